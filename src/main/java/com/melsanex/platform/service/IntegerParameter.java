package com.melsanex.platform.service;

import app.bars2.Bar2;
import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

/**
 * The columns of one bar record as they are read; toBar makes the bar of the columns the file
 * declares. The row is reused for every record.
 */
class IntegerParameter {
  long time;
  float open, high, low, close;
  float bidOpen, bidHigh, bidLow, bidClose;
  float askOpen, askHigh, askLow, askClose;
  float volume;
  int ticks;
  float vwap, settlement;
  float volumeBid, volumeOffer;
  float openInterest;
  int tradesBid, tradesOffer;

  /**
   * The bar of the record. Bid and ask columns make a candle; otherwise the bar has the price
   * columns and the volume, trade and settlement columns the file has. Without price columns the
   * bar opens, and without a high or low stays, at the previous bar's close.
   */
  BaseBar toBar(BaseBar lastBar, MWInstrument instrument, BarSize size, boolean doOhlc, boolean doVolume, boolean doBidAsk,
                boolean doTicks, boolean doVolBid, boolean doVwap, boolean doSettlement, boolean doVolOffer, boolean doOpenInt,
                boolean doTradesBid, boolean doTradesOffer) {
    float vol = doVolume ? volume : 0;
    if (doBidAsk) {
      return new Candle(size, time, bidHigh, bidLow, bidOpen, bidClose, askHigh, askLow, askOpen, askClose, vol, instrument);
    }
    float o = open, h = high, l = low, c = close;
    if (!doOhlc) {
      float prev = lastBar == null ? close : lastBar.getClose();
      o = h = l = c = prev;
    }
    boolean extended = doTicks || doVwap || doSettlement || doVolBid || doVolOffer || doOpenInt || doTradesBid || doTradesOffer;
    if (!extended) return new OhlcBar(size, time, h, l, o, c, vol);
    return new Bar2(size, time, h, l, o, c, vol,
        doOpenInt ? (int) openInterest : 0,
        doTicks ? ticks : 0,
        doVwap ? vwap : 0f,
        doSettlement ? settlement : 0f,
        doVolBid ? volumeBid : 0f,
        doVolOffer ? volumeOffer : 0f,
        doTradesBid ? tradesBid : 0,
        doTradesOffer ? tradesOffer : 0);
  }
}
