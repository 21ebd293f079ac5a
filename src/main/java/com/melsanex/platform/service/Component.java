package com.melsanex.platform.service;

/**
 * A message queued for a MessageConsumer, with the time it was posted.
 */
class Component {
  final Object message;
  final long time = System.currentTimeMillis();

  Component(Object message) {
    this.message = message;
  }
}
