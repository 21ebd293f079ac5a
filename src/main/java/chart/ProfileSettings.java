/*
 * Settings dialog for TpoProfileDrawing tools, with a default size of 700 by 570. createTabs
 * builds six form pages that use this dialog as both owner and parent. addTabs reads the fields
 * set there, so it relies on createTabs having run, and it adds the pages in order followed by the
 * inherited drawingTab.
 */
package chart;

import app.chart2.TpoProfileDrawing;
import app.settings.dialog.FormPage;

/** The settings dialog for profile drawings */
public class ProfileSettings extends SettingsPage
{
  private FormPage formatTab;
  private FormPage valueAreaTab;
  private FormPage ibrTab;
  private FormPage sessionTab;
  private FormPage volumeProfileTab;
  
  public ProfileSettings(TpoProfileDrawing tool) {
    super(tool);
  }
  @Override
  public int getDefaultWidth() { return 700; }
  @Override
  public int getDefaultHeight() { return 570; }
  @Override
  protected void createTabs() {
    generalTab = new ProfileTab(this, this);
    formatTab = new FormatTab(this, this);
    valueAreaTab = new ValueAreaTab(this, this);
    ibrTab = new IbrTab(this, this);
    sessionTab = new SessionTab(this, this);
    volumeProfileTab = new VolumeProfileTab(this, this);
  }
  @Override
  protected void addTabs() {
    addPage(generalTab);
    addPage(formatTab);
    addPage(valueAreaTab);
    addPage(ibrTab);
    addPage(sessionTab);
    addPage(volumeProfileTab);
    
    addPage(drawingTab);
  }
}
