/*
 * Draws one price level of a TPO profile as a horizontal row of cells, one cell per period
 * (LevelData) traded at that level, and answers mouse hit tests on it. Cells are placed either one
 * after another or in the column of their session. Their fill comes from the first enabled
 * time-frame colour they overlap, or else the outside-hours colour or the row colour. The period
 * letters are then drawn centred in the cells.
 */
package tpo;

import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.Util;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

class ProfileRow {
  private static final long MILLIS_PER_DAY = 86400000L;

  ProfileRow(ProfileFigure fig, BarData row, Rectangle rect) {
    renderer = fig;
    level = row;
    bounds = rect;
  }
  
  boolean hitTest(int x, int y) {
    if (!bounds.contains(x, y)) return false;
    // With session-aligned columns the row can have holes, so a point inside the bounds counts as
    // a hit only if it falls on a cell.
    if (!renderer.sessionAligned) return true;
    return periodAt(x) != null;
  }
  
  LevelData periodAt(int x) {
    if (x < bounds.x || x > getRight()) return null;
    List periods = level.getPeriods();      
    if (!renderer.sessionAligned) {
      // Example: with columnWidth 8, x = bounds.x+20 gives column 2.
      int index = (x - bounds.x) / renderer.columnWidth;
      if (index >= 0 && index < periods.size())
        return (LevelData)periods.get(index);
      else return null;
    }

    // Scans from the newest period back to the first one whose column starts at or left of x. The
    // result is that period if x lies within its column, including the right edge, and null
    // otherwise.
    for (int i = periods.size()-1; i >= 0; i--) {
      LevelData period = (LevelData)periods.get(i);
      int px = bounds.x + renderer.sessionMap.indexOf(period.getSession())*renderer.columnWidth;
      if (x < px) continue;
      if (x <= px + renderer.columnWidth) return period;
      else return null;
    }
    return null;
  }
  
  // Returns true if the specified time range is within the range of the color's time frame
  boolean overlapsFrame(ColorInfo color, TimeFrame frame, long startTime, long endTime) {
    if (!color.isEnabled()) return false;
    Instrument inst = level.getProfile().getInstrument();
    // The trading day's start, end and midnight are cached and recomputed only when startTime
    // falls outside the cached day. The first call always recomputes because dayEnd starts at 0.
    if (startTime < dayStart || startTime > dayEnd) {
      dayStart = inst.getStartOfDay(startTime, false);
      dayEnd = inst.getEndOfDay(startTime, false);
      midnight = Util.getMidnight((dayStart+dayEnd)/2, inst.getTimeZone());
    }
    
    long tmpStart = midnight + frame.getStartTime();
    long tmpEnd = midnight + frame.getEndTime();
    // Frame times are offsets from midnight. An offset that would land after the day's end is
    // moved to the day before, for days that begin the previous evening.
    if (tmpStart > dayEnd) tmpStart = (midnight-MILLIS_PER_DAY) + frame.getStartTime();
    if (tmpEnd > dayEnd) tmpEnd = (midnight-MILLIS_PER_DAY) + frame.getEndTime();
    // A frame that crosses midnight ends before it starts. One end is shifted by a day, whichever
    // goes less far outside the trading day.
    if (tmpEnd < tmpStart) {
      long tmp = tmpEnd + MILLIS_PER_DAY - dayEnd;      
      if (dayStart - (tmpStart-MILLIS_PER_DAY) < tmp)
        tmpStart -= MILLIS_PER_DAY;
      else tmpEnd += MILLIS_PER_DAY;
    }

    // A period matches if it ends inside the frame, or if it starts at or after the frame start
    // and ends before the frame end.
    if (endTime > tmpStart && endTime <= tmpEnd) return true;
    if (startTime >= tmpStart && endTime < tmpEnd) return true;
    return false;
  }
  
  Color fadeColor(LevelData period, Color color) {
    if (!renderer.study.cellGradient) return color;
    int range = level.getProfile().getRowHeight()/2;
    if (range <= 0) return color;
    // Example: with rowHeight 10, range is 5, so period index 0 gives -2/3, index 5 gives 0 and
    // index 10 gives 2/3.
    double pct = ((double)(period.getIndex() - range) / (double)range) * 2/3.0;
    return Util.adjustColor(color, pct);
  }
  
