package chart;

import app.chart2.BaseLineTool;

/** The settings dialog for basic line studies */
public class BasicSettings extends SettingsPage
{
  public BasicSettings(BaseLineTool line) {
    super(line);
  }

  /**
   * Always creates the general tab; no feature check applies here.
   */
  @Override
  protected void createTabs() {
    generalTab = new LineGeneralTab(this, this);
  }
}
