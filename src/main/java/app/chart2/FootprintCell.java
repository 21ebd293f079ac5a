/*
 * Draws one bar of a profile as a horizontal row of cells, one cell per level, sized from the
 * bar's low and high prices on the chart. updateBounds has to run before draw, because draw reads
 * bounds without checking for null. draw picks a background from the point-of-control colour, the
 * highlight range or one of three session colours, can shade each cell by its row, and then writes
 * the level count and the level labels. isInSession keeps the current trading day in dayStart and
 * dayEnd across calls, so that span is only worked out again when a level's start time falls
 * outside it. getTooltip builds multi-line text from the bar's figures and the study's totals.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Align;
import app.drawing.Tpo;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.TimeFrame;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.ui.draw.Graph;
import tpo.BarData;
import tpo.LevelData;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

class FootprintCell
{
  /**
   * The shared drawing that supplies the graph, the settings, the profile and the localized
   * strings.
   */
  final TpoProfileDrawing study;
  BarData bar;
  FootprintCell previous;
  /**
   * Stays null until updateBounds gets past its early returns; the width covers every level of the
   * bar.
   */
  Rectangle bounds;
  
  /**
   * Position of this bar in the profile's bar list, or -1 if it is not there; draw compares it
   * with the imbalances range.
   */
  int index;
  
  // Used to track the day start and end time so we only have to recompute every day
  long dayStart, dayEnd;
  boolean visible = true;
  
  FootprintCell(TpoProfileDrawing study, BarData bar, FootprintCell previous)
  {
    this.study = study;
    this.bar = bar;
    this.previous = previous;
    index = study.profile.getBars().indexOf(bar);
  }

  /**
   * Each line ends with a newline; bid and ask lines appear only when above zero, and delta only
   * when nonzero.
   */
  String getTooltip()
  {
    MWInstrument instrument = study.getInstrument();
    String text = study.getString("LBL_PRICE_RANGE")+": "+instrument.format(bar.getLow())+" - "+instrument.format(bar.getHigh())+"\n";
    text += study.getString("LBL_VOLUME")+": "+BarAggregator.formatVolume(bar.getVolume())+"\n";
    if (bar.getBidVolume() > 0)
      text += study.getString("LBL_BID_VOLUME")+": "+BarAggregator.formatVolume(bar.getBidVolume())+"\n";
    if (bar.getAskVolume() > 0)
      text += study.getString("LBL_ASK_VOLUME")+": "+BarAggregator.formatVolume(bar.getAskVolume())+"\n";
    if (bar.getDelta() != 0)
      text += study.getString("LBL_DELTA")+": "+BarAggregator.formatVolume(bar.getDelta())+"\n";
    // The totals section after the separator appears only when the profile's total volume is above
    // zero.
    if (study.profile != null && study.profile.getTotalVolume() > 0)
    {
      text += "-----------------------\n";
      if (study.profile.getTotalVolume() > 0)
      {
        text += study.getString("LBL_TOTAL_VOLUME")+": "+BarAggregator.formatVolume(study.profile.getTotalVolume())+"\n";
      }
      if (study.volumeProfile != null)
      {
        if (study.volumeProfile.getTotalAskVolume() > 0)
        {
          text += study.getString("LBL_TOTAL_ASK_VOLUME")+": "+BarAggregator.formatVolume(study.volumeProfile.getTotalAskVolume())+"\n";
        }
        if (study.volumeProfile.getTotalBidVolume() > 0)
        {
          text += study.getString("LBL_TOTAL_BID_VOLUME")+": "+BarAggregator.formatVolume(study.volumeProfile.getTotalBidVolume())+"\n";
        }
        if (study.volumeProfile.getTotalDelta() != 0)
        {
          text += study.getString("LBL_TOTAL_DELTA")+": "+BarAggregator.formatVolume(study.volumeProfile.getTotalDelta())+"\n";
        }
      }
    }
    return text;
  }
  
  /**
   * On any early return the previous bounds are kept, which is null on the first call.
   */
  public void updateBounds()
  {
    Graph graph = study.getGraph();
    if (graph == null) return;
    if (graph.getDataModel() == null || study.profile == null || study.profile.getCells() == null) return;
    Tpo settings = study.getSettings2();
    // The row is one cell per level, so a cell width of 12 with 5 levels gives 60 px.
    int cellWidth = settings.getCellWidth()*bar.getLevels().size();
    // Pixel y may fall as price rises, so min and max pick the top and bottom edges whatever the
    // ordering.
    double y1 = graph.toPixelY(bar.getLow());
    double y2 = graph.toPixelY(bar.getHigh());
    int minY = (int)Math.round(Math.min(y1, y2));
    int maxY = (int)Math.round(Math.max(y1, y2));
    // Half a row height is added to the top edge to shift the row down.
    int y = (int)Math.round(graph.getChartInfo().getRowHeight()/2.0);
    int height = maxY - minY;
    if (height < 1) height = 1;
    // LEFT alignment starts the row at labelX and grows right; otherwise the row ends at labelX,
    // so labelX 400 with width 60 gives x 340.
    bounds = new Rectangle(settings.getAlign() == Enums$Align.LEFT ? study.labelX : study.labelX-cellWidth, minY+y, cellWidth, height);
  }
  
  /**
   * Returns false when the colour is disabled; otherwise builds the session window for the day
   * holding startTime and tests the level's interval against it.
   */
  boolean isInSession(ColorInfo ci, TimeFrame session, long startTime, long endTime)
  {
    if (!ci.isEnabled()) return false;
    Instrument instrument = bar.getData().getInstrument();
    // With the initial 0 and 0 any positive start time forces the first computation.
    if (startTime < dayStart || startTime > dayEnd)
    {
      dayStart = instrument.getStartOfDay(startTime, false);
      dayEnd = instrument.getEndOfDay(startTime, false);
    }
    // The day offset taken at the middle of the cached day, in the instrument's time zone, is
    // added to the session's start and end times.
    long dayOffset = CommonUtil.getDayOffset((dayStart+dayEnd)/2, instrument.getTimeZone());
    long s1 = dayOffset+session.getStartTime();
    long e1 = dayOffset+session.getEndTime();
    // Session times that land after the day end are moved back one day.
    if (s1 > dayEnd) s1 -= CommonUtil.DAY;
    if (e1 > dayEnd) e1 -= CommonUtil.DAY;
    // An end before the start means the session wraps past midnight, so the window is stretched
    // back or forward one day, whichever neighbour lies closer.
    if (e1 < s1) // Need to figure out if previous or next day is closer
    {
      long prevDistance = (dayStart - (s1 - CommonUtil.DAY));
      long nextDistance = (e1+CommonUtil.DAY - dayEnd);
      if (prevDistance < nextDistance)
        s1 -= CommonUtil.DAY;
      else
        e1 += CommonUtil.DAY;
    }
    
    // True when the level ends inside (s1, e1], or when it starts at or after s1 and ends before
    // e1.
    if (endTime > s1 && endTime <= e1) return true;
    if (startTime >= s1 && endTime < e1) return true;
    return false;
  }
  
  Color getLevelColor(LevelData level, Color color)
  {
    if (!study.getSettings2().isCellGradient()) return color;
    int ts = bar.getData().getTickSize();
    int center = ts/2;
    // Shade factor from the level's row against the midpoint of the bar data's tick size, scaled
    // to two thirds and rounded to steps of 0.001. For example, tick size 10 gives center 5, and
    // row 8 gives (8-5)/5*2/3 = 0.4.
    // A tick size below 2 makes center 0 and divides by zero.
    double d = CommonUtil.roundTo((level.getRow()-center)/(double)center*2/3, 0.001);
    return Util.adjustColor(color, d);
  }
  
  /**
   * imbalances holds a first and last bar index to highlight and may be null.
   */
  void draw(Graphics2D gc, int[] imbalances)
  {
    List<LevelData> levels = bar.getLevels();
    if (levels.isEmpty()) return;
    Tpo settings = study.getSettings2();
    int startX = bounds.x;
    int startY = bounds.y;
    int cellWidth = settings.getCellWidth();

    FontInfo fi = settings.getRowTotalsFont();
    // The level count is drawn at sideLabelX; with RIGHT alignment the text ends there instead of
    // starting there.
    if (fi.isEnabled())
    {
      String s = ""+bar.getLevels().size();
      gc.setFont(fi.getFont());
      gc.setColor(fi.getColor());
      int x = study.sideLabelX;
      if (settings.getAlign() == Enums$Align.RIGHT)
        x = study.sideLabelX - gc.getFontMetrics().stringWidth(s);
      int y = bounds.y + bounds.height - ((bounds.height-gc.getFontMetrics().getHeight())/2 + 3);
      gc.drawString(s, x, y);
    }

    Color bg = settings.getDefaultColor();
    ColorInfo highlightBG = settings.getHighlight();
    // The point-of-control colour takes precedence over the highlight range.
    if (bar.isPoc())
    {
      bg = settings.getPocColor();
    }
    else if (settings.isShowHighlight() && highlightBG.isEnabled() && imbalances != null && index >= imbalances[0] && index <= imbalances[1])
    {
      bg = highlightBG.getColor();
    }
    gc.setColor(bg);
    TimeFrame session1 = settings.getSession1();
    ColorInfo session1BG = settings.getSession1Color();
    TimeFrame session2 = settings.getSession2();
    ColorInfo session2BG = settings.getSession2Color();
    TimeFrame session3 = settings.getSession3();
    ColorInfo session3BG = settings.getSession3Color();
    for(int i=0; i<levels.size(); i++)
    {
      LevelData level = levels.get(i);
      // Each cell is first filled with the base colour, then painted over by the first matching
      // session colour, tried in the order 1, 2, 3.
      gc.setColor(getLevelColor(level, bg));

      // Taking one pixel off the height and the width leaves a gap between neighbouring cells.
      int height = bounds.height-1;
      if (height < 1) height = 1;
      gc.fillRect(startX, startY, cellWidth-1, height);
      if (isInSession(session1BG, session1, level.getStartTime(), level.getEndTime()))
      {
        gc.setColor(getLevelColor(level, session1BG.getColor()));
        gc.fillRect(startX, startY, cellWidth-1, height);
      }
      else if (isInSession(session2BG, session2, level.getStartTime(), level.getEndTime()))
      {
        gc.setColor(getLevelColor(level, session2BG.getColor()));
        gc.fillRect(startX, startY, cellWidth-1, height);
      }
      else if (isInSession(session3BG, session3, level.getStartTime(), level.getEndTime()))
      {
        gc.setColor(getLevelColor(level, session3BG.getColor()));
        gc.fillRect(startX, startY, cellWidth-1, height);
      }
      startX += cellWidth;
    }

    FontInfo lettersFont = settings.getLettersFont();
    if (lettersFont.isEnabled())
    {
      gc.setFont(lettersFont.getFont());
      gc.setColor(lettersFont.getColor());
      FontMetrics fm = gc.getFontMetrics();
      int fh = (bounds.height-fm.getHeight());
      // When the font is more than 5 px taller than the row, no labels are drawn and draw returns
      // here.
      if (fh < -5) return;
      
      int x = bounds.x;
      int y = bounds.y + bounds.height - ((bounds.height-fm.getHeight())/2 + 3);
      for(LevelData level : levels)
      {
        String s = level.getLabel();
        // Blank labels are skipped.
        if (CommonUtil.isBlank(s)) continue;
        // Each label is centred horizontally in its cell.
        gc.drawString(s, x+(cellWidth-fm.stringWidth(s))/2, y);
        x += cellWidth;
      }
    }
  }
}
