package com.melsanex.platform.ui.strategy_analysis;

import app.ui.BaseDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.StrategyAnalysis;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Edits the account value, slippage and fill rules a strategy analysis is tested with; the
 * callback runs after the changes are applied.
 */
public class EditAnalysisDialog extends BaseDialog {
  private final StrategyAnalysis analysis;
  private final Runnable onChanged;
  private final Spinner accountValue;
  private final Spinner slippage;
  private final CheckBox fillOnBidAsk;
  private final CheckBox includeCommission;

  public EditAnalysisDialog(StrategyAnalysis analysis, Runnable onChanged) {
    super(false);
    this.analysis = analysis;
    this.onChanged = onChanged;
    setTitle(localize("TITLE_EDIT_STRATEGY_ANALYSIS"));
    setIcon(Enums$Icon.PENCIL);
    accountValue = createDoubleSpinner(analysis.getInitialAccountValue(), 1, 999999999, 1000);
    slippage = createIntSpinner(analysis.getSlippage(), 0, 999, 1);
    fillOnBidAsk = createCheckBox("LBL_FILL_ON_BID_ASK", analysis.isFillOnBidAsk());
    includeCommission = createCheckBox("LBL_INCLUDE_COMMISSION", analysis.isIncludeCommission());
    GridPane grid = createGridPane();
    int row = 0;
    grid.addRow(row++, createLabel("LBL_INITIAL_ACCOUNT_VALUE"), accountValue);
    grid.addRow(row++, createLabel("LBL_SLIPPAGE"), slippage);
    grid.add(fillOnBidAsk, 1, row++);
    grid.add(includeCommission, 1, row++);
    setContent(grid);
    setButtons(createOkButton(e -> apply()), createCancelButton());
  }

  private void apply() {
    checkInputs(getContentPane());
    analysis.setInitialAccountValue((float) CommonUtil.toDouble(accountValue.getValue()));
    analysis.setSlippage(CommonUtil.toInt(slippage.getValue()));
    analysis.setFillOnBidAsk(fillOnBidAsk.isSelected());
    analysis.setIncludeCommission(includeCommission.isSelected());
    analysis.setModified();
    closeDialog(false);
    if (onChanged != null) onChanged.run();
  }
}
