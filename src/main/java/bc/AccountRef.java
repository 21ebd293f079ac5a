package bc;

import com.melsanex.platform.databean.MWInstrument;

/**
 * Ticker values of an instrument that a broker delegate reports besides its quotes: the 52 week
 * high and low. A value of 0 was not reported.
 */
public class AccountRef {
  private final MWInstrument instrument;
  private float high52Week, low52Week;

  public AccountRef(MWInstrument instrument) {
    this.instrument = instrument;
  }

  public MWInstrument getInstrument() { return instrument; }
  public float getHigh52Week() { return high52Week; }
  public void setHigh52Week(float v) { high52Week = v; }
  public float getLow52Week() { return low52Week; }
  public void setLow52Week(float v) { low52Week = v; }

  @Override
  public String toString() { return "AccountRef " + instrument + " 52w " + low52Week + " - " + high52Week; }
}
