/*
 * Holds the on-screen bar for one price level of a volume profile. layout(Graph) turns the level's
 * volume, the drawing's size and alignment settings and the chart's price scale into the bounds
 * rectangle. paint(Graphics2D) fills that rectangle and may add a volume label, so layout must run
 * first: until then bounds is null, paint draws nothing and contains returns false. The previous
 * link lets auto-height bars close up against the bar laid out before them.
 */
package app.profile;

import app.bars2.TickData;
import app.drawing.VpaDrawing;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.orderflow.ProfileLevel;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VolumePopup {
  Rectangle bounds;
  ProfileLevel volume;
  VolumePopup previous;
  final VolumeProfileStudy2 context;

  VolumePopup(VolumeProfileStudy2 context, ProfileLevel volume) {
    this.context = context;
    this.volume = volume;
  }

  public boolean contains(double x, double y) {
    if (bounds == null || !bounds.contains(x,y)) return false;
    return true;
  }
  
  public String getLabel() {
    boolean synthetic = context.getDrawing().isSyntheticFilterEnabled();
    // Volumes are cut to int before formatting, so any fractional part is dropped from the label.
    int vol = (int)volume.getVolume(synthetic);
    int askVol = (int)volume.getAskVolume(synthetic);
    int bidVol = (int)volume.getBidVolume(synthetic);
    return context.getString("LBL_VOLUME_POPUP", BarAggregator.formatNumber(vol), BarAggregator.formatNumber(askVol), BarAggregator.formatNumber(bidVol));
  }
  
  public void layout(Graph g) {
    if (g == null) return;
    Rectangle view = g.getGraphBounds();
    if (view == null || context.profileData == null || context.profileData.getProfile() == null) return;
    boolean isCash = g.getInstrument().isCash();
    VpaDrawing vpa = context.getDrawing();
    boolean syntheticFilter = vpa.isSyntheticFilterEnabled();
    int maxWidth = vpa.getMaxBarWidth();
    // startX is the screen x of the profile's anchor time; bars are measured from it.
    int startX = (int)g.getX(context.anchor.getTime(g));
    int x;
    if (vpa.isLiveData()) {
      x = (int)view.getMaxX();
    }
    else {
      x = startX + maxWidth;
    }
    // The bar cannot be wider than the room between the anchor and x. For example, live data with
    // the view's right edge at 800 and startX at 700 gives w = 100, so a max width of 200 is cut
    // to 100.
    int w = Math.abs(x-startX);
    if (maxWidth > w)
      maxWidth = w;
    // Width scales with this level's share of the profile's largest volume: 500 of a 2000 maximum
    // with maxWidth 100 gives round(0.25 * 100) = 25 px.
    int width = (int)Math.round(((double)volume.getVolume(syntheticFilter) / context.profileData.getProfile().getMaxVolume(syntheticFilter)) * (maxWidth));
    
    int height = vpa.getBarHeight();
    if (vpa.isBarAutoHeight()) {
      // Auto height uses one price tick's pixel height, rounded down; cash instruments get ten
      // times that.
      height = (int)Math.floor(g.getPriceScale().getTickHeight());
      if (isCash) height *= 10;
    }
    
    int y = (int)Math.round(g.getY(volume.getPrice()));
    int y1 = y - height/2;
    int y2 = y + height/2;
    // For cash instruments the bar sits above the price line, from y - height - 1 down to y + 1,
    // rather than centred on it.
    if (isCash) {
      y1 = y-height-1;
      y2 = y+1;
    }
    // With auto height, the bottom edge is moved to the top edge of the previous bar, so
    // neighbouring levels touch without gaps or overlap.
    if (vpa.isBarAutoHeight() && previous != null && previous.bounds != null) {
      y2 = (int)previous.bounds.getMinY();
    }
    if (y2 <= 1) y2 = 2;

    Enums$Align align;
    if (vpa.isLiveData()) {
      align = vpa.getLiveAlign();
    }
    else {
      align = vpa.getProfileAlign(); 
    }
    // By default the bar is right-aligned and ends at x; LEFT alignment starts it at the anchor
    // instead.
    int volX = x-width;
    if (align == Enums$Align.LEFT) volX = (int)g.getX(context.anchor.getTime(g));
    int h = y2 - y1;
    // Height is kept at least 1 so the rectangle never collapses.
    bounds = new Rectangle(volX, y1, width, h >= 1 ? h : 1);
  }
  
  public void paint(Graphics2D g) {
    Graph graph = context.getGraph();
    if (bounds == null || graph == null) return;
    VpaDrawing vpa = context.getDrawing();
    boolean syntheticFilter = vpa.isSyntheticFilterEnabled();
    Color color = vpa.getProfileColor();
    // Pivot price 0 means no price is known; the sell colours below test for that.
    float pivotPrice = 0;
    if (context.lastBar != null) pivotPrice = context.lastBar.getClose();
    TickData bar = context.liveTick;
    if (vpa.isLiveData() && bar != null) {
      pivotPrice = bar.getPrice(graph.getChartSettings().getPriceType());
    }

    // Colour is chosen by the first matching band: point of control, then the cluster band, then
    // the value area. Each band uses its buy colour when the pivot is above the band's top, its
    // sell colour when the pivot is below the band's bottom, and otherwise its neutral colour.
    if (vpa.isShowVpoc() && volume.getPrice() == context.valueArea.getPointOfControl()) {
      color = vpa.getVpocNeutralColor();
      if (pivotPrice > context.valueArea.getPointOfControl()) color = vpa.getVpocBuyColor();
      else if (pivotPrice != 0 && pivotPrice < context.valueArea.getPointOfControl()) color = vpa.getVpocSellColor();
    }
    else if (vpa.isShowCluster() && volume.getPrice() <= context.valueArea.getSecondHigh() && volume.getPrice() >= context.valueArea.getSecondLow()) {
      color = vpa.getClusterNeutralColor();
      if (pivotPrice > context.valueArea.getSecondHigh()) color = vpa.getClusterBuyColor();
      else if (pivotPrice != 0 && pivotPrice < context.valueArea.getSecondLow()) color = vpa.getClusterSellColor();
    }
    else if (vpa.isShowValueArea() && volume.getPrice() <= context.valueArea.getValueAreaHigh() && volume.getPrice() >= context.valueArea.getValueAreaLow()) {
      color = vpa.getValueNeutralColor();
      if (pivotPrice > context.valueArea.getValueAreaHigh()) color = vpa.getValueBuyColor();
      else if (pivotPrice != 0 && pivotPrice < context.valueArea.getValueAreaLow()) color = vpa.getValueSellColor();
    }
    g.setColor(color);
    // One pixel is taken off the height so stacked bars keep a visible line between them.
    int h = (bounds.height-1);
    if (h < 1) h = 1;
    int w = bounds.width;
    if (w < 1) w = 1;
    g.fillRect(bounds.x, bounds.y, w, h);        
    
    // paint the volume labels if there is enough room
    FontInfo fi = vpa.getVolumeLabels();
    if (fi.isEnabled()) {
      g.setFont(fi.getFont());
      FontMetrics fm = g.getFontMetrics();
      // The label is skipped when the font's ascent is taller than the bar plus 2 px, or when the
      // text plus a 2 px margin is wider than the bar.
      if (fm.getAscent() > h+2) return;
      String label = BarAggregator.formatNumber(volume.getVolume(syntheticFilter));
      int lw = fm.stringWidth(label);
      if (lw+2 > w) return;
      Enums$Align align = vpa.isLiveData() ? vpa.getLiveAlign() : vpa.getProfileAlign(); 

      g.setColor(fi.getColor());
      int x = bounds.x+2;
      if (align != Enums$Align.LEFT) 
        x = (int)bounds.getMaxX()-lw-2;
      // Baseline that centres the ascent vertically: y 100, height 20 and ascent 10 give 100 + 20
      // - 5 = 115.
      int y = bounds.y+bounds.height-(bounds.height-fm.getAscent())/2;
      g.drawString(label, x, y);
    }
  }  
}
