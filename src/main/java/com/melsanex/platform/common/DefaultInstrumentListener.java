/*
 * Converts platform settings beans to JSON text and back, and converts instruments to and from a
 * pipe-delimited text form. Writers build each "name":value pair as a string and join pairs with
 * toObject or fieldsToObject. Most writers return an empty string when there is nothing to write,
 * so the enclosing object simply leaves that pair out. Readers look up a named key and return null
 * when it is missing. Table layouts are written from live JavaFX columns and read back by merging
 * the saved entries with the known column list. Instruments are written by valueToString and
 * instrumentToString and read by parseInstrumentString, which resolves them against the installed
 * services.
 */
package com.melsanex.platform.common;

import app.tools.ActionItem;

import chart.style.LineStyle;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OptionInfo;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.SymbolInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.WatchList;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.service.ServiceInstance;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.EntryList;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;
import com.melsanex.platform.ui.table.TableState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeTableColumn;
import javafx.scene.control.TreeTableView;

import org.json.JSONObject;

/** utility for serializing many MW objects to/from JSON */
public interface DefaultInstrumentListener extends Callback2 {

  /**
   * Writes the bar size in valueToString's pipe form as a string pair. A null bar size gives an
   * empty string, so the pair is left out.
   */
  default String barSizeField(String name, BarSize bs) {
    if (bs == null) return "";
    StringBuilder sb = new StringBuilder();
    sb.append(textField(name, valueToString(bs)));
    return sb.toString();
  }

  /**
   * Writes a nested object with keys font, fg, bg and enabled. readFontInfo reads the same four
   * keys, so the two methods must change together.
   */
  default String fontInfoField(String name, FontInfo fi) {
    if (fi == null) return "";
    return textField(name, toObject(field("font", fi.getFont()), field("fg", fi.getColor()), field("bg", fi.getBgColor()), field("enabled", fi.isEnabled())));
  }

  /**
   * Returns null when the key is absent. Otherwise it rebuilds the FontInfo from the nested object
   * written by fontInfoField.
   */
  default FontInfo readFontInfo(JSONObject json, String name) {
    if (!json.has(name)) return null;
    JSONObject o = json.obj(name);
    return new FontInfo(o.getFont("font"), o.getColor("fg"), o.getColor("bg"), o.is("enabled"));
  }

  /**
   * Builds a LineStyle from the nested object under the name, or returns null when the key is
   * missing.
   */
  default LineStyle readJsonBean(JSONObject json, String name) {
    if (!json.has(name)) return null;
    return new LineStyle(json.obj(name));
  }

  /**
   * Wraps timeFrameJson's object in a pair. textField drops the pair only for null, so an empty
   * body from a null time frame still goes through nvp.
   */
  default String timeFrameField(String name, TimeFrame tf) {
    return textField(name, timeFrameJson(tf));
  }

  /**
   * The third arguments (true for the flags, 1f for the widths) are the same defaults that
   * fromJson2 falls back on. If one side changes, the other must change with it.
   */
  default String timeFrameJson(TimeFrame tf) {
    if (tf == null) return "";
    return toObject(field("start", tf.getStartTime()), field("end", tf.getEndTime()), field("enabled", tf.isEnabled(), true),
      field("startWidth", tf.getStartWidth(), 1f), field("startDash", tf.getStartDash()), field("showStart", tf.isShowStart(), true), field("startColor", tf.getStartColor()), field("endWidth", tf.getEndWidth(), 1f), field("endDash", tf.getEndDash()),
      field("showEnd", tf.isShowEnd(), true), field("endColor", tf.getEndColor()), field("fill", tf.isShowFill(), true), field("fillColor", tf.getFillColor()));
  }

  /**
   * Returns null when the name is absent. Otherwise it delegates to fromJson2 with the nested
   * object.
   */
  default TimeFrame readTimeFrame(JSONObject json, String name) {
    if (!json.has(name)) return null;
    return fromJson2(json.obj(name));
  }

  /**
   * Reads start and end as ints. Every other key falls back to the writer's defaults: width 1,
   * show and fill flags true, and whatever getColor and getDash return for a missing key.
   */
  static TimeFrame fromJson2(JSONObject json) {
    if (json == null) return null;
    TimeFrame tf = new TimeFrame(json.getInt("start"), json.getInt("end"), json.is("enabled", true));
    tf.setStartWidth(json.getFloat("startWidth", 1));
    tf.setStartDash(json.getDash("startDash"));
    tf.setStartColor(json.getColor("startColor"));
    tf.setShowStart(json.is("showStart", true));
    tf.setEndWidth(json.getFloat("endWidth", 1));
    tf.setEndDash(json.getDash("endDash"));
    tf.setEndColor(json.getColor("endColor"));
    tf.setShowEnd(json.is("showEnd", true));
    tf.setShowFill(json.is("fill", true));
    tf.setFillColor(json.getColor("fillColor"));
    return tf;
  }

  /**
   * Writes a nested object holding the color and its enabled flag. A null ColorInfo returns null
   * here, not an empty string.
   */
  default String colorInfoField(String name, ColorInfo ci) {
    if (ci == null) return null;
    return textField(name, toObject(field("color", ci.getColor()), field("enabled", ci.isEnabled())));
  }

  /**
   * Checks for both a missing key and a null nested object before building the ColorInfo.
   */
  default ColorInfo readColorInfo(JSONObject json, String name) {
    if (!json.has(name)) return null;
    JSONObject o = json.obj(name);
    if (o == null) return null;
    return new ColorInfo(o.getColor("color"), o.is("enabled"));
  }

  /**
   * Passes a null name to guideInfoToJson. textField returns an empty string for null text, so no
   * "name" pair appears inside the nested object.
   */
  default String guideInfoField(String name, GuideInfo gi) {
    if (gi == null) return "";
    return fieldName(name) + guideInfoToJson(null, gi);
  }

  /**
   * Writes the full instrumentToString form, reached through valueToString, as a string pair. A
   * null instrument writes nothing.
   */
  default String mwInstrumentField(String name, MWInstrument instr) {
    if (instr == null) return "";
    return textField(name, valueToString(instr));
  }

  /**
   * valueToString checks MWInstrument before the plain Instrument case, so an MWInstrument passed
   * here still gets the full pipe form and not symbol|exchangeSymbol.
   */
  default String instrumentField(String name, Instrument instr) {
    if (instr == null) return "";
    return textField(name, valueToString(instr));
  }

  /** builds a JSON array of the instrument strings of the given tickers */
  default String tickersJson(List<Ticker> tickers) {
    // Null tickers are skipped. The caller must pass a non-null list, because the loop iterates it
    // directly.
    List<String> items = new ArrayList();
    for (Ticker t : tickers) {
      if (t == null) continue;
      items.add(instrumentToString(t.getInstrument()));
    }
    // With no usable tickers the result is an empty string rather than "[]", so the caller's pair
    // can be dropped.
    if (CommonUtil.isEmpty(items)) return "";
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    boolean first = true;
    for (String s : items) {
      if (first) first = false;
      else sb.append(",");
      // Each instrument string is quoted and escaped as a JSON string. For example, two tickers
      // give ["<first>","<second>"].
      sb.append("\"");
      appendEscaped(sb, s);
      sb.append("\"");
    }
    sb.append("]");
    return sb.toString();
  }

