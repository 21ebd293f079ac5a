/*
 * Saves a watch-list dock as a JSON map and rebuilds it, falling back to the default watch list
 * when the saved one no longer resolves. serialize records the list id, view type, link and edit
 * flags, optional filter and search, the table settings and the names of collapsed sections,
 * tagged with "v". fromJson2 reads these back and builds a WatchListDock. fromXml ignores the XML
 * and opens the default list.
 */
package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.common.Enums$WatchListType;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.dock.EmptyDockTab;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Flag;
import com.melsanex.platform.databean.WLSection;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.databean.WatchLists;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

class WatchListDockFactory implements BaseDockFactory {

  @Override
  public DockTab2 fromXml(Element node) {
    WatchList wl = WatchListDock.defaultWatchList();
    // With no default watch list, an empty tab labelled "Undefined" is returned.
    if (wl == null) return new EmptyDockTab("Undefined");
    return new WatchListDock(wl, null);
  }
  
  @Override
  public String serialize(DockTab2 tab) {
    WatchListDock panel = (WatchListDock) tab;
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("v", "2");
    map.put("id", panel.watchList.getId());
    map.put("type", panel.watchListType.get().name());
    map.put("link", panel.linked.get());
    map.put("edit", panel.editMode.get());
    Flag f = panel.filter.get();
    if (f != null) map.put("filter", f.getId());
    String s = CommonUtil.normalize(panel.search.get());
    if (!CommonUtil.isEmpty(s)) map.put("search", s);
    // Pushes the table's current state into its settings before the map copies them.
    panel.updateTableSettings();
    map.put("table", panel.table.toSettingsMap());
    List<String> names = new ArrayList<String>();
    for(Map.Entry<WLSection, Boolean> entry : panel.collapsedSections.entrySet()) {
      // Only sections marked true are saved; null or false count as not collapsed.
      if (entry.getValue() != null && entry.getValue())
        names.add(entry.getKey().getName());
    }
    if (!names.isEmpty())
      map.put("collapsed", names);
    return valueToString(map);
  }

  @Override
  public DockTab2 fromJson2(JSONObject object) {
    // Lookup goes by id, then by name. If neither matches, the default list is used and its id is
    // written into the object.
    WatchList wl = WatchLists.byId(object.str("id"));
    if (wl == null) wl = WatchLists.byName(object.str("name"));
    if (wl == null) {
      CommonUtil.logger.warning("WatchListDock::read() watchlist not found: " + object.str("name") + " id: " + object.str("id"));
      wl = WatchListDock.defaultWatchList();
      if (wl == null) return new EmptyDockTab("Undefined");
      object.put("id", wl.getId());
    }
    
    Enums$WatchListType type = Enums$WatchListType.TABLE;
    if (object.has("type")) {
      try {
        // An unknown type name leaves TABLE; without a "type" key, a true "showGrid" selects
        // BUY_SELL.
        type = Enums$WatchListType.valueOf(object.str("type"));
      } catch(Exception e) {}
    } else {
      if (object.is("showGrid")) type = Enums$WatchListType.BUY_SELL;
    }
    
    Flag flag = null;
    flag = Flag.get(object.str("filter"));
    AccountTableModel table = null;
    // The "v" tag written by serialize selects the reader; tagged data goes to
    // readTableSettingsWithColumns, which adds all watch-list columns when the saved table has
    // none.
    if (!object.has("v"))
      table = readTableSettings(object.obj("table"), ServiceManager.getWatchListColumns());
    else
      table = readTableSettingsWithColumns(object.obj("table"), ServiceManager.getWatchListColumns());
    WatchListDock panel = new WatchListDock(wl, table, type, flag, object.str("search"), object.getStringList("collapsed"));
    // Link and edit modes are applied after the dock is built.
    panel.linked.set(object.is("link"));
    panel.editMode.set(object.is("edit"));
    return panel;
  }
}
