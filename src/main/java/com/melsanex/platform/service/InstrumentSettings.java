/*
 * Stores a contract's fields in the Settings key-value store under short keys and resolves the
 * matching MWInstrument for a service type. For service types where isIB is true, the base symbol,
 * exchange and currency are rewritten through a fixed symbol map and IBSymbolMapper.
 * resolveInstrument caches its result in instrument only when the source type matches this
 * contract's own service type, and getInstrument returns that cache before resolving.
 */
package com.melsanex.platform.service;

import trading.IBSymbolMapper;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$FuturesCategory;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.ConnectionID;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.TradingHours;

import java.util.Date;

import org.json.JSONObject;

public class InstrumentSettings extends Settings
{
  /**
   * A single definition shared by all instances and returned by getDefinition.
   */
  private static Settings.Definition def = new BarListener();
  private MWInstrument instrument;

  public InstrumentSettings(JSONObject json)
  {
    super();
    fromJSON(json);
  }
  
  InstrumentSettings(Enums$ServiceType stype, String bsym, String letter, String sym, String exch, Date exp, String tt, double mt, double pv, double dm, Enums$FuturesCategory cat)
  {
    // A base symbol starting with a slash goes through CommonUtil.strip with '/' before it is
    // stored and used for the trading hours key.
    if (bsym.startsWith("/")) bsym = CommonUtil.strip(bsym, '/');
    set("bs", bsym);
    set("letter", letter);
    set("sym", sym);
    set("exch", exch);
    setServiceType(stype);
    
    // Set expiration to the end of the day
    TradingHours th = TradingHours.get(SymbolUtil.getTradingHoursKey(bsym, stype));
    // Without known trading hours or a date, exp is stored as given, possibly null.
    if (th != null && exp != null)
    {
      long v = th.getEndOfDay(exp.getTime(), true);
      exp = new Date(v);
    }
    set("exp", exp);
    set("t", tt);
    set("mt", mt);
    set("pv", pv);
    set("dmult", dm);
    set("cur", "USD");
    set("cat", cat);
  }

  public String getBaseSymbol()
  {
    return getBaseSymbolFor(getServiceType());    
  }
  
  public void setBaseSymbol(String sym)
  {
    set("bs", sym);
  }
  
  public String getBaseSymbolFor(Enums$ServiceType stype)
  {
    String bsym = (String)get("bs");
    // Without a stored base symbol, the first part returned by SymbolUtil.splitSymbol for the
    // symbol is used.
    if (CommonUtil.isNullOrEmpty(bsym))
    {
      String[] tmp = SymbolUtil.splitSymbol(getSymbol());
      if (tmp == null || tmp.length < 1) return null;
      bsym = tmp[0];
    }
    if (CommonUtil.isNullOrEmpty(bsym)) return null;
    // Only for isIB service types are these seven base symbols replaced by currency codes, e.g. 6E
    // becomes EUR; any other symbol is returned as is.
    if (stype != null && stype.isIB())
    {
      switch (bsym) {
        case "6E":
          bsym = "EUR";
        break;
        case "6J":
          bsym = "JPY";
        break;
        case "6B":
          bsym = "GBP";
        break;
        case "6C":  
          bsym = "CAD";
        break;
        case "6N":  
          bsym = "NZD";
        break;
        case "6A":
          bsym = "AUD";
        break;
        case "6S":  
          bsym = "CHF";
        break;
      }
      return bsym;
    }
    else
    {
      return bsym;
    }
  }
  
  public String getSymbol()
  {
    return (String)get("sym");
  }

  public void setSymbol(String sym)
  {
    set("sym", sym);
  }
  
  public Date getExpiration()
  {
    return (Date)get("exp");
  }
  
  public long getExpirationTime()
  {
    return (getExpiration() == null ? 0 : getExpiration().getTime());
  }
  
  public boolean isExpired()
  {
    Date d = getExpiration();
    // A missing expiration never counts as expired.
    return (d == null ? false : (ServiceManager.getCurrentTime() > d.getTime()));
  }
  
  public String getExchange()
  {
    return getExchangeFor(getServiceType());
  }
  
  public String getTradingType()
  {
    return (String)get("t");
  }
  
  public double getMinTick()
  {
    // mt must be present, since a missing value fails on unboxing.
    return (Double)get("mt");
  }
  
  public double getDailyMultiplier()
  {
    return (Double)get("dmult");
  }
  
  public void setPointValue(double f)
  {
    set("pv", f);
  }
  
  public double getPointValue()
  {
    return (Double)get("pv");
  }
  
