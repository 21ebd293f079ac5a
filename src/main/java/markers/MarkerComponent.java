/*
 * Draws one chart marker, either a filled shape or a text box, anchored at a single centre point;
 * type, size, orientation and stroke come from the Marker2 data model. preInit creates the centre
 * point. onPointsChanged reads that point and the model, rebuilds the shared shape and label
 * fields, and sets the component bounds from them. drawOverlay and hitTestPoints then work from
 * those same fields. The context menu entries write type, size or orientation back into the model,
 * and every copy path goes through createCopy.
 */
package markers;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$MarkerType;
import com.melsanex.platform.common.Enums$Size;
import app.drawing.ComponentModel;
import app.drawing.Marker2;
import chart.CommentaryPage;
import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.Enums.Orientation;
import com.melsanex.common.Enums.Text.Outline;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.BaseComponent;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

public class MarkerComponent extends BaseComponent
{
  /**
   * Centre point made in preInit at the CENTER coordinate and left disabled; every shape builder
   * reads its pixel x and y as the anchor.
   */
  private GraphResizePoint coordinates;
  /**
   * Painted and hit-tested outline, and the usual source of the bounds; it stays null until the
   * first onPointsChanged.
   */
  private Shape shape;
  /**
   * Text box used only by label types and PRICE_LABEL; onPointsChanged sets it to null for every
   * other type.
   */
  private TextBox label;

  public MarkerComponent(DrawableArea parent)
  {
    // The parent is cast to Graph, so any other DrawableArea throws ClassCastException; the size
    // is set to MEDIUM only after the other constructor has run.
    this(new Marker2(((Graph)parent).createCoordinate(50, 50)), (Graph)parent);
    getMarkerSettings().setSize(Enums$Size.MEDIUM);
  }

  public MarkerComponent(Marker2 data, Graph parent)
  {
    // ARROW markers are registered under the BASIC_COMPONENTS feature and every other type under
    // MARKERS.
    super(data, parent, (Util.in(data.getMarkerType(), new Object[]{ Enums$MarkerType.ARROW }) ? Enums$Feature.BASIC_COMPONENTS : Enums$Feature.MARKERS));
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new CommentaryPage(this);
  }

  @Override
  public String getTypeName()
  {
    return getMarkerSettings().getMarkerType().toString();
  }

  @Override
  public String getDescription()
  {
    // The description is the centre coordinate as the graph formats it.
    return getMarkerSettings().getCoordinate(Enums$Coordinate.CENTER).format(getGraph());
  }

  @Override
  protected void preInit()
  {
    // The centre point must exist before onPointsChanged, setAnchor or painting use it.
    coordinates = new GraphResizePoint(this, Enums$Coordinate.CENTER);
    coordinates.setEnabled(false);
    ensureResizePoints();
    addResizePoint(coordinates);
  }

  @Override
  public double getOffset2()
  {
    // Example with fit bounds: centre y 100 and bounds y 90 give an offset of 10 px, which is
    // scaled and added to the centre value.
    if (!getGraph().isFitBounds())
      return coordinates.getValue(getGraph());
    else
    {
      // value at the top edge of the marker
      double offset = coordinates.getY() - getBounds().getY();
      return coordinates.getValue(getGraph()) + scaleToHeight(offset);
    }
  }

