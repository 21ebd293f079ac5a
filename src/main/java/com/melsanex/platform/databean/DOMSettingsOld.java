package com.melsanex.platform.databean;

/** The DOM panel's settings as saved before they had a version (see OldSettings) */
public class DOMSettingsOld extends OldSettings
{
  public void copyTo(Object settings) { copyToSettings(settings); }
}
