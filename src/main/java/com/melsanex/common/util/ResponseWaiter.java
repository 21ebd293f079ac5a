package com.melsanex.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Collects the responses to one request until the last one arrives. finish completes the future
 * with the responses, or with the error set before it.
 */
public class ResponseWaiter<T>
{
  private final List<T> results = new ArrayList<>();
  private final CompletableFuture<List<T>> future = new CompletableFuture<>();
  private volatile String error;

  public synchronized void add(T response) { results.add(response); }

  public void setError(String error) { this.error = error; }
  /** The error the request ended with; null when none was set */
  public String getError() { return error; }

  /** The last response came: the future completes */
  public synchronized void finish() {
    if (error != null) future.completeExceptionally(new IllegalStateException(error));
    else future.complete(new ArrayList<>(results));
  }

  public boolean isFinished() { return future.isDone(); }

  public CompletableFuture<List<T>> getFuture() { return future; }

  /** The responses so far */
  public synchronized List<T> getResults() { return new ArrayList<>(results); }

  /** Waits (at most the time given, milliseconds) for the last response and returns them all */
  public List<T> awaitResults(long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
    return future.get(timeoutMs, TimeUnit.MILLISECONDS);
  }
}
