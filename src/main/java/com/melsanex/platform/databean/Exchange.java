package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.InvalidationListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>An exchange (or market) instruments trade on: its symbol and description</p>
 * Exchanges are registered once by symbol; get adds an exchange the first time it is named. The
 * user's exchanges are saved to exchanges.json in the workspace. Listeners are told when the list
 * changes.
 */
public class Exchange implements Comparable<Exchange>
{
  private Exchange(String symbol, String description) {
    this.symbol = symbol;
    this.description = description;
  }

  private static final Map<String, Exchange> exchanges = new LinkedHashMap<>();
  private static final List<InvalidationListener> listeners = new CopyOnWriteArrayList<>();

  /** The exchange with the symbol, registered the first time it is asked for; null for a blank symbol */
  public static Exchange get(String symbol) { return get(symbol, null); }

  /** The exchange with the symbol, registered with the description the first time it is asked for */
  public static Exchange get(String symbol, String description) {
    if (CommonUtil.isBlank(symbol)) return null;
    Exchange e;
    boolean added = false;
    synchronized (exchanges) {
      e = exchanges.get(symbol);
      if (e == null) {
        e = new Exchange(symbol, description);
        exchanges.put(symbol, e);
        added = true;
      }
      else if (CommonUtil.isBlank(e.description) && !CommonUtil.isBlank(description)) e.description = description;
    }
    if (added) fireChanged();
    return e;
  }

  /** Adds (or replaces) an exchange */
  public static void register(Exchange e) {
    if (e == null) return;
    synchronized (exchanges) { exchanges.put(e.symbol, e); }
    fireChanged();
  }

  /** All exchanges, sorted by symbol */
  public static List<Exchange> getAll() {
    List<Exchange> list;
    synchronized (exchanges) { list = new ArrayList<>(exchanges.values()); }
    Collections.sort(list);
    return list;
  }

  /** Removes the exchanges no registered instrument trades on */
  public static void removeUnused() {
    java.util.Set<String> used = new java.util.HashSet<>();
    for (MWInstrument i : MWInstrument.getAll()) if (i.getExchange() != null) used.add(i.getExchange());
    boolean changed;
    synchronized (exchanges) { changed = exchanges.keySet().retainAll(used); }
    if (changed) fireChanged();
  }

  public static void addListener(InvalidationListener l) { listeners.add(l); }
  public static void removeListener(InvalidationListener l) { listeners.remove(l); }

  private static void fireChanged() {
    for (InvalidationListener l : listeners) l.invalidated(null);
  }

  /** Reads the exchanges of the workspace */
  /**
   * The exchanges of a file of "symbol,description" lines (as the currencies are kept, see
   * Currency.load; a line of three values has an unused first one), not registered
   */
  public static List<Exchange> load(File file) {
    List<Exchange> list = new ArrayList<>();
    if (file == null || !file.exists()) return list;
    String text = CommonUtil.readFile(file);
    if (CommonUtil.isBlank(text)) return list;
    for (String line : text.split("\\r?\\n")) {
      if (CommonUtil.isEmpty(line) || line.indexOf(',') < 0) continue;
      List vals = com.melsanex.platform.common.CsvUtil.parse(line);
      if (vals == null) continue;
      if (vals.size() == 2) list.add(new Exchange((String)vals.get(0), (String)vals.get(1)));
      else if (vals.size() == 3) list.add(new Exchange((String)vals.get(1), (String)vals.get(2)));
    }
    return list;
  }

  public static void load() {
    String text = CommonUtil.readFile(Workspace.findFile("exchanges"));
    if (CommonUtil.isBlank(text)) return;
    try {
      for (JSONObject o : new JSONObject(text).getObjList("exchanges")) get(o.str("symbol"), o.str("description"));
    }
    catch (Exception e) {
      CommonUtil.logger.warning("Exchange::load() " + e.getMessage());
    }
  }

  /** Saves the exchanges to the workspace */
  public static void save() {
    JSONArray list = new JSONArray();
    for (Exchange e : getAll()) {
      JSONObject o = new JSONObject();
      o.put("symbol", e.symbol);
      if (e.description != null) o.put("description", e.description);
      list.put(o);
    }
    CommonUtil.writeFile(Workspace.findFile("exchanges"), new JSONObject().put("exchanges", list).toString(2));
  }

  public String getSymbol() { return symbol; }
  public String getDescription() { return description; }
  public String getName() { return CommonUtil.isBlank(description) ? symbol : description; }

  @Override
  public int compareTo(Exchange o) { return String.CASE_INSENSITIVE_ORDER.compare(symbol, o.symbol); }

  @Override
  public String toString() { return symbol; }

  private final String symbol;
  private String description;
}
