package com.melsanex.platform.databean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which pages of a window a scheduled export takes (all, those with the listed titles, or the
 * listed pages) and the prefix of the exported files' names.
 */
public class PageExportInfo
{
  public PageExportInfo() {}

  public PageExportInfo(JSONObject json) {
    windowName = json.str("windowName", null);
    filePrefix = json.str("filePrefix", null);
    all = json.is("all", false);
    pageNames = new ArrayList<>(json.getStringList("pageNames"));
    for (JSONObject p : json.getObjList("pages")) pages.add(new PageInfo(p));
  }

  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    if (windowName != null) j.put("windowName", windowName);
    if (filePrefix != null) j.put("filePrefix", filePrefix);
    j.put("all", all);
    if (!pageNames.isEmpty()) j.put("pageNames", new JSONArray(pageNames));
    JSONArray a = new JSONArray();
    for (PageInfo p : pages) a.put(p.toJSON());
    if (!pages.isEmpty()) j.put("pages", a);
    return j;
  }

  /** The window the pages are in ("Console" for the console) */
  public String getWindowName() { return windowName; }
  public void setWindowName(String n) { windowName = n; }
  /** The start of the exported files' names (the window name when none is set) */
  public String getFilePrefix() { return filePrefix == null || filePrefix.isEmpty() ? String.valueOf(windowName) : filePrefix; }
  public void setFilePrefix(String p) { filePrefix = p; }
  /** True to export all pages of the window */
  public boolean isAll() { return all; }
  public void setAll(boolean b) { all = b; }
  /** The titles of the pages to export */
  public List<String> getPageNames() { return pageNames; }
  public void setPageNames(List<String> names) { pageNames = names == null ? new ArrayList<>() : new ArrayList<>(names); }
  /** The pages to export (takes precedence over the titles when not empty) */
  public List<PageInfo> getPages() { return pages; }
  public void setPages(List<PageInfo> p) { pages = p == null ? new ArrayList<>() : new ArrayList<>(p); }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PageExportInfo)) return false;
    PageExportInfo p = (PageExportInfo)o;
    return Objects.equals(windowName, p.windowName) && Objects.equals(filePrefix, p.filePrefix) && all == p.all
        && pageNames.equals(p.pageNames) && pages.equals(p.pages);
  }

  @Override
  public int hashCode() { return Objects.hash(windowName, filePrefix, all, pageNames, pages); }

  @Override
  public String toString() { return String.valueOf(windowName); }

  private String windowName, filePrefix;
  private boolean all = true;
  private List<String> pageNames = new ArrayList<>();
  private List<PageInfo> pages = new ArrayList<>();
}
