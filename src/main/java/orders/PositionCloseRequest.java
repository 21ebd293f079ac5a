package orders;

import com.melsanex.platform.databean.Position;

/**
 * A request to close a whole position at market, as the positions table's close button sends it
 * (ServiceManager.submitCloseOrder takes the position from getPosition).
 */
public class PositionCloseRequest
{
  private final Position position;

  public PositionCloseRequest(Position position)
  {
    this.position = position;
  }

  public Position getPosition() { return position; }
}
