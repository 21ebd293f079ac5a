/*
 * Settings dialog for a VolumeProfilePainter, sized 700 by 600. createTabs builds the general and
 * value area tabs, and addTabs shows them in that order before the inherited drawing tab.
 */
package chart;

import app.chart2.VolumeProfilePainter;

public class OfaVolumePage extends ComponentSettingsDialog {
  private ValueAreaTab2 barsTab;

  public OfaVolumePage(VolumeProfilePainter study) {
    super(study);   
  }

  @Override
  public int getDefaultWidth() {
    return 700;
  }

  @Override
  public int getDefaultHeight() {
    return 600;
  }

  @Override
  protected void createTabs() {      
    generalTab = new BarsTab(this, this);
    barsTab = new ValueAreaTab2(this, this);
  }

  @Override
  protected void addTabs() {
    addPage(generalTab);
    addPage(barsTab);
    addPage(drawingTab);
  }

}
