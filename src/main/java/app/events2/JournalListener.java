package app.events2;

/**
 * Told when journal entries are added, changed or removed.
 */
public interface JournalListener {
  void onJournalEvent();
}
