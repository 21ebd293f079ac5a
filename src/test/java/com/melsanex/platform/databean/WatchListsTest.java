package com.melsanex.platform.databean;

import static org.junit.jupiter.api.Assertions.*;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.licensing.AppSettings;
import app.ui.StudySettingsEntry;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums$CustomColumnType;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$DockLayout;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$PageType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickUpdate;
import com.melsanex.platform.ui.console.DockableWindow;
import com.melsanex.platform.ui.console.SymbolStack;
import com.melsanex.platform.ui.component.TickerChip;
import com.melsanex.platform.ui.console.dock.WatchListDock;
import com.melsanex.platform.databean.cell.UpDownCell;
import com.melsanex.platform.ui.watchlist.CustomColumnEditDialog;
import com.melsanex.platform.ui.watchlist.CustomColumnsDialog;
import com.melsanex.platform.ui.watchlist.WatchListDialog;
import export.SymbolDialog;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.StudyRun;
import testsupport.TestWorkspace;

/**
 * Watch lists: a list is made, instruments added, a tick updates the rows, and the list is saved and
 * read back; in the console (behind the licence check: the edition set in memory) the menu makes a
 * list and shows it in a tab, whose action adds a symbol.
 */
class WatchListsTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() {
    TestWorkspace.startProgram(dir, "wltest", Enums$ServiceType.TRADEKING);
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL);
  }

  @Test
  void theMenuMakesANamedListInATabAndTheTabAddsSymbols() throws Exception {
    DockableWindow console = Fx.opened(DockableWindow.class, () -> {
      DockableWindow w = new DockableWindow();
      w.getDockPane().addPage(w.createPage(Enums$PageType.CHART, Enums$DockLayout.CHART1, "Home", SymbolStack.newSymbolStack().withSymbols(List.of())));
      w.getDockPane().selectPage(w.getDockPane().getPages().get(0));
      w.show();
    });
    WatchListDialog dialog = Fx.opened(WatchListDialog.class, () -> console.actionMap.getControl(Action.NEW_WATCH_LIST).fire(new ActionEvent()));
    Button ok = Fx.call(() -> (Button) dialog.getScene().getRoot().lookupAll(".button").stream().filter(b -> ((Button) b).isDefaultButton()).findFirst().get());
    TextField name = Fx.call(() -> (TextField) dialog.getScene().getRoot().lookup(".text-field"));
    Fx.run(() -> name.setText("  "));
    assertTrue(Fx.call(ok::isDisable), "a blank name is refused");
    Fx.run(() -> { name.setText("Tech"); ok.fire(); });
    WatchList tech = WatchLists.byName("Tech");
    assertNotNull(tech);
    Fx.waitFor(() -> console.getDockPane().getCurrentPage().findActiveStation().getActiveDockable() instanceof WatchListDock);
    WatchListDock tab = Fx.call(() -> (WatchListDock) console.getDockPane().getCurrentPage().findActiveStation().getActiveDockable());
    assertSame(tech, tab.getWatchList());

    Button add = Fx.call(() -> (Button) tab.getControls().stream().filter(n -> n instanceof Button && ((Button) n).getTooltip() != null
        && ((Button) n).getTooltip().getText().equals(tab.translate("ADD_SYMBOL"))).findFirst().get());
    SymbolDialog symbol = Fx.opened(SymbolDialog.class, add::fire);
    MWInstrument aapl = MWInstrument.create(new MWInstrument("AAPL", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    Fx.run(() -> { symbol.setInstrument(aapl); symbol.getOkButton().fire(); });
    Fx.waitFor(() -> tech.containsKey(aapl.getKey()));
    Fx.run(() -> { console.close(); console.destroy(); });
  }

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

  /** A custom column as its dialog saves it (MA(3) of daily bars) shows the study's value in the row of a watch list tab. */
  @Test
  void aCustomColumnShowsItsStudysValueInTheRows() throws Exception {
    MWInstrument msft = MWInstrument.create(new MWInstrument("MSFT", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    BarSize day = BarSize.getBarSize(1440);
    long today = System.currentTimeMillis() / 86400000L * 86400000L;
    List<BaseBar> bars = new ArrayList<>();
    for (int i = 0; i < 30; i++) bars.add(new OhlcBar(day, today - (30 - i) * 86400000L, 101 + i, 99 + i, 100 + i, 100 + i, 1000));
    HistData.importBars(msft, bars, false);
    StudySettingsEntry ma = StudyRun.pick("ID_MA", "period", 3);
    CustomColumn column = new CustomColumn();
    column.setName("MA3");
    column.setType(Enums$CustomColumnType.STUDY_VALUE);
    column.setStudy(ma);
    column.setStudyValue(ma.getStudy().getRuntimeDescriptor().findExportedValue("MA"));
    column.setStudyBarSize(day);
    column.updateOrCreate();
    WatchList list = new WatchList("Custom");
    WatchLists.create(list);
    list.add(msft);
    WatchListDock tab = Fx.call(() -> new WatchListDock(list));
    WLEntry row = list.getEntries().get(0);
    Fx.waitFor(() -> row.getProperty(column.getId()) != null);
    assertEquals(128, ((Number) row.getProperty(column.getId())).doubleValue(), 1e-9); // closes 127, 128, 129
    Fx.run(tab::destroy);
  }

  /**
   * A study column whose study was not restored (as fromJSON leaves it when the study is no longer
   * there), edited from Manage Custom Columns: OK keeps the dialog open until a study is chosen
   * rather than failing on the missing study.
   */
  @Test
  void editingAStudyColumnWithoutItsStudyKeepsTheDialogOpenOnOk() throws Exception {
    CustomColumn column = new CustomColumn();
    column.setName("Lost study");
    column.setType(Enums$CustomColumnType.STUDY_VALUE);
    column.updateOrCreate();
    CustomColumnsDialog manage = Fx.opened(CustomColumnsDialog.class, () -> new CustomColumnsDialog().show());
    CustomColumnEditDialog edit = Fx.opened(CustomColumnEditDialog.class, () -> {
      ((ListView) manage.getScene().getRoot().lookup(".list-view")).getSelectionModel().select(column);
      Fx.button(manage, "BTN_EDIT").fire();
    });
    Fx.run(() -> edit.getOkButton().fire());
    assertTrue(Fx.call(edit::isShowing));
    assertNull(column.getStudy());
    Fx.run(() -> { Fx.button(edit, "BTN_CANCEL").fire(); manage.close(); CustomColumn.delete(column); });
  }

  /** A buy/sell list's chip shows the last trade of a burst, though it came within 200 ms of the chip's refresh and none followed. */
  @Test
  void aChipShowsTheLastTradeOfABurst() throws Exception {
    Globals.startUpdater(200); // as Startup.load starts it
    LiveTicker ym = LiveTicker.get(MWInstrument.create(new MWInstrument("YMZ4", Enums$InstrumentType.FUTURE, "CBOT", "USD")));
    TickerChip chip = Fx.call(() -> new TickerChip(ym, true));
    Label label = Fx.find(chip, Label.class);
    for (float price : new float[] {39000, 39001}) {
      TickUpdate u = new TickUpdate(ym);
      u.lastPrice = price; u.tradeSize = 1; u.trade = true;
      u.update(ym, null);
      Fx.run(() -> {}); // the refresh the tick started has run
    }
    Fx.waitFor(() -> label.getText().equals("YMZ4 " + ym.format(39001f)));
    Fx.run(chip::destroy);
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
  void anOlderXmlListKeepsItsInstrumentsUnderTheirSections() throws Exception {
    File f = Workspace.findFile(ServiceManager.getWorkspace(), "watchlists");
    java.nio.file.Files.writeString(f.toPath(), "<watchlists><wl_wrapper><watchlist name=\"Older\"><section name=\"Metals\"/>"
        + "<instrument symbol=\"GCZ4\" type=\"FUTURE\" exchange=\"COMEX\" currency=\"USD\"/><section name=\"Stocks\"/>"
        + "<instrument symbol=\"IBM\" exchange=\"NYSE\" currency=\"USD\"/></watchlist></wl_wrapper></watchlists>");
    WatchLists.read();
    assertEquals(List.of("Metals", "GCZ4", "Stocks", "IBM"), WatchLists.byName("Older").getEntries().stream()
        .map(e -> e instanceof WLSection ? ((WLSection) e).getName() : e.getTicker().getInstrument().getSymbol()).toList());
  }

  @Test
  void upAndDownColorsAreValidCssWhereTheDecimalSeparatorIsAComma() throws Exception {
    java.util.Locale locale = java.util.Locale.getDefault();
    java.util.Locale.setDefault(java.util.Locale.GERMANY);
    try {
      String style = Fx.call(() -> new UpDownCell(null, 0f, null) { { updateItem(1.5, false); } }.getStyle());
      assertTrue(style.matches("-fx-text-fill: rgba\\(\\d+,\\d+,\\d+,[\\d.]+\\);"), style);
    }
    finally { java.util.Locale.setDefault(locale); }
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
