package app.drawing;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Trade;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.graph.TradeMarker;

/**
 * The drawing of one completed trade on the chart: from its entry to its exit. It is shown for
 * the trade and never selected or saved by the user.
 */
public class TradeDrawing extends ComponentModel {
  private Trade trade;

  public TradeDrawing() {
  }

  /** trade must be non-null; its entry and exit place the drawing. */
  public TradeDrawing(Trade trade) {
    this.trade = trade;
    setCoordinate(Enums$Coordinate.START, new LinkedPosition(trade.getEntryTime(), trade.getEntryPrice()));
    setCoordinate(Enums$Coordinate.END, new LinkedPosition(trade.getExitTime(), trade.getExitPrice()));
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public String getType() {
    return "trade";
  }

  @Override
  public Figure createFigure(DrawableArea g) {
    return new TradeMarker(this, (Graph) g);
  }

  public Trade getTrade() {
    return trade;
  }
}