  /** builds a JSON array from the given values */
  @Override
  default String arrayJson(Object... values) {
    // Maps go through Callback2.toJson and collections through collectionJson, which calls back
    // into this method, so nested collections become inner arrays. Null or empty values are
    // skipped.
    List<String> items = new ArrayList();
    for (Object o : values) {
      if (CommonUtil.isNullOrEmpty(o)) continue;
      if (o instanceof Map) items.add(Callback2.toJson((Map)o));
      else if (o instanceof Collection) items.add(collectionJson((Collection)o));
      else items.add(valueToString(o));
    }
    // This returns an empty string when every value was skipped. collectionJson turns that empty
    // result into "[]".
    if (CommonUtil.isEmpty(items)) return "";
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    boolean first = true;
    for (String s : items) {
      if (first) first = false;
      else sb.append(",");
      // Any item that already looks like JSON is inserted as it is, without quotes. This keeps
      // nested maps and arrays structured, but it also applies to a plain string value whose text
      // happens to look like JSON.
      if (Callback2.isJson(s)) {
        sb.append(s);
      }
      else {
        sb.append("\"");
        appendEscaped(sb, s);
        sb.append("\"");
      }
    }
    sb.append("]");
    return sb.toString();
  }

  /**
   * The result follows the order of the requested names, not the order of infos. Each name takes a
   * clone of the first info with an equal property, and unknown names are skipped. An empty or
   * null name list returns null rather than an empty list.
   */
  static List<TableColumnInfo> filterColumnInfos(List<String> cols, TableColumnInfo[] infos) {
    if (CommonUtil.isEmpty(cols)) return null;
    List<TableColumnInfo> list = CommonUtil.newList();
    for (String s : cols) {
      for (TableColumnInfo info : infos) {
        if (CommonUtil.isEqual(s, info.getProperty())) {
          list.add(info.clone());
          break;
        }
      }
    }
    return list;
  }

  /**
   * Returns null when the JSON is null, because parseTableConfig returns null in that case.
   */
  default AccountTableModel readTableSettings(JSONObject json, List<TableColumnInfo> columns) {
    TableConfig config = parseTableConfig(json, columns);
    return config == null ? null : config.toTableSettings();
  }

  /**
   * A null table gives a fresh empty map, so callers can iterate or add to the result without a
   * null check.
   */
  default Map tableDataMap(TableState tbl) {
    return tbl == null ? new HashMap() : tbl.getDataMap();
  }

  /**
   * When the saved map names no columns, the model takes every given column through
   * ColumnSpec.fromColumnInfos. This needs the model's column list to be non-null and modifiable.
   */
  default AccountTableModel readTableSettingsWithColumns(JSONObject json, List<TableColumnInfo> columns) {
    if (json == null) return null;
    AccountTableModel model = AccountTableModel.fromMap(json.toMap());
    if (CommonUtil.isEmpty(model.getColumns())) {
      model.getColumns().addAll(ColumnSpec.fromColumnInfos(columns));
    }
    return model;
  }

  /**
   * Array overload that turns the infos into a list and calls parseTableConfig.
   */
  default TableConfig readTableConfig(JSONObject json, TableColumnInfo[] infos) {
    return parseTableConfig(json, CommonUtil.asList(infos));
  }

  /** The saved table config, or one of the default columns when the save names none (see parseTableConfigWithDefaults) */
  default TableConfig readTableConfig(JSONObject json, List<TableColumnInfo> columns, List defaultColumns) {
    return parseTableConfigWithDefaults(json, columns, defaultColumns);
  }

  /**
   * Merges the saved column entries with the known columns. Saved entries come first, in saved
   * order, with their visibility and width. Known columns missing from the save are then appended
   * hidden. Ids that match no column and no legacy alias are dropped. Clones are used throughout,
   * so the caller's TableColumnInfo objects are never modified.
   */
  default TableConfig parseTableConfig(JSONObject json, List<TableColumnInfo> infos) {
    if (json == null) return null;
    List<TableColumnInfo> list = CommonUtil.newList();
    // This copy is the set of known columns not yet placed. Each matched column is removed from
    // it, and whatever remains is appended hidden at the end.
    List<TableColumnInfo> infoList = new ArrayList(infos);
    for (JSONObject c : json.getObjList("columns")) {
      String id = c.str("id");
      // A missing width reads as 0, which is below the threshold of 10 at the apply step, so the
      // column keeps its own width.
      int width = c.getInt("width", 0);
      boolean visible = c.is("visible");
      TableColumnInfo info = findColumnByProperty(id, infos);
      // handle some special legacy cases
      if (info == null) {
          // conversion has avgPrice for open price
        if (CommonUtil.isEqual(id, "openPrice")) info = findColumnByProperty("avgPrice", infos);
        // Saved ids "openPrice" and "accountName" map to the columns "avgPrice" and "displayName"
        // when no column has the saved id itself.
        if (CommonUtil.equalsAny(id, new String[]{"accountName"})) info = findColumnByProperty("displayName", infos);
        if (info == null) {
        	// An unmatched "flagId" entry is skipped without a warning. Every other unmatched id
        	// is logged and skipped.
        	if(!CommonUtil.equalsAny(id, new String[]{"flagId"})) {
        		CommonUtil.logger.warning("MWJSONUtil::readTable() column not found: <" + id + ">");
        	}
        	continue;
        }
      }
      // The removal runs before the clone, so it matches the very object held in the copied list.
      infoList.remove(info);
      info = info.clone();
      info.setVisible(visible);
      // Saved widths below 10 are ignored. For example, a saved 5 keeps the default width, while
      // 120 is applied.
      if (width >= 10) info.setWidth(width);
      list.add(info);
    }
    // now add back missing columns
    for (TableColumnInfo info : infoList) {
      info = info.clone();
      info.setVisible(false);
      list.add(info);
    }
    TableConfig config = new TableConfig(list);
    // The sort column is found by its property in the merged list. A property that is not found
    // leaves the index at 0. For example, with merged columns [symbol, qty, price], a saved column
    // "qty" gives index 1 and a removed column gives 0.
    JSONObject sort = json.obj("sort");
    if (sort != null) {
      config.setDefaultSorted(sort.is("enabled"));
      String col = sort.str("column");
      if (!CommonUtil.isBlank(col)) {
        int idx = 0;
        for (int i = 0; i < list.size(); i++) {
          if (CommonUtil.isEqual(list.get(i).getProperty(), col)) {
            idx = i;
            break;
          }
        }
        config.setDefaultSortColumn(idx);
        config.setDefaultSortAscending(sort.is("asc"));
      }
    }
    else config.setDefaultSorted(false);
    return config;
  }

