package com.melsanex.platform.service.srvc;

/**
 * A request a service runs on its request thread (ManagedService.submit): it sends the request and
 * keeps the reply. A failure is reported by the thread that waits for it.
 */
@FunctionalInterface
public interface RequestTask {
  void run() throws Exception;
}
