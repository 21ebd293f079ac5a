package app.accounts;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.sdk.common.SettingsBase;

import app.dom.ComponentFactory;
import app.ui.OptionPanel;
import app.widgets.TradePanel;
import app.widgets.WidgetSettings;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;

import widget.TradePanelLayout;

/**
 * The trade panel tab of a DOM's or order book's preferences: whether the custom trade panel is
 * shown under it, and its widgets, edited in the trade panel editor. A DOM keeps the panel under
 * "tradePanel", an order book its bottom layout under "bottomPanel". The edits go to the dialog's
 * working copy.
 */
public class ChartController extends OptionPanel {
  private final SettingsBase settings;
  private final String panelKey;
  private final ListView<WidgetSettings> widgetList;

  public ChartController(SettingsBase settings) {
    super("TAB_TRADE_PANEL");
    this.settings = settings;
    boolean dom = settings instanceof ComponentFactory;
    panelKey = dom ? "tradePanel" : "bottomPanel";
    CheckBox enabled = createCheckBox(settings, dom ? "tradePanelEnabled" : "bottomPanelEnabled", "LBL_SHOW_TRADE_PANEL");
    widgetList = createListView(400, 250, false, w -> ((WidgetSettings) w).getLabel());
    Button edit = createButton("BTN_EDIT", e -> editPanel());
    setRefreshHandler(() -> {
      edit.setDisable(!enabled.isSelected());
      widgetList.setDisable(!enabled.isSelected());
    });
    showWidgets();
    setCenter(createLayout(enabled, widgetList, edit));
  }

  /** The panel of the settings; a new, empty one when they hold none */
  private TradePanel getPanel() {
    Object v = settings.get(panelKey);
    if (v instanceof TradePanel) return (TradePanel) v;
    if (settings instanceof ComponentFactory && ((ComponentFactory) settings).getTradePanel() != null) return ((ComponentFactory) settings).getTradePanel();
    return settings instanceof ComponentFactory ? new TradePanel() : new TradePanelLayout();
  }

  private void showWidgets() {
    widgetList.getItems().setAll(getPanel().getWidgets());
  }

  /** Edits a copy of the panel; OK in the editor puts the copy in the settings. */
  private void editPanel() {
    TradePanel copy = getPanel().clone();
    TradePanelEditor editor = new TradePanelEditor(null, copy);
    editor.showAndWait();
    if (editor.isCancelled()) return;
    if (CommonUtil.isEmpty(copy.getName())) copy.setName(localize("LBL_TRADE_PANEL"));
    settings.set(panelKey, copy);
    showWidgets();
    onValueChanged();
  }
}
