/*
 * Shows three non-closable tabs labelled execution, profit and management, passing this dialog to
 * each panel both as owner and as refresh parent; the only button is Close.
 */
package app.ofa.ui;

import app.ui.BaseDialog;

import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;

public class OfaTraderAlgosDialog extends BaseDialog {
  public OfaTraderAlgosDialog() {
    super(true);
    setTitle(localize("TITLE_OFA_TRADER_ALGOS"));
    TabPane tabs = new TabPane(
        createTab("LBL_EXECUTION", new ExecutionAlgosPanel(this, this)),
        createTab("LBL_OFA_PROFIT", new ProfitAlgoPanel(this, this)),
        createTab("LBL_MANAGEMENT", new ProfitAlgoPane(this, this)));
    tabs.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
    setContent(tabs);
    setButtons(createButton("BTN_CLOSE"));
  }
}
