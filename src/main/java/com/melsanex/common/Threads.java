package com.melsanex.common;

/**
 * Starts named background threads.
 */
public class Threads
{
  /** Starts a daemon thread of the name running the task */
  public static Thread start(String name, Runnable task) { return CommonUtil.startThread(name, task); }
}
