package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$ServiceType;

import app.licensing.AppSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>A news story: its headline, link, release time, source and the symbols it is about</p>
 * Symbols are written '|' separated; viewed stories are shown as read.
 */
public class News extends ObservableBean
{
  public News(String storyId, String source, String headline, String url, String keywords, String symbols, long released, Enums$ServiceType service) {
    this.storyId = storyId;
    this.source = source;
    this.headline = headline;
    this.url = url;
    this.keywords = keywords;
    this.symbols = CommonUtil.isBlank(symbols) ? new ArrayList<>() : new ArrayList<>(CommonUtil.split(symbols, '|'));
    this.symbols.removeIf(CommonUtil::isBlank);
    this.released = released;
    this.service = service;
  }

  static News read(JSONObject o) {
    News n = new News(o.str("id"), o.str("source"), o.str("headline"), o.str("url"), o.str("keywords"), o.str("symbols"), o.getLong("time", 0),
        o.has("service") ? Enums$ServiceType.read(o.str("service")) : null);
    n.viewed = o.is("viewed", false);
    return n;
  }

  JSONObject toJSONObject() {
    JSONObject o = new JSONObject();
    o.put("id", storyId).put("source", source).put("headline", headline).put("url", url).put("keywords", keywords);
    o.put("symbols", CommonUtil.join(symbols, "|")).put("time", released).put("viewed", viewed);
    if (service != null) o.put("service", service.name());
    return o;
  }

  public String getStoryId() { return storyId; }
  public String getSource() { return source; }
  public String getHeadline() { return headline; }
  public String getUrl() { return url; }
  public String getKeywords() { return keywords; }
  public List<String> getSymbols() { return symbols; }
  public long getReleased() { return released; }
  public Enums$ServiceType getService() { return service; }

  /** True if the story is about the symbol */
  public boolean containsSymbol(String symbol) {
    if (symbol == null) return false;
    for (String s : symbols) if (s.equalsIgnoreCase(symbol)) return true;
    return false;
  }

  /** True if the story passes the filter (every story passes no filter) */
  public boolean matches(NewsFilter filter) { return filter == null || filter.accepts(this); }

  public boolean isViewed() { return viewed; }
  public void setViewed(boolean b) { boolean old = viewed; viewed = b; firePropertyChange("viewed", old, b); }

  /** Marks the story as changed (a newer version of it arrived) */
  public void setUpdated(long time) { long old = updated; updated = time; firePropertyChange("updated", old, time); }

  @Override
  public Object getProperty(String name) {
    switch (name) {
      case "time": return released;
      case "symbol": return CommonUtil.join(symbols, ", ");
      case "headline": return headline;
      case "source": return source;
      default: return super.getProperty(name);
    }
  }

  @Override
  public String format(String name) {
    if ("time".equals(name)) return BarAggregator.formatDateTime(released, AppSettings.getTimeZone());
    return CommonUtil.str(getProperty(name));
  }

  @Override
  public String toString() { return headline; }

  private final String storyId, source, headline, url, keywords;
  private final List<String> symbols;
  private final long released;
  private final Enums$ServiceType service;
  private boolean viewed;
  private long updated;
}
