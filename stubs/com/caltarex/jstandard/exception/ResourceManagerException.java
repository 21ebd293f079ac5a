// Stand-in for com.caltarex.jstandard.exception.ResourceManagerException of the vendor's market
// data API (jstandard; not served by Maven Central). Written from the program's callers
// (caltarex/): a manager could not start connecting.
package com.caltarex.jstandard.exception;

public class ResourceManagerException extends Exception {
  public ResourceManagerException(String message, Throwable cause) {
    super(message, cause);
  }
}
