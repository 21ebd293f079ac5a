/*
 * Paints two formatted bean properties stacked in one table cell, each with its own font unless
 * the caller passes one font, which then applies to both lines.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.DomFrame;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

import app.ui.StyledText;

import java.awt.Graphics2D;
import java.util.List;

public class DualLineCell extends TableColumn2
{
  String firstProperty, secondProperty;
  BarCollector2 firstFontProvider, secondFontProvider;

  public DualLineCell(String name, String label, double width, 
      Enums$Align align, String fieldName, BarCollector2 firstFontProvider, BarCollector2 secondFontProvider)
  {
    super(name, label, width, align, fieldName);
    // Without a provider, each line falls back to DomFrame.defaultStyle.
    this.firstFontProvider = firstFontProvider == null ? (bean)->DomFrame.defaultStyle : firstFontProvider;
    this.secondFontProvider = secondFontProvider == null ? (bean)->DomFrame.defaultStyle : secondFontProvider;
    this.padding = 4;
  }

  public boolean usesProperty(String prop)
  {
    return CommonUtil.isEqual((Object)prop, (Object)firstProperty) 
        || CommonUtil.isEqual((Object)prop, (Object)secondProperty);
  }

  @Override
  public void onUpdate(List properties)
  {
    // Appends each property the list lacks, so neither is added twice.
    if (!properties.contains(firstProperty)) properties.add(firstProperty);
    if (!properties.contains(secondProperty)) properties.add(secondProperty);
  }

  public void paint(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize cellSize)
  { 
    StyledText firstText = BarAggregator.createText(bean.format(firstProperty), font == null ? firstFontProvider.getFont(bean) 
        : font); 
    StyledText secondText = BarAggregator.createText(bean.format(secondProperty), font == null ? secondFontProvider.getFont(bean) 
        : font); 
    // The row height left after both lines is split into sevenths: three above the first line, one
    // between, three below. A 40-pixel row with two 12-pixel lines leaves 16, so the first line
    // starts near 6.9 and the second near 21.1.
    double height = table.getRowHeight() - firstText.getHeight4() - secondText.getHeight4();
    double divider = height/7.0;
    double firstStartY = divider * 3.0;
    double secondStartY = divider * 4.0 + firstText.getHeight4();
    // Both lines share the column's alignment.
    paintLabel(g, cellSize, firstText, firstStartY, align, null);
    paintLabel(g, cellSize, secondText, secondStartY, align, null);       
  }
  
  @Override public void paintValue(Graphics2D g, Object value, TextStyle font, int row, CellSize size)
  {
    paint(g, (PropertyBean)value, font, row, size);
  }
}
