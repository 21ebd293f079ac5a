package com.melsanex.platform.common;

import com.melsanex.common.util.Agent;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads study classes and their resource bundles from a studies folder or jar. findClassByName
 * looks in the plugin's own folder first (so a study compiled again is read from its new class
 * file); other lookups go to the parent first, as usual. A class neither has comes from the
 * extension jars (the studies folder's ext/ jars, Agent).
 */
public class PluginClassLoader extends URLClassLoader
{
  public PluginClassLoader(URL[] urls)
  {
    super(urls);
  }

  public PluginClassLoader(URL[] urls, ClassLoader parent)
  {
    super(urls, parent);
  }

  /** The class of the name as this loader has it, read from the plugin's own folder or jar when not loaded yet */
  public Class<?> findClassByName(String name) throws ClassNotFoundException
  {
    synchronized (getClassLoadingLock(name)) {
      Class<?> c = findLoadedClass(name);
      return c != null ? c : findClass(name);
    }
  }

  @Override
  protected Class<?> findClass(String name) throws ClassNotFoundException
  {
    try {
      return super.findClass(name);
    }
    catch (ClassNotFoundException notInPlugin) {
      return Agent.loadExtensionClass(name);
    }
  }
}
