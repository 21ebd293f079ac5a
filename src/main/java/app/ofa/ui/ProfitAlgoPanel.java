/*
 * Lists the shared order templates used as profit algorithms and lets the user add, edit, remove
 * and reorder them. The list view is backed by OrderTemplate.getTemplates(), so changes to that
 * list show at once. Creating and editing go through ProfitAlgoDialog.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.orderflow.OrderTemplate;

import app.ui.BasePane;
import app.ui.Refreshable;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;

class ProfitAlgoPanel extends BasePane {
	public ProfitAlgoPanel( final OfaTraderAlgosDialog fac,  Refreshable parent) {
		super( parent);
		 ListView<OrderTemplate> list = createListView( 400, true);

		Button addBtn = createIconButton(Enums$Icon.PLUS,  ( e) -> {
			// A null template makes ProfitAlgoDialog create a new one, which is added only when
			// the dialog was not cancelled.
			ProfitAlgoDialog dlg = new ProfitAlgoDialog( null);
			dlg.showAndWait();
			if (dlg.isCancelled())
				return;
			OrderTemplate.getTemplates().add( dlg.getAlgo());
		});
		// On confirm, ProfitAlgoDialog writes the name and steps into the selected template
		// itself, so nothing needs to be added again.
		Button editBtn = createIconButton(Enums$Icon.PENCIL,  ( e) -> new ProfitAlgoDialog( list.getSelectionModel().getSelectedItem()).showAndWait());
		// Removes every selected template from the shared list, not just from this view.
		Button removeBtn = createIconButton(Enums$Icon.DELETE,  ( e) -> OrderTemplate.getTemplates().removeAll( list.getSelectionModel().getSelectedItems()));
		Button upBtn = createIconButton(Enums$Icon.ARROW_UP,  ( e) -> { UIUtil.moveSelectionUp(list); });
		Button downBtn = createIconButton(Enums$Icon.ARROW_DOWN,  ( e) -> {UIUtil.moveSelectionDown(list); });

		list.setItems( OrderTemplate.getTemplates());
		list.setPlaceholder( createLabel("MSG_NO_ALGOS_AVAILABLE"));

		// a double click edits, a click on an empty list adds
		list.setOnMouseClicked( e -> {
			if( UIUtil.isDoubleClick(e))
				editBtn.fire();
			else if( CommonUtil.isEmpty(list.getItems()))
				addBtn.fire();
		});
		
		registerList(list);
        ToolBar toolBar = new ToolBar(addBtn, editBtn, upBtn, downBtn, removeBtn);
        Node content = createVerticalPane(toolBar, list);
		setCenter( content);

		// Edit needs exactly one selection, and remove and the move buttons need at least one.
		setUpdateAction(() -> {
			ObservableList<OrderTemplate> sel = list.getSelectionModel().getSelectedItems();
			removeBtn.setDisable( sel.size() == 0);
			upBtn.setDisable( sel.size() == 0);
			downBtn.setDisable( sel.size() == 0);
			editBtn.setDisable( sel.size() != 1);
		});
		
		// Applies the button states once at construction.
		updateControls();
	}
}
