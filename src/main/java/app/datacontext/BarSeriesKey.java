/*
 * Pairs a bar input selection with an instrument; both private fields are set only by the
 * constructor and are read back through getters, with no setters.
 */
package app.datacontext;

import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;

public class BarSeriesKey {

    public BarSeriesKey(Enums.BarInput barInput, Instrument instrument) {
        this.barInput = barInput;
        this.instrument = instrument;
    }

    public Instrument getInstrument() {
        return instrument;
    }

    public Enums.BarInput getBarInput() {
        return barInput;
    }

    private Enums.BarInput barInput;
    private Instrument instrument;
}
