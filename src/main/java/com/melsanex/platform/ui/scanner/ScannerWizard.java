package com.melsanex.platform.ui.scanner;

import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.databean.ScanInfo;

import javafx.scene.layout.Pane;

import wizard.WizardHost;
import wizard.WizardPage;

/**
 * Creates a new scan: one page of the scan's settings. Finishing registers the scan (getScanInfo);
 * cancelling leaves nothing behind.
 */
public class ScannerWizard extends WizardHost {
  private final ScanInfo scan = new ScanInfo();

  public ScannerWizard() {
    setTitle(localize("TITLE_NEW_SCAN"));
    setIcon(Enums$Icon.SCAN);
    addPanel(new SettingsPage());
  }

  /** The new scan, once the wizard is finished */
  public ScanInfo getScanInfo() { return isCancelled() ? null : scan; }

  private class SettingsPage extends WizardPage {
    private ScanSettingsPane pane;

    SettingsPage() {
      super("settings", null, null);
      setMessage("MSG_NEW_SCAN", 600);
      setCanFinish(true);
    }

    @Override
    protected Pane createContent() {
      if (pane == null) pane = new ScanSettingsPane(this, scan);
      return pane;
    }

    @Override
    public void refreshState() { refreshValidity(); }

    @Override
    public boolean isValid() { return pane != null && pane.isValid(scan); }

    @Override
    public void commit() {
      pane.applyTo(scan);
      scan.update();
    }
  }
}
