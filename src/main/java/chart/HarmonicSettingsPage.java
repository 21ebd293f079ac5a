/*
 * Settings dialog for an ABCD pattern that builds the harmonic pattern tab only when the HARMONIC
 * feature is enabled.
 */
package chart;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import harmonic.ABCDPattern;

public class HarmonicSettingsPage extends ComponentSettingsDialog 
{
    public HarmonicSettingsPage(ABCDPattern abcd) {
        super(abcd);
    }

    @Override
    protected void createTabs() {
        if (!FeatureFlags.hasFeature(Enums$Feature.HARMONIC)) return;
        generalTab = new HarmonicPatternTab(this, this);
    }
}
