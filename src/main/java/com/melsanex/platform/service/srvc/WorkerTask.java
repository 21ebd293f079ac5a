package com.melsanex.platform.service.srvc;

/**
 * Work a service or delegate runs on a worker thread and waits for (runTask): a fetch whose
 * checked failure (of type E, e.g. MWException) reaches the caller, which retries or reports it.
 */
@FunctionalInterface
public interface WorkerTask<E extends Exception> {
  void run() throws E;
}
