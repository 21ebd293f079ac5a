package com.melsanex.platform.service;

import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$TIF;

/**
 * The order defaults a service proposes for one symbol: time in force, the default quantity, the
 * step the quantity moves by, the largest quantity and whether offsets are entered in pips.
 */
public class DefaultOrderSetting {
  private final Enums$InstrumentType type;
  private final String symbol;
  private final Enums$TIF tif;
  private final float quantity, quantityStep, maxQuantity;
  private final boolean usePips;

  public DefaultOrderSetting(Enums$InstrumentType type, String symbol, Enums$TIF tif, float quantity, float quantityStep, float maxQuantity, boolean usePips) {
    this.type = type;
    this.symbol = symbol;
    this.tif = tif;
    this.quantity = quantity;
    this.quantityStep = quantityStep;
    this.maxQuantity = maxQuantity;
    this.usePips = usePips;
  }

  public Enums$InstrumentType getType() { return type; }
  public String getSymbol() { return symbol; }
  public Enums$TIF getTif() { return tif; }
  public float getQuantity() { return quantity; }
  public float getQuantityStep() { return quantityStep; }
  public float getMaxQuantity() { return maxQuantity; }
  public boolean isUsePips() { return usePips; }
}
