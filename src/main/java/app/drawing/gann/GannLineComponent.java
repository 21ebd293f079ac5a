/*
 * Builds, draws and hit-tests stepped lines that fan right from one labelled anchor on a price
 * chart. buildSegments walks over the bars from the anchor's bar in square-root-sized steps. In
 * each step it climbs rungs up with upperCurve and down with lowerCurve until they pass that
 * window's high or low, and turns each rung into a PyramidSegment. The finished list replaces the
 * segments field, which drawing, hit testing, onPointsChanged and the max/min getters read.
 * Rebuilds run on load, resize drag, translate, and on deselect after a new bar; preInit must
 * create the label before the first build.
 */
package app.drawing.gann;

import com.melsanex.platform.common.themes.ChartTheme;
import app.drawing.DataModel;
import app.drawing.PyramidPoint;

import chart.GannLinesPage;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javafx.scene.control.ContextMenu;

import app.bars2.BaseBar;

import chart.resize.LabelResizePoint;

import chart.ComponentSettingsDialog;

import chart.style.DrawingSettings;

/**
 * Draws a single set of Gann Lines from a starting point
 */
public class GannLineComponent extends LineBasedComponent {

	/**
	 * Anchor point: its bar index and price seed buildSegments, and its price is the starting
	 * value of the max/min scans.
	 */
	private LabelResizePoint label;
	/**
	 * The list is not modified after assignment: buildSegments fills a fresh list and assigns it
	 * last, and readers copy the reference to a local so a rebuild cannot swap the list mid-loop.
	 */
	private List<PyramidSegment> segments; 
	/**
	 * Start time of the last bar at the last full build, 0 before any build; needsRebuild compares
	 * against it.
	 */
	private long lastStartTime = 0;

	/**
	 * Up to three decimals with a '.' separator in any locale; PyramidSegment uses it for its
	 * labels.
	 */
	static DecimalFormat PRICE_FORMAT = new DecimalFormat("#####0.###",DecimalFormatSymbols.getInstance(Locale.US));
	
	public GannLineComponent(DrawableArea container) {
		this((Graph)container, new Point2D.Double(0, 0));
	}
	
	/**
	 * Colours are filled in only when unset, so colours loaded with the data model are kept.
	 */
	public GannLineComponent(PyramidPoint data, Graph container) {
		super(data, container, Enums$Feature.GANN);
		if (getSettings().getUp().getColor() == null) getSettings().getUp().setColor(getColorScheme().BLUE_LINE);
		if (getSettings().getDown().getColor() == null) getSettings().getDown().setColor(getColorScheme().RED_LINE);
	}

	public GannLineComponent(Graph container, Point2D p) {
		super(new PyramidPoint(container.toCoordinate(p)), container, Enums$Feature.GANN);
		if (getSettings().getUp().getColor() == null) getSettings().getUp().setColor(getColorScheme().BLUE_LINE);
		if (getSettings().getDown().getColor() == null) getSettings().getDown().setColor(getColorScheme().RED_LINE);
	}

	@Override
	public synchronized void destroy() {
		super.destroy();
		label = null;
	}

	@Override
	public String getTypeName() {
		return localize("CMP_PYRAPOINT");
	}
	
	@Override
	public ComponentSettingsDialog createPopupMenu() {
		return new GannLinesPage(this);
	}

	/**
	 * The label must exist and be registered before buildSegments, which reads its index and
	 * price.
	 */
	@Override
	protected void preInit() {
		ensureResizePoints();
		label = new LabelResizePoint(this, Enums$Coordinate.ORIGIN, true);
		label.setAlign(Enums$Align.TOP);
		addResizePoint(label);
		buildSegments();
	}
	
	@Override
	public void populateContextMenu(ContextMenu menu, Point location) {
		addCommonItems(menu);
		addItem(menu, Action.SHOW_INFO);
		addItem(menu, Action.SHOW_FILL);
		super.populateContextMenu(menu, location);
	}
	
	/**
	 * Only a baseline: each segment's draw sets its own stroke and colour before every part it
	 * paints.
	 */
	@Override
	protected void drawOverlay(Graphics2D g) {
		super.drawOverlay(g);
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return;
		g.setStroke(UIUtil.createStroke(getSettings().getLineStroke(), handled));
		g.setPaint(getLineColor3());
		for(PyramidSegment seg : segs) {
			seg.draw(g);
		}		
	}

	/**
	 * False outside the bounds or with no segments, true within 6 pixels of any segment, and only
	 * otherwise the superclass answer.
	 */
	@Override
	public boolean hitTestPoints(double x, double y) {
		if (!getBounds().contains(x, y)) return false;
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return false;
		for(PyramidSegment seg : segs) {
			if (seg.hitTest(x, y)) return true;
			
		}
		return super.hitTestPoints(x, y);
	}

