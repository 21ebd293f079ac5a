package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.dock.DockItemFactory;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.TableState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Common methods used by multiple dockable tab factories
 */
public interface BaseDockFactory extends DockItemFactory, SettingsJsonUtil {

  /**
   * Returns null when the XML has no table or columns element.
   */
  default AccountTableModel readTable2(Element element, List<TableColumnInfo> columns) {
    TableConfig config = readTableConfig(element, columns);
    if (config != null) return config.toTableSettings();
    return null;
  }

  default TableConfig readTableConfig(Element element, List<TableColumnInfo> columns) {
    if (element == null) return null;
    Element tableElem = DomXmlUtil.findChildElement("table", element);
    if (tableElem == null) return null;
    Element colsParent = DomXmlUtil.findChildElement("columns", tableElem);
    // A table without a columns element is treated as no saved settings.
    if (colsParent == null) { System.out.println("columns not found!"); return null; }
    List<TableColumnInfo> cols = new ArrayList<TableColumnInfo>();
    for(Element coldef : DomXmlUtil.getChildElementsByName("column", colsParent)) {
      String id = coldef.getAttribute("id");
      // Widths of 40 or less, including a missing or unparsable width, keep the column's default
      // width.
      int width = CommonUtil.parseInt(coldef.getAttribute("width"));
      // A missing "visible" attribute means visible.
      boolean vis = true;
      if (!CommonUtil.isEmpty(coldef.getAttribute("visible")))
        vis = CommonUtil.toBoolean(coldef.getAttribute("visible"));
      
      TableColumnInfo col = findColumn(id, columns);
      if (col == null) {
        CommonUtil.logger.warning("BaseDockFactory::readTable() column not found: <" + id + ">");
        // Saved columns no longer in the binding list are dropped with a warning.
        continue;
      }
      // Cloned so changing visibility and width does not alter the shared column definition.
      col = col.clone();
      col.setVisible(vis);
      if (width > 40) col.setWidth(width);
      cols.add(col);
    }
    TableConfig config = new TableConfig(cols);
    Element sortElem = DomXmlUtil.findChildElement("sort", tableElem);
    if (sortElem != null) {
      config.setDefaultSorted(CommonUtil.toBoolean(sortElem.getAttribute("enabled")));
      String id = sortElem.getAttribute("column");
      if (!CommonUtil.isEmpty(id)) {
        int colIndex = 0;
        for(int i = 0, n = cols.size(); i < n; i++)
          if (CommonUtil.equal(cols.get(i).getProperty(), id)) { colIndex = i; break; }
        config.setDefaultSortColumn(colIndex);
        config.setDefaultSortAscending(CommonUtil.toBoolean(sortElem.getAttribute("asc")));
      }
    }
    return config;
  }

  static TableColumnInfo findColumn(String name, List<TableColumnInfo> binding) {
    // Returns the first column with that property, or null if none match.
    for(TableColumnInfo col : binding) if (col.hasProperty(name)) return col;
    return null;
  }   

  @Override
  default Map tableDataMap(TableState state) { 
    return state == null ? new HashMap<>() : state.getStateMap();
  }

  @Override
  default AccountTableModel readTableSettingsWithColumns(JSONObject jo, List<TableColumnInfo> columns) {
    // Null settings give null, so the caller builds its default model.
    if (jo == null) return null;
    AccountTableModel model = AccountTableModel.fromMap(jo.toMap());
    // Saved settings without columns get every bound column, in binding order.
    if (CommonUtil.isEmpty(model.getColumns()))
      model.getColumns().addAll(ColumnSpec.fromColumnInfos(columns));
    return model;
  }


  /** The table layout saved under a key, with the bound columns when it saved none. */
  default AccountTableModel readTable(JSONObject json, List<TableColumnInfo> columns) {
    return readTableSettingsWithColumns(json, columns);
  }

  /** The map as JSON object text ("{}" when empty), as the factories' fromJson reads it back. */
  default String toJsonString(Map map) {
    return new JSONObject(map == null ? new HashMap() : map).toString();
  }

  default String toXmlString(Map map) { return toJsonString(map); }