  /**
   * Differs from parseTableConfig in three ways. When the JSON is null or has no "columns", clones
   * of defaultColumns are used instead. Null is returned only when those defaults are empty too.
   * Sorting is read only when a "sort" key exists.
   */
  default TableConfig parseTableConfigWithDefaults(JSONObject json, List<TableColumnInfo> columns, List<TableColumnInfo> defaultColumns) {
    List<TableColumnInfo> list = new ArrayList();
    if (json != null && json.has("columns")) {
      for (JSONObject c : json.getObjList("columns")) {
        String id = c.str("id");
        int width = c.getInt("width", 0);
        boolean visible = c.is("visible");
        TableColumnInfo info = findColumnByProperty(id, columns);
        // handle some special legacy cases
        if (info == null) {
          if (CommonUtil.isEqual(id, "openPrice")) info = findColumnByProperty("avgPrice", columns);
          if (CommonUtil.equalsAny(id, new String[]{"accountName"})) info = findColumnByProperty("displayName", columns);
          if (info == null) {
          	if(!CommonUtil.equalsAny(id, new String[]{"flagId"})) {
          		CommonUtil.logger.warning("MWJSONUtil::readTable() column not found: <" + id + ">");
          	}
          	continue;
          }
        }
        info = info.clone();
        info.setVisible(visible);
        if (width >= 10) info.setWidth(width);
        list.add(info);
      }
    }
    else {
      // With no saved columns and no defaults, nothing is built and the caller gets null.
      if (CommonUtil.isEmpty(defaultColumns)) return null;
      for (TableColumnInfo col : defaultColumns) {
        list.add(col.clone());
      }
    }
    // Each chosen column is removed from a copy of the full list before the leftovers are appended
    // hidden. Because the chosen entries are clones, the removal depends on TableColumnInfo's
    // equality to match a clone against its original.
    List<TableColumnInfo> all = CommonUtil.newList();
    List<TableColumnInfo> infoList = new ArrayList(columns);

    for (TableColumnInfo info : list) {
      infoList.remove(info);
      all.add(info);
    }
    // now add back missing columns
    for (TableColumnInfo info : infoList) {
      info = info.clone();
      info.setVisible(false);
      all.add(info);
    }
    TableConfig config = new TableConfig(all);
    // A missing "sort" key, or a null JSON, leaves the table unsorted. The sort index is resolved
    // against the final merged list, with index 0 when the column is not found.
    if (json != null && json.has("sort")) {
      JSONObject sort = json.obj("sort");
      config.setDefaultSorted(sort.is("enabled"));
      String col = sort.str("column");
      if (!CommonUtil.isBlank(col)) {
        int idx = 0;
        for (int i = 0; i < all.size(); i++) {
          if (CommonUtil.isEqual(all.get(i).getProperty(), col)) {
            idx = i;
            break;
          }
        }
        config.setDefaultSortColumn(idx);
        config.setDefaultSortAscending(sort.is("asc"));
      }
    }
    else config.setDefaultSorted(false);
    return config;
  }

  /**
   * Passes no fallback columns, so a null table writes nothing.
   */
  default String tableViewField(String name, TableView tbl) {
    return namedTableViewField(name, tbl, null);
  }

  /**
   * Same as tableViewField without the pair name.
   */
  default String tableViewJson(TableView tbl) {
    return tableViewJsonWithColumns(tbl, null);
  }

  @Override
  default String mapJson(Map m) {
    if (CommonUtil.isEmptyMap(m)) return "";
    StringBuffer result = new StringBuffer();
    result.append("{");

    // Iterate over map and add field per key pair
    boolean first = true;
    Object obj = null;
    for (Object e : m.keySet()) {
      obj = m.get(e);
      if (obj == null || CommonUtil.isNullOrEmpty(e)) continue;
      String value = field(escape(valueToString(e)), obj);
      // Values that produce a blank pair are skipped before the comma logic runs, so no stray
      // commas appear.
      if (CommonUtil.isBlank(value)) continue;
      if (first) first = false;
      else result.append(",");
      result.append(value);
    }
    result.append("}");
    return result.toString();
  }

  /**
   * When a table is given, the cols argument is ignored and the layout comes from the table's
   * visible columns. Hidden columns are left out, and the reader adds them back hidden. When the
   * table is null, cols is written as it stands, and both null gives an empty string.
   */
  default String tableViewJsonWithColumns(TableView tbl, List<TableColumnInfo> cols) {
    String sortCol = "";
    boolean asc = true;
    List<TableColumnInfo> usedCols = cols;
    if (tbl != null) {
      usedCols = CommonUtil.newList();
      for (TableColumn col : (Collection<TableColumn>)tbl.getColumns()) {
        if (!col.isVisible()) continue;
        // Every column's user data must be a TableColumnInfo, or this cast fails. That shared
        // object is changed here: it is marked visible and given the current width when wider than
        // 20 pixels.
        TableColumnInfo c = (TableColumnInfo) col.getUserData();
        c.setVisible(true);
        if (col.getWidth() > 20) c.setWidth((int)col.getWidth());
        usedCols.add(c);
        // Each visible, sortable column in the sort order overwrites sortCol and asc, so the last
        // such column in display order is the one saved.
        if (col.isSortable()) {
          if (tbl.getSortOrder().contains(col)) {
            asc = col.getSortType() == TableColumn.SortType.ASCENDING;
            sortCol = c.getProperty();
          }
        }
      }
    }
    if (usedCols == null) return "";
    List<String> colFlds = CommonUtil.newList();
    for (TableColumnInfo col : usedCols) {
      // Widths of 20 or less are left out, so the reader keeps the column's default width.
      colFlds.add(toObject(textField("id", col.getProperty()), field("visible", col.isVisible()),
        col.getWidth() > 20 ? field("width", col.getWidth()) : ""));
    }
    List<String> fields = CommonUtil.newList(field("columns", colFlds));
    // Append sort property to json
    if (!CommonUtil.isBlank(sortCol)) {
      // The "enabled" value is true in this branch because sortCol is not blank. With no sort
      // column, the else branch writes enabled false without a column.
      fields.add(textField("sort", toObject(field("enabled", !CommonUtil.isBlank(sortCol)), textField("column", sortCol), field("asc", asc))));
    }
    else
      fields.add(textField("sort", toObject(field("enabled", false))));
    return fieldsToObject(fields); // create object from list of fields
  }

  /**
   * A blank body gives an empty string instead of a dangling "name": prefix.
   */
  default String namedTableViewField(String name, TableView tbl, List<TableColumnInfo> cols) {
    String json = tableViewJsonWithColumns(tbl, cols);
    if (CommonUtil.isBlank(json)) return "";
    return fieldName(name) + json;
  }

  /**
   * Same layout rules as tableViewJsonWithColumns, for tree tables. The column list is copied
   * before iterating, and the sort object is always written, with enabled false and an empty
   * column when nothing is sorted. The sort pair comes before the columns.
   */
  default String treeTableJson(TreeTableView tbl) {
    if (tbl == null) return "";
    String sortCol = "";
    boolean asc = true;
    List<TableColumnInfo> usedCols = CommonUtil.newList();
    for (TreeTableColumn col : new ArrayList<TreeTableColumn>(tbl.getColumns())) {
      if (!col.isVisible()) continue;
      TableColumnInfo c = (TableColumnInfo) col.getUserData();
      c.setVisible(true);
      if (col.getWidth() > 20) c.setWidth((int)col.getWidth());
      usedCols.add(c);
      if (col.isSortable()) {
        if (tbl.getSortOrder().contains(col)) {
          asc = col.getSortType() == TreeTableColumn.SortType.ASCENDING;
          sortCol = c.getProperty();
        }
      }
    }
    List<String> colFlds = CommonUtil.newList();
    for (TableColumnInfo col : usedCols) {
      colFlds.add(toObject(textField("id", col.getProperty()), field("visible", col.isVisible()),
        col.getWidth() > 20 ? field("width", col.getWidth()) : ""));
    }
    String  sortFld = textField("sort", toObject(field("enabled", !CommonUtil.isBlank(sortCol)), textField("column", sortCol), field("asc", asc)));
    return toObject(sortFld, field("columns", colFlds));
  }

  /**
   * A null table writes nothing.
   */
  default String treeTableField(String name, TreeTableView tbl) {
    if (tbl == null) return "";
    return fieldName(name) + treeTableJson(tbl);
  }

  /**
   * Returns null for a null JSON. Otherwise the named text goes to parseBarSize, which returns
   * null for blank text.
   */
  default BarSize readBarSize(JSONObject json, String name) {
    if (json == null) return null;
    return parseBarSize(json.str(name));
  }

  /**
   * Reads the pipe or JSON instrument text under the name through parseMWInstrument. It does not
   * create new instruments.
   */
  default MWInstrument readMWInstrument(JSONObject json, String name) {
    if (json == null) return null;
    return parseMWInstrument(json.str(name));
  }

  /**
   * Resolves the text through readLiveTicker, so an expired contract is replaced before the ticker
   * is returned.
   */
  default Instrument readInstrument(JSONObject json, String name) {
    if (json == null) return null;
    return readLiveTicker(json.str(name));
  }

