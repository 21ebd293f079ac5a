/*
 * Settings dialog for a fork that always builds the general tab, without any feature check, and
 * reports no extra tab.
 */
package chart;

import app.chart2.BarCollector2;

public class ForkSettingsPage extends ComponentSettingsDialog 
{
    public ForkSettingsPage(BarCollector2 fork) {
        super(fork);
    }

    @Override
    protected void createTabs() {
        generalTab = new ForkGeneralTab(this, this, (BarCollector2)getComponent());
    }

    @Override
    protected boolean hasExtraTab() { return false; }
}
