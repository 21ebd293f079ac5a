package swings;

import app.swing.DataContext2;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Enums.BarData;

import java.util.List;

/**
 * A window of bars (start to end index of the bar list) in which the harmonic tools look for
 * swings and extremes; a DataContext2 over the chart's bars.
 */
public class BarWindow extends DataContext2 {
  public BarWindow(MWInstrument instrument, List bars, int startIndex, int endIndex, BarData barData, Enums$BarType barType) {
    super(instrument, bars, startIndex, endIndex, barData, barType);
  }

  /** The part of the parent window from startIndex to endIndex */
  public BarWindow(DataContext2 parent, int startIndex, int endIndex) {
    super(parent, startIndex, endIndex);
  }
}
