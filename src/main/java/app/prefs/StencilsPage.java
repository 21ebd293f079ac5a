/*
 * Shows the component library's stencils in a table with name, custom and visible columns, where
 * the user can add, edit, delete, reorder and hide entries. The table holds clones of the library
 * stencils, so every change stays local until saveChanges writes the table's list back to
 * ComponentLibrary and announces a COMPONENT_PANEL change. Only custom stencils can be edited or
 * deleted, and fireUpdated enables the toolbar buttons to match that rule and the current
 * selection. Adding and editing open a StencilEditDialog, which draws its custom components from
 * the CustomComponentsPane passed to the constructor.
 */
package app.prefs;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.TableDragHandler;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.draw.component.ComponentConfig;
import com.melsanex.platform.ui.draw.component.ComponentLibrary;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.swing.SwingConstants;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.TableView;
import javafx.scene.control.ToolBar;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class StencilsPage extends FormPage {
	private Button editButton;
	private Button deleteButton;
	private Button moveUpButton;
	private Button moveDownButton;
	private TableView<ComponentConfig> stencilTable;
	private CustomComponentsPane stencilSource;

	public StencilsPage(TabDialog parent, CustomComponentsPane stencilSource) {
		super(parent, "TITLE_STENCILS", "MSG_STENCILS");
		this.stencilSource = stencilSource;
	}

	@Override
	protected void buildContent() {
		TableConfig tc = new TableConfig(this.createColumn("name", "LBL_STENCIL", 350), this.createOptionColumn("custom", "LBL_CUSTOM", 150, SwingConstants.CENTER), this.createOptionColumn("visible", "LBL_VISIBLE", 100, SwingConstants.CENTER));
		this.stencilTable = this.createTable(650, true);
		this.stencilTable.setTableMenuButtonVisible(false);
		GridPane.setVgrow(this.stencilTable, Priority.ALWAYS);
		tc.configure(this.stencilTable);
		// Every change of the selected item refreshes the toolbar buttons through fireUpdated.
		this.stencilTable.getSelectionModel().selectedItemProperty().addListener((ChangeListener)(ob, ov, nv) -> {
			this.fireUpdated();
		});
		this.stencilTable.setOnMouseClicked((MouseEvent event) -> {
			if(event.getClickCount() == 2) {
				this.editSelected();
			}

		});
		// The menu is rebuilt for each request. Edit appears only for a single custom stencil,
		// Delete only when every selected stencil is custom, and nothing is shown for an empty
		// selection.
		this.stencilTable.setOnContextMenuRequested((ContextMenuEvent evt) -> {
			List sel = this.stencilTable.getSelectionModel().getSelectedItems();
			if(!CommonUtil.isEmpty(sel)) {
				final ContextMenu cm = new ContextMenu();
				if(this.isSingleEditable()) {
					this.addMenuItem(cm, this.getString("LBL_EDIT"), (EventHandler) (event) -> {
						this.editSelected();
					});
				}

				if(this.areAllEditable()) {
					this.addMenuItem(cm, this.getString("LBL_DELETE"), (EventHandler) (event) -> {
						this.deleteSelected();
					});
				}

				this.addMenuItem(cm, this.getString("LBL_MOVE_UP"), (EventHandler) (event) -> {
					UIUtil.moveTableSelectionUp(this.stencilTable);
				});
				this.addMenuItem(cm, this.getString("LBL_MOVE_DOWN"), (EventHandler) (event) -> {
					UIUtil.moveTableSelectionDown(this.stencilTable);
				});
				// The hide or show choice follows the first selected item and applies its inverse
				// to all selected items. Example: with the first visible and the second hidden,
				// both become hidden.
				final boolean visible = ((ComponentConfig) sel.get(0)).isVisible();
				this.addMenuItem(cm, visible ? this.getString("LBL_HIDE") : this.getString("LBL_MAKE_VISIBLE"), (EventHandler) (event) -> {
					Iterator it = sel.iterator();

					while (it.hasNext()) {
						ComponentConfig c = (ComponentConfig) it.next();
						c.setVisible(!visible);
					}
				});
				UIUtil.showContextMenu(cm, evt);
			}
		});
		(new TableDragHandler()).install(this.stencilTable);
		// Delete works only when every selected stencil is custom, and Enter works only for a
		// single selected custom stencil.
		this.stencilTable.setOnKeyReleased((KeyEvent event) -> {
			if(UIUtil.isDeleteKey(event) && this.areAllEditable()) {
				this.deleteSelected();
			}

			if(UIUtil.isKey(event, new KeyCode[] {KeyCode.ENTER}) && this.isSingleEditable()) {
				this.editSelected();
			}

		});
		Button addButton = this.createToolButton(Enums$Icon.PLUS, (EventHandler) (event) -> {
			// A new stencil is created as custom and is added to the end of the table only if the
			// dialog was not cancelled.
			ComponentConfig ep = new ComponentConfig();
			ep.setCustom(true);
			StencilEditDialog cd = new StencilEditDialog(ep, this.stencilSource, true);
			cd.showAndWait();
			if(cd.isCancelled()) {
				return;
			}

			this.stencilTable.getItems().add(ep);
		});
		this.editButton = this.createToolButton(Enums$Icon.PENCIL, (EventHandler) (event) -> {
			this.editSelected();
		});
		this.deleteButton = this.createToolButton(Enums$Icon.DELETE, (EventHandler) (event) -> {
			this.deleteSelected();
		});
		this.moveUpButton = this.createTipButton(Enums$Icon.ARROW_UP, "TIP_MOVE_SELECTED_UP", (EventHandler) (event) -> {
			UIUtil.moveTableSelectionUp(this.stencilTable);
		});
		this.moveDownButton = this.createTipButton(Enums$Icon.ARROW_DOWN, "TIP_MOVE_SELECTED_DOWN", (EventHandler) (event) -> {
			UIUtil.moveTableSelectionDown(this.stencilTable);
		});
		this.addFullRow(new ToolBar(new Node[] {addButton, this.editButton, this.deleteButton, this.moveUpButton, this.moveDownButton}));
		this.addFullRow(this.stencilTable);
		ArrayList datas = new ArrayList();
		// Clones are kept so that edits made in the dialog change the copies, not the library's
		// objects, until the page is saved.
		Iterator it = ComponentLibrary.getStencils().iterator();

		while (it.hasNext()) {
			ComponentConfig stencil = (ComponentConfig) it.next();
			datas.add(stencil.clone());
		}

		this.stencilTable.getItems().setAll(datas);
	}

	@Override
	protected boolean hasChanges() {
		// Changes exist whenever the table's contents, including their order, differ from the
		// library list under CommonUtil.listsEqual.
		return !CommonUtil.listsEqual(new ArrayList(this.stencilTable.getItems()), ComponentLibrary.getStencils());
	}

	@Override
	protected void saveChanges() {
		ComponentLibrary.setStencils(new ArrayList(this.stencilTable.getItems()));
		AppSettings.configChanged(Enums$ConfigOption.COMPONENT_PANEL);
	}

	private void editSelected() {
		List sel = this.stencilTable.getSelectionModel().getSelectedItems();
		// Only a custom stencil is opened, and the dialog edits that table entry in place.
		if(!CommonUtil.isEmpty(sel) && ((ComponentConfig) sel.get(0)).isCustom()) {
			StencilEditDialog cd = new StencilEditDialog((ComponentConfig) sel.get(0), this.stencilSource, false);
			cd.showAndWait();
		}
	}

	@Override
	public void fireUpdated() {
		List selection = this.stencilTable.getSelectionModel().getSelectedItems();
		this.editButton.setDisable(!this.isSingleEditable());
		this.deleteButton.setDisable(!this.areAllEditable());
		this.moveUpButton.setDisable(selection.size() == 0);
		this.moveDownButton.setDisable(selection.size() == 0);
	}

	private boolean isSingleEditable() {
		List selection = this.stencilTable.getSelectionModel().getSelectedItems();
		return selection.size() == 1 && ((ComponentConfig) selection.get(0)).isCustom();
	}

	private boolean areAllEditable() {
		List sel = this.stencilTable.getSelectionModel().getSelectedItems();
		// The loop returns true once the iterator runs out and false at the first stencil that is
		// not custom. An empty selection counts as not editable.
		if(CommonUtil.isEmpty(sel)) {
			return false;
		}

		Iterator it = sel.iterator();
		ComponentConfig c;
		do {
			if(!it.hasNext()) {
				return true;
			}

			c = (ComponentConfig) it.next();
		} while (c.isCustom());

		return false;
	}

	private void deleteSelected() {
		// The selection is copied, because removing rows from the table would change the live
		// selection list.
		List selectedStencils = new ArrayList(this.stencilTable.getSelectionModel().getSelectedItems());
		String names = "";

		ComponentConfig c;
		// Each name is appended in the loop's update step, after a comma is added whenever names
		// is no longer empty. Example: stencils A and B give "A,B".
		for (Iterator it = selectedStencils.iterator(); it.hasNext(); names = names + c.getName()) {
			c = (ComponentConfig) it.next();
			if (!CommonUtil.isNullOrEmpty(names)) {
				names = names + ",";
			}
		}

		boolean confirmed = this.confirm("TITLE_DELETE_STENCIL", this.getString("MSG_DELETE_STENCIL", names));
		if (!confirmed) {
			return;
		} else {
			// Rows are removed only after the user confirms, and the library itself is unchanged
			// until saveChanges.
			this.stencilTable.getItems().removeAll(selectedStencils);
		}
	}
}
