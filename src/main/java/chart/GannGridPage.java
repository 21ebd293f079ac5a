/*
 * Settings dialog for a RotatableSquare, with a general tab only when the Gann feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.drawing.gann.RotatableSquare;

public class GannGridPage extends ComponentSettingsDialog {
    public GannGridPage(RotatableSquare component) {
        super(component);
    }
    
    @Override
    protected void createTabs() {
        // When the feature is off, generalTab is not assigned.
        if (!FeatureFlags.hasFeature(Enums$Feature.GANN)) return;
        generalTab = new GannGridTab(this, this);
    }
  }
