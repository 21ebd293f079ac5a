/*
 * Places a handle at a pixel offset from a position held in the figure's model; the figure's label
 * is moved along with it. layout() turns the position into pixels and adds the offset.
 * setLocation, through applyLocation, subtracts the offset before it writes the position back.
 * When there is an offset, dragTo changes the offset and leaves the position alone, then shifts
 * the figure's label bounds so their centre follows the pointer. The constructor starts the handle
 * at the centre of the figure's label bounds.
 */
package chart.resize;

import com.melsanex.platform.common.Enums$Coordinate;
import app.drawing.ComponentModel;

import chart.style.DrawingSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * 调节点 - 偏移
 */
public class OffsetResizePoint extends ResizePoint {
	private Enums$Coordinate coordinate;
	private Point2D offset;
	/**
	 * 构造函数 -- ctor
	 */
	public OffsetResizePoint(Figure figure, Enums$Coordinate coord, Point2D offset) {
		super(ResizePoint.ResizeType.GENERIC, figure);
		this.coordinate = coord;
		this.offset = offset;
		moveTo(getDefaultLocation());
	}
	@Override
	public synchronized void destroy() {
		super.destroy();
		coordinate = null;
	}

	@Override
	public boolean isGraphPoint() {
		return true;
	}
	@Override
	public LinkedPosition getPosition() {
		Figure figure = getFigure();
		if (figure == null) return null;
		DrawingSettings component = figure.getData();
		if (component == null) return null;
		return ((ComponentModel) component).getCoordinate(coordinate);
	}

	/**
	 * 获取 值
	 * @param graph 图表绘图类
	 */
	public double getValue(Graph graph) {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getValue(graph);
	}

	/**
	 * 获取 索引值
	 * @param graph 图表绘图类
	 */
	public long getIndex(Graph graph) {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getIndex(graph);
	}

	/**
	 * 设置 索引值
	 */
	public void setIndex(long index) {
		getPosition().setIndex(index);
	}
	/**
	 * 设置 值
	 */
	public void setValue(double value) {
		getPosition().setValue(value);
	}

	@Override
	public void layout() {
		LinkedPosition pos = getPosition();
		if (pos == null) return;
		Graph graph = getGraph();
		if (graph == null || !graph.isInitialized() || graph.isDestroyed()) return;
		Point2D loc = pos.getLocation(graph);
		if (offset != null) {
			// A position at pixel (200, 120) with offset (15, -30) puts the handle at (215, 90).
			super.setLocation(loc.getX() + offset.getX(), loc.getY() + offset.getY());
		} else super.setLocation(loc.getX(), loc.getY());
	}
	@Override
	public void setLocation(double x, double y) {
		if (isSameLocation(x, y)) return;
		// A move to the current location returns here, so nothing is written back to the position.
		applyLocation(x, y);
	}
	private void applyLocation(double x, double y) {
		super.setLocation(x, y);
		Graph graph = getGraph();
		// The handle moves in any case, but the position is written only while the graph exists,
		// is initialized and is not destroyed.
		if (graph == null || !graph.isInitialized() || graph.isDestroyed()) return;
		if (offset != null) {
			// Undoes the offset: a handle at (215, 90) with offset (15, -30) writes the position
			// at pixel (200, 120).
			x -= offset.getX();
			y -= offset.getY();
		}
		LinkedPosition p = getPosition();
		if (p == null) return;
		p.setLocation(graph, x, y);
	}
	/** Puts the handle at its linked position (plus its offset) again */
	public void refreshCoordinate() {
		layout();
	}

	/** Sets the pixel offset of the handle from its linked position and moves the handle there */
	public void setAnchorLocation(Point2D offset) {
		// The given point is copied, so later changes to the caller's object do not move the
		// handle.
		this.offset = offset == null ? null : new Point2D.Double(offset.getX(), offset.getY());
		layout();
	}

	/**
	 * 重置点的坐标 到 定义点
	 */
	public void relocateToDefault() {
		Point2D defaultLocation = getDefaultLocation();
		if (defaultLocation == null) return;
		// Calls applyLocation directly and skips the isSameLocation check, so the position is
		// written even when the handle is already there.
		applyLocation(defaultLocation.getX(), defaultLocation.getY());
	}
	@Override
	protected Color getPointColor() {
		return getGraph().getTheme().isDark() ? ColorConstants.WHITE : ColorConstants.BLACK;
	}

	@Override
	public String toString() {
		return " x: " + getCenterX() + " y: " + getCenterY() + " : " + getPosition().toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		try {
			OffsetResizePoint p = (OffsetResizePoint) obj;
			if (p.coordinate != this.coordinate) return false;
			// Two points are equal when they share the coordinate and CommonUtil.isEqual holds for
			// their offsets; an object that fails the cast gives false.
			return CommonUtil.isEqual(p.offset, this.offset);
		} catch (Exception e) {
			return false;
		}
	}
	/**
	 * 获取 图表绘制类
	 */
	public Graph getGraph() {
		return (Graph) getFigure().getContainer();
	}

	/** The pixel location (x, y) as a point */
	protected Point2D toPoint(double x, double y) {
		return new Point2D.Double(x, y);
	}
	@Override
	public boolean isConstrained() {
		return true;
	}
	/**
	 * 获取 偏移---像素
	 */
	public Point2D getOffset() {
		return offset;
	}
	/**
	 * 设置 偏移 --- 像素
	 */
	public void setOffset(Point2D offset) {
		// Stores the given object itself and does not lay out again; dragTo later changes it in
		// place, and refreshCoordinate applies it.
		this.offset = offset;
	}

	@Override
	public void dragTo(Point2D loc) {
		double x = loc.getX();
		double y = loc.getY();
		super.setLocation(x, y);
		Graph graph = getGraph();
		LinkedPosition position = getPosition();
		if (offset != null) {
			// update the offset instead of moving the position
			double newX = x - graph.toX(position.getTime());
			double newY = y - graph.toY(position.getPrice());
			offset.setLocation(newX, newY);
		} else {
			position.setLocation(graph, x, y);
		}
		Figure figure = getFigure();
		if (figure == null) return;
		Rectangle2D rect = figure.getLabelBounds();
		if (rect == null) return;
		// The label's centre shifts onto the pointer: a centre of (150, 60) with the pointer at
		// (230, 80) moves the bounds by (80, 20).
		Point2D center = toPoint(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);
		double diffX = loc.getX() - center.getX();
		double diffY = loc.getY() - center.getY();
		// The figure refreshes, takes its new bounds, handles the drag and is then marked changed,
		// in that order.
		figure.refreshSilently();
		figure.setBoundsIfChanged(rect.getX() + diffX, rect.getY() + diffY, rect.getWidth(), rect.getHeight());
		figure.onResizeDrag(this);
		figure.notifyChanged();
	}

	@Override
	protected Point2D getDefaultLocation() {
		// Returns null when the label bounds are not set.
		Rectangle2D rect = getFigure().getLabelBounds();
		if (rect == null) return null;
		return toPoint(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2);
	}

	@Override
	public OffsetResizePoint duplicate() {
		return (OffsetResizePoint) super.duplicate();
	}
	@Override
	public Object clone() {
		return duplicate();
	}
}
