/*
 * Records one contract roll: when it happens, the price difference and ratio between the
 * contracts, and the contract rolled to. A roll is built from stored JSON, from contract settings
 * or directly from an instrument. getInstrument resolves the instrument from the settings on first
 * use and caches it. getNVPs and fromJSON use the same four keys, so a serialized roll can be read
 * back, while the instrument itself is never stored and is resolved again after loading.
 */
package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.common.util.Callback2;

import java.util.List;

import org.json.JSONObject;

public class RollDate  implements Callback2 {
  private long date;
  private float diff, ratio;
  private InstrumentSettings contract;
  private MWInstrument instrument;

  RollDate(JSONObject obj) {
    this.fromJSON(obj);
  }
  
  RollDate(InstrumentSettings contract, long date, float diff, float ratio) {
    this.date = date;
    this.contract = contract;
    this.diff = diff;
    this.ratio = ratio;
  }
  
  public long getDate() {
    return date;
  }
  
  public float getDiff() {
    return diff;
  }
  
  public float getRatio() {
    return ratio;
  }
  
  /** The contract rolled to, as an instrument. */
  public MWInstrument getContract() {
    return getInstrument();
  }

  /** The contract rolled to, as its settings. */
  public InstrumentSettings getContractSettings() {
    return contract;
  }

  /** When the roll takes place. */
  public long getRollTime() {
    return date;
  }

  /** The price difference of the contracts at the roll, which back-adjusts the older prices. */
  public float getOffset() {
    return diff;
  }
  
  RollDate(MWInstrument instrument, long date, float diff, float ratio) {
    this.date = date;
    this.instrument = instrument;
    this.diff = diff;
    this.ratio = ratio;
  }

  public MWInstrument getInstrument() {
    // A cached or directly supplied instrument wins; otherwise contract must be set.
    if (instrument != null) return instrument;
    Enums$ServiceType st = contract.getServiceType();
    // A missing service type falls back to a fixed default.
    if (st == null) st = Enums$ServiceType.CQG;
    // A registered instrument is reused, and only when lookup finds none is one resolved from the
    // settings; a null result is not kept, so the next call tries again.
    MWInstrument inst = MWInstrument.get(contract.getSymbol(), st);
    if (inst != null) {
      instrument = inst;
    }
    else {
      instrument = contract.resolveInstrument(st);
    }
    return instrument;
  }
  
  // Callback2 implementation
  @Override
  public List getNVPs() {
    return CommonUtil.list(
        nvp("date", date),
        nvp("diff", diff),
        nvp("ratio", ratio),
        nvp("contract", contract)
    );
  }
  
  @Override
  public void fromJSON(JSONObject obj) {
    date = obj.getLong("date");
    diff = obj.getFloat("diff");
    ratio = obj.getFloat("ratio");
    contract = new InstrumentSettings(obj.obj("contract"));
  }
  
  @Override
  public String toString() {
    long expiry;
    MWInstrument inst = this.getInstrument();
    // The contract's own expiration is shown only when no instrument resolves.
    if (inst == null) expiry = this.contract.getExpirationTime();
    else expiry = inst.getExpiryTime();
    
    return "RollDate: "+contract.getSymbol()+" expires: "+CommonUtil.formatDate(expiry)+" roll: "+CommonUtil.formatDate(date)+" diff: "+diff+" ratio: "+ratio;
  }
}
