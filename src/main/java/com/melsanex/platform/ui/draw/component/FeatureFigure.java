package com.melsanex.platform.ui.draw.component;

import chart.style.DrawingSettings;

import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A figure licensed by a feature, that alerts and studies can target: one of its points (the
 * target option names it) has a value and a location on the area it is drawn on.
 */
public abstract class FeatureFigure extends Figure
{
  private Enums$Feature feature;
  // Set while the figure is shown although its feature is not licensed
  protected boolean disabled = false;

  protected FeatureFigure(DrawableArea area, Enums$Feature feature)
  {
    super(area);
    applyFeature(feature);
  }

  protected FeatureFigure(DrawingSettings data, DrawableArea area, Enums$Feature feature)
  {
    super(data, area);
    applyFeature(feature);
  }

  public Enums$Feature getFeature()
  {
    return feature;
  }

  /** Binds the figure to the feature; it is disabled while the feature is not licensed. */
  public void applyFeature(Enums$Feature feature)
  {
    this.feature = feature;
    this.disabled = feature != null && !FeatureFlags.hasFeature(feature);
  }

  public boolean isDisabled()
  {
    return disabled;
  }

  /** The area the figure is drawn on (a figure tied to another figure may give that one). */
  public Object getComponent()
  {
    return getDrawableArea();
  }

  /** The value of the figure's point named by the option; null for figures without values. */
  public Double getValue(String targetOption)
  {
    return null;
  }

  /** The location of the figure's point named by the option; null for figures without values. */
  public Point2D getPoint(String targetOption)
  {
    return null;
  }

  /** True while the figure can still be targeted: it is on an area and not destroyed. */
  public boolean isValid(String targetOption)
  {
    return !isDestroyed() && getDrawableArea() != null;
  }

  /** Paints what the figure shows inside its bounds; kinds of figure fill it in. */
  protected void paintContents(Graphics2D g)
  {
  }

  /** Called once the figure is on its area, to take up its data. */
  public void onInit()
  {
  }

  /** Whether the figure can be shown on the graph. */
  public boolean supportsGraph(Graph graph)
  {
    return graph != null;
  }

  public boolean isResizable2()
  {
    return isResizable() && !isLocked();
  }

  /** True when a resize point of the figure is at the location. */
  public boolean hitTestPoints(double x, double y)
  {
    return getResizePointAt(newPoint(x, y)) != null;
  }

  /** True when the location is on the figure or one of its points. */
  public boolean hitTest(double x, double y)
  {
    return contains(x, y) || hitTestPoints(x, y);
  }

  /** Fills the icon shape in the colour, moved to (x, y) and scaled. */
  protected void drawIcon(Graphics2D g, java.awt.Shape icon, java.awt.Color color, int x, int y, double scale)
  {
    if (icon == null) return;
    java.awt.geom.AffineTransform t = new java.awt.geom.AffineTransform();
    t.translate(x, y);
    t.scale(scale, scale);
    g.setColor(color);
    g.fill(t.createTransformedShape(icon));
  }
}
