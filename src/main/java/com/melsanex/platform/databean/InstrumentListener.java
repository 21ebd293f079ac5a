package com.melsanex.platform.databean;

/**
 * Told when instruments are registered, changed or removed (see MWInstrument.addListener). The
 * entry passed to created, updated and deleted is the MWInstrument concerned.
 */
public interface InstrumentListener extends DirectoryListener
{
  /** The instrument's definition changed */
  default void instrumentUpdated(MWInstrument instrument) {}

  @Override
  default void updated(Object entry) {
    if (entry instanceof MWInstrument) instrumentUpdated((MWInstrument)entry);
    else updated();
  }
}