  public String getCurrency()
  {
    String ccy = (String)get("cur");
    Enums$ServiceType stype = getServiceType();
    if (stype != null && stype.isIB())
    {
      // IB currency is derived from the base symbol and the stored currency
      String bsym = CommonUtil.nullToEmpty(getBaseSymbol()).toUpperCase();
      ccy = CommonUtil.nullToEmpty(ccy).toUpperCase();
      return IBSymbolMapper.getCurrency(bsym, ccy);
    }
    return ccy;
  }
  
  public void setCurrency(String ccy)
  {
    set("cur", ccy);
  }
  
  public String getLetter()
  {
    return (String)get("letter");
  }
  
  public void setLetter(String letter)
  {
    set("letter", letter);
  }

  public Enums$ServiceType getServiceType()
  {
    return (Enums$ServiceType)get("srvc");
  }

  public void setServiceType(Enums$ServiceType stype)
  {
    set("srvc", stype);
  }
  
  public Enums$FuturesCategory getFuturesCategory()
  {
    return (Enums$FuturesCategory)get("cat");
  }
  
  public MWInstrument getInstrument()
  {
    if (instrument != null) return instrument;
    return resolveInstrument(getServiceType());
  }
  
  public String getExchangeFor(Enums$ServiceType stype)
  {
    String exch = (String)get("exch");
    if (stype != null && stype.isIB())
    {
      // IB exchange is derived from the base symbol and the stored exchange
      String bsym = CommonUtil.nullToEmpty(getBaseSymbol()).toUpperCase();
      exch = CommonUtil.nullToEmpty(exch).toUpperCase();
      return IBSymbolMapper.getExchange(bsym, exch);
    }
    else
    {
      return exch;
    }
  }
  
  public MWInstrument resolveInstrument(Enums$ServiceType stype)
  {
    // A cached instrument is reused only when its source type equals the requested one.
    if (instrument != null && instrument.getSourceType() == stype) return instrument;
    // An instrument already registered for the symbol, exchange and service wins over building a
    // new one.
    MWInstrument inst = MWInstrument.get(getSymbol(), getExchange(), stype);
    if (inst != null)
    {
      instrument = inst;
      return instrument;
    }
    
    inst = new MWInstrument(this);
    inst.getTradingHours();
    try
    {
      // A null service type returns the new instrument without a source, and the finally block
      // still runs.
      if (stype == null) return inst;
      
      if (stype.isIB())
      {
        String exch = inst.getExchange();
        exch = CommonUtil.nullToEmpty(exch).toUpperCase();
        String bsym = inst.getBaseSymbol();
        bsym = CommonUtil.nullToEmpty(bsym).toUpperCase();
        String ccy = inst.getCurrency();
        ccy = CommonUtil.nullToEmpty(ccy).toUpperCase();
        inst.setExchange(IBSymbolMapper.getExchange(bsym, exch));
        // The currency is mapped only when one is set, while the exchange is always mapped.
        if (!CommonUtil.isNullOrEmpty(ccy))
        {
          ccy = IBSymbolMapper.getCurrency(bsym, ccy);
          inst.setCurrency(ccy);
        }
        inst.setUseContinuousData(false);
      }
      
      // Every compatible service instance sets the source in turn, so the last one in
      // getServiceInstances order wins.
      for(ServiceInstance srvc : ServiceManager.getServiceInstances())
      {
        if (srvc.getServiceGroup().getType().isCompatible(stype)) 
        {
          inst.setSource(srvc.getServiceInfo().getConnectionID());
        }
      }
      if (inst.isSourceEmpty())
      {
        // Fall back to a generic connection id for the service type
        inst.setSource(ConnectionID.get("__" + stype + "__", "__" + stype + "__", stype));
      }
    }
    finally
    {
      // Runs even on early return or an exception, and caches the new instrument only for this
      // contract's own service type.
      if (inst.getSourceType() == getServiceType())
      {
        instrument = inst;
      }
    }
    return inst;
  }
  
  public String toString()
  {
    return getBaseSymbol() + " " + getSymbol() + " " + getExchange() + " " + CommonUtil.formatDate(getExpiration().getTime(), "MM/dd/yyyy", CommonUtil.DEFAULT_TIME_ZONE) + " " + getTradingType() + " min tick: " + getMinTick() + " point value: " + getPointValue();
  }
  
  protected Settings.Definition getDefinition()
  {
    return def;
  }
  

  /** The expiration time in milliseconds, or 0 without one. */
  public long getExpiryTime()
  {
    Date d = getExpiration();
    return d == null ? 0 : d.getTime();
  }

  /** The instrument of this contract for the service (created and registered when new). */
  public MWInstrument createInstrument(Enums$ServiceType stype)
  {
    return resolveInstrument(stype);
  }

  /** A contract left out of the symbol lists. */
  public boolean isExcluded()
  {
    return CommonUtil.toBoolean(get("excl"));
  }
}
