/*
 * Holds preference controls for the buy and sell boxes, each bound by key to
 * AppSettings.getPreferences(): a size combo offering four sizes and check boxes, three of which
 * appear only when ServiceManager reports the feature. Saving runs the base page's saveChanges and
 * then announces a BUY_SELL config change.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Size;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

public class BuySellBoxesPage extends FormPage
{
  public BuySellBoxesPage(TabDialog dialog)
  {
    super(dialog, "TITLE_BUY_SELL_BOXES", "MSG_BUY_SELL_BOXES");
  }

  @Override
  protected void buildContent()
  {
    addRowNodes(createLabel("LBL_BA_SIZE"), createSettingCombo(AppSettings.getPreferences(), "bsSize", Enums$Size.TINY, Enums$Size.SMALL, Enums$Size.MEDIUM, Enums$Size.LARGE));
    // The cast only picks the overload taking an instrument; null is passed as that instrument.
    if (ServiceManager.showBidAskPrice((MWInstrument) null))
      addLabeledRow("", createSettingCheckBox(AppSettings.getPreferences(), "bsPrice", "LBL_SHOW_BA_PRICE"));
    addLabeledRow("", createSettingCheckBox(AppSettings.getPreferences(), "bsSpread", "LBL_SHOW_BA_SPREAD"));
    if (ServiceManager.supportsRoll())
      addLabeledRow("", createSettingCheckBox(AppSettings.getPreferences(), "bsRoll", "LBL_SHOW_BA_ROLL"));
    if (ServiceManager.supportsActiveContract())
      addLabeledRow("", createSettingCheckBox(AppSettings.getPreferences(), "showActiveContract", "LBL_SHOW_ACTIVE_CONTRACT"));
  }

  @Override
  protected void saveChanges()
  {
    super.saveChanges();
    AppSettings.notifyConfigChanged(Enums$ConfigOption.BUY_SELL);
  }
}
