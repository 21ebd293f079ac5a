package app.tools;

import javafx.event.ActionEvent;

/**
 * Decides, when an action is invoked, whether it may run; it runs its work as part of the check.
 */
public interface ActionCondition {
  /** Runs the action if it may run; false when it did not. */
  boolean isAllowed(ActionEvent e);

  default boolean invoke(ActionEvent e) { return isAllowed(e); }
}
