package app.chart;

import javafx.beans.property.BooleanProperty;
import javafx.beans.value.ObservableValue;

/**
 * What a news panel follows: the instrument whose news it lists and whether it is shown (its
 * close button clears that).
 */
public interface RequestTracker
{
  /** Shown while true; the panel's close button sets it to false. */
  BooleanProperty getNewsVisibleProperty();

  /** The instrument whose news is listed. */
  ObservableValue getInstrument();
}
