/*
 * Edits one stencil, given as a ComponentConfig, through a name field and two lists: available
 * components on the left and the stencil's chosen components on the right. The constructor builds
 * both lists from the visible library factories plus the custom components held by the given
 * CustomComponentsPane, then removes the chosen ones from the available side. Arrow buttons and
 * double clicks move items between the lists or reorder the chosen list, and each move ends with
 * updateControls. The config's name and ids change only when OK is pressed, so cancelling leaves
 * it untouched.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.component.ComponentConfig;
import com.melsanex.platform.ui.draw.component.ComponentFactory;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;
import com.melsanex.platform.ui.draw.component.CustomComponentData;

import app.ui.BaseDialog;
import app.ui.GraphicProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class StencilEditDialog extends BaseDialog {
	private TextField nameField;
	private ListView availableList;
	private ListView selectedList;
	private Button moveRightButton;
	private Button moveLeftButton;
	private Button moveUpButton;
	private Button moveDownButton;

	public StencilEditDialog(ComponentConfig cc, CustomComponentsPane ccPane, final boolean isnew) {
		super(false);
		// The title key becomes TITLE_NEW_STENCIL_DIALOG or TITLE_EDIT_STENCIL_DIALOG and is
		// formatted with the stencil's current name.
		this.setTitle(getString("TITLE_" + (isnew ? "NEW" : "EDIT") + "_STENCIL_DIALOG", new Object[] {cc.getName()}));
		this.setIcon(Enums$Icon.TOOLS);
		this.setMessage("MSG_" + (isnew ? "NEW" : "EDIT") + "_STENCIL_DIALOG", 700);
		this.setIcon(isnew ? Enums$Icon.PLUS : Enums$Icon.PENCIL);
		this.setButtons(new ButtonBase[] {this.createOkButton(), this.createCancelButton()});
		this.nameField = this.createTextField(cc.getName(), 250, true);
		this.availableList = this.createComponentList();
		this.selectedList = this.createComponentList();
		List availComponents = new ArrayList();
		Iterator l = ComponentLibrary.getFactories().iterator();

		// Every visible library factory comes first, and then every custom component that
		// contains() does not already find in the list.
		while (l.hasNext()) {
			final ComponentFactory factory = (ComponentFactory) l.next();
			if (factory.isVisible()) {
				availComponents.add(factory);
			}
		}
		l = ccPane.getItems().iterator();

		while (l.hasNext()) {
			final CustomComponentData custom = (CustomComponentData) l.next();
			if (!availComponents.contains(custom)) {
				availComponents.add(custom);
			}
		}
		final List selComponents = new ArrayList();
		Iterator ids = cc.getIds().iterator();

		// Each stored id is looked up in the library first and then among the custom components by
		// id. Ids that resolve to nothing, or to a hidden component, are left out, so pressing OK
		// drops them from the stencil.
		while (ids.hasNext()) {
			final String id = (String) ids.next();
			ComponentFactory factory = ComponentLibrary.getFactory(id);
			// not a library component: look for it among the custom components
			if (factory == null) {
				Iterator items = ccPane.getItems().iterator();

				while (true) {
					if (!items.hasNext()) {
						break;
					}

					final CustomComponentData custom = (CustomComponentData) items.next();
					if (CommonUtil.areEqual((Object) custom.getId(), (Object) id)) {
						factory = custom;
						break;
					}
				}
			}

			if (factory != null && factory.isVisible()) {
				selComponents.add(factory);
			}
		}
		// removeAll keeps each component in only one list. The available side is sorted by name,
		// while the chosen side keeps the stencil's stored order.
		availComponents.removeAll(selComponents);
		this.sortByName(availComponents);
		this.availableList.getItems().setAll(availComponents);
		this.selectedList.getItems().setAll(selComponents);
		this.moveRightButton = this.createIconButton(Enums$Icon.ARROW_RIGHT);
		this.moveLeftButton = this.createIconButton(Enums$Icon.ARROW_LEFT);
		this.moveUpButton = this.createIconButton(Enums$Icon.ARROW_UP);
		this.moveDownButton = this.createIconButton(Enums$Icon.ARROW_DOWN);
		this.moveRightButton.setOnAction((event) -> {
			// The selection is copied before removal, because removing items from the list also
			// changes its live selection.
			List selected = CommonUtil.copy(StencilEditDialog.this.availableList.getSelectionModel().getSelectedItems());
			StencilEditDialog.this.availableList.getItems().removeAll(selected);
			StencilEditDialog.this.availableList.getSelectionModel().clearSelection();
			int idx = UIUtil.getSelectionIndex(StencilEditDialog.this.selectedList);
			// The items are inserted at the selected index when it is above zero, otherwise
			// appended. Example: with the item at index 2 selected, the moved items go in before
			// it.
			if (idx > 0) {
				StencilEditDialog.this.selectedList.getItems().addAll(idx, selected);
			} else {
				StencilEditDialog.this.selectedList.getItems().addAll(selected);
			}
			StencilEditDialog.this.selectedList.getSelectionModel().clearSelection();
			Iterator it = selected.iterator();
			while (it.hasNext()) {
				ComponentFactory s = (ComponentFactory) it.next();
				StencilEditDialog.this.selectedList.getSelectionModel().select(s);
			}
			// Scrolling reads selected.get(0), so the handler expects at least one selected item.
			UIUtil.scrollTo(StencilEditDialog.this.selectedList, selected.get(0));
			StencilEditDialog.this.updateControls();
		});
		this.moveLeftButton.setOnAction((event) -> {
			List selected = CommonUtil.copy(StencilEditDialog.this.selectedList.getSelectionModel().getSelectedItems());
			StencilEditDialog.this.selectedList.getItems().removeAll(selected);
			StencilEditDialog.this.selectedList.getSelectionModel().clearSelection();
			// Returned items are merged and the whole list re-sorted, so the available side stays
			// in name order.
			List all = CommonUtil.copy(StencilEditDialog.this.availableList.getItems());
			all.addAll(selected);
			StencilEditDialog.this.sortByName(all);
			StencilEditDialog.this.availableList.getItems().setAll(all);
			StencilEditDialog.this.availableList.getSelectionModel().clearSelection();
			Iterator it = selected.iterator();

			while (it.hasNext()) {
				ComponentFactory s = (ComponentFactory) it.next();
				StencilEditDialog.this.availableList.getSelectionModel().select(s);
			}

			UIUtil.scrollTo(StencilEditDialog.this.availableList, selected.get(0));
			StencilEditDialog.this.updateControls();
		});
		this.moveUpButton.setOnAction((event) -> {
			UIUtil.moveListSelectionUp(StencilEditDialog.this.selectedList);
			StencilEditDialog.this.updateControls();
		});
		this.moveDownButton.setOnAction((event) -> {
			UIUtil.moveListSelectionDown(StencilEditDialog.this.selectedList);
			StencilEditDialog.this.updateControls();
		});
		// A double click on either list fires the matching move button, so it runs the same code
		// as a click on that button.
		this.setOnDoubleClick(this.availableList, (EventHandler) (event) -> {
			this.moveRightButton.fire();
		});
		this.setOnDoubleClick(this.selectedList, (EventHandler) (event) -> {
			this.moveLeftButton.fire();
		});
		final GridPane grid = this.createGridPane();
		grid.addRow(0, new Node[] {this.createLabel("LBL_NAME"), this.nameField});
		VBox moveBox = this.createVBox(new Node[] {this.moveRightButton, this.moveLeftButton});
		moveBox.setAlignment(Pos.CENTER);
		VBox orderBox = this.createVBox(new Node[] {this.moveUpButton, this.moveDownButton});
		orderBox.setAlignment(Pos.CENTER);
		VBox.setVgrow(this.availableList, Priority.ALWAYS);
		VBox.setVgrow(this.selectedList, Priority.ALWAYS);
		VBox availableBox = this.createVBox(new Node[] {this.createLabel("LBL_AVAILABLE_COMPONENTS"), this.availableList});
		VBox vb2 = this.createVBox(new Node[] {this.createLabel("LBL_SELECTED_COMPONENTS"), this.selectedList});
		HBox.setHgrow(availableBox, Priority.ALWAYS);
		HBox.setHgrow(vb2, Priority.ALWAYS);
		HBox hb = this.createHBox(new Node[] {availableBox, moveBox, vb2, orderBox});
		hb.setAlignment(Pos.CENTER);
		hb.setMaxWidth(Double.MAX_VALUE);
		VBox.setVgrow(hb, Priority.ALWAYS);
		VBox vb = this.createVBox(new Node[] {hb});
		vb.setAlignment(Pos.CENTER);
		GridPane.setHgrow(vb, Priority.ALWAYS);
		GridPane.setVgrow(vb, Priority.ALWAYS);
		// The list area sits in row 1 and spans four columns beneath the name row.
		grid.add(vb, 0, 1, 4, 1);
		this.setContent(grid);
		this.okButton.setOnAction((event) -> {
			// The name is stored trimmed, and the ids are rebuilt in the right-hand list's current
			// order, replacing the old ids.
			cc.setName(CommonUtil.trim(StencilEditDialog.this.nameField.getText()));
			ArrayList newIds = new ArrayList();
			Iterator it = StencilEditDialog.this.selectedList.getItems().iterator();

			while (it.hasNext()) {
				ComponentFactory sel = (ComponentFactory) it.next();
				newIds.add(sel.getId());
			}

			cc.setIds(newIds);
			this.closeDialog(false);
		});
		this.setInitialFocus(this.nameField);
	}

	/**
	 * Sorts in place by name, ignoring case. A null entry sorts before any non-null one.
	 */
	private void sortByName(List<ComponentFactory> components) {
		Collections.sort(components, (ComponentFactory a, ComponentFactory b) -> {
			return a == null ? -1 : (b == null ? 1 : a.getName().compareToIgnoreCase(b.getName()));
		});
	}

	private ListView createComponentList() {
		// Each cell shows the component's name as text and the result of its createGraphic as the
		// graphic.
		final ListView list = this.createListView(300, 400, true, (value) -> {
			return ((ComponentFactory) value).getName();
		}, (GraphicProvider) (value) -> {
			return ((ComponentFactory) value).createGraphic();
		});
		list.setMaxWidth(Double.MAX_VALUE);
		return list;
	}
}
