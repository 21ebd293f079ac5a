package com.melsanex.platform.service;

/**
 * Listens to the order book (depth) of a ticker: called each time the book changed.
 */
@FunctionalInterface
public interface LorviTiaListener {
  void bookUpdate(LorviTia book);
}
