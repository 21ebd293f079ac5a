/*
 * Limits how many callers pass acquire within a fixed time window, and sleeps out the rest of the
 * window when the limit is hit. acquire is synchronized, so a caller that is sleeping holds the
 * lock and later callers wait behind it.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;

/**
 * Basic rate limiter class.
 */
public class RateLimiter {
    long windowStart = 0;
    int requestCount, windowMillis, maxRequests;

    public RateLimiter(int windowMillis, int maxRequests) {
        this.windowMillis = windowMillis;
        this.maxRequests = maxRequests;
    }

    public synchronized void acquire() {
        long now = System.currentTimeMillis();
        // Example with a 1000 ms window and a maximum of 5: the first call opens a window with
        // count 1, calls two to four pass, and the fifth within the window reaches 5, sleeps for
        // the time left, then starts a new window counting itself as 1.
        if (now > windowStart + windowMillis) { // reset window
            requestCount = 1;
            windowStart = now;
        } else {
            requestCount++;
            long elapsed = now - windowStart;
            if (requestCount >= maxRequests) {
                long pause = (windowMillis - elapsed);
                CommonUtil.logger.info("Service::RateLimiter() too many requests, pausing: " + pause + " ms");
                try {
                    Thread.sleep(pause);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                windowStart = System.currentTimeMillis();
                requestCount = 1;
            }
        }
    }
}
