package com.melsanex.platform.service.srvc;

/**
 * A request a service runs once its rate limit lets it (see KrakenService.runRateLimited). The
 * request may fail with any exception; an MWException reaches the caller as it is.
 */
@FunctionalInterface
public interface RateLimitedAction {
  void run() throws Exception;
}
