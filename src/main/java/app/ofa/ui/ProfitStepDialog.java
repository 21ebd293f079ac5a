/*
 * Edits one order step: its name, ratio, take-profit share and MIT-order flag. Inputs are written
 * only by applyInputs when the add/update button is pressed. They go into the passed step, or into
 * a new one that getStep then returns, and the caller adds new steps itself.
 */
package app.ofa.ui;

import com.melsanex.platform.databean.orderflow.OrderStep;

import app.ui.BaseDialog;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

import com.melsanex.common.CommonUtil;

public class ProfitStepDialog extends BaseDialog {
	private OrderStep step;
	private TextField nameField;
	private Spinner ratioSpinner;
	private Spinner takeProfitSpinner;
	private CheckBox mitOrderBox;

    public ProfitStepDialog(  List<OrderStep> steps,  OrderStep step) {
		super( true);
		this.step = step;

		setTitle( localize( step == null ? "TITLE_CREATE_PROFIT_STEP" : "TITLE_UPDATE_PROFIT_STEP"));

		setButtons( createTextButton( step == null ? "BTN_ADD" : "BTN_UPDATE",  ( e) -> {
			applyInputs();
			closeDialog( false);
		}), createCancelButton());

		// Collects the names of the sibling steps for the uniqueness check, minus the edited
		// step's own name.
		List<String> names = CommonUtil.toList();
		for( OrderStep s : steps)
			names.add( s.getName());
		if( step != null)
			names.remove( step.getName());

		nameField = createTextField( step == null ? "" : step.getName(), 250, true);
		nameField.setPromptText( localize("LBL_ENTER_STEP_NAME"));
		addUniqueValidator( nameField, names, "LBL_STEP_EXISTS");
        // A new step starts at ratio 3, and the spinner allows 0.01 to 999 in steps of 0.01.
        ratioSpinner = createSpinner( step == null ? 3 : step.getRatio(), .01, 999, .01);
        // The step stores take profit as a fraction, while the spinner shows a percent. A stored
        // 0.25 is shown as 25, and a new step starts at 50, which is stored as 0.5.
        takeProfitSpinner = createSpinner( step == null ? 50.0 : step.getTakeProfitPercent() * 100, 0, 100.0, .01);
        mitOrderBox = createCheckBox("LBL_USE_MIT_ORDER", step == null ? false : step.isMitOrder());

		GridPane grid = createGrid();
        grid.setPadding( createInsets( 5, 25, 5, 10));
		int row = 0;
		grid.addRow(row++, new Node[] { createFieldLabel("LBL_NAME"), nameField});
		grid.addRow(row++, new Node[] { createFieldLabel("LBL_RATIO"), createRow(ratioSpinner, createLabel("LBL_RATIO_TO_ONE"))});
		grid.addRow(row++, new Node[] { createFieldLabel("LBL_TAKE_PROFIT_PERCENT"), createRow(takeProfitSpinner, createLabel("LBL_PERCENT_OF_POSITION"))});
		// The empty label fills the first column so the check box lines up under the other inputs.
		grid.addRow(row++, new Node[] { createLabel(""), mitOrderBox});

        setContentNode( grid);
        setInitialFocus( nameField);
    }

    public OrderStep getStep() { return step; }
    
    private void applyInputs() {
		if( step == null)
			step = new OrderStep();
		step.setName( CommonUtil.trim( nameField.getText()));
		step.setMitOrder( mitOrderBox.isSelected());
		step.setRatio( CommonUtil.toDouble( ratioSpinner.getValue()));
		// Converts back to a fraction: a spinner value of 40 is stored as 0.4.
		step.setTakeProfitPercent( CommonUtil.toDouble( takeProfitSpinner.getValue()) / 100.0);
    }
}
