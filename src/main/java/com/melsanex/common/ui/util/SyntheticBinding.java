package com.melsanex.common.ui.util;

import javafx.beans.property.Property;
import javafx.beans.value.ObservableValue;

/**
 * Binds a property both ways to the named property of whatever object (a QueryProperty) the
 * source holds, and follows the source to a new object (for SyntheticBooleanProperty and
 * SyntheticObjectProperty).
 */
final class SyntheticBinding
{
  private final Property property;
  private Property target;
  private ObservableValue source;
  private final javafx.beans.value.ChangeListener sourceListener;

  @SuppressWarnings("unchecked")
  SyntheticBinding(Property property, ObservableValue source, String name) {
    this.property = property;
    this.source = source;
    sourceListener = (o, oldVal, newVal) -> attach(newVal, name);
    source.addListener(sourceListener);
    attach(source.getValue(), name);
  }

  /** Unbinds from the current object and stops following the source */
  void destroy() {
    if (target != null) property.unbindBidirectional(target);
    target = null;
    if (source != null) source.removeListener(sourceListener);
    source = null;
  }

  @SuppressWarnings("unchecked")
  private void attach(Object owner, String name) {
    if (target != null) property.unbindBidirectional(target);
    target = owner instanceof QueryProperty ? ((QueryProperty) owner).getProperty(name) : null;
    if (target != null) property.bindBidirectional(target);
  }
}
