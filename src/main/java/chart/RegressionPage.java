/*
 * Settings dialog for a regression drawing, with a general tab created only under general
 * components or advanced Fibonacci.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;

import app.chart2.ComponentContext;

public class RegressionPage extends ComponentSettingsDialog {
    public RegressionPage(ComponentContext component) {
        super(component);
    }

    @Override
    protected void createTabs() {
        // The second check goes through FeatureFlags.hasAdvFibonacci rather than hasFeature with
        // an enum value.
        if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) && !FeatureFlags.hasAdvFibonacci()) return;
        generalTab = new RegressionGeneralTab(this, this);
    }
}
