package com.melsanex.platform.databean;

/**
 * <p>Told when the entries of a directory (workspaces, watch lists, gauge panels, balances, ...)
 * change</p>
 * A listener overrides the events it cares about. The per-entry events fall back to updated(),
 * so a listener that only refreshes overrides updated() alone; a listener that overrides none of
 * them ignores the directory's events.
 */
public interface DirectoryListener
{
  /** The directory changed: entries were added, changed or removed */
  default void updated() { }

  /** An entry was added to the directory */
  default void created(Object entry) { updated(); }

  /** An entry of the directory changed */
  default void updated(Object entry) { updated(); }

  /** An entry was removed from the directory */
  default void deleted(Object entry) { updated(); }
}
