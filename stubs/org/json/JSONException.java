// Stand-in for org.json.JSONException of the forked org.json library the program was written
// against (that fork is not served by any registry). Thrown when JSON text cannot be parsed or a
// value cannot be read as the type asked for.
package org.json;

public class JSONException extends RuntimeException {
  public JSONException(String message) {
    super(message);
  }

  public JSONException(String message, Throwable cause) {
    super(message, cause);
  }
}
