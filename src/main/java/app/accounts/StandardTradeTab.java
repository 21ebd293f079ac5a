package app.accounts;

import com.melsanex.platform.sdk.common.SettingsBase;

import app.ui.OptionPanel;

import javafx.scene.layout.GridPane;

/**
 * The trade tab of a DOM's or order book's preferences when trade panels cannot be laid out: which
 * parts of the standard trade panel are shown (tool bar, spread, P/L, order buttons, exit
 * strategies). The edits go to the dialog's working copy.
 */
public class StandardTradeTab extends OptionPanel {

  public StandardTradeTab(SettingsBase settings) {
    super("TAB_TRADE");
    GridPane grid = createGridPane();
    fillCheckBoxes(grid, 0, java.util.List.of(
        createCheckBox(settings, "tb", "LBL_SHOW_TOOLBAR"),
        createCheckBox(settings, "showSpread", "LBL_SHOW_SPREAD"),
        createCheckBox(settings, "showPl", "LBL_SHOW_PL"),
        createCheckBox(settings, "showButtons", "LBL_SHOW_ORDER_BUTTONS"),
        createCheckBox(settings, "showExitStrategies", "LBL_SHOW_EXIT_STRATEGIES")), 10);
    setCenter(grid);
  }
}
