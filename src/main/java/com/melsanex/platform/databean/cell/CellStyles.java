package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.TableColumnInfo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import javafx.scene.control.IndexedCell;

import settings.FontStyle;

/**
 * <p>Formats and styles the text of table and tree table cells the same way</p>
 * The text is the row bean's formatted property (PropertyBean.format), the alignment that of the
 * column, and the font and colors those of the row's style (RowFormatSource) when it has one.
 */
final class CellStyles
{
  private CellStyles() { }

  static String text(Object row, Object item, TableColumnInfo info) {
    if (row instanceof PropertyBean && info != null) return ((PropertyBean)row).format(info.getProperty());
    return item == null ? "" : com.melsanex.common.CommonUtil.formatValue(item);
  }

  static String css(Object row, TableColumnInfo info, RowFormatSource source, String extra) {
    StringBuilder sb = new StringBuilder();
    if (info != null) {
      if (info.getAlign() == SwingConstants.RIGHT) sb.append("-fx-alignment: CENTER-RIGHT;");
      else if (info.getAlign() == SwingConstants.CENTER) sb.append("-fx-alignment: CENTER;");
    }
    FontStyle style = null;
    if (source != null && row instanceof PropertyBean) style = source.getStyle((PropertyBean)row, info);
    if (style != null && style.isEnabled()) {
      Font f = style.getFont();
      if (f != null) {
        sb.append("-fx-font-family: \"").append(f.getFamily()).append("\";-fx-font-size: ").append(f.getSize2D()).append("pt;");
        if (f.isBold()) sb.append("-fx-font-weight: bold;");
        if (f.isItalic()) sb.append("-fx-font-style: italic;");
      }
      if (style.getTextColor() != null) sb.append("-fx-text-fill: ").append(web(style.getTextColor())).append(';');
      if (style.getFillColor() != null) sb.append("-fx-background-color: ").append(web(style.getFillColor())).append(';');
    }
    if (extra != null) sb.append(extra);
    return sb.toString();
  }

  static String web(Color c) {
    return String.format(java.util.Locale.ROOT, "rgba(%d,%d,%d,%.3f)", c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0);
  }

  /** The text color of a value above (up), below (down) or within the threshold of zero */
  static String upDown(Object value, double threshold) {
    if (!(value instanceof Number)) return null;
    double v = ((Number)value).doubleValue();
    if (v > threshold) return "-fx-text-fill: " + web(com.melsanex.platform.common.themes.Colors.upText()) + ";";
    if (v < -threshold) return "-fx-text-fill: " + web(com.melsanex.platform.common.themes.Colors.downText()) + ";";
    return null;
  }

  static void clear(IndexedCell<?> cell) {
    cell.setText(null);
    cell.setGraphic(null);
    cell.setStyle("");
  }
}
