package brivato;

import app.bars2.TickData;
import app.bars2.TickFactory;
import com.brivato.event.market.Side;
import com.brivato.event.market.TimeAndSale;
import com.brivato.event.market.TimeAndSaleDelegate;
import com.devexperts.qd.QDContract;
import com.devexperts.qd.ng.RecordCursor;
import com.devexperts.qd.qtp.MessageConsumer;
import com.melsanex.platform.databean.MWInstrument;

import java.util.List;

/**
 * Turns the TimeAndSale records of a history reply into ticks of the instrument: valid, regular
 * sales only (see BrivaToService.isRegularSale), at the instrument's price increments, marked as
 * ask ticks when the buyer was the aggressor.
 */
class TimeAndSaleParserHandler implements MessageConsumer {
  final BrivaToService service;
  final TimeAndSaleDelegate delegate;
  final MWInstrument instrument;
  final List ticks;

  TimeAndSaleParserHandler(BrivaToService service, TimeAndSaleDelegate delegate, MWInstrument instrument, List ticks) {
    this.service = service;
    this.delegate = delegate;
    this.instrument = instrument;
    this.ticks = ticks;
  }

  @Override
  public void processData(QDContract contract, RecordCursor cursor) {
    TimeAndSale ts = delegate.createEvent(cursor);
    if (ts == null || !ts.isValidTick() || !service.isRegularSale(ts)) return;
    TickData tick = TickFactory.create(instrument.round((float) ts.getPrice()), (float) ts.getSizeAsDouble(), ts.getTime(),
        ts.getAggressorSide() == Side.BUY);
    ticks.add(tick);
  }
}
