/*
 * Settings dialog for a VwapDrawing, sized 700 by 700. createTabs builds the general and VWAP
 * bands tabs, and addTabs shows them in that order, followed by the inherited drawing tab.
 */
package chart;

import app.chart2.VwapDrawing;

public class VwapPage extends ComponentSettingsDialog {

  private VwapBandsTab vwapLinesTab;

  public VwapPage(VwapDrawing painter) {
    super(painter);   
  }

  @Override
  public int getDefaultWidth() {
    return 700;
  }

  @Override
  public int getDefaultHeight() {
    return 700;
  }

  @Override
  protected void createTabs() {      
    generalTab = new VwapTab(this, this);
    vwapLinesTab = new VwapBandsTab(this, this);
  }

  @Override
  protected void addTabs() {
    addPage(generalTab);
    addPage(vwapLinesTab);
    addPage(drawingTab);
  }
}
