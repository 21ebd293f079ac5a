/*
 * Settings dialog for a Fibonacci bar component; the alignment tab is built when general
 * components or advanced Fibonacci is available, otherwise no general tab is set.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import app.studies.presets.FibBarComponent;

public class GeneralSettingsPage extends ComponentSettingsDialog 
{
    public GeneralSettingsPage(FibBarComponent fib) {
        super(fib);
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.GENERAL_COMPONENTS) && !FeatureFlags.hasAdvFibonacci()) 
            return;
        generalTab = new ComponentAlignTab(this, this);
    }
}
