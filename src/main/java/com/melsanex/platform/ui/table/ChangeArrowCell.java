/*
 * Keeps a CellValueState for each bean in one numeric column and paints the value with an up or
 * down marker and tint while the last update is recent. Updates arrive through onEvent or
 * updateValue, which record the new value and time. paintWithRule compares the current value with
 * the previous one and clears the changed flag once the highlight window from
 * TableSettings.getDelay has passed. accepts scans the states so the table repaints this column
 * when a highlight has expired. The arrow and triangle shapes are built once and translated into
 * place at paint time.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$TableArrow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.TextStyle;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a price change indicator as an up/down arrow icon in front of
 * the value and/or by tinting the value so it is visible when the value has changed
 * vs. the last update
 */
public class ChangeArrowCell extends TableCell2
{
  /**
   * When true, the text itself takes the up, down or theme color; the arrow is drawn either way.
   */
  protected boolean coloredText;
  /**
   * Keyed by the bean itself; each bean seen in updateValue gets one entry that later paints look
   * up.
   */
  protected Map cellStates = new HashMap();

  public ChangeArrowCell(TableColumnInfo colInfo)
  {
    this(colInfo.getProperty(), colInfo.getLabel(), 
        colInfo.getWidth(), colInfo.getAlignEnum(), colInfo.getProperty(), null, true);
  }

  public ChangeArrowCell(String name, String label, double width,
      Enums$Align align, String fieldName, DefaultInstrumentListener fontProvider, boolean coloredText)
  {
    super(name, label, width, align, fieldName, fontProvider);
    this.coloredText = coloredText;
  }
  
  public void updateValue(PropertyBean bean, String key, long time)
  { 
    // Only the property this column shows is tracked; other keys on the same bean are ignored.
    if (CommonUtil.isEqual((Object)key, (Object)name)) {
      Object o = bean.getProperty(name);
      if (o == null) return;
      double d = 0;
      // Non-Double values are converted and rounded to 8 decimals, the same rounding paintWithRule
      // applies to values read straight from the bean.
      if (!(o instanceof Double)) d = CommonUtil.round(CommonUtil.toDouble(o), 8);
      else d = (Double)o;
      CellValueState s = (CellValueState) cellStates.get(bean);
      // The first update stores the same number as both the current and the previous value.
      if (s == null) cellStates.put(bean, new CellValueState(this, d, time));
      else s.update(d, time);
    }
  }

  // If at least one state has changed and its highlight delay has passed then return true in order to repaint all cells in this col
  @Override public boolean accepts(long time)
  {
    // Timestamps are compared in the same milliseconds that paintWithRule checks against
    // System.currentTimeMillis; one expired state that is still flagged is enough to return true.
    for (CellValueState h : (Collection<CellValueState>) cellStates.values())
      if (h.changed && time - h.timestamp > AppSettings.getTableSettings().getDelay()) 
        return true;
    return false;
  }

  @Override public void paint(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize size)
  { 
    paintWithRule(g, bean, font, row, size, null);
  }

