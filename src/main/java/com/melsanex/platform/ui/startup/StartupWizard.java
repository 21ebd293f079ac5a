package com.melsanex.platform.ui.startup;

import app.licensing.License;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.FileNotFoundException;

import javafx.scene.control.TextField;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import wizard.WizardHost;
import wizard.WizardPage;

/**
 * Shown at start when there is no licence file or no workspace that can be opened here: it takes
 * the licence key, names the first workspace and chooses its service. The key is only stored;
 * it is checked with the licence server when the application starts. Cancelling the wizard
 * means the application is to exit.
 */
public class StartupWizard extends WizardHost {

  /** The pages of the wizard. */
  public enum Panel { LICENSE, WSNAME, S5_TRIAL, CONNECTION }

  private final LicensePanel licensePanel = new LicensePanel();
  private final WorkspaceNamePanel workspacePanel = new WorkspaceNamePanel();
  private final ConnectionPanel connectionPanel = new ConnectionPanel();

  public StartupWizard() {
    setTitle(localize("TITLE_STARTUP_WIZARD"));
    if (!License.licenseFileExists()) addPanel(licensePanel);
    addPanel(workspacePanel);
    addPanel(new Stage5TrialPanel());
    addPanel(connectionPanel);
  }

  /** True when the wizard was cancelled, so the application is to exit. */
  public boolean shouldExit() { return isCancelled(); }

  /** Stores the key and creates the workspace once every page was applied. */
  @Override
  public void finish() {
    super.finish();
    if (isCancelled()) return;
    if (getPanel(Panel.LICENSE) != null) {
      License.setInstance(new License(licensePanel.getKey()));
      try {
        License.saveLicense();
      } catch (FileNotFoundException e) {
        CommonUtil.logger.severe("StartupWizard::finish() cannot write the licence file " + e.getMessage());
      }
    }
    Workspace ws = new Workspace(workspacePanel.getWorkspaceName(), connectionPanel.getServices().get(0));
    Workspace.add(ws);
    ws.save();
  }

  /** Takes the licence key. */
  static class LicensePanel extends WizardPage {
    private final TextField keyField = new TextField();

    LicensePanel() {
      super(Panel.LICENSE, null, Panel.WSNAME);
      setMessage("MSG_STARTUP_LICENSE", 600);
      keyField.setPrefColumnCount(40);
      keyField.textProperty().addListener((javafx.beans.InvalidationListener) o -> notifyChanged());
    }

    @Override
    protected Pane buildContent() {
      return new VBox(createLabel("LBL_LICENSE_KEY"), keyField);
    }

    String getKey() { return keyField.getText().trim().toUpperCase(); }

    /** The key must have the form of a licence key. */
    @Override
    public boolean isValid() { return License.isValidLicenseKey(getKey()); }
  }

  /** Names the first workspace. */
  static class WorkspaceNamePanel extends WizardPage {
    private final TextField nameField = new TextField();

    WorkspaceNamePanel() {
      super(Panel.WSNAME, Panel.LICENSE, Panel.S5_TRIAL);
      setMessage("MSG_STARTUP_WORKSPACE_NAME", 600);
      java.util.List<String> names = new java.util.ArrayList<>();
      for (Workspace ws : Workspace.getAll()) names.add(ws.getName());
      addUniqueValidator(nameField, names, localize("E_WORKSPACE_EXISTS"));
    }

    @Override
    protected Pane buildContent() {
      return new VBox(createLabel("LBL_WORKSPACE_NAME"), nameField);
    }

    String getWorkspaceName() { return nameField.getText().trim(); }
  }
}
