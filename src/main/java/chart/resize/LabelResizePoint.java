/*
 * Keeps a resize handle together with a text label that shows the formatted value at the handle's
 * position. layout() first lets the parent place the handle, then creates or refreshes the label,
 * and finally afterMove() puts the label beside the handle by align. setLocation also calls
 * afterMove, so the label follows every move. Whenever customPoint is set, it stands in for the
 * model coordinate in every position lookup. The label adds to the reported edges and bounds only
 * while isLabelVisible() is true.
 */
package chart.resize;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import app.licensing.AppSettings;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.AnalysisComponent;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * 基于线内控制点 展示 标签的 控制点
 */
public class LabelResizePoint extends GraphResizePoint {
	private TextBox label;
	private Enums$Align align = Enums$Align.LEFT;
	private LinkedPosition customPoint; //Used to override any coordinates and choose the point where it will be painted
	/** The label shows whenever the point does, not only while its figure shows its info */
	private boolean autoShowLabel;
	/** The label is shown (set by the figure) */
	private boolean labelVisible;
	/** The label keeps the alignment set on it */
	private boolean fixedAlign;
	/**
	 * 构造函数 -- ctor
	 * @param autoShowLabel 是否自动显示标签
	 */
	public LabelResizePoint(Figure figure, boolean autoShowLabel) {
		// The handle gets its own fresh LinkedPosition as customPoint, so its position does not
		// come from a model coordinate.
		this(figure, new LinkedPosition());
		setAutoShowLabel(autoShowLabel);
	}
	/**
	 * 构造函数 -- ctor
	 */
	public LabelResizePoint(Figure figure, LinkedPosition customPoint) {
		// The cast on null picks the coordinate overload; with no coordinate, every position
		// lookup relies on customPoint.
		super(figure, (Enums$Coordinate) null);
		this.customPoint = customPoint;
	}
	/**
	 * 构造函数 -- ctor
	 */
	public LabelResizePoint(Figure figure, Enums$Coordinate coordinate) {
		super(figure, coordinate);
	}
	/**
	 * 构造函数 -- ctor
	 * @param autoShowLabel 是否自动显示标签
	 */
	public LabelResizePoint(Figure figure, Enums$Coordinate coordinate, boolean autoShowLabel) {
		this(figure, coordinate);
		setAutoShowLabel(autoShowLabel);
	}
	/**
	 * 构造函数 -- ctor
	 */
	public LabelResizePoint(Figure figure, Enums$Coordinate coordinate,ResizePoint.PointType pointType) {
		super(figure, coordinate,pointType);
	}
	/**
	 * 构造函数 -- ctor
	 */
	public LabelResizePoint(ResizePoint.ResizeType resizeType, Figure figure, Enums$Coordinate coordinate) {
		super(resizeType, figure, coordinate);
	}
	/**
	 * 构造函数 -- ctor
	 */
	public LabelResizePoint(ResizePoint.ResizeType resizeType, Figure figure, Enums$Coordinate coordinate, ResizePoint.PointType pointType) {
		super(resizeType, figure, coordinate, pointType);
	}
	@Override
	public synchronized void destroy() {
		super.destroy();
		if (label != null) label.destroy();
		// With label null, a later afterMove returns at its null check and never switches on the
		// cleared align.
		label = null;
		align = null;
	}

	/**
	 * 是否显示 信息
	 */
	public boolean isLabelVisible() {
		// autoShowLabel or labelVisible shows the label at once; otherwise only a
		// LineBasedComponent figure can show it, through shouldShowInfo().
		if (autoShowLabel || labelVisible) return true;
		Figure figure = getFigure();
		if (figure instanceof LineBasedComponent) {
			return ((LineBasedComponent) figure).shouldShowInfo();
		}
		return false;
	}

	@Override
	public void draw(Graphics2D gc) {
		super.draw(gc);
		if (isLabelVisible() && label != null) label.paint(gc);
	}

