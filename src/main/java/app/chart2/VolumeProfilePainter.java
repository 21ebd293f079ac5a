/*
 * A drawing tool that builds a volume profile for the time span between its two anchor points and
 * paints it over a chart. onProfileChanged loads ticks for that span on a background task into a
 * new VolumeProfile. buildBars then turns each layer into a bar in layer order, so bar positions
 * match the layer indices that value areas use. onPointsChanged recomputes pixel rectangles, the
 * high/low labels, the level lines and the overall hit bounds, and drawOverlay paints them. In
 * live mode, tick() feeds new ticks into the profile and rebuilds bars at most once per 250 ms of
 * tick time.
 */
package app.chart2;

import com.melsanex.platform.common.Action;
import app.drawing.BidAskVolumeSettings;

import chart.ComponentSettingsDialog;
import chart.OfaVolumePage;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javafx.scene.control.ContextMenu;

import app.bars2.BaseBar;
import app.bars2.TickData;

public class VolumeProfilePainter extends VolumeProfileBase {

	/**
	 * Spans from the clipped start to the clamped right end. drawOverlay paints nothing until
	 * onPointsChanged has set it.
	 */
	private Rectangle bandBounds;
	private TextBox topLabel, bottomLabel;
	
	/**
	 * Replaced as a whole after each completed load, and set to null when a load throws.
	 */
	com.melsanex.platform.premium_study.VolumeProfile profile;
	
	/**
	 * Never mutated in place: buildBars swaps in a new list and a load swaps in an empty one, so a
	 * loop keeps iterating the list it started with.
	 */
	private List bars = Collections.emptyList(); 
	/**
	 * Tick time of the last tick that triggered a rebuild, used to throttle tick().
	 */
	private long lastTickTime = 0;
	private boolean loading = false;
	/**
	 * True while a background rebuild queued by tick() is running. It is cleared in that task's
	 * finally block.
	 */
	private boolean updating = false;
		
	public VolumeProfilePainter(DrawableArea area) {
		this(new BidAskVolumeSettings(((Graph)area).toPoint(50, 50), ((Graph)area).toPoint(150, 50)), (Graph)area);
		// The default anchors are the pixel points (50,50) and (150,50). Cash instruments get a
		// tick interval of 10. Clearing initialized makes onProfileChanged return without loading
		// until the flag is set again.
		MWInstrument inst = getInstrument();
		BidAskVolumeSettings settings = getSettings2();

		if (inst != null && inst.isCash())
			settings.setTickInterval(10);
		initialized = false;
	}
	
	public VolumeProfilePainter(BidAskVolumeSettings settings, Graph graph) {
		super(settings, graph);
	}
	
	@Override
	public String getTypeName() {
		return localize("CMP_VOLUME_PROFILE");
	}

	
	@Override
	public String getDescription() {
		 return localize("CMP_VOLUME_PROFILE") + " " + CommonUtil.format(getFirstTime(), "MM/dd/yyyy HH:mm")+" - "+CommonUtil.format(getLastBarTime(), "MM/dd/yyyy HH:mm");
	}
	@Override
	public app.drawing.ComponentModel getDataModel() {
        return getSettings2();
    }
	
	

	@Override
	public ComponentSettingsDialog createPopupMenu() {
		    return new OfaVolumePage(this);
	}
	@Override
	protected boolean supportsHover() {
		return true;
	}

