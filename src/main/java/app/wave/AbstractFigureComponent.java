package app.wave;

import com.melsanex.platform.common.Enums$Coordinate;
import chart.style.LineStyle;
import app.drawing.FibonacciBase;
import app.drawing.WaveModel;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.ShapeComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * The base class for wave figure components.
 */
public abstract class AbstractFigureComponent {
  /** The parent Elliot Wave drawing component. */
  protected SyneRelComponent component;
  /** List of figure shape components related to this figure. */
  protected List components;
  /** Current color index if alternate colors are used. */
  protected int colorIndex = 0;
  /** The bounds of this component. */
  protected Rectangle2D bounds;
  /** List of percent ratios if this component has any Fibonacci Ratios. */
  protected double[] ratios;
  /** True if this component has changed. */
  protected boolean changed = false;
  /** If the user grabs a handle, it will be resized. */
  protected ResizePoint resizePoint;
  /** Anchor point is the fixed point when a resize occurs. */
  protected ResizePoint anchor;

  /** Returns true if the specified resize point belongs to this component. */
  public abstract boolean isOwnPoint(ResizePoint rp);

  /** Returns the coordinate type to use when moving shape elements around. */
  public abstract Enums$Coordinate getCoordinateType();

  /**
   * Returns the width of the component if the point falls within the bounds of a shape,
   * otherwise null.
   */
  public Double valueAt(Point2D pt) {
    // A null or empty list gives null. The first shape containing the point wins.
    if (CommonUtil.isEmpty(components)) return null;
    Iterator it = components.iterator();
    while (it.hasNext()) {
      ShapeComponent comp = (ShapeComponent) it.next();
      if (comp.contains(pt.getX(), pt.getY())) return comp.getWidth();
    }
    return null;
  }

  /**
   * Selects the component if it contains the specified point.
   */
  public boolean selectAt(Point2D pt) {
    // containsPoint returns false here, so subclasses must override it or selection never happens.
    if (!containsPoint(pt.getX(), pt.getY())) return false;
    for (Iterator it = components.iterator(); it.hasNext(); ) {
      ShapeComponent comp = (ShapeComponent) it.next();
      if (comp.contains(pt.getX(), pt.getY())) {
        comp.setHighlighted(true);
        // Only the first matching shape is highlighted.
        return true;
      }
    }
    return false;
  }

  /**
   * Clears the selection for this component.  This method returns true if the component had
   * a selection.
   */
  public boolean clearSelection(Point2D pt) {
    boolean selected = false;
    if (!CommonUtil.isEmpty(components)) {
      Iterator it = components.iterator();
      while (it.hasNext()) {
        ShapeComponent comp = (ShapeComponent) it.next();
        if (comp.isHighlighted())
          selected = true;
        // Every shape is un-highlighted even after a highlighted one is found, so no stale
        // selection remains.
        comp.setHighlighted(false);
      }
    }
    // A pending change also reports true, so callers repaint even when nothing was selected.
    if (changed || selected) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if this component is around or contains the specified point.
   */
  public boolean containsPoint(double x, double y) {
    return false;
  }

  /**
   * Returns true if you can drag the shape to a new location.
   */
  public boolean isDraggable() {
    return false;
  }

  /**
   * Cleanup any listeners or objects to help prevent leaks.
   */
  public void dispose() {
    // component must be non-null here. resizePoint and anchor are removed before they are nulled
    // below.
    this.component.removeResizePoint(resizePoint);
    this.component.removeResizePoint(anchor);
    if (!CommonUtil.isEmpty(components)) {
      Iterator it = components.iterator();
      while (it.hasNext()) {
        ((ShapeComponent) it.next()).dispose();
      }
    }
    // After dispose the fields are null, so this component must not be painted or updated again.
    components = null;
    ratios = null;

    anchor = null;
    resizePoint = null;
    ratios = null;
    bounds = null;
  }

  public abstract void paint(Graphics2D gc);

  /** Returns the top bounds (including all GUI elements) of this component. */
  public Rectangle2D getBounds() {
    return bounds;
  }

  /** update removed or recreates the components in this component based on a change. */
  public abstract void update();

  /** Creates the model for this component. */
  public abstract FibonacciBase createModel();

  protected String formatValue(double value) {
    return CommonUtil.format(value, 1);
  }

  protected Color getRatioColor() {
    Color color;
    // With alternate colours each call moves to the next theme colour and wraps to the first at
    // the end. Example: with three colours the indexes run 0, 1, 2, 0.
    if (!AppSettings.getSettings().is("altColors")) {
      LineStyle ls = (LineStyle)AppSettings.getSettings().get("ratioLine");
      color = ls.getColor();
      // A ratio line style with no colour falls back to the theme line colour.
      if (color == null) color = component.getTheme().LINE;
    } else {
      List<Color> colors = component.getTheme().RATIO_COLORS;
      if (colorIndex >= colors.size()) colorIndex = 0;
      color = colors.get(colorIndex);
      colorIndex++;
    }
    return color;
  }

  protected WaveModel getData() {
    return component.getModel();
  }
}