  default String valueToString(Map map) { return toJsonString(map); }

  /** A pair whose value is kept as is when it is JSON text, else written as a string. */
  default String valueField(String name, String value) { return textField(name, value); }

  default String jsonEntry(String name, String value) { return textField(name, value); }

  default String stringAttr(String name, String value) { return nvp(name, value); }

  default String boolAttr(String name, boolean value) { return nvp(name, value); }

  /** The pair, or nothing when the value is null. */
  default String optionalAttr(String name, String value) { return value == null ? "" : nvp(name, value); }

  default String pair(String name, Map map) { return mapField(name, map); }

  /** The pair, or nothing when the value is the default. */
  default String pairOrDefault(String name, String value, String def) { return nvp(name, value, def); }

  default String joinJson(String[] pairs) { return joinNVPs(pairs); }

  default String element(String name, int value) { return nvp(name, value); }

  default String element(String name, String value, String def) { return nvp(name, value, def); }

  default String element(String name, Map map) { return mapField(name, map); }

  default String tableField(String name, javafx.scene.control.TableView table) { return tableViewField(name, table); }

  /** The instrument of a stored key, or parsed from the key when no instrument has it. */
  default com.melsanex.platform.databean.MWInstrument findInstrument(String key) {
    com.melsanex.platform.databean.MWInstrument instr = com.melsanex.platform.databean.MWInstrument.byKey(key);
    return instr != null ? instr : parseMWInstrument(key);
  }

  /** The saved settings of a pane (its pairs as one JSON object) under a name; nothing without a pane. */
  default String paneField(String name, com.melsanex.common.util.Callback2 pane) {
    if (pane == null) return "";
    return textField(name, joinNVPs((String[]) pane.getNVPs().toArray(new String[0])));
  }

  /** The saved layout of a bean table (see tableDataMap). */
  default Map tableViewJson(TableState table) { return tableDataMap(table); }

  /** The saved layout of a bean table under a name. */
  default String tableViewField(String name, TableState table) { return pair(name, tableDataMap(table)); }

  /** The pairs as one JSON object; empty pairs are left out. */
  default String joinParts(String... parts) { return joinNVPs(parts); }

  default String joinFields(String... parts) { return joinNVPs(parts); }

  default String buildXml(String... parts) { return joinNVPs(parts); }

  default String buildJson(String... parts) { return joinNVPs(parts); }

  default String jsonObjectOf(String... parts) { return joinNVPs(parts); }

  /**
   * Factories write a tab by overriding serialize, toJsonString or writeJson, and read one by
   * overriding fromJson2, createFromJson, fromJson or readJson, fromXml or createFromXml/readXml;
   * each chain leads to the one the factory wrote.
   */
  @Override
  default String serialize(DockTab2 tab) { return toJsonString(tab); }

  /** The tab written as JSON; as writeJson unless the factory writes it here. */
  default String toJsonString(DockTab2 tab) { return writeJson(tab); }

  /** The tab written as JSON; nothing unless the factory writes it here. */
  @Override
  default String writeJson(DockTab2 tab) { return ""; }

  @Override
  default DockTab2 fromJson2(JSONObject json) { return createFromJson(json); }

  /** The tab read from its JSON; as fromJson, then readJson, unless the factory reads it here. */
  default DockTab2 createFromJson(JSONObject json) { return fromJson(json); }

  @Override
  default DockTab2 fromJson(JSONObject json) { return readJson(json); }

  /** The tab read from its JSON; none unless the factory reads it here. */
  @Override
  default DockTab2 readJson(JSONObject json) { return null; }

  @Override
  default DockTab2 fromXml(Element element) { return readXml(element); }

  default DockTab2 readXml(Element element) { return createFromXml(element); }

  /** The tab read from an XML layout; by default as from JSON without data. */
  default DockTab2 createFromXml(Element element) { return fromJson2((JSONObject) null); }

  /** The table layout of a saved table view, for the bound columns. */
  default TableConfig readTableSettings(JSONObject json, TableColumnInfo[] infos) { return readTableConfig(json, infos); }
}
