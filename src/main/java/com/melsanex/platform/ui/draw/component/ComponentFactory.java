package com.melsanex.platform.ui.draw.component;

import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;

import javafx.scene.Node;

/**
 * Creates a drawing component on a drawable area. The components of the library are factories
 * with a name, an icon and an availability of their own.
 */
public interface ComponentFactory
{
  public Figure create(DrawableArea area);

  /** The component as a figure on the area. */
  default public Figure createComponent(DrawableArea area)
  {
    return create(area);
  }

  default public String getName()
  {
    return getClass().getSimpleName();
  }

  /** The id the component is kept under in stencils; a bare factory is known by its name. */
  default public String getId()
  {
    return getName();
  }

  /** True when the component may be used, e.g. its feature is licensed. */
  default public boolean isAvailable()
  {
    return true;
  }

  /** True when the component is offered in the stencils. */
  default public boolean isVisible()
  {
    return isAvailable();
  }

  /** The graphic shown for the component in lists; a bare factory has none. */
  default public Node createGraphic()
  {
    return null;
  }
}
