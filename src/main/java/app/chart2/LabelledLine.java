/*
 * Draws a labelled line segment that runs from a locked origin point to a resize point, which
 * moves only east or west, with a text box at one of nine locations around the segment. The
 * segment's width and side (by LEFT alignment or not) live in the LabelLine model. onPointsChanged
 * rebuilds the geometry from that model: it places the resize point, works out the possibly
 * extended line, positions the label and sets the data bounds. drawOverlay then paints that state.
 * preInit must create the points and label before either of these runs, and destroy releases them.
 */
package app.chart2;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import app.drawing.ComponentModel;
import app.drawing.LabelLine;
import app.licensing.AppSettings;
import chart.ComponentSettingsDialog;
import chart.GeneralComponentsPage;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Location;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.ResizePointTransform;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class LabelledLine extends LineBasedComponent implements ResizePointTransform
{
  public static Color HIGHLIGHT_YELLOW = UIUtil.createColor(255, 255, 100);
  public static Color PURPLE = UIUtil.createColor(117, 0, 135);
  public static Color DARK_PURPLE = UIUtil.createColor(100, 0, 120);
  public static Color LIGHT_GREY = UIUtil.createColor(222, 222, 222);
  public static Color DARK_GREEN = UIUtil.createColor(0, 100, 0);
  public static Color LIGHT_GREEN = UIUtil.createColor(75, 255, 75);
  public static Color DARK_RED = UIUtil.createColor(100, 0, 0);
  public static Color LIGHT_RED = UIUtil.createColor(255, 100, 100);
  public static Color DARK_BLUE = UIUtil.createColor(0, 0, 100);

  /**
   * Bound to the model's ORIGIN coordinate and locked in preInit; every width and position is
   * measured from it.
   */
  private GraphResizePoint originPoint;
  /**
   * Derived rather than stored: onPointsChanged and onResizeDrag always put it at the origin's y
   * and at the origin's x plus or minus the model width.
   */
  private ResizePoint resizePoint;
  private TextBox label;
  /**
   * Null until onPointsChanged has run, and again after destroy; drawOverlay paints nothing while
   * it is null.
   */
  private Line2D line;   // extended line

  public LabelledLine(DrawableArea area)
  {
    // The label defaults to the top left of the line.
    this(area, Enums$Location.TOP_LEFT);
  }

  public LabelledLine(DrawableArea area, Enums$Location loc)
  {
    // Starts at a fixed origin with a model width of 100; the area must be a Graph or the cast
    // throws.
    this(new LabelLine(((Graph)area).createCoordinate(100, 50), 100, loc), (Graph)area);
  }

  public LabelledLine(LabelLine drawing, Graph graph)
  {
    super(drawing, graph, Enums$Feature.PRICE_LABEL);
  }

  @Override
  public synchronized void destroy()
  {
    // The label is destroyed and every geometry field is cleared, so a later drawOverlay returns
    // at its null check.
    super.destroy();
    if (label != null) label.destroy();
    label = null;
    line = null;
    originPoint = null;
    resizePoint = null;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new GeneralComponentsPage(this);
  }

  @Override
  public String getTypeName()
  {
    return translate("CMP_LABELLED_LINE");
  }

  @Override
  public String getDescription()
  {
    // Combines the label's name with the origin value as formatted by the graph.
    return getLabelSettings().getName() + " - " + getLabelSettings().getCoordinate(Enums$Coordinate.ORIGIN).formatValue(getGraph());
  }

  @Override
  protected void preInit()
  {
    // The resize point list is ensured first, then the origin and the resize point are added in
    // that order.
    ensureResizePoints();
    originPoint = new GraphResizePoint(this, Enums$Coordinate.ORIGIN);
    originPoint.setLocked(true);
    resizePoint = new ResizePoint(ResizePoint.ResizeType.EAST_WEST, this, ResizePoint.PointType.YELLOW);
    addResizePoint(originPoint);
    addResizePoint(resizePoint);

    // The label starts empty; its text, colours and position are filled in by onPointsChanged.
    label = new TextBox("", AppSettings.getInfoLabelFont(), new Insets(1, 4, 1, 4), true);
    label.setAlign(Text.Align.HCENTER);
    label.setOutline(Text.Outline.ROUNDED);
  }

  /** The colour of the label's text: the drawing's text colour (the theme's by default). */
  public Color getLabelColor()
  {
    return getTextColor();
  }

  /** The colour the label is filled with: the drawing's fill colour, else the theme's text background. */
  public Color getBackgroundColor()
  {
    Color c = getFillColor();
    return c == null ? getTheme().TEXT_BACKGROUND : c;
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point p)
  {
    // Common items come first, then the outline and extend toggles, then the label location and
    // alignment submenus; the base class's items are appended last.
    addCommonItems(menu);
    addAction(menu, Action.SHOW_OUTLINE);
    addAction(menu, Action.EXTEND);
    addAction(menu, Action.EXTEND_LEFT);

    Menu m = addSubMenu(menu, "LBL_LABEL");
    addLocationMenuItem(m, Enums$Location.TOP_LEFT);
    addLocationMenuItem(m, Enums$Location.TOP_MIDDLE);
    addLocationMenuItem(m, Enums$Location.TOP_RIGHT);
    addLocationMenuItem(m, Enums$Location.CENTER_LEFT);
    addLocationMenuItem(m, Enums$Location.CENTER);
    addLocationMenuItem(m, Enums$Location.CENTER_RIGHT);
    addLocationMenuItem(m, Enums$Location.BOTTOM_LEFT);
    addLocationMenuItem(m, Enums$Location.BOTTOM_MIDDLE);
    addLocationMenuItem(m, Enums$Location.BOTTOM_RIGHT);

    m = addSubMenu(menu, "LBL_ALIGN");
    // Only LEFT and RIGHT are offered. Elsewhere any alignment other than LEFT is laid out as the
    // right-hand case.
    addItem(m, "LBL_LEFT", Enums$Icon.LABEL_ALIGN_LEFT, getLabelSettings().getAlign() == Enums$Align.LEFT,
        comp -> ((ComponentModel)comp).setAlign(Enums$Align.LEFT));
    addItem(m, "LBL_RIGHT", Enums$Icon.LABEL_ALIGN_RIGHT, getLabelSettings().getAlign() == Enums$Align.RIGHT,
        comp -> ((ComponentModel)comp).setAlign(Enums$Align.RIGHT));

    super.populateContextMenu(menu, p);
  }

  private void addLocationMenuItem(Menu menu, Enums$Location loc)
  {
    // Writes the location by its property name, and ticks the entry that matches the current
    // location.
    addItem(menu, loc.toString(), getLabelSettings().getLabelLoc() == loc, comp -> comp.set("labelLoc", loc));
  }

  @Override
  public long getFirstTime()
  {
    // A line extended to the left starts at time 0. Otherwise the start is the origin, unless the
    // line is LEFT-aligned. In that case the resize point's time is used when its x is positive,
    // or else the origin minus secondsPerPixel × width × 1000. For example, 2 seconds per pixel
    // and a width of 100 give 200,000 subtracted.
    if (getLabelSettings().isExtendLeft2()) return 0;
    long time = originPoint.getIndex(getGraph());
    if (getLabelSettings().getAlign() == Enums$Align.LEFT)
    {
      if (resizePoint.getX() > 0)
        return getGraph().toTime(resizePoint.getX());
      time = time - (long)(getGraph().getTimeAxis().getSecondsPerPixel()*getLabelSettings().getWidth()*1000.0);
    }
    return time;
  }

  @Override
  public long getLastTime()
  {
    // Mirrors getFirstTime: a right-extended line never ends (Long.MAX_VALUE), and a line that is
    // not LEFT-aligned reaches forward by the resize point's time or by the width converted the
    // same way.
    if (isRightExtended()) return Long.MAX_VALUE;
    long time = originPoint.getIndex(getGraph());
    if (getLabelSettings().getAlign() != Enums$Align.LEFT)
    {
      if (resizePoint.getX() > 0)
        return getGraph().toTime(resizePoint.getX());
      time = time + (long)(getGraph().getTimeAxis().getSecondsPerPixel()*1000.0*getLabelSettings().getWidth());
    }
    return time;
  }

  @Override
  protected void drawOverlay(Graphics2D gc)
  {
    // The field is read into a local; the method returns when no line has been computed or after
    // destroy.
    Line2D line = this.line;
    if (line == null) return;
    super.drawOverlay(gc);
    gc.setStroke(UIUtil.createStroke(getLabelSettings().getStroke(), handled));
    gc.setPaint(getLineColor3());

    // For the three CENTER locations the line is split around the label so it does not run through
    // the text. The gap is the text bounds widened by 2 px on each side, and the pieces keep the
    // line's own y values.
    if (CommonUtil.isOneOf(getLabelSettings().getLabelLoc(), Enums$Location.CENTER, Enums$Location.CENTER_LEFT, Enums$Location.CENTER_RIGHT))
    {
      Rectangle2D r = label.getTextBounds();
      Rectangle rect = new Rectangle((int)r.getX()-2, (int)r.getY()-1, (int)r.getWidth()+4, (int)r.getHeight()+2);
      switch (getLabelSettings().getLabelLoc())
      {
        case CENTER_LEFT:
          gc.draw(new Line2D.Double(rect.getMaxX(), line.getY1(), line.getX2(), line.getY2()));
          break;
        case CENTER_RIGHT:
          gc.draw(new Line2D.Double(line.getX1(), line.getY1(), rect.getMinX(), line.getY2()));
          break;
        case CENTER:
          gc.draw(new Line2D.Double(line.getX1(), line.getY1(), rect.getMinX(), line.getY2()));
          gc.draw(new Line2D.Double(rect.getMaxX(), line.getY1(), this.line.getX2(), line.getY2()));
          break;
      }
    }
    else
    {
      gc.draw(line);
    }
    // The label's font, stroke, border colour and highlight are taken again from the settings on
    // every paint, so style changes show without rebuilding the geometry.
    label.setFont(getLabelSettings().getFont());
    label.setHighlighted(handled);
    label.setStroke((BasicStroke)getLabelSettings().getStroke());
    label.setBorderColor(getLineColor3());
    label.paint(gc);
  }

  private int getMinWidth()
  {
    // Width floor in pixels that onResizeDrag applies.
    return 60;
  }

  public int getLabelWidth()
  {
    return (int)label.getWidth();
  }

  public GraphResizePoint getOriginPoint()
  {
    return originPoint;
  }

  public void setOrigin(double x, double y)
  {
    originPoint.setValue(x, y);
  }

  public LabelLine getLabelSettings()
  {
    return (LabelLine)super.getDataModel();
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // The bounds check rejects distant points first; a point then hits when it lies within 6 px of
    // the line or inside the label, and the base test runs only after that.
    if (!getBounds().contains(x, y)) return false;
    if (line != null && GeometryUtil.distanceToLine(x, y, line) < 6) return true;
    if (label.contains(x, y)) return true;
    return super.hitTestPoints(x, y);
  }

  @Override
  public ResizePoint transform(ResizePoint anchor)
  {
    // Each of the two points is paired with the other; any other anchor has no partner.
    if (anchor == originPoint) return resizePoint;
    else if (anchor == resizePoint) return originPoint;
    else return null;
  }

  @Override
  public void onResizeDrag(ResizePoint anchor)
  {
    super.onResizeDrag(anchor);
    // The width is the horizontal distance between the points, clamped to at least 60, and is
    // stored in the model. The resize point is then put back on the origin's row on the aligned
    // side. For example, origin x 300 and a drag to 250 give width 50, which becomes 60, so the
    // point lands at 240 for LEFT or 360 otherwise.
    int min = getMinWidth();
    int width = (int)Math.abs(resizePoint.getX()-originPoint.getX());
    if (width < min) width = min;
    getLabelSettings().setWidth(width);

    if (getLabelSettings().getAlign() == Enums$Align.LEFT)
      resizePoint.setValue(originPoint.getX()-width, originPoint.getY());
    else
      resizePoint.setValue(originPoint.getX()+width, originPoint.getY());

    onPointsChanged();
  }

  @Override
  protected void onPointsChanged()
  {
    Graph graph = getGraph();
    LabelLine ll = getLabelSettings();
    // Does nothing until the graph is ready and a model exists, so early calls leave the previous
    // geometry as it was.
    if (graph == null || ll == null || !graph.isReady()) return;
    Rectangle gb = graph.getGraphBounds();
    {
      if (ll.getAlign() == Enums$Align.LEFT)
        resizePoint.setValue(originPoint.getX()-ll.getWidth(), originPoint.getY());
      else
        resizePoint.setValue(originPoint.getX()+ll.getWidth(), originPoint.getY());
      // An extended line whose computed point falls outside the graph's horizontal bounds has that
      // point moved to the graph's horizontal centre.
      if (ll.isExtended() && ll.isExtendLeft2() && (resizePoint.getX() < gb.getX() || resizePoint.getX() > gb.getMaxX()))
        resizePoint.setX(gb.getCenterX());


      label.setText(CommonUtil.toDisplayText(ll.getName()));
      Line2D l2;
      // The endpoints are ordered by x so that the segment runs left to right; when the extended
      // line exists it replaces the segment, and the label is then placed against the extended
      // span.
      if (originPoint.getX() < resizePoint.getX())
      {
        l2 = new Line2D.Double(originPoint.getPoint(), resizePoint.getPoint());
        line = getExtendedLine(originPoint.getPoint(), resizePoint.getPoint());
      }
      else
      {
        l2 = new Line2D.Double(resizePoint.getPoint(), originPoint.getPoint());
        line = getExtendedLine(resizePoint.getPoint(), originPoint.getPoint());
      }
      if (line != null)
        l2 = line;

      // Colours and outline are applied, and the text is measured, before positioning, because the
      // placement below uses the label's measured width and height.
      label.setTextColor(getLabelColor());
      label.setBackgroundColor(getBackgroundColor());
      label.setOutline(ll.getOutline());
      label.setTextWidth(1000);
      label.measureText();

      // LEFT variants align the label's left edge with the leftmost x, RIGHT variants its right
      // edge with the rightmost x, and MIDDLE or CENTER centre it on the midpoint. TOP puts its
      // bottom on the line's y, BOTTOM its top, and CENTER centres it 1 px lower. For example, a
      // line from 100 to 300 at y 50 and a label 40 by 16 give (260, 34) for TOP_RIGHT.
      switch (ll.getLabelLoc())
      {
        case CENTER_LEFT:
          label.setLocation(Math.min(l2.getX2(), l2.getX1()), l2.getY2()-label.getHeight()/2+1);
          break;
        case CENTER_RIGHT:
          label.setLocation(Math.max(l2.getX2(), l2.getX1())-label.getWidth(), l2.getY2()-label.getHeight()/2+1);
          break;
        case CENTER:
          label.setLocation((l2.getX2()+l2.getX1())/2-label.getWidth()/2, l2.getY2()-label.getHeight()/2+1);
          break;
        case TOP_LEFT:
          label.setLocation(Math.min(l2.getX2(), l2.getX1()), l2.getY2()-label.getHeight());
          break;
        case TOP_RIGHT:
          label.setLocation(Math.max(l2.getX2(), l2.getX1())-label.getWidth(), l2.getY2()-label.getHeight());
          break;
        case TOP_MIDDLE:
          label.setLocation((l2.getX2()+l2.getX1())/2-label.getWidth()/2, l2.getY2()-label.getHeight());
          break;
        case BOTTOM_LEFT:
          label.setLocation(Math.min(l2.getX2(), l2.getX1()), l2.getY2());
          break;
        case BOTTOM_RIGHT:
          label.setLocation(Math.max(l2.getX2(), l2.getX1())-label.getWidth(), l2.getY2());
          break;
        case BOTTOM_MIDDLE:
          label.setLocation((l2.getX2()+l2.getX1())/2-label.getWidth()/2, l2.getY2());
          break;
      }

      Rectangle2D bounds = l2.getBounds2D();
      // The data bounds join the line, the label with a 2 px vertical margin and both point
      // handles, so hit tests and repaints cover everything drawn; the offset is then set to minus
      // half of that size.
      Rectangle2D rect = toPaddedRectangle(CommonUtil.min(bounds.getX(), label.getMinX()),
          CommonUtil.max(bounds.getMaxX(), label.getMaxX()),
          CommonUtil.min(bounds.getY(), label.getMinY()-2),
          CommonUtil.max(bounds.getMaxY(), label.getMaxY()+2));
      rect = rect.createUnion(originPoint.getBounds());
      rect = rect.createUnion(resizePoint.getBounds());
      updateDataBounds(rect);
      setOffsetValue(-1*rect.getWidth()/2, -1*rect.getHeight()/2);  // offset by half the bounds size
    }
  }

  @Override
  public ComponentModel getDataModel()
  {
    // The same LabelLine model also serves as the drawing settings below.
    return getLabelSettings();
  }

  @Override
  public DrawingSettings getData()
  {
    return getLabelSettings();
  }
}