  @Override
  public double getSpacing()
  {
    if (!getGraph().isFitBounds())
      return coordinates.getValue(getGraph());
    else
    {
      // value at the bottom edge of the marker
      double offset = getBounds().getMaxY() - coordinates.getY();
      // Example: bounds maxY 112 and centre y 100 give 12 px, which is scaled and subtracted from
      // the centre value.
      return coordinates.getValue(getGraph()) - scaleToHeight(offset);
    }
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point loc)
  {
    Menu submenu;
    addDefaultItems(menu);
    // Without the MARKERS feature the type submenu is left out, but the size and orientation
    // submenus are always added.
    if (FeatureFlags.hasFeature(Enums$Feature.MARKERS))
    {
      submenu = addSubmenu(menu, "LBL_TYPE");
      addTypeItem(submenu, Enums$MarkerType.TRIANGLE);
      addTypeItem(submenu, Enums$MarkerType.CIRCLE);
      addTypeItem(submenu, Enums$MarkerType.SQUARE);
      addTypeItem(submenu, Enums$MarkerType.DIAMOND);
      addTypeItem(submenu, Enums$MarkerType.OCTOGON);
      addTypeItem(submenu, Enums$MarkerType.ARROW);
      addTypeItem(submenu, Enums$MarkerType.PRICE_LABEL);
    }
    submenu = addSubmenu(menu, "LBL_SIZE");
    addSizeItem(submenu, Enums$Size.TINY);
    addSizeItem(submenu, Enums$Size.SMALL);
    addSizeItem(submenu, Enums$Size.MEDIUM);
    addSizeItem(submenu, Enums$Size.LARGE);
    addSizeItem(submenu, Enums$Size.EXTRA_LARGE);

    submenu = addSubmenu(menu, "LBL_ORIENTATION");
    addOrientationItem(submenu, Orientation.UP);
    addOrientationItem(submenu, Orientation.DOWN);
    addOrientationItem(submenu, Orientation.LEFT);
    addOrientationItem(submenu, Orientation.RIGHT);

    // The base class adds its entries after the marker submenus.
    super.populateContextMenu(menu, loc);
  }

  private void addTypeItem(Menu submenu, final Enums$MarkerType type)
  {
    // The item is checked when it matches the model's current type; its action casts the target to
    // Marker2 and sets that type.
    addItem(submenu, type.toString(), getMarkerSettings().getMarkerType() == type, (target) -> ((Marker2)target).setMarkerType(type));
  }

  private void addSizeItem(Menu submenu, final Enums$Size size)
  {
    addItem(submenu, size.toString(), getMarkerSettings().getSize() == size, (target) -> ((Marker2)target).setSize(size));
  }

  private void addOrientationItem(Menu submenu, final Orientation orientation)
  {
    addItem(submenu, orientation.toString(), getMarkerSettings().getOrientation() == orientation, (target) -> ((Marker2)target).setOrientation(orientation));
  }

  @Override
  public boolean isResizable2()
  {
    return true;
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    TextBox b = label;
    Enums$MarkerType type = getMarkerSettings().getMarkerType();
    // With no marker type set, or before the first onPointsChanged (no shape yet), nothing is painted.
    if (type == null || shape == null) return;
    // Label types paint only the text box; PRICE_LABEL draws its solid line and then the box;
    // shape types are filled and outlined. The handled flag drives both the bold text and the
    // stroke.
    if (type.isLabel() && b != null)
    {
      b.setBold(handled);
      b.paint(g);
    }
    else if (b != null)
    {
      g.setStroke(UIUtil.deriveStroke(LineStyles.SOLID_LINE, handled));
      g.setColor(getLineColor3());
      g.draw(shape);
      b.setBold(handled);
      b.paint(g);
    }
    else
    {
      g.setColor(getFillColor2());
      g.fill(shape);
      // TINY shapes are filled but get no outline.
      if (getMarkerSettings().getSize() != Enums$Size.TINY)
      {
        g.setStroke(UIUtil.deriveStroke(getMarkerSettings().getStroke(), handled));
        g.setColor(getLineColor3());
        g.draw(shape);
      }
    }
  }

  /** The bar colours of the chart the marker is on (its marker fills and line). */
  public BarTheme getBarTheme()
  {
    Graph g = getGraph();
    // With no graph, or a graph without its own theme, the global bar theme is used.
    BarTheme t = g == null ? null : g.getBarTheme();
    return t == null ? BarTheme.getTheme() : t;
  }

  public Marker2 getMarkerSettings()
  {
    return (Marker2)super.getDataModel();
  }

  /** Places the marker with its centre at the pixel point */
  public void setAnchor(Point p)
  {
    // Does nothing for a null point or before preInit has created the centre point.
    if (p == null || coordinates == null) return;
    coordinates.setLocation(p.getX(), p.getY());
    // Rebuilds the shape, label and bounds at once for the new position.
    onPointsChanged();
  }

  @Override
  protected void paintOverlay(Graphics2D g)
  {
    drawSelectionBox(g, getBounds());
  }

  @Override
  protected void paintContent(Graphics2D g)
  {
    drawOverlay(g);
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // Before the first layout there is no shape, so only the base test runs; a hit on the shape or
    // label wins before it.
    if (shape == null) return super.hitTestPoints(x, y);
    if (shape.contains(x, y)) return true;
    if (label != null)
    {
      if (label.contains(x, y)) return true;
    }
    return super.hitTestPoints(x, y);
  }

