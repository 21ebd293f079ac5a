package events;

/**
 * An instrument a broker reported or changed.
 */
public class InstrumentEvent {
  private final Object instrument;

  public InstrumentEvent(Object instrument) {
    this.instrument = instrument;
  }

  public Object getInstrument() { return instrument; }

  @Override
  public String toString() { return "InstrumentEvent " + instrument; }
}
