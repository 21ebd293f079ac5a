/*
 * Draws one horizontal bar of a volume profile for a single price layer, with a volume tooltip.
 * update converts the layer's volume, relative to the profile's largest sample, into a pixel
 * width, and converts its price range into a vertical extent, storing the result in bounds. paint
 * reads bounds, so it draws nothing until update has run with a graph present. The value-area
 * check compares this bar's layer index with the range passed to paint.
 */
package app.chart2;

import app.drawing.BidAskVolumeSettings;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VolumeProfileBar2 extends ProfileBar {
   private final VolumeProfilePainter study;
   // The price layer of the profile this bar draws
   private ImprintLayer sample;
   
   VolumeProfileBar2(VolumeProfilePainter study, ImprintLayer sample) {
      super(study);
      this.study = study;
      this.sample = sample;
      // The layer's position in the profile's layer list; paint compares it against VATickRange to
      // decide value-area highlighting.
      this.index = study.profile.getLayers().indexOf(sample);
   }   
   
   @Override
   public String getTooltip() {
      return study.getString("LBL_VOLUME_POPUP", BarAggregator.formatVolume(sample.getTotalVolume()), 
            BarAggregator.formatVolume(sample.getBidVolume()), BarAggregator.formatVolume(sample.getAskVolume()));    
   }
   
   @Override
   public void update() {
      Graph g = study.getGraph();
      if (g == null) return;
      Rectangle viewRect = g.getViewBounds();
      if (viewRect == null || study.profile == null || study.profile.getMaxSample() == null) return;
      BidAskVolumeSettings settings = study.getSettings2();
      
      int startX = (int) study.startPoint.getX();
      int width = settings.getMaxBarWidth();
      // When the maximum width is off, the full span between the study's start and end points is
      // available.
      if (!settings.isMaxWidthEnabled()) width = (int) Math.abs(study.startPoint.getX() - study.endPoint.getX());
      int endX = settings.isLiveData() ? (int) viewRect.getMaxX() : (int) study.endPoint.getX();
      
      int availableWidth = Math.abs(endX - startX);
      // The bar can never extend past the span between startX and endX.
      if (width > availableWidth) width = availableWidth;
      
      // Width scales with volume against the largest sample, e.g. 500 of 2000 with width 200 gives
      // 50 pixels.
      double barWidth = sample.getTotalVolume() / study.profile.getMaxSample().getTotal() * width;
      int barWidthI = (int) Math.round(barWidth);
      
      double p1 = g.getY(sample.getLowPrice());
      double p2 = g.getY(sample.getHighPrice());
      // Using the minimum and maximum keeps the height positive however the price axis is
      // oriented, and thin layers still get one pixel.
      int y = (int) Math.round(Math.min(p1, p2));
      int barHeight = (int) Math.round(Math.max(p1, p2)) - y;
      if (barHeight < 1) barHeight = 1;

    	// Left-aligned bars start at the start point's x; otherwise the bar ends at endX.
    	int x = settings.getAlign() == Enums$Align.LEFT ? (int) g.getX(study.startPoint.getTime(g)) : endX - barWidthI;
    	this.bounds = new Rectangle(x, y, barWidthI, barHeight);
   }
   
   @Override
   public void paint(Graphics2D gc, int[] VATickRange) {
      Graph g = study.getGraph();
      if (bounds == null || g == null) return;
      BidAskVolumeSettings settings = study.getSettings2();
      // Fills one pixel shorter than the bounds, but never below one pixel.
      int height = bounds.height-1;
      if (height < 1) height = 1;
      int barWidth = bounds.width;
      if (barWidth < 1) barWidth = 1;
      ColorInfo vaInfo = settings.getVaBarColor();
      if (settings.isShowBAVol()) {
         gc.setColor(settings.getAskColor());
         // The right-hand segment, filled in the ask color, takes the share of bid volume in
         // total, e.g. bid 30 of 100 with width 50 gives 15 pixels starting at x+35; the rest is
         // filled in the bid color.
         int askWidth = (int) (sample.getBidVolume() / sample.getTotalVolume() * barWidth);
         int mid = bounds.x+barWidth-askWidth;
         gc.fillRect(mid, bounds.y, askWidth, height);
         gc.setColor(settings.getBidColor());
         gc.fillRect(bounds.x, bounds.y, mid-bounds.x, height);
         if (sample.isPoc()) {
            Color c = settings.getPocBarColor();
            // Alpha is capped at 200 so the bid and ask split still shows beneath the overlay.
            if (c.getAlpha() > 200) c = UIUtil.withAlpha(c, 200);
            gc.setColor(c);
            gc.fillRect(bounds.x, bounds.y, barWidth, height);
         }
         else if (settings.isShowValueArea() && vaInfo.isEnabled() && VATickRange != null && index >= VATickRange[0] && index <= VATickRange[1]) {
            Color c = vaInfo.getColor();
            if (c.getAlpha() > 200) c = UIUtil.withAlpha(c, 200);
            gc.setColor(c);
            gc.fillRect(bounds.x, bounds.y, barWidth, height);
         }
      }
      else {  // Single color
         Color c = settings.getBarColor();
         if (sample.isPoc()) c = settings.getPocBarColor();
         else if (settings.isShowValueArea() && vaInfo.isEnabled() && VATickRange != null && index >= VATickRange[0] && index <= VATickRange[1]) c = vaInfo.getColor();
         gc.setColor(c);
         gc.fillRect(bounds.x, bounds.y, barWidth, height);
      }
      FontInfo fontInfo = settings.getVolFont();
      if (fontInfo.isEnabled()) {
         gc.setFont(fontInfo.getFont());
         FontMetrics fm = gc.getFontMetrics();
         
         int tickHeight = (int) Math.floor(g.getScale().getHeight()*settings.getTickInterval());
         // Labels are skipped when the font's ascent is taller than one tick interval in pixels
         // plus 2.
         if (fm.getAscent() > tickHeight+2) return;
         
         String vol = BarAggregator.formatVolume(sample.getTotalVolume());
         int volWidth = fm.stringWidth(vol);
         // The label is also skipped unless it fits inside the bar with a 2-pixel margin.
         if (volWidth+2 > barWidth) return;
         gc.setColor(fontInfo.getColor());
         int x = settings.getAlign() == Enums$Align.LEFT ? bounds.x+2 : (int) bounds.getMaxX()-volWidth-2;
         
         // Centers the ascent within the bar, then raises the baseline 2 pixels.
         int vertOffset = (bounds.height - fm.getAscent())/2;
         gc.drawString(vol, x, (bounds.y+bounds.height-vertOffset)-2);
      }
     
   }   
}
