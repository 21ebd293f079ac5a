package app.events2;

import com.melsanex.platform.databean.JournalEntry;

/**
 * Told when journal entries are added, changed or removed.
 */
public interface JournalListener {
  /**
   * Told that the journal changed (entries changed, removed or reloaded). A listener that follows
   * only the added entries (onJournalEntry) leaves this out.
   */
  default void onJournalEvent() {}

  /** Told of the entry just added; by default it counts as a change of the journal. */
  default void onJournalEntry(JournalEntry entry) { onJournalEvent(); }
}
