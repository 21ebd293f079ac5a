package com.melsanex.common.ui.util;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;

/**
 * A boolean property that stands for the named property of whatever object (a QueryProperty) the
 * source holds: it is bound both ways to that property and follows the source to a new object.
 * Without an object it keeps its own value.
 */
public class SyntheticBooleanProperty extends SimpleBooleanProperty
{
  private final SyntheticBinding binding;

  public SyntheticBooleanProperty(ObservableValue source, String name) {
    super(null, name);
    binding = new SyntheticBinding(this, source, name);
  }

  /** Unbinds from the current object and stops following the source */
  public void destroy() { binding.destroy(); }
}
