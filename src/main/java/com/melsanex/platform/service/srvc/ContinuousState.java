package com.melsanex.platform.service.srvc;

import java.util.Collections;
import java.util.List;

/**
 * The ticks (time and sales) a delegate loaded, or the error that stopped the load.
 */
public class ContinuousState extends ServiceResult {
  private final List ticks;

  public ContinuousState(List ticks) {
    this.ticks = ticks;
  }

  public ContinuousState(String error) {
    this("E_GET_TICK_DATA", error);
  }

  public ContinuousState(String code, String error) {
    super(code, error);
    this.ticks = Collections.EMPTY_LIST;
  }

  public List getTicks() { return ticks; }
}
