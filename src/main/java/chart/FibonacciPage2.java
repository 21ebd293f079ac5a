/*
 * Settings dialog for a RatioGrid component. Its general tab is created only when the advanced
 * Fibonacci feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.component.RatioGrid;

public class FibonacciPage2 extends ComponentSettingsDialog {
    public FibonacciPage2(RatioGrid component) {
        super(component);
    }
    
    @Override
    protected void createTabs() {
        // Without the feature, generalTab is not assigned here.
        if (!FeatureFlags.hasFeature(Enums$Feature.ADV_FIBONACCI)) return;
        generalTab = new FibonacciGeneralTab(this, this);
    }
}
