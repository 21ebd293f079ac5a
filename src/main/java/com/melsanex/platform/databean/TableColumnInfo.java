package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.databean.cell.BaseCellFactory;
import com.melsanex.platform.ui.table.ColumnSpec;

import javax.swing.SwingConstants;

/**
 * <p>The definition of one table column: the bean property it shows, its header, width,
 * alignment, value type and optional cell factory, and whether it is shown</p>
 * The header is the localized label key; without a key, "LBL_" plus the property in upper case
 * with words split by '_' (accountID gives LBL_ACCOUNT_ID). Alignments are SwingConstants
 * (CENTER 0, LEFT 2, RIGHT 4). Two infos are equal when they show the same property.
 */
public class TableColumnInfo implements Cloneable
{
  public TableColumnInfo(String property, int width) {
    this(property, null, width, SwingConstants.LEFT, null, null);
  }

  public TableColumnInfo(String property, int width, int align) {
    this(property, null, width, align, null, null);
  }

  public TableColumnInfo(String property, int width, int align, Class type) {
    this(property, null, width, align, null, type);
  }

  public TableColumnInfo(String property, int width, int align, BaseCellFactory cellFactory) {
    this(property, null, width, align, cellFactory, null);
  }

  public TableColumnInfo(String property, int width, int align, BaseCellFactory cellFactory, Class type) {
    this(property, null, width, align, cellFactory, type);
  }

  public TableColumnInfo(String property, String labelKey, int width) {
    this(property, labelKey, width, SwingConstants.LEFT, null, null);
  }

  public TableColumnInfo(String property, String labelKey, int width, int align) {
    this(property, labelKey, width, align, null, null);
  }

  public TableColumnInfo(String property, String labelKey, int width, int align, Class type) {
    this(property, labelKey, width, align, null, type);
  }

  public TableColumnInfo(String property, String labelKey, int width, int align, BaseCellFactory cellFactory, Class type) {
    this.property = property;
    this.labelKey = labelKey == null ? defaultLabelKey(property) : labelKey;
    this.width = width;
    this.align = align;
    this.cellFactory = cellFactory;
    this.type = type;
    if (cellFactory != null) cellFactory.setInfo(this);
  }

  private static String defaultLabelKey(String property) {
    if (property == null) return null;
    StringBuilder sb = new StringBuilder("LBL_");
    for (int i = 0; i < property.length(); i++) {
      char c = property.charAt(i);
      if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(property.charAt(i - 1))) sb.append('_');
      sb.append(Character.toUpperCase(c));
    }
    return sb.toString();
  }

  /** The bean property the column shows */
  public String getProperty() { return property; }

  /** True if the column shows the given property */
  public boolean hasProperty(String name) { return CommonUtil.isEqual(property, name); }

  public String getLabelKey() { return labelKey; }

  /** The localized header of the column */
  public String getLabel() { return Messages.get(labelKey); }

  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }

  /** The alignment as a SwingConstants value */
  public int getAlign() { return align; }

  /** The alignment as the platform's Align */
  public Enums$Align getAlignEnum() {
    switch (align) {
      case SwingConstants.RIGHT: return Enums$Align.RIGHT;
      case SwingConstants.CENTER: return Enums$Align.MIDDLE;
      default: return Enums$Align.LEFT;
    }
  }

  /** The type of the values, used for sorting and formatting; null for text */
  public Class getType() { return type; }

  /** The factory making the cells of the column, or null for plain cells */
  public BaseCellFactory getCellFactory() { return cellFactory; }

  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  /** The column as saved in a table state: its property and width */
  public ColumnSpec toColumnInfo() { return new ColumnSpec(property, width); }

  /** The value the column shows for the row bean, as text (numbers as formatted by the platform) */
  public String formatValue(Object bean) {
    if (!(bean instanceof PropertyBean)) return "";
    Object v = ((PropertyBean)bean).getProperty(property);
    return v == null ? "" : CommonUtil.formatValue(v);
  }

  @Override
  public TableColumnInfo clone() {
    try {
      return (TableColumnInfo)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TableColumnInfo && CommonUtil.isEqual(property, ((TableColumnInfo)o).property);
  }

  @Override
  public int hashCode() { return property == null ? 0 : property.hashCode(); }

  @Override
  public String toString() { return getLabel(); }

  private final String property;
  private final String labelKey;
  private int width;
  private final int align;
  private final Class type;
  private final BaseCellFactory cellFactory;
  private boolean visible = true;
}
