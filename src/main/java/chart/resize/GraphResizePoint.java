package chart.resize;

import com.melsanex.platform.common.Enums$Coordinate;
import app.chart.tools.ControlPoint;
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
 * 线内控制点 点
 * 基于 {@link Graph}
 * 依赖于 {@link Figure}
 * 点 依赖于 {@link Figure}
 */
public class GraphResizePoint extends ResizePoint {
	/**
	 * Key used to look up this point's LinkedPosition in the figure's ComponentModel; equals
	 * compares only this field.
	 */
	private Enums$Coordinate coordinate;
	/**
	 * 构造函数 -- ctor
	 */
	public GraphResizePoint(Figure figure, Enums$Coordinate coordinate) {
		super(ResizePoint.ResizeType.GENERIC, figure);
		this.coordinate = coordinate;
	}
	/**
	 * 构造函数 -- ctor
	 * @param resizeType 调整 类型
	 */
	public GraphResizePoint(ResizePoint.ResizeType resizeType, Figure figure, Enums$Coordinate coordinate) {
		super(resizeType, figure);
		this.coordinate = coordinate;
	}
	/**
	 * 构造函数 -- ctor
	 * @param resizeType 调整 类型
	 * @param pointType 点 类型
	 */
	public GraphResizePoint(ResizePoint.ResizeType resizeType, Figure figure, Enums$Coordinate coordinate, ResizePoint.PointType pointType) {
		super(resizeType, figure, pointType);
		this.coordinate = coordinate;
	}
	/**
	 * 构造函数 -- ctor
	 * @param pointType 控制展位 类型
	 */
	public GraphResizePoint(Figure figure, Enums$Coordinate coordinate, ResizePoint.PointType pointType) {
		super(ResizePoint.ResizeType.GENERIC, figure, pointType);
		this.coordinate = coordinate;
	}

	@Override
	public boolean isGraphPoint() {
		return true;
	}
	/**
	 * Returns null when the figure, its data or the coordinate is missing, so callers must handle
	 * null.
	 */
	@Override
	public LinkedPosition getPosition() {
		Figure figure = getFigure();
		if (figure == null) return null;
		// The cast assumes the figure's data is a ComponentModel; any other DrawingSettings throws
		// ClassCastException.
		DrawingSettings component = figure.getData();
		if (component == null || coordinate == null) return null;
		return ((ComponentModel) component).getCoordinate(coordinate);
	}
	/**
	 * 获取 值
	 * @param graph 图表类
	 */
	public double getValue(Graph graph) {
		LinkedPosition position = getPosition();
		// A missing position reads as 0, not as an error.
		return position == null ? 0 : position.getValue(graph);
	}
	/**
	 * 获取 原始值
	 */
	public double getRawValue() {
		// Passing a null graph asks the position for its value without a chart to resolve it
		// against.
		return getValue((Graph) null);
	}
	/**
	 * 获取 索引值
	 * @param graph 图表类
	 */
	public long getIndex(Graph graph) {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getIndex(graph);
	}
	/**
	 * 获取 原始索引值
	 */
	public long getRawIndex() {
		return getIndex(null);
	}
	/**
	 * 设置 索引值
	 */
	public void setIndex(long index) {
		// Unlike the getters, this throws NullPointerException when there is no position.
		getPosition().setIndex(index);
	}
	/**
	 * 设置 值
	 */
	public void setValue(double value) {
		getPosition().setValue(value);
	}
	/** The price of the point, 0 without a position. */
	public double getPrice() {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getValue();
	}

	public double getPrice(Graph graph) {
		return getValue(graph);
	}

	/** The time of the point, 0 without a position. */
	public long getTime() {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getTime();
	}

	public long getTime(Graph graph) {
		LinkedPosition position = getPosition();
		return position == null ? 0 : position.getTime(graph);
	}

	/** Puts the point at the time and price of the other point. */
	public void setFrom(GraphResizePoint other) {
		LinkedPosition from = other == null ? null : other.getPosition(), to = getPosition();
		if (from == null || to == null) return;
		to.set(from.getTime(), from.getValue());
		layout();
	}

	/** Puts the point at the price of the other point, keeping its time. */
	public void setYFrom(GraphResizePoint other) {
		LinkedPosition from = other == null ? null : other.getPosition(), to = getPosition();
		if (from == null || to == null) return;
		to.setValue(from.getValue());
		layout();
	}

