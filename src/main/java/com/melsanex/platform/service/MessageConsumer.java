/*
 * Runs a bounded message queue drained by a fixed set of worker threads. post enqueues each
 * message with its arrival time, and each worker takes messages and hands them to process, which
 * subclasses override. start must be called before anything is handled, and it does nothing while
 * workers exist; stop interrupts the workers and drops pending messages, which lets start run
 * again. A full queue never blocks the poster.
 */
package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageConsumer {
  /**
   * Every constructor replaces this initial value.
   */
  private int threadCount = 3;
  private Thread[] workers;
  private boolean stopped = false;
  private BlockingQueue queue;
  private String name;
  private long lastWarningTime = 0;

  /** Consumer constructor. Default queue size and threadCount - 20K messages, 1 thread */
  protected MessageConsumer(String name) {
    this(name, 20000, 1);
  }

  /** Consumer constructor
   * @param name - A thread name prefix that will be used
   * @param queueSize - The maximum number of messages to hold in memory
   * @param threadCount - The number of worker threads
   */
  protected MessageConsumer(String name, int queueSize, int threadCount) {
    this.name = name;
    queue = new LinkedBlockingQueue(queueSize);
    this.threadCount = threadCount;
  }

  public void post(Object msg) {
    try {
      // offer never blocks. When it fails, the new message is not queued, and the queue is emptied
      // only if its oldest entry has waited more than 5000 ms.
      if (!queue.offer(new Component(msg))) {
        Component head = (Component)queue.peek();
        long age = System.currentTimeMillis() - head.time;
        if (age > 5000) {
          CommonUtil.log.warning("Consumer::post() Queue is full!. Age is greater than 5 seconds, clearing queue: " + age);
          queue.clear();
        }
        if (System.currentTimeMillis() - lastWarningTime > 60000) {  // warning message at most every 60 seconds
          CommonUtil.log.warning("Consumer::post() unable to post message! queue size: " + queue.size() + " remaining: " + queue.remainingCapacity());
          try {
            // Failures from the thread dump are swallowed, so a diagnostic problem cannot break
            // posting.
            CommonUtil.dumpThreads();
          }
          catch(Exception e) {}
          lastWarningTime = System.currentTimeMillis();
        }
      }
    }
    catch(Throwable err) {
      err.printStackTrace();
    }
  }

  public void start() {
    if (workers != null) return;
    // Messages left over from a previous run are discarded before the workers start.
    queue.clear();
    stopped = false;
    workers = new Thread[threadCount];
    for(int i=0;i<threadCount;i++) {
      workers[i] = CommonUtil.startThread(name+(i+1), () -> runWorker());
    }
  }

  public void stop() {
    stopped = true;
    if (workers != null) {
      for(Thread t : workers) {
        t.interrupt();
      }
      workers = null;
    }
    queue.clear();
  }

  /**
   * take blocks until a message arrives. An interrupt from stop ends the loop, and so does a stop
   * noticed after a message is processed; other errors are printed, and the worker carries on
   * unless stopped.
   */
  private void runWorker() {
    while(true) {
      Component component = null;
      try {
        component = (Component)queue.take();
        if (component == null) continue;
        process(component.message, component.time);
        if (stopped) return;
      }
      catch(InterruptedException e) {
        break;
      }
      catch(Throwable err) {
        if (stopped) return;
        err.printStackTrace();
      }
    }
  }

  protected void process(Object message, long ts) {}  // Override
  
  public void clearQueue() {
    queue.clear();
  }
}
