package events;

/**
 * A change of a broker connection's state, e.g. "Disconnected".
 */
public class StatusEvent {
  private final String status;

  public StatusEvent(String status) {
    this.status = status;
  }

  public String getStatus() { return status; }

  @Override
  public String toString() { return "StatusEvent " + status; }
}
