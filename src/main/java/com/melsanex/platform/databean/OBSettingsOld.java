package com.melsanex.platform.databean;

/** The order book panel's settings as saved before they had a version (see OldSettings) */
public class OBSettingsOld extends OldSettings
{
  public void copyTo(Object settings) { copyToSettings(settings); }
}
