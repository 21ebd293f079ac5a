package com.melsanex.platform.ui.startup;

import com.melsanex.platform.common.Enums$ServiceType;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

import wizard.WizardPage;

/**
 * The page of the startup wizard where the data and trading services of the new workspace are
 * chosen; the first chosen service is the workspace's service.
 */
public class ConnectionPanel extends WizardPage {
  private final ListView<Enums$ServiceType> services = new ListView<>();

  public ConnectionPanel() {
    super(StartupWizard.Panel.CONNECTION, StartupWizard.Panel.S5_TRIAL, null);
    setMessage("MSG_STARTUP_CONNECTION", 600);
    services.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    for (Enums$ServiceType t : Enums$ServiceType.values()) {
      if (!t.isWindowsOnly() || com.melsanex.common.CommonUtil.isWindows()) services.getItems().add(t);
    }
    services.setPrefSize(scale(400), scale(300));
    services.getSelectionModel().getSelectedItems().addListener((javafx.beans.InvalidationListener) o -> notifyChanged());
  }

  @Override
  protected Pane buildContent() {
    return new VBox(services);
  }

  /** Adds the service to the chosen ones, e.g. after a trial account was opened for it. */
  public void addService(Enums$ServiceType type) {
    if (!services.getItems().contains(type)) services.getItems().add(0, type);
    services.getSelectionModel().select(type);
  }

  public List<Enums$ServiceType> getServices() {
    return new ArrayList<>(services.getSelectionModel().getSelectedItems());
  }

  /** A workspace needs a service. */
  @Override
  public boolean isValid() {
    return !services.getSelectionModel().getSelectedItems().isEmpty();
  }
}
