package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.platform.common.Enums$WatchListType;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.Flag;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.WLEntry;
import com.melsanex.platform.databean.WLSection;
import com.melsanex.platform.databean.WLTicker;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.FlaggedFormattedCustomColumn;
import com.melsanex.platform.ui.table.FormattedCustomColumn;
import com.melsanex.platform.ui.table.PlainCustomColumn;
import com.melsanex.platform.ui.table.PropertyBeanRow;
import com.melsanex.platform.ui.table.TableColumn2;
import com.melsanex.platform.ui.watchlist.FlagFilterButton;
import com.melsanex.platform.ui.watchlist.MergedTickOperation;

import export.SymbolDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.control.ContextMenu;

/**
 * A watch list shown as a console tab: its entries in a table, sections as header rows. The rows
 * are narrowed by the search text (symbols containing it) and the flag filter (instruments with
 * that flag); a collapsed section hides its tickers. While linked, a clicked ticker loads into the
 * window's linked charts. The tab's actions add a symbol to the list, export it to a .wml file and
 * import one (the imported list is shown). The factory saves the list, type, link, edit mode, filter, search, table
 * layout and collapsed sections.
 */
public class WatchListDock extends ConsoleDockable implements PropertyChangeListener, WatchListDockable {
  public WatchList watchList;
  /** The table layout, kept up to date by updateTableSettings before it is saved */
  public final AccountTableModel table;
  public final ObjectProperty<Enums$WatchListType> watchListType = new SimpleObjectProperty<>(Enums$WatchListType.TABLE);
  public final BooleanProperty linked = new SimpleBooleanProperty(false);
  public final BooleanProperty editMode = new SimpleBooleanProperty(false);
  public final ObjectProperty<Flag> filter = new SimpleObjectProperty<>();
  public final StringProperty search = new SimpleStringProperty("");
  /** The sections shown collapsed (true) */
  public final Map<WLSection, Boolean> collapsedSections = new LinkedHashMap<>();

  private final PropertyBeanRow tableView;
  /** The tile view, shown for buy/sell lists; made when first shown */
  private MergedTickOperation tileView;
  /** The tickers the custom columns shown are subscribed to */
  private Set<LiveTicker> subscribed = new HashSet<>();

  public WatchListDock(WatchList watchList) {
    this(watchList, null);
  }

  public WatchListDock(WatchList watchList, AccountTableModel table) {
    this(watchList, table, watchList.getType(), null, null, null);
  }

  public WatchListDock(WatchList watchList, AccountTableModel table, Enums$WatchListType type, Flag flag,
      String searchText, List<String> collapsed) {
    this.watchList = watchList;
    this.table = table == null ? AccountTableModel.fromColumnInfos(ServiceManager.getWatchListColumns()) : table;
    setTitle(watchList.getName());
    setIcon(Enums$Icon.WATCH_LIST);
    setFactoryId("watchListFactory");
    if (type != null) watchListType.set(type);
    filter.set(flag);
    search.set(searchText == null ? "" : searchText);
    if (collapsed != null) {
      for (WLEntry e : watchList.getEntries()) {
        if (e instanceof WLSection && collapsed.contains(((WLSection) e).getName())) collapsedSections.put((WLSection) e, true);
      }
    }

    addActionWithType("LBL_SEARCH", node -> wrapNodes(new WatchListSearchBox(this)));
    addActionWithType("LBL_FILTER_BY_FLAG", node -> wrapNodes(new FlagFilterButton(filter, watchList)));
    addToggleAction("LINK_WATCH_LIST", Enums$Icon.LINK, linked);
    addIconAction("ADD_SYMBOL", Enums$Icon.PLUS, e -> {
      SymbolDialog dialog = new SymbolDialog(getWindow(), "TITLE_ADD_SYMBOL", "MSG_ADD_SYMBOL");
      dialog.showAndWait();
      if (!dialog.isCancelled()) getWatchList().add(dialog.getInstrument());
    });
    addIconAction("EXPORT_WATCH_LIST", Enums$Icon.EXPORT_DATA, e -> GlobalActions.exportWatchList(getWindow(), getWatchList()));
    addIconAction("IMPORT_WATCH_LIST", Enums$Icon.IMPORT_DATA, e -> setWatchList(GlobalActions.importWatchList(getWindow())));

    tableView = new PropertyBeanRow(this.table, ServiceManager.getWatchListColumns(), WatchListDock::customCell);
    tableView.setCellClickListener((evt, row) -> {
      if (linked.get() && row instanceof WLTicker) {
        MWInstrument instrument = ((WLTicker) row).getInstrument();
        if (instrument != null && getWindow() != null) getWindow().onInstrumentSelected(instrument);
      }
    });
    updateView();
    watchListType.addListener((o, ov, nv) -> updateView());

    search.addListener((o, ov, nv) -> refresh());
    filter.addListener((o, ov, nv) -> refresh());
    watchList.addPropertyChangeListener(this);
    refresh();
  }

