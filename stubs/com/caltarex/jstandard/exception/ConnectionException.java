// Stand-in for com.caltarex.jstandard.exception.ConnectionException of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): why a
// connection failed.
package com.caltarex.jstandard.exception;

public class ConnectionException extends Exception {
  public ConnectionException(String message) {
    super(message);
  }

  public ConnectionException(String message, Throwable cause) {
    super(message, cause);
  }
}