  @Override
  protected void onPointsChanged()
  {
    // Coordinates are truncated to whole pixels, so every shape vertex is an integer.
    int x = (int)coordinates.getX();
    int y = (int)coordinates.getY();
    Enums$MarkerType type = getMarkerSettings().getMarkerType();
    // Half-width for circle, square and diamond; for example MEDIUM at (100,50) gives an Ellipse
    // at (94,44) sized 12 by 12.
    int size = 5;
    switch (getMarkerSettings().getSize())
    {
      case TINY:
        size = 5;
        break;
      case SMALL:
        size = 5;
        break;
      case MEDIUM:
        size = 6;
        break;
      case LARGE:
        size = 8;
        break;
      case EXTRA_LARGE:
        size = 10;
        break;
    }
    // Dropping the label for shape types stops an old text box from painting, hit-testing or
    // setting the bounds.
    if (type != Enums$MarkerType.PRICE_LABEL && !type.isLabel())
      label = null;

    // All text types take the updateLabel path, so the switch below only handles PRICE_LABEL and
    // the shape types.
    if (type.isLabel())
      updateLabel();
    else
    switch (getMarkerSettings().getMarkerType())
    {
      case PRICE_LABEL:
        updatePriceLabel();
        break;

      case TRIANGLE:
        updateTriangle();
        break;

      case ARROW:
        updateArrow();
        break;

      case CIRCLE:
        shape = new Ellipse2D.Double(x - size, y - size, size * 2, size * 2);
        break;

      case SQUARE:
        shape = new Rectangle(x - size, y - size, size * 2, size * 2);
        break;

      case DIAMOND:
      {
        Path2D p = new Path2D.Double();
        p.moveTo(x - size, y);
        p.lineTo(x, y - size);
        p.lineTo(x + size, y);
        p.lineTo(x, y + size);
        p.closePath();
        shape = p;
        break;
      }

      case OCTOGON:
      {
        // The octagon has its own half-extent table; the corners are cut at size/2, so MEDIUM
        // spans ±8 px with edges bevelled at ±4.
        switch (getMarkerSettings().getSize())
        {
          case TINY:
            size = 4;
            break;
          case SMALL:
            size = 6;
            break;
          case MEDIUM:
            size = 8;
            break;
          case LARGE:
            size = 12;
            break;
          case EXTRA_LARGE:
            size = 16;
            break;
        }
        Path2D p = new Path2D.Double();
        p.moveTo(x - size / 2, y + size);
        p.lineTo(x - size, y + size / 2);
        p.lineTo(x - size, y - size / 2);
        p.lineTo(x - size / 2, y - size);
        p.lineTo(x + size / 2, y - size);
        p.lineTo(x + size, y - size / 2);
        p.lineTo(x + size, y + size / 2);
        p.lineTo(x + size / 2, y + size);
        p.closePath();
        shape = p;
        break;
      }
    }

    // a text label defines the bounds instead of the shape
    Rectangle old = shape.getBounds();
    if (label != null)
    {
      Rectangle2D bounds = label.getBounds();
      // For text types the bounds follow the text box, widened by 3 px on each side.
      old = new Rectangle((int)bounds.getX() - 3, (int)bounds.getY(), (int)bounds.getWidth() + 6, (int)bounds.getHeight());
    }
    // A 2 px margin all round, so the MEDIUM circle at (94,44,12,12) gives bounds (92,42,16,16).
    Rectangle bounds = new Rectangle(old.x - 2, old.y - 2, old.width + 4, old.height + 4);
    setBounds(bounds);
    // The offset is minus half the bounds, (-8,-8) in that example.
    setOffsetValue(-1 * bounds.width / 2, -1 * bounds.height / 2);
  }

