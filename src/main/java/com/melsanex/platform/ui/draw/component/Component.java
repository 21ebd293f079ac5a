package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;

import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * A component of the library: an id, a caption and a hint text, the figure it creates and the
 * node that shows it in the stencils.
 */
public abstract class Component implements ComponentFactory, Cloneable
{
  protected String id;
  protected String caption;
  protected String text;

  protected Component(String id, String caption, String text)
  {
    this.id = id;
    this.caption = caption;
    this.text = text;
  }

  public String getId()
  {
    return id;
  }

  @Override
  public String getName()
  {
    return caption;
  }

  public void setName(String name)
  {
    this.caption = name;
  }

  public String getText()
  {
    return text;
  }

  /** The name shown for the component in lists. */
  public String getLabel()
  {
    return getName();
  }

  /** The hint that describes the component. */
  public String getDescription()
  {
    return text;
  }

  /** The graphic shown for the component in lists. */
  public Node getGraphic()
  {
    return createGraphic();
  }

  /** True for a component the user made from another one with custom settings. */
  public abstract boolean isCustom();

  public abstract Figure createFigure(DrawableArea area);

  /** The node showing the component, e.g. its icon. */
  public abstract Node createNode();

  @Override
  public Figure create(DrawableArea area)
  {
    return createFigure(area);
  }

  @Override
  public Node createGraphic()
  {
    return createNode();
  }

  /** A preview of the component in the given colors; null colors keep the defaults. */
  public Node createPreview(Color c1, Color c2, Color c3, Color c4)
  {
    return createNode();
  }

  @Override
  public String toString()
  {
    return caption;
  }
}
