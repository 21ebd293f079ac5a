package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$WatchListType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;

/**
 * <p>A watch list: a named list of instruments, grouped under section headings</p>
 * Watch lists are kept by WatchLists; toJson gives the map they are saved as and fromJson reads
 * it back: id, name, type and the entries, each an instrument key or a section.
 */
public class WatchList extends ObservableBean implements Cloneable
{
  public WatchList(String name) {
    this.id = UUID.randomUUID().toString();
    this.name = name;
  }

  public String getId() { return id; }
  public String getName() { return name; }
  public void setName(String name) { String old = this.name; this.name = name; firePropertyChange("name", old, name); }
  public Enums$WatchListType getType() { return type; }
  public void setType(Enums$WatchListType type) { this.type = type; }

  /** The rows of the list (tickers and sections); the list itself, so callers may change it */
  public List<WLEntry> getEntries() { return entries; }

  /** The tickers of the list, in order */
  public List<Ticker> getTickers() {
    List<Ticker> list = new ArrayList<>();
    for (WLEntry e : entries) if (e.getTicker() != null) list.add(e.getTicker());
    return list;
  }

  /** True if the list holds the instrument with the key */
  public boolean containsKey(String key) {
    for (WLEntry e : entries) if (e.getTicker() != null && CommonUtil.isEqual(key, e.getTicker().getKey())) return true;
    return false;
  }

  /** Adds the instrument at the end, unless the list holds it already */
  public void add(MWInstrument instr) {
    if (instr == null || containsKey(instr.getKey())) return;
    entries.add(new WLTicker(LiveTicker.get(instr)));
    notifyUpdated();
  }

  /** Adds a row at the end */
  public void add(WLEntry entry) {
    entries.add(entry);
    notifyUpdated();
  }

  /** Removes the rows of the tickers */
  public void removeTickers(Collection tickers) {
    entries.removeIf(e -> e.getTicker() != null && tickers.contains(e.getTicker()));
    notifyUpdated();
  }

  /** Tells the listeners that the rows changed */
  /** Puts the new ticker in the place of each entry showing the old one (an instrument rolled to a new contract) */
  public void replace(LiveTicker oldTicker, LiveTicker newTicker) {
    if (oldTicker == null || newTicker == null || oldTicker == newTicker) return;
    boolean changed = false;
    for (int i = 0; i < entries.size(); i++) {
      WLEntry e = entries.get(i);
      if (!(e instanceof WLSection) && e.getTicker() == oldTicker) {
        entries.set(i, new WLTicker(newTicker));
        changed = true;
      }
    }
    if (changed) notifyUpdated();
  }

  public void notifyUpdated() { firePropertyChange("entries", null, entries); }

  /** Stops the rows' subscriptions (the list stays as it is) */
  public void close() {
    for (WLEntry e : entries) e.destroy();
  }

  @Override
  public void destroy() {
    close();
    super.destroy();
  }

  @Override
  public WatchList clone() {
    WatchList wl = (WatchList)super.clone();
    wl.entries = new ArrayList<>(entries);
    return wl;
  }

  /** The list as the JSON object it is saved as */
  @Override
  public String toJson() { return new org.json.JSONObject(toMap()).toString(); }

  /** The same JSON object, as a list is written among others (e.g. the watch lists of a page export) */
  @Override
  public String toJSON() { return toJson(); }

  /** The list as the map it is saved as */
  private Map toMap() {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("id", id);
    m.put("name", name);
    if (type != null) m.put("type", type.name());
    List<Object> list = new ArrayList<>();
    for (WLEntry e : entries) {
      Map<String, Object> em = new LinkedHashMap<>();
      if (e instanceof WLSection) {
        WLSection s = (WLSection)e;
        em.put("section", s.getName());
        if (s.getLink() != null) em.put("link", s.getLink().name());
        if (s.getBg() != null) em.put("bg", s.getBg().getRGB());
        if (s.getFg() != null) em.put("fg", s.getFg().getRGB());
      }
      else if (e.getTicker() != null) em.put("instr", e.getTicker().getInstrument().getKey());
      list.add(em);
    }
    m.put("entries", list);
    return m;
  }

  /** The list written by toJson */
  public static WatchList fromJson(Map m) {
    WatchList wl = new WatchList((String)m.get("name"));
    if (m.get("id") != null) wl.id = m.get("id").toString();
    if (m.get("type") != null) wl.type = Enums$WatchListType.valueOf(m.get("type").toString());
    Object entries = m.get("entries");
    if (entries instanceof List) {
      for (Object o : (List)entries) {
        if (!(o instanceof Map)) continue;
        Map em = (Map)o;
        if (em.get("section") != null) {
          WLSection s = new WLSection(em.get("section").toString());
          if (em.get("link") != null) s.setLink(Enums$ChartLink.valueOf(em.get("link").toString()));
          if (em.get("bg") instanceof Number) s.setBg(new Color(((Number)em.get("bg")).intValue(), true));
          if (em.get("fg") instanceof Number) s.setFg(new Color(((Number)em.get("fg")).intValue(), true));
          wl.entries.add(s);
        }
        else if (em.get("instr") != null) {
          MWInstrument i = MWInstrument.resolveFromKey(em.get("instr").toString());
          if (i != null) wl.entries.add(new WLTicker(LiveTicker.get(i)));
        }
      }
    }
    return wl;
  }

  /**
   * The list of older settings: a "wl_wrapper" element holding a "watchlist" (or "folder")
   * element with a name attribute and "instrument" and "section" children.
   */
  public static WatchList fromXML(Element wrapper) {
    Element e = DomXmlUtil.findChildElement("watchlist", wrapper);
    if (e == null) e = DomXmlUtil.findChildElement("folder", wrapper);
    WatchList wl = new WatchList(e == null ? wrapper.getAttribute("name") : e.getAttribute("name"));
    if (e == null) return wl;
    for (Element ie : DomXmlUtil.getChildElements(e)) {
      if (DomXmlUtil.nodeMatches(ie, "section")) wl.entries.add(new WLSection(ie.getAttribute("name")));
      if (!DomXmlUtil.nodeMatches(ie, "instrument")) continue;
      MWInstrument i = MWInstrument.read(ie);
      if (i != null && !wl.containsKey(i.getKey())) wl.entries.add(new WLTicker(LiveTicker.get(i)));
    }
    return wl;
  }

  @Override
  public String toString() { return name; }

  private String id;
  private String name;
  private Enums$WatchListType type = Enums$WatchListType.TABLE;
  private List<WLEntry> entries = new ArrayList<>();
}
