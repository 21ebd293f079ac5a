package app.tools;

import javafx.event.ActionEvent;

/**
 * Decides, when an action is invoked, whether it may run; it runs its work as part of the check.
 * A class (not a lambda target), so an action control made with a lambda takes it as its handler.
 */
public abstract class ActionCondition {
  /** Runs the action if it may run; false when it did not. */
  public abstract boolean isAllowed(ActionEvent e);

  public boolean invoke(ActionEvent e) { return isAllowed(e); }
}
