/*
 * Holds one rung built by GannLineComponent and turns it into screen geometry and drawing.
 * computePoints maps the stored times and levels to four points and a bounds rectangle. It must
 * run before hitTest, which reads the points without a null check, while draw returns early until
 * they exist. The owner supplies the coordinate system, settings, theme and shared number format.
 */
package app.drawing.gann;

import app.drawing.PyramidPoint;

import chart.style.LineStyle;

import com.melsanex.common.util.GeometryUtil;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

class PyramidSegment {
	/**
	 * startPoint and endPoint lie on the first level at startTime and endTime; topPoint is the
	 * apex at midTime on the second level, and lowerLeftPoint sits left of it by the start-to-end
	 * width.
	 */
	Point2D startPoint, endPoint, lowerLeftPoint;
	Point2D topPoint;
	Rectangle2D bounds;
	
	/**
	 * Levels as passed by the owner: highPrice is the rung's start level and lowPrice the next
	 * one, not ordered by size.
	 */
	double highPrice, lowPrice;
	long startTime, endTime, midTime;
	/**
	 * The angle range printed as labels, e.g. 45 and 90.
	 */
	double highValue, lowValue;
	/**
	 * Set by the owner when a later adjacent segment shares that level; each flag suppresses the
	 * matching label.
	 */
	boolean hideHighLabel, hideLowLabel;
	
	final GannLineComponent owner;
	
	PyramidSegment(GannLineComponent c, double highPrice, double lowPrice, long startTime, long endTime, long midTime, double highValue, double lowValue) {
		this.owner = c;
		this.hideHighLabel = false;
		this.hideLowLabel = false;
		this.highPrice = highPrice;
		this.lowPrice = lowPrice;
		this.startTime = startTime;
		this.endTime = endTime;
		this.midTime = midTime;
		this.highValue = highValue;
		this.lowValue = lowValue;
	}
	
	void computePoints() {
		startPoint = owner.getCoordinateSystem().toPoint(startTime, highPrice);
		endPoint = owner.getCoordinateSystem().toPoint(endTime, highPrice);
		topPoint = owner.getCoordinateSystem().toPoint(midTime, lowPrice);
		lowerLeftPoint = owner.getCoordinateSystem().toPoint(midTime, lowPrice);
		// Start x 100 and end x 140 with apex x 130 put the lower-left corner at 90, and the
		// bounds then span x 90 to 130.
		lowerLeftPoint.setLocation(topPoint.getX()-Math.abs(endPoint.getX()-startPoint.getX()), topPoint.getY());
		double x = Math.min(startPoint.getX(), lowerLeftPoint.getX());
		double x2 = Math.min(endPoint.getX(), topPoint.getX());
		bounds = new Rectangle2D.Double(x, Math.min(startPoint.getY(), topPoint.getY()), x2-x, Math.abs(topPoint.getY()-startPoint.getY()));
	}
	
	void draw(Graphics2D g) {
		PyramidPoint settings = owner.getSettings();
		if (startPoint == null || topPoint == null || settings == null) return;
		Color c = owner.getColorScheme().LINE;
		if (settings.isShowDegrees()) {
			g.setFont(settings.getFont());
			Color tc = settings.getTextColor();
			if (tc == null) tc = owner.getColorScheme().TEXT_FOREGROUND;
			g.setColor(tc);
			FontMetrics fm = g.getFontMetrics();
			// Labels sit 2 pixels right of the end point and the apex, with half the ascent added
			// so the text centres on its line.
			if (!hideHighLabel)
				g.drawString(GannLineComponent.PRICE_FORMAT.format(highValue), (int)endPoint.getX()+2, (int)startPoint.getY()+fm.getAscent()/2 - 1);
			if (!hideLowLabel)
				g.drawString(GannLineComponent.PRICE_FORMAT.format(lowValue), (int)topPoint.getX()+2, (int)topPoint.getY()+fm.getAscent()/2 - 1);
		}
		
		LineStyle h = settings.getHorizontal();
		if (h != null && h.isEnabled()) {
			g.setStroke(h.getStroke());
			g.setColor(h.getColor() == null ? c : h.getColor());
			g.drawLine((int)startPoint.getX(), (int)startPoint.getY(), (int)endPoint.getX(), (int)startPoint.getY());
			g.drawLine((int)lowerLeftPoint.getX(), (int)topPoint.getY(), (int)topPoint.getX(), (int)topPoint.getY());
		}
		LineStyle v = settings.getVertical();
		if (v != null && v.isEnabled()) {
			g.setStroke(v.getStroke());
			g.setColor(v.getColor() == null ? c : v.getColor());
			g.drawLine((int)topPoint.getX(), (int)topPoint.getY(), (int)endPoint.getX(), (int)startPoint.getY());
		}
		// Each diagonal uses the up style when it rises left to right on screen and the down style
		// otherwise, including when both levels share a y.
		LineStyle up = topPoint.getY() < startPoint.getY() ? settings.getUp() : settings.getDown();
		if (up != null && up.isEnabled()) {
			g.setStroke(up.getStroke());
			g.setColor(up.getColor() == null ? c : up.getColor());
			g.drawLine((int)startPoint.getX(), (int)startPoint.getY(), (int)topPoint.getX(), (int)topPoint.getY());
		}
		LineStyle dn = topPoint.getY() > startPoint.getY() ? settings.getUp() : settings.getDown();
		if (dn != null && dn.isEnabled()) {
			g.setStroke(dn.getStroke());
			g.setColor(dn.getColor() == null ? c : dn.getColor());
			g.drawLine((int)lowerLeftPoint.getX(), (int)topPoint.getY(), (int)endPoint.getX(), (int)startPoint.getY());
		}
		
	}
	
	/**
	 * Accepts x between the start and the apex and y between the two levels, then counts a hit
	 * within 6 pixels of either level line or either diagonal.
	 */
	boolean hitTest(double x, double y) {
		if (x < startPoint.getX() || x > topPoint.getX()) return false;
		double yhi = Math.max(startPoint.getY(), topPoint.getY());
		double ylo = Math.min(startPoint.getY(), topPoint.getY());
		if (y < ylo || y > yhi) return false;
		
		if (GeometryUtil.distanceToLine(x, y, lowerLeftPoint.getX(), topPoint.getY(), topPoint.getX(), topPoint.getY()) < 6) return true;
		if (GeometryUtil.distanceToLine(x, y, lowerLeftPoint.getX(), startPoint.getY(), endPoint.getX(), startPoint.getY()) < 6) return true;
		if (GeometryUtil.distanceToLine(x, y, startPoint.getX(), startPoint.getY(), topPoint.getX(), topPoint.getY()) < 6) return true;
		if (GeometryUtil.distanceToLine(x, y, lowerLeftPoint.getX(), topPoint.getY(), endPoint.getX(), startPoint.getY()) < 6) return true;
		return false;
	}
}
