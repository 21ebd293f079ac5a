package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The installation's configuration: config/platform.properties in the installation folder, with
 * system properties of the same names taking precedence.
 */
public final class PlatformConfig
{
  private PlatformConfig() {}

  private static Properties props;

  /** The configuration (read on first use) */
  public static synchronized Properties getProperties() {
    if (props == null) {
      Properties p = new Properties();
      File f = new File(new File(Workspace.getInstallDir(), "config"), "platform.properties");
      if (f.isFile()) {
        try (InputStream in = new FileInputStream(f)) {
          p.load(in);
        }
        catch (IOException ex) {
          CommonUtil.log.warning("PlatformConfig: unable to read " + f + ": " + ex);
        }
      }
      for (String name : p.stringPropertyNames()) {
        String sys = System.getProperty(name);
        if (sys != null) p.setProperty(name, sys);
      }
      props = p;
    }
    return props;
  }

  /** Forgets the configuration read, so the next use reads it again */
  public static synchronized void reload() { props = null; }

  /** Whether exchange names from connections are mapped to the platform's (property mapExchangeNames, default true) */
  public static boolean mapExchangeNames() {
    String v = System.getProperty("mapExchangeNames", getProperties().getProperty("mapExchangeNames", "true"));
    return Boolean.parseBoolean(v.trim());
  }
}
