/*
 * Settings dialog for an AutoLineDrawing, with a general tab and a source tab, both created only
 * when general components are enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.chart2.AutoLineDrawing;

public class InfoPage extends ComponentSettingsDialog {
    public InfoPage(AutoLineDrawing component) {
        super(component);
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS)) return;
        generalTab = new InfoGeneralTab(this, this);
        // The source tab gets the component itself, cast back to AutoLineDrawing, rather than this
        // dialog.
        extraTab = new SourceGeneralTab(this, (AutoLineDrawing)getComponent());
    }
}