	@Override
	public synchronized void onDeselected() {
		// Rebuilds when the list is empty or a new last bar has arrived; otherwise it only
		// recomputes the screen points.
		if (needsRebuild()) buildSegments();
		else updateSegments();
		super.onDeselected();
	}
	
	private boolean needsRebuild() {
		if (CommonUtil.isEmpty(segments)) return true;
		List<BaseBar> bars = getCoordinateSystem().getBars();
		if (CommonUtil.isEmpty(bars)) return false;
		if (bars.get(bars.size()-1).getStartTime() != lastStartTime) return true;
		return false;
	}
	
	@Override
	public void onResizeDrag(ResizePoint rp) {
		super.onResizeDrag(rp);
		buildSegments();
	}	

	@Override
	public void onLoaded() {
		super.onLoaded();
		buildSegments();
	}

	@Override
	public void translate(double x, double y) {
		super.translate(x, y);
		buildSegments();
	}	

	/**
	 * Largest of the label price and each segment's two stored values: label 100 with segments
	 * (120, 110) and (90, 80) gives 120, and getSpacing gives 80 by the same scan.
	 */
	@Override
	public double getOffset2() {
		double max = label.getPrice(getCoordinateSystem());
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return max;
		for(PyramidSegment seg : segs) {
			if (seg.highPrice > max) max = seg.highPrice;
			if (seg.lowPrice > max) max = seg.lowPrice;
		}
		return max;
	}

	@Override
	public double getSpacing() {
		double min = label.getPrice(getCoordinateSystem());
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return min;
		for(PyramidSegment seg : segs) {
			if (seg.highPrice < min) min = seg.highPrice;
			if (seg.lowPrice < min) min = seg.lowPrice;
		}
		return min;
	}
	
	@Override
	public long getLastTime() {
		return Long.MAX_VALUE;
	}
	
