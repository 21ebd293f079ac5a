/*
 * Modal editor for a single custom order. The constructor builds every control once and binds most
 * of them to the order's properties. It wires a shortcut editor that checks the other entries in
 * the given shortcut list for conflicts, and installs an OK handler that writes the values back to
 * the order. buildForm lays those same controls into a fresh grid, and it runs again whenever the
 * order type changes, so the type-specific rows appear or disappear. The order object itself is
 * modified in place only when OK is pressed.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.CustomOrder;
import com.melsanex.platform.databean.ExitStrategy;

import app.accounts.TifChooserWidget;
import app.ui.BaseDialog;
import app.ui.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCombination;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 *  Dialog for creating or editing a custom order.
 */
public class CustomOrderDialog extends BaseDialog
{
  private TextField nameField;
  private ComboBox actionBox, typeBox, inputBox, exitStrategyBox;
  private TifChooserWidget tifSelector;
  private Spinner offsetSpinner, quantitySpinner;
  private CheckBox inheritQuantityCheck, inheritTifCheck, inheritExitStrategyCheck;
  private KeyCombination shortcut;
  private HBox shortcutBox;
  private Label shortcutLabel;

  @SuppressWarnings("unchecked")
  public CustomOrderDialog(CustomOrder order, List shortcuts)
  {
    super();
    // An order with an empty name is treated as new, so it gets the "new" title; otherwise the
    // existing name is inserted into the "edit" title.
    setTitle(CommonUtil.isEmpty(order.getName()) ? localize("TITLE_NEW_CUSTOM_ORDER") : localize("TITLE_EDIT_CUSTOM_ORDER", order.getName()));
    setMessage("MSG_CUSTOM_ORDER", 500);

    nameField = bindTextField(order, "name", 200, true);
    actionBox = bindComboBox(order, "orderAction", Enums$OrderAction.OPTIONS);
    // Only these four order types are offered, whatever other values the order type enum has.
    typeBox = bindComboBox(order, "orderType", new Enums$OrderType[] {Enums$OrderType.MKT, Enums$OrderType.LMT, Enums$OrderType.STP, Enums$OrderType.MIT});
    inputBox = bindComboBox(order, "input", Enums$OrderInput.values());
    // Offset may be negative (range -999999 to 999999), whereas quantity starts at 1.
    offsetSpinner = bindSpinner(order, "offset", -999999, 999999, 1);
    quantitySpinner = bindSpinner(order, "qty", 1, 999999, 1);
    // The TIF selector is not created through a bind helper, so its value is copied back
    // explicitly in the OK handler.
    tifSelector = new TifChooserWidget(null, null, (Enums$TIF)order.get("tif"));
    inheritTifCheck = bindCheckBox(order, "inheritTif", "LBL_INHERIT");
    inheritQuantityCheck = bindCheckBox(order, "inheritQty", "LBL_INHERIT");
    inheritExitStrategyCheck = bindCheckBox(order, "inheritExitStrategy", "LBL_INHERIT");

    // The first entry is a localized placeholder string rather than an ExitStrategy; if it stays
    // selected, the OK handler stores a null exit strategy id.
    List strategies = new ArrayList();
    strategies.add(localize("SELECT_EXIT_STRATEGY"));
    for (ExitStrategy strategy : ExitStrategy.getAll()) {
      strategies.add(strategy);
    }

    exitStrategyBox = createComboBox(strategies, ExitStrategy.getById((String)order.get("exitStrategy")));
    // Strategies are displayed by name, while the placeholder string is shown through asString.
    setFormatter(exitStrategyBox, (ValueFormatter)(value) -> {
      if (value instanceof ExitStrategy) {
        return ((ExitStrategy)value).getName();
      }
      return CommonUtil.asString(value);
    });

    // The shortcut is kept in a field and not on the order, so editing it has no effect until OK
    // is pressed.
    shortcut = order.getShortcut();
    shortcutLabel = createLabel("");
    shortcutLabel.setPrefWidth(scale(120));
    shortcutLabel.setPrefHeight(scale(28));
    shortcutLabel.setPadding(insets(0, 5, 0, 5));
    UIUtil.setBackground(shortcutLabel, UIUtil.darkTheme ? UIUtil.rgb(70,70,70) : UIUtil.rgb(200,200,200));
    updateShortcutLabel();
    Button editShortcutBtn = createIconButton(Enums$Icon.PENCIL, (e) -> {
      ShortcutEditDialog dialog = new ShortcutEditDialog(localize("LBL_KEY_SHORTCUT"), Enums$Icon.NO_ICON.get(), shortcut);
      dialog.showAndWait();
      // A cancelled shortcut edit leaves both the field and the label unchanged.
      if (dialog.isCancelled()) return;
      shortcut = dialog.getShortcut();
      updateShortcutLabel();
      // Warn if another order or keyboard shortcut already uses this key combination
      for(Object obj : shortcuts) {
        // Comparison is by identity, so the order being edited is not reported as conflicting with
        // itself. For a new order it never matches, because the panel does not add the new order
        // to the list before this dialog closes.
        if (obj == order) continue;
        String name = null;
        if (obj instanceof CustomOrder && CommonUtil.isEqual(((CustomOrder)obj).getShortcut(), shortcut)) name = ((CustomOrder)obj).getName();
        else if (obj instanceof ShortcutRow && CommonUtil.isEqual(((ShortcutRow)obj).getCombo(), shortcut)) name = ((ShortcutRow)obj).getAction().getLongName();
        // Only the first conflicting entry is reported. The new shortcut is kept regardless; the
        // message is just a warning.
        if (!CommonUtil.isEmpty(name)) {
          showMessage("TITLE_SHORTCUT_ASSIGNED", localize("MSG_SHORTCUT_ASSIGNED", name));
          break;
        }
      }
    });
    // Clicking the shortcut display opens the same editor as the pencil button.
    shortcutLabel.setOnMouseClicked( e -> editShortcutBtn.fire());
    shortcutBox = createHBox(shortcutLabel, new ToolBar(editShortcutBtn));

    setButtons(createOkButton((e) -> {
      // Bound controls are saved first. The values managed outside the bindings (TIF, modification
      // time, shortcut, exit strategy) are then set explicitly.
      saveBindings(getBindings(), order);
      order.set("tif", tifSelector.getValue());
      order.set("modified", System.currentTimeMillis());
      order.setShortcut(shortcut);
      Object sel = exitStrategyBox.getValue();
      String id = null;
      // Any selection that is not an ExitStrategy, such as the placeholder, results in a null id.
      if (sel instanceof ExitStrategy) {
        id = ((ExitStrategy)sel).getId();
      }
      order.set("exitStrategy", id);
      closeDialog(false);
    }), createCancelButton());

    // Each control governed by an "inherit" checkbox is disabled while that checkbox is selected.
    setUpdateAction(() -> {
      quantitySpinner.setDisable(inheritQuantityCheck.isSelected());
      tifSelector.setDisable(inheritTifCheck.isSelected());
      exitStrategyBox.setDisable(inheritExitStrategyCheck.isSelected());
    });


    // The whole grid is rebuilt on a type change, because buildForm decides which rows exist based
    // on the current type.
    typeBox.valueProperty().addListener((e,ov,nv)-> buildForm());
    buildForm();
    setInitialFocus(nameField);
  }

