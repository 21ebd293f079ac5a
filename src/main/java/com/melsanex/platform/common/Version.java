package com.melsanex.platform.common;

import app.licensing.AppSettings;

/**
 * <p>The version of the program</p>
 * The version is the Implementation-Version of the program's jar manifest; the version of this
 * release (5.1.4, client version 514 as sent to the update server) when run without one.
 */
public class Version
{
  private Version() { }

  /** The version of this release */
  public static final String RELEASE = "5.1.4";

  /** The version shown to the user and written to the log */
  public static String getVersion() {
    String v = Version.class.getPackage() == null ? null : Version.class.getPackage().getImplementationVersion();
    return v == null || v.isEmpty() ? RELEASE : v;
  }

  /** Same as getVersion */
  public static String current() { return getVersion(); }

  /** The id of this machine, as the license server knows it */
  public static String getMachineId() { return AppSettings.getMachineId(); }
}