  private void updatePriceLabel()
  {
    int x = (int)coordinates.getX();
    int y = (int)coordinates.getY();
    float fontSize = 10;
    switch (getMarkerSettings().getSize())
    {
      case TINY:
        fontSize = 8f;
        break;

      case SMALL:
        fontSize = 10f;
        break;

      case MEDIUM:
        fontSize = 12f;
        break;

      case LARGE:
        fontSize = 16f;
        break;

      case EXTRA_LARGE:
        fontSize = 20f;
        break;
    }
    // The price text is the graph's value at the centre's pixel y.
    String price = getGraph().formatValueAt(y);
    if (label == null)
    {
      // A new box takes its text, font and insets from the constructor; a reused box gets its
      // text, a RECTANGLE outline, the font, a 200 text width and a new measurement.
      label = new TextBox(price, AppFonts.hintFont12().deriveFont(fontSize), new Insets(1, 3, 1, 3), true);
    }
    else
    {
      label.setText(price);
      label.setOutline(Outline.RECTANGLE);
      label.setFont(AppFonts.hintFont12().deriveFont(fontSize));
      label.setTextWidth(200);
      label.measureText();
    }
    // The colours are reversed: the text is in the fill colour on a line-colour background.
    label.setTextColor(getFillColor2());
    label.setBackgroundColor(getLineColor3());
    label.setBorderColor(getLineColor3());
    // The cast throws ClassCastException if the model's stroke is not a BasicStroke.
    label.setStroke((BasicStroke)getMarkerSettings().getStroke());

    Rectangle2D bounds = label.getBounds();
    // The box is centred on the anchor using its measured size.
    label.setLocation(x - bounds.getWidth() / 2.0, y - bounds.getHeight() / 2.0);
    shape = new Line2D.Double(x - bounds.getWidth() / 2.0 - 3, y, x + bounds.getWidth() / 2.0 + 3, y);
  }

  private void updateLabel()
  {
    int x = (int)coordinates.getX();
    int y = (int)coordinates.getY();
    float fontSize = 10;
    switch (getMarkerSettings().getSize())
    {
      case TINY:
        fontSize = 9f;
        break;

      case SMALL:
        fontSize = 12f;
        break;

      case MEDIUM:
        fontSize = 15f;
        break;

      case LARGE:
        fontSize = 18f;
        break;

      case EXTRA_LARGE:
        fontSize = 24f;
        break;
    }
    if (label == null)
    {
      // The text is the marker type's own getText value.
      label = new TextBox(getMarkerSettings().getMarkerType().getText(), AppFonts.strongFont12().deriveFont(fontSize), new Insets(1, 3, 1, 3), true);
    }
    else
    {
      label.setText(getMarkerSettings().getMarkerType().getText());
      label.setOutline(Outline.CIRCLE);
      label.setFont(AppFonts.strongFont12().deriveFont(fontSize));
    }
    // Types not listed keep the box's current insets, which are (1,3,1,3) for a newly built box.
    switch (getMarkerSettings().getMarkerType())
    {
      case TWO:
      case THREE:
      case FIVE:
      case SIX:
      case SEVEN:
      case NINE:
      case ZERO:
      case EIGHT:
        label.setInsets(2, 4, 1, 3);
        break;
      case B:
      case C:
      case E:
        label.setInsets(2, 3, 1, 3);
        break;
      case D:
      case X:
        label.setInsets(2, 4, 1, 3);
        break;
      case W:
        label.setInsets(3, 3, 1, 3);
        break;
      case Y:
      case Z:
        label.setInsets(2, 3, 1, 3);
        break;
    }
    // Measured after the font and insets are set, so the bounds read below reflect them.
    label.setTextWidth(200);
    label.measureText();
    label.setTextColor(getFillColor2());
    label.setBackgroundColor(getLineColor3());
    label.setBorderColor(getLineColor3());
    label.setStroke((BasicStroke)getMarkerSettings().getStroke());

    Rectangle2D bounds = label.getBounds();
    label.setLocation(x - bounds.getWidth() / 2.0, y - bounds.getHeight() / 2.0);
    // The shape is the box's rectangle, which is then used for the bounds and the shape hit test.
    shape = label.getBounds();
  }

