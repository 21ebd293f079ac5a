/*
 * Lists the shared management algorithms and lets the user add, edit, remove and reorder them. The
 * list view shows MgmtAlgo.getAll() itself, so adding to or removing from that collection changes
 * what is shown. New and edited entries go through ManagementAlgoDialog.
 */
package app.ofa.ui;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.orderflow.MgmtAlgo;

import app.ui.BasePane;
import app.ui.Refreshable;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.ToolBar;

class ProfitAlgoPane extends BasePane {
	public ProfitAlgoPane( final OfaTraderAlgosDialog fac,  Refreshable parent) {
		super( parent);
		 ListView<MgmtAlgo> list = createListView( 400, true);

		Button addBtn = createIconButton(Enums$Icon.PLUS,  ( e) -> {
			ManagementAlgoDialog dlg = new ManagementAlgoDialog( null);
			dlg.showAndWait();
			if (dlg.isCancelled())
				return;
			// The dialog's result is added to the shared collection only when the dialog was not
			// cancelled.
			MgmtAlgo.getAll().add( dlg.getAlgo());
		});
		// Opens the dialog on the selected entry and stores no result back.
		Button editBtn = createIconButton(Enums$Icon.PENCIL,  ( e) -> new ManagementAlgoDialog( list.getSelectionModel().getSelectedItem()).showAndWait());
		// Removes the selected entries from the shared collection, not just from this view.
		Button removeBtn = createIconButton(Enums$Icon.DELETE,  ( e) -> MgmtAlgo.getAll().removeAll( list.getSelectionModel().getSelectedItems()));
		Button upBtn = createIconButton(Enums$Icon.ARROW_UP,  ( e) -> { UIUtil.moveSelectionUp(list); });
		Button downBtn = createIconButton(Enums$Icon.ARROW_DOWN,  ( e) -> {UIUtil.moveSelectionDown(list); });

		list.setItems( MgmtAlgo.getAll());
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
			ObservableList<MgmtAlgo> sel = list.getSelectionModel().getSelectedItems();
			removeBtn.setDisable( sel.size() == 0);
			upBtn.setDisable( sel.size() == 0);
			downBtn.setDisable( sel.size() == 0);
			editBtn.setDisable( sel.size() != 1);
		});
		
		// Sets the button states once, before any selection exists.
		updateControls();
	}
}
