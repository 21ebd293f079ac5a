package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickUpdate;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.TestWorkspace;

/** Watch lists: a list is made, instruments added, a tick updates the rows, and the list is saved and read back. */
class WatchListsTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "wltest"); }

  @Test
  void listTicksAndSaveRoundTrip() throws Exception {
    MWInstrument es = MWInstrument.create(new MWInstrument("ESZ4", Enums$InstrumentType.FUTURE, "CME", "USD"));
    MWInstrument aapl = MWInstrument.create(new MWInstrument("AAPL", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    WatchList wl = new WatchList("Mine");
    WatchLists.create(wl);
    wl.add(es);
    wl.add(new WLSection("Stocks"));
    wl.add(aapl);
    wl.add(es); // already held: ignored
    assertEquals(3, wl.getEntries().size());

    WLEntry row = wl.getEntries().get(0);
    List<PropertyChangeEvent> events = new ArrayList<>();
    row.addPropertyChangeListener(events::add);
    TickUpdate u = new TickUpdate(row.getTicker());
    u.lastPrice = 5012.25f; u.bidPrice = 5012f; u.askPrice = 5012.5f; u.tradeSize = 3; u.trade = true;
    u.update(row.getTicker(), null);
    assertEquals(5012.25f, (Float) row.getProperty("lastPrice"));
    assertEquals(5012f, (Float) row.getProperty("bidPrice"));
    assertTrue(events.stream().anyMatch(e -> "lastPrice".equals(e.getPropertyName())), "the row hears the tick");

    WatchLists.save();
    File f = Workspace.findFile(ServiceManager.getWorkspace(), "watchlists");
    assertTrue(f.exists(), f.toString());
    WatchLists.read();
    WatchList back = WatchLists.byName("Mine");
    assertNotNull(back);
    assertNotSame(wl, back);
    assertEquals(wl.getId(), back.getId());
    assertEquals(3, back.getEntries().size());
    assertEquals(es.getKey(), back.getEntries().get(0).getTicker().getKey());
    assertEquals("Stocks", ((WLSection) back.getEntries().get(1)).getName());
    assertEquals(aapl.getKey(), back.getEntries().get(2).getTicker().getKey());
  }

  @Test
  void replaceKeepsTheListObjectAndTakesOnlyTheNewRows() {
    MWInstrument nq = MWInstrument.create(new MWInstrument("NQZ4", Enums$InstrumentType.FUTURE, "CME", "USD"));
    MWInstrument cl = MWInstrument.create(new MWInstrument("CLZ4", Enums$InstrumentType.FUTURE, "NYMEX", "USD"));
    WatchList old = new WatchList("Restored");
    old.add(nq);
    WatchLists.create(old);
    WatchList restored = new WatchList("Restored");
    restored.add(cl);
    assertSame(old, WatchLists.replace(restored));
    assertEquals(List.of(cl.getKey()), old.getTickers().stream().map(Ticker::getKey).toList());
  }

  @Test
  void unreadableFileLeavesNoStaleLists() throws Exception {
    WatchLists.create(new WatchList("Stale"));
    File f = Workspace.findFile(ServiceManager.getWorkspace(), "watchlists");
    java.nio.file.Files.writeString(f.toPath(), "[{\"name\": \"Broken\", \"entries\": [");
    WatchLists.read();
    assertNull(WatchLists.byName("Stale"));
    assertNull(WatchLists.byName("Broken"));
  }
}