  /**
   * Requires both a JSON object and the named key. Otherwise it returns null.
   */
  default GuideInfo readGuideInfo(JSONObject json, String name) {
    if (json == null || !json.has(name)) return null;
    return readGuideInfoObject(json.obj(name));
  }

  /**
   * Linear search returning the first column whose hasProperty accepts the name, or null when
   * there is none.
   */
  static TableColumnInfo findColumnByProperty(String property, List<TableColumnInfo> infos) {
    for (TableColumnInfo col : infos) {
      if (col.hasProperty(property)) return col;
    }
    return null;
  }

  /**
   * JSON text is read as an MWInstrument object, and any other text as the pipe form. In both
   * cases the instrument passes through resolveExpiredContract, and a null result gives a null
   * ticker. A failure in the JSON path is printed and returns null.
   */
  default LiveTicker readLiveTicker(String value) {
    if (CommonUtil.isBlank(value)) return null;
    if (Callback2.isJson(value)) {
      try {
        MWInstrument instr = MWInstrument.get(new JSONObject(value));
        instr = MWInstrument.resolveExpiredContract(instr);
        if (instr == null) return null;
        return LiveTicker.get(instr);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }
    MWInstrument instr = MWInstrument.resolveExpiredContract(parseMWInstrument(value));
    if (instr == null) return null;
    return LiveTicker.get(instr);
  }

  /**
   * The instanceof checks run in order. MWInstrument and Ticker come before Instrument, so they
   * get the full instrumentToString form. Any type not listed falls through to Callback2.toText.
   */
  public static String valueToString(Object value) {
    if (CommonUtil.isNullOrEmpty(value)) return "";
    if (value instanceof MWInstrument) return instrumentToString((MWInstrument)value);
    if (value instanceof Ticker) return instrumentToString(((Ticker)value).getInstrument());
    if (value instanceof Instrument) {
      Instrument i = (Instrument)value;
      return BarAggregator.encode(i.getSymbol()) + "|" + BarAggregator.encode(i.getExchangeSymbol());
    }
    if (value instanceof BarSize) {
      BarSize bs = (BarSize)value;
      // A linear bar size writes three fields: type|intervalType|interval. Any other bar size
      // writes six fields, with a literal 0 in the fifth place. parseBarSize accepts exactly these
      // two field counts.
      if (bs.isLinear()) return bs.getType().name() + "|" + bs.getIntervalType().name() + "|" + bs.getInterval();
      return bs.getType().name() + "|" + bs.getIntervalType().name() + "|" + bs.getInterval() + "|" + bs.getReverseInterval() + "|0|" + bs.isIntervalPoints();
    }
    // Watch lists are written by id here, while listNVP writes them by name.
    if (value instanceof WatchList) return ((WatchList)value).getId();
    if (value instanceof EntryList) return ((EntryList)value).getName();
    if (value instanceof TableColumnInfo) return ((TableColumnInfo)value).getProperty();
    if (value instanceof ActionItem) return ((ActionItem)value).getId();
    if (value instanceof StudyInfo) return ((StudyInfo)value).getNamespace() + ";" + ((StudyInfo)value).getID();
    return Callback2.toText(value);
  }

  /**
   * A null bean passes null to field, so what gets written depends on how field handles a null
   * value.
   */
  default String settingsField(String name, SettingsBase bean) {
    return field(name, (bean == null ? null : bean.toJson()));
  }

  @Override
  default String field(String name, Map m) {
    if (CommonUtil.isEmptyMap(m)) return "";
    StringBuffer result = new StringBuffer();
    result.append("{");

    // Iterate over map and add field per key pair
    boolean first = true;
    Object obj = null;
    for (Object e : m.keySet()) {
      obj = m.get(e);
      if (obj == null || CommonUtil.isNullOrEmpty(e)) continue;
      String value = field(escape(valueToString(e)), obj);
      if (CommonUtil.isBlank(value)) continue;
      if (first) first = false;
      else result.append(",");
      result.append(value);
    }
    result.append("}");

    if (CommonUtil.isBlank(name)) return result.toString();
    return fieldName(name) + result;
  }

  /**
   * Like field(String, Map), except each value is first turned to text with CommonUtil.str and
   * written through stringField.
   */
  default String mapField(String name, Map m) {
    if (CommonUtil.isEmptyMap(m)) return "";
    StringBuffer result = new StringBuffer();
    result.append("{");

    // Iterate over map and add field per key pair
    boolean first = true;
    Object obj = null;
    for (Object e : m.keySet()) {
      obj = m.get(e);
      if (obj == null || CommonUtil.isNullOrEmpty(e)) continue;
      String value = stringField(escape(valueToString(e)), CommonUtil.str(obj));
      if (CommonUtil.isBlank(value)) continue;
      if (first) first = false;
      else result.append(",");
      result.append(value);
    }
    result.append("}");

    if (CommonUtil.isBlank(name)) return result.toString();

    return fieldName(name) + result;
  }
  /** returns a string representation of an MWInstrument. The following fields are included. The | delimiter is used to separate the fields
   * <p>symbol, exchange, underlying, primaryExchange, type, currency, minTick, expiryDate
   * <p> If values are null, they are not written.
   */
  static String instrumentToString(MWInstrument instr) {
    // The description is written only when it is non-blank and differs from the source
    // description.
    String desc = instr.getDescription();
    boolean writeDesc = !CommonUtil.isBlank(desc) && !CommonUtil.isEqual(desc, instr.getSourceDescription());
    StringBuffer sb = new StringBuffer(1000);
    // Fields 0 and 1 are the symbol and exchange. Every later field is always followed by a
    // separator even when it is empty, so each value keeps its index for parseInstrumentString.
    sb.append(BarAggregator.encode(instr.getSymbol()) + "|" + BarAggregator.encode(instr.getExchange()) + "|");
    // Field 2 is the underlying, left empty when it equals the symbol. Field 3 is the primary
    // exchange, written only when isIB() holds, the exchange is "SMART" and a primary exchange
    // exists.
    if (!CommonUtil.isEqual(instr.getUnderlying(), instr.getSymbol()))
      sb.append(BarAggregator.encode(instr.getUnderlying()));
    sb.append("|");
    if (instr.isIB() && CommonUtil.isEqual(instr.getExchange(), "SMART") && !CommonUtil.isBlank(instr.getPrimaryExchange()))
      sb.append(BarAggregator.encode(instr.getPrimaryExchange()));
    sb.append("|");
    // Field 4 is left empty for stocks. The reader's valueOf then fails on the empty text and
    // falls back to STOCK.
    if (!instr.isStock()) sb.append(instr.getType().name());
    sb.append("|");
    if (instr.getSourceType() != null) sb.append(instr.getSourceType().name());
    sb.append("|");
    // Field 6 is left empty for the currency "USD", and the reader turns an empty currency back
    // into "USD". Field 7, the min tick, is left empty for stocks, and the reader then uses .01.
    if (!CommonUtil.isBlank(instr.getCurrency()) && !CommonUtil.isEqual(instr.getCurrency(), "USD"))
      sb.append(BarAggregator.encode(instr.getCurrency()));
    sb.append("|");
    if (!instr.isStock()) sb.append(CommonUtil.formatNumber(instr.getMinTick()));
    sb.append("|");
    if (instr.getExpiryDate() != null) sb.append(CommonUtil.formatDate(instr.getExpiryDate(), "yyyy-MM-dd"));
    sb.append("|");
    // Fields 9 to 11 are written only when they differ from the reader's defaults: a price
    // magnifier of 1, a P/L divisor of 1 and a point value of 0.
    if (instr.getPriceMagnifier() != 1) sb.append(CommonUtil.formatNumber(instr.getPriceMagnifier()));
    sb.append("|");
    if (instr.getPLDivisor() != 1) sb.append(CommonUtil.formatNumber(instr.getPLDivisor()));
    sb.append("|");
    if (instr.getPointValue() != 0) sb.append(CommonUtil.formatNumber(instr.getPointValue()));
    sb.append("|");
    // Field 12 is Y or N, and only when the extended-data flag was set explicitly.
    if (instr.isShowExtendedDataSet()) sb.append(instr.isShowExtendedData() ? "Y" : "N");
    sb.append("|");
    if (!CommonUtil.isBlank(instr.getDisplayMask())) sb.append(instr.getDisplayMask());
    sb.append("|");
    if (instr.getDisplayMultiplier() != 0) sb.append(instr.getDisplayMultiplier());
    sb.append("|");
    if (!CommonUtil.isBlank(instr.getTradingHoursID())) sb.append(instr.getTradingHoursID());
    sb.append("|");
    // Field 16 is written as "base,unit,size" only when the default commission is not used. The
    // reader needs all three parts.
    if (!instr.isUseDefaultCommission()) {
      sb.append(instr.getBaseCost() + "," + instr.getUnitCost() + "," + instr.getUnitSize());
    }
    sb.append("|");
    if (!CommonUtil.isBlank(instr.getHistoricalSymbol())) sb.append(BarAggregator.encode(instr.getHistoricalSymbol()));
    sb.append("|");
    if (!CommonUtil.isBlank(instr.getHistoricalExchange())) sb.append(BarAggregator.encode(instr.getHistoricalExchange()));
    sb.append("|");
    // When none of the tail fields (sources, description, sector) has content, the text ends after
    // the separator that follows field 18. The reader's size checks then leave those properties
    // untouched.
    if (!writeDesc && instr.getRealTimeSource() == null && instr.getHistoricalSource() == null && instr.getNewsSource() == null
      && CommonUtil.isBlank(instr.getSectorId())) return sb.toString();

    // Fields 19 to 21 hold the service names of the real-time, historical and news sources.
    if (instr.getRealTimeSource() != null) sb.append(instr.getRealTimeSource().getService().name());
    sb.append("|");
    if (instr.getHistoricalSource() != null) sb.append(instr.getHistoricalSource().getService().name());
    sb.append("|");
    if (instr.getNewsSource() != null) sb.append(instr.getNewsSource().getService().name());
    sb.append("|");
    // Field 22 lists the per-service symbols as
    // "type:underlying:symbol:exchange:primaryExchange:currency", separated by commas. Entries
    // with a null SymbolInfo are skipped.
    Map<Enums$ServiceType, SymbolInfo> map = instr.getServiceMap();
    if (!CommonUtil.isEmptyMap(map)) {
      StringBuffer sb2 = new StringBuffer();
      for (Enums$ServiceType type : map.keySet()) {
        SymbolInfo si = map.get(type);
        if (si == null) continue;
        if (!CommonUtil.isNullOrEmpty(sb2)) sb2.append(",");
        sb2.append(type.name() + ":" + CommonUtil.str(si.getUnderlying()) + ":" +
          CommonUtil.str(si.getSymbol()) + ":" + CommonUtil.str(si.getExchange()) + ":" +
          CommonUtil.str(si.getPrimaryExchange()) + ":" + CommonUtil.str(si.getCurrency()));
      }
      sb.append(sb2.toString());
    }
    sb.append("|");
    // Field 23 is the description with any '|' removed, so it cannot split into extra fields.
    // Fields 24 and 25 are the sector and industry group ids.
    if (writeDesc) sb.append(BarAggregator.encode(CommonUtil.replace(desc, "|", "")));
    sb.append("|");
    sb.append(CommonUtil.str(BarAggregator.encode(instr.getSectorId())));
    sb.append("|");
    sb.append(CommonUtil.str(BarAggregator.encode(instr.getIndustryGroupId())));

    return sb.toString();
  }

  /**
   * Parses with pure and create both false. Any registered instrument that matches is returned as
   * found, and nothing new is registered when there is no match.
   */
  default MWInstrument parseMWInstrument(String value) {
    return parseInstrumentString(value, false, false);
  }

  /**
   * Unlike parseInstrumentString, this searches by the symbol and the optional service type in
   * field 5. When nothing is found and that type's service is not activated, it searches again
   * with no type. It returns a copy of the first hit, or of the first hit whose exchange matches
   * field 1 ignoring case.
   */
  default MWInstrument parseInstrument(String value) {
    List<String> flds = CommonUtil.split(value, '|');
    if (CommonUtil.isEmpty(flds)) return null;
    String sym = flds.get(0);
    Enums$ServiceType type = null;
    // As in parseInstrumentString, field 5 is read only when present. A bad value is logged and
    // leaves type null.
    if (flds.size() > 5) {
      try {
        type = Enums$ServiceType.read(CommonUtil.str(flds.get(5)).toUpperCase());
      }
      catch (Exception e) {
        CommonUtil.logger.warning("MWJSONUtil::instr() bad service type: " + flds.get(5) + " " + value);
      }
    }
    try {
      List<MWInstrument> list = BarAggregator.findInstruments(sym, type);
      boolean noActivated = CommonUtil.isEmpty(list);
      if (noActivated && !ServiceManager.isActivated(new Enums$ServiceType[]{type}))
        noActivated = CommonUtil.isEmpty(list = BarAggregator.findInstruments(sym, null));
      if (noActivated) return null;
      MWInstrument instr = list.get(0);
      if (flds.size() > 1 && !CommonUtil.isBlank(flds.get(1))) {
        String exh = flds.get(1);
        for (MWInstrument temp : list) {
          if (CommonUtil.equalsIgnoreCase((Object)temp.getExchange(), (Object)exh)) {
            instr = temp;
            break;
          }
        }
      }
      // Returns a new instrument made by MWInstrument.create from the found one. Any exception is
      // printed and null is returned.
      return MWInstrument.create(instr);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
  /**
   * The pure flag makes lookups apply the stored fields instead of returning early. The create
   * flag allows registering a new instrument when none exists. With both flags false, a found
   * instrument is returned as found and a missing one gives null.
   */
  static MWInstrument parseInstrumentString(String value, boolean pure, boolean create) {
    if (CommonUtil.isBlank(value)) return null;
    // JSON text is read as an object, and a parse failure is swallowed, returning null.
    if (Callback2.isJson(value)) {
      try {
        return MWInstrument.get(new JSONObject(value));
      }
      catch (Exception e) {}
      return null;
    }

    // shortcut symbols such as $1$ or $ES$
    if (value.startsWith("$") && value.length() < 6) {
      Enums$ServiceType type = null;
      // The loop does not break, so the last service whose capabilities support futures supplies
      // the type for the named future shortcuts.
      for (ServiceInstance ss : ServiceManager.getServices()) {
        if (ss.getPrimaryService().getCapabilities().supports(Enums$InstrumentType.FUTURE))
          type = ss.getServiceInfo().getType();
      }
      List<String> shortcuts = ServiceManager.getShortcutSymbols();
      int index = 0;
      switch (value) {
        case "$1$":
          index = 0;
          break;
        case "$2$":
          index = 1;
          break;
        case "$3$":
          index = 2;
          break;
        case "$4$":
          index = 3;
          break;
        case "$5$":
          index = 4;
          break;
        case "$6$":
          index = 5;
          break;
        case "$7$":
          index = 6;
          break;
        case "$8$":
          index = 7;
          break;
        case "$9$":
          index = 8;
          break;
        case "$ES$":
          return SymbolUtil.getFuture("ES", type);
        // The "@" forms first try a registered instrument with that symbol, then fall back to
        // SymbolUtil.getFuture, like the plain forms.
        case "$@ES$": {
          MWInstrument es = MWInstrument.bySymbol("@ES");
          if (es != null) return es;
          return SymbolUtil.getFuture("ES", type);
        }
        case "$NQ$":
          return SymbolUtil.getFuture("NQ", type);
        case "$@NQ$": {
          MWInstrument es = MWInstrument.bySymbol("@NQ");
          if (es != null) return es;
          return SymbolUtil.getFuture("NQ", type);
        }
        case "$YM$":
          return SymbolUtil.getFuture("YM", type);
        case "$@YM$": {
          MWInstrument es = MWInstrument.bySymbol("@YM");
          if (es != null) return es;
          return SymbolUtil.getFuture("YM", type);
        }
        case "$NG$":
          return SymbolUtil.getFuture("NG", type);
        case "$@NG$": {
          MWInstrument es = MWInstrument.bySymbol("@NG");
          if (es != null) return es;
          return SymbolUtil.getFuture("NG", type);
        }
        case "$CL$":
          return SymbolUtil.getFuture("CL", type);
        case "$@CL$": {
          MWInstrument es = MWInstrument.bySymbol("@CL");
          if (es != null) return es;
          return SymbolUtil.getFuture("CL", type);
        }
      }
      // A digit beyond the list falls back to entry 0. The shortcut list must hold at least one
      // symbol for this lookup to succeed.
      if (index >= shortcuts.size()) index = 0;
      return MWInstrument.bySymbol(shortcuts.get(index));
    }
    List<String> flds = CommonUtil.split(value, '|');
    if (CommonUtil.isEmpty(flds)) return null;
    String symbol = flds.get(0);
    // A bare symbol with no separator is looked up by symbol alone.
    if (flds.size() < 2) return MWInstrument.bySymbol(symbol);
    String exchange = flds.get(1);
    Enums$ServiceType type = null;
    // The guard is size() > 5, since index 5 is read. A bad service type is only logged.
    if (flds.size() > 5) {
      try {
        type = Enums$ServiceType.read(CommonUtil.str(flds.get(5)).toUpperCase());
      }
      catch (Exception e) {
        CommonUtil.logger.warning("MWJSONUtil::instr() bad service type: " + flds.get(5) + " " + value);
      }
    }

    MWInstrument instr = null;
    // Symbol-unique service types are looked up by symbol and type, and other types also by
    // exchange. For symbols starting with "MYM" on types where isRithmic() holds, the lookup
    // retries on a fixed exchange. The last fallback is a lookup by symbol only.
    if (type != null) {
      if (type.isSymbolUnique())
        instr = MWInstrument.get(symbol, type);
      else
        instr = MWInstrument.get(symbol, exchange, type);
      if (instr == null && !type.isSymbolUnique() && type.isRithmic() && symbol.startsWith("MYM")) {
        instr = MWInstrument.get(symbol, "CBOT", type);
      }
      if (instr == null) instr = MWInstrument.bySymbol(symbol);
    }
    else
      instr = MWInstrument.get(symbol, exchange);

    // check symbol map
    if (instr == null && SYMBOL_MAP.containsKey(symbol + ":" + exchange)) {
      String temp = SYMBOL_MAP.get(symbol + ":" + exchange);
      symbol = temp.substring(0, temp.indexOf(':'));
      exchange = temp.substring(temp.indexOf(':')+1);
      instr = MWInstrument.get(symbol, exchange);
    }

    // only the symbol and exchange are needed to get the instrument
    if (instr != null && !pure) {
      if (flds.size() < 3)
        return instr; // incomplete instr
      if (type == null || !type.isIB() || flds.size() <= 6)
        return instr;

      // see if we can do better
      String cur = CommonUtil.isBlank(flds.get(6)) ? "USD" : flds.get(6);
      if (CommonUtil.equalsIgnoreCase((Object)cur, (Object)instr.getCurrency())) return instr;
      for (MWInstrument inst : MWInstrument.getAll(symbol)) {
        if (CommonUtil.isEqual(cur, inst.getCurrency()) && CommonUtil.isEqual(exchange, inst.getExchange())) {
          return inst;
        }
      }
    }
    // Fewer than 3 fields returns whatever the lookup found, logging a warning when that is null.
    if (flds.size() < 3) {
      if (instr == null)
        CommonUtil.logger.warning("MWJSONUtil::instr() instrument not found: " + value);
      return instr;
    }
    // The reads below use fields 2 to 10 without size checks, so a shorter string stops here with
    // a warning and returns the lookup result, which may be null.
    if (flds.size() < 11) {
      CommonUtil.logger.warning("MWJSONUtil::instr() invalid instrument string: " + value);
      return instr;
    }

    String ul = flds.get(2);
    String primEx = flds.get(3);
    Enums$InstrumentType itype;
    itype = Enums$InstrumentType.STOCK;
    // An empty or unknown type name throws in valueOf and leaves STOCK, which matches the writer
    // leaving field 4 empty for stocks.
    try {
      itype = Enums$InstrumentType.valueOf(flds.get(4));
    }
    catch (Exception e) {}
    String currency = CommonUtil.isBlank(flds.get(6)) ? "USD" : flds.get(6);
    double minTick = CommonUtil.isBlank(flds.get(7)) ? .01 : CommonUtil.parseDouble(flds.get(7));
    Date expiryDate = null;
    if (!CommonUtil.isBlank(flds.get(8))) {
      try {
        expiryDate = CommonUtil.parseDate(flds.get(8), "yyyy-MM-dd");
      }
      catch (Exception ex) {
        // ignore bad date
        ex.printStackTrace();
      }
    }
    double pricMag = CommonUtil.isBlank(flds.get(9)) ? 1 : CommonUtil.parseDouble(flds.get(9));
    double plDiv = CommonUtil.isBlank(flds.get(10)) ? 1 : CommonUtil.parseDouble(flds.get(10));
    double pointVal = flds.size() > 11 && !CommonUtil.isBlank(flds.get(11)) ? CommonUtil.parseDouble(flds.get(11)) : 0;
    // find a service of the requested service type
    ServiceInstance service = null;
    // The chosen service is the first whose primary capabilities have the stored type. Failing
    // that, it is the first that supports the instrument type. With neither, null is returned even
    // when a lookup above found an instrument.
    for (ServiceInstance ss : ServiceManager.getServices()) {
      if (ss.getPrimaryService().getCapabilities().getType() == type) {
        service = ss;
        break;
      }
    }
    // If we still could not find a service, just pick one that can handle this instrument type.
    if (service == null) {
      for (ServiceInstance ss : ServiceManager.getServices()) {
        if (ss.getPrimaryService().getCapabilities().supports(itype)) {
          service = ss;
          break;
        }
      }
    }
    if (service == null) return null; // no service installed that can handle this instrument
    // Convert the symbol to the realtime service symbol if necessary
    Enums$ServiceType recvType = type;
    type = service.getPrimaryService().getServiceType();
    // figure out the real time symbol if the service type was specified.
    if (recvType != null && recvType.getBaseService() != type.getBaseService()) {
      symbol =  SymbolUtil.toServiceSymbol(ul, symbol, itype, expiryDate, recvType, type);
      exchange =  SymbolUtil.toServiceExchange(exchange, primEx, itype, recvType, type);
      // found serviceType instrument
      MWInstrument test = MWInstrument.get(symbol, exchange);
      if (test != null) {
        if (!pure) return test; // test has a complete set of information
        instr = test;
      }
    }

    // check real time source to see if we need to change the symbol.
    if (recvType != Enums$ServiceType.ELDERIO && type == Enums$ServiceType.ELDERIO) {
      symbol = symbol.toUpperCase(); // elderio symbols are upper case
      try {
        MWInstrument test = service.getPrimaryService().lookup(symbol, itype, currency, exchange);
        if (test != null) {
          if (!pure) return test; // test has a complete set of information
          instr = test;
        }
      }
      catch (Exception ex) { ex.printStackTrace(); }
    }

    // pre records whether an existing instrument was found. Without one, a new instrument is built
    // only when create is true.
    boolean pre = instr != null;
    if (!pre && !create) return null;

    if (instr == null) instr = new MWInstrument(symbol, itype, exchange, currency == null ? null : currency);
    // The instrument's source is set to the chosen service's connection id, even for an existing
    // instrument.
    instr.setSource(service.getServiceInfo().getConnectionID());
    if (type == Enums$ServiceType.IB && !CommonUtil.isBlank(primEx) && !CommonUtil.isEqual(exchange, primEx))
      instr.setPrimaryExchange(primEx);
    instr.setMinTick(minTick);
    if (expiryDate != null) instr.setExpiryDate(expiryDate);
    instr.setUnderlying(ul);
    if (instr.isCash()) instr.setPointSize(SymbolUtil.getPointSize(symbol));
    // Futures get point size 1 and a point value from the underlying. A stored point value above 0
    // is applied afterwards and overrides that one.
    if (instr.isFuture()) {
      instr.setPointSize(1);
      instr.setPointValue(SymbolUtil.getPointValue(ul));
    }
    instr.setPriceMagnifier(pricMag);
    instr.setPLDivisor(plDiv);
    if (pointVal > 0) instr.setPointValue(pointVal);
    // Each tail field from 12 on is applied only when present and non-blank. A shorter string
    // therefore leaves those properties as they already were.
    if (flds.size() > 12 && !CommonUtil.isBlank(flds.get(12))) {
      instr.setShowExtendedData(CommonUtil.toBoolean(flds.get(12)));
    }
    if (flds.size() > 13 && !CommonUtil.isBlank(flds.get(13))) {
      instr.setDisplayMask(flds.get(13));
    }
    if (flds.size() > 14 && !CommonUtil.isBlank(flds.get(14))) {
      instr.setDisplayMultiplier(CommonUtil.parseDouble(flds.get(14)));
    }
    if (flds.size() > 15 && !CommonUtil.isBlank(flds.get(15))) {
      instr.setTradingHoursID(flds.get(15));
    }
    if (flds.size() > 16 && !CommonUtil.isBlank(flds.get(16))) {
      List<String> costs = CommonUtil.split(flds.get(16), ',');
      if (costs.size() > 2) {
        instr.setBaseCost(CommonUtil.parseDouble(costs.get(0)));
        instr.setUnitCost(CommonUtil.parseDouble(costs.get(1)));
        instr.setUnitSize(CommonUtil.parseInt(costs.get(2)));
      }
    }
    if (flds.size() > 17 && !CommonUtil.isBlank(flds.get(17))) {
      instr.setHistoricalSymbol(flds.get(17));
    }
    if (flds.size() > 18 && !CommonUtil.isBlank(flds.get(18))) {
      instr.setHistoricalExchange(flds.get(18));
    }
    if (flds.size() > 19 && !CommonUtil.isBlank(flds.get(19))) {
      instr.setRealTimeSource(ServiceManager.findSource(flds.get(19)));
    }
    if (flds.size() > 20 && !CommonUtil.isBlank(flds.get(20))) {
      instr.setHistoricalSource(ServiceManager.findSource(flds.get(20)));
    }
    if (flds.size() > 21 && !CommonUtil.isBlank(flds.get(21))) {
      instr.setNewsSource(ServiceManager.findSource(flds.get(21)));
    }
    // Service map entries with fewer than 6 colon-separated parts are skipped, and so are entries
    // with an unreadable type. Parts 1 to 5 go to SymbolInfo in the order the writer used.
    if (flds.size() > 22 && !CommonUtil.isBlank(flds.get(22))) {
      for (String symInfo : CommonUtil.split(flds.get(22), ',')) {
        List<String> fld = CommonUtil.split(symInfo, ':');
        if (fld.size() < 6) continue; // skip it
        try {
          Enums$ServiceType t = Enums$ServiceType.read(fld.get(0));
          SymbolInfo si = new SymbolInfo(t, null, fld.get(1), fld.get(2), fld.get(3), fld.get(4), fld.get(5));
          instr.getServiceMap().put(t, si);
        }
        catch (Exception e) {}
      }
    }
    if (flds.size() > 23 && !CommonUtil.isBlank(flds.get(23))) {
      instr.setDescription(flds.get(23));
    }
    if (flds.size() > 24 && !CommonUtil.isBlank(flds.get(24))) {
      instr.setSectorId(flds.get(24));
    }
    if (flds.size() > 25 && !CommonUtil.isBlank(flds.get(25))) {
      instr.setIndustryGroupId(flds.get(25));
    }

    // For options, the strike price and put or call are parsed from the symbol using the service
    // type stored in the string.
    if (itype == Enums$InstrumentType.OPTION) {
      OptionInfo oi = BarAggregator.parseOption(symbol, recvType);
      if (oi != null) {
        instr.setStrikePrice(oi.strikePrice);
        instr.setOptionType(oi.putCall);
      }
    }

    // An existing instrument is updated in place. A new one is returned by createAndRegister, and
    // that returned instance is the one handed back.
    if (pre) MWInstrument.update(instr);
    else instr = MWInstrument.createAndRegister(instr); // we defaulted the instrument, so make sure it is registered
    return instr;
  }

  /** parses a bar size string */
  static BarSize parseBarSize(String value) {
    // JSON text uses the keys type, intType and int, plus reverse (default 0) and points (default
    // false). Any parse error returns null.
    if (CommonUtil.isBlank(value)) return null;
    if (Callback2.isJson(value)) {
      JSONObject jsonObj = null;
      try {
        jsonObj = new JSONObject(value);
        return BarSize.getBarSize(Enums.BarSizeType.valueOf(jsonObj.str("type")), Enums.IntervalType.valueOf(jsonObj.str("intType")), jsonObj.getInt("int"), jsonObj.getInt("reverse", 0), jsonObj.is("points", false));
      }
      catch (Exception e) {}
      return null;
    }
    List<String> fields = CommonUtil.split(value, '|');
    if (CommonUtil.isEmpty(fields) || fields.size() < 3) return null;
    try {
      // Only 3 or 6 fields are accepted, matching the two forms valueToString writes; 4, 5 or more
      // than 6 return null. In the six-field form, the fifth field (the 0 that valueToString
      // writes there) is skipped. For example, "T|I|10|2|0|true" would give interval 10, reverse 2
      // and points true. Unknown enum names return null.
      if (fields.size() == 3) {
        return BarSize.getBarSize(Enums.BarSizeType.valueOf(fields.get(0)),
          Enums.IntervalType.valueOf(fields.get(1)), CommonUtil.parseInt(fields.get(2)));
      }
      else if (fields.size() == 6) {
        return BarSize.getBarSize(Enums.BarSizeType.valueOf(fields.get(0)),
          Enums.IntervalType.valueOf(fields.get(1)), CommonUtil.parseInt(fields.get(2)),
          CommonUtil.parseInt(fields.get(3)), CommonUtil.toBoolean(fields.get(5)));
      }
    }
    catch (Exception ex) {
      return null;
    }
    return null;
  }

  /**
   * The JSON must be non-null. Its defaults (width 1, line false, ind true, enabled true) match
   * the defaults guideInfoToJson passes when writing.
   */
  default GuideInfo readGuideInfoObject(JSONObject json) {
    return new GuideInfo(
      json.getDouble("value"),
      json.getColor("lc"),
      json.getColor("label"),
      json.getColor("text"),
      json.getFloat("width", 1),
      json.getDash("dash"),
      json.is("line", false),
      json.is("ind", true),
      json.is("enabled", true));
  }

  static String guideInfoToJson(String name, GuideInfo gi) {
    // A static method cannot call the interface's default methods directly, so it creates an
    // ItemMarkerImpl to reach them. The guide must be non-null.
    DefaultInstrumentListener u = new ItemMarkerImpl();
    return u.toObject(u.textField("name", name),
      u.field("value", gi.getValue()), u.field("enabled", gi.isEnabled(), true),
      u.field("ind", gi.isShowIndicator(), true), u.field("line", gi.isShowLine(), false),
      u.field("width", gi.getWidth(), 1f), u.field("dash", gi.getDash()),
      u.field("lc", gi.getLineColor()), u.field("label", gi.getLabelColor()),
      u.field("text", gi.getTextColor()));
  }

  /**
   * As an interface field, this map is public, static and final, so every implementation shares
   * this one modifiable map. parseInstrumentString reads it, and nothing shown here fills it.
   */
  Map<String, String> SYMBOL_MAP = new HashMap();

  //--------------------------------------------------------------------------
  // Pair helpers under the names the beans use (all built on Callback2.nvp)

  /** The name as a JSON string */
  static String jsonName(String name) {
    // Lets JSONObject quote and escape the name, then keeps the text between the first ':' and the
    // closing brace. This assumes the single pair is written as {"k":value} without spaces, so for
    // the name price the result is "price" with its quotes.
    String q = new JSONObject().put("k", name).toString();
    return q.substring(q.indexOf(':') + 1, q.length() - 1);
  }

  /** The pair with the text as it is when it holds JSON (an object or array), else as a string; empty for null */
  default String textField(String name, String text) {
    // Null text gives an empty string, so the pair is left out. Text that looks like JSON is
    // inserted raw, and anything else becomes a string pair.
    if (text == null) return "";
    if (Callback2.isJson(text)) return jsonName(name) + ":" + text;
    return nvp(name, text);
  }
  /** The pair with the JSON text (an object or array) as it is */
  default String groupNvp(String name, String json) { return textField(name, json); }
  /**
   * These aliases all forward to Callback2.nvp, with the default where one is given, so the beans
   * can keep their existing method names.
   */
  default String strNvp(String name, String value) { return nvp(name, value); }
  default String strNVP(String name, String value) { return nvp(name, value); }
  default String objNvp(String name, Object value) { return nvp(name, value); }
  /** The pair with the JSON text (an object) as it is */
  default String objNVP(String name, String json) { return textField(name, json); }
  default String objectField(String name, Object value) { return nvp(name, value); }
  default String longField(String name, long value) { return nvp(name, value); }
  default String longNvp(String name, long value, long def) { return nvp(name, value, def); }
  default String doubleField(String name, double value) { return nvp(name, value); }
  default String boolField(String name, boolean value) { return nvp(name, value); }
  default String boolField(String name, boolean value, boolean def) { return nvp(name, value, def); }
  default String booleanNVP(String name, boolean value) { return nvp(name, value); }
  default String defaultBoolNVP(String name, boolean value, boolean def) { return nvp(name, value, def); }
  default String intNVP(String name, int value) { return nvp(name, value); }
  default String defaultIntNVP(String name, int value, int def) { return nvp(name, value, def); }
  /** The pair holding the list as an array: beans as their JSON, watch lists by name, other values (instruments, bar sizes) as their stored text */
  default String listNVP(String name, java.util.List<?> list) {
    List<Object> items = new ArrayList<>();
    // Watch lists are written by name, and Callback2 beans and strings are passed to nvp
    // unchanged. Everything else goes through valueToString, so instruments and bar sizes use
    // their pipe forms.
    for (Object o : list) items.add(o instanceof WatchList ? ((WatchList)o).getName() : o instanceof Callback2 || o instanceof String ? o : valueToString(o));
    return nvp(name, items);
  }
  default String enumNVP(String name, Enum<?> value) { return nvp(name, value); }
  /** The pair for the text; a null text is written as null rather than left out */
  default String nullableStringField(String name, String value) { return value == null ? jsonName(name) + ":null" : nvp(name, value); }

  /** The name as a JSON string followed by ':' (the start of a pair) */
  default String fieldName(String name) { return jsonName(name) + ":"; }

  /** The text with JSON string escapes (quotes, backslashes, control characters), without the surrounding quotes */
  default String escape(String text) {
    // Null text gives an empty string.
    if (text == null) return "";
    StringBuffer sb = new StringBuffer();
    appendEscaped(sb, text);
    return sb.toString();
  }

  /** Appends the text with JSON string escapes */
  default void appendEscaped(StringBuffer sb, String text) {
    if (text == null) return;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '"': sb.append("\\\""); break;
        case '\\': sb.append("\\\\"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        case '\t': sb.append("\\t"); break;
        case '\b': sb.append("\\b"); break;
        case '\f': sb.append("\\f"); break;
        default:
          if (c < 0x20) sb.append(String.format("\\u%04x", (int)c));
          else sb.append(c);
      }
    }
  }

  /** The pair holding the items as a JSON array (beans written as their JSON, JSON texts as they are); empty for no items */
  default String collectionField(String name, java.util.Collection<?> items) {
    return items == null || items.isEmpty() ? "" : nvp(name, items);
  }

  /** The pair for the number; empty when it equals the default */
  default String intField(String name, int value, int def) { return value == def ? "" : nvp(name, value); }

  /** The pair for the file's path; empty without a file */
  default String fileField(String name, java.io.File file) { return file == null ? "" : nvp(name, file.getAbsolutePath()); }

  /** The pair for the color; empty without a color */
  default String colorField(String name, java.awt.Color color) { return color == null ? "" : nvp(name, color); }

  /** The pair for a long text (such as comments), written as a JSON string with its line breaks escaped */
  default String nvpLongText(String name, String text) { return nvp(name, text); }

  /** Reads the object from its JSON text (see Callback2.fromJSONString) */
  default void loadFromJson(String json) { fromJSONString(json); }

  /** Same as loadFromJson */
  default void loadJSON(String json) { fromJSONString(json); }

  /** The instrument written in the text (as parseMWInstrument) */
  default MWInstrument lookupInstrument(String value) { return parseMWInstrument(value); }

  /** The values as a JSON array (see arrayJson) */
  default String collectionJson(java.util.Collection<?> values) {
    // Returns "[]" both for no values and when arrayJson skips every value (for example, a list
    // holding only null and empty values). This keeps a nested empty collection an array instead
    // of an empty string.
    if (values == null || values.isEmpty()) return "[]";
    String s = arrayJson(values.toArray());
    return s.isEmpty() ? "[]" : s;
  }

  /** The pairs ("name":value texts) as one JSON object; empty pairs are left out */
  default String fieldsToObject(java.util.List<String> fields) {
    // Blank pairs are skipped before the comma is placed, so optional writers that return an empty
    // string leave no gaps. For example, ["\"a\":1", "", "\"b\":2"] gives {"a":1,"b":2}, and a
    // null list gives {}.
    StringBuilder sb = new StringBuilder("{");
    boolean first = true;
    if (fields != null) for (String f : fields) {
      if (CommonUtil.isBlank(f)) continue;
      if (!first) sb.append(',');
      first = false;
      sb.append(f);
    }
    return sb.append('}').toString();
  }
}
