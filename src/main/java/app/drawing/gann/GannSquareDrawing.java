/*
 * Draws a grid of equal cells, rows by columns from the CrossSquare model, sized by the gap
 * between an anchor handle and a control handle, with draggable edge handles and two info labels.
 * Normally the start handle anchors and rows grow toward larger y; when the model is inverted the
 * end handle anchors and rows grow toward smaller y, and preInit or onLoaded bind CONTROL1 to that
 * anchor. A drag goes through onResizeDrag, which clamps and rescales, then updateControlPoints
 * places the derived handles and onPointsChanged rebuilds the cells, labels and bounds that
 * drawOverlay and hitTestPoints use.
 */
package app.drawing.gann;

import com.melsanex.platform.common.Enums$Coordinate;
import app.drawing.ComponentModel;
import app.drawing.CrossSquare;
import app.licensing.AppSettings;

import chart.ComponentSettingsDialog;
import chart.GannSettingsDialog;
import chart.resize.LabelResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.ContextMenu;

public class GannSquareDrawing extends LineBasedComponent {
  /**
   * Smallest cell side kept while dragging; edge drags multiply it by the row or column count, so
   * with 3 rows the whole grid stays at least 30 tall.
   */
  static final int CONTROL_MARGIN = 10;

  /**
   * Whichever of start and end is the anchor is bound to model coordinate CONTROL1, and the
   * control point is bound to CONTROL2; the gap between them is one cell's width and height.
   */
  private LabelResizePoint startPoint, endPoint, controlPoint;
  /**
   * Built without a model coordinate, so they hold only the positions updateControlPoints gives
   * them from the anchor and control point.
   */
  private LabelResizePoint topPoint, bottomPoint, cornerPoint, sidePoint;
  private TextBox topLabel, bottomLabel;
  /**
   * Cells of the current layout; onPointsChanged builds a new list and assigns it whole rather
   * than editing this one.
   */
  private List cells = new ArrayList();
  /**
   * The inversion the handles are currently wired for; onLoaded compares it with the model to
   * rewire them when the setting has changed.
   */
  private boolean reversed = false;

  public GannSquareDrawing(DrawableArea area) {
    // The area must be a Graph; the two screen points become the model's positions through
    // toPosition in the three-argument constructor.
    this((Graph)area, new Point2D.Double(0, 0), new Point2D.Double(100, 100));
  }

  public GannSquareDrawing(CrossSquare model, Graph graph) {
    super(model, graph, Enums$Feature.GANN);
  }

  public GannSquareDrawing(Graph graph, Point2D p1, Point2D p2) {
    super(new CrossSquare(graph.toPosition(p1), graph.toPosition(p2)), graph, Enums$Feature.GANN);
  }

  @Override
  public synchronized void destroy() {
    // Destroys both labels, then drops references to them, to some handles and to the cell list.
    super.destroy();
    if (topLabel != null) topLabel.destroy();
    if (bottomLabel != null) bottomLabel.destroy();
    startPoint = endPoint = null;
    topPoint = bottomPoint = null;
    topLabel = bottomLabel = null;
    cells = null;
  }

