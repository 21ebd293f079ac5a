package com.melsanex.common.ui.fx;

/**
 * A boolean state of a tab bar that is also its CSS pseudo class (see FxBooleanProperty).
 */
public class TabBooleanProperty extends FxBooleanProperty
{
  public TabBooleanProperty(boolean initialValue, String name, Object bean) {
    super(initialValue, name, bean);
  }
}
