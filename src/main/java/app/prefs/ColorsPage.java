package app.prefs;

import app.licensing.AppSettings;
import app.licensing.PreferenceSet;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/**
 * The colors of the application's panels and tables (the "colors" preferences): background,
 * selection, and the table background, alternate row, header and selected row colors.
 */
public class ColorsPage extends FormPage
{
  public ColorsPage(TabDialog dlg)
  {
    super(dlg, "TITLE_COLORS", "MSG_COLORS");
  }

  @Override
  protected void buildContent()
  {
    PreferenceSet cs = AppSettings.getColorSettings();
    addRowNodes(createLabel("LBL_BACKGROUND_COLOR"), addColorButton(cs.getBackgroundColor(), v -> cs.store("backgroundColor", v)));
    addRowNodes(createLabel("LBL_SELECTION_COLOR"), addColorButton(cs.getSelectionColor(), v -> cs.store("selectionColor", v)));
    addRowNodes(createLabel("LBL_TABLE_BACKGROUND"), addColorButton(cs.getTableBackground(), v -> cs.store("tableBackground", v)));
    addRowNodes(createLabel("LBL_TABLE_ALT_BACKGROUND"), addColorButton(cs.getTableAltBackground(), v -> cs.store("tableAltBackground", v)));
    addRowNodes(createLabel("LBL_TABLE_HEADER_BACKGROUND"), addColorButton(cs.getTableHeaderBackground(), v -> cs.store("tableHeaderBackground", v)));
    addRowNodes(createLabel("LBL_TABLE_SELECTED_BACKGROUND"), addColorButton(cs.getTableSelectedBackground(), v -> cs.store("tableSelectedBackground", v)));
  }
}
