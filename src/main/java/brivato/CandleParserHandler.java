package brivato;

import app.bars2.OhlcBar;
import com.brivato.event.candle.Candle;
import com.brivato.event.candle.CandleDelegate;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import com.devexperts.qd.qtp.MessageConsumer;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.List;

/**
 * Turns the Candle records of a history reply into bars of the requested size, at the instrument's
 * price increments. Candles without prices (no trades in the period) are left out.
 */
class CandleParserHandler implements MessageConsumer {
  final BrivaToService service;
  final CandleDelegate delegate;
  final BarSize barSize;
  final MWInstrument instrument;
  final List bars;

  CandleParserHandler(BrivaToService service, CandleDelegate delegate, BarSize barSize, MWInstrument instrument, List bars) {
    this.service = service;
    this.delegate = delegate;
    this.barSize = barSize;
    this.instrument = instrument;
    this.bars = bars;
  }

  @Override
  public void processData(QDContract contract, RecordCursor cursor) {
    Candle c = delegate.createEvent(cursor);
    if (c == null || Double.isNaN(c.getOpen()) || Double.isNaN(c.getClose())) return;
    bars.add(new OhlcBar(barSize, c.getTime(), instrument.round((float) c.getHigh()), instrument.round((float) c.getLow()),
        instrument.round((float) c.getOpen()), instrument.round((float) c.getClose()), (float) c.getVolumeAsDouble()));
  }
}