	@Override
	protected String getHoverText(Point2D pt) {
		// The tooltip of the first bar under the point wins. Otherwise the text shows the anchor
		// time range and, once a profile exists, its top and bottom prices.
		Graph graph = getGraph();
		if (graph == null || bars == null) return "";
		if (graph.getDataSource() == null) return "";
		for(ProfileBar bar : (List<ProfileBar>)bars) {
			if (bar.contains(pt.getX(), pt.getY()))
				return bar.getTooltip();
		}

		String tooltip = localize("CMP_VOLUME_PROFILE")+"\n"+formatTimestamp(startPoint.getTime(graph))+" - "+formatTimestamp(endPoint.getTime(graph));
		if (profile != null) {
			tooltip = tooltip + "\n" + localize("LBL_TOP") + ": " + graph.formatValue(profile.getHighPrice());
			tooltip = tooltip + "\n" + localize("LBL_BOTTOM") + ": " + graph.formatValue(profile.getLowPrice());
		}
		return tooltip;
	}

	
	@Override
	public boolean hitTestPoints(double x, double y) {
		// A point outside the overall bounds is rejected first. Bars are tested next, then the
		// high/low labels, which count only while their line is enabled.
		if (!getBounds().contains(x, y)) return false;

		BidAskVolumeSettings settings = getSettings2();
		if (settings == null || bars == null) return false;

		for(ProfileBar bar : (List<ProfileBar>)bars) {
			if (bar.contains(x, y))
				return true;
		}

		if (settings.isShowHighLowLabels()) {
			if (topLabel != null && topLabel.contains(x, y)) {
				if (settings.getHighLine().isEnabled())
					return true;
			}
			if (bottomLabel != null && bottomLabel.contains(x, y)) {
				if (settings.getLowLine().isEnabled())
					return true;
			}			
		}
		return super.hitTestPoints(x, y);
	}
	
	@Override 
	protected void updateData() {
		Graph graph = getGraph();
		// This only recomputes each bar's bounds from the current chart scale; the bar list itself
		// is unchanged.
		if (isDestroyed() || graph == null || !graph.isReady() || bars == null) return;
		for(ProfileBar bar : (List<ProfileBar>)bars)
			bar.update();
	}

	@Override
	protected void drawOverlay(Graphics2D gc) {
		BidAskVolumeSettings settings = getSettings2();
		Graph graph = getGraph();
		Rectangle rect = profileBounds;
		Rectangle rect2 = this.bandBounds;
		// A null bandBounds means onPointsChanged has not yet laid out the profile.
		if (settings == null || graph == null || rect == null || rect2 == null || isDestroyed()) return;
		if (settings.isShowBackground()) {
			gc.setPaint(getFillColor2());
			gc.fill(rect);
		}
		int x = rect.x;
		
		// Bars and level lines are hidden while a load is running.
		if (!loading && profile != null && this.bars != null) {
			// The local copy keeps this paint on one list even if a rebuild replaces this.bars
			// meanwhile.
			List bars = this.bars;
			int[] valueArea = settings.isShowValueArea() ? profile.getValueArea(settings.getValueAreaPercent()/100.0) : null;
			ColorInfo rangeFill = settings.getRangeFill();
			if (rangeFill.isEnabled() && valueArea != null) {
				// The fill runs from the top of the bar at valueArea[1] down to the bottom of the
				// bar at valueArea[0].
				ProfileBar bar1 = (ProfileBar)bars.get(valueArea[0]);
				ProfileBar bar2 = (ProfileBar)bars.get(valueArea[1]);
				gc.setColor(rangeFill.getColor());
				int top = bar2.bounds.y;
				int height = (int)Math.abs(bar1.bounds.getMaxY() - bar2.bounds.y);
				if (settings.getTickInterval() <= 1) { // snap to ends of price range
					top = (int)graph.toPixelY(profile.getHighPriceOf(valueArea));
					height =  (int)Math.abs(graph.toPixelY(profile.getLowPriceOf(valueArea)) - top);
				}
				gc.fillRect(x, top, rect.width, height);
			}
			for(LineLabel label : levels.values())
				label.draw(gc);
		
			for(ProfileBar bar : (List<ProfileBar>)bars)
				bar.paint(gc, valueArea);
		}
		
		if (settings.isShowHighLowLabels()) {
			if (topLabel != null) {
				if (settings.getHighLine().isEnabled())
					topLabel.draw(gc);
			}
			if (bottomLabel != null) {
				if (settings.getLowLine().isEnabled())
					bottomLabel.draw(gc);
			}
		}
		super.drawOverlay(gc);

		// While loading, the message is centred on the part of the profile that lies inside the
		// chart.
		if (loading) {
			Font font = UIUtil.createFont("Arial", Font.PLAIN, 14, "Default", Font.PLAIN, 14);
			gc.setFont(font);
			gc.setColor(getTheme().TEXT_FOREGROUND);
			
			String lbl = localize("MSG_LOADING_TICK_DATA");
			FontMetrics fm = gc.getFontMetrics();
			Rectangle bnds = profileBounds.intersection(graph.getChartBounds());  
			gc.drawString(lbl, (float)(bnds.getCenterX() - fm.stringWidth(lbl)/2), (float)(bnds.getCenterY() - fm.getAscent()/2));   
		}
	}

