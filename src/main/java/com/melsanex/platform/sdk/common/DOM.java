package com.melsanex.platform.sdk.common;

import java.util.List;

/** The depth of market (order book) of an instrument. */
public interface DOM
{
  Instrument getInstrument();
  /** @return the ask rows (DOMRow), best price first */
  List getAskRows();
  /** @return the bid rows (DOMRow), best price first */
  List getBidRows();
}
