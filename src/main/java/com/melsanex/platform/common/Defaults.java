package com.melsanex.platform.common;

import app.licensing.AppSettings;

import obnovia.ObnoViaSettings;

/**
 * Hands out the settings a new component starts with, taken from the stored defaults
 * (AppSettings.getDefaults, which the components' preferences dialogs save and reset).
 */
public final class Defaults
{
  private static final Defaults INSTANCE = new Defaults();

  private Defaults() {}

  public static Defaults get() { return INSTANCE; }

  /** New settings for a time and sales panel, loaded from the stored defaults */
  public ObnoViaSettings getObnoViaSettings() {
    ObnoViaSettings settings = new ObnoViaSettings();
    settings.fromJson(AppSettings.getDefaults().toJson());
    return settings;
  }
}