  private void buildForm()
  {
    Enums$OrderType type = (Enums$OrderType)typeBox.getValue();
    GridPane grid = createGrid();
    // A new grid is created on every call, and the existing controls are moved into it. Control
    // state therefore survives a rebuild.
    BorderPane.setMargin(grid, insets(8,0,0,0));

    int row = 0;
    grid.addRow(row++, formLabel("LBL_NAME"), nameField);
    grid.addRow(row++, formLabel("LBL_KEY_SHORTCUT"), shortcutBox);
    grid.addRow(row++, formLabel("LBL_ACTION"), actionBox);
    grid.addRow(row++, formLabel("LBL_TIF"), createHBox(tifSelector, inheritTifCheck));
    grid.addRow(row++, formLabel("LBL_QUANTITY"), createHBox(quantitySpinner, inheritQuantityCheck));
    grid.addRow(row++, formLabel("LBL_EXIT_STRATEGY"), createHBox(exitStrategyBox, inheritExitStrategyCheck));
    grid.addRow(row++, formLabel("LBL_ORDER_TYPE"), typeBox);
    // Input and offset rows only make sense for priced orders. MKT yields 7 rows, while LMT, STP
    // or MIT yield 9.
    if (type != Enums$OrderType.MKT) {
      grid.addRow(row++, formLabel("LBL_INPUT"), inputBox);
      grid.addRow(row++, formLabel("LBL_OFFSET"), createHBox(offsetSpinner, createLabel("LBL_OFFSET_TICKS")));
    }
    setContent(grid);
    refreshLayout();
  }

  private void updateShortcutLabel()
  {
    // A null shortcut is shown as an empty label.
    shortcutLabel.setText(shortcut == null ? "" : shortcut.getDisplayText());
  }
}
