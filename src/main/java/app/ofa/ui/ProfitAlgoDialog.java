/*
 * Edits one order template: its name and a table of steps kept in ascending ratio order. Steps are
 * added or changed through ProfitStepDialog, and they can also be removed or moved. The table is
 * re-sorted after each add or edit. Nothing reaches the template until the add/update button runs
 * applyInputs, so cancelling leaves a passed template untouched. When no template is passed, one
 * is created at that point and returned by getAlgo.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.orderflow.OrderStep;
import com.melsanex.platform.databean.orderflow.OrderTemplate;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;

public class ProfitAlgoDialog extends BaseDialog {
	/**
	 * Null while creating a template; applyInputs fills it in on confirm.
	 */
	private OrderTemplate algo;
	private TextField nameField;
	private TableView<OrderStep> stepTable;

	public ProfitAlgoDialog( OrderTemplate algo) {
		super( true);
		this.algo = algo;
		setTitle( localize( algo == null ? "TITLE_CREATE_PROFIT_ALGO" : "TITLE_UPDATE_PROFIT_ALGO"));
		setButtons( createTextButton( algo == null ? "BTN_ADD" : "BTN_UPDATE",  ( e) -> {
			applyInputs();
			closeDialog( false);
		}), createCancelButton());

		// Collects the names of the other templates for the duplicate check. The edited template's
		// own name is dropped so that keeping it is not reported as taken.
		List<String> names = CommonUtil.toList();
		for( OrderTemplate t : (List<OrderTemplate>)OrderTemplate.getTemplates())
			names.add( t.getName());
		if( algo != null)
			names.remove( algo.getName());

		this.stepTable = createTableView( true);
		nameField = createTextField( algo == null ? "" : algo.getName(), 250, true);
		nameField.setPromptText( localize("LBL_ENTER_ALGO_NAME"));
        addUniqueValidator(nameField, names, "LBL_ALGO_EXISTS");
		

		// keeps the steps ordered by ratio
		Runnable sort = () -> { 
			// Sorts a copy and writes it back with setAll, so the table's contents are replaced in
			// one step.
			List<OrderStep> items = new ArrayList<>(stepTable.getItems());
			Collections.sort( items, (o1, o2) -> o1.getRatio() < o2.getRatio() ? -1 : 1);
			stepTable.getItems().setAll( items);
		};
		Button addBtn = createIconButton(Enums$Icon.PLUS,  ( e) -> {
			ProfitStepDialog dlg = new ProfitStepDialog( stepTable.getItems(), null);
			dlg.showAndWait();
			if (dlg.isCancelled())
				return;
			stepTable.getItems().add( dlg.getStep());
			sort.run();
		});
		// ProfitStepDialog writes into the selected step object itself, so nothing is added here.
		// The sort then picks up a changed ratio.
		Button editBtn = createIconButton(Enums$Icon.PENCIL,  ( e) -> {
			ProfitStepDialog dlg = new ProfitStepDialog( stepTable.getItems(), stepTable.getSelectionModel().getSelectedItem());
			dlg.showAndWait();
			sort.run();
		});
		Button removeBtn = createIconButton(Enums$Icon.DELETE,  ( e) -> stepTable.getItems().removeAll( stepTable.getSelectionModel().getSelectedItems()));
		Button upBtn = createIconButton(Enums$Icon.ARROW_UP,  ( e) -> {UIUtil.moveSelectionUp( stepTable);});
		Button downBtn = createIconButton(Enums$Icon.ARROW_DOWN,  ( e) -> {UIUtil.moveSelectionDown( stepTable);});

		stepTable.setPrefWidth( scale(800));
		stepTable.setTableMenuButtonVisible( false);
		new TableConfig(
				createTextColumn("name", "LBL_NAME", 200),
				createNumberColumn("ratio", "LBL_RATIO", 80),
				createNumberColumn("takeProfitPercent", "LBL_TAKE_PROFIT_PERCENT", 80),
				createCheckColumn("mitOrder", "LBL_MIT_ORDER", 50)
				).configure( stepTable);
        registerTable(stepTable);
        // Header sorting is turned off so that a column click cannot reorder the steps that the
        // sort lambda keeps in order.
        for( TableColumn<?, ?> col : stepTable.getColumns())
        	col.setSortable( false);
        
		if( algo != null)
			stepTable.getItems().setAll( algo.getSteps());
		stepTable.setPlaceholder( createLabel("MSG_NO_STEPS_AVAILABLE"));
		
		// A double click edits the selected step, and a click on an empty table opens the add
		// dialog.
		stepTable.setOnMouseClicked( e -> {
			if( UIUtil.isDoubleClick(e))
				editBtn.fire();
			else if( CommonUtil.isEmpty( stepTable.getItems()))
				addBtn.fire();
		});

		sort.run();
		
		Node nameRow = createRow( createFieldLabel("LBL_NAME"), nameField);
        ToolBar toolBar = new ToolBar(addBtn, editBtn, upBtn, downBtn, removeBtn);
        Node content = createVerticalPane( nameRow, toolBar, stepTable);
		setContentNode( content);

		// Sets the button states: edit needs exactly one selected step, and remove and the move
		// buttons need at least one. Confirming needs a name that passes validation and at least
		// one step.
		setUpdateAction(() -> {
			ObservableList<OrderStep> sel = stepTable.getSelectionModel().getSelectedItems();
			removeBtn.setDisable( sel.size() == 0);
			upBtn.setDisable( sel.size() == 0);
			downBtn.setDisable( sel.size() == 0);
			editBtn.setDisable( sel.size() != 1);
			okButton.setDisable( hasErrors() || CommonUtil.isEmpty( stepTable.getItems()));
		});

		setInitialFocus( nameField);
	}

	public OrderTemplate getAlgo() { return algo; }

	/**
	 * Writes the trimmed name and replaces the template's step list with the table rows, in table
	 * order.
	 */
	private void applyInputs() {
		if( algo == null)
			algo = new OrderTemplate();
		algo.setName( CommonUtil.trim( nameField.getText()));
		algo.getSteps().setAll( stepTable.getItems());
	}
}