	protected void buildSegments() {
		List<BaseBar> bars = getCoordinateSystem().getBars();
		if (CommonUtil.isEmpty(bars)) return;
		List<PyramidSegment> segs = new ArrayList<PyramidSegment>();
		double lastAngle = -1;
		double barIdx = BarUtil.findBarIndex(bars, label.getIndex(getCoordinateSystem()));
		// Publishes an empty list; updateSegments and onPointsChanged return early on it, so the
		// bounds and lastStartTime keep their old values.
		if (barIdx < 0) {
			segments = segs;
			updateSegments();
			onPointsChanged();
			return;
		}
		double price = getCoordinateSystem().priceToY(label.getPrice(getCoordinateSystem()));
		int barSpan = getCoordinateSystem().getBarSettings().getBarWidth();

		double stepDeg = getSettings().getDegrees();
		// Without a degree setting, the step comes from the pixel gap between the anchor and its
		// first upper rung at degrees 1, and is then stored: a 300 pixel gap gives 11.25, 100
		// gives 45, and 20 or less gives 90.
		if (!getSettings().hasDegrees()) {
			double pi2 = this.upperCurve(price,  this.priceStep(price), 1);
			double p2 = Math.abs(getCoordinateSystem().toPixels(price)-getCoordinateSystem().toPixels(pi2));
			if (p2 > 1400) stepDeg = 1.40625;
			else if (p2 > 900) stepDeg = 2.8125;
			else if (p2 > 500) stepDeg = 5.625;
			else if (p2 > 250) stepDeg = 11.25;
			else if (p2 > 150) stepDeg = 22.5;
			else if (p2 > 20) stepDeg = 45;
			else stepDeg = 90;
			getSettings().setDegrees(stepDeg);
		}
		// 45 gives 1, so each rung adds 0.25 to the square root in the curves; 90 gives 2 and adds
		// 0.5.
		double degrees = stepDeg/45;
		double x = getCoordinateSystem().timeToX(bars.get((int) barIdx).getStartTime());
		// Ends when stepSize is not positive, NaN included, or when barIdx passes the last bar.
		while(true) {
			double pi = this.priceStep(price);
			double step = this.stepSize(price, pi, degrees);
			if (!(step > 0)) break;
			
			if (barIdx >= bars.size()) break;
			// The window is bars floor(barIdx) to round(barIdx + step) inclusive: barIdx 4.5 with
			// step 10.3 scans bars 4 to 15.
			double high = getCoordinateSystem().priceToY(maxHigh(bars, (int)Math.floor(barIdx), (int)Math.round(barIdx+step)));
			double low = getCoordinateSystem().priceToY(minLow(bars, (int)Math.floor(barIdx), (int)Math.round(barIdx+step)));
			
			long startTime = getCoordinateSystem().xToTime(x);
			long endTime = getCoordinateSystem().xToTime(x+step*barSpan);
			long midTime = 0;
			double nextY = getCoordinateSystem().priceToY(price);
			double angle = 0;
			double dx1 = x;
			double dx = step*barSpan;
			while (nextY < high) {
				double newY1 = getCoordinateSystem().priceToY(upperCurve(nextY, pi, degrees));
				if (newY1 <= nextY) {
					break; // this should not be allowed
				}
				// Linear time keeps each rung on the step's own start and end, with its apex at
				// the end; otherwise each rung is resized from stepSize at its new level.
				if (getSettings().isLinearTime()) {
					midTime = endTime;
				}
				else {
					startTime = getCoordinateSystem().xToTime(dx1);
					endTime = getCoordinateSystem().xToTime(dx1+dx);
					double step2 = this.stepSize(newY1, pi, degrees);
					double newX1 = dx1+step2*barSpan;
					midTime = getCoordinateSystem().xToTime(newX1);
					// With x 0, bar width 10 and step 10, dx starts at 100; if step2 is 10.5, the
					// apex sits at 105 and the next rung spans 5 to 110.
					dx1 = newX1-dx;
					dx = step2*barSpan;
				}
				// Rejected rungs still advance nextY and angle, so the kept rungs keep their
				// levels and angle labels.
				if ((newY1 >= low && nextY <= high) || nextY >= low) {
					segs.add(new PyramidSegment(this, nextY, newY1, startTime, endTime, midTime, angle, angle+stepDeg));
				}
				nextY = newY1;
				angle += stepDeg;
			}
			// Do the downside
			nextY = price;
			angle = 0;
			dx = step*barSpan;
			dx1 = x;

			while (nextY > low) {
				double newY2 = getCoordinateSystem().priceToY(lowerCurve(nextY, pi, degrees));
				if (newY2 >= nextY) break; // this should not be allowed

				if (getSettings().isLinearTime()) {
					midTime = endTime;
				}
				else {
					startTime = getCoordinateSystem().xToTime(dx1);
					endTime = getCoordinateSystem().xToTime(dx1+dx);
					double step2 = this.stepSize(newY2, pi, degrees);
					double newX2 = dx1+step2*barSpan;
					midTime = getCoordinateSystem().xToTime(newX2);
					dx1 = newX2-dx;
					dx = step2*barSpan;
				}
				if ((newY2 <= high && nextY >= low) || nextY <= high) {
					segs.add(new PyramidSegment(this, nextY, newY2, startTime, endTime, midTime, angle, angle+stepDeg));
				}
				nextY = newY2;
				angle += stepDeg;
			}
			barIdx += step;
			x += (step*barSpan);
		}
		
		// Hide/show labels
		long maxGap = 60000;
		// The adjacency gap is 60000 by default and one bar interval for fixed bar sizes, e.g. 5 *
		// CommonUtil.MINUTE for 5-minute bars.
		BarSize barSize = getCoordinateSystem().getBarSettings().getBarSize();
		if (barSize.isFixedSize()) maxGap = barSize.getIntervalMinutes()*CommonUtil.MINUTE;
		
		// Each pair is compared once, and only the earlier segment's label is hidden, when a later
		// segment starts within maxGap of its end at an exactly equal level.
		for(int i=0; i < segs.size(); i++) {
			PyramidSegment seg1 = segs.get(i);
			for(int j=i+1; j < segs.size(); j++) {
				PyramidSegment seg2 = segs.get(j);
				if (Math.abs(seg2.startTime-seg1.endTime) <= maxGap) { // Next to each other
					if (seg1.highPrice == seg2.highPrice || seg1.highPrice == seg2.lowPrice) {
						seg1.hideHighLabel = true;
					}
					if (seg1.lowPrice == seg2.highPrice || seg1.lowPrice == seg2.lowPrice) {
						seg1.hideLowLabel = true;
					}
				}
			}
		}
		

		segments = segs;
		lastStartTime = bars.get(bars.size()-1).getStartTime();
		updateSegments();
		onPointsChanged();
	}
	
