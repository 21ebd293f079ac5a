// Stand-in for com.devexperts.io.ByteArrayInput of the QD library (not served by Maven Central):
// a byte array read as a data input stream, the input of BinaryQTPParser.
package com.devexperts.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class ByteArrayInput extends DataInputStream {
  public ByteArrayInput(byte[] bytes) {
    super(new ByteArrayInputStream(bytes));
  }
}
