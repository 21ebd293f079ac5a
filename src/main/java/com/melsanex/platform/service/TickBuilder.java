package com.melsanex.platform.service;

import app.bars2.TickData;
import app.bars2.TickFactory;

/**
 * The columns of one tick record as they are read; build makes the tick of the columns the file
 * has. Columns a file does not have keep the value of the previous record.
 */
class TickBuilder {
  long time;
  float price;
  /** The volume of the trade (size in the files that name it so). */
  float size, volume;
  boolean askTick;
  float bid, ask, bidPrice, askPrice;
  float bidSize, askSize;
  long exchOrderId, aggExchOrderId;
  String exchange, conditions;

  /**
   * The tick of the record: a trade, a quote, or a trade with the quote, with its side, order ids,
   * exchange and conditions when the file has them. A record without a price takes the previous
   * tick's price.
   */
  TickData build(TickData prev, boolean hasPrice, boolean hasVolume, boolean hasQuote, boolean hasSize,
                 boolean hasOrderId, boolean hasExchange, boolean hasAskTick, boolean hasConditions) {
    float b = bidPrice != 0 ? bidPrice : bid;
    float a = askPrice != 0 ? askPrice : ask;
    float p = hasPrice ? price : prev != null ? prev.getPrice() : 0;
    float vol = hasVolume ? (volume != 0 ? volume : size) : 0;
    TickData td;
    if (hasQuote && hasPrice) {
      td = hasSize ? TickFactory.createFullQuoteTick(p, vol, b, bidSize, a, askSize, time)
                   : TickFactory.createExtendedQuoteTick(p, vol, b, 0, a, 0, time);
    }
    else if (hasQuote) {
      td = TickFactory.createQuoteTick(b, hasSize ? bidSize : 0, a, hasSize ? askSize : 0, time);
    }
    else {
      td = TickFactory.createTick(p, vol, time);
    }
    if (hasAskTick) td.setAskTick(askTick);
    if (hasOrderId) {
      td.setExchOrderId(exchOrderId);
      td.setAggExchOrderId(aggExchOrderId);
    }
    if (hasExchange) td.setExchange(exchange);
    if (hasConditions) td.setConditions(conditions);
    return td;
  }
}
