package com.melsanex.platform.service;

import app.bars2.BaseBar;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A column of a bar file: its type, its size in bytes, and how a bar's value is written to it.
 */
class BarColumn {
  @FunctionalInterface
  interface Writer {
    void write(BaseBar bar, DataOutputStream out) throws IOException;
  }

  final short type;
  final short size;
  final Writer writer;

  BarColumn(short type, short size, Writer writer) {
    this.type = type;
    this.size = size;
    this.writer = writer;
  }
}
