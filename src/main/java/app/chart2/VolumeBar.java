/*
 * Draws one price layer of a volume profile as a horizontal bar. update() turns the layer's low
 * and high prices into pixel rows and scales the width by this layer's volume relative to the
 * profile's largest layer, storing the result in bounds. paint() fills that rectangle with either
 * an ask/bid split or one colour, adds a POC or value-area highlight, and writes the volume text
 * when it fits. paintVolume() and getZeroOffset() size a delta bar inside the same bounds, so
 * update() must have set bounds before any of them runs.
 */
package app.chart2;

import app.drawing.BidAskVolumeSettings;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class VolumeBar extends ProfileBar {
	final VolumeProfilePainter owner;

	VolumeBar(VolumeProfilePainter owner, com.melsanex.platform.premium_study.ImprintLayer data) {
		super(owner);
		this.owner = owner;
		this.data = data;
		// Position of this layer in the profile's layer list; paint() compares it against the
		// value-area index range.
		this.index = owner.profile.getLayers().indexOf(data);
	}
	
	@Override
	public String getTooltip() {
		return owner.localize("LBL_VOLUME_POPUP", BarAggregator.format(data.getVolume()), BarAggregator.format(data.getAskVolume()), BarAggregator.format(data.getBidVolume()));
	}
	
	void paintVolume(Graphics2D g, DrawContext ctx) {
		// The profile's delta extremes are widened by this layer's own delta, so the ratio |d| /
		// max below never exceeds 1.
		double d = data.getDelta();
		double maxDelta = owner.profile.getMaxDelta();
		double minDelta = owner.profile.getMinDelta();
		if (d > maxDelta) 
			maxDelta = d;
		if (d < minDelta) 
			minDelta = d;
		Enums$Align align = owner.getSettings2().getAlign();
		if (align == Enums$Align.RIGHT) {
			double max = Math.max(maxDelta, Math.abs(minDelta));
			// The bar is at least 2 px wide unless every delta is zero. For example, with maxDelta
			// 50, minDelta -200, d -100 and a width of 80, max is 200 and x2 is 40.
			int x2 = max == 0 ? 0 : Math.max((int)(Math.abs(d) / max *  bounds.width), 2);
			g.fillRect(bounds.x + bounds.width - x2, bounds.y, x2, bounds.height-1);
		}
		else if (align == Enums$Align.LEFT) {
			double max = Math.max(maxDelta, Math.abs(minDelta));
			int x2 = max == 0 ? 0 : Math.max((int)(Math.abs(d) / max * bounds.width), 2);
			g.fillRect(bounds.x, bounds.y, x2, bounds.height-1);
		}
		else {
			// Centre mode: the range always includes zero, so a max of 50 and a min of -150 give
			// rng 200. Negative deltas grow leftwards from the zero point and the others grow
			// rightwards.
			double rng = Math.max(maxDelta, 0) - Math.min(minDelta, 0);
			int zero = getZeroOffset();
			double val = data.getDelta();
			int x2 = Math.max((int)(Math.abs(val) / rng * bounds.width), 2);
			if (val < 0) {
				g.fillRect(bounds.x + zero - x2, bounds.y, x2, bounds.height-1);	
			}
			else {
				g.fillRect(bounds.x + zero, bounds.y, x2, bounds.height-1);
			}
		}
	}
	
	/**
	 * Pixel offset of zero delta from bounds.x. If no delta is above zero, it returns the right
	 * edge; if deltas have both signs, it returns a proportional point; otherwise it returns 0.
	 * For example, max 50, min -150 and width 80 give 150/200*80 = 60.
	 */
	int getZeroOffset() {
		double max = owner.profile.getMaxDelta();
		double d = data.getDelta();
		if (d > max)
			max = d;
		
		if (max <= 0) return bounds.width;
		
		double min = owner.profile.getMinDelta();
		if (d < min) 
			min = d;
		
		if (max > 0 && min < 0) {
			return (int)(Math.abs(min) / (max-min) * bounds.width);
		}
		return 0;
	}
	
	@Override
	public void update() {
		Graph graph = owner.getGraph();
		if (graph == null) return;
		Rectangle chartBounds = graph.getChartBounds();
		if (chartBounds == null || owner.profile == null || owner.profile.getMaxLayer() == null) return;
		BidAskVolumeSettings settings = owner.getSettings2();
		// The bar width limit is either the configured maximum or the distance between the anchor
		// points. It is then capped to the span from the start point to x2, which is the chart's
		// right edge in live mode and the end point otherwise.
		int x1 = (int)owner.startPoint.getX();
		int w = settings.getMaxBarWidth();
		if (!settings.isMaxWidthEnabled())
			w = (int)Math.abs(owner.startPoint.getX()-owner.endPoint.getX());
		int x2 = settings.isLiveData() ? (int)chartBounds.getMaxX() : (int)owner.endPoint.getX();
		int w2 = Math.abs(x2 - x1);
		if (w > w2) w = w2;
		int width = (int)(Math.round( (data.getVolume() / owner.profile.getMaxLayer().getVolume()) * w));
		
		double offsetY1 = graph.toPixelY(data.getLowPrice());
		double offsetY2 = graph.toPixelY(data.getHighPrice()); 
		// toPixelY may invert the order of the prices, so the top is the smaller pixel value. A
		// layer is drawn at least 1 px tall.
		int offsetY = (int)Math.round(Math.min(offsetY1, offsetY2));
		int height = (int)Math.round(Math.max(offsetY1, offsetY2)) - offsetY;
		if (height < 1)	height = 1;
		
		int xPos;
		// LEFT starts the bar at the start anchor's time. Every other alignment ends the bar at
		// x2, so bars grow leftwards from the right.
		if (settings.getAlign() == Enums$Align.LEFT)
			xPos = (int)graph.toPixelX(owner.startPoint.getTime(graph));
		else
			xPos = x2-width;

		bounds = new Rectangle(xPos, offsetY, width, height);
	}
	
	@Override
	public void paint(Graphics2D g, int[] valueArea) {
		Graph graph = owner.getGraph();
		if (bounds == null || graph == null) return;
		BidAskVolumeSettings settings = owner.getSettings2();
		// One pixel is taken off the height to leave a gap between adjacent rows.
		int h = bounds.height-1;
		if (h < 1) h = 1;
		int w = bounds.width;
		if (w < 1) w = 1;

		ColorInfo vac = settings.getVaBarColor();
		if (settings.isShowBAVol()) {
			g.setColor(settings.getAskColor());
			// The ask share of the volume is drawn flush right, and bid fills whatever remains on
			// the left.
			int askWidth = (int)((data.getAskVolume() / data.getVolume()) * w);
			int xPos = bounds.x + w - askWidth;
			g.fillRect(xPos, bounds.y, askWidth, h);

			g.setColor(settings.getBidColor());
			g.fillRect(bounds.x, bounds.y, xPos - bounds.x, h);

			if (data.isPoc()) {
				Color c = settings.getPocBarColor();
				// Highlight alpha is capped at 200 so the ask/bid split underneath stays visible.
				if (c.getAlpha() > 200)
					c = UIUtil.withAlpha(c, 200);
				g.setColor(c);
				g.fillRect(bounds.x, bounds.y, w, h);
			}
			else if (settings.isShowValueArea() && vac.isEnabled() && valueArea != null) {
				// The value area is an inclusive range of layer indices.
				if (index >= valueArea[0] && index <= valueArea[1]) {
					Color c = vac.getColor();
					if (c.getAlpha() > 200)
						c = UIUtil.withAlpha(c, 200);
					g.setColor(c);
					g.fillRect(bounds.x, bounds.y, w, h);
				}
			}
		}
		else {
			// Without the split there is a single fill. POC colour takes precedence over the
			// value-area colour.
			Color c = settings.getBarColor();
			if (data.isPoc()) {
				c = settings.getPocBarColor();
			}
			else if (settings.isShowValueArea() && vac.isEnabled() && valueArea != null) {
				if (index >= valueArea[0] && index <= valueArea[1])
					c = vac.getColor();
			}
			g.setColor(c);
			g.fillRect(bounds.x, bounds.y, w, h);
		}
		
		FontInfo fi = settings.getVolFont();
		if (fi.isEnabled()) {
			g.setFont(fi.getFont());
			FontMetrics fm = g.getFontMetrics();
			// The text is skipped when the font ascent is more than 2 px taller than a price row,
			// or when the text plus 2 px is wider than the bar.
			int lineHeight = (int)Math.floor(graph.getLayoutInfo().getRowHeight() * settings.getTickInterval());
			if (fm.getAscent() > lineHeight + 2) return;
			String volStr = BarAggregator.format(data.getVolume());
			int w2 = fm.stringWidth(volStr);
			if (w2 + 2 > w) return;
			g.setColor(fi.getColor());
			// The text sits 2 px inside the aligned edge. The baseline centres the ascent within
			// the bar height, then shifts up 2 px.
			g.drawString(volStr, settings.getAlign() == Enums$Align.LEFT ? bounds.x+2 : (int)bounds.getMaxX()-w2-2, bounds.y+bounds.height-(bounds.height-fm.getAscent())/2-2);
		}
	}
}