	/**
	 * 设置 坐标
	 */
	public void setCoordinate(Enums$Coordinate coordinate) {
		this.coordinate = coordinate;
	}

	/**
	 * Puts the point at the screen location of its linked position; skipped until the graph is
	 * initialized and not destroyed.
	 */
	@Override
	public void layout() {
		LinkedPosition position = getPosition();
		if (position == null) return;
		Graph graph = getGraph();
		if (graph == null || !graph.isInitialized() || graph.isDestroyed()) return;
		Point2D loc = position.getLocation(graph);
		if (loc == null) {
			CommonUtil.log.warning("GraphResizePoint::layout() loc is null!!! coordinate: " + position + " graph size: " + graph.getSize());
			return;
		}
		// Calls super so the screen location is not written back into the position.
		super.setLocation(loc.getX(), loc.getY());
	}

	/**
	 * Moves the point and writes the new pixel location back into the linked position; an
	 * unchanged location does nothing.
	 */
	@Override
	public void setLocation(double x, double y) {
		if (isSameLocation(x, y)) return;
		super.setLocation(x, y);
		Graph graph = getGraph();
		if (graph == null || !graph.isInitialized() || graph.isDestroyed()) return;
		LinkedPosition p = getPosition();
		if (p == null) return;
		p.setLocation(graph, x, y);
	}
	protected void afterMove() {}

	/** Puts the point at the location of its position in the model. */
	public void loadFromModel() {
		layout();
	}

	/** Puts the point at the location of its position again, e.g. after the chart scrolled. */
	public void updateLocation() {
		layout();
	}

	/** A drag snaps the point to the time of a bar. */
	public void setAutoSnap(boolean autoSnap) {
		setSnapToBar(autoSnap);
	}

	/** Shows or hides the point's handle. */
	public void setVisibleHandle(boolean visible) {
		setVisible(visible);
	}

	/** Puts the point at its position after its index or value was set. */
	public void update() {
		layout();
	}

	/** The pixel location of the point's centre. */
	public Point2D getPixelPoint() {
		return new Point2D.Double(getCenterX(), getCenterY());
	}

	/** The bounds of the handle alone (without any label). */
	public Rectangle2D getHandleBounds() {
		return getPointBounds();
	}
	public void setControlPoint(ControlPoint cp) {
		ResizePoint.ResizeType resizeType = getResizeType();
		double x = cp.getPointX();
		double y = cp.getPointY();
		// NORTH_SOUTH handles keep their current x and EAST_WEST handles keep their current y, so
		// a drag moves them along one axis only.
		if (resizeType == ResizePoint.ResizeType.NORTH_SOUTH) {
			x = getLocation().getX();
		} else if (resizeType == ResizePoint.ResizeType.EAST_WEST) {
			y = getLocation().getY();
		}
		super.setLocation(x, y);
		LinkedPosition pos = getPosition();
		// The position is moved from the control point itself, then its locked axis is restored.
		if (pos != null) {
			long time = pos.getTime();
			double value = pos.getValue();
			pos.moveTo(getGraph(), cp);
			if (resizeType == ResizePoint.ResizeType.NORTH_SOUTH) {
				pos.set(time, pos.getValue());
			} else if (resizeType == ResizePoint.ResizeType.EAST_WEST) {
				pos.setValue(value);
			}
		}
		afterMove();
		Figure figure = getFigure();
		if (figure == null) return;
		// Order matters: refresh the figure, tell it which handle dragged, then notify listeners.
		figure.refreshSilently();
		figure.onResizeDrag(this);
		figure.notifyChanged();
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
	public GraphResizePoint duplicate() {
		return (GraphResizePoint) super.duplicate();
	}

	/**
	 * Points are equal when they share a coordinate, whatever their figure or screen location;
	 * hashCode is not overridden to match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		GraphResizePoint that = null;
		try {
			that = (GraphResizePoint) obj;
		} catch (Exception e) {
			return false;
		}
		if (that == null) return false;
		return that.coordinate == this.coordinate;
	}
	/**
	 * 获取 绘图区域
	 */
	public Graph getGraph() {
		// Assumes the figure is set and its container is a Graph.
		return (Graph) getFigure().getContainer();
	}

	@Override
	public Object clone() {
		return duplicate();
	}
}
