package com.melsanex.common.ui.fx;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.css.PseudoClass;
import javafx.scene.Node;

/**
 * A boolean property of a node that is also the node's CSS pseudo class of the same name, so a
 * style sheet can style the node by it (":open", ":top").
 */
public class FxBooleanProperty extends SimpleBooleanProperty
{
  private final PseudoClass pseudoClass;

  public FxBooleanProperty(boolean initialValue, String name, Object bean) {
    super(bean, name, initialValue);
    pseudoClass = PseudoClass.getPseudoClass(name);
    if (bean instanceof Node) ((Node) bean).pseudoClassStateChanged(pseudoClass, initialValue);
  }

  @Override
  protected void invalidated() {
    if (getBean() instanceof Node) ((Node) getBean()).pseudoClassStateChanged(pseudoClass, get());
  }
}
