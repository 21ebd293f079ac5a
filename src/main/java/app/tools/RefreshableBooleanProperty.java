package app.tools;

import com.melsanex.common.util.Destroyable;

import javafx.beans.property.BooleanPropertyBase;

/**
 * A boolean property with no bean or name that subclasses can recompute on demand; ActionControl
 * calls refresh before building controls and after firing.
 */
public class RefreshableBooleanProperty extends BooleanPropertyBase implements Destroyable {
  // Hook for subclasses to recompute their value
  public void refresh() {
  }

  /** Unbinds the property; subclasses also let go of what they listen to. */
  @Override
  public void destroy() {
    unbind();
  }

  @Override
  public Object getBean() {
    return null;
  }

  @Override
  public String getName() {
    return null;
  }


}
