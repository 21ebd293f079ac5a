/*
 * A commented text box on a chart, placed around a hidden anchor handle (an OffsetResizePoint)
 * that preInit creates together with a left and a right handle. Once the graph maps values to
 * pixels, onDeselected measures the text box and centres the component's box on the anchor. When
 * the model is anchored, the anchor's place is stored relative to the graph bounds:
 * setAnchorFromPixel writes it, and positionAnchor reads it back after moves and menu toggles.
 * After text changes, resizes and loading, fitTextWidth sets the model width from the widest text
 * line.
 */
package annotations;

import chart.resize.OffsetResizePoint;
import app.chart.tools.TextNoteEditor;
import app.drawing.CalloutFigure;
import app.drawing.CommentDrawing;
import app.drawing.ComponentModel;
import app.undo.FigureStateEdit;
import chart.CommentPanel;
import chart.ComponentSettingsDialog;
import chart.style.DrawingSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$Graph;
import chart.style.TextStyle2;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.GreenResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.ContextMenu;

public class CommentComponent extends LineBasedComponent {
	/**
	 * Hidden handle the box is centred on; the value and time range getters measure from it. It is
	 * created in preInit and cleared in destroy, so methods that use it need preInit to have run
	 * first.
	 */
	protected OffsetResizePoint anchor;

	public CommentComponent(DrawableArea parent) {
		// The parent must be a Graph, or the cast fails; the model starts at the graph's
		// getPoint(50, 50).
		this(new CommentDrawing(((Graph) parent).getPoint(50, 50)), (Graph) parent);
		setDefaultSize(100, 100);
	}

	public CommentComponent(CommentDrawing model, Graph parent) {
		super(model, parent, Enums$Feature.BASIC_COMPONENTS);
	}

	@Override
	public synchronized void destroy() {
		super.destroy();
		anchor = null;
	}

	@Override
	public ComponentSettingsDialog createPopupMenu() {
		return new CommentPanel(this);
	}

