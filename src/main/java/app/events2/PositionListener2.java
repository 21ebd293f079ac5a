package app.events2;

/**
 * Told when any position changes.
 */
public interface PositionListener2 {
  void onPositionEvent();
}
