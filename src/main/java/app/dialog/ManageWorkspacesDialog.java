package app.dialog;

import app.ui.BaseDialog;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWizard;

import javafx.beans.value.ChangeListener;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;

/**
 * Manages the workspaces: lists them, creates a new one (with the startup wizard's workspace and
 * connection pages), renames one with its folder and deletes one with its folder and database. The
 * open workspace cannot be renamed or deleted; another workspace is opened from the startup window.
 */
public class ManageWorkspacesDialog extends BaseDialog
{
  private final ListView list;

  public ManageWorkspacesDialog()
  {
    super(true);
    setTitle(translate("TITLE_MANAGE_WORKSPACES"));
    setMessage("MSG_MANAGE_WORKSPACES", 500);
    setIcon(Enums$Icon.MANAGE);

    Button newButton = addButton("BTN_NEW", false, e -> createWorkspace());
    Button deleteButton = addButton("BTN_DELETE", true, e -> deleteWorkspace((Workspace)getList().getSelectionModel().getSelectedItem()));
    Button renameButton = addButton("BTN_RENAME", true, e -> renameWorkspace((Workspace)getList().getSelectionModel().getSelectedItem()));
    renameButton.disableProperty().bind(deleteButton.disableProperty());
    setButtons(newButton, renameButton, deleteButton, createCloseButton("BTN_CLOSE"));

    list = createList(300, 300, false);
    list.getItems().setAll(Workspace.getSupportedWorkspaces());
    setContent(list);

    list.getSelectionModel().selectedItemProperty().addListener((ChangeListener) (ob, old, val) ->
      deleteButton.setDisable(val == null || val == ServiceManager.getWorkspace()));
  }

  private ListView getList() { return list; }

  /** Runs the pages that name a workspace and choose its connection; the wizard adds the workspace */
  private void createWorkspace()
  {
    StartupWizard wizard = new StartupWizard();
    wizard.showAndWait();
    if (!wizard.isCancelled()) list.getItems().setAll(Workspace.getSupportedWorkspaces());
  }

  /** Asks for a new name, neither blank nor another workspace's, and renames the workspace and its folder */
  private void renameWorkspace(Workspace ws)
  {
    if (ws == null || ws == ServiceManager.getWorkspace()) return;
    BaseDialog dialog = new BaseDialog(this);
    dialog.setTitle(translate("TITLE_RENAME_WORKSPACE"));
    TextField nameField = dialog.createTextField(ws.getName(), 250, true);
    dialog.setContent(dialog.createHBox(dialog.createLabel("LBL_WORKSPACE_NAME"), nameField));
    dialog.setButtons(dialog.createOkButton(), dialog.createCancelButton());
    dialog.markRequired(nameField);
    dialog.addUniqueValidator(nameField, Workspace.getAll(), "E_WORKSPACE_EXISTS");
    dialog.showAndWait();
    if (dialog.isCancelled()) return;
    if (!ws.rename(nameField.getText().trim())) showError("TITLE_RENAME_WORKSPACE", translate("MSG_RENAME_WORKSPACE_FAILED", ws.getName()));
    list.getItems().setAll(Workspace.getSupportedWorkspaces());
    list.refresh();
  }

  /** Deletes the workspace after the user confirms; the open workspace is never deleted */
  private void deleteWorkspace(Workspace ws)
  {
    if (ws == null || ws == ServiceManager.getWorkspace()) return;
    if (!confirm("TITLE_DELETE_WORKSPACE", translate("MSG_DELETE_WORKSPACE", ws.getName()))) return;
    Workspace.remove(ws);
    list.getItems().setAll(Workspace.getSupportedWorkspaces());
    UIUtil.runLater(() -> list.getSelectionModel().clearSelection());
  }
}
