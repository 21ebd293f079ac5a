/*
 * Models a support/resistance zone as four corner coordinates: the top corners share one price and
 * the bottom corners another. setCorners builds the corners from a dragged rectangle, updatePoints
 * moves them from two top points, and the price setters move a whole edge at once. Display options
 * live in the key-value settings. onChange copies showLines and showPrices into fields, which
 * isLinesVisible and isPricesVisible return. createFigure hands the model to the chart
 * SupportResist figure.
 */
package app.drawing;

import java.awt.geom.Point2D;
import chart.style.TextStyle2;
import com.melsanex.common.Util;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import app.licensing.AppSettings;

public class SupportResist extends ComponentModel {
	/**
	 * Mirrors the showLines setting; it starts true and changes only when onChange sees that key.
	 */
	private boolean linesVisible = true;
	/**
	 * Mirrors showPrices in the same way, starting false.
	 */
	private boolean pricesVisible = false;
	
	public SupportResist() {
		// The label font is set here, and the four-point constructor calls this constructor first
		// so it gets the font too.
		getLabelStyle().setFont(AppSettings.getInfoLabelFont());
	}
	
	public SupportResist(LinkedPosition topLeft, LinkedPosition topRight, LinkedPosition bottomLeft, LinkedPosition bottomRight) {
		this();
		setCoordinate(Enums$Coordinate.TOP_LEFT, topLeft);
		setCoordinate(Enums$Coordinate.TOP_RIGHT, topRight);
		setCoordinate(Enums$Coordinate.BOTTOM_LEFT, bottomLeft);
		setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, bottomRight);
	}
	
	@Override
	public String getTypeKey() {
		return "supportResist";
	}

	@Override
	public Figure createFigure(DrawableArea graph) {
		return new app.chart2.SupportResist(this, (Graph)graph);
	}

	@Override
	public boolean isResizable() {
		return true;
	}

	@Override
	public boolean isMovable() {
		return true;
	}

	/** The zone's range and price labels are written in its text style. */
	@Override
	public boolean supportsText() {
		return true;
	}

	@Override
	public boolean isMultiPoint() {
		return true;
	}

	@Override
	public boolean isRangeBased() {
		return true;
	}
	
	/**
	 * The top corners both take topLeft's price, so topRight supplies only its time and, unless
	 * the height is fixed, the bottom price. With a fixed height and a graph, the bottom sits that
	 * many ticks below the top: a top of 100.0 with 8 ticks and a tick size of 0.25 gives 100.0 -
	 * 8*0.25 = 98.0. All four coordinates must already exist, since they are changed in place.
	 */
	public void updatePoints(LinkedPosition topLeft, LinkedPosition topRight, Graph g) {
		getCoordinate(Enums$Coordinate.TOP_LEFT).set(topLeft.getTime(), topLeft.getPrice());
		getCoordinate(Enums$Coordinate.TOP_RIGHT).set(topRight.getTime(), topLeft.getPrice());
		double ey = topRight.getPrice();
		if (isFixedHeight() && g != null) ey = topLeft.getPrice() - (getHeightTicks() * g.getPriceScale().getTickSize());
		getCoordinate(Enums$Coordinate.BOTTOM_LEFT).set(topLeft.getTime(), ey);
		getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).set(topRight.getTime(), ey);
	}
	
	public void setTopPrice(double price) {
		getCoordinate(Enums$Coordinate.TOP_LEFT).setPrice(price);
		getCoordinate(Enums$Coordinate.TOP_RIGHT).setPrice(price);
	}
	
	public double getTopPrice() {
		return getCoordinate(Enums$Coordinate.TOP_LEFT).getPrice();
	}
	
	public void setBottomPrice(double price) {
		getCoordinate(Enums$Coordinate.BOTTOM_LEFT).setPrice(price);
		getCoordinate(Enums$Coordinate.BOTTOM_RIGHT).setPrice(price);
	}
	
	public double getBottomPrice() {
		return getCoordinate(Enums$Coordinate.BOTTOM_LEFT).getPrice();
	}
	
	/** The style of the zone's labels */
	public TextStyle2 getLabelStyle() {
		return getTextStyle();
	}

	/**
	 * Puts the zone's corners at the two chart points (time as x, price as y) of the rectangle the
	 * user dragged: the top left and the bottom right; prices are rounded to the instrument's tick.
	 */
	public void setCorners(Point2D topLeft, Point2D bottomRight, Graph g) {
		// Times are truncated to long from the x values. Prices are rounded to the graph's tick
		// only when a graph is given; otherwise the raw y values are used.
		long left = (long)topLeft.getX(), right = (long)bottomRight.getX();
		double top = g == null ? topLeft.getY() : g.roundPrice(topLeft.getY());
		double bottom = g == null ? bottomRight.getY() : g.roundPrice(bottomRight.getY());
		setCoordinate(Enums$Coordinate.TOP_LEFT, new LinkedPosition(left, top));
		setCoordinate(Enums$Coordinate.TOP_RIGHT, new LinkedPosition(right, top));
		setCoordinate(Enums$Coordinate.BOTTOM_LEFT, new LinkedPosition(left, bottom));
		setCoordinate(Enums$Coordinate.BOTTOM_RIGHT, new LinkedPosition(right, bottom));
	}

	public boolean isShowRange() {
		return is("showRange");
	}
	
	public void setShowRange(boolean show) {
		set("showRange", show);
	}
	
	public boolean isLinesVisible() {
		return linesVisible;
	}
	
	/**
	 * Writes the setting only; isLinesVisible returns the field that onChange updates for this
	 * key.
	 */
	public void setShowLines(boolean show) {
		set("showLines", show);
	}
	
	public boolean isFixedHeight() {
		return is("fixedHeight");
	}
	
	public void setFixedHeight(boolean fixed) {
		set("fixedHeight", fixed);
	}
	
	public int getHeightTicks() {
		return get("heightTicks", 0);
	}
	
	public void setHeightTicks(int ticks) {
		set("heightTicks", ticks);
	}
	
	public void setRangeAlign(Enums$Align align) {
		set("rangeAlign", align);
	}
	
	public Enums$Align getRangeAlign() {
		return (Enums$Align)get("rangeAlign");
	}
	
	public Enums$Align getPricesAlign() {
		return (Enums$Align)get("pricesAlign");
	}
	
	public boolean isPricesVisible() {
		return pricesVisible;
	}
	
	@Override
	protected void onChange(String key, Object oldVal, Object newVal) {
		// The parent's handling runs first. Each mirrored field is then refreshed only when its
		// own key changes, and other keys leave both fields alone.
		super.onChange(key, oldVal, newVal);
		if (Util.isEqual((Object)key, (Object)"showLines")) linesVisible = is("showLines");
		if (Util.isEqual((Object)key, (Object)"showPrices")) pricesVisible = is("showPrices");
	}
	
	@Override
	public Settings.Definition getDefinition() {
		return definition;
	}
	
	private static Settings.Definition definition = new SupportResistDefinition();

}
