package app.ui;

import app.accounts.ComponentSettings;

/** An action run on the selected trading component of a window (e.g. flatten its position) */
@FunctionalInterface
public interface ActionHandler
{
  void exec(ComponentSettings settings);
}
