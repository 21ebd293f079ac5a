package app.events2;

/**
 * Told when alerts are added, changed, triggered or removed.
 */
public interface AlertListener {
  void onAlertEvent();
}
