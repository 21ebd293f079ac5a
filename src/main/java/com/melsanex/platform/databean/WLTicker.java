package com.melsanex.platform.databean;

import java.beans.PropertyChangeListener;

/**
 * <p>A watch list row showing an instrument's live quotes</p>
 * The row's properties are the ticker's.
 */
public class WLTicker implements WLEntry
{
  public WLTicker(LiveTicker ticker) { this.ticker = ticker; }

  @Override
  public LiveTicker getTicker() { return ticker; }

  public MWInstrument getInstrument() { return ticker == null ? null : ticker.getInstrument(); }

  @Override
  public Object getProperty(String name) { return ticker == null ? null : ticker.getProperty(name); }

  @Override
  public String format(String name) { return ticker == null ? "" : ticker.format(name); }

  @Override
  public String getKey() { return ticker == null ? null : ticker.getKey(); }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) { if (ticker != null) ticker.addPropertyChangeListener(l); }
  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) { if (ticker != null) ticker.removePropertyChangeListener(l); }
  @Override
  public void addPropertyChangeListener(String name, PropertyChangeListener l) { if (ticker != null) ticker.addPropertyChangeListener(name, l); }
  @Override
  public void removePropertyChangeListener(String name, PropertyChangeListener l) { if (ticker != null) ticker.removePropertyChangeListener(name, l); }

  /** Nothing to stop: the ticker is released when its last listener goes */
  @Override
  public void destroy() { }

  @Override
  public String toString() { return ticker == null ? "" : ticker.getSymbolDisplay(); }

  private final LiveTicker ticker;
}
