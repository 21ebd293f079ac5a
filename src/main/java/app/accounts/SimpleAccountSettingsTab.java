package app.accounts;

import com.melsanex.platform.sdk.common.SettingsBase;

/** The DOM preferences' trade tab without custom trade panels (see StandardTradeTab). */
public class SimpleAccountSettingsTab extends StandardTradeTab {
  public SimpleAccountSettingsTab(SettingsBase settings) {
    super(settings);
  }
}
