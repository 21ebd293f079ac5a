package com.melsanex.common.ui.util;

import java.awt.Graphics;

import javafx.scene.Node;
import javafx.scene.canvas.GraphicsContext;

/**
 * A Graphics2D that draws onto a JavaFX canvas (JFree's FXGraphics2D), tied to the node that owns
 * the canvas and giving access to the canvas' GraphicsContext.
 */
public class FXGraphics2D extends org.jfree.fx.FXGraphics2D
{
  private final GraphicsContext gc;
  private final Node owner;

  public FXGraphics2D(GraphicsContext gc, Node owner) {
    super(gc);
    this.gc = gc;
    this.owner = owner;
  }

  /** Draws a line between two points given in fractional coordinates */
  public void drawLine(double x1, double y1, double x2, double y2) {
    draw(new java.awt.geom.Line2D.Double(x1, y1, x2, y2));
  }

  /** The context of the canvas this draws onto */
  public GraphicsContext getGraphicsContext() { return gc; }

  /** A copy drawing onto the same canvas with this one's current state */
  @Override
  public Graphics create() {
    FXGraphics2D copy = new FXGraphics2D(gc, owner);
    copy.setRenderingHints(getRenderingHints());
    copy.setClip(getClip());
    copy.setPaint(getPaint());
    copy.setColor(getColor());
    copy.setComposite(getComposite());
    copy.setStroke(getStroke());
    copy.setFont(getFont());
    copy.setTransform(getTransform());
    copy.setBackground(getBackground());
    copy.setZeroStrokeWidth(getZeroStrokeWidth());
    return copy;
  }
}
