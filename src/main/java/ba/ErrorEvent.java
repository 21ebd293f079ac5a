package ba;

/**
 * An error a broker delegate reports to its host, e.g. "WebSocket disconnected".
 */
public class ErrorEvent {
  private final String message;

  public ErrorEvent(String message) {
    this.message = message;
  }

  public String getMessage() { return message; }

  @Override
  public String toString() { return "ErrorEvent " + message; }
}
