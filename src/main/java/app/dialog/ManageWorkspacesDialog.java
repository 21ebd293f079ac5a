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

/**
 * Manages the workspaces: lists them, creates a new one (with the startup wizard's workspace and
 * connection pages) and deletes one with its folder and database. The open workspace cannot be
 * deleted; another workspace is opened from the startup window.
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
    setButtons(newButton, deleteButton, createCloseButton("BTN_CLOSE"));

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
