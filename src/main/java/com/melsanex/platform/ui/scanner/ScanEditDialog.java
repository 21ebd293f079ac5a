package com.melsanex.platform.ui.scanner;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.ScanInfo;

import app.ui.BaseDialog;

import javafx.scene.control.Button;

/** Edits the settings of a scan; OK saves them to the scan and registers it again. */
public class ScanEditDialog extends BaseDialog {
  private final ScanInfo scan;
  private final ScanSettingsPane pane;
  private final Button okButton;

  public ScanEditDialog(ScanInfo scan) {
    super(true);
    this.scan = scan;
    setTitle(localize("TITLE_EDIT_SCAN", scan.getName()));
    setIcon(Enums$Icon.PENCIL);
    pane = new ScanSettingsPane(this, scan);
    setContent(pane);
    okButton = createOkButton(e -> apply());
    setButtons(okButton, createCancelButton());
    refreshState();
  }

  @Override
  public void refreshState() {
    if (okButton != null) okButton.setDisable(!pane.isValid(scan));
    super.refreshState();
  }

  private void apply() {
    if (!pane.isValid(scan)) return;
    pane.applyTo(scan);
    scan.update();
    closeDialog(false);
  }
}