  public static DockItemFactory createFactory() { return new WatchListDockFactory(); }

  /** The cell of a custom column: its value, a meter behind it for the meter types (with an arrow for METER_ARROW) */
  private static TableColumn2 customCell(TableColumnInfo info) {
    CustomColumn c = CustomColumn.findById(info.getProperty());
    if (c == null) return null;
    switch (c.getCellType()) {
      case METER: return new FormattedCustomColumn(c);
      case METER_ARROW: return new FlaggedFormattedCustomColumn(c);
      default: return new PlainCustomColumn(c);
    }
  }

  /**
   * Subscribes the custom columns shown to the tickers of the rows (each ticker works out their
   * values and tells its listeners), and unsubscribes the tickers no longer shown.
   */
  private void subscribeCustomColumns(List rows) {
    Set<LiveTicker> shown = new HashSet<>();
    for (Object r : rows) if (r instanceof WLTicker && ((WLTicker) r).getTicker() != null) shown.add(((WLTicker) r).getTicker());
    for (LiveTicker t : subscribed) if (!shown.contains(t)) t.unsubscribeCustomProperties(this);
    for (LiveTicker t : shown)
      for (TableColumn2 col : tableView.getColumns()) if (col.isCustomColumn()) t.subscribeCustomProperty(col.getName(), this);
    subscribed = shown;
  }

  /** The watch list a new tab shows: the first by name, null when there are none. */
  public static WatchList defaultWatchList() {
    List lists = WatchLists.getAllByName();
    return CommonUtil.isEmpty(lists) ? null : (WatchList) lists.get(0);
  }

  @Override
  public WatchList getWatchList() { return watchList; }

  /** Shows the other watch list in this tab, with all its sections expanded. */
  public void setWatchList(WatchList wl) {
    if (wl == null || wl == watchList) return;
    watchList.removePropertyChangeListener(this);
    watchList = wl;
    collapsedSections.clear();
    wl.addPropertyChangeListener(this);
    refresh();
  }

  public Enums$WatchListType getListType() { return watchListType.get(); }

  public boolean isSectionVisible(WLSection section) { return !Boolean.TRUE.equals(collapsedSections.get(section)); }

  /** Expands or collapses the section's tickers. */
  public void setSectionVisible(WLSection section, boolean visible) {
    collapsedSections.put(section, !visible);
    refresh();
  }

  /** The items of a section header's menu: expand or collapse it, or all sections. */
  public void addSectionMenuItems(ContextMenu menu, WLSection section) {
    boolean visible = isSectionVisible(section);
    addMenuItem(menu, visible ? "COLLAPSE_SECTION" : "EXPAND_SECTION", e -> setSectionVisible(section, !visible));
    addMenuItem(menu, "EXPAND_ALL_SECTIONS", e -> { collapsedSections.clear(); refresh(); });
    addMenuItem(menu, "COLLAPSE_ALL_SECTIONS", e -> {
      for (WLEntry en : watchList.getEntries()) if (en instanceof WLSection) collapsedSections.put((WLSection) en, true);
      refresh();
    });
  }

  /** The table for table lists, the tiles (chips) for buy/sell lists. */
  private void updateView() {
    if (watchListType.get() == Enums$WatchListType.BUY_SELL) {
      if (tileView == null) tileView = new MergedTickOperation(this);
      setContent(tileView);
    }
    else setContent(tableView.getContainer());
  }

  /** Writes the table's current column order, widths and sort into the table layout. */
  public void updateTableSettings() {
    tableView.syncState();
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    UIUtil.runLater(() -> refresh());
  }

  /** Fills the table with the entries that pass the search and flag filter. */
  @Override
  public void refresh() {
    setTitle(watchList.getName());
    String text = CommonUtil.normalize(search.get());
    String key = CommonUtil.isEmpty(text) ? null : text.toUpperCase();
    Flag flag = filter.get();
    List rows = new ArrayList();
    boolean hidden = false;
    for (WLEntry e : new ArrayList<>(watchList.getEntries())) {
      if (e instanceof WLSection) {
        rows.add(e);
        hidden = Boolean.TRUE.equals(collapsedSections.get(e));
        continue;
      }
      if (hidden) continue;
      MWInstrument instr = e instanceof WLTicker ? ((WLTicker) e).getInstrument() : null;
      if (key != null && (instr == null || instr.getSymbol() == null || !instr.getSymbol().toUpperCase().contains(key))) continue;
      if (flag != null && (instr == null || instr.getFlag() == null || !CommonUtil.isEqual(flag.getId(), instr.getFlag().getId()))) continue;
      rows.add(e);
    }
    tableView.setBeans(rows);
    subscribeCustomColumns(rows);
    if (tileView != null) tileView.updateDisplay();
  }

  @Override
  public void destroy() {
    watchList.removePropertyChangeListener(this);
    subscribeCustomColumns(List.of());
    tableView.destroy();
    if (tileView != null) tileView.destroy();
    super.destroy();
  }
}