  @Override
  public String getTypeName() {
    return getString("CMP_CROSS_SQUARE");
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() {
    return new GannSettingsDialog(this);
  }

  @Override
  protected void preInit() {
    ensureResizePoints();
    reversed = getSettings().isInvert();
    controlPoint = new LabelResizePoint(this, Enums$Coordinate.CONTROL2, true);
    // The anchor and control point are refreshed right after creation because updateControlPoints
    // reads their coordinates before refreshing them itself.
    controlPoint.refresh();
    topPoint = new LabelResizePoint(this, true);
    topPoint.setAlign(Enums$Align.TOP);
    bottomPoint = new LabelResizePoint(this, true);
    bottomPoint.setAlign(Enums$Align.BOTTOM);
    cornerPoint = new LabelResizePoint(this, true);
    sidePoint = new LabelResizePoint(this, true);
    // Inverted: the end handle is the anchor and the side handle lies on the bottom row, so it
    // aligns to the bottom; otherwise the start handle anchors and the side handle lies on the top
    // row.
    if (reversed) {
      endPoint = new LabelResizePoint(this, Enums$Coordinate.CONTROL1, true);
      endPoint.refresh();
      startPoint = new LabelResizePoint(this, true);
      sidePoint.setAlign(Enums$Align.BOTTOM);
    }
    else {
      startPoint = new LabelResizePoint(this, Enums$Coordinate.CONTROL1, true);
      startPoint.refresh();
      endPoint = new LabelResizePoint(this, true);
      sidePoint.setAlign(Enums$Align.TOP);
    }
    startPoint.setAlign(Enums$Align.TOP);
    endPoint.setAlign(Enums$Align.BOTTOM);
    // Derived handles get their positions before they are registered with the other resize points.
    updateControlPoints();
    addResizePoints(startPoint, topPoint, endPoint, bottomPoint, controlPoint, cornerPoint, sidePoint);
    // Labels start empty; onPointsChanged fills them through updatePriceLabel.
    topLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
    topLabel.setAlign(Text.Align.HCENTER);
    topLabel.setOutline(Text.Outline.ROUNDED);
    bottomLabel = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
    bottomLabel.setAlign(Text.Align.HCENTER);
    bottomLabel.setOutline(Text.Outline.ROUNDED);
  }

  @Override
  public void onLoaded() {
    // When the loaded model's inversion differs from the wiring, the anchor role moves: the new
    // anchor drops its free point and takes CONTROL1, and the old anchor becomes a free point on a
    // new LinkedPosition.
    if (reversed != getSettings().isInvert()) {
      if (getSettings().isInvert()) {
        endPoint.setCustomPoint(null);
        endPoint.setCoordinate(Enums$Coordinate.CONTROL1);
        startPoint.setCoordinate(null);
        startPoint.setCustomPoint(new LinkedPosition());
        sidePoint.setAlign(Enums$Align.BOTTOM);
      }
      else {
        startPoint.setCustomPoint(null);
        startPoint.setCoordinate(Enums$Coordinate.CONTROL1);
        endPoint.setCoordinate(null);
        endPoint.setCustomPoint(new LinkedPosition());
        sidePoint.setAlign(Enums$Align.TOP);
      }
      reversed = getSettings().isInvert();
    }
    // Relayout runs even without a change, so the derived handles follow the loaded positions.
    updateControlPoints();
  }

  @Override
  public void populateContextMenu(ContextMenu popup, Point pt) {
    addDefaultItems(popup);
    addAction(popup, Action.SHOW_INFO);
    addAction(popup, Action.SHOW_FILL);
    super.populateContextMenu(popup, pt);
  }

  @Override
  public synchronized void onDeselected() {
    // Handles are laid out again before the superclass deselection handling.
    updateControlPoints();
    super.onDeselected();
  }

  @Override
  protected void drawOverlay(Graphics2D g) {
    // The field is read once so both passes of this paint use the same list even if
    // onPointsChanged assigns a new one.
    List cells = this.cells;
    // With no cells, for example zero rows or columns, nothing is painted, not even the superclass
    // overlay.
    if (CommonUtil.isEmpty(cells)) return;
    super.drawOverlay(g);

    // The fill pass comes first so the outlines drawn next lie over it.
    if (getSettings().isFilled()) {
      g.setPaint(getFillColor2());
      for (Iterator it = cells.iterator(); it.hasNext();) {
        SquareHandle entry = (SquareHandle)it.next();
        g.fill(entry.bounds);
      }
    }
    g.setStroke(UIUtil.createStroke(getSettings().getLineWidth(), handled));
    g.setPaint(getLineColor3());
    for (Iterator it = cells.iterator(); it.hasNext();) {
      SquareHandle entry = (SquareHandle)it.next();
      entry.draw(g);
    }
    // Labels are painted, and hit-tested, only when info display is on.
    if (shouldShowInfo()) {
      topLabel.paint(g);
      bottomLabel.paint(g);
    }
  }

  @Override
  public boolean hitTestPoints(double x, double y) {
    // Points outside the drawing's bounds are rejected before any cell test; then cells, labels
    // and finally the superclass checks are tried in turn.
    if (!getBounds().contains(x, y)) return false;
    for (Iterator it = cells.iterator(); it.hasNext();) {
      SquareHandle entry = (SquareHandle)it.next();
      if (entry.isHit(x, y)) return true;
    }
    if (shouldShowInfo()) {
      if (topLabel.contains(x, y)) return true;
      if (bottomLabel.contains(x, y)) return true;
    }
    return super.hitTestPoints(x, y);
  }

  @Override
  public void onResizeDrag(ResizePoint pt) {
    // Each branch clamps the dragged handle so a cell side stays at least CONTROL_MARGIN, or the
    // whole span at least CONTROL_MARGIN times the count for edge handles, then moves the anchor
    // or control point so the spacing equals span divided by count.
    super.onResizeDrag(pt);
    int xCount = getSettings().getColumns();
    int yCount = getSettings().getRows();
    boolean invert = getSettings().isInvert();
    // In normal mode the start handle is the anchor and is only kept left of and above the control
    // point; inverted, it is the top-left corner and moving it resizes the height: with end y 400,
    // 5 rows and start dragged to 150, the spacing is 250 and control y becomes 350.
    if (pt == startPoint) { // resize the visual so maintain min bounds
      if (pt.getX() > controlPoint.getX() - CONTROL_MARGIN) pt.setX(controlPoint.getX() - CONTROL_MARGIN);
      if (invert) {
        if (pt.getY() > endPoint.getY() - CONTROL_MARGIN * yCount) pt.setY(endPoint.getY() - CONTROL_MARGIN * yCount);
        endPoint.setX(pt.getX());
        double ySpacing = endPoint.getY() - pt.getY();
        controlPoint.setY(endPoint.getY() - (ySpacing / yCount));
      }
      else {
        if (pt.getY() > controlPoint.getY() - CONTROL_MARGIN) pt.setY(controlPoint.getY() - CONTROL_MARGIN);
      }
    }
    else if (pt == endPoint) {
      // End handle: the anchor when inverted, otherwise the bottom-left corner; there, with start
      // y 100, 4 rows and end dragged to 300, the minimum is 140, the spacing 200 and control y
      // becomes 150.
      if (pt.getX() > controlPoint.getX() - CONTROL_MARGIN) pt.setX(controlPoint.getX() - CONTROL_MARGIN);
      if (invert) {
        if (pt.getY() < controlPoint.getY() + CONTROL_MARGIN) pt.setY(controlPoint.getY() + CONTROL_MARGIN);
      }
      else {
        if (pt.getY() < startPoint.getY() + CONTROL_MARGIN * yCount) pt.setY(startPoint.getY() + CONTROL_MARGIN * yCount);
        startPoint.setX(pt.getX());
        double ySpacing = pt.getY() - startPoint.getY();
        controlPoint.setY(startPoint.getY() + (ySpacing / yCount));
      }
    }
    else if (pt == controlPoint) {
      // Dragging the control point changes the cell size directly, kept at least CONTROL_MARGIN
      // from the anchor on each axis; inverted, the control sits above and to the right of the end
      // handle.
      if (invert) {
        if (pt.getY() > endPoint.getY() - CONTROL_MARGIN) pt.setY(endPoint.getY() - CONTROL_MARGIN);
        if (pt.getX() < endPoint.getX() + CONTROL_MARGIN) pt.setX(endPoint.getX() + CONTROL_MARGIN);
      }
      else {
        if (pt.getY() < startPoint.getY() + CONTROL_MARGIN) pt.setY(startPoint.getY() + CONTROL_MARGIN);
        if (pt.getX() < startPoint.getX() + CONTROL_MARGIN) pt.setX(startPoint.getX() + CONTROL_MARGIN);
      }
    }
    else if (pt == bottomPoint) {
      // Bottom-right corner: keeps the width at least CONTROL_MARGIN per column and rescales
      // spacing; in normal mode with start (0,0), 4 columns, 2 rows and a drag to (200,100), the
      // control point moves to (50,50).
      if (pt.getX() < startPoint.getX() + CONTROL_MARGIN * xCount) pt.setX(startPoint.getX() + CONTROL_MARGIN * xCount);
      if (invert) {
        if (pt.getY() < controlPoint.getY() + CONTROL_MARGIN) pt.setY(controlPoint.getY() + CONTROL_MARGIN);
        endPoint.setY(pt.getY());
        double xSpacing = pt.getX() - endPoint.getX();
        controlPoint.setX(endPoint.getX() + (xSpacing / xCount));
      }
      else {
        if (pt.getY() < startPoint.getY() + CONTROL_MARGIN * yCount) pt.setY(startPoint.getY() + CONTROL_MARGIN * yCount);
        double xSpacing = pt.getX() - startPoint.getX();
        double ySpacing = pt.getY() - startPoint.getY();
        controlPoint.setLocation(startPoint.getX() + (xSpacing / xCount), startPoint.getY() + (ySpacing / yCount));
      }
    }
    else if (pt == topPoint) {
      // Top-right corner, measured from the end handle's x; the inverted branch rescales both
      // spacings from the end handle, while the normal one moves the start row and rescales only
      // the width.
      if (pt.getX() < endPoint.getX() + CONTROL_MARGIN * xCount) pt.setX(endPoint.getX() + CONTROL_MARGIN * xCount);
      if (invert) {
        if (pt.getY() > endPoint.getY() - CONTROL_MARGIN * yCount) pt.setY(endPoint.getY() - CONTROL_MARGIN * yCount);
        double xSpacing = pt.getX() - endPoint.getX();
        double ySpacing = endPoint.getY() - pt.getY();
        controlPoint.setLocation(endPoint.getX() + (xSpacing / xCount), endPoint.getY() - (ySpacing / yCount));
      }
      else {
        if (pt.getY() > controlPoint.getY() - CONTROL_MARGIN) pt.setY(controlPoint.getY() - CONTROL_MARGIN);
        startPoint.setY(pt.getY());
        double xSpacing = pt.getX() - startPoint.getX();
        controlPoint.setX(startPoint.getX() + (xSpacing / xCount));
      }
    }
    else if (pt == sidePoint) {
      // The side handle sits one cell right of the anchor on the anchor row, so dragging it sets
      // the control x directly and moves the anchor row to its y, which changes the cell height.
      if (pt.getX() < startPoint.getX() + CONTROL_MARGIN) pt.setX(startPoint.getX() + CONTROL_MARGIN);
      if (invert) {
        if (pt.getY() < controlPoint.getY() + CONTROL_MARGIN) pt.setY(controlPoint.getY() + CONTROL_MARGIN);
        endPoint.setY(pt.getY());
        controlPoint.setX(pt.getX());
      }
      else {
        if (pt.getY() > controlPoint.getY() - CONTROL_MARGIN) pt.setY(controlPoint.getY() - CONTROL_MARGIN);
        startPoint.setY(pt.getY());
        controlPoint.setX(pt.getX());
      }
    }
    else if (pt == cornerPoint) {
      // The corner handle sits one cell from the anchor along the anchor column, so dragging it
      // moves the anchor x and sets the control y directly.
      if (pt.getX() > controlPoint.getX() - CONTROL_MARGIN) pt.setX(controlPoint.getX() - CONTROL_MARGIN);
      if (invert) {
        if (pt.getY() > endPoint.getY() - CONTROL_MARGIN) pt.setY(endPoint.getY() - CONTROL_MARGIN);
        endPoint.setX(pt.getX());
        controlPoint.setY(pt.getY());
      }
      else {
        if (pt.getY() < startPoint.getY() + CONTROL_MARGIN) pt.setY(startPoint.getY() + CONTROL_MARGIN);
        startPoint.setX(pt.getX());
        controlPoint.setY(pt.getY());
      }
    }
    // Runs for every handle, so derived handles and cells follow the clamped positions.
    updateControlPoints();
    onPointsChanged();
  }

  public CrossSquare getSettings() {
    // The model is always a CrossSquare; getModel and getData return this same object.
    return (CrossSquare)super.getModel();
  }

  private void updateControlPoints() {
    // Spacing and origin are read from the current anchor and control point before they are
    // refreshed, and every derived handle is placed from those values. Normal example: start
    // (10,20), control (40,35), 3 rows and 4 columns give spacing 30 by 15, top (130,20), end
    // (10,65), bottom (130,65), corner (10,35), side (40,20).
    int r = getSettings().getRows();
    int c = getSettings().getColumns();
    // Inverted example: end (10,100), control (40,80) and the same counts give spacing 30 by 20,
    // start (10,40), corner (10,80), side (40,100), top (130,40), bottom (130,100); start is
    // placed before top because top copies its y.
    if (getSettings().isInvert()) {
      double xSpacing = controlPoint.getX() - endPoint.getX();
      double ySpacing = endPoint.getY() - controlPoint.getY();
      double x = endPoint.getX();
      double y = endPoint.getY();
      endPoint.refresh();
      controlPoint.refresh();
      startPoint.setLocation(x, y - ySpacing * r);
      startPoint.refresh();
      cornerPoint.setLocation(x, y - ySpacing);
      cornerPoint.refresh();
      sidePoint.setLocation(x + xSpacing, y);
      sidePoint.refresh();
      topPoint.setLocation(x + xSpacing * c, startPoint.getY());
      topPoint.refresh();
      bottomPoint.setLocation(topPoint.getX(), endPoint.getY());
      bottomPoint.refresh();
    }
    else {
      double xSpacing = controlPoint.getX() - startPoint.getX();
      double ySpacing = controlPoint.getY() - startPoint.getY();
      double x = startPoint.getX();
      double y = startPoint.getY();
      startPoint.refresh();
      controlPoint.refresh();
      topPoint.setLocation(x + xSpacing * c, y);
      topPoint.refresh();
      endPoint.setLocation(x, y + ySpacing * r);
      endPoint.refresh();
      // Bottom copies top's x and end's y, so both must be placed first.
      bottomPoint.setLocation(topPoint.getX(), endPoint.getY());
      bottomPoint.refresh();
      cornerPoint.setLocation(x, y + ySpacing);
      cornerPoint.refresh();
      sidePoint.setLocation(x + xSpacing, y);
      sidePoint.refresh();
    }
  }

  @Override
  protected void setHovered(boolean val) {
    // Hovering makes both labels bold.
    super.setHovered(val);
    bottomLabel.setBold(val);
    topLabel.setBold(val);
  }

  @Override
  protected void onPointsChanged() {
    // Rebuilds the cells from the anchor and control point rounded to whole units, then the labels
    // and the drawing's bounds.
    CrossSquare model = getSettings();
    if (model == null) return;
    int boxWidth = 0, boxHeight = 0;
    int xPos = 0, yPos = 0, xSpacing = 0, ySpacing = 0;

    int yCount = model.getRows();
    int xCount = model.getColumns();
    if (model.isInvert()) {
      xSpacing = (int)Math.round(controlPoint.getX() - endPoint.getX());
      ySpacing = (int)Math.round(endPoint.getY() - controlPoint.getY());
      xPos = (int)Math.round(endPoint.getX());
      yPos = (int)Math.round(endPoint.getY());
    }
    else {
      xSpacing = (int)Math.round(controlPoint.getX() - startPoint.getX());
      ySpacing = (int)Math.round(controlPoint.getY() - startPoint.getY());
      xPos = (int)Math.round(startPoint.getX());
      yPos = (int)Math.round(startPoint.getY());
    }

    List cells = new ArrayList();
    if (model.isInvert()) {
      yPos = yPos - ySpacing; // start at top
      // Rows go toward smaller y: with end y 100 and spacing 20, the rows start at y 80, 60, 40.
      for (int y = 0; y < yCount; y++) {
        for (int x = 0; x < xCount; x++) {
          cells.add(new SquareHandle(this, xPos + x * xSpacing, yPos - y * ySpacing, xSpacing, ySpacing));
        }
      }
    }
    else {
      // Rows go toward larger y: start y 20 and spacing 15 give rows at 20, 35, 50; cells are
      // added row by row, left to right.
      for (int y = 0; y < yCount; y++) {
        for (int x = 0; x < xCount; x++) {
          cells.add(new SquareHandle(this, xPos + x * xSpacing, yPos + y * ySpacing, xSpacing, ySpacing));
        }
      }
    }

    // The top label is fed from the start and end handles, the bottom label from the end and
    // bottom handles.
    updatePriceLabel(topLabel, startPoint, endPoint);
    updatePriceLabel(bottomLabel, endPoint, bottomPoint);

    // Bounds grow to cover every cell, both labels when shown, and the start and bottom handles.
    Rectangle2D bounds = getBounds();
    for (Iterator it = cells.iterator(); it.hasNext();) {
      SquareHandle sq = (SquareHandle)it.next();
      bounds = bounds.createUnion(sq.bounds.getBounds());
    }
    if (shouldShowInfo()) {
      double minX = CommonUtil.min(bounds.getX(), topLabel.getX(), bottomLabel.getX());
      double maxX = CommonUtil.max(new double[] {bounds.getMaxX(), topLabel.getMaxX(), bottomLabel.getMaxX()});
      double minY = CommonUtil.min(bounds.getY(), topLabel.getY(), bottomLabel.getY());
      double maxY = CommonUtil.max(new double[] {bounds.getMaxY(), topLabel.getMaxY(), bottomLabel.getMaxY()});
      bounds = new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }
    bounds = bounds.createUnion(startPoint.getBounds()).createUnion(bottomPoint.getBounds());
    // The new list replaces the field only after the bounds are computed.
    this.cells = cells;
    updateDataBounds(bounds);
    // The offset is minus half the bounds size: bounds 200 by 100 give (-100, -50).
    setOffsetValue(-1.0 * bounds.getWidth() / 2.0, -1.0 * bounds.getHeight() / 2.0);
  }

  @Override
  public ComponentModel getModel() {
    return getSettings();
  }

  @Override
  public DrawingSettings getData() {
    return getSettings();
  }
}
