package com.melsanex.platform.service.srvc;

import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.PriceRounder;

/**
 * The instruments a service lists itself (its definition's default instruments) as rounders:
 * symbol, description, exchange, currency and tick size, for finding a symbol without asking the
 * server.
 */
public class SymbolData {
  private final List<PriceRounder> rounders = new ArrayList<>();

  public SymbolData(ServiceDefinition def) {
    if (def == null) return;
    for (Object o : def.getDefaultInstruments()) {
      MWInstrument i = (MWInstrument) o;
      PriceRounder r = new PriceRounder(i.getType(), i.getSymbol(), i.getUnderlying(), i.getCurrency(), i.getExchange(), i.getDescription());
      r.setTickSize(i.getMinTick());
      rounders.add(r);
    }
  }

  public Collection<PriceRounder> getRounders() { return new ArrayList<>(rounders); }
}
