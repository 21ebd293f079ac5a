package bb;

import com.melsanex.platform.databean.Position;

/**
 * A request to close a position by its ticket (ServiceManager.closePosition), as position-based
 * accounts close them.
 */
public class ClosePositionRequest {
  private final Position position;

  public ClosePositionRequest(Position position) {
    this.position = position;
  }

  public Position getPosition() { return position; }

  @Override
  public String toString() { return "ClosePositionRequest " + position; }
}
