package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.Enums$WatchListType;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A watch list as older workspaces kept it in their database (WATCH_LIST table: id, name, type
 * and the list's XML config), read once to be converted to a WatchList.
 */
public class WatchListOld
{
  private final int id;
  private String name, type, config;
  private List<TableColumnInfo> columns = new ArrayList<>();

  public WatchListOld(int id) { this.id = id; }

  public int getId() { return id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getType() { return type; }
  public void setType(String type) { this.type = type; }
  public String getConfig() { return config; }
  public void setConfig(String config) { this.config = config; }

  /** The columns the list shows */
  public List<TableColumnInfo> getColumns() { return columns; }

  /** Takes the columns chosen for the list */
  public void updateColumns(List<TableColumnInfo> cols) { columns = cols == null ? new ArrayList<>() : new ArrayList<>(cols); }

  /**
   * The watch list of the stored config (the "watchlist" element, with or without its
   * "wl_wrapper"), named and typed as the database row.
   */
  public WatchList convert()
  {
    WatchList wl;
    String xml = config == null ? "" : config.trim();
    if (xml.startsWith("<")) {
      if (!xml.startsWith("<wl_wrapper")) xml = "<wl_wrapper>" + xml + "</wl_wrapper>";
      Element e = DomXmlUtil.parseElement(xml);
      wl = e == null ? new WatchList(name) : WatchList.fromXML(e);
    }
    else wl = new WatchList(name);
    if (!CommonUtil.isBlank(name)) wl.setName(name);
    if (!CommonUtil.isBlank(type)) {
      for (Enums$WatchListType t : Enums$WatchListType.values()) if (t.name().equalsIgnoreCase(type)) wl.setType(t);
    }
    return wl;
  }

  /** Rows are the same watch list when they have the same name */
  @Override
  public boolean equals(Object o)
  {
    return o instanceof WatchListOld && CommonUtil.isEqual(name, ((WatchListOld)o).name);
  }

  @Override
  public int hashCode() { return name == null ? 0 : name.hashCode(); }

  @Override
  public String toString() { return name; }
}
