package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The window scale (percent) and whether the system's default scale is used instead. They are
 * kept in appearance.properties of the working folder and take effect at the next start.
 */
public final class AppearanceSettings
{
  private AppearanceSettings() {}

  private static final String FILE_NAME = "appearance.properties";
  private static final String SCALE = "scale", USE_DEFAULT_SCALE = "useDefaultScale";

  private static Properties props;

  private static File getFile() { return new File(Workspace.getWorkingDir(), FILE_NAME); }

  private static synchronized Properties props() {
    if (props != null) return props;
    props = new Properties();
    File f = getFile();
    if (f.exists()) {
      try (InputStream in = new FileInputStream(f)) { props.load(in); }
      catch (Exception ex) { CommonUtil.log.warning("AppearanceSettings::load() error reading " + f + ": " + ex.getMessage()); }
    }
    return props;
  }

  /** The window scale in percent (100 when not set) */
  public static int getScale() {
    int scale = CommonUtil.toInt(props().getProperty(SCALE, "100"));
    return scale <= 0 ? 100 : scale;
  }

  public static synchronized void setScale(int percent) { props().setProperty(SCALE, String.valueOf(percent)); }

  /** True (the default) while the system's scale is used rather than getScale */
  public static boolean getUseDefaultScale() { return CommonUtil.toBoolean(props().getProperty(USE_DEFAULT_SCALE, "true")); }

  public static synchronized void setUseDefaultScale(boolean useDefault) { props().setProperty(USE_DEFAULT_SCALE, String.valueOf(useDefault)); }

  /** Writes the settings to their file */
  public static synchronized void save() {
    File f = getFile();
    try (OutputStream out = new FileOutputStream(f)) { props().store(out, null); }
    catch (Exception ex) { CommonUtil.log.warning("AppearanceSettings::save() error writing " + f + ": " + ex.getMessage()); }
  }
}