  private void updateTriangle()
  {
    int x = (int)coordinates.getX();
    int y = (int)coordinates.getY();
    // Half-height of the triangle, with a base of 4*size; MEDIUM UP at (100,50) runs from base
    // (92,54)-(108,54) to apex (100,45), one pixel further out.
    int size = 5;
    switch (getMarkerSettings().getSize())
    {
      case TINY:
        size = 2;
        break;

      case SMALL:
        size = 3;
        break;

      case MEDIUM:
        size = 4;
        break;

      case LARGE:
        size = 6;
        break;

      case EXTRA_LARGE:
        size = 8;
        break;
    }
    Path2D p = new Path2D.Double();
    switch (getMarkerSettings().getOrientation())
    {
      // UP and any orientation not listed use this upward layout.
      default:
      {
        p.moveTo(x - size * 2, y + size);
        p.lineTo(x, y - (size + 1));
        p.lineTo(x + size * 2, y + size);
        break;
      }
      case DOWN:
      {
        p.moveTo(x - size * 2, y - size);
        p.lineTo(x, y + size + 1);
        p.lineTo(x + size * 2, y - size);
        break;
      }
      case LEFT:
      {
        p.moveTo(x + size, y - size * 2);
        p.lineTo(x - (size + 1), y);
        p.lineTo(x + size, y + size * 2);
        break;
      }
      case RIGHT:
      {
        p.moveTo(x - size, y - size * 2);
        p.lineTo(x + size + 1, y);
        p.lineTo(x - size, y + size * 2);
        break;
      }
    }
    p.closePath();
    shape = p;
  }

  private void updateArrow()
  {
    int x = (int)coordinates.getX();
    int y = (int)coordinates.getY();
    // top is the head's half-width and depth, width is the shaft's half-width, and length is half
    // the full length; MEDIUM UP at (100,50) has its tail at y 60, head base at y 47 and tip at y
    // 40.
    int top = 5;
    int width = 2;
    int length = 6;
    switch (getMarkerSettings().getSize())
    {
      case TINY:
        top = 5;
        width = 2;
        length = 6;
        break;

      case SMALL:
        top = 6;
        width = 3;
        length = 8;
        break;

      case MEDIUM:
        top = 7;
        width = 3;
        length = 10;
        break;

      case LARGE:
        top = 10;
        width = 4;
        length = 14;
        break;

      case EXTRA_LARGE:
        top = 14;
        width = 6;
        length = 20;
        break;
    }
    Path2D p = new Path2D.Double();
    switch (getMarkerSettings().getOrientation())
    {
      default:
      {
        p.moveTo(x - width, y + length);
        p.lineTo(x + width, y + length);
        p.lineTo(x + width, y - length + top);
        p.lineTo(x + top, y - length + top);
        p.lineTo(x, y - length);
        p.lineTo(x - top, y - length + top);
        p.lineTo(x - width, y - length + top);
        break;
      }
      case DOWN:
      {
        p.moveTo(x - width, y - length);
        p.lineTo(x + width, y - length);
        p.lineTo(x + width, y + length - top);
        p.lineTo(x + top, y + length - top);
        p.lineTo(x, y + length);
        p.lineTo(x - top, y + length - top);
        p.lineTo(x - width, y + length - top);
        break;
      }
      case LEFT:
      {
        p.moveTo(x + length, y - width);
        p.lineTo(x + length, y + width);
        p.lineTo(x - length + top, y + width);
        p.lineTo(x - length + top, y + top);
        p.lineTo(x - length, y);
        p.lineTo(x - length + top, y - top);
        p.lineTo(x - length + top, y - width);
        break;
      }
      case RIGHT:
      {
        p.moveTo(x - length, y - width);
        p.lineTo(x - length, y + width);
        p.lineTo(x + length - top, y + width);
        p.lineTo(x + length - top, y + top);
        p.lineTo(x + length, y);
        p.lineTo(x + length - top, y - top);
        p.lineTo(x + length - top, y - width);
        break;
      }
    }
    p.closePath();
    shape = p;
  }

  @Override
  public MarkerComponent createCopy()
  {
    // the text box is not shared with the copy
    TextBox tmp = label;
    // With the field cleared during the copy, the copy starts with no label; updateLabel and
    // updatePriceLabel create a new box when the field is null.
    label = null;
    MarkerComponent copy = (MarkerComponent)super.createCopy();
    // Restored so that this component keeps painting and hit-testing its own label.
    label = tmp;
    return copy;
  }

  @Override
  public ComponentModel getDataModel()
  {
    return getMarkerSettings();
  }

  @Override
  public Figure copyFigure()
  {
    // copyFigure, copy and clone all go through createCopy, so the label handling applies to every
    // copy.
    return createCopy();
  }

  @Override
  public DrawingSettings getData()
  {
    return getMarkerSettings();
  }

  @Override
  public AbstractDrawable copy()
  {
    return createCopy();
  }

  @Override
  public Object clone()
  {
    return createCopy();
  }
}
