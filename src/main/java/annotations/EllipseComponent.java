/*
 * An ellipse defined by two hidden corner handles, tied to the model's TOP_LEFT and BOTTOM_RIGHT
 * coordinates, with four visible edge handles. A drag on an edge handle moves the corners to the
 * padded box; rotateEllipse turns them about their midpoint. Both paths end in onPointsChanged,
 * which rebuilds the bounds and the Ellipse2D shape that drawing and hit testing use.
 */
package annotations;

import chart.resize.GraphResizePoint;
import app.drawing.Ellipse;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.GreenResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.component.FigureAction;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.ContextMenu;

public class EllipseComponent extends LineBasedComponent {
	private GraphResizePoint topLeft, bottomRight;
	/**
	 * The shape used for painting and hit tests; it is rebuilt in onPointsChanged and is null
	 * before the first rebuild and after destroy.
	 */
	private Ellipse2D ellipse;

	public EllipseComponent(DrawableArea parent) {
		// The default ellipse spans the graph points for (0, 0) and (120, 80); the parent must be
		// a Graph.
		this(new Ellipse(((Graph) parent).getPoint(0, 0), ((Graph) parent).getPoint(120, 80)), (Graph) parent);
	}

	public EllipseComponent(DrawableArea parent, Point2D start, Point2D end) {
		this(new Ellipse(((Graph) parent).getPoint(start), ((Graph) parent).getPoint(end)), (Graph) parent);
	}

	public EllipseComponent(Ellipse model, Graph parent) {
		super(model, parent, Enums$Feature.ELLIPSE);
	}

	@Override
	public synchronized void destroy() {
		super.destroy();
		topLeft = null;
		bottomRight = null;
		ellipse = null;
	}

	@Override
	public String getTypeName() {
		return localize("CMP_ELLIPSE");
	}

	@Override
	protected void preInit() {
		ensureResizePoints();
		topLeft = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT);
		topLeft.setVisible(false);
		bottomRight = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
		bottomRight.setVisible(false);
		addResizePoint(topLeft);
		addResizePoint(bottomRight);
		addResizePoint(new GreenResizePoint(ResizeType.TOP_MIDDLE, this));
		addResizePoint(new GreenResizePoint(ResizeType.BOTTOM_MIDDLE, this));
		addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_LEFT, this));
		addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_RIGHT, this));
	}

	@Override
	public boolean isResizable2() {
		return true;
	}

	@Override
	public void populateContextMenu(ContextMenu menu, Point pt) {
		addCommonItems(menu);
		addAction(menu, Action.SHOW_FILL);
		// The action casts its figure back to EllipseComponent to rotate it.
		addItem(menu, "ROTATE_ELLIPSE", Enums$Icon.ROTATE, (FigureAction) f -> ((EllipseComponent) f).rotateEllipse());
		super.populateContextMenu(menu, pt);
	}

	@Override
	protected void onInit2() {
		setSize(20, 20);
	}

	@Override
	protected void drawOverlay(Graphics2D g) {
		if (getDataModel().isFilled()) {
			g.setPaint(getFillColor2());
			g.fill(ellipse);
		}
		g.setStroke(UIUtil.createStroke(getDataModel().getLineWidth(), handled));
		g.setPaint(getLineColor3());
		g.draw(ellipse);
	}

	@Override
	public boolean hitTestPoints(double x, double y) {
		if (ellipse != null && ellipse.contains(x, y)) return true;
		return super.hitTestPoints(x, y);
	}

	@Override
	public void onResizeDrag(ResizePoint p) {
		super.onResizeDrag(p);
		Rectangle2D bounds = getBox();
		Insets padding = getPadding();
		// The corners are placed inside the new box by the padding; for example, a box of
		// 10,10,100,60 with padding 5 puts them at 15,15 and 105,65.
		topLeft.translate(bounds.getX() + padding.left, bounds.getY() + padding.top);
		bottomRight.translate(bounds.getX() + bounds.getWidth() - padding.right, bounds.getY() + bounds.getHeight() - padding.bottom);
		onPointsChanged();
	}

	public void rotateEllipse() {
		Point2D p1 = topLeft.getLocation();
		Point2D p2 = bottomRight.getLocation();
		Point2D center = GeometryUtil.midpoint(p1, p2);
		Point2D rp1 = GeometryUtil.rotate(p1, center, Math.PI / 2);
		Point2D rp2 = GeometryUtil.rotate(p2, center, Math.PI / 2);
		// Both corners are turned a quarter turn about their midpoint, and min and max put them
		// back in order as top left and bottom right. Whichever way the turn goes, corners 0,0 and
		// 100,40 become 30,-30 and 70,70, so the 100 by 40 box becomes 40 by 100.
		topLeft.translate(Math.min(rp1.getX(), rp2.getX()), Math.min(rp1.getY(), rp2.getY()));
		bottomRight.translate(Math.max(rp1.getX(), rp2.getX()), Math.max(rp1.getY(), rp2.getY()));
		onPointsChanged();
	}

	@Override
	protected void onPointsChanged() {
		// The bounds are rebuilt from the two corners before the content bounds are read.
		updateBounds(topLeft.getX(), bottomRight.getX(), topLeft.getY(), bottomRight.getY());
		Rectangle2D box = getContentBounds();
		// The shape starts 2 px left of and above the content bounds, and ends at their right and
		// bottom edges.
		ellipse = new Ellipse2D.Double(box.getX() - 2, box.getY() - 2, box.getWidth() + 2, box.getHeight() + 2);
	}

	@Override
	protected Rectangle toPaddedRectangle(double x1, double x2, double y1, double y2) {
		Insets padding = getPadding();
		x1 -= padding.left;
		x2 += padding.right;
		y1 -= padding.top;
		y2 += padding.bottom;
		// The span is grown by the padding on each side and truncated to ints; for example, x 10
		// to 110 and y 20 to 70 with padding 5 give 5,15,110,60.
		return new Rectangle((int) x1, (int) y1, (int) (x2 - x1), (int) (y2 - y1));
	}
}
