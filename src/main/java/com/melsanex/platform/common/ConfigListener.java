package com.melsanex.platform.common;

/**
 * <p>Told when a group of application settings has changed</p>
 * Listeners register with AppSettings.addConfigListener and get the option whose settings changed.
 */
@FunctionalInterface
public interface ConfigListener
{
  /** Called after the settings of the given option have been changed */
  void updated(Enums$ConfigOption option);
}
