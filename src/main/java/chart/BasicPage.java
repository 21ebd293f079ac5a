/*
 * Settings dialog for a SupportResist component, whose only general tab is a PriceScaleTab that
 * receives this dialog as both owner and parent.
 */
package chart;

import app.chart2.SupportResist;

public class BasicPage extends ComponentSettingsDialog {
    public BasicPage(SupportResist component) {
        super(component);
    }

    @Override
    protected void createTabs() {
        generalTab = new PriceScaleTab(this, this);
    }
    
}