  int getRight() {
    return bounds.x + bounds.width;
  }
  
  void paint(Graphics2D g) {
    List periods = level.getPeriods();
    if (periods.isEmpty()) return;
    int x = bounds.x;
    int y = bounds.y;
    Color barColor = renderer.study.barColor;
    Color c = color == null ? barColor : color;
    g.setColor(c);
    // Draw the bar
    int width = renderer.columnWidth - 1;
    int height = bounds.height - 1;
    if (width <= 3) width = renderer.columnWidth;
    if (height <= 2) height = bounds.height;
    for (Iterator it = periods.iterator(); it.hasNext();) {
      LevelData period = (LevelData)it.next();
      if (renderer.sessionAligned) x = bounds.x + level.getProfile().getSessionIndex(period.getSession())*renderer.columnWidth;
      
      // The time-frame colours are checked in the order s1, s2, s3. The outside-hours colour and
      // the row colour (or bar colour) apply only when none of them matches.
      if (overlapsFrame(renderer.study.s1Color, renderer.study.s1Range, period.getStartTime(), period.getEndTime())) {
        g.setColor(fadeColor(period, renderer.study.s1Color.getColor()));
        g.fillRect(x, y, width, height);
      }
      else if (overlapsFrame(renderer.study.s2Color, renderer.study.s2Range, period.getStartTime(), period.getEndTime())) {
        g.setColor(fadeColor(period, renderer.study.s2Color.getColor()));
        g.fillRect(x, y, width, height);
      }
      else if (overlapsFrame(renderer.study.s3Color, renderer.study.s3Range, period.getStartTime(), period.getEndTime())) {
        g.setColor(fadeColor(period, renderer.study.s3Color.getColor()));
        g.fillRect(x, y, width, height);
      }
      else {
        g.setColor(fadeColor(period, period.isOutsideHours() && renderer.study.ethBarColor.isEnabled() ? renderer.study.ethBarColor.getColor() : c));
        g.fillRect(x, y, width, height);
      }
      
      // Move the column
      x += renderer.columnWidth;
    }
    
    // Display letters
    if (bounds.height >= 5 && renderer.study.letterFont.isEnabled()) {
      g.setFont(renderer.study.letterFont.getFont());
      g.setColor(renderer.study.letterFont.getColor());
      FontMetrics fm = g.getFontMetrics();
      // Letters are skipped when the font is more than 5 px taller than the row.
      if (bounds.height - fm.getHeight() < -5) return;

      x = bounds.x;
      int margin = (bounds.height - fm.getHeight()) / 2;
      y = bounds.y + bounds.height - (margin+3); 

      boolean useEthFont = renderer.study.letterFontEth != null && renderer.study.letterFontEth.isEnabled();
      boolean inEth = false;
      for (Iterator it = periods.iterator(); it.hasNext();) {
        LevelData period = (LevelData)it.next();
        String label = period.getSession();
        // A period with no label still takes up its column.
        if (Util.isEmpty(label)) { x += renderer.columnWidth; continue; }
        if (useEthFont) {
          // The font is switched only when the outside-hours state changes from one period to the
          // next, and inEth records the current state.
          if (period.isOutsideHours() && !inEth) {
            g.setFont(renderer.study.letterFontEth.getFont());
            g.setColor(renderer.study.letterFontEth.getColor());
            fm = g.getFontMetrics();
          }
          else if (!period.isOutsideHours() && inEth) {
            g.setFont(renderer.study.letterFont.getFont());
            g.setColor(renderer.study.letterFont.getColor());
            fm = g.getFontMetrics();
          }
          inEth = period.isOutsideHours();
        }
        int sw = fm.stringWidth(label);
        if (renderer.sessionAligned) x = bounds.x + level.getProfile().getSessionIndex(period.getSession())*renderer.columnWidth;
        g.drawString(label, x+((renderer.columnWidth - sw)/2), y);
        x += renderer.columnWidth;
      }
    
    }
  }
  
  Rectangle bounds;
  BarData level;
  Color color;
  final ProfileFigure renderer;
  long dayStart, dayEnd, midnight;
}
