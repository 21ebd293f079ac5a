package com.melsanex.platform.databean;

import com.melsanex.common.ui.dock.DockPage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * A page of a window chosen for export, and which of its stations go with it (all, or the listed
 * station ids).
 */
public class PageInfo
{
  public PageInfo() {}

  public PageInfo(String pageId) { this.pageId = pageId; }

  /** The live page (and its id) */
  public PageInfo(DockPage page) {
    this.page = page;
    this.pageId = page == null ? null : page.getPageId();
  }

  public PageInfo(JSONObject json) {
    pageId = json.str("pageId", null);
    allStations = json.is("allStations", true);
    stationIds = new ArrayList<>(json.getStringList("stationIds"));
  }

  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    if (pageId != null) j.put("pageId", pageId);
    j.put("allStations", allStations);
    if (!stationIds.isEmpty()) j.put("stationIds", new org.json.JSONArray(stationIds));
    return j;
  }

  public String getPageId() { return pageId; }
  public void setPageId(String id) { pageId = id; }
  /** The live page, once bound (null until then) */
  public DockPage getPage() { return page; }
  public void setPage(DockPage p) { page = p; if (p != null && pageId == null) pageId = p.getPageId(); }
  public boolean isAllStations() { return allStations; }
  public void setAllStations(boolean b) { allStations = b; }
  /** The ids of the stations exported when not all of them are */
  public List<String> getStationIds() { return stationIds; }
  public void setStationIds(List ids) {
    stationIds = new ArrayList<>();
    if (ids != null) for (Object o : ids) if (o != null) stationIds.add(String.valueOf(o));
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof PageInfo)) return false;
    PageInfo p = (PageInfo)o;
    return Objects.equals(pageId, p.pageId) && allStations == p.allStations && stationIds.equals(p.stationIds);
  }

  @Override
  public int hashCode() { return Objects.hash(pageId, allStations, stationIds); }

  @Override
  public String toString() { return page != null ? page.getTitle() : String.valueOf(pageId); }

  private String pageId;
  private DockPage page;
  private boolean allStations = true;
  private List<String> stationIds = new ArrayList<>();
}
