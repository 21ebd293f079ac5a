package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.SettingsBase;

/** The time and sales panel's settings as saved before they had a version (see OldSettings) */
public class TSSettingsOld extends OldSettings
{
  public void copyTo(SettingsBase settings) { copyToSettings(settings); }
}
