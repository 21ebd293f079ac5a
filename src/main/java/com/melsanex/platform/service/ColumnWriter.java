package com.melsanex.platform.service;

import app.bars2.TickData;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A column of a tick file: its id, its size in bytes, and how a tick's value is written to it.
 */
class ColumnWriter {
  @FunctionalInterface
  interface Writer {
    void write(TickData tick, DataOutputStream out) throws IOException;
  }

  final short id;
  final short size;
  final Writer writer;

  ColumnWriter(short id, short size, Writer writer) {
    this.id = id;
    this.size = size;
    this.writer = writer;
  }
}
