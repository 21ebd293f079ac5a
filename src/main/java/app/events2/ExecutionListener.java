package app.events2;

/**
 * Told when executions arrive or the services that report them change.
 */
public interface ExecutionListener {
  /** The executions changed. */
  void onRefresh();

  /** A service connected or disconnected, so its executions came or went. */
  void onServiceChanged();
}
