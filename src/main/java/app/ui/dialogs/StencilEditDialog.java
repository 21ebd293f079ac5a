/*
 * Edits a component config's name and its ordered list of component IDs. Each ID is resolved
 * through ComponentLibrary into a list row that shows the component's label and graphic. The rows
 * can be reordered with the move buttons. OK writes the sanitized name and the IDs of the rows, in
 * their displayed order, back into the same config object and closes. refreshState enables editing
 * only for a single selection and moving for any selection.
 */
package app.ui.dialogs;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.component.Component;
import com.melsanex.platform.ui.draw.component.ComponentConfig;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;

import app.ui.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.BorderPane;

public class StencilEditDialog extends BaseDialog {
	private Button editButton, moveUpButton, moveDownButton;
	private ListView stencilList;
	private TextField nameField;

	public StencilEditDialog(ComponentConfig stencil, boolean newEntry) {
		setTitle(localize(newEntry ? "TITLE_NEW_STENCIL_DIALOG" : "TITLE_EDIT_STENCIL_DIALOG", stencil.getName()));
		setIcon(Enums$Icon.TOOLS);
		setMessage(newEntry ? "MSG_NEW_STENCIL_DIALOG" : "MSG_EDIT_STENCIL_DIALOG", 450);
		addButtons(createOkButton(), createCancelButton());
		nameField = createTextField(stencil.getName(), 200, true);
		stencilList = createListView(450, 250, true, (c) -> ((Component)c).getLabel(), (c) -> ((Component)c).getGraphic());
		BorderPane pane = new BorderPane(stencilList);
		Button addBtn = createIconButton(Enums$Icon.PLUS, (e) -> {

		});
		editButton = createIconButton(Enums$Icon.PENCIL, (e) -> editEntry());
		moveUpButton = createIconButton(Enums$Icon.ARROW_UP, "TIP_MOVE_SELECTED_UP", e -> UIUtil.moveSelectedUp(stencilList));
		moveDownButton = createIconButton(Enums$Icon.ARROW_DOWN, "TIP_MOVE_SELECTED_DOWN", e -> UIUtil.moveSelectedDown(stencilList));
		pane.setTop(createVBox(createHBox(createLabel("LBL_NAME"), nameField), new ToolBar(addBtn, editButton, moveUpButton, moveDownButton)));
		setContent(pane);

		List<Component> list = new ArrayList();
		// IDs with no matching component are skipped, so they are not written back when OK
		// rebuilds the ID list from the rows.
		for (String id : (List<String>)stencil.getIds()) {
			Component c = ComponentLibrary.getComponent(id);
			if (c != null) list.add(c);
		}
		stencilList.getItems().setAll(list);

		// This replaces the OK button's action, so the config is changed only here and stays
		// untouched on cancel.
		okButton.setOnAction((e) -> {
			stencil.setName(CommonUtil.sanitizeName(nameField.getText()));
			List<String> ids = new ArrayList();
			for (Component c : (List<Component>)stencilList.getItems()) {
				ids.add(c.getId());
			}
			stencil.setIds(ids);
			close(false);
		});
		setInitialFocus(nameField);
	}

	private void editEntry() {

	}

	@Override
	public void refreshState() {
		List sel = stencilList.getSelectionModel().getSelectedItems();
		// Edit needs exactly one selected row. Moving needs at least one.
		editButton.setDisable(sel.size() != 1);
		moveUpButton.setDisable(sel.size() == 0);
		moveDownButton.setDisable(sel.size() == 0);
	}
}
