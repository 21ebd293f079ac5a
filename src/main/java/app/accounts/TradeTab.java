package app.accounts;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/**
 * Base page for the trade panel tabs; by default it always reports changes, so saving is never
 * skipped.
 */
class TradeTab extends FormPage
{
  public TradeTab(TradePanelPreferencesDialog settings, TabDialog dialog,
      String tabLabelKey, String descKey)
  {
    super(dialog, tabLabelKey, descKey);
    setUpdatedListener(() -> updateButtons());
  }

  /** Updates the enabled state of the page's buttons; runs each time the page is updated. */
  public void updateButtons()
  {
    refreshState();
  }

  @Override
  protected boolean hasChanges()
  {
    return true;
  }
}
