package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.DOM;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.service.LorviTia;

import java.util.List;

/**
 * The order book of the ticker a cross ticker follows, seen through the cross ticker: the rows are
 * the book's own (the prices are the same), the instrument is the cross ticker.
 */
class CrossLorviTia implements DOM
{
  private final CrossTicker ticker;
  private final LorviTia book;

  CrossLorviTia(CrossTicker ticker, LorviTia book)
  {
    this.ticker = ticker;
    this.book = book;
  }

  @Override
  public Instrument getInstrument() { return ticker; }

  @Override
  public List getAskRows() { return book.getAskRows(); }

  @Override
  public List getBidRows() { return book.getBidRows(); }
}
