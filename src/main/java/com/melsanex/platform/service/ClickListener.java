package com.melsanex.platform.service;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads one column of a bar record into the bar row being built.
 */
@FunctionalInterface
interface ClickListener {
  void read(IntegerParameter row, DataInputStream in) throws IOException;
}
