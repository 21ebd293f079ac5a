/*
 * Models a five-wave impulse figure drawn on a chart graph, adding to ImpulseWave2 the
 * impulse-specific context menu actions, rule checks, point projections, Fibonacci ratio and time
 * drawings, and optional wave-2 and wave-4 range lines. updateChannels computes the four range
 * lines into fields that paintWaveChannels and hitTest read later, so those two see whatever the
 * last updateChannels call left behind. validate marks wave points with error text at the top and
 * warning text at the bottom. createWave rebuilds the drawn points as an ImpulseFigure over swing
 * data obtained from WaveFactory.
 */
package app.wave;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Wave;
import com.melsanex.platform.common.Enums$WaveType;
import app.bars2.BaseBar;
import app.drawing.TimeRatio;
import app.drawing.WaveModel;
import app.drawing.WaveRatioSettings;
import app.swing.DataContext2;
import app.wave2.BaseWave;
import app.wave2.ImpulseFigure;
import app.wave2.WaveFactory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class ImpulseWave extends ImpulseWave2 {
	/**
	 * Horizontal range lines that start at wave 3 (wave 4 range) and at wave 1 (wave 2 range) and
	 * run to the right edge; they stay null until updateChannels builds them, or while the range
	 * is hidden.
	 */
	private Line2D wave4TrendLine=null, wave4ParallelLine=null;
	private Line2D wave2TrendLine=null, wave2ParallelLine=null;				
	
	public ImpulseWave(WaveModel model, Graph graph) {
		super(model, graph);
	}

	/**
	 * The default shape has six points 25 units apart in x, with legs alternating between 60 and
	 * 20 units in y (160, 100, 120, 60, 80, 20), so waves 1, 3 and 5 are equal and each correction
	 * retraces a third of the wave before it.
	 */
	public ImpulseWave(DrawableArea drawableArea) {
		this((Graph)drawableArea, new Point2D.Double(0, 160), new Point2D.Double(25, 100), new Point2D.Double(50, 120), 
				new Point2D.Double(75, 60), new Point2D.Double(100, 80), new Point2D.Double(125, 20));								
	}

	/**
	 * Both point-based constructors tag the figure as Enums$Wave.IMPULSE; the LinkedPosition form
	 * differs only in the type of its points.
	 */
	public ImpulseWave(Graph graph, Point2D start, Point2D one, Point2D two, Point2D three, Point2D four, Point2D five) {
		super(graph, Enums$Wave.IMPULSE, start, one, two, three, four, five);
	}
	
	public ImpulseWave(Graph graph, LinkedPosition start, LinkedPosition one, LinkedPosition two, LinkedPosition three, LinkedPosition four, LinkedPosition five) {
		super(graph, Enums$Wave.IMPULSE, start, one, two, three, four, five);
	}

	@Override
	public void populateContextMenu(ContextMenu menu, Point p) {
		// With the wave-channel feature off, the menu is left untouched, including the items the
		// superclass would add.
		if (!FeatureFlags.hasWaveChannels()) return;
		// When handleContextMenu reports that it handled the click, no impulse items are added.
		if (handleContextMenu(menu, p)) return;
		
		Graph g = getGraph();
		WavePoint welement = getCurrentWave();
		if (welement != null) {
			addSeparator(menu);
			long endTime = g.getLastTime();
			// The first argument to addMenuItem is a condition: the strategies flag must be on,
			// the start time must be later than the graph's last time, and the current point must
			// be wave 2 or 3 (wave 4 or 5 for the next item).
			addMenuItem(menu, FeatureFlags.hasStrategies() && getStartTime() > endTime  && CommonUtil.containsAny(welement.getType(), Enums$WaveType.TWO, Enums$WaveType.THREE), "CREATE_W2_STRATEGY", e -> runStrategy("WAVE_2_STRATEGY"));
			addMenuItem(menu, FeatureFlags.hasStrategies() && getStartTime() > endTime  && CommonUtil.containsAny(welement.getType(), Enums$WaveType.FOUR, Enums$WaveType.FIVE), "CREATE_W4_STRATEGY", e -> runStrategy("WAVE_4_STRATEGY"));
		}
		addDefaultItems(menu, p);
		addSeparator(menu);
		Menu ratioMenu = addSubMenu(menu, "LBL_RATIO_ANALYSIS");
		addActionItem(ratioMenu, Action.RATIO_NONE);
		addActionItem(ratioMenu, Action.RATIO_2_VS_1);
		addActionItem(ratioMenu, Action.RATIO_3_VS_1);
		addActionItem(ratioMenu, Action.RATIO_3_VS_2);
		addActionItem(ratioMenu, Action.RATIO_4_VS_2);
		addActionItem(ratioMenu, Action.RATIO_4_VS_3);
		addActionItem(ratioMenu, Action.RATIO_5_VS_3_1);
		addActionItem(ratioMenu, Action.RATIO_5_3_VS_1);
		addActionItem(ratioMenu, Action.RATIO_5_VS_1);
		addActionItem(ratioMenu, Action.RATIO_5_VS_4);
		addActionItem(ratioMenu, Action.RATIO_5_VS_3);
		addActionItem(ratioMenu, Action.RATIO_5_VS_1_4);

		Menu timeMenu = addSubMenu(menu, "LBL_TIME_ANALYSIS");
		addActionItem(timeMenu, Action.RATIO_NONE);
		addActionItem(timeMenu, Action.TIME_TWO_VS_1);
		addActionItem(timeMenu, Action.TIME_THREE_VS_1);
		addActionItem(timeMenu, Action.TIME_THREE_VS_1_2);
		addActionItem(timeMenu, Action.TIME_FOUR_VS_2);
		addActionItem(timeMenu, Action.TIME_FOUR_VS_3);
		addActionItem(timeMenu, Action.TIME_FIVE_VS_1);
		addActionItem(timeMenu, Action.TIME_FIVE_VS_3);
		addActionItem(timeMenu, Action.TIME_FIVE_VS_ALL);
		
		addActionItem(menu, Action.SHOW_2ND_WAVE_RANGE);
		addActionItem(menu, Action.SHOW_4TH_WAVE_RANGE);
		// The superclass items are appended last, after the ratio, time and range entries.
		super.populateContextMenu(menu, p);
	}

	@Override
	public BaseWave createWave() {
		// WaveFactory may return no context for the current bars and settings, and then no wave is
		// built.
		DataContext2 ctx = WaveFactory.create(getGraph(), getBarData(), getWaveSettings());
		if (ctx == null) return null;
		ctx.setUp(isUp());		
		// Start and end come from the context's first and last indices. The start is flagged with
		// the direction opposite to the wave and the end with the wave's own direction, and both
		// recompute their spans.
		app.swing.WavePoint start = new app.swing.WavePoint(ctx, ctx.getStartIndex(), !isUp());
		start.updateSpans();
		// Waves 1 to 4 are mapped onto the swings that contain the drawn points rather than
		// rebuilt from indices.
		app.swing.WavePoint one = ctx.findSwingContaining(getWavePoint(Enums$WaveType.ONE));
		app.swing.WavePoint two = ctx.findSwingContaining(getWavePoint(Enums$WaveType.TWO));
		app.swing.WavePoint three = ctx.findSwingContaining(getWavePoint(Enums$WaveType.THREE));
		app.swing.WavePoint four = ctx.findSwingContaining(getWavePoint(Enums$WaveType.FOUR));
		app.swing.WavePoint five = null;
		// For placeholder settings, wave 5 is left null and passed to ImpulseFigure as null.
		if (!getWaveSettings().isPlaceholder()) {
			five = new app.swing.WavePoint(ctx, ctx.getEndIndex(), isUp());
			five.updateSpans();
		}
		ImpulseFigure iwave = new ImpulseFigure(ctx, start, one, two, three, four, five);
		WaveUtils.setWaveRange(iwave, ctx, isUp());
		return iwave;
	}
	
	// Additional rules beyond the base Impulse rules:
	//	   1. Wave4 may not take price into Wave1 by 10% or more of Wave1 (error message); a smaller overlap is a warning.
	//	   2. Wave4 may not take price into the "orthodox" Wave1 (error message, or a warning if by less than 10% of Wave1).
	//	   3. Wave1 always contains a motive wave.
	//	   4. Wave3 always contains an impulse wave.
	//	   5. Wave5 always contains a motive wave; a truncated ending diagonal in Wave5 is a warning.
	@Override
	protected void validate() {
		super.validate();
		Graph graph = getGraph();
		if (graph == null) return;
		boolean up = isUp();
		// threat is wave 4's value; each check below compares it with wave 1's value in the wave's
		// direction.
		double originPrice = origin.getValue(), wave1Price = wave1.getValue(), threat = wave4.getValue();
		double wave1Range = Math.abs(wave1Price - originPrice);			// range of wave1
		final double percentage = 0.10;									// overlap (as part of wave1) from which it is an error
		boolean result = false;										// true once a wave4 overlap message was added
		// An error is added when wave 4 overlaps wave 1 by at least 10% of wave 1's range. For an
		// up wave with origin 100 and wave1 110 (range 10), wave4 at 108 gives 2/10 = 0.2, an
		// error. wave4 at 109.5 gives 0.05, which falls through to the orthodox check and then to
		// the warning below. A zero wave1Range turns any overlap into infinity, so it counts as an
		// error.
		if (((up && threat < wave1Price) || (!up && threat > wave1Price)) && Math.abs(threat - wave1Price) / wave1Range >= percentage) {
			wave4.addTopText(ErrorCodes.E_WAVE4_ENTERS_WAVE1.getMessage());
			result = true;
		} else if (!wave1.isBeyondLimit() && !wave2.isBeyondLimit() && !CommonUtil.isEmptyCollection(graph.getBars()) && graph.isReady()) {
			// Look for Wave4 entering "orthodox" wave1               
			BarData field = graph.getBarSettings().getBarData();
			Enums$BarType barType = graph.getBarSettings().getBarType();			
			MWInstrument inst = graph.getInstrument();
			List<BaseBar> bars = graph.getBars();
			// This check runs only when wave 1 and wave 2 are within limits, bars are loaded and
			// the graph is ready, and wave 1's bar must be found.
			int idx = BarAggregator.findBarIndex(bars, wave1.getTimeMillis());
			if (idx >= 0) {
				BaseBar bar = bars.get(idx);
				// Wave 1 must sit exactly on its bar's rounded high or low, and further down wave
				// 2 must do the same on its own bar.
				if (wave1Price == inst.round(bar.getHighValue(field, barType)) || wave1Price == inst.round(bar.getLowValue(field, barType))) {
					// end is the bar just before wave 2's bar and must be positive for the scan
					// that starts at wave 1's bar; bars.get(end+1) below is wave 2's own bar.
					int end = BarAggregator.findBarIndex(bars, wave2.getTimeMillis())-1;
					if (end > 0) {
						double orthodox = wave1Price;
						bar = bars.get(end+1);
						double wave2Price = wave2.getValue();
						if (wave2Price == inst.round(bar.getHighValue(field, barType)) || wave2Price == inst.round(bar.getLowValue(field, barType))) {
							if (up) {
								// The orthodox wave 1 is the most extreme price between wave 1's
								// bar and the bar before wave 2, if it goes past wave 1's price.
								// For an up wave with wave1 110 and a later high of 112, orthodox
								// becomes 112.
								float price = BarAggregator.findHighest(bars, field, barType, idx, end);
								if (price > orthodox) orthodox = price;
							} else {
								float price = BarAggregator.findLowest(bars, field, barType, idx, end);
								if (price < orthodox) orthodox = price;
							}
							// Only an orthodox top that differs from wave 1 counts. With origin
							// 100, wave1 110 and orthodox 112, wave4 at 111.5 overlaps by 0.5/10 =
							// 0.05 and gets a warning, while wave4 at 111 gives 0.1 and an error.
							// Neither value enters wave 1 itself, so the first check did not fire.
							if (orthodox != wave1Price && ((up && threat < orthodox) || (!up && threat > orthodox))) {
								if (Math.abs(threat - orthodox) / wave1Range < percentage) {
									wave4.addBottomText(ErrorCodes.W_WAVE4_ENTERS_ORTHODOX_WAVE1.getMessage());
								} else {
									wave4.addTopText(ErrorCodes.E_WAVE4_ENTERS_ORTHODOX_WAVE1.getMessage());									
								}
								result = true;
							}
						}
					}
				}
			}
		}
		if (!result) { // Only warn about a small overlap if no other wave4 message was added
			if ((up && threat < wave1Price) || (!up && threat > wave1Price)) {
				if (Math.abs(threat - wave1Price) / wave1Range < percentage) {
					wave4.addBottomText(ErrorCodes.W_WAVE4_ENTERS_WAVE1.getMessage());
				}
			}					
		}
		
		// findWave gives the wave nested in wave 1. The subwave checks run only when isPresent
		// holds, and an impulse or a leading diagonal is the accepted type for wave 1.
		SyneRelComponent one = findWave(wave1);
		if (isPresent(one) && !(one instanceof ImpulseWave) && !(one instanceof LeadingDiagonal)) {
			wave1.addTopText(ErrorCodes.E_WAVE1_NOT_MOTIVE.getMessage());
		}

		SyneRelComponent three = findWave(wave3);
		if (isPresent(three) && !(three instanceof ImpulseWave)) {
			wave3.addTopText(ErrorCodes.E_WAVE3_NOT_IMPULSE.getMessage());
		}

		SyneRelComponent five = findWave(wave5);
		// Without a nested wave 5, validation ends here, after the wave 1 and wave 3 checks.
		if (!isPresent(five)) return;
		if (!(five instanceof ImpulseWave) && !(five instanceof EndingDiagonalWave)) {
			wave5.addTopText(ErrorCodes.E_WAVE5_NOT_MOTIVE.getMessage());
		}	
		if (five instanceof EndingDiagonalWave) {
			if ((up && wave5.getPrice() > wave3.getPrice()) || (!up && wave5.getPrice() < wave3.getPrice())) {
				wave5.addBottomText(ErrorCodes.W_ENDING_DIAG_TRUNC.getMessage());
			}
		}
	}

	@Override
	protected void paintWaveChannels(Graphics2D g2) {
		// The base channel is drawn first and the range lines over it, both using the wave channel
		// stroke and the channel color.
		super.paintWaveChannels(g2);
		WaveModel model = getWaveModel();
		// Without a model, only the base channel is drawn.
		if (model == null) return;
		if (model.isShow4thWaveRange()) {
			g2.setStroke(LineStyles.WAVE_CHANNEL);
			g2.setPaint(getChannelColor());
			// The lines come from the fields cached by updateChannels; a flag turned on after that
			// call draws nothing until the lines are rebuilt.
			if (wave4TrendLine != null) {
				g2.draw(wave4TrendLine);
			}
			if (wave4ParallelLine != null) {
				g2.draw(wave4ParallelLine);
			}
		}
		if (model.isShow2ndWaveRange()) {
			g2.setStroke(LineStyles.WAVE_CHANNEL);
			g2.setPaint(getChannelColor());
			if (wave2TrendLine != null) {
				g2.draw(wave2TrendLine);
			}
			if (wave2ParallelLine != null) {
				g2.draw(wave2ParallelLine);
			}
		}
	}
	
	@Override
	public boolean isChannelSupported() { return true; }
	
	@Override
	public boolean isRatioSupported() { return true; }

	/**
	 * Only the model flag changes here; the range lines themselves are rebuilt by updateChannels.
	 */
	public void setWave4ChannelVisible(boolean val) {
		getWaveModel().setShow4thWaveRange(val);
	}
	public boolean isWave4ChannelVisible() { return getWaveModel().isShow4thWaveRange(); }

	public void setWave2ChannelVisible(boolean val) {
		getWaveModel().setShow2ndWaveRange(val);
	}
	public boolean isWave2ChannelVisible() { return getWaveModel().isShow2ndWaveRange(); }

	@Override
	public boolean hitTest(double x, double y) {
		// Once the superclass test fails, a hit counts within 6 units of any range line that is
		// both shown and built.
		if (super.hitTest(x, y)) return true;
		if (getWaveModel().isShow4thWaveRange()) {
			if (wave4TrendLine != null && GeometryUtil.distanceToLine(x, y, wave4TrendLine) < 6) return true;
			if (wave4ParallelLine != null && GeometryUtil.distanceToLine(x, y, wave4ParallelLine) < 6) return true;
		}
		if (getWaveModel().isShow2ndWaveRange()) {
			if (wave2TrendLine != null && GeometryUtil.distanceToLine(x, y, wave2TrendLine) < 6) return true;
			if (wave2ParallelLine != null && GeometryUtil.distanceToLine(x, y, wave2ParallelLine) < 6) return true;
		}
		return false;
	}
	
	@Override
	protected void updateProjections(WavePoint p) {
		// Expects six points in the order start, then waves 1 to 5. value1 is wave 1's signed
		// size, and every projection is scaled from it.
		WavePoint start = wavePoints.get(0);
		WavePoint one = wavePoints.get(1);
		WavePoint two = wavePoints.get(2);
		WavePoint three = wavePoints.get(3);
		WavePoint four = wavePoints.get(4);
		WavePoint five = wavePoints.get(5);		
		double value1 = one.getValue() - start.getValue();
		// Cases fall through so that every point after the moved one is projected again
		switch (wavePoints.indexOf(p)) {
		case 2:
			// Wave 2 retraces 61.8% of wave 1 and lasts 61.8% of its time. With start at (t 0,
			// 100) and one at (t 10, 110), value1 is 10, the price is 110 - 6.18 = 103.82 before
			// rounding, and the time is 10 + 6 after the cast drops 0.18.
			double pt = getGraph().roundPrice(one.getValue() - 0.618 * value1);
			placePoint(two, one.getTimeMillis() + (long)(0.618 * (one.getTimeMillis() - start.getTimeMillis())), pt);
		case 3:
			pt = getGraph().roundPrice(two.getValue() + 1.618 * value1);
			// Wave 3 is placed 161.8% of wave 1's size beyond wave 2 and lasts as long as wave 1.
			placePoint(three, two.getTimeMillis() + (one.getTimeMillis() - start.getTimeMillis()), pt);
		case 4:
			// Wave 4 retraces 23.6% of wave 3 and lasts as long as wave 2.
			pt = getGraph().roundPrice(three.getValue() - 0.236 * (three.getValue() - two.getValue()));
			placePoint(four, three.getTimeMillis() + (two.getTimeMillis() - one.getTimeMillis()), pt);
		case 5:
			// Wave 5 equals wave 1 in size and duration: with four at (t 32, 116) and the values
			// above, five lands at (t 42, 126).
			pt = getGraph().roundPrice(four.getValue() + value1);
			placePoint(five, four.getTimeMillis() + (one.getTimeMillis() - start.getTimeMillis()), pt);
		}
	}
	
	@Override
	protected void updateChannels() {
		// When the graph is not initialized, the previous lines are kept, because the reset below
		// is skipped.
		if (!getGraph().isInitialized()) return;
		super.updateChannels();
		// The reset comes first so that a hidden range leaves its lines null for painting and hit
		// testing.
		wave4TrendLine = wave4ParallelLine = wave2TrendLine = wave2ParallelLine = null;
		if (!getWaveModel().isShow4thWaveRange() && !getWaveModel().isShow2ndWaveRange()) return;
		if (getWaveModel().isShow4thWaveRange()) {
			WavePoint three = wavePoints.get(3), four = wavePoints.get(4);
			// Each range is two horizontal segments to the right edge. One is at wave 3's price
			// and starts at wave 3; the other is at wave 4's price and starts at wave 3's time, so
			// together they mark the band between the two prices.
			wave4TrendLine = createSegment(three.getLocation(), createPoint(getRightEdge(), three.getPrice()));
			wave4ParallelLine = createSegment(createPoint(three.getTime(), four.getPrice()), createPoint(getRightEdge(), four.getPrice()));
		}
		if (getWaveModel().isShow2ndWaveRange()) {
			WavePoint one = wavePoints.get(1), two = wavePoints.get(2);
			wave2TrendLine = createSegment(one.getLocation(), createPoint(getRightEdge(), one.getPrice()));
			wave2ParallelLine = createSegment(createPoint(one.getTime(), two.getPrice()), createPoint(getRightEdge(), two.getPrice()));
		}
		// The bounds are widened to end at the right edge, keeping x, y and height, so they cover
		// the range lines.
		Rectangle2D r = getBounds();
		setBounds(r.getX(), r.getY(), getRightEdge() - r.getX(), r.getHeight());
	}
	
	@Override
	protected void computeChannelLines() {
		Line2D l1=null, l2=null, mid=null;
		// Without a graph or a data context, no channel lines are added.
		if (getGraph() == null || getGraph().getDataContext() == null) return;
		// When wave 4 lies after the data context's end time, the channel runs through waves 1 and
		// 3 with a parallel through wave 2. Otherwise it runs through waves 2 and 4 with a
		// parallel through wave 3. Both lines end at wave 5's time.
		if (wave4 != null && wave4.getTimeMillis() > getGraph().getDataContext().getEndTime()) {
			Point2D p1 = wave1.getLocation();
			double slope = GeometryUtil.slope(p1, wave3.getLocation());
			double b = p1.getY() - slope * p1.getX();
			Point2D p2 = createPoint(wave5.getTime(), slope * wave5.getTime() + b);
			b = wave2.getPrice() - slope * wave2.getTime();
			Point2D p3 = createPoint(p1.getX(), slope * p1.getX() + b);
			Point2D p4 = createPoint(wave5.getTime(), slope * wave5.getTime() + b);
			l1 = createLine(p1, p2);
			l2 = createLine(p3, p4);
			// The optional mid line joins the midpoints of the two lines' start and end points.
			if (isMidChannelEnabled()) mid = createLine(createPoint((p1.getX() + p3.getX()) / 2, (p1.getY() + p3.getY()) / 2), 
					createPoint((p2.getX() + p4.getX()) / 2, (p2.getY() + p4.getY()) / 2));
		} else if (wave2 != null) {
			Point2D p1 = wave2.getLocation();
			double slope = GeometryUtil.slope(p1, wave4.getLocation());
			// b is the line's y-intercept: with points at (10, 100) and (30, 110) the slope is 0.5
			// and b is 95, so at an end x of 40 the line reaches 115.
			double b = p1.getY() - slope * p1.getX();
			Point2D p2 = createPoint(wave5.getTime(), slope * wave5.getTime() + b);
			// The parallel keeps the same slope and takes a new intercept through wave 3,
			// evaluated at the same start and end x.
			b = wave3.getPrice() - slope * wave3.getTime();
			Point2D p3 = createPoint(p1.getX(), slope * p1.getX() + b);
			Point2D p4 = createPoint(wave5.getTime(), slope * wave5.getTime() + b);
			l1 = createLine(p1, p2);
			l2 = createLine(p3, p4);
			if (isMidChannelEnabled()) mid = createLine(createPoint((p1.getX() + p3.getX()) / 2, (p1.getY() + p3.getY()) / 2), 
					createPoint((p2.getX() + p4.getX()) / 2, (p2.getY() + p4.getY()) / 2));
		}
		// Lines are appended in the order base, mid, parallel.
		if (l1 != null) channelLines.add(l1);
		if (mid != null) channelLines.add(mid);
		if (l2 != null) channelLines.add(l2);
	}
	
	@Override
	protected void addFibonacciAnalysis() {
		// When the graph is not initialized, the existing ratio drawings are kept.
		if (!getGraph().isInitialized()) return;
		// All ratio drawings are cleared and rebuilt from the model's settings each time, and only
		// visible or pinned settings are drawn again.
		clearRatioDrawings();
		
		for (WaveRatioSettings ws : getWaveModel().getWaveRatios()) {
			if (!ws.isVisible() && !ws.isPinned()) continue;
			RatioFigure fig = null;
			// Each price ratio passes the measured point first and then the two ends of the
			// reference leg, for example wave 2 against origin to wave 1. FIVE_3_VS_1 passes four
			// points instead. Types without a case leave fig null and add nothing.
			switch (ws.getRatioType()) {
			case TWO_VS_1:
				// A leading diagonal in wave 1 uses a single 0.786 level instead of 0.618 and 0.5.
				if (findWave(wave1) instanceof LeadingDiagonal) {
					fig = new RatioFigure(ws, wave2, origin, wave1, new double[] {0.786});
				} else {
					fig = new RatioFigure(ws, wave2, origin, wave1, new double[] {0.618, 0.500});
				}
				break;
			case FOUR_VS_3:
				fig = new RatioFigure(ws, wave4, wave2, wave3, new double[] {0.236, 0.382});
				break;
			case FOUR_VS_2:
				fig = new RatioFigure(ws, wave4, wave1, wave2, new double[] {1.000, 0.618});
				break;
			case THREE_VS_2:
				fig = new RatioFigure(ws, wave3, wave1, wave2, new double[] {1.618, 2.618, 4.236});
				break;
			case THREE_VS_1:
				fig = new RatioFigure(ws, wave3, origin, wave1, new double[] {1.618, 1.000, 2.618, 4.236});
				break;
			case FIVE_VS_3_1:
				fig = new RatioFigure(ws, wave5, origin, wave3, new double[] {0.618});
				break;
			case FIVE_3_VS_1:
				fig = new RatioFigure(ws, wave2, wave5, origin, wave1, new double[] {0.618});
				break;
			case FIVE_VS_1:
				fig = new RatioFigure(ws, wave5, origin, wave1, new double[] {1.000, 0.618, 1.618});
				break;
			case FIVE_VS_3:
				fig = new RatioFigure(ws, wave5, wave2, wave3, new double[] {0.618, 1.618, 1.000});
				break;
			case FIVE_VS_4:
				fig = new RatioFigure(ws, wave5, wave3, wave4, new double[] {1.618, 2.618, 1.000});
				break;
			case FIVE_VS_1_4:
				fig = new RatioFigure(ws, wave5, origin, wave4, new double[] {0.618, 2.618, 1.000, 1.618});
				break;
			}
			if (fig != null) addDrawing(fig);
		}
		
		for (TimeRatio tr : getWaveModel().getTimeRatios()) {
			if (!tr.isVisible() && !tr.isPinned()) continue;
			FibonacciRetrace2 fib=null;
			// Each time ratio passes a reference leg and then the measured leg, for example origin
			// to wave 1 against wave 1 to wave 2 for TWO_VS_1.
			switch (tr.getRatioType()) {
			case TWO_VS_1:
				fib = new FibonacciRetrace2(tr, origin, wave1, wave1, wave2, new double[] {0.382, 1.6180, 0.618, 1.000});				
				break;
			case THREE_VS_1:
				fib = new FibonacciRetrace2(tr, origin, wave1, wave2, wave3, new double[] {1.000, 1.618, 0.618});
				break;				
			case THREE_VS_1_2:
				fib = new FibonacciRetrace2(tr, origin, wave2, wave2, wave3, new double[] {1.000, 1.618, 0.618});
				break;
			case FOUR_VS_2:
				fib = new FibonacciRetrace2(tr, wave1, wave2, wave3, wave4, new double[] {1.000, 1.618, 0.618});
				break;
			case FOUR_VS_3:
				fib = new FibonacciRetrace2(tr, wave2, wave3, wave3, wave4, new double[] {0.382, 1.6180, 0.618, 1.000});
				break;
			case FIVE_VS_1:
				fib = new FibonacciRetrace2(tr, origin, wave1, wave4, wave5, new double[] {1.000, 1.618, 0.618});
				break;
			case FIVE_VS_3:
				fib = new FibonacciRetrace2(tr, wave2, wave3, wave4, wave5, new double[] {0.618, 1.618, 1.000});
				break;
			case FIVE_VS_ALL:
				// FIVE_VS_ALL measures wave 4 to wave 5 against origin to wave 4 and passes an
				// empty ratio array.
				fib = new FibonacciRetrace2(tr, origin, wave4, wave4, wave5, new double[] {});
				break;				
			}
			if (fib != null) addDrawing(fib);						
		}
	}
}
