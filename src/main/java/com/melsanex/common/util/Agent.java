package com.melsanex.common.util;

import java.io.File;
import java.lang.instrument.Instrumentation;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.jar.JarFile;

/**
 * Adds jar files (extensions) to the running class path. The JVM hands the agent its
 * Instrumentation when the program's jar names this class as its Launcher-Agent-Class (or
 * Premain-Class with -javaagent); started without it, the jars join a class loader of their own
 * that the plugin (study) class loaders look in for what the class path does not have.
 */
public class Agent
{
  private static volatile Instrumentation instrumentation;

  /** The extension jars added while the program runs without its agent; its parent is the class path */
  private static final Extensions extensions = new Extensions();

  public static void premain(String args, Instrumentation inst) { instrumentation = inst; }
  public static void agentmain(String args, Instrumentation inst) { instrumentation = inst; }

  /** Adds the jar to the system class loader's search path, or without the agent to the extension jars */
  public static void appendJarFile(JarFile jar) throws MalformedURLException {
    Instrumentation inst = instrumentation;
    if (inst != null) inst.appendToSystemClassLoaderSearch(jar);
    else extensions.add(new File(jar.getName()).toURI().toURL());
  }

  /** The class of the name from the extension jars added without the agent */
  public static Class<?> loadExtensionClass(String name) throws ClassNotFoundException {
    return extensions.loadClass(name);
  }

  private static class Extensions extends URLClassLoader
  {
    Extensions() { super(new URL[0], Agent.class.getClassLoader()); }

    synchronized void add(URL url) { if (!Arrays.asList(getURLs()).contains(url)) addURL(url); }
  }
}
