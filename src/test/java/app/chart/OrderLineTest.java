package app.chart;

import static app.chart.ChartFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import chart.MainGraph;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.component.graph.OrderProxyFigure;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** A working order of a replay account on the chart (ChartFixture): its order line, dragged, moves the order, which then fills at its new price. */
@ExtendWith(ChartFixture.class)
class OrderLineTest {
  static OrderProxyFigure line(MainGraph mg, MWOrder order) {
    for (Object f : mg.getSecondaryFigures())
      if (f instanceof OrderProxyFigure && order.getOrderId().equals(((OrderProxyFigure) f).getOrderId())) return (OrderProxyFigure) f;
    return null;
  }

  @Test
  void draggingTheOrderLineMovesTheOrder() throws Exception {
    ReplayAccount account = TestWorkspace.replayAccount();
    LiveTicker ticker = LiveTicker.get(inst);
    ticker.update(TickType.LAST_PRICE, 105f);
    CompositeGraph cg = openChart();
    MainGraph mg = cg.getMainGraph();
    MWOrder buy = OrderDirectory.createLimitOrder(account.getAccountID(), ticker, Enums$OrderAction.BUY, Enums$TIF.DAY, 10, 104);
    ServiceManager.submitOrder(buy, null);
    Fx.waitFor(() -> line(mg, buy) != null);

    Fx.run(() -> {
      OrderProxyFigure line = line(mg, buy);
      double x = mg.getPlotBounds().getCenterX(), y = mg.toY(103);
      line.beginEdit();
      line.startMove(new java.awt.geom.Point2D.Double(x, y));
      line.onMouseRelease(new MouseEvent(MouseEvent.MOUSE_RELEASED, x, y, x, y, MouseButton.PRIMARY, 1,
          false, false, false, false, false, false, false, false, false, false, null));
    });
    for (int i = 0; i < 100 && buy.getLimitPrice() == 104f; i++) Thread.sleep(20);
    assertEquals(103f, buy.getLimitPrice(), "the order is modified to the price it was dragged to");
    ticker.update(TickType.LAST_PRICE, 103.5f);
    assertTrue(buy.isActive(), "no fill at its old price");
    ticker.update(TickType.LAST_PRICE, 103f);
    assertTrue(buy.isFilled());
    assertEquals(103f, buy.getAvgFillPrice());
  }
}
