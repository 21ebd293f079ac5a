package app.prefs;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.control.CheckBox;

/**
 * The general ratio preferences: whether ratio tools show their source lines and range and resize
 * vertically, and the font of ratio labels.
 */
public class RatioPage extends FormPage
{
  public RatioPage(TabDialog dlg)
  {
    super(dlg, "TITLE_RATIO_PREFERENCES", "MSG_RATIO_PREFERENCES");
  }

  @Override
  protected void buildContent()
  {
    CheckBox sourceLines = addCheckBoxWithHandler("LBL_RATIO_SHOW_SOURCE_LINES", AppSettings.isRatioShowSourceLines(),
        v -> AppSettings.setRatioShowSourceLines((Boolean)v));
    CheckBox range = addCheckBoxWithHandler("LBL_RATIO_SHOW_RANGE", AppSettings.isRatioShowRange(),
        v -> AppSettings.setRatioShowRange((Boolean)v));
    CheckBox resize = addCheckBoxWithHandler("LBL_RATIO_VERTICAL_RESIZE", AppSettings.isRatioVerticalResize(),
        v -> AppSettings.setRatioVerticalResize((Boolean)v));
    addRowNodes(sourceLines);
    addRowNodes(range);
    addRowNodes(resize);
    addRowNodes(createLabel("LBL_RATIO_LABEL_FONT"), addFontPicker(AppSettings.getRatioLabelFont(), v -> AppSettings.setRatioLabelFont((java.awt.Font)v)));
  }
}
