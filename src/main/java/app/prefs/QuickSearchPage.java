/*
 * A form page for quick search options: an auto-complete box, an all-instruments box and an
 * editable list of search fields. The two boxes pass handlers that call the AppSettings setters,
 * while the field list is written only by the after-save listener. The modifiable check compares
 * the list and the auto-complete box with what is stored.
 */
package app.prefs;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.SearchFieldList;

public class QuickSearchPage extends FormPage
{
  public QuickSearchPage(TabDialog dlg)
  {
    super(dlg, "TITLE_QUICK_SEARCH", "MSG_QUICK_SEARCH");
  }

  protected void buildContent()
  {
    // The handler receives the selection as an Object and unboxes it as a Boolean before storing
    // it.
    CheckBox autoCompleteBox = addCheckBoxWithHandler(
        "LBL_QS_AUTO_COMPLETE",
        AppSettings.isAutoComplete(),
        selected -> AppSettings.setAutoComplete(((Boolean)selected).booleanValue()));
    addRowNodes(autoCompleteBox);

    CheckBox allInstrumentsBox = addCheckBoxWithHandler(
        "LBL_QS_ALL_INSTRUMENTS",
        AppSettings.isAllInstruments(),
        selected -> AppSettings.setAllInstruments(((Boolean)selected).booleanValue()));
    addRowNodes(allInstrumentsBox);

    SearchFieldList fieldList = new SearchFieldList();
    fieldList.setPrefWidth(scale(500));
    GridPane.setVgrow(fieldList, Priority.ALWAYS);
    fieldList.setFields(AppSettings.getSearchFields());
    addRowNodes(fieldList);

    // The field list is disabled whenever all instruments is ticked.
    setUpdatedListener(() -> fieldList.setDisable(allInstrumentsBox.isSelected()));
    // Search fields are written back only after a save, unlike the two boxes.
    setAfterSaveListener(() -> AppSettings.setSearchFields(fieldList.getFields()));

    setModifiable(() -> !CommonUtil.sameElements(fieldList.getFields(), AppSettings.getSearchFields()) ||
        autoCompleteBox.isSelected() != AppSettings.isAutoComplete());
  }
}
