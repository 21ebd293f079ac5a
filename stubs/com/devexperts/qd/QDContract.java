// Stand-in for com.devexperts.qd.QDContract of the QD library (not served by Maven Central): the
// kinds of data a record is delivered under.
package com.devexperts.qd;

public enum QDContract { TICKER, STREAM, HISTORY }
