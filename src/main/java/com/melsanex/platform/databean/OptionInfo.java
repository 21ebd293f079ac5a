package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.service.InstrumentInfo;

import java.text.DecimalFormat;

/**
 * <p>An option read from its symbol: the underlying, the expiry (midnight of the expiry day,
 * exchange time), call or put, and the strike</p>
 * As an InstrumentInfo it also carries the code, name, exchange and description a service lists
 * the option with.
 */
public class OptionInfo extends InstrumentInfo
{
  public String underlying;
  public long expires;
  public Enums$OptionType putCall;
  public double strikePrice;

  public OptionInfo() { }

  public OptionInfo(String underlying, long expires, Enums$OptionType putCall, double strikePrice) {
    this.underlying = underlying;
    this.expires = expires;
    this.putCall = putCall;
    this.strikePrice = strikePrice;
  }

  /** The connection that lists the option, or null */
  public ConnectionID getConnectionID() { return connectionID; }
  public void setConnectionID(ConnectionID id) { connectionID = id; }

  /** The option in the OCC form, for example "AAPL 240119C150" */
  @Override
  public String toString() {
    return CommonUtil.str(underlying) + " " + CommonUtil.formatDate(expires, "yyMMdd", CommonUtil.TIME_ZONE)
      + (putCall == Enums$OptionType.PUT ? "P" : "C") + new DecimalFormat("0.###").format(strikePrice);
  }

  private ConnectionID connectionID;
}
