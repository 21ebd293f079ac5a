/*
 * Draws and edits a callout comment on a chart: a text box plus a leader line or outline that
 * points at a draggable handle. The figure's callout type picks which shape routine fills the
 * shared leader and outline fields. fitTextWidth runs that routine after bounds refresh, label
 * layout, translation or a handle drag, and drawOverlay and hitTestPoints then read those fields.
 * preInit must run before refreshBounds, dragging or hit testing, because it creates the handle
 * they read. The figure's stored text location and the anchor are kept equal, as the offset from
 * the handle to the anchor.
 */
package annotations;

import app.drawing.CalloutFigure;
import app.drawing.CommentDrawing;
import app.drawing.ComponentModel;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$CalloutType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.YellowResizePoint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class CalloutDrawable extends CommentComponent
{
  /**
   * The point the callout points at, created in preInit. refreshBounds stretches the bounds to
   * contain it, and the leader and shape routines start from its location.
   */
  private GraphResizePoint handle;
  /**
   * Line from the handle toward the label edge, or null when the current routine builds none for
   * the handle's position.
   */
  private Line2D leader;
  /**
   * Shape filled or stroked around the label for BALLOON, BOX and the annotation types; the LINE
   * case of fitTextWidth leaves it unchanged.
   */
  private Shape outline;


  public CalloutDrawable(DrawableArea parent)
  {
    // The parent is cast to Graph here, so any other DrawableArea throws ClassCastException before
    // the figure is built.
    this(new CalloutFigure(((Graph)parent).toPoint(60, 20), new Point2D.Double(30, 60), Enums$CalloutType.BALLOON), (Graph)parent);
    // Set the bounds to 1/2 the default height
    setDefaultSize(120, 80);
    Rectangle2D labelBounds = getContentBounds();
    // Keeps the content origin and width but halves the height, e.g. content bounds of 120 by 80
    // become 120 by 40 at the same origin.
    setBoundsIfChanged(labelBounds.getX(), labelBounds.getY(), labelBounds.getWidth(), .5*labelBounds.getHeight());
  }

  public CalloutDrawable(CalloutFigure figure, Graph parent)
  {
    super(figure, parent);
  }

  /** Clears the handle, leader and outline references. */
  @Override
  public synchronized void destroy()
  {
    super.destroy();
    handle = null;
    leader = null;
    outline = null;
  }
  
  @Override
  public Color getFillColor2()
  {
    // Falls back to white when there is no figure or the figure has no fill color, so the fill
    // steps in drawOverlay get a color.
    CalloutFigure fig =  getCallout();
    if (fig == null) return ColorConstants.WHITE;
    Color c = fig.getFillColor();
    return (c == null) ? ColorConstants.WHITE : c;
  }
  
  @Override
  public String getTypeName()
  {
    // Picks a localized name by callout type; a type without a case here falls back to the
    // superclass name.
    switch (getCallout().getCalloutType())
    {
      case LINE:
        return getString("CMP_LINE_CALLOUT");
      case ANNOTATION:
        return getString("CMP_ANNOTATION_CALLOUT");
      case BALLOON:
        return getString("CMP_BALLOON_CALLOUT");
      case BOX:
        return getString("CMP_BOX_CALLOUT");
      case CURLY_ANNOTATION:
        return getString("CMP_CURLY_ANNOTATION_CALLOUT");
    }
    return super.getTypeName();
  }

  /**
   * Resizing depends on the component pack feature; canResize and isSizable also need the
   * superclass to allow it.
   */
  @Override
  public boolean isResizable() { return FeatureFlags.hasComponentPack(); }

  @Override
  public boolean canResize() { return FeatureFlags.hasComponentPack() && super.canResize(); }

  @Override
  public boolean isSizable() { return FeatureFlags.hasComponentPack() && super.isSizable(); }
  
  @Override
  protected void preInit()
  {
    super.preInit();
    // The resize point list is ensured before anything is added. The handle goes first, then the
    // left and right yellow points, then the inherited anchor, which is the order hitTestPoints
    // scans.
    ensureResizePoints();
    handle = new GraphResizePoint(this, Enums$Coordinate.HANDLE);
    handle.setVisibleHandle(true);
    addResizePoint(handle);
    addResizePoint(new YellowResizePoint(ResizeType.MIDDLE_LEFT, this));
    addResizePoint(new YellowResizePoint(ResizeType.MIDDLE_RIGHT, this));
    addResizePoint(anchor);
  }  
  
  @Override
  public void onLoaded()
  {
    // Restores the anchor from the stored text offset before the superclass load step runs.
    anchor.setAnchorLocation(getCallout().getTextLoc());
    super.onLoaded();
  }
  
  @Override
  public void populateContextMenu(ContextMenu menu, Point clickPt)
  {
    addCommonItems(menu);
    // Each callout type gets an item that is checked when it is the current type and that sets
    // that type on the figure when chosen.
    Menu typeMenu = addSubMenu(menu, "LBL_TYPE");
    addTypeItem(typeMenu, Enums$CalloutType.BALLOON);
    addTypeItem(typeMenu, Enums$CalloutType.LINE);
    addTypeItem(typeMenu, Enums$CalloutType.BOX);
    addTypeItem(typeMenu, Enums$CalloutType.ANNOTATION);
    addTypeItem(typeMenu, Enums$CalloutType.CURLY_ANNOTATION);

    // Rounding is offered only for figures with a pointer, and shadows only for BALLOON, BOX and
    // ANNOTATION.
    if (getCallout().hasPointer())
      addAction(menu, Action.SET_ROUNDED);
    
    if (CommonUtil.contains(getCallout().getCalloutType(), Enums$CalloutType.BALLOON, Enums$CalloutType.BOX, Enums$CalloutType.ANNOTATION))
      addAction(menu, Action.DISPLAY_SHADOW);
    super.populateContextMenu(menu, clickPt);
  }

  private void addTypeItem(Menu menu, Enums$CalloutType type) {
    // addItem gets the label, the checked state and an action that sets this type on the figure it
    // is handed.
    addItem(menu, type.toString(), getCallout().getCalloutType() == type, figure -> ((CalloutFigure)figure).setCalloutType(type));
  }
  
  @Override
  protected void onInit2()
  {
    // Insets of 5 on every side are set before the superclass init, and setSize(40, 30) runs after
    // it, so it is the last size applied here.
    setHandleVisible(true);
    getTextBox().setInsets(5, 5, 5, 5);
    super.onInit2();
    setSize(40, 30);
  }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    CalloutFigure figure = getCallout();
    TextBox textBox = getTextBox();
    Shape oppty = outline;
    if (figure == null || textBox == null) {
      return;
    }
    // The stroke comes from the figure's line style and the handled flag; the original stroke is
    // restored at the end so later painting is unaffected.
    Stroke savedStroke = gc.getStroke();
    gc.setStroke(UIUtil.createStroke(figure.getLineStyle(), handled));
    // LINE draws only the leader; the annotation types add the unfilled bracket outline; BOX adds
    // shadow, fill and border; BALLOON draws no separate leader, its outline being built from the
    // handle point.
    switch (figure.getCalloutType())
    {
      case LINE:
        drawLeader(gc);
        break;

      case ANNOTATION:
      case CURLY_ANNOTATION:
        drawLeader(gc);
        gc.setPaint(getLineColor3());
        gc.draw(outline);
        break;
        
      case BOX:
        drawLeader(gc);
        drawShadow(gc, oppty);
        gc.setPaint(getFillColor2());
        gc.fill(outline);
        gc.setPaint(getLineColor3());
        gc.draw(outline);
        break;
        
      case BALLOON:
        drawShadow(gc, oppty);
        gc.setPaint(getFillColor2());
        gc.fill(oppty);
        gc.setPaint(getLineColor3());
        gc.draw(oppty);
        break;
    }
    // The text is painted after the fill so it appears above it.
    textBox.setBold(handled);
    textBox.paint(gc);
    gc.setStroke(savedStroke);
  }
  
  private void drawLeader(Graphics2D gc) {
    // Nothing is drawn when no leader was built for the current handle position.
    if (leader == null)
      return;
    gc.setPaint(getLineColor3());
    gc.draw(leader);
  }
  
  @Override
  protected void paintOverlay(Graphics2D gc) {
    // Only the handles are painted in this pass; the callout body is drawn by drawOverlay.
    paintHandles(gc);
  }

  @Override
  protected void refreshBounds()
  {
    // Grows the label bounds to include the handle, then adds padding. Example: label x 100..200,
    // y 50..80, handle (250, 40), a non-curly type and zero padding give bounds at (100, 40) sized
    // 150 by 40.
    Rectangle2D labelBounds = getLabelBounds();
    Point2D handLoc = handle.getPoint();
    
    // The extra 10 on each side keeps the brace bulge of CURLY_ANNOTATION, which reaches 8 past
    // the label edge, inside the bounds.
    int curlyOffset = 0;
    if (getCallout().getCalloutType() == Enums$CalloutType.CURLY_ANNOTATION)
      curlyOffset = 10;
    
    double minX = Math.min(labelBounds.getX() - curlyOffset, handLoc.getX());
    double maxX = Math.max(labelBounds.getMaxX() + curlyOffset, handLoc.getX());
    double minY = Math.min(labelBounds.getY() - curlyOffset, handLoc.getY());
    double maxY = Math.max(labelBounds.getMaxY() + curlyOffset, handLoc.getY());

    Insets padding = getPadding();
    resizeBounds(minX - padding.left, minY - padding.top, maxX - minX + padding.left + padding.right, maxY - minY + padding.top + padding.bottom);
    // Rebuilds the leader and outline for the new bounds.
    fitTextWidth();
  }

  @Override
  protected void layoutLabel(Rectangle2D labelBounds)
  {
    // Moves the label into the current bounds: it shifts by the gap between the two origins and
    // scales by the ratio of their sizes. Example: bounds (10, 10, 200, 100), labelBounds (0, 0,
    // 100, 100) and label (20, 30, 50, 40) give a text box at (30, 40) sized 100 by 40. A zero
    // width or height in labelBounds makes the double scale infinite or NaN.
    Rectangle2D lb = getLabelBounds();
    Rectangle2D tb = getBounds();
    double dx = tb.getX() - labelBounds.getX();
    double dy = tb.getY() - labelBounds.getY();
    double scaleX = tb.getWidth() / labelBounds.getWidth();
    double scaleY = tb.getHeight() / labelBounds.getHeight();
    getTextBox().setBounds(lb.getX() + dx, lb.getY() + dy, lb.getWidth() * scaleX, lb.getHeight() * scaleY );
    
    // Resize the adjustable resize points
    List<ResizePoint> resizePoints = getResizePoints();
    // When the list is reported empty, layout stops here and fitTextWidth does not run.
    if (CommonUtil.isEmpty(resizePoints)) return;
    // Only adjustable points follow the new label bounds; the others keep their positions.
    for (ResizePoint pt : resizePoints) 
      if (pt.isAdjustable())
        pt.setBoundsIfChanged(labelBounds.getX(), labelBounds.getY(), labelBounds.getWidth(), labelBounds.getHeight());
    fitTextWidth();
  }

  @Override
  public void onResizeDrag(ResizePoint pt)
  {
    super.onResizeDrag(pt);
    // Dragging the handle keeps the anchor at its offset from the handle: both the anchor and the
    // stored text location become anchor minus handle, e.g. anchor (120, 80) and handle (100, 50)
    // store (20, 30). Any other point calls onDeselected, which refreshes the handle and bounds
    // once the graph is ready.
    if (pt == handle) {
      double dx = anchor.getX() - handle.getX();
      double dy = anchor.getY() - handle.getY();
      anchor.setAnchorLocation(newPoint(dx, dy));
      getCallout().setTextLoc(newPoint(dx, dy));
      refreshBounds();
    }
    else onDeselected();
  }

  @Override
  public void translate(double x, double y)
  {
    super.translate(x, y);
    // The leader and outline are rebuilt after the superclass moves the component.
    fitTextWidth();
  }
  
  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // Points outside the bounds are rejected at once.
    if (!getBounds().contains(x, y)) return false;
    
    // A balloon counts as hit inside its outline; the other types inside the label or within 6
    // units of the leader. Resize points are tried last, so a handle can still be hit when the
    // body is not.
    switch (getCallout().getCalloutType())
    {
      case BALLOON:
        if (outline.contains(x, y)) return true;
        break;
        
      case LINE:
      case ANNOTATION:
      case BOX:
      case CURLY_ANNOTATION:
        if (getLabelBounds().contains(x, y)) return true;
        if (leader != null && GeometryUtil.distanceToLine(x, y, leader) < 6) return true;
        break;
    }

    for (ResizePoint pt : getResizePoints()) {
      if (pt.hitTestPoints(x, y))
        return true;
    }
    return false;
  }

  @Override
  public synchronized void onDeselected()
  {
    // Does nothing until the graph is ready. The handle is refreshed before the superclass step
    // and the bounds are recomputed after it, so they cover the handle's current location.
    if (!getGraph().isReady()) return;
    handle.refresh();
    super.onDeselected();
    refreshBounds();
  }

  public CalloutFigure getCallout()
  {
    return (CalloutFigure)super.getModel();
  }
  
  private void fitTextWidth()
  {
    // BALLOON rebuilds only the outline, LINE only the leader, and BOX and the annotation types
    // rebuild both.
    switch (getCallout().getCalloutType())
    {
      case BALLOON:
        updateBalloonShape();
        break;
        
      case LINE:
        positionAnchor();
        break;
        
      case ANNOTATION:
        updateAnnotationShape();
        break;

      case BOX:
        updateBoxShape();
        break;
        
      case CURLY_ANNOTATION:
        updateCurlyShape();
        break;
    }
  }
  
  private void positionAnchor()
  {
    // Tests the line from the handle to the anchor against the label edges in the order left,
    // bottom, top, right and keeps the first non-null intersection; the leader then runs from the
    // handle to it through clipToChart. When every call returns null the leader stays null.
    Rectangle2D labelBounds = getLabelBounds();
    Point2D handLoc = handle.getPoint();
    Point2D end = anchor.getPoint();

    Point2D p1 = newPoint(labelBounds.getX(),  labelBounds.getY());
    Point2D p2 = newPoint(labelBounds.getX(),  labelBounds.getMaxY());
    Point2D p3 = newPoint(labelBounds.getMaxX(), labelBounds.getY());
    Point2D p4 = newPoint(labelBounds.getMaxX(), labelBounds.getMaxY());
    Point2D inter = GeometryUtil.lineIntersection(handLoc, end, p1, p2);
    if (inter == null) inter = GeometryUtil.lineIntersection(handLoc, end, p2, p4);
    if (inter == null) inter = GeometryUtil.lineIntersection(handLoc, end, p1, p3);
    if (inter == null) inter = GeometryUtil.lineIntersection(handLoc, end, p3, p4);
    
    leader = null;
    if (inter != null)
      leader = clipToChart(handLoc, inter);
  }
  
  private void updateBoxShape()
  {
    positionAnchor();
    // Rounded boxes use 12 by 12 corner arcs; otherwise a clone of the label bounds is kept, so
    // later changes to that rectangle leave the outline alone.
    if (getCallout().isRounded()) {
      Rectangle2D lb = getLabelBounds();
      outline = new RoundRectangle2D.Double(lb.getX(), lb.getY(), lb.getWidth(), lb.getHeight(), 12, 12);
    }
    else
      outline = (Rectangle2D)getLabelBounds().clone();
  }
  
  private void updateBalloonShape()
  {
    outline = GeometryUtil.createBalloonShape(handle.getPoint(), getLabelBounds(), getCallout().isRounded());
  }

  private void updateAnnotationShape()
  {
    Rectangle2D labelBounds = getLabelBounds();
    Point2D handLoc = handle.getPoint();
    // Coordinates are truncated to int, so midpoints are integer averages, e.g. lm 10 and rm 25
    // give hMid 17.
    int hx = (int)handLoc.getX();
    int hy = (int)handLoc.getY(); 
    int lm = (int)labelBounds.getX();
    int rm = (int)labelBounds.getMaxX();
    int hMid = (lm+rm)/2;
    int tm = (int)labelBounds.getY();
    int bm = (int)labelBounds.getMaxY();
    int vMid = (tm+bm)/2;
    // len is how far each bracket arm runs along the sides; rInset is the corner size used by
    // quadTo when rounded.
    int len = 14, rInset = 8;

    Path2D p = new Path2D.Double();
    leader = null;
    // The bracket faces the handle: top when the handle is above the vertical middle and strictly
    // between the sides, bottom when below it, right when past the right edge, otherwise left,
    // including hy equal to vMid. Example: label 0..100 by 0..40 and handle (50, -30) give a top
    // bracket and a leader ending at (50, -2).
    if (hy < vMid && hx > lm && hx < rm) {
      if (getCallout().isRounded()) {
        p.moveTo(lm, tm+len);
        p.lineTo(lm, tm+rInset);
        p.quadTo(lm, tm, lm+rInset, tm);
        p.lineTo(rm-rInset, tm);
        p.quadTo(rm, tm, rm, tm+rInset);
        p.lineTo(rm, tm+len);
      }
      else {
        p.moveTo(lm, tm+len);
        p.lineTo(lm, tm);
        p.lineTo(rm, tm);
        p.lineTo(rm, tm+len);
      }
      // A leader is added only when the handle lies beyond that edge; it ends 2 units short of the
      // bracket.
      if (hy < tm)
        leader = clipToChart(handLoc, newPoint(hMid,tm-2));
    }
    else if (hy > vMid && hx > lm && hx < rm) {
      if (getCallout().isRounded()) {
        p.moveTo(lm, bm-len);
        p.lineTo(lm, bm-rInset);
        p.quadTo(lm, bm, lm+rInset, bm);
        p.lineTo(rm-rInset, bm);
        p.quadTo(rm, bm, rm, bm-rInset);
        p.lineTo(rm, bm-len);
      }
      else {
        p.moveTo(lm, bm-len);
        p.lineTo(lm, bm);
        p.lineTo(rm, bm);
        p.lineTo(rm, bm-len);
      }
      if (hy > bm)
        leader = clipToChart(handLoc, newPoint(hMid, bm+2));
    }
    else if (hx > rm) {
      if (getCallout().isRounded()) {
        p.moveTo(rm-len, tm);
        p.lineTo(rm-rInset, tm);
        p.quadTo(rm, tm, rm, tm+rInset);
        p.lineTo(rm, bm-rInset);
        p.quadTo(rm, bm, rm-rInset, bm);
        p.lineTo(rm-len, bm);
      }
      else {
        p.moveTo(rm-len, tm);
        p.lineTo(rm, tm);
        p.lineTo(rm, bm);
        p.lineTo(rm-len, bm);
      }
      if (hx > rm)
        leader = clipToChart(handLoc, newPoint(rm+2, vMid));
    }
    else {
      if (getCallout().isRounded()) {
        p.moveTo(lm+len, tm);
        p.lineTo(lm+rInset, tm);
        p.quadTo(lm, tm, lm, tm+rInset);
        p.lineTo(lm, bm-rInset);
        p.quadTo(lm, bm, lm+rInset, bm);
        p.lineTo(lm+len, bm);
      }
      else {
        p.moveTo(lm+len, tm);
        p.lineTo(lm, tm);
        p.lineTo(lm, bm);
        p.lineTo(lm+len, bm);
      }
      if (hx < lm)
        leader = clipToChart(handLoc, newPoint(lm-2, vMid));
    }
    outline = p;
  }
  
  private void updateCurlyShape()
  {
    Rectangle2D labelBounds = getLabelBounds();
    Point2D handLoc = handle.getPoint();
    int hx = (int)handLoc.getX();
    int hy = (int)handLoc.getY(); 
    int lm = (int)labelBounds.getX();
    int rm = (int)labelBounds.getMaxX();
    int hMid = (lm+rm)/2;
    int tm = (int)labelBounds.getY();
    int bm = (int)labelBounds.getMaxY();
    int vMid = (tm+bm)/2;
    // bOffset is half the width of the brace's centre point, whose tip sits rInset (8) beyond the
    // label edge.
    int len = 14, rInset = 8, bOffset = 8;

    Path2D p = new Path2D.Double();
    leader = null;
    if (hy < vMid && hx > lm && hx < rm) {
      p.moveTo(lm, tm+len);
      p.lineTo(lm, tm+rInset);
      p.quadTo(lm, tm, lm+rInset, tm);
      p.lineTo(hMid-bOffset, tm);
      p.quadTo(hMid-bOffset+rInset, tm, hMid, tm-rInset);
      p.quadTo(hMid+bOffset-rInset, tm, hMid+bOffset, tm);
      p.lineTo(rm-rInset, tm);
      p.quadTo(rm, tm, rm, tm+rInset);
      p.lineTo(rm, tm+len);
      // A handle within 8 units of the edge gets no leader; otherwise the leader ends 2 units past
      // the brace tip.
      if (hy < tm-rInset)
        leader = clipToChart(handLoc, newPoint(hMid,tm-rInset-2));
    }
    else if (hy > vMid && hx > lm && hx < rm) {
      p.moveTo(lm, bm-len);
      p.lineTo(lm, bm-rInset);
      p.quadTo(lm, bm, lm+rInset, bm);
      p.lineTo(hMid-bOffset, bm);
      p.quadTo(hMid-bOffset+rInset, bm, hMid, bm+rInset);
      p.quadTo(hMid+bOffset-rInset, bm, hMid+bOffset, bm);
      p.lineTo(rm-rInset, bm);
      p.quadTo(rm, bm, rm, bm-rInset);
      p.lineTo(rm, bm-len);
      if (hy > bm+rInset)
        leader = clipToChart(handLoc, newPoint(hMid, bm+rInset+2));
    }
    else if (hx > rm) {
      p.moveTo(rm-len, tm);
      p.lineTo(rm-rInset, tm);
      p.quadTo(rm, tm, rm, tm+rInset);
      p.lineTo(rm, vMid-bOffset);
      p.quadTo(rm, vMid-bOffset+rInset, rm+rInset, vMid);
      p.quadTo(rm, vMid+bOffset-rInset, rm, vMid+bOffset);
      p.lineTo(rm, bm-rInset);
      p.quadTo(rm, bm, rm-rInset, bm);
      p.lineTo(rm-len, bm);
      if (hx > rm+rInset)
        leader = clipToChart(handLoc, newPoint(rm+rInset+2, vMid));
    }
    else {
      p.moveTo(lm+len, tm);
      p.lineTo(lm+rInset, tm);
      p.quadTo(lm, tm, lm, tm+rInset);
      p.lineTo(lm, vMid-bOffset);
      p.quadTo(lm, vMid-bOffset+rInset, lm-rInset, vMid);
      p.quadTo(lm, vMid+bOffset-rInset, lm, vMid+bOffset);
      p.lineTo(lm, bm-rInset);
      p.quadTo(lm, bm, lm+rInset, bm);
      p.lineTo(lm+len, bm);
      if (hx < lm-rInset)
        leader = clipToChart(handLoc, newPoint(lm-rInset-2, vMid));
    }
    outline = p;
  }

  /**
   * All three accessors return the same figure, typed as the comment model, the data model and the
   * drawing settings.
   */
  @Override
  public CommentDrawing getModel()
  {
    return getCallout();
  }

  @Override
  public ComponentModel getDataModel() 
  {
    return getCallout();
  }

  @Override
  public DrawingSettings getData()
  {
    return getCallout();
  }
}
