// Stand-in for com.devexperts.qd.qtp.BinaryQTPParser of the QD library (not served by Maven
// Central): decodes binary data messages (as a history download returns them, after gunzip) into
// records of a data scheme and hands each to a MessageConsumer. The stand-in reads this framing:
//   message  := int length (bytes after it), byte type, payload
//   type 6   (describe records): short n, then n times: int id, UTF name, short fieldCount, then
//            fieldCount times: UTF fieldName, byte 'L' | 'D' | 'S'; adds the records to the scheme
//   type 15, 16, 17 (ticker, stream, history data): until the payload ends: UTF symbol (empty: the
//            previous symbol), int record id, then each field in record order as a long, a double
//            or a UTF string
//   other types are skipped. Ints, longs, doubles and UTF strings are as java.io.DataInput reads them.
package com.devexperts.qd.qtp;

import com.devexperts.io.ByteArrayInput;
import com.devexperts.qd.DataRecord;
import com.devexperts.qd.DataScheme;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

public class BinaryQTPParser {
  static final int DESCRIBE_RECORDS = 6, TICKER_DATA = 15, STREAM_DATA = 16, HISTORY_DATA = 17;

  private final DataScheme scheme;
  private DataInputStream in;

  public BinaryQTPParser(DataScheme scheme) {
    this.scheme = scheme;
  }

  public void setInput(ByteArrayInput input) {
    in = input;
  }

  /** Reads every message of the input, handing each data record to the consumer. */
  public void parse(MessageConsumer consumer) {
    try {
      while (true) {
        int length;
        try {
          length = in.readInt();
        }
        catch (EOFException ex) {
          return;
        }
        byte[] body = new byte[length];
        in.readFully(body);
        DataInputStream msg = new DataInputStream(new ByteArrayInputStream(body));
        int type = msg.readByte();
        switch (type) {
          case DESCRIBE_RECORDS: describe(msg); break;
          case TICKER_DATA: data(msg, QDContract.TICKER, consumer); break;
          case STREAM_DATA: data(msg, QDContract.STREAM, consumer); break;
          case HISTORY_DATA: data(msg, QDContract.HISTORY, consumer); break;
          default: break;
        }
      }
    }
    catch (IOException ex) {
      throw new UncheckedIOException("Corrupted QTP data", ex);
    }
  }

  private void describe(DataInputStream msg) throws IOException {
    int n = msg.readShort();
    for (int i = 0; i < n; i++) {
      int id = msg.readInt();
      String name = msg.readUTF();
      int nf = msg.readShort();
      List<String> names = new ArrayList<>();
      List<DataRecord.FieldType> types = new ArrayList<>();
      for (int f = 0; f < nf; f++) {
        names.add(msg.readUTF());
        char t = (char)msg.readByte();
        types.add(t == 'L' ? DataRecord.FieldType.LONG : t == 'D' ? DataRecord.FieldType.DOUBLE : DataRecord.FieldType.STRING);
      }
      scheme.addRecord(new DataRecord(id, name, names, types));
    }
  }

  private void data(DataInputStream msg, QDContract contract, MessageConsumer consumer) throws IOException {
    String symbol = null;
    while (msg.available() > 0) {
      String s = msg.readUTF();
      if (!s.isEmpty()) symbol = s;
      int id = msg.readInt();
      DataRecord r = scheme.getRecord(id);
      if (r == null) throw new IOException("Unknown record id " + id);
      Object[] values = new Object[r.getFieldCount()];
      for (int f = 0; f < values.length; f++) {
        switch (r.getFieldType(f)) {
          case LONG: values[f] = msg.readLong(); break;
          case DOUBLE: values[f] = msg.readDouble(); break;
          default: values[f] = msg.readUTF(); break;
        }
      }
      consumer.processData(contract, new RecordCursor(r, symbol, values));
    }
  }
}
