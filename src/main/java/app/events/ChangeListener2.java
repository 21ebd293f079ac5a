package app.events;

/**
 * Told when the object it listens to changed; ChangeNotifier passes its owner as the source.
 */
public interface ChangeListener2 {
  void changed(Object source);
}
