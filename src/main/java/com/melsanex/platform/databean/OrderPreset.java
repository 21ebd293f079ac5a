package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderExpiry;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.Enums$TIF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>The order defaults of an instrument (or of a kind of instrument): order type, time in force,
 * quantity and its steps, the quick quantities, and the offsets (in ticks) of limit, stop and
 * trailing orders</p>
 * The presets are held by OrderPresets.
 */
public class OrderPreset implements Callback2
{
  public OrderPreset(MWInstrument instrument) {
    this(instrument, instrument == null ? null : instrument.getType());
  }

  public OrderPreset(MWInstrument instrument, Enums$InstrumentType type) {
    this.instrument = instrument;
    this.instrumentType = type;
    if (type == Enums$InstrumentType.CASH) limitOffset = offset = 100;
  }

  public OrderPreset(JSONObject json) { fromJSON(json); }

  public MWInstrument getInstrument() { return instrument; }
  public Enums$InstrumentType getInstrumentType() { return instrumentType; }
  public Enums$OrderType getOrderType() { return orderType; }
  public void setOrderType(Enums$OrderType t) { orderType = t; }
  public Enums$TIF getTif() { return tif; }
  public void setTif(Enums$TIF t) { tif = t; }
  public Enums$OrderExpiry getOrderExpiry() { return orderExpiry; }
  public void setOrderExpiry(Enums$OrderExpiry e) { orderExpiry = e; }
  public boolean isTriggerOTH() { return triggerOTH; }
  public void setTriggerOTH(boolean b) { triggerOTH = b; }
  public float getQuantity() { return (float)quantity; }
  public void setQuantity(double q) { quantity = q; }
  public float getQuantityInc() { return (float)quantityInc; }
  public void setQuantityInc(double q) { quantityInc = q; }
  /** The smallest quantity: one step */
  public float getMinQuantity() { return (float)quantityInc; }
  public int getStopOffset() { return stopOffset; }
  public void setStopOffset(int o) { stopOffset = o; }
  public int getTrailOffset() { return trailOffset; }
  public void setTrailOffset(int o) { trailOffset = o; }
  public int getLimitOffset() { return limitOffset; }
  public void setLimitOffset(int o) { limitOffset = o; }
  public int getOffset() { return offset; }
  public void setOffset(int o) { offset = o; }
  public String getTradeRoute() { return tradeRoute; }
  public void setTradeRoute(String r) { tradeRoute = r; }
  public Enums$ServiceType getServiceType() { return serviceType; }
  public void setServiceType(Enums$ServiceType t) { serviceType = t; }

  /** The quantities offered as quick choices */
  public List<Float> getQuantities() { return new ArrayList<>(quantities); }
  public void setQuantities(List<Float> q) { quantities = q == null ? new ArrayList<>() : new ArrayList<>(q); }

  @Override
  public List getNVPs() {
    return CommonUtil.asList(nvp("instr", instrument == null ? null : instrument.getKey()), nvp("instrType", instrumentType == null ? null : instrumentType.name()),
        nvp("orderType", orderType == null ? null : orderType.name()), nvp("tif", tif == null ? null : tif.name()),
        nvp("expiry", orderExpiry == null ? null : orderExpiry.name()), nvp("triggerOTH", triggerOTH), nvp("qty", quantity), nvp("qtyInc", quantityInc),
        nvp("stopOffset", stopOffset), nvp("trailOffset", trailOffset), nvp("limitOffset", limitOffset), nvp("offset", offset),
        nvp("tradeRoute", tradeRoute), nvp("service", serviceType == null ? null : serviceType.name()), nvp("quantities", quantities));
  }

  @Override
  public void fromJSON(JSONObject json) {
    if (json.has("instr")) instrument = MWInstrument.byKey(json.str("instr"));
    if (json.has("instrType")) instrumentType = Enums$InstrumentType.valueOf(json.str("instrType"));
    if (json.has("orderType")) orderType = Enums$OrderType.valueOf(json.str("orderType"));
    if (json.has("tif")) tif = Enums$TIF.valueOf(json.str("tif"));
    if (json.has("expiry")) orderExpiry = Enums$OrderExpiry.valueOf(json.str("expiry"));
    triggerOTH = json.is("triggerOTH", false);
    quantity = json.getDouble("qty", quantity);
    quantityInc = json.getDouble("qtyInc", quantityInc);
    stopOffset = json.getInt("stopOffset", stopOffset);
    trailOffset = json.getInt("trailOffset", trailOffset);
    limitOffset = json.getInt("limitOffset", limitOffset);
    offset = json.getInt("offset", offset);
    tradeRoute = json.str("tradeRoute");
    if (json.has("service")) serviceType = Enums$ServiceType.read(json.str("service"));
    quantities = new ArrayList<>();
    if (json.has("quantities")) for (Object o : json.getList("quantities")) quantities.add(((Number)o).floatValue());
  }

  private MWInstrument instrument;
  private Enums$InstrumentType instrumentType;
  private Enums$OrderType orderType;
  private Enums$TIF tif;
  private Enums$OrderExpiry orderExpiry;
  private boolean triggerOTH;
  private double quantity = 1, quantityInc = 1;
  private int stopOffset = 10, trailOffset = 10, limitOffset = 10, offset = 10;
  private String tradeRoute;
  private Enums$ServiceType serviceType;
  private List<Float> quantities = new ArrayList<>();
}
