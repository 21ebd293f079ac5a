package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>When pages are exported on their own: every getInterval minutes and/or on shutdown, into
 * getFolder, keeping at most getMax copies per export.</p>
 * It is kept in page_export.json in the workspace; every change is saved at once.
 */
public class PageExportSchedule
{
  /** The name of the file the schedule is kept in */
  public static final String FILE_NAME = "page_export.json";

  private static PageExportSchedule instance;

  /** The schedule of the workspace (read on first use) */
  public static synchronized PageExportSchedule get() {
    if (instance == null) instance = read();
    return instance;
  }

  /** Forgets the schedule held, so the next get reads the workspace's */
  public static synchronized void reload() { instance = null; }

  private static PageExportSchedule read() {
    PageExportSchedule s = new PageExportSchedule();
    File f = Workspace.findFile(FILE_NAME);
    if (f == null || !f.isFile()) return s;
    try {
      JSONObject j = new JSONObject(CommonUtil.readFile(f));
      s.enabled = j.is("enabled", false);
      s.onShutdown = j.is("onShutdown", false);
      s.interval = j.getInt("interval", 0);
      s.max = j.getInt("max", 5);
      String folder = j.str("folder", null);
      s.folder = CommonUtil.isBlank(folder) ? null : new File(folder);
      for (JSONObject p : j.getObjList("pages")) s.pages.add(new PageExportInfo(p));
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("PageExportSchedule::read() error reading " + f + ": " + ex);
    }
    return s;
  }

  /** Writes the schedule to the workspace */
  public void save() {
    JSONObject j = new JSONObject();
    j.put("enabled", enabled);
    j.put("onShutdown", onShutdown);
    j.put("interval", interval);
    j.put("max", max);
    if (folder != null) j.put("folder", folder.getAbsolutePath());
    JSONArray a = new JSONArray();
    for (PageExportInfo p : pages) a.put(p.toJSON());
    j.put("pages", a);
    File dir = Workspace.findDir(FILE_NAME);
    if (dir != null) CommonUtil.writeFile(new File(dir, FILE_NAME), j.toString(2));
  }

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean b) { enabled = b; save(); }
  public boolean isOnShutdown() { return onShutdown; }
  public void setOnShutdown(boolean b) { onShutdown = b; save(); }
  /** Minutes between exports (0 or less: none on a timer) */
  public int getInterval() { return interval; }
  public void setInterval(int minutes) { interval = minutes; save(); }
  /** How many copies of each export are kept */
  public int getMax() { return max; }
  public void setMax(int m) { max = m; save(); }
  /** Where the exports go (null: the default backup folder) */
  public File getFolder() { return folder; }
  public void setFolder(File f) { folder = f; save(); }
  public List<PageExportInfo> getPages() { return pages; }
  public void setPages(List<PageExportInfo> p) { pages = p == null ? new ArrayList<>() : new ArrayList<>(p); save(); }

  private boolean enabled, onShutdown;
  private int interval, max = 5;
  private File folder;
  private List<PageExportInfo> pages = new ArrayList<>();
}
