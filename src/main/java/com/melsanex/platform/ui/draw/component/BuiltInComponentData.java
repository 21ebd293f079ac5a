package com.melsanex.platform.ui.draw.component;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;

import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * A component built into the library: the feature that licenses it, its icon (turned by its
 * operation, e.g. flipped for the bearish form of a pattern) and the factory of its figure.
 */
public class BuiltInComponentData extends Component
{
  /** How the icon is turned for this component. */
  public enum Operation
  {
    FLIP_HORIZONTAL, FLIP_VERTICAL, ROTATE_90, ROTATE_180, ROTATE_270
  }

  private final Enums$Feature feature;
  private final ComponentIcon icon;
  private final Operation operation;
  private final ComponentFactory factory;

  public BuiltInComponentData(String id, Enums$Feature feature, String name, String hint, ComponentIcon icon, Operation operation, ComponentFactory factory)
  {
    super(id, name, hint);
    this.feature = feature;
    this.icon = icon;
    this.operation = operation;
    this.factory = factory;
  }

  public Enums$Feature getFeature() { return feature; }
  public ComponentIcon getIcon() { return icon; }
  public Operation getOperation() { return operation; }
  public ComponentFactory getFactory() { return factory; }

  @Override
  public boolean isCustom()
  {
    return false;
  }

  @Override
  public boolean isAvailable()
  {
    return feature == null || FeatureFlags.hasFeature(feature);
  }

  @Override
  public Figure createFigure(DrawableArea area)
  {
    return factory.create(area);
  }

  @Override
  public Node createNode()
  {
    return createPreview(null, null, null, null);
  }

  @Override
  public Node createPreview(Color c1, Color c2, Color c3, Color c4)
  {
    if (icon == null) return null;
    Node n = icon.get(c1, c2, c3, c4, UIUtil.getIconSize(), UIUtil.getIconSize());
    if (n == null || operation == null) return n;
    switch (operation) {
      case FLIP_HORIZONTAL: n.setScaleX(-1); break;
      case FLIP_VERTICAL: n.setScaleY(-1); break;
      case ROTATE_90: n.setRotate(90); break;
      case ROTATE_180: n.setRotate(180); break;
      case ROTATE_270: n.setRotate(270); break;
    }
    return n;
  }
}
