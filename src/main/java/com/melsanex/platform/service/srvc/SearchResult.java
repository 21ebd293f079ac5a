package com.melsanex.platform.service.srvc;

import java.util.Collections;
import java.util.List;

/**
 * The instruments a delegate's symbol search found, or the error that stopped the search.
 */
public class SearchResult extends ServiceResult {
  private final List instruments;

  public SearchResult(List instruments) {
    this.instruments = instruments;
  }

  public SearchResult(String code, String error) {
    super(code, error);
    this.instruments = Collections.EMPTY_LIST;
  }

  public List getInstruments() { return instruments; }
}
