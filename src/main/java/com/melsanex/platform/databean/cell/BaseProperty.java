package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.PropertyBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javafx.beans.value.ObservableValueBase;

/**
 * <p>The value of one property of a bean, as the observable value of a table cell</p>
 * Changes of the bean property are passed to UIUpdater, which updates the cell on the FX thread;
 * many changes between two updates give one update. release stops listening to the bean.
 */
public class BaseProperty extends ObservableValueBase<Object> implements PropertyChangeListener, UIUpdater.Task
{
  protected final PropertyBean bean;
  protected final String name;

  public BaseProperty(PropertyBean bean, String name) {
    this.bean = bean;
    this.name = name;
    bean.addPropertyChangeListener(name, this);
  }

  public PropertyBean getBean() { return bean; }
  public String getName() { return name; }

  @Override
  public Object getValue() { return bean.getProperty(name); }

  @Override
  public void propertyChange(PropertyChangeEvent evt) { UIUpdater.postAndReplace(this); }

  /** Tells the cell that the value changed (on the FX thread) */
  @Override
  public void doUpdate() { fireValueChangedEvent(); }

  /** Stops listening to the bean */
  public void release() { bean.removePropertyChangeListener(name, this); }
}
