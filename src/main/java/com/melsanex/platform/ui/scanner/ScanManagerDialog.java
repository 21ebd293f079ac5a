package com.melsanex.platform.ui.scanner;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.ScanInfo;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.ui.console.dock.ScannerDock;

import app.ui.BaseDialog;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;

/**
 * Lists the scans, to create, edit or delete them; a new scan becomes the scanner's selected scan.
 * The list follows the scans while the dialog is open.
 */
public class ScanManagerDialog extends BaseDialog {
  private final ScannerDock scanner;
  private final ListView<ScanInfo> list;
  private final Button editButton, deleteButton;
  private final UpdateListener listener = () -> Platform.runLater(() -> reload());

  public ScanManagerDialog(ScannerDock scanner) {
    super(true);
    this.scanner = scanner;
    setTitle(localize("TITLE_MANAGE_SCANS"));
    setIcon(Enums$Icon.MANAGE_SCANS);
    list = createListView(300, 300, false);
    var newButton = createButton("BTN_NEW", e -> {
      ScannerWizard wizard = new ScannerWizard();
      wizard.showAndWait();
      if (!wizard.isCancelled()) scanner.setSelectedScan(wizard.getScanInfo());
    });
    editButton = createButton("BTN_EDIT", e -> new ScanEditDialog(list.getSelectionModel().getSelectedItem()).show());
    deleteButton = createButton("BTN_DELETE", e -> ScanInfo.remove(list.getSelectionModel().getSelectedItem()));
    list.getSelectionModel().selectedItemProperty().addListener((o, ov, nv) -> refreshState());
    setContent(createHBox(list, createVBox(newButton, editButton, deleteButton)));
    setButtons(createCloseButton("BTN_CLOSE"));
    ScanInfo.addListener(listener);
    setOnHidden(e -> ScanInfo.removeListener(listener));
    reload();
  }

  private void reload() {
    ScanInfo sel = list.getSelectionModel().getSelectedItem();
    list.getItems().setAll(ScanInfo.getAll());
    if (sel != null && list.getItems().contains(sel)) list.getSelectionModel().select(sel);
    refreshState();
  }

  @Override
  public void refreshState() {
    boolean none = list.getSelectionModel().getSelectedItem() == null;
    editButton.setDisable(none);
    deleteButton.setDisable(none);
    super.refreshState();
  }
}
