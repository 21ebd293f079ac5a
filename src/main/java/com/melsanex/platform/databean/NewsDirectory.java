package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.AnchorPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * <p>The news stories the services delivered, by story id, newest last</p>
 * The views showing news (AnchorPoint) are told of each new story. The stories of the last days
 * (at most MAX_STORIES) are kept in news.json in the workspace.
 */
public class NewsDirectory
{
  private NewsDirectory() { }

  /** The most stories kept */
  public static final int MAX_STORIES = 2000;

  private static final Map<String, News> stories = new LinkedHashMap<>();
  private static final List<AnchorPoint> listeners = new CopyOnWriteArrayList<>();

  /**
   * Adds a story delivered by a service; a story already known (same id) only has its symbols
   * joined. Symbols are '|' separated; symbol is the main symbol and related the others.
   */
  public static News register(String symbol, String storyId, String headline, long time, String source, String url, String related, Enums$ServiceType service) {
    String symbols = CommonUtil.str(symbol) + (CommonUtil.isBlank(related) ? "" : "|" + related);
    News news;
    synchronized (stories) {
      news = stories.get(storyId);
      if (news != null) {
        for (String s : CommonUtil.split(symbols, '|')) if (!CommonUtil.isBlank(s) && !news.containsSymbol(s)) news.getSymbols().add(s);
        news.setUpdated(System.currentTimeMillis());
        return news;
      }
      news = new News(storyId, source, headline, url, null, symbols, time, service);
      stories.put(storyId, news);
      while (stories.size() > MAX_STORIES) stories.remove(stories.keySet().iterator().next());
    }
    for (AnchorPoint l : listeners) l.onNewsAdded(news);
    return news;
  }

  /** The story with the id, or null */
  public static News get(String storyId) {
    synchronized (stories) { return stories.get(storyId); }
  }

  public static List<News> getAll() {
    synchronized (stories) { return new ArrayList<>(stories.values()); }
  }

  /** The stories about the instrument's symbol */
  public static List<News> getByInstrument(MWInstrument instr) {
    List<News> list = new ArrayList<>();
    if (instr == null) return list;
    for (News n : getAll()) if (n.containsSymbol(instr.getSymbol()) || n.containsSymbol(instr.getNewsSymbol())) list.add(n);
    return list;
  }

  /**
   * Asks the news service of the ticker's instrument for the ticker's stories up to now; the
   * service hands them to register as they arrive.
   */
  public static void loadNewsHistory(LiveTicker ticker) throws com.melsanex.common.MWException {
    if (ticker == null || ticker.getInstrument() == null) return;
    Object svc = com.melsanex.platform.service.ServiceManager.getNewsService(ticker.getInstrument());
    if (svc instanceof com.melsanex.platform.service.srvc.ManagedService)
      ((com.melsanex.platform.service.srvc.ManagedService)svc).requestNews(ticker, com.melsanex.platform.service.ServiceManager.currentTime());
  }

  /** Asks the news services for the latest stories of every loaded ticker (see loadNewsHistory) */
  public static void requestLatest() {
    for (Object t : LiveTicker.getAllLoaded()) {
      try { loadNewsHistory((LiveTicker)t); }
      catch (Exception e) { CommonUtil.logger.warning("NewsDirectory::requestLatest() " + e.getMessage()); }
    }
  }

  public static void addListener(AnchorPoint l) { listeners.add(l); }
  public static void removeListener(AnchorPoint l) { listeners.remove(l); }

  private static File file() { return new File(Workspace.findDir("news"), "news.json"); }

  /** Reads the stories kept in the workspace */
  public static void load() {
    String text = CommonUtil.readFile(file());
    if (CommonUtil.isBlank(text)) return;
    try {
      List<News> list = new ArrayList<>();
      for (JSONObject o : new JSONObject(text).getObjList("news")) list.add(News.read(o));
      synchronized (stories) {
        stories.clear();
        for (News n : list) stories.put(n.getStoryId(), n);
      }
    }
    catch (Exception e) {
      CommonUtil.logger.warning("NewsDirectory::load() " + e.getMessage());
    }
  }

  /** Keeps the stories in the workspace */
  public static void save() {
    org.json.JSONArray a = new org.json.JSONArray();
    for (News n : getAll()) a.put(n.toJSONObject());
    CommonUtil.writeFile(file(), new JSONObject().put("news", a).toString());
  }
}
