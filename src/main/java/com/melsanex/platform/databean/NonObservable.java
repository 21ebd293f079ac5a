package com.melsanex.platform.databean;

import java.beans.PropertyChangeListener;

/**
 * <p>A bean whose properties never change while it is shown (a row built for one display), so
 * listeners are not kept: registering and removing them does nothing</p>
 */
public interface NonObservable extends Observable
{
  @Override
  default void addPropertyChangeListener(PropertyChangeListener listener) { }

  @Override
  default void removePropertyChangeListener(PropertyChangeListener listener) { }

  @Override
  default void addPropertyChangeListener(String name, PropertyChangeListener listener) { }

  @Override
  default void removePropertyChangeListener(String name, PropertyChangeListener listener) { }
}