	@Override
	protected void preInit() {
		// onPointsChanged uses topLabel, bottomLabel and levels without null checks, so this must
		// run before it.
		super.preInit();
		Font font = getSettings2().getLineFont().getFont();
		topLabel = new TextBox("", font);
		bottomLabel = new TextBox("", font);
		createStatLabels();
	}
	
	/**
	 * Rebuilds all six level lines from the current settings, so font, alignment and line-style
	 * changes take effect. vah and val share the range-line style.
	 */
	private void createStatLabels() {
		levels = new HashMap();
		BidAskVolumeSettings settings = getSettings2();
		Font font = settings.getLineFont().getFont();
		boolean showLabel = settings.getLineFont().isEnabled();
		levels.put("vah", new LineLabel(getGraph(), settings.getRangeLines(), settings.getAlign(), font, showLabel  ));
		levels.put("val", new LineLabel(getGraph(), settings.getRangeLines(), settings.getAlign(), font, showLabel));
		levels.put("poc", new LineLabel(getGraph(), settings.getPocLine(), settings.getAlign(), font, showLabel));
		levels.put("mid", new LineLabel(getGraph(), settings.getMidLine(), settings.getAlign(), font, showLabel));
		levels.put("high", new LineLabel(getGraph(), settings.getHighLine(), settings.getAlign(), font, showLabel));
		levels.put("low", new LineLabel(getGraph(), settings.getLowLine(), settings.getAlign(), font, showLabel));
	}

