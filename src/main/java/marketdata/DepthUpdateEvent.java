package marketdata;

import com.melsanex.platform.service.DepthEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The market-by-order changes of an instrument's book (keyed by the instrument key): orders added,
 * changed or deleted.
 */
public class DepthUpdateEvent {
  private final String instrumentKey;
  private final List<DepthEntry> entries = new ArrayList<>();

  public DepthUpdateEvent(String instrumentKey) {
    this.instrumentKey = instrumentKey;
  }

  public String getInstrumentKey() { return instrumentKey; }

  public void addEntry(DepthEntry entry) { entries.add(entry); }

  public List<DepthEntry> getEntries() { return entries; }

  @Override
  public String toString() { return "DepthUpdateEvent " + instrumentKey + " entries: " + entries.size(); }
}
