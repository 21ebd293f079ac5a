/*
 * General form for a profit/loss drawing, covering account balance, quantity, risk, target split
 * percentages and the entry, stop and target prices. Most controls are created from setting paths.
 * The five price spinners are instead built from the price axis and the current prices, copied
 * into the settings only in the after-save listener, and compared with the stored prices by the
 * modifiable check. Rows for target 2 and target 3 appear only when the settings report those
 * targets.
 */
package chart;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.draw.Graph;

import app.ui.OrderQuantitySpinner;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.drawing.ProfitLossSettings;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

  class ProfitLossGeneralTab extends FormPage {
    final ProfitLossPage owner;

    ProfitLossGeneralTab(ProfitLossPage owner, TabDialog parent) {
      super(parent, "TAB_GENERAL", "MSG_COMPONENT_GENERAL");
      this.owner = owner;
    }

    @Override
    protected void buildContent() {
      Graph graph = owner.getGraph();
      ProfitLossSettings ds = (ProfitLossSettings)owner.getSettings();

      // The combo holds true and false for riskPercent, and the formatter shows true as a
      // percentage of the account and false as a fixed amount.
      ComboBox<Boolean> riskCombo = createComboBox(owner.getSettings(), "riskPercent", CommonUtil.toList(new Boolean[] { true, false }));
      setFormatter(riskCombo, value -> translate(CommonUtil.isTrue(value) ? "LBL_PERCENTAGE_OF_ACCOUNT" : "LBL_FIXED_AMOUNT"));
      Spinner<Double> accountSizeField = createSpinner(owner.getSettings(), "accountSize", 0d, 99999999d, 0.01);

      CheckBox activeAccountCb = createCheckBox(owner.getSettings(), "useActiveAccount", "LBL_USE_ACTIVE_ACCOUNT");
      
      CheckBox fixedQuantityCb = createCheckBox(owner.getSettings(), "fixedQuantity", "LBL_FIXED_QUANTITY");
      Spinner<Double> riskSpinner = createSpinner(owner.getSettings(), "riskValue", 0.01, 9999999d, 0.01);
      Spinner<Double> target1Per = createSpinner(owner.getSettings(), "target1Per", 0.01, 100d, 0.01);
      Spinner<Double> target2Per = createSpinner(owner.getSettings(), "target2Per", 0.01, 100d, 0.01);
      OrderQuantitySpinner qtySpinner = createQuantitySpinner(owner.getSettings(), "quantity", graph.getInstrument());

      Spinner<Double> buyField = createPriceSpinner(graph.getPriceAxis(), ds.getEntryPrice());
      Spinner<Double> sellField = createPriceSpinner(graph.getPriceAxis(), ds.getStopPrice());
      Spinner<Double> target1Field = createPriceSpinner(graph.getPriceAxis(), ds.getTarget1Price());
      Spinner<Double> target2Field = createPriceSpinner(graph.getPriceAxis(), ds.getTarget2Price());
      Spinner<Double> target3Field = createPriceSpinner(graph.getPriceAxis(), ds.getTarget3Price());

      addLabeledRow("LBL_ACCOUNT_BALANCE", createRow(new Node[] { accountSizeField, activeAccountCb }));
      addLabeledRow("LBL_QUANTITY", createRow(new Node[] { qtySpinner, fixedQuantityCb }));
      addLabeledRow("LBL_RISK", createRow(new Node[] { riskSpinner, riskCombo }));
      // The first split-percent row needs a second target, and the second split-percent row needs
      // a third.
      if (ds.hasTarget2()) addLabeledRow("LBL_TARGET1_PER", createRow(new Node[] { target1Per, createSuffixLabel("LBL_PERCENT") }));
      if (ds.hasTarget3()) addLabeledRow("LBL_TARGET2_PER", createRow(new Node[] { target2Per, createSuffixLabel("LBL_PERCENT") }));
      addLabeledRow("LBL_PLC_ENTRY_PRICE",buyField);
      addLabeledRow("LBL_PLC_STOP_PRICE",sellField);
      addLabeledRow("LBL_PLC_TARGET1_PRICE",target1Field);
      if (ds.hasTarget2()) addLabeledRow("LBL_PLC_TARGET2_PRICE",target2Field);
      if (ds.hasTarget3()) addLabeledRow("LBL_PLC_TARGET3_PRICE",target3Field);

      // State
      setUpdatedListener( () -> {
        // Quantity is editable only with fixedQuantity checked, and then both risk inputs are
        // disabled. For example, checking fixedQuantity enables qtySpinner and greys out
        // riskSpinner and riskCombo. The account balance is disabled while the active account is
        // used.
        qtySpinner.setDisable(!fixedQuantityCb.isSelected());
        accountSizeField.setDisable(activeAccountCb.isSelected());

        riskSpinner.setDisable(fixedQuantityCb.isSelected());
        riskCombo.setDisable(fixedQuantityCb.isSelected());
      });

      // All five prices are written back, including target 2 and target 3 when their rows are
      // hidden. Those spinners still hold the values they were built with.
      setAfterSaveListener( () -> {
        ds.setEntryPrice(CommonUtil.toDouble(buyField.getValue()));
        ds.setStopPrice(CommonUtil.toDouble(sellField.getValue()));
        ds.setTarget1Price(CommonUtil.toDouble(target1Field.getValue()));
        ds.setTarget2Price(CommonUtil.toDouble(target2Field.getValue()));
        ds.setTarget3Price(CommonUtil.toDouble(target3Field.getValue()));
      });
      
      // These spinners are not tied to a setting path, so this check compares each one with its
      // stored price and reports any difference as a modification.
      setModifiable( () -> {
        if (ds.getEntryPrice() != CommonUtil.toDouble(buyField.getValue())) return true;
        if (ds.getStopPrice() != CommonUtil.toDouble(sellField.getValue())) return true;
        if (ds.getTarget1Price() != CommonUtil.toDouble(target1Field.getValue())) return true;
        if (ds.getTarget2Price() != CommonUtil.toDouble(target2Field.getValue())) return true;
        if (ds.getTarget3Price() != CommonUtil.toDouble(target3Field.getValue())) return true;
        return false;
      });
    }
  }
