package app.tools;

/**
 * An action the user can invoke from a button, menu item or key: the application's actions
 * (Action, the tools) and the ones a panel makes for itself (SimpleActionItem).
 */
public interface ActionItem extends ActionInfo {
  /** The short name shown where there is little room; the name by default. */
  default String getShortName() { return getName(); }
}
