/*
 * Loads the key/value pairs of a named resource bundle for a locale into a Properties map when the
 * object is built, and getProperties hands that map out. A bundle that cannot be found leaves the
 * map empty instead of failing the constructor. isModified compares the file's modification time
 * with the time recorded at the last load, and it reports false while no file is set.
 */
package com.melsanex.common.util;

import com.melsanex.common.CommonUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

public class LocalizedProperties
{
  public LocalizedProperties(String bundleName, Locale locale)
  {
    // Properties are always read from the resource bundle; the file lookup is disabled
    if (true)
    {
      properties = new java.util.Properties();
      try
      {
        // getBundle applies the usual locale fallback, and getKeys also lists keys inherited from
        // parent bundles, so the map holds the most specific value found for each key.
        ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);
        Enumeration en = rb.getKeys();
        while (en.hasMoreElements())
        {
          Object e = en.nextElement();
          // Values are stored as the bundle's objects, not converted to strings.
          properties.put(e, rb.getObject(e.toString()));
        }
      }
      catch (MissingResourceException ex)
      {
      }
    }
    else
    {
      var baseName = CommonUtil.replace(bundleName, ".", File.separator);
      var localizedName = baseName+"_"+locale+".properties";
      var files = CommonUtil.findFile(localizedName, "");
      if (files != null)
      {
        file = files;
      }
      else
      {
        file = CommonUtil.findFile(baseName+".properties", "");
      }
    }
  }

  public Map getProperties()
  {
    // Once a map exists it is returned as is, without looking at any file.
    if (properties != null) return properties;

    // Allow for changes in language/country values in properties files
    // during runtime
    if (file.lastModified() != lastModified)
    {
      properties = new java.util.Properties();
      BufferedInputStream is = null;
      try
      {
        is = new BufferedInputStream(new FileInputStream(file));
        properties.load(is);
        lastModified = file.lastModified();
      }
      catch (Throwable ex)
      {
      }
      finally
      {
        CommonUtil.closeQuietly((Closeable)is);
      }
    }
    return properties;
  }

  public final boolean isModified()
  {
    return file != null && file.lastModified() != lastModified;
  }

  private java.util.Properties properties = null;
  private File file = null;
  private long lastModified = 0;
}
