package com.melsanex.platform.service.srvc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A service's requests are held back once a window holds its limit, and pass again in a new one. */
class RateLimiterTest {

  @Test
  void pausesAtTheLimitUntilTheWindowEnds() {
    RateLimiter limiter = new RateLimiter(400, 3);
    long start = System.currentTimeMillis();
    limiter.acquire();
    limiter.acquire();
    assertTrue(System.currentTimeMillis() - start < 300);
    limiter.acquire();
    assertTrue(System.currentTimeMillis() - start >= 350);

    long next = System.currentTimeMillis();
    limiter.acquire();
    assertTrue(System.currentTimeMillis() - next < 300);
  }
}
