/*
 * A chart annotation that draws a curly or square brace between two corner anchors held in graph
 * coordinates. The four green handles resize the component's bounds. onResizeDrag then moves the
 * anchors inside the padding, and onPointsChanged rebuilds the cached path that drawOverlay fills
 * and strokes. A switch between a vertical and a horizontal orientation turns the anchors' box by
 * a quarter turn about its center. Context-menu items change the brace type and orientation on the
 * BraceFigure model.
 */
package annotations;

import chart.BracePanel;
import chart.ComponentSettingsDialog;

import app.drawing.BraceFigure;
import app.drawing.ComponentModel;

import chart.resize.GraphResizePoint;

import chart.style.DrawingSettings;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.GreenResizePoint;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.ResizePoint.ResizeType;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class BraceComponent extends LineBasedComponent
{
  /**
   * Corner anchors of the brace. preInit creates them disabled, so the user never drags them
   * directly; onResizeDrag and setOrientation move them.
   */
  private GraphResizePoint topLeftPoint, bottomRightPoint;
  /**
   * Outline cached by onPointsChanged. It is null before the first rebuild and after destroy;
   * drawOverlay then draws nothing and hit testing uses the superclass only.
   */
  private Path2D bracePath;

  public BraceComponent(DrawableArea area)
  {
    // The default figure spans graph points (0,0) to (25,60). The area must be a Graph, or the
    // casts fail.
    this(new BraceFigure(((Graph)area).toPoint(0, 0), ((Graph)area).toPoint(25, 60)), (Graph)area);
  }

  public BraceComponent(BraceFigure fig, Graph g)
  {
    super(fig, g, Enums$Feature.COMMENTARY);
  }

  @Override
  public synchronized void destroy()
  {
    super.destroy();
    // destroy nulls the anchors and path, so later calls that use them, such as setOrientation or
    // onResizeDrag, would fail.
    topLeftPoint = bottomRightPoint = null;
    bracePath = null;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu() { return new BracePanel(this); }

  @Override
  public String getTypeName()
  {
    // A type other than CURLY or SQUARE falls through to the superclass name.
    switch(getBraceDefinition().getBraceType()) {
      case CURLY: return getString("CMP_CURLY_BRACE");
      case SQUARE: return getString("CMP_SQUARE_BRACE");
    }
    return super.getTypeName();
  }

  @Override
  protected void preInit()
  {
    ensureResizePoints();
    (topLeftPoint = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT)).setEnabled(false);
    (bottomRightPoint = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT)).setEnabled(false);
    addResizePoint(topLeftPoint);
    addResizePoint(bottomRightPoint);
    addResizePoint(new GreenResizePoint(ResizeType.TOP_MIDDLE, this));
    addResizePoint(new GreenResizePoint(ResizeType.BOTTOM_MIDDLE, this));
    addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_LEFT, this));
    addResizePoint(new GreenResizePoint(ResizeType.MIDDLE_RIGHT, this));
  }

  @Override
  protected void onInit2() { setSize(30, 30); }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p)
  {
    addDefaultItems(menu);

    Menu typeMenu = addSubMenu(menu, "LBL_TYPE");
    addBraceTypeItem(typeMenu, Enums$BraceType.CURLY);
    addBraceTypeItem(typeMenu, Enums$BraceType.SQUARE);

    Menu orientationMenu = addSubMenu(menu, "LBL_ORIENTATION");
    addOrientationItem(orientationMenu, Orientation.UP);
    addOrientationItem(orientationMenu, Orientation.DOWN);
    addOrientationItem(orientationMenu, Orientation.LEFT);
    addOrientationItem(orientationMenu, Orientation.RIGHT);
    super.populateContextMenu(menu, p);
  }

  private void addBraceTypeItem(Menu menu, Enums$BraceType type)
  {
    // The item is checked when the figure already has this type; choosing it sets the type on the
    // figure.
    addItem(menu, type.toString(), 
        getBraceDefinition().getBraceType() == type, f -> ((BraceFigure)f).setBraceType(type));
  }

  private void addOrientationItem(Menu menu, Orientation o)
  {
    addItem(menu, o.toString(), 
        getBraceDefinition().getOrientation() == o, f -> ((BraceFigure)f).setOrientation(o));
  }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    final BraceFigure def = getBraceDefinition();
    final Path2D brace = bracePath;
    if (def == null || brace == null)
      return;

    // The brace is filled only when the figure is marked filled and has a fill color; the paint
    // itself comes from getFillColor2.
    if (def.isFilled() && def.getFillColor() != null) {
      gc.setPaint(getFillColor2());
      gc.fill(brace);
    }

    gc.setStroke(UIUtil.createStroke(def.getLineWidth(), handled));
    gc.setColor(getLineColor3());
    gc.draw(brace);
  }

  @Override
  public boolean isResizable2() { return true; }

  public void setOrientation(Orientation o)
  {
    Orientation oldO = getBraceDefinition().getOrientation();
    // On the same axis, for example UP to DOWN, only the model flag changes and the anchors stay
    // put.
    if (o.isVertical() == oldO.isVertical())
      getBraceDefinition().setOrientation(o);
    else { // rotate the points around the center, swapping width and height
      // Width and height swap about the center: corners (0,0) and (20,60) give center (10,30),
      // deltaX 20 and deltaY 60, so the new corners are (-20,20) and (40,40), a 60 by 20 box.
      double x1 = topLeftPoint.getX(), y1 = topLeftPoint.getY(), x2 = bottomRightPoint.getX(), y2 = bottomRightPoint.getY();
      double centerX = (x1+x2)/2, centerY = (y1+y2)/2;
      double deltaX = x2 - x1, deltaY = y2 - y1;
      refreshSilently();
      topLeftPoint.translate(centerX-deltaY/2, centerY-deltaX/2);
      bottomRightPoint.translate(centerX+deltaY/2, centerY+deltaX/2);
      // The new orientation is stored before onPointsChanged, so the rebuilt path uses it.
      getBraceDefinition().setOrientation(o);
      onPointsChanged();
    }
  }

  public BraceFigure getBraceDefinition() { return (BraceFigure)super.getDataModel(); }

  @Override
  protected void paintOverlay(Graphics2D gc)
  {
    Rectangle2D rect = getBounds();
    // The selection box is drawn 4 pixels in from the top-left, with the width cut by 9 and the
    // height by 8.
    drawSelectionBox(gc, new Rectangle((int)rect.getX()+4, (int)rect.getY()+4, (int)rect.getWidth()-9, (int)rect.getHeight()-8));
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    if (bracePath == null)
      return super.hitTestPoints(x, y);
    // Any point inside the path's bounding rectangle counts as a hit, not only points on the
    // stroke.
    if (bracePath.getBounds().contains(x, y))
      return true;
    return super.hitTestPoints(x, y);
  }

  @Override
  public void onResizeDrag(ResizePoint point)
  {
    super.onResizeDrag(point);
    Rectangle2D rect = getBounds();
    // The bounds keep a 30 by 30 minimum: a drag to 10 by 50 becomes 30 by 50, with the same
    // top-left corner.
    if (rect.getWidth() < 30 || rect.getHeight() < 30) {
      setBounds(rect.getX(), rect.getY(), Math.max(30, rect.getWidth()), Math.max(rect.getHeight(), 30));
      rect = getBounds();
    }

    Insets padding = getPadding();
    // The anchors sit inside the padding, so the brace spans the bounds less their insets.
    topLeftPoint.translate(rect.getX()+padding.left, rect.getY()+padding.top);
    bottomRightPoint.translate(rect.getX()+rect.getWidth()-padding.right, rect.getY()+rect.getHeight()-padding.bottom);
    onPointsChanged();
  }

  @Override
  protected void onPointsChanged()
  {
    // Skips rebuilding the path until the graph is ready; the previous path is then drawn as is.
    if (!getGraph().isReady()) return;
    // The path is built from both anchors with the figure's current type and orientation.
    bracePath = BarAggregator.createPath(topLeftPoint, bottomRightPoint, getBraceDefinition().getBraceType(), getBraceDefinition().getOrientation());
    int topY = (int)topLeftPoint.getY();
    int botY = (int)bottomRightPoint.getY();
    // The corner coordinates are cut to whole pixels before the rectangle is drawn.
    drawRectangleAt((int)topLeftPoint.getX(), (int)bottomRightPoint.getX(), topY, botY);
  }

  @Override
  public ComponentModel getDataModel() { return getBraceDefinition(); }

  @Override
  public DrawingSettings getData() { return getBraceDefinition(); }
}
