/*
 * Edits an option chain's Settings through controls tied to named setting keys, and lets the user
 * pick call and put columns in nested ColumnChooserDialogs. Confirmed column choices wait in this
 * dialog's own lists. They reach the chain only when Update or Save Defaults runs applySettings.
 * applySettings commits the controls to the chain's settings, passes on any non-empty column
 * lists, and then calls settingsUpdated. Save Defaults also stores a clone of the result as the
 * application's option chain defaults.
 */
package optionchain;

import com.melsanex.platform.common.Enums$OptionChainView;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.service.ServiceManager;

import app.ui.BaseDialog;

import java.util.Collection;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class OptionChainPreferencesDialog extends BaseDialog
{
  private OptionChainModel chain;
  /**
   * Null until the user confirms the call chooser. While it is null or empty, the chain keeps its
   * current call columns.
   */
  private List callColumns;
  private List putColumns;

  public OptionChainPreferencesDialog(OptionChainModel oc)
  {
    // The chain's window owns this dialog, so the chain must already be in a scene.
    super((Stage)oc.getScene().getWindow(), true);
    chain = oc;
    setTitle(getString("TITLE_OPTION_CHAIN_PREFERENCES"));
    setIcon(com.melsanex.common.Enums$Icon.PREFERENCES);
    Settings settings = chain.getSettings();

    Button saveButton = createButton("BTN_SAVE_DEFAULTS");
    Button putButton = createButton("BTN_CHOOSE_PUT_COLUMNS");
    Button callButton = createButton("BTN_CHOOSE_CALL_COLUMNS");
    
    setButtons(new ButtonBase[] { createDefaultButton("BTN_UPDATE"), callButton, putButton, saveButton, createCancelButton() });

    Spinner rows = createSpinner(settings, "rows", 1, 999, 1);
    CheckBox all = createCheckBox(settings, "allOptions", "LBL_SHOW_ALL_OPTIONS");

    GridPane gp = new GridPane();
    gp.setPadding(UIUtil.insets(5, 100, 20, 10));
    gp.setHgap(UIUtil.getGap());
    gp.setVgap(UIUtil.getGap());
    int row = 0;

    // Max number of Rows and "All" checkbox
    HBox box = new HBox(8, rows, all);
    box.setAlignment(Pos.CENTER_LEFT);
    gp.addRow(row++, createLabel("LBL_MAX_ROWS"), box);
    
    // view type
    gp.addRow(row++, createLabel("LBL_OPTION_SHOW_CALL_PUT"), createComboBox(settings, "viewType", Enums$OptionChainView.values()));

    // grid lines
    gp.add(createCheckBox(settings, "grid", "LBL_SHOW_GRID"), 1, row++);

    // sort descending
    gp.add(createCheckBox(settings, "desc", "LBL_SORT_DESCENDING"), 1, row++);

    // order ticket 
    gp.add(createCheckBox(settings, "orderTicket", "LBL_SHOW_ORDER_TICKET"), 1, row++);

    // order panel
    gp.add(createCheckBox(settings, "orderPanel", "LBL_SHOW_ORDER_PANEL"), 1, row++);
    
    // quote panel
    gp.add(createCheckBox(settings, "quotePanel", "LBL_SHOW_QUOTE_PANEL"), 1, row++);

    setContent(gp);

    // Update commits everything and then closes the dialog.
    defaultButton.setOnAction(e ->
    {
      applySettings();
      close();
    });
    
    // Save Defaults also applies the settings to the chain, but it leaves the dialog open.
    saveButton.setOnAction(e ->
    {
      saveDefaults();
    });
    
    callButton.setOnAction(e -> chooseCallColumns());
    putButton.setOnAction(e -> choosePutColumns());
    
    // On any control change, the max rows spinner is disabled while the All checkbox is ticked.
    addChangeListener(() -> rows.setDisable(all.isSelected()));
    updateControls();
  }

  private void chooseCallColumns()
  {
    // Starts from the call columns picked earlier in this dialog if there are any, otherwise from
    // the chain's current ones, so reopening the chooser keeps an unapplied choice.
    ColumnChooserDialog dlg = new ColumnChooserDialog(this, getString("TITLE_CHOOSE_CALL_COLUMNS"), getString("MSG_CHOOSE_CALL_COLUMNS"),
        CommonUtil.isEmpty((Collection)callColumns) ? chain.getCallColumns() : callColumns, ServiceManager.getAvailableCallColumns());
    dlg.showAndWait();
    // A cancelled chooser leaves the earlier pending list unchanged.
    if (!dlg.isCancelled())
      callColumns = dlg.getSelectedColumns();
  }
  
  private void choosePutColumns()
  {
    // Follows the same rules as the call chooser, using the put lists.
    ColumnChooserDialog dlg = new ColumnChooserDialog(this, getString("TITLE_CHOOSE_PUT_COLUMNS"), getString("MSG_CHOOSE_PUT_COLUMNS"),
        CommonUtil.isEmpty((Collection)putColumns) ? chain.getPutColumns() : putColumns, ServiceManager.getAvailablePutColumns());
    dlg.showAndWait();
    if (!dlg.isCancelled())
      putColumns = dlg.getSelectedColumns();
  }
  
  private void saveDefaults()
  {
    applySettings();
    // Applies first, so the stored defaults include both the control values and the pending
    // columns. A clone is stored rather than the chain's own Settings object.
    AppSettings.setOptionChainDefaults(chain.getSettings().clone());    
  }

  /** The settings the dialog's controls edit: the chain's own. */
  private Settings getEditedSettings()
  {
    return chain.getSettings();
  }

  private void applySettings()
  {
    commitSettings(getEditedSettings());
    // A null or empty pending list leaves the chain's columns alone, so choosers that were never
    // confirmed change nothing.
    if (!CommonUtil.isEmpty((Collection)callColumns))
      chain.setCallColumns(callColumns);
    
    if (!CommonUtil.isEmpty((Collection)putColumns))
      chain.setPutColumns(putColumns);
    
    // Runs last, so the chain is notified only after both the settings and the columns are in
    // place.
    chain.settingsUpdated();
  }
}