	private void updateSegments() {
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return;
		for(PyramidSegment seg : segs) {
			seg.computePoints();
		}
	}
	
	
	/**
	 * Highest high from startBar to endBar inclusive, for the chart's bar data and type; a start
	 * past the end is clamped to the last bar, the end is capped by the list size, and an empty
	 * list gives 0.0.
	 */
	double maxHigh(List<BaseBar> bars, int startBar, int endBar) {
		if (CommonUtil.isEmpty(bars)) return 0.0;
		BarData barData = getCoordinateSystem().getBarSettings().getBarData();
		Enums$BarType barType = getCoordinateSystem().getBarSettings().getBarType();
		if (startBar >= bars.size()) startBar = bars.size()-1;
		double max = bars.get(startBar).getHighValue(barData, barType);
		for(int i=startBar; i<=endBar && i < bars.size(); i++ ) {
			BaseBar bar = bars.get(i);
			double high = bar.getHighValue(barData, barType);
			if (high > max) max = high;
		}
		return max;
	}
	
	double minLow(List<BaseBar> bars, int startBar, int endBar) {
		if (CommonUtil.isEmpty(bars)) return 0.0;
		BarData barData = getCoordinateSystem().getBarSettings().getBarData();
		Enums$BarType barType = getCoordinateSystem().getBarSettings().getBarType();
		if (startBar >= bars.size()) startBar = bars.size()-1;
		double min = bars.get(startBar).getLowValue(barData, barType);
		for(int i=startBar; i<=endBar && i < bars.size(); i++ ) {
			BaseBar bar = bars.get(i);
			double low = bar.getLowValue(barData, barType);
			if (low < min) min = low;
		}
		return min;
	}
	

	
	public LabelResizePoint getLabel() {
		return label;
	}
	
	/** The colours of the chart theme the lines default to */
	public ChartTheme getColorScheme() {
		return getTheme();
	}

	/** The point's settings, as its settings tabs read them. */
	public PyramidPoint getDrawingSettings() {
		return getSettings();
	}

	public PyramidPoint getSettings() {
		return (PyramidPoint) super.getDataModel();
	}
	
	@Override
	protected void onPointsChanged() {
		// Without a ready coordinate system or at least one segment, the previous bounds stay.
		if (!getCoordinateSystem().isReady()) return;
		List<PyramidSegment> segs = segments;
		if (CommonUtil.isEmpty(segs)) return;

		Rectangle2D.Double newBounds = (Rectangle2D.Double) label.getBoundsWithLabel().clone();
		for(PyramidSegment seg : segs) {
			Rectangle2D.union(newBounds, seg.bounds, newBounds);
		}
		// Pads 4 pixels left, 6 top, 8 in width and 12 in height, plus 40 in width for degree
		// labels: a 100 by 50 union becomes 108 (or 148) by 62.
		double w = newBounds.getWidth()+8;
		if (getSettings().isShowDegrees()) w += 40;
		newBounds.setRect(newBounds.getX()-4, newBounds.getY()-6, w, newBounds.getHeight()+12);
		setBounds(newBounds);
		// The offset is the label's place relative to the new bounds origin.
		setOffsetValue(-1d*(label.getX()-newBounds.getX()), -1d*(label.getY()-newBounds.getY()));
	}	

	
	/**
	 * Scale applied before square-rooting: 5 gives 100, 0.05 gives 10000, 250 and exactly 1000
	 * give 1, and 50000 gives 0.01.
	 */
	protected double priceStep(double num) {
		if (num >= 100 && num < 1000) return 1;
		if (num < .01) return  100000;
		if (num < .1) return 10000;
		if (num < 1) return 1000;
		if (num < 10) return 100;
		if (num < 100) return 10;
		if (num >= 1000000) return .0001;
		if (num > 100000) return  .001;
		if (num > 10000) return .01;
		if (num > 1000) return .1;
		return 1;
	}

	/**
	 * Adds 0.25 * degrees to the square root of the rounded scaled value, then squares and
	 * unscales: price 100, p 1, degrees 1 gives 10.25^2 = 105.0625, and lowerCurve, which
	 * subtracts, gives 95.0625.
	 */
	protected double upperCurve(double price, double p, double degrees) {
		double root = Math.sqrt(Math.round(price*p)) + .25*degrees;
		return root*root / p;
	}

	protected double lowerCurve(double price, double p, double degrees) {
		double root = Math.sqrt(Math.round(price*p)) -.25*degrees;
		return root*root / p;
	}

	/**
	 * Bar count of one step, the square root of the rounded scaled value, rounded to a whole
	 * number under linear time: price 110 with p 1 gives 10.488, or 10.
	 */
	@SuppressWarnings("unused")
	protected double stepSize(double price, double p, double degrees) {
		double root = Math.round(price*p);
		if (getSettings().isLinearTime()) return Math.round(Math.sqrt(root)); 
		return Math.sqrt(root);
	}

	@Override
	public DataModel getDataModel() {
		return getSettings();
	}

	@Override
	public DrawingSettings getData() {
		return getSettings();
	}
	
}
