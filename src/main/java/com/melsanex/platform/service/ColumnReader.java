package com.melsanex.platform.service;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads one column of a tick record into the tick being built.
 */
@FunctionalInterface
interface ColumnReader {
  void read(TickBuilder builder, DataInputStream in) throws IOException;
}
