/*
 * Base text cell for a table column bound to one bean property, named by the column's name. paint
 * delegates to paintWithRule with no rule. Subclasses can pass a FormatRule, which getFormatRule2
 * looks up for ticker beans, to replace the background, color, font, text or alignment. formatText
 * supplies the text, paintMeter draws an optional value bar for meter columns, and getCellText
 * pulls the bean for a row from the table's row model.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$TableCellType;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.WLTicker;
import com.melsanex.platform.sdk.common.TextStyle;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

public class TableCell2 extends TableColumn2
{
  /**
   * Chooses the style for a bean when the caller passes none.
   */
  protected DefaultInstrumentListener fontProvider;

  public TableCell2(TableColumnInfo colInfo)
  {
    this(colInfo.getProperty(), colInfo.getLabel(), 
        colInfo.getWidth(), colInfo.getAlignEnum(), colInfo.getProperty(), null);
  }

  public TableCell2(String name, String label, double width,
      Enums$Align align, String fieldName, DefaultInstrumentListener fontProvider)
  {
    super(name, label, width, align, fieldName);
    // The default reads the table's palette each time it is called, so it follows palette changes
    // and needs table to be set by then.
    this.fontProvider = fontProvider == null ? (bean)->table.getPalette().getDefaultStyle() : fontProvider;
    this.padding = 4.0;
  }

  @Override
  protected String getCellText(int row)
  {
    // The table is cast to TableState; a missing row gives null text.
    PropertyBean b = (PropertyBean) ((TableState) table).rowModel.getRow(row);
    return b == null ? null : b.format(name);
  }

  @Override public void onUpdate(List list)
  {
    // Adds the column's property only once.
    if (!list.contains(name)) list.add(name);     
  }  
  
  public void paint(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize cellSize)
  { 
    paintWithRule(g, bean, font, row, cellSize, null);
  }

  protected void paintWithRule(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize cellSize, FormatRule formatRule)
  {
    // A style without an underlying font is treated like no style at all.
    if (font == null || font.getFont() == null) font = fontProvider.getFont(bean);
    Enums$Align align = this.align;
    String displayText = formatText(bean, formatRule);
    if (formatRule != null && !formatRule.isShowEmpty()) {
      if (formatRule.getBgColor() != null) { 
        g.setColor(UIUtil.toColor(formatRule.getBgColor()));
        g.fillRect(0, 0, (int)getWidth(), (int)getHeight());
      }
      if (formatRule.getFgColor() != null) font = font.withColor(UIUtil.toColor(formatRule.getFgColor()));
      if (formatRule.getFont() != null) font = font.withFont(UIUtil.toFont(formatRule.getFont()));
      if (formatRule.isShowValue() == false) displayText = formatRule.getDisplayText();
      if (formatRule.getAlign() != null) align = formatRule.getAlign();
    }
    StyledText l = BarAggregator.createText(displayText, font);
    // Centered vertically within the given cell size.
    double startY = (cellSize.getHeight() - l.getHeight4())/2.0;
    paintLabel(g, cellSize, l, startY, align, null);
  }

  protected String formatText(PropertyBean bean, FormatRule formatRule)
  {
    if (formatRule != null && formatRule.isShowEmpty()) return " - ";
    return bean.format(name);
  }
  
  // Fills a bar proportional to the value for meter columns
  protected void paintMeter(Graphics2D g, Double value, CustomColumn column, FormatRule formatRule)
  {
    // Draws only for METER or METER_ARROW columns that have a value, and not when the rule asks
    // for an empty cell.
    if (column == null || value == null) return;
    if (column.getCellType() != Enums$TableCellType.METER && column.getCellType() != Enums$TableCellType.METER_ARROW) return;
    
    if (formatRule != null && formatRule.isShowEmpty()) return;
    
    // Example: min 10, max 50, value 30 gives 20/40 = 0.5 of the width; the value is divided by
    // max minus min.
    double value2 = (value - column.getMeterMin())/(column.getMeterMax() - column.getMeterMin());
    // A value at or below the minimum rounds to no width and draws nothing.
    int width = (int) Math.round(getWidth() * value2);
    if (width <= 0) return;
    // One pixel is left free above and below the bar.
    int height = (int) getHeight() - 2;
    Color meterColor = column.getMeterColor() == null ? CustomColumn.METER_COLOR_DEFAULT : column.getMeterColor();
    if (formatRule != null && formatRule.getMeterColor() != null) meterColor = UIUtil.toColor(formatRule.getMeterColor());
    Enums$Align align = column.getAlign();
    
    g.setColor(meterColor);
    // Left and right alignment anchor the bar to that edge; any other alignment centers it.
    switch(align) {
      case LEFT: g.fillRect(0, 1, width, height); break;
      case RIGHT: g.fillRect((int)getWidth()-width, 1, width, height); break;
      default: g.fillRect((int)(getWidth()/2.0-(width/2)), 1, width, height); break;
    }
  }
  
  protected FormatRule getFormatRule2(PropertyBean bean)
  {
    if (bean == null) return null;
    // Watch-list tickers look up the rule on their underlying ticker and live tickers on
    // themselves; other beans have no rule.
    if (bean instanceof WLTicker) return ((WLTicker)bean).getTicker().getFormatRule(getName());
    else if (bean instanceof LiveTicker) return ((LiveTicker)bean).getFormatRule(getName());
    return null;
  }

  /** Paints the bean's value of this column. */
  public void paintCell(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize size)
  {
    paint(g, bean, font, row, size);
  }

  @Override public void paintValue(Graphics2D g, Object value, TextStyle font, int row, CellSize size)
  {
    paint(g, (PropertyBean)value, font, row, size);
  }
}