  @Override public void paintWithRule(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize size, FormatRule formatRule)
  {
    TableSettings settings = AppSettings.getTableSettings();
    double d1 = 0, d2 = 0;
    // With no state yet, the bean's current value serves as both numbers and time stays 0, so no
    // highlight is shown.
    CellValueState state = (CellValueState) cellStates.get(bean);
    if (state != null) { d1 = state.value; d2 = state.previousValue; }
    else {
      Double d = bean.getDouble(name);
      if (d == null) return;
      d1 = CommonUtil.round(d, 8);
      d2 = d1;
    }
    if (font == null) font = fontProvider.getFont(bean);
    Boolean arrowValue = null;
    long time = state == null ? 0 : state.timestamp;
    Color textColor = UIUtil.darkTheme ? Colors.white : Colors.black;
    // Highlighting happens only while the last update is within the delay and both numbers are
    // nonzero; with delay 1000, an update 400 ms ago from 10.5 to 10.7 gives 0.2 and the up
    // colors, while a difference of 0.0000001 or less takes the down colors. Outside the window
    // the changed flag is cleared, which stops accepts from asking for more repaints for this
    // bean.
    if (time >= System.currentTimeMillis() - settings.getDelay() && d1 != 0 && d2 != 0) {
      arrowValue = (d1 - d2) > 0.0000001;
      if (arrowValue) textColor = AppSettings.getTableSettings().getUpTextColor();
      else textColor = AppSettings.getTableSettings().getDownTextColor();
    }
    else if (state != null) state.changed = false;
    // Format rule colors applied below come later and so override this tint.
    if (coloredText) font = font.withColor(textColor);

    Enums$Align align = this.align;
    String displayText = formatText(bean, formatRule);
    // A rule with showEmpty set skips every override here; formatText has already replaced the
    // text with a dash.
    if (formatRule != null && !formatRule.isShowEmpty()) {
      if (formatRule.getBgColor() != null) {
        g.setColor(UIUtil.toColor(formatRule.getBgColor()));
        g.fillRect(0, 0, (int) getWidth(), (int) getHeight());
      }
      if (formatRule.getFgColor() != null) font = font.withColor(UIUtil.toColor(formatRule.getFgColor()));
      if (formatRule.getFont() != null) font = font.withFont(UIUtil.toFont(formatRule.getFont()));
      if (formatRule.isShowValue() == false) displayText = formatRule.getDisplayText();
      if (formatRule.getAlign() != null) align = formatRule.getAlign();
    }
    StyledText l = BarAggregator.createText(displayText, font);
    // Vertical centering uses the table's row height, not the given cell size.
    double startY = (table.getRowHeight() - l.getHeight4())/2.0;
    double margin = padding;
    // When the text does not fit between the padding on both sides, the margin shrinks to half the
    // spare space, clamped at 0; for a cell of 100, padding 4 and text of 95, the margin is 2.5.
    if (l.getWidth() > size.getWidth() - margin*2.0) {
      margin = (size.getWidth() - l.getWidth())/2;
      if (margin < 0) margin = 0;
    }
    // leave room for the arrow in front of the text
    double startX = margin + 12;

    // Right and middle alignment ignore the 12-pixel arrow gap; right-aligned text wider than the
    // cell gives a negative startX, which suppresses the arrow below.
    if (align == Enums$Align.RIGHT) startX = size.getWidth() - l.getWidth() - margin;
    else if (align == Enums$Align.MIDDLE) startX = (size.getWidth() - l.getWidth()) / 2;
    // Text wider than the cell is drawn under a clip set to the cell bounds, and the earlier clip
    // is restored afterwards.
    if (l.getWidth() > size.getWidth()) {
      Shape clip = g.getClip();
      g.setClip(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
      l.draw(g, startX, startY, null);
      g.setClip(clip);
    } 
    else l.draw(g, startX, startY, null);
    if (startX < 0 || arrowValue == null || settings.getArrowType() == Enums$TableArrow.NONE) return;

    // The shapes are centered on the origin, so translating to 8 pixels left of the text and to
    // the cell's vertical middle places the marker; translating back restores the Graphics2D for
    // later cells.
    g.setColor(arrowValue ? settings.getUpArrowColor() : settings.getDownArrowColor());
    double centerY = size.getHeight()/2.0;
    double centerX = startX-8;
    g.translate(centerX, centerY);
    if (settings.getArrowType() == Enums$TableArrow.ARROW) 
      g.fill(arrowValue ? upArrowShape : downArrowShape);
    else if (settings.getArrowType() == Enums$TableArrow.TRIANGLE) 
      g.fill(arrowValue ? upTriangleShape : downTriangleShape);
    g.translate(-centerX, -centerY);
  }
  
  @Override public void paintValue(Graphics2D g, Object value, TextStyle font, int row, CellSize size)
  {
    paint(g, (PropertyBean)value, font, row, size);
  }

  @Override public void onEvent(Object eventSource, String eventKey, long timestamp)
  {
    updateValue((PropertyBean)eventSource, eventKey, timestamp);
  }

  /**
   * Centered on (0,0) and shared by every instance.
   */
  static Path2D upArrowShape, downArrowShape, upTriangleShape, downTriangleShape;
  static {
    // These are integer halves, so lineWidth/2 is 3 and lineLength/2 is 6. Each arrow therefore
    // spans y -6 to 6, with a 14-pixel-wide head meeting the shaft at y 1 for the up arrow. Each
    // triangle spans x -6 to 6 and y -4 to 4.
    final int centerX = 0, centerY = 0, headWidth = 7, lineLength = 12, lineWidth = 6, triangleWidth = 4;
    upArrowShape = new Path2D.Double();
    upArrowShape.moveTo(centerX - lineWidth/2, centerY + lineLength/2);
    upArrowShape.lineTo(centerX + lineWidth/2, centerY + lineLength/2);
    upArrowShape.lineTo(centerX + lineWidth/2, centerY - lineLength/2 + headWidth);
    upArrowShape.lineTo(centerX + headWidth, centerY - lineLength/2 + headWidth);
    upArrowShape.lineTo(centerX, centerY - lineLength/2);
    upArrowShape.lineTo(centerX - headWidth, centerY - lineLength/2 + headWidth);
    upArrowShape.lineTo(centerX - lineWidth/2, centerY - lineLength/2 + headWidth);
    upArrowShape.closePath();

    // Mirror image of the up arrow across the x axis.
    downArrowShape = new Path2D.Double();
    downArrowShape.moveTo(centerX - lineWidth/2, centerY - lineLength/2);
    downArrowShape.lineTo(centerX + lineWidth/2, centerY - lineLength/2);
    downArrowShape.lineTo(centerX + lineWidth/2, centerY + lineLength/2 - headWidth);
    downArrowShape.lineTo(centerX + headWidth, centerY + lineLength/2 - headWidth);
    downArrowShape.lineTo(centerX, centerY + lineLength/2);
    downArrowShape.lineTo(centerX - headWidth, centerY + lineLength/2 - headWidth);
    downArrowShape.lineTo(centerX - lineWidth/2, centerY + lineLength/2 - headWidth);
    downArrowShape.closePath();

    upTriangleShape = new Path2D.Double();
    upTriangleShape.moveTo(centerX, centerY - triangleWidth);
    upTriangleShape.lineTo(centerX + lineWidth, centerY + triangleWidth);
    upTriangleShape.lineTo(centerX - lineWidth, centerY + triangleWidth);
    upTriangleShape.closePath();

    downTriangleShape = new Path2D.Double();
    downTriangleShape.moveTo(centerX, centerY + triangleWidth);
    downTriangleShape.lineTo(centerX + lineWidth, centerY - triangleWidth);
    downTriangleShape.lineTo(centerX - lineWidth, centerY - triangleWidth);
    downTriangleShape.closePath();
  }


}
