/*
 * Settings dialog for a profit/loss drawing, with general and format tabs created only when the
 * profit/loss feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.chart2.ProfitLossDrawing;

public class ProfitLossPage extends ComponentSettingsDialog {
    public ProfitLossPage(ProfitLossDrawing component) {
        super(component);
        // Height grows with the target count: 525 for one target, 595 with target 2 and 685 with
        // target 3, checked in that order from the largest. All sizes pass through scale.
        int height = 525;
        if (component.getDrawingSettings().hasTarget3()) height = 685;
        else if (component.getDrawingSettings().hasTarget2()) height = 595;
        setWidth(scale(680));
        setHeight(scale(height));
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.PROFIT_LOSS)) return;
        generalTab = new ProfitLossGeneralTab(this, this);
        extraTab = new ProfitLossFormatTab(this, this);
    }
}
