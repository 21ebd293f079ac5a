package com.melsanex.platform.service;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$TIF;

/**
 * The order defaults of a kind of instrument (no symbol) or of one symbol, as a broker proposes
 * them.
 */
public class InstrumentDefaults extends DefaultOrderSetting {
  public InstrumentDefaults(Enums$InstrumentType type, String symbol, Enums$TIF tif, float quantity, float quantityStep, float maxQuantity, boolean usePips) {
    super(type, symbol, tif, quantity, quantityStep, maxQuantity, usePips);
  }
}
