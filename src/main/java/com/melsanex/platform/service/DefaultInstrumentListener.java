package com.melsanex.platform.service;

import com.melsanex.platform.databean.InstrumentListener;
import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;

/**
 * Keeps the local data files of instruments (BarDataProvider.localData, by instrument key) with
 * their instruments: when an instrument's details change its key may change, so its local data
 * moves to the new key; when an instrument is removed its local data is dropped. Either change
 * marks the local data to be saved.
 */
class DefaultInstrumentListener implements InstrumentListener
{
  @Override
  public void instrumentUpdated(MWInstrument instrument) {
    String key = instrument.getKey();
    synchronized (BarDataProvider.localData) {
      if (BarDataProvider.localData.containsKey(key)) return;
      for (Object k : new ArrayList<>(BarDataProvider.localData.keySet())) {
        if (MWInstrument.resolveFromKey((String) k) == instrument) {
          BarDataProvider.localData.put(key, BarDataProvider.localData.remove(k));
          BarDataProvider.localDataDirty = true;
          return;
        }
      }
    }
  }

  @Override
  public void deleted(Object entry) {
    if (!(entry instanceof MWInstrument)) return;
    if (BarDataProvider.localData.remove(((MWInstrument) entry).getKey()) != null) BarDataProvider.localDataDirty = true;
  }
}
