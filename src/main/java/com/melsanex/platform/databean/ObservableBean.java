package com.melsanex.platform.databean;

import com.melsanex.common.util.Callback2;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * <p>Base of the beans shown in tables and panels: keeps the property change listeners and tells
 * them about changes</p>
 * Changes are not sent once the bean is destroyed. Clones get their own, empty listener list.
 */
public class ObservableBean implements PropertyBean, Callback2, Cloneable
{
  /** Set by destroy; subclasses check it to ignore late updates */
  protected volatile boolean destroyed;

  private transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

  /** The numeric property with the name, or null (see PropertyBean; also the tickers' getDouble) */
  @Override
  public Double getDouble(String name) { return PropertyBean.super.getDouble(name); }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }

  @Override
  public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
    changes.addPropertyChangeListener(name, listener);
  }

  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
    changes.removePropertyChangeListener(name, listener);
  }

  /** Removes every listener */
  public void removeAllListeners() {
    for (PropertyChangeListener l : changes.getPropertyChangeListeners()) {
      if (l instanceof java.beans.PropertyChangeListenerProxy) {
        java.beans.PropertyChangeListenerProxy p = (java.beans.PropertyChangeListenerProxy)l;
        changes.removePropertyChangeListener(p.getPropertyName(), p.getListener());
      }
      else changes.removePropertyChangeListener(l);
    }
  }

  /** True if any listener is registered (for any property) */
  public boolean hasListeners() {
    return changes.getPropertyChangeListeners().length > 0;
  }

  /** True if the listener is registered for all properties */
  public boolean hasListener(PropertyChangeListener listener) {
    for (PropertyChangeListener l : changes.getPropertyChangeListeners()) if (l == listener) return true;
    return false;
  }

  /** True if the listener is registered for the property */
  public boolean hasListener(String name, PropertyChangeListener listener) {
    for (PropertyChangeListener l : changes.getPropertyChangeListeners(name)) if (l == listener) return true;
    return false;
  }

  public PropertyChangeListener[] getPropertyChangeListeners() { return changes.getPropertyChangeListeners(); }

  public void firePropertyChange(String name, Object oldValue, Object newValue) {
    if (!destroyed) changes.firePropertyChange(name, oldValue, newValue);
  }

  public void firePropertyChange(String name, boolean oldValue, boolean newValue) {
    if (!destroyed) changes.firePropertyChange(name, oldValue, newValue);
  }

  public void firePropertyChange(String name, int oldValue, int newValue) {
    if (!destroyed) changes.firePropertyChange(name, oldValue, newValue);
  }

  public void firePropertyChange(String name, long oldValue, long newValue) {
    if (!destroyed && oldValue != newValue) changes.firePropertyChange(name, Long.valueOf(oldValue), Long.valueOf(newValue));
  }

  public void firePropertyChange(String name, float oldValue, float newValue) {
    if (!destroyed && Float.compare(oldValue, newValue) != 0) changes.firePropertyChange(name, Float.valueOf(oldValue), Float.valueOf(newValue));
  }

  public void firePropertyChange(String name, double oldValue, double newValue) {
    if (!destroyed && Double.compare(oldValue, newValue) != 0) changes.firePropertyChange(name, Double.valueOf(oldValue), Double.valueOf(newValue));
  }

  public void firePropertyChange(PropertyChangeEvent event) {
    if (!destroyed) changes.firePropertyChange(event);
  }

  /**
   * Tells the bean's listeners that the named property changed, with its current value and no old
   * value, so views showing it read it again.
   */
  public static void notifyProperty(PropertyBean bean, String name) {
    if (bean instanceof ObservableBean) ((ObservableBean)bean).firePropertyChange(name, null, bean.getProperty(name));
  }

  // JSON pairs under the names the beans write them with (see Callback2.nvp)

  /** The pair for the text */
  public String nvpStr(String name, String value) { return nvp(name, value); }
  /** The pair for the text */
  public String jsonString(String name, String value) { return nvp(name, value); }
  /** The pair for the value (a list is written as an array) */
  public String jsonValue(String name, Object value) { return nvp(name, value); }
  /** The pair for the flag; empty when it equals the default */
  public String booleanNvp(String name, boolean value, boolean def) { return nvp(name, value, def); }
  /** The pair holding the items as a JSON array (JSON texts as they are, other values quoted) */
  public String findColumnByProperty(String name, java.util.List<?> items) { return nvp(name, items); }
  /** The pairs joined into a JSON object (the value of a group of pairs); empty pairs are left out */
  public String nvpList(String... pairs) { return toObject(pairs); }
  /** The pairs joined into a JSON object; empty pairs are left out */
  public String buildJSON(String... pairs) { return toObject(pairs); }
  /** The pairs joined into a JSON object; empty pairs are left out */
  public String toJSONString(String[] pairs) { return joinNVPs(pairs); }
  /** The pairs joined into a JSON object; empty pairs are left out (the pairs may be listed one by one) */
  @Override
  public String joinNVPs(String... pairs) { return Callback2.super.joinNVPs(pairs); }

  /** Stops all change events and drops the listeners */
  public void destroy() {
    destroyed = true;
    removeAllListeners();
  }

  public boolean isDestroyed() { return destroyed; }

  @Override
  public ObservableBean clone() {
    try {
      ObservableBean o = (ObservableBean)super.clone();
      o.changes = new PropertyChangeSupport(o);
      o.destroyed = false;
      return o;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
