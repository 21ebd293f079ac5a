package com.melsanex.platform.databean;

import java.beans.PropertyChangeListener;

/**
 * <p>A bean that tells listeners when its properties change</p>
 */
public interface Observable
{
  void addPropertyChangeListener(PropertyChangeListener listener);

  void removePropertyChangeListener(PropertyChangeListener listener);

  void addPropertyChangeListener(String name, PropertyChangeListener listener);

  void removePropertyChangeListener(String name, PropertyChangeListener listener);
}