	@Override
	protected void preInit() {
		CommentDrawing model = getModel();
		// The CENTER coordinate is used when the model has a real one; when it is null or a
		// placeholder, the anchor follows HANDLE instead.
		Enums$Coordinate coord = Enums$Coordinate.CENTER;
		LinkedPosition pos = model.getCoordinate(Enums$Coordinate.CENTER);
		if (pos == null || pos.isPlaceholder()) coord = Enums$Coordinate.HANDLE;
		Point2D point = null;
		// Only callout models pass a text location to the anchor; for other models the point stays
		// null.
		if (model instanceof CalloutFigure) {
			point = ((CalloutFigure) model).getTextLoc();
		}
		anchor = new OffsetResizePoint(this, coord, point);
		anchor.setVisible(false);
		// The resize point list must exist before the anchor and the two side handles are added to
		// it.
		ensureResizePoints();
		addResizePoint(anchor);
		addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_LEFT, this));
		addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_RIGHT, this));
	}

	@Override
	public void onLoaded() {
		onInit2();
		setEnabled(true);
		if (!CommonUtil.isEmpty(getResizePoints())) {
			for (ResizePoint rp : getResizePoints()) {
				// The anchor is skipped here; its place comes from onDeselected and
				// positionAnchor.
				if (rp != anchor) {
					rp.refresh();
				}
			}
		}
	}

	@Override
	protected void onInit2() {
		if (!getModel().getAnchorPoint().isPlaceholder()) {
			setTextBox(getTextBox());
		}
		setPadding(10, 10, 10, 10);
		// The text is wrapped to the model width in the data source font before the box is given
		// its 30 by 30 starting size.
		getTextBox().wrapText(getModel().getWidth(), getDataSource().getFont());
		setSize(30, 30);
	}

	@Override
	public void onMouseReleased(Point pt, int modifiers) {
		// The edit is created before the editor opens, from the model and the graph's figure
		// model, and is handed to the editor.
		FigureStateEdit edit = new FigureStateEdit(getModel(), getGraph().getFigureModel());
		getGraph().setSelectedFigure(this);

		Point2D loc = getCenter();
		Rectangle2D labelRect = getLabelBounds();
		if (labelRect != null) {
			// The editor opens at the label's top left corner, or at the centre when there are no
			// label bounds.
			loc = newPoint(labelRect.getX(), labelRect.getY());
		}
		TextNoteEditor editor = new TextNoteEditor(getGraph(), this, edit);
		editor.showAt(loc);
	}

	@Override
	public void populateContextMenu(ContextMenu menu, Point p) {
		CommentDrawing comd = getModel();
		if (!(comd instanceof CalloutFigure)) {
			// Anchoring is offered only for models that are not callouts; the item shows the
			// current state and flips it.
			addItem(menu, "LBL_ANCHORED", comd.isAnchored(), () -> {
				comd.setAnchored(!comd.isAnchored());
				if (comd.isAnchored()) {
					// To turn anchoring on, the anchor's current pixel point is stored as a
					// location relative to the graph, and the anchor is then moved to that stored
					// place.
					anchor.refreshCoordinate();
					setAnchorFromPixel(anchor.getX(), anchor.getY(), getBox());
					positionAnchor();
				} else {
					// To turn anchoring off, the stored location is cleared and the anchor returns
					// to its default place; the positionAnchor call after this then returns at
					// once, because the model is no longer anchored.
					getModel().setAnchorLocation((Point2D) null);
					anchor.relocateToDefault();
				}

				positionAnchor();
			});
		}
		super.populateContextMenu(menu, p);
	}

	@Override
	public String getDescription() {
		return getTextBox().getText();
	}

	@Override
	public String getTypeName() {
		return localize("CMP_COMMENT");
	}

	@Override
	public boolean supportsGraph(Graph graph) {
		if (!supportsType(graph.getChartType())) return false;
		// An anchored comment is accepted on any graph whose type passes supportsType, without the
		// base class check.
		if (getModel().isAnchored()) return true;
		return super.supportsGraph(graph);
	}

	@Override
	public boolean isResizable2() {
		return true;
	}

	@Override
	protected void paintOverlay(Graphics2D g) {
		Rectangle2D box = getBox();
		// The selection box is inset from the box; for example, a box of 0,0,100,50 gives
		// 4,4,91,43.
		drawSelectionBox(g, newIntRectangle((int) box.getX() + 4, (int) box.getY() + 4, (int) box.getWidth() - 9, (int) box.getHeight() - 7));
	}

	@Override
	protected void drawOverlay(Graphics2D g) {
		TextBox tb = getTextBox();
		if (tb == null) return;
		tb.setHighlighted(handled);
		tb.setBackgroundColor(adjustForTheme(tb.getBackgroundColor()));
		tb.paint(g);
	}

	@Override
	protected void paintContent(Graphics2D g) {
		drawOverlay(g);
		// The text is painted first; then a dashed outline (1 px, 2 on and 2 off) goes round it,
		// green while editing and cyan otherwise.
		if (isEditing()) {
			g.setPaint(ColorConstants.GREEN);
			g.setBackground(ColorConstants.WHITE);
		} else {
			g.setPaint(ColorConstants.CYAN);
			g.setBackground(ColorConstants.WHITE);
		}
		Rectangle2D box = getBox();
		g.setStroke(UIUtil.createStroke((float) 1.0, new float[] { 2, 2 }));
		// constructor: x, y, w, h
		g.draw(newIntRectangle((int) Math.round(box.getX() + 2), (int) Math.round(box.getY() + 2), (int) Math.round(box.getWidth() - 5), (int) Math.round(box.getHeight() - 5)));
	}

	@Override
	public boolean isSelectable2() {
		// An anchored comment can't be selected.
		return !getModel().isAnchored();
	}

	@Override
	public double getOffset2() {
		Graph graph = getGraph();
		// Before the graph maps values to pixels the anchor value is returned as it is; after, it
		// is shifted by the box's pixel extent above or below the anchor.
		if (!graph.isFlipped()) return anchor.getValue(graph);
		// The gap is the pixel distance from the box top down to the anchor, less the anchor's own
		// vertical offset. For example, with the anchor at y 200, the box at y 170 and no offset,
		// it is 30 px, and the result is the anchor value plus the height that 30 px stands for.
		double offset = (anchor.getY() - getBox().getY());
		if (anchor.getOffset() != null) offset -= anchor.getOffset().getY();
		return anchor.getValue(graph) + scaleToHeight(offset);
	}

	@Override
	public double getSpacing() {
		Graph graph = getGraph();
		if (!graph.isFlipped()) return anchor.getValue(graph);
		// This mirrors getOffset2 for the part of the box below the anchor: the bottom gap plus
		// the anchor offset is scaled and taken off the anchor value.
		double offset = (getBox().getMaxY() - anchor.getY());
		if (anchor.getOffset() != null) offset += anchor.getOffset().getY();
		return anchor.getValue(graph) - scaleToHeight(offset);
	}

	@Override
	public long getFirstTime() {
		if (!getGraph().isFlipped()) return anchor.getIndex(getGraph());
		// The pixel gap to the box's left edge becomes a time span of pixels times the x scale
		// times 1000, truncated to int. For example, with the anchor at x 300, the box at x 250
		// and a scale of 0.002, the result is the anchor index minus 100.
		double offset = (anchor.getX() - getBox().getX());
		return anchor.getIndex(getGraph()) - (int) (offset * getGraph().getScale().getX() * 1000);
	}

	@Override
	public long getLastTime() {
		if (!getGraph().isFlipped()) return anchor.getIndex(getGraph());
		// This mirrors getFirstTime for the right edge and adds the span to the anchor index.
		double offset = (getBox().getMaxX() - anchor.getX());
		return anchor.getIndex(getGraph()) + (int) (offset * getGraph().getScale().getX() * 1000);
	}

	@Override
	public synchronized void onDeselected() {
		// The box is laid out round the anchor once the graph maps values to pixels (isFlipped);
		// before that the base handler is skipped as well.
		if (!getGraph().isFlipped()) return;
		super.onDeselected();
		CommentDrawing model = getModel();
		// A 10 by 10 size is used when there is no text box, or when its bounds are still missing
		// after the text box is laid out and measured.
		double width = 10;
		double height = 10;
		TextBox tb = getTextBox();
		if (tb != null) {
			Rectangle2D bounds = tb.getBounds();
			if (bounds == null) {
				tb.refreshLayout();
				tb.measureText();
				bounds = tb.getBounds();
			}
			if (bounds != null) {
				width = bounds.getWidth();
				height = bounds.getHeight();
			}
		}
		// An anchored comment with a stored location takes its pixel place from that location;
		// otherwise the anchor is refreshed from the model coordinate.
		if (model.isAnchored() && model.getAnchorLocation() != null) positionAnchor();
		else anchor.refreshCoordinate();
		Point2D pt = anchor.getLocation();
		// The box is centred on the anchor; for example, with the anchor at 200,100 and text of 80
		// by 20, the box is 160,90,80,20.
		setBoundsIfChanged(pt.getX() - width / 2, pt.getY() - height / 2, width, height);
		for (ResizePoint rp : getResizePoints()) {
			if (!rp.isInitialized()) rp.refresh();
		}
	}

	@Override
	public boolean isDisplayable() {
		if (!super.isDisplayable()) return false;
		TextBox tb = getTextBox();
		// A comment is only displayable once its text box has a font.
		return tb != null && tb.getFont() != null;
	}

	protected void setHandleVisible(boolean visible) {
		anchor.setVisible(visible);
	}

	public CommentDrawing getModel() {
		return (CommentDrawing) super.getDataModel();
	}

	@Override
	public void onResizeEnd(ResizePoint resizePoint) {
		super.onResizeEnd(resizePoint);
		Rectangle2D old = getResizeStartBounds();
		// Copies are taken before and after measuring the text, because refreshBounds changes the
		// box in place.
		Rectangle2D box = (Rectangle2D) getBox().clone();
		getTextBox().measureText();
		refreshBounds();
		Rectangle2D b = (Rectangle2D) getBox().clone();

		if (old != null) {
			// The bounds passed to updateDataBounds cover the start, the pre-measure box and the
			// final box together.
			Rectangle2D.union(b, old, b);
			Rectangle2D.union(b, box, b);
			for (ResizePoint rp : getResizePoints()) {
				// Each resize point is given the bounds from the start of the resize.
				rp.setBoundsIfChanged(old.getX(), old.getY(), old.getWidth(), old.getHeight());
			}
		}
		// The anchor's offset is written back to the callout model as its text location, the value
		// preInit reads when it creates the anchor.
		if (anchor.getOffset() != null) ((CalloutFigure) getModel()).setTextLoc(anchor.getOffset());
		fitTextWidth();
		updateDataBounds(b);
	}

	@Override
	public boolean hitTestPoints(double x, double y) {
		// A point inside the text box counts as a hit before the handles are tested.
		if (getTextBox().contains(x, y)) return true;
		return super.hitTestPoints(x, y);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		// The model width is refitted after every text change.
		fitTextWidth();
	}

	/** Lays the text box out in the style (as loaded with the defaults); with wrap the text is wrapped to the model width in its font. */
	private void applyStyle(TextStyle2 style, boolean wrap) {
		TextBox tb = getTextBox();
		if (tb == null || style == null) return;
		if (wrap) tb.wrapText(getModel().getWidth(), style.getFont());
		tb.measureText();
	}

	/** Comments can be placed on every kind of graph the chart is made of (price, volume, study). */
	protected boolean supportsType(Enums$Graph type) {
		// Only a null type is rejected.
		return type != null;
	}

	private void fitTextWidth() {
		FontMetrics fm = UIUtil.getFontMetrics(getDataSource().getFont());
		TextBox tb = getTextBox();
		int max = 0;
		for (String line : tb.getTextLines()) {
			if (line == null) continue;
			int width = fm.stringWidth(line);
			if (width > max) max = width;
		}
		Insets padding = tb.getInsets();
		if (padding != null) {
			max += (padding.left + padding.right);
		}
		getModel().setWidth(max);
	}

	protected void drawShadow(Graphics2D g, Shape shape) {
		if (!getModel().isShadow()) return;
		g.setColor(getTheme().SHADOW);
		// The shadow is the shape filled 5 px right and down in the theme's shadow colour; the
		// finally block undoes the shift even when the fill throws.
		g.translate(5, 5);
		try {
			g.fill(shape);
		} finally {
			g.translate(-5, -5);
		}
	}

	@Override
	public void endMove() {
		if (getModel().isAnchored()) {
			Rectangle2D bounds = getBounds();
			// An anchored comment stores its new centre relative to the graph before the base move
			// ends.
			setAnchorFromPixel(bounds.getCenterX(), bounds.getCenterY(), bounds);
			positionAnchor();
		}
		super.endMove();
	}

	/** Places the comment at the pixel point (its anchor follows the point) */
	public void setAnchor(Point p) {
		if (anchor != null && p != null) anchor.translate(p.getX(), p.getY());
	}

	/** Places the box with its top left corner at the pixel point; the anchor stays at its centre */
	public void setTopLeft(Point2D p) {
		if (p == null) return;
		Rectangle2D b = getBounds();
		double w = b == null ? 0 : b.getWidth();
		double h = b == null ? 0 : b.getHeight();
		setBoundsIfChanged(p.getX(), p.getY(), w, h);
		if (anchor != null) anchor.translate(p.getX() + w / 2, p.getY() + h / 2);
	}

	/** Sizes the box to w by h pixels (padding included), keeping its top left corner */
	public void setSize(double w, double h) {
		Rectangle2D b = getShapeBounds();
		setBounds(b.getX(), b.getY(), w, h);
	}

	/** Places the comment at the chart point (time as x, price as y) */
	public void setLocation(Point2D dataPoint) {
		if (dataPoint == null) return;
		// The x value is truncated to a long time index.
		getModel().setCoordinate(Enums$Coordinate.CENTER, new LinkedPosition((long)dataPoint.getX(), dataPoint.getY()));
		if (anchor != null) anchor.refresh();
	}

	public void moveAnchorTo(Point2D loc) {
		// Unlike setAnchor, this does not check for null, so loc must not be null.
		anchor.translate(loc.getX(), loc.getY());
	}

	private void positionAnchor() {
		CommentDrawing model = getModel();
		if (!model.isAnchored() || model.getAnchorLocation() == null) return;
		Point2D loc = model.getAnchorLocation();
		Rectangle g = getGraph().getBounds();
		// Stored values below 1 and not negative are fractions of the graph size, values of 1 or
		// more are pixels from the left or top, and negative values are pixels back from the right
		// or bottom. For example, with graph bounds 0,0,800,400 and a stored location of (0.5,
		// -30), the anchor goes to 400,370.
		double x = g.x + g.width * loc.getX();
		double y = g.y + g.height * loc.getY();
		if (loc.getX() >= 1) x = g.x + loc.getX();
		else if (loc.getX() < 0) {
			// offset from right side
			x = g.x + g.width + loc.getX();
		}
		if (loc.getY() >= 1) {
			y = g.y + loc.getY();
		} else if (loc.getY() < 0) {
			// offset from bottom side
			y = g.y + g.height + loc.getY();
		}
		anchor.translate(x, y);
	}

	private void setAnchorFromPixel(double x, double y, Rectangle2D box) {
		Rectangle g = getGraph().getBounds();
		double tx = x - g.x;
		double ty = y - g.y;
		// By default the point is stored as a fraction of the graph width and height.
		double px = tx / g.width;
		double py = ty / g.height;
		// Boxes within 100 px of an edge store a whole-pixel offset instead. For example, on a
		// graph 800 wide at x 0, a box from 720 to 780 with the anchor at 750 stores -50, while a
		// box from 300 to 400 with the anchor at 350 stores 0.4375. The top test compares
		// box.getY() with the border directly.
		int border = 100;
		// close to an edge: store a pixel offset from that edge instead of a fraction
		if (box.getX() - g.x < border) px = (int) tx;
		else if (g.width - box.getMaxX() - g.x < border) px = (int) (tx - g.width);
		if (box.getY() < border) py = (int) ty;
		else if (g.height - box.getMaxY() - g.y < border) py = (int) (ty - g.height);
		getModel().setAnchorLocation(newPoint(px, py));
	}

	@Override
	public CommentComponent createCopy() {
		// copyFigure, copy and clone all delegate here.
		return (CommentComponent) super.createCopy();
	}

	@Override
	public void onLoad() {
		// When loading, the text is wrapped in the data source style and then the model width is
		// refitted.
		applyStyle(getDataSource(), true);
		fitTextWidth();
	}

	@Override
	public ComponentModel getDataModel() {
		return getModel();
	}

	@Override
	public Figure copyFigure() {
		return createCopy();
	}

	@Override
	public DrawingSettings getData() {
		return getModel();
	}

	@Override
	public AbstractDrawable copy() {
		return createCopy();
	}

	@Override
	public Object clone() {
		return createCopy();
	}
}
