// Stand-in for com.devexperts.qd.qtp.MessageConsumer of the QD library (not served by Maven
// Central): receives each data record BinaryQTPParser decodes, with the contract of its message.
package com.devexperts.qd.qtp;

import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;

public interface MessageConsumer {
  void processData(QDContract contract, RecordCursor cursor);
}
