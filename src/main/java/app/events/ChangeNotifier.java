package app.events;

import com.melsanex.common.util.BarCache;

/**
 * A utility class that makes it easier to manage a change listeners interface.
 */
public class ChangeNotifier {
  /**
   * @param owner The object that will be passed along to the listeners as the event source.
   */
  public ChangeNotifier(Object owner) {
    // This same source object is passed to every listener on every fireChanged call.
    source = owner;
  }
  /**
   * Adds a listener
   */
  public void addListener(ChangeListener2 listener) { listeners.add(listener); }
  public void removeListener(ChangeListener2 listener) { listeners.remove(listener); }
  public void clearListeners() { listeners.clear(); }
  /**
   * Fires the changed event to all listeners
   */
  public void fireChanged() {
    // Listeners are called in the order the BarCache returns them, each one receiving the owner
    // given to the constructor.
    for(ChangeListener2 l : (java.util.List<ChangeListener2>)listeners.getAll())
      l.changed(source);
  }
  
  private Object source;
  private BarCache listeners = new BarCache();
}
