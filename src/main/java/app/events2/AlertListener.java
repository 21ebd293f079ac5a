package app.events2;

import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertHistory;

/**
 * Told when alerts are added, changed, triggered or removed. Each notice is by default handed to
 * onAlertEvent, so a listener that only refreshes implements that one.
 */
public interface AlertListener {
  void onAlertEvent();

  /** An alert was registered */
  default void onAlert(Alert alert) { onAlertEvent(); }

  default void onAlertRemoved(Alert alert) { onAlertEvent(); }

  default void onAlertStopped(Alert alert) { onAlertEvent(); }

  /** The alert fired, recorded as the history entry */
  default void onAlertHistory(Alert alert, AlertHistory history) { onAlertEvent(); }

  default void onAlertsChanged() { onAlertEvent(); }

  default void onAlertHistoryAdded(AlertHistory history) { onAlertEvent(); }
}
