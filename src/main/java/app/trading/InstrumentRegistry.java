package app.trading;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Associates an instrument and its live ticker with an integer key and tracks whether the entry is active.<br>
 */
public class InstrumentRegistry {
  /**
   * Returns null when nothing is registered under the key.
   */
  public static InstrumentRegistry getInstrument(int hash) {
    return (InstrumentRegistry) instruments.get(hash);
  }

  /**
   * A second registration under the same key replaces the first.
   */
  public static void registerInstrument(int hash, InstrumentRegistry inst) {
    instruments.put(hash, inst);
  }

  /**
   * This is a live view of the shared map, so later registrations show up in it.
   */
  public static Collection getAllInstruments() {
    return instruments.values();
  }

  /**
   * A static map with no locking, shared by every caller.
   */
  private static Map instruments = new HashMap();
  public LiveTicker ticker;
  public MWInstrument instrument;
  public boolean active = false;
}
