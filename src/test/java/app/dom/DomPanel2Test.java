package app.dom;

import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.TickUpdate;

import com.melsanex.common.ui.UIUtil;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** The DOM ladder: a depth update of the instrument's book fills the bid and ask sizes of the rows by price, and their changes. */
class DomPanel2Test {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "domtest"); }

  private static DomRow row(DomTable t, float price) {
    for (DomRow r : (List<DomRow>) t.getRows()) if (r.price == price) return r;
    fail("no row at " + price + " in " + t.getRows());
    return null;
  }

  @Test
  void depthUpdateFillsTheLadder() throws Exception {
    MWInstrument es = new MWInstrument("ESH5", Enums$InstrumentType.FUTURE, "CME", "USD");
    es.setMinTick(0.25);
    MWInstrument instr = MWInstrument.create(es);
    LiveTicker ticker = LiveTicker.get(instr);
    TickUpdate q = new TickUpdate(ticker);
    q.bidPrice = 100f; q.askPrice = 100.25f; q.lastPrice = 100.25f; q.bidSize = 10; q.askSize = 15;
    q.update(ticker, null);

    DomPanel2 panel = Fx.call(() -> { DomPanel2 p = new DomPanel2(instr); p.setActive(true); return p; });
    DomTable table = panel.domModel;
    assertSame(ticker, table.ticker);
    assertFalse(table.getRows().isEmpty(), "the ladder has rows around the quote");

    LorviTia book = new LorviTia(ticker);
    book.addBid(100f, 10);
    book.addBid(99.75f, 20);
    book.addAsk(100.25f, 15);
    book.addAsk(100.5f, 25);
    ticker.notifyBookUpdate(book);

    BidColumn bid = new BidColumn(table);
    AskColumn ask = new AskColumn(table);
    assertEquals("10", bid.formatValue(row(table, 100f)));
    assertEquals("20", bid.formatValue(row(table, 99.75f)));
    assertEquals("15", ask.formatValue(row(table, 100.25f)));
    assertEquals("25", ask.formatValue(row(table, 100.5f)));
    assertEquals("", ask.formatValue(row(table, 100f)), "no offer at the bid");
    assertEquals("", bid.formatValue(row(table, 100.5f)), "no bid at the offer");

    // A depth change reaches the delta column of its own side, and each side's footer total.
    book.updateAsk(100.25f, 20);
    book.updateBid(100f, 13);
    Thread.sleep(2L * table.settings.getUpdateInterval()); // past the throttle of book updates
    ticker.notifyBookUpdate(book);
    assertEquals("5", new AskDeltaColumn(table).formatValue(row(table, 100.25f)));
    assertEquals("3", new BidChangeColumn(table).formatValue(row(table, 100f)));
    assertEquals("", new AskDeltaColumn(table).formatValue(row(table, 100f)), "no ask delta at the bid");
    assertEquals(45, table.volumeTracker.longCost, 1e-9, "the ask total");
  }

  @Test
  void orderCellDescribesItsActiveOrder() throws Exception {
    MWInstrument es = new MWInstrument("ESM5", Enums$InstrumentType.FUTURE, "CME", "USD");
    es.setMinTick(0.25);
    LiveTicker ticker = LiveTicker.get(MWInstrument.create(es));
    MWOrder working = new MWOrder("A1", "1", ticker, Enums$OrderAction.BUY, Enums$OrderType.LMT, Enums$OrderStatus.SUBMITTED);
    working.setLimitPrice(99.75f);
    Thread.sleep(5);
    MWOrder cancelled = new MWOrder("A1", "2", ticker, Enums$OrderAction.BUY, Enums$OrderType.STP, Enums$OrderStatus.CANCELED);
    cancelled.setLimitPrice(101f);

    OrderGroup g = new OrderGroup(new ArrayList<>(List.of(working, cancelled)), UIUtil.rect(0, 0, 100, 20));
    assertEquals(List.of(working), g.orders);
    assertEquals(99.75f, g.avgPrice);
    assertTrue(g.label.startsWith(Enums$OrderType.LMT + " "), g.label);
  }
}
