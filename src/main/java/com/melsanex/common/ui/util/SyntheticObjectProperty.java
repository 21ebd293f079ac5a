package com.melsanex.common.ui.util;

import javafx.beans.property.Property;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;

/**
 * A property that stands for the named property of whatever object (a QueryProperty) the source
 * holds: it is bound both ways to that property and follows the source to a new object. Without
 * an object it keeps its own value.
 */
public class SyntheticObjectProperty extends SimpleObjectProperty
{
  private Property target;
  private ObservableValue source;
  private final javafx.beans.value.ChangeListener sourceListener;

  @SuppressWarnings("unchecked")
  public SyntheticObjectProperty(ObservableValue source, String name) {
    super(null, name);
    this.source = source;
    sourceListener = (o, oldVal, newVal) -> attach(newVal, name);
    source.addListener(sourceListener);
    attach(source.getValue(), name);
  }

  /** Unbinds from the current object and stops following the source */
  public void destroy() {
    if (target != null) unbindBidirectional(target);
    target = null;
    if (source != null) source.removeListener(sourceListener);
    source = null;
  }

  @SuppressWarnings("unchecked")
  private void attach(Object owner, String name) {
    if (target != null) unbindBidirectional(target);
    target = owner instanceof QueryProperty ? ((QueryProperty) owner).getProperty(name) : null;
    if (target != null) bindBidirectional(target);
  }
}
