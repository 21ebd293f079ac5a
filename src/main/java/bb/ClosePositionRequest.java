package bb;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderAction;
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

  /** The closing order as the user confirms it: the side that flattens the position and its size, e.g. "Sell 5" for 5 long */
  public String getText() {
    float qty = position.getQuantity();
    Enums$OrderAction action = qty < 0 ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
    return action + " " + CommonUtil.formatNumber(Math.abs(qty));
  }

  @Override
  public String toString() { return "ClosePositionRequest " + position; }
}
