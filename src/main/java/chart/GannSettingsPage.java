/*
 * Settings dialog for a cyclic drawing that builds its general tab only when the GANN feature is
 * enabled.
 */
package chart;

import app.drawing.gann.CyclicDrawing;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

public class GannSettingsPage extends ComponentSettingsDialog 
{
    public GannSettingsPage(CyclicDrawing gann) {
        super(gann);
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.GANN)) return;
        generalTab = new GannGeneralTab(this, this);
    }
}
