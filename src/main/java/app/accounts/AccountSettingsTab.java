package app.accounts;

import com.melsanex.platform.sdk.common.SettingsBase;

/** The DOM preferences' custom trade panel tab (see ChartController). */
public class AccountSettingsTab extends ChartController {
  public AccountSettingsTab(SettingsBase settings) {
    super(settings);
  }
}
