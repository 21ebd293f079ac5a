package chart;

import app.chart2.AutoLineDrawing;
import app.settings.dialog.TabDialog;

/**
 * Adds the source line selector ahead of the inherited tab content
 * 
 */
public class SourceGeneralTab extends ComponentFormatTab {

  public SourceGeneralTab(TabDialog d, AutoLineDrawing comp) {
    super(d, comp);
  }
  
  @Override
  protected void buildContent() {
    // Added before super.buildContent() so the source line selector is the first row of the tab.
    addLabeledRow("LBL_SOURCE_LINE", createSourceLineSelector(component.getDataModel(), "srcLine", component.getTheme(), false));
    super.buildContent();
  }
}
