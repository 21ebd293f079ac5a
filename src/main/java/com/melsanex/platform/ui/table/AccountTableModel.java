package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.TableColumnInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout of an account table (positions, orders, executions, balances): its columns with
 * their widths, the column it is sorted by and in which direction, how many columns stay
 * frozen at the left, and whether it shows live rows. It is saved as a map of those values.
 */
public class AccountTableModel {
  private final List<ColumnSpec> columns;
  private String sortProperty;
  private boolean sortAscending = true;
  private int frozenColumns;
  private boolean active = true;

  public AccountTableModel(List<ColumnSpec> columns) {
    this.columns = new ArrayList<>(columns == null ? List.of() : columns);
  }

  public AccountTableModel(List<ColumnSpec> columns, String sortProperty, boolean sortAscending, int frozenColumns) {
    this(columns);
    this.sortProperty = sortProperty;
    this.sortAscending = sortAscending;
    this.frozenColumns = frozenColumns;
  }

  /** A table of the columns, in their order and default widths. */
  public static AccountTableModel fromColumnInfos(List<TableColumnInfo> infos) {
    return new AccountTableModel(ColumnSpec.fromColumnInfos(infos));
  }

  public static AccountTableModel fromColumns(List<TableColumnInfo> infos) { return fromColumnInfos(infos); }

  public static AccountTableModel create(List<TableColumnInfo> infos) { return fromColumnInfos(infos); }

  /** Reads a table saved by toMap; keys it lacks keep their defaults. */
  public static AccountTableModel fromMap(Map map) {
    List<ColumnSpec> specs = new ArrayList<>();
    Object cols = map == null ? null : map.get("columns");
    if (cols instanceof List) {
      for (Object o : (List) cols) if (o != null) specs.add(ColumnSpec.parse(o.toString()));
    }
    AccountTableModel m = new AccountTableModel(specs);
    if (map == null) return m;
    if (map.get("sort") != null) m.sortProperty = map.get("sort").toString();
    if (map.get("ascending") != null) m.sortAscending = Boolean.parseBoolean(map.get("ascending").toString());
    if (map.get("frozen") instanceof Number) m.frozenColumns = ((Number) map.get("frozen")).intValue();
    if (map.get("active") != null) m.active = Boolean.parseBoolean(map.get("active").toString());
    return m;
  }

  /** The values of the table, for saving. */
  public Map<String, Object> toMap() {
    Map<String, Object> m = new LinkedHashMap<>();
    List<String> cols = new ArrayList<>();
    for (ColumnSpec c : columns) cols.add(c.toString());
    m.put("columns", cols);
    if (sortProperty != null) m.put("sort", sortProperty);
    m.put("ascending", sortAscending);
    m.put("frozen", frozenColumns);
    m.put("active", active);
    return m;
  }

  /** The values of the table as the dock factories save them (toMap) */
  public Map<String, Object> toSettingsMap() { return toMap(); }

  /** The columns in display order; changes to the list change the table's columns. */
  public List<ColumnSpec> getColumns() { return columns; }

  /** Removes the column of that name. */
  public void removeColumn(String name) {
    columns.removeIf(c -> c.getName() != null && c.getName().equals(name));
  }

  /** Sorts by the column of that name. */
  public void sortBy(String property) { sortProperty = property; }

  public String getSortProperty() { return sortProperty; }

  public void setSortAscending(boolean ascending) { sortAscending = ascending; }

  public boolean isSortAscending() { return sortAscending; }

  public int getFrozenColumns() { return frozenColumns; }

  public void setFrozenColumns(int n) { frozenColumns = n; }

  /** Whether the table shows live rows (e.g. active alerts) rather than history. */
  public boolean isActive() { return active; }

  public void setActive(boolean active) { this.active = active; }
}
