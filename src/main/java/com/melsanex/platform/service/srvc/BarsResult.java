package com.melsanex.platform.service.srvc;

import java.util.Collections;
import java.util.List;

/**
 * The bars a delegate loaded, or the error that stopped the load.
 */
public class BarsResult extends ServiceResult {
  private final List bars;

  public BarsResult(List bars) {
    this.bars = bars;
  }

  public BarsResult(String error) {
    this("E_GET_HISTORICAL_DATA", error);
  }

  public BarsResult(String code, String error) {
    super(code, error);
    this.bars = Collections.EMPTY_LIST;
  }

  public List getBars() { return bars; }
}
