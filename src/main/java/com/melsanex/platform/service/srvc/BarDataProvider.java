package com.melsanex.platform.service.srvc;

/**
 * The throttle of a delegate's requests: at most the given number of requests in each window.
 */
public class BarDataProvider extends RateLimiter {
  public BarDataProvider(int windowMillis, int maxRequests) {
    super(windowMillis, maxRequests);
  }
}