	public Rectangle2D getBoundsWithLabel() {
		Rectangle2D rect =  getPointBounds();
		TextBox box = this.label;
		if (isLabelVisible() && rect != null && box != null) {
			// The union is written into a copy, so the object returned by getPointBounds is left
			// unchanged.
			rect = (Rectangle2D) rect.clone();
			Rectangle2D.union(rect,box.getBounds(), rect);
		}
		return rect;
	}
	/**
	 * The label always shows the formatted value at this point's position; without a graph
	 * the label is left as it is.
	 */
	@Override
	public void layout() {
		super.layout();
		Graph graph =  getGraph();
		if (graph == null) return;
		String value = graph.formatValue(getValue(graph));
		if (label == null) {
			// The first layout builds the label; later calls replace the text, set width 200 and
			// remeasure, so afterMove works from the current size.
			label = new TextBox(value, AppSettings.getInfoLabelFont());
			label.setFilled(true);
		} else {
			label.setText(value);
			label.setTextWidth(200);
			label.measureText();
		}
		Figure figure = getFigure();
		if (figure instanceof AnalysisComponent) {
			// The text colour is cleared and the background is taken from the theme's
			// TEXT_FOREGROUND.
			label.setTextColor((Color) null); // reset
			ChartTheme theme = (((AnalysisComponent)figure).getChartTheme());
			label.setBackgroundColor(theme.TEXT_FOREGROUND);
		}
		// Runs after the label is measured, because the placement uses its width and height.
		afterMove();
	}

	@Override
	public boolean contains(double x, double y) {
		return super.contains(x, y);
	}

	/**
	 * 移动控制点后 同时移动标签
	 */
	@Override
	public void setLocation(double x, double y) {
		if (isSameLocation(x, y)) return;
		// The parent writes the new pixel location back into the position; afterMove then moves
		// the label with the handle.
		super.setLocation(x, y);
		afterMove();
	}

	@Override
	protected void afterMove() {
		if (label == null) return;
		// For a centre of (100, 50) and a 40x20 label: RIGHT puts it at (110, 40), TOP at (80,
		// 25), BOTTOM at (80, 55), and LEFT or any other value at (50, 40).
		switch (align) {
		case RIGHT: label.setLocation(getCenterX() + 10, getCenterY() - label.getHeight() / 2); break;
		case TOP: label.setLocation(getCenterX() - label.getWidth() / 2, getCenterY() - label.getHeight() - 5); break;
		case BOTTOM: label.setLocation(getCenterX() - label.getWidth() / 2, getCenterY() + 5); break;
		default: label.setLocation(getCenterX() - label.getWidth() - 10, getCenterY() - label.getHeight() / 2); break;
		}
	}
	@Override
	public double getLeft() {
		if (isLabelVisible() && label != null) return Math.min(label.getX(), super.getLeft());
		return super.getLeft();
	}
	@Override
	public double getRight() {
		if (isLabelVisible() && label != null) return Math.max(label.getMaxX(), super.getRight());
		return super.getRight();
	}
	@Override
	public double getTop() {
		if (isLabelVisible() && label != null) return Math.min(label.getY(), super.getTop());
		return super.getTop();
	}
	@Override
	public double getBottom() {
		if (isLabelVisible() && label != null) return Math.max(label.getMaxY(), super.getBottom());
		return super.getBottom();
	}

	@Override
	public LabelResizePoint duplicate() {
		LabelResizePoint copy = (LabelResizePoint) super.duplicate();
		// The duplicate gets label.copy() in place of this point's own label object.
		if (label != null) copy.label = label.copy();
		return copy;
	}
	public void setLabelVisible(boolean labelVisible) {
		this.labelVisible = labelVisible;
	}

	public void setFixedAlign(boolean fixedAlign) {
		this.fixedAlign = fixedAlign;
	}

	public boolean isFixedAlign() {
		return fixedAlign;
	}

	/** The bounds a repaint of the point must cover: the handle and its label when shown. */
	public Rectangle2D getPaintBounds() {
		return getBoundsWithLabel();
	}

	public void setAutoShowLabel(boolean autoShowLabel) {
		this.autoShowLabel = autoShowLabel;
	}

	public boolean isAutoShowLabel() {
		return autoShowLabel;
	}

	public void setAlign(Enums$Align align) {
		this.align = align;
	}

	public Enums$Align getAlign() {
		return align;
	}

	public void setCustomPoint(LinkedPosition customPoint) {
		this.customPoint = customPoint;
	}

	@Override
	public LinkedPosition getPosition() {
		// A set customPoint wins over the coordinate held in the figure's model.
		return customPoint == null ? super.getPosition() : customPoint;
	}

	@Override
	public Object clone() {
		return duplicate();
	}
}
