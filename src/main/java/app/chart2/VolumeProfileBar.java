/*
 * Draws one horizontal bar of a volume profile for a single price layer, its width set by the
 * layer's volume as a share of the largest layer's volume, scaled to the configured maximum width.
 * updateBounds places the bar next to or inside the drawing, depending on side and alignment. draw
 * does nothing while bounds is null; otherwise it fills either a split bid/ask bar or one colour,
 * lays a point-of-control or value-area colour over it, and then writes the volume if the text
 * fits. hitTest and getTooltip serve pointer interaction.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$VPSide;
import app.drawing.Tpo;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VolumeProfileBar
{
  final TpoProfileDrawing study;
  /**
   * Position of this layer in the volume profile's bar list, compared with the imbalances range in
   * draw.
   */
  int index;

  ImprintLayer level;
  Rectangle bounds;

  VolumeProfileBar(TpoProfileDrawing study, ImprintLayer level)
  {
    this.study = study;
    this.level = level;
    index = study.volumeProfile.getBars().indexOf(level);
  }
  
  /**
   * Always false until updateBounds has set bounds.
   */
  public boolean hitTest(double x, double y)
  {
    if (bounds != null && bounds.contains(x, y)) return true;
    return false;
  }
  
  public String getTooltip()
  {
    return study.getString("LBL_VOLUME_POPUP", BarAggregator.formatVolume(level.getVolume()), BarAggregator.formatVolume(level.getBidVolume()), BarAggregator.formatVolume(level.getAskVolume()));
  }
  
  public void updateBounds()
  {
    Graph graph = study.getGraph();
    if (graph == null) return;
    if (graph.getDataModel() == null || study.volumeProfile == null || study.volumeProfile.getMaxBar() == null) return;
    Tpo settings = study.getSettings2();
    int maxWidth = settings.getVpWidth();
    // The width is the layer's volume divided by the largest layer's volume, times vpWidth,
    // rounded.
    int barWidth = (int)Math.round((level.getVolume()/study.volumeProfile.getMaxBar().getVolume())*maxWidth);
    double y1 = graph.toPixelY(level.getLowPrice());
    double y2 = graph.toPixelY(level.getHighPrice());
    int y = (int)Math.round(graph.getChartInfo().getRowHeight()/2.0);
    int minY = (int)Math.round(Math.min(y1, y2));
    int maxY = (int)Math.round(Math.max(y1, y2));
    int height = maxY - minY;
    if (height < 1) height = 1;
    boolean right = settings.getAlign() != Enums$Align.LEFT;
    int endX = (int)study.getBounds().getMaxX();
    int startX;
    // ADJACENT places the bar beside the profile; otherwise it sits on the opposite side.
    if (settings.getVpSide() == Enums$VPSide.ADJACENT)
    {
      if (right)
      {
        // With right alignment bars start maxWidth before the drawing's right edge, so shorter
        // bars share a left edge; an enabled open marker moves them 7 px right.
        startX = endX - maxWidth;
        if (settings.getOpenMarker().isEnabled()) startX += 7;
      }
      else
      {
        // With left alignment the bar ends 1 px before the start point, and 7 px further left when
        // the open marker is enabled.
        startX = (int)study.startPoint.getX()-barWidth-1;
        if (settings.getOpenMarker().isEnabled()) startX -= 7;
      }
    }
    else
    {
      if (right)
        startX = (int)study.startPoint.getX();
      else
        startX = endX - barWidth;
    }
    if (height < 1) height = 1;
    bounds = new Rectangle(startX, minY+y, barWidth, height);
  }
  
  public void draw(Graphics2D gc, int[] imbalances)
  {
    Graph graph = study.getGraph();
    if (bounds == null || graph == null) return;
    Tpo settings = study.getSettings2();
    int height = bounds.height-1;
    if (height < 1) height = 1;
    ColorInfo vaBackground = settings.getVpVaBarColor(), pocBackground = settings.getVpPocColor();
    if (settings.isShowVpBA())
    {
      gc.setColor(settings.getVpAskColor());
      // The segment at the right end, sized by the bid volume's share of total volume, gets the
      // ask colour; the rest gets the bid colour.
      int askWidth = (int)(level.getBidVolume()/level.getVolume()*bounds.width);
      int divisionX = (bounds.x+bounds.width)-askWidth;
      gc.fillRect(divisionX, bounds.y, askWidth, height);
      gc.setColor(settings.getVpBidColor());
      gc.fillRect(bounds.x, bounds.y, divisionX-bounds.x, height);
      if (pocBackground.isEnabled() && level.isPoc())
      {
        Color color = pocBackground.getColor();
        // The overlay goes on top of the split fill, and capping its alpha at 200 keeps the two
        // segments visible underneath.
        if (color.getAlpha() > 200) color = UIUtil.withAlpha(color, 200);
        gc.setColor(color);
        gc.fillRect(bounds.x, bounds.y, bounds.width, height);
      }
      else if (settings.isShowVPVA() && vaBackground.isEnabled() && imbalances != null && index >= imbalances[0] && index <= imbalances[1])
      {
        Color color = vaBackground.getColor();
        if (color.getAlpha() > 200) color = UIUtil.withAlpha(color, 200);
        gc.setColor(color);
        gc.fillRect(bounds.x, bounds.y, bounds.width, height);
      }
    }
    else
    {
      Color color = settings.getVpBarColor();
      if (pocBackground.isEnabled() && level.isPoc())
        color = pocBackground.getColor();
      else if (settings.isShowVPVA() && vaBackground.isEnabled() && imbalances != null && index >= imbalances[0] && index <= imbalances[1])
        color = vaBackground.getColor();
      gc.setColor(color);
      gc.fillRect(bounds.x, bounds.y, bounds.width, height);
    }
    
    FontInfo fi = settings.getVpVolFont();
    if (fi.isEnabled())
    {
      gc.setFont(fi.getFont());
      FontMetrics fm = gc.getFontMetrics();
      int fontHeight = (int)Math.floor(graph.getChartInfo().getRowHeight())*settings.getTickInterval();
      // The volume text is skipped when its ascent exceeds the pixel height of a tick interval by
      // more than 2, or when it is too wide for the bar.
      if (fm.getAscent() > fontHeight+2) return;
      
      String s = BarAggregator.formatVolume(level.getVolume());
      int width = fm.stringWidth(s);
      if (width+2 > bounds.width) return;
      gc.setColor(fi.getColor());
      // LEFT alignment puts the text 1 px inside the bar's right end; otherwise it goes 1 px
      // inside the left end.
      int x = settings.getAlign() == Enums$Align.LEFT ? (int)bounds.getMaxX()-width-1 : bounds.x+1;
      int y = bounds.y + bounds.height - ((bounds.height-fm.getAscent())/2 + 2);
      gc.drawString(s, x, y);
    }
  }
}