	@Override
	public void onLoaded() {
		// Reapplies fonts and rebuilds the level lines from the settings as loaded, before the
		// base class continues.
		Font font = getSettings2().getLineFont().getFont();
		topLabel.setFont(font);
		bottomLabel.setFont(font);
		createStatLabels();
		super.onLoaded();
	}

		
	@Override
	public void populateContextMenu(ContextMenu menu, Point pt) {
		addCommonItems(menu);

		addAction(menu, Action.SHOW_FILL);
		super.populateContextMenu(menu, pt);
	}
	
	
	@Override
	public void handleRemoved(BaseBar bar) {
		Graph graph = this.getGraph();
		BidAskVolumeSettings settings = getSettings2();
		if (graph == null || destroyed || settings == null) return;
		// Only live profiles react, by moving the end anchor to the cursor and laying everything
		// out again.
		if (settings.isLiveData()) {
			if (supportsGraph(graph)) {
				snapEndToCursor();
				recalculate();
				onPointsChanged();
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// The forced rebuild recreates bars even when the profile's high and low are unchanged.
		recalculate();
		this.buildBars(profile, true);
		onPointsChanged();
	}
	
	@Override
	public BidAskVolumeSettings getSettings2() {
		return (BidAskVolumeSettings)super.getSettings2();
	}
	
	@Override
	public void tick(TickData tick) {
		// The local copy makes the background rebuild use the same profile this tick was added to,
		// even if a load replaces this.profile.
		com.melsanex.platform.premium_study.VolumeProfile profile = this.profile;
		Graph graph = getGraph();
		if (profile == null || graph == null || destroyed || loading) return;
		if (tick.getLiveTicker().getInstrument() != graph.getInstrument()) return;
		if(getSettings2().isLiveData()) {
			profile.addTickData(tick);

			synchronized(this) {
				// Throttle: with lastTickTime 1000, a tick at 1200 (delta 200) returns, while a
				// tick at 1300 proceeds and records 1300. A tick earlier than lastTickTime resets
				// it and also returns.
				long delta = tick.getTime() - lastTickTime;
				if (delta < 0)
					lastTickTime = tick.getTime();
				if (delta < 250) 
					return;
				lastTickTime = tick.getTime();
				// The tick has already been added to the profile, so skipping here only defers
				// drawing. At most one rebuild is queued at a time.
				if (updating) return;
				updating = true;
			}
			
			Globals.executeTask(() -> {
					try {
						// With force false, bars are rebuilt only when the profile's high or low
						// has moved.
						buildBars(profile, false);
						onDeselected();
					}
					finally {
						updating = false;
					}
			});
		}
	}
	
	@Override
	protected void onPointsChanged() {
		Graph graph =  this.getGraph();
		BidAskVolumeSettings settings = getSettings2();
		if(graph == null || settings == null || !graph.isReady()) return;
		
		// A high or low of 0 is treated as not yet computed.
		if (highPrice == 0 || lowPrice == 0)
			recalculate();
		Rectangle chartBounds = graph.getChartBounds();
		
	    int y1 = (int)graph.toPixelY(highPrice);
		int y2 = (int)graph.toPixelY(lowPrice);
		int x1 = (int)startPoint.getX();
		int x2 = (int)endPoint.getX();
		if (settings.isLiveData())
			x2 = (int)chartBounds.getMaxX();
		if (x1 > x2) {
			int tmp = x1;
			x1 = x2;
			x2 = tmp;
		}
		    
		// x3 and x4 are clipped to the chart for painting, while the unclipped x1 and x2 still
		// drive the label centre and the padded hit bounds.
		int x3 = x1;
		int x4 = x2;
		if (x3 < chartBounds.getMinX()) 
			x3 = (int)chartBounds.getMinX();
		if (x4 > chartBounds.getMaxX()) 
			x4 = (int)chartBounds.getMaxX();
		
		double centerX = (x1 + x2)/2;
		int w = Math.abs(x4 - x3);
		int h = Math.abs(y1 - y2);
		
		profileBounds = new Rectangle(x3, y1, w, h);
		// Example: with x3 100, x2 900 and the chart's right edge at 800, w2 is 800 and the band
		// is 700 px wide.
		int w2 = CommonUtil.clamp(x2, graph.getMinWidth(), (int)chartBounds.getMaxX());
		bandBounds = new Rectangle(x3, y1, w2-x3, h);
		
		topLabel.setCenter(centerX, y1);
		topLabel.setText(graph.formatValue(highPrice));
		topLabel.setTextWidth(200);
		topLabel.measureText();
		topLabel.setBackgroundColor(getTheme().TEXT_FOREGROUND);

		bottomLabel.setCenter(centerX, y2);
		bottomLabel.setText(graph.formatValue(lowPrice));
		bottomLabel.setTextWidth(200);
		bottomLabel.measureText();
		bottomLabel.setBackgroundColor(getTheme().TEXT_FOREGROUND);
				
		// bnds starts as the padded anchor rectangle and grows to cover the level labels, anchors,
		// high/low labels and bars. It is then expanded by 2 px.
		Rectangle bnds =  toPaddedRectangle(x1, x2, y1, y2);
		if (profile != null) {
			int valueArea[] = profile.getValueArea(settings.getValueAreaPercent()/100.0);
			// Value-area high and low come from the same percent setting that drawOverlay uses.
			levels.get("vah").setPrice(profile.getHighPriceOf(valueArea));
			levels.get("val").setPrice(profile.getLowPriceOf(valueArea));
			levels.get("poc").setPrice(profile.getPocPrice());
			levels.get("mid").setPrice((profile.getHighPrice() + profile.getLowPrice())/2);
			levels.get("high").setPrice(profile.getHighPrice());
			levels.get("low").setPrice(profile.getLowPrice());
			
			for(LineLabel label : levels.values()) {
				if (label.isVisible() && label.getPrice() != null ) {
					// Only visible labels with a price are spanned across the profile and counted
					// in the bounds.
					label.setSpan(profileBounds.x, profileBounds.width);
					label.layout();
					if (label.getBounds() != null) 
						Rectangle2D.union(label.getBounds(), bnds, bnds);
				}
			}
		}
		
		Rectangle2D.union(startPoint.getBounds(), bnds, bnds);
		Rectangle2D.union(endPoint.getBounds(), bnds, bnds);
		Rectangle2D.union(topLabel.getBounds(), bnds, bnds);
		Rectangle2D.union(bottomLabel.getBounds(), bnds, bnds);
		
		if (bars != null) {
			for(ProfileBar bar : (List<ProfileBar>)bars) {
				if (bar != null && bar.bounds != null) Rectangle2D.union(bar.bounds, bnds, bnds);
			}
		}
		setBounds(UIUtil.expand(bnds, 2));
		// The offset is half the width and height of the price range.
		setOffsetValue(-1*w/2, -1*h/2);
	}
	
	/** True while the profile loads its data */
	protected boolean isPending() {
		return loading;
	}

	@Override
	protected void onProfileChanged(boolean force) {
		// Loading runs on a background task. Only one load runs at a time, because a pending load
		// or an uninitialized painter returns early.
		if (isPending() || !initialized) return;
		Globals.executeTask(() -> {
			Graph graph = getGraph();
			if (destroyed || graph == null || startBar == null || endBar == null) return;
			long start = startBar.getStartTime();
			BidAskVolumeSettings settings = getSettings2();
			long end = endBar.getEndTime();
			long barTime = getBarTime();
			// For a live profile that starts before the current bar, the requested range is
			// extended to one hour past getBarTime().
			if (settings.isLiveData() && start < barTime)
				end = barTime + CommonUtil.HOUR;
			// upVolume and downVolume hold the start and end of the last loaded range. An
			// identical range with an existing profile is skipped unless force is set.
			if (loading || (!force && start == upVolume && end == downVolume && profile != null)) return;
			loading = true;
			// An empty list keeps painting and hit testing from using bars of the old profile
			// during the load.
			bars = Collections.emptyList();
			try {
				Ticker ticker = graph.getTicker();
				// Optimisation is requested only for data sources that are not realtime.
				boolean optimize = !graph.getDataSource().isRealtime();
				// The profile is filled completely before it is published to this.profile, so
				// readers never see it half loaded.
				com.melsanex.platform.premium_study.VolumeProfile profile = new com.melsanex.platform.premium_study.VolumeProfile(start, end, ticker, settings.getTickInterval());
				ticker.forEachTick(start, end, optimize, settings.isUseBars(), tick -> {
					profile.addTick(tick);
				});
				this.profile = profile;
				buildBars(profile, true);
			}
			catch(Exception ex) {
				ex.printStackTrace();
				this.profile = null;
			}
			finally {
				// The range is recorded even on failure, but a failed load clears the profile, so the
				// range is loaded again on the next call.
				this.upVolume = start;
				this.downVolume = end;
				loading = false;
				onDeselected();
				if (getGraph() != null)
					getGraph().repaint();
			}
		});
	}		
	
	
	/**
	 * Bars are created in the profile's layer order and each is linked to the one before it. The
	 * new list is published only after every bar has computed its bounds. Without force, nothing
	 * is rebuilt when the recorded high and low match the profile.
	 */
	private void buildBars(com.melsanex.platform.premium_study.VolumeProfile profile, boolean force) {
		Graph graph = getGraph();
		BidAskVolumeSettings settings = getSettings2();
		if (profile == null || graph == null || settings == null) return;
		if (graph.getInstrument() == null) return;
		if (destroyed) return;
		if (!force && this.highPrice == profile.getHighPrice() && this.lowPrice == profile.getLowPrice()) return;

		this.highPrice = profile.getHighPrice();
		this.lowPrice = profile.getLowPrice();
		List list = new ArrayList();
		VolumeProfileBar2 previous = null;
		for(com.melsanex.platform.premium_study.ImprintLayer layer : profile.getLayers()) {
			VolumeProfileBar2 bar = new VolumeProfileBar2(this, layer);
			bar.previous = previous;
			bar.update();
			list.add(bar);
			previous = bar;
		}
		this.bars = list;
	}

	@Override
	public chart.style.DrawingSettings getData() {
        return getSettings2();
    }


}
