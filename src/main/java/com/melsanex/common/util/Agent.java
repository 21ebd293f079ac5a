package com.melsanex.common.util;

import java.lang.instrument.Instrumentation;
import java.util.jar.JarFile;

/**
 * Adds jar files (extensions) to the running class path. The JVM hands the agent its
 * Instrumentation when the program's jar names this class as its Launcher-Agent-Class (or
 * Premain-Class with -javaagent).
 */
public class Agent
{
  private static volatile Instrumentation instrumentation;

  public static void premain(String args, Instrumentation inst) { instrumentation = inst; }
  public static void agentmain(String args, Instrumentation inst) { instrumentation = inst; }

  /** Adds the jar to the system class loader's search path */
  public static void appendJarFile(JarFile jar) {
    Instrumentation inst = instrumentation;
    if (inst == null) throw new IllegalStateException("The program was not started with its agent; unable to load " + jar.getName());
    inst.appendToSystemClassLoaderSearch(jar);
  }
}
