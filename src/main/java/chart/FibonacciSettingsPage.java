/*
 * Settings dialog for an expansion component; createTabs builds its general tab only when advanced
 * Fibonacci or basic components is enabled, otherwise leaving generalTab untouched.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.component.ExpansionComponent;

public class FibonacciSettingsPage extends ComponentSettingsDialog 
{
    public FibonacciSettingsPage(ExpansionComponent fib) {
        super(fib);
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.ADV_FIBONACCI) && !FeatureFlags.hasFeature(Enums$Feature.BASIC_COMPONENTS)) return;
        generalTab = new ComponentGeneralTab(this, this);
    }
}
