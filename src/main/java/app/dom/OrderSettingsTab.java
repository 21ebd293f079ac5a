/*
 * Builds the Orders tab of the DOM preferences as two grids. The first grid holds TIF, expiry and
 * exit-attach combos bound to the dialog's working copy, then a buy-bid/sell-ask setting and four
 * modifier rows of paired order combos bound to the global general settings. The second grid holds
 * four checkboxes on the working copy. A change handler reloads the collected components.
 */
package app.dom;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ExitAttach;
import com.melsanex.platform.common.Enums$OrderCombo;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.GeneralSettings;
import com.melsanex.platform.service.ServiceManager;

import settings.VolumeDivisorSetting;
import app.ui.OptionPanel;

import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.GridPane;

/** Orders tab in the DOM preferences. */
class OrderSettingsTab extends OptionPanel {
  public OrderSettingsTab(DomPreferencesDialog dlg) {
    super("TAB_ORDER");
    // The dialog's workingCopy must be a ComponentFactory for this cast to succeed.
    ComponentFactory settings = (ComponentFactory)dlg.workingCopy;
    GridPane gridPane = createGridPane();
    gridPane.setAlignment(Pos.CENTER_LEFT);
    // row advances only when a row is added, so optional rows leave no gaps; for example, with TIF
    // unsupported and expiry supported, expiry lands on row 0 and exit attach on row 1.
    int row = 0;
    if (ServiceManager.supportsTif((Account)null)) {
      gridPane.addRow(row++, createLabel("LBL_TIF"),
          createCombo(ServiceManager.getTifOptions(null, null, null), settings.getTif(),
              v -> settings.setTif((Enums$TIF)v)));
    }

    // The TIF and expiry rows appear only when the service manager supports them for a null
    // account.
    if (ServiceManager.supportsExpiry((Account)null)) {
      gridPane.addRow(row++, createLabel("LBL_EXPIRES"),
          createCombo(ServiceManager.getExpiryOptions(null, null), (Enums$OrderExpiry)settings.getEnum("orderExpiry"),
              v -> settings.set("orderExpiry", new VolumeDivisorSetting((Enums$OrderExpiry)v))));
    }

    gridPane.addRow(row++, createLabel("LBL_EXIT_ATTACH_METHOD"),
        createEnumCombo(Enums$ExitAttach.values(), (Enums$ExitAttach)settings.getEnum("attachMethod"),
            v -> settings.set("attachMethod", new VolumeDivisorSetting((Enums$ExitAttach)v))));


    GeneralSettings generalSettings = AppSettings.getGeneralSettings();
    // One comboOptions array is shared by all eight order combos below.
    Enums$OrderCombo[] comboOptions = Enums$OrderCombo.getOrderCombos(null, null);

    // An empty text node fills the label column so that the setting combo sits in the second
    // column.
    gridPane.addRow(row++, createText(""), createSettingCombo(generalSettings, "buyBidSellAsk", "LBL_BUY_BID_SELL_ASK"));
    // Each modifier row pairs two combos; the second one's key carries a "2" suffix.
    gridPane.addRow(row++, createLabel("LBL_NO_MODIFIER"),
        createHBox(createOrderCombo(generalSettings, "domOrderNoMod", comboOptions),
            createOrderCombo(generalSettings, "domOrderNoMod2", comboOptions)));
    gridPane.addRow(row++, createLabel("LBL_SHIFT_MODIFIER"),
        createHBox(createOrderCombo(generalSettings, "domOrderShiftMod", comboOptions),
            createOrderCombo(generalSettings, "domOrderShiftMod2", comboOptions)));
    gridPane.addRow(row++, createLabel("LBL_CTRL_MODIFIER"),
        createHBox(createOrderCombo(generalSettings, "domOrderCtrlMod", comboOptions),
            createOrderCombo(generalSettings, "domOrderCtrlMod2", comboOptions)));
    gridPane.addRow(row++, createLabel("LBL_CTRL_SHIFT_MODIFIER"),
        createHBox(createOrderCombo(generalSettings, "domOrderCtrlShiftMod", comboOptions),
            createOrderCombo(generalSettings, "domOrderCtrlShiftMod2", comboOptions)));

    List<Node> checkBoxes = CommonUtil.asList(
        createCheckBox(settings, "orderTicket", "LBL_ORDER_TICKET"),
        createCheckBox(settings, "doubleClickOrder", "LBL_DOM_DOUBLE_CLICK"),
        createCheckBox(settings, "showFilledOrders", "LBL_DOM_SHOW_FILLED_ORDERS"),
        createCheckBox(settings, "showOrderBrackets", "LBL_DOM_SHOW_ORDER_BRACKETS")
        );
    GridPane gridPane2 = createGridPane();
    fillCheckBoxes(gridPane2, 0, checkBoxes, 10);
    gridPane2.setPadding(createInsets(8, 50, 5, 20));

    setCenter(createLayout(gridPane, gridPane2));
    // The handler reloads the components returned by collectComponents.
    setChangeHandler(() -> reload(collectComponents()));
  }
}
