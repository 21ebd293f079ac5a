/*
 * Holds one named set of order-execution parameters as an observable bean: risk percent,
 * commission, size and stop limits, auto-cancel rules and margin sizing. Each setter fires a
 * property change under the same id that getProperty and format accept, while fromJSON assigns
 * fields directly and fires no events. toJSON and fromJSON use matching keys, two of which differ
 * from the property ids: the std-dev is stored as "stdDev" and the auto-cancel time as
 * "autoCancelMinutes". findByName searches a static registry shared by every instance, which is
 * how AlgoSettings turns stored names back into algos.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;
import com.melsanex.platform.databean.orderflow.OFAEnums.StopVariable;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.json.JSONObject;

public class ExecAlgo extends ObservableBean
{
  public ExecAlgo()
  {
  }

  /**
   * fromJSON reads from in without a null check, so a null argument throws NullPointerException.
   */
  public ExecAlgo(JSONObject in)
  {
    fromJSON(in);
  }

  /**
   * Maps each property id to its getter, boxing primitives. An unknown id returns null, and a null
   * id throws NullPointerException from the string switch.
   */
  @Override
  public Object getProperty(String id)
  {
    switch (id)
    {
      case "name": return getName();
      case "riskPercent": return getRiskPercent();
      case "commission": return getCommission();
      case "sizeOff": return getSizeOff();
      case "sizeOffStdDev": return getSizeOffStdDev();
      case "offsetTicks": return getOffsetTicks();
      case "minOrderSize": return getMinOrderSize();
      case "maxOrderSize": return getMaxOrderSize();
      case "minStopTicks": return getMinStopTicks();
      case "maxStopTicks": return getMaxStopTicks();
      case "autoCancelMinutesEnabled": return isAutoCancelMinutesEnabled();
      case "autoCancelBarsEnabled": return isAutoCancelBarsEnabled();
      case "includeOpenRisk": return isIncludeOpenRisk();
      case "minSizeEnabled": return isMinSizeEnabled(); 
      case "maxSizeEnabled": return isMaxSizeEnabled(); 
      case "maxStopEnabled": return isMaxStopEnabled(); 
      case "autoCancelTime": return getAutoCancelTime();
      case "autoCancelBars": return getAutoCancelBars();
      case "mitOrder": return isMitOrder();
      case "sizeOffMargin": return isSizeOffMargin();
      case "sizeMargin": return getSizeMargin();
    }
    return null;
  }

  /**
   * Gets the value through getProperty, then picks a formatter by id. Risk percent becomes a
   * percentage with two places, and commission and size margin become currency with two places.
   * The enable, MIT, open-risk and margin-sizing flags become "Y" or "N". Any other id, including
   * an unknown one with its null value, goes to formatValue.
   */
  @Override
  public String format(String id)
  {
    Object val = getProperty(id);
    switch (id)
    {
      case "riskPercent": return CommonUtil.formatPercent(CommonUtil.toDouble(val), 2);
      case "commission": return CommonUtil.formatCurrency(CommonUtil.toDouble(val), 2);
      case "sizeMargin": return CommonUtil.formatCurrency(CommonUtil.toDouble(val), 2);
      case "minSizeEnabled": 
      case "maxSizeEnabled": 
      case "maxStopEnabled": 
      case "autoCancelMinutesEnabled": 
      case "autoCancelBarsEnabled": 
      case "mitOrder":
      case "includeOpenRisk": 
      case "sizeOffMargin":
        return CommonUtil.toBoolean(val) ? "Y" : "N";
      default: return CommonUtil.formatValue(val);

    }
  }

  public String getName()
  {
    return _name;
  }

  /**
   * Each setter in this class saves the old value before assigning, so the change event carries
   * both old and new values to listeners.
   */
  public void setName(String name)
  {
    String oldVal = _name;
    _name = name;
    firePropertyChange("name", oldVal, _name);
  }

  public double getRiskPercent()
  {
    return _riskPercent;
  }

  public void setRiskPercent(double riskPercent)
  {
    double oldVal = _riskPercent;
    _riskPercent = riskPercent;
    firePropertyChange("riskPercent", oldVal, _riskPercent);
  }

  public double getCommission()
  {
    return _commission;
  }

  public void setCommission(double commission)
  {
    double oldVal = _commission;
    _commission = commission;
    firePropertyChange("commission", oldVal, _commission);
  }

  /**
   * May be null: a fresh bean has none, and fromJSON leaves it untouched when the stored string is
   * empty.
   */
  public StopVariable getSizeOff()
  {
    return _sizeOff;
  }

  public void setSizeOff(StopVariable sizeOff)
  {
    StopVariable oldVal = _sizeOff;
    _sizeOff = sizeOff;
    firePropertyChange("sizeOff", oldVal, _sizeOff);
  }

  /**
   * Persisted under the JSON key "stdDev", not under its property id.
   */
  public int getSizeOffStdDev()
  {
    return _sizeOffStdDev;
  }

  public void setSizeOffStdDev(int sizeOffStdDev)
  {
    int oldVal = _sizeOffStdDev;
    _sizeOffStdDev = sizeOffStdDev;
    firePropertyChange("sizeOffStdDev", oldVal, _sizeOffStdDev);
  }

  public int getOffsetTicks()
  {
    return _offsetTicks;
  }

  public void setOffsetTicks(int offsetTicks)
  {
    int oldVal = _offsetTicks;
    _offsetTicks = offsetTicks;
    firePropertyChange("offsetTicks", oldVal, _offsetTicks);
  }

  public int getMinOrderSize()
  {
    return _minOrderSize;
  }

  public void setMinOrderSize(int minOrderSize)
  {
    int oldVal = _minOrderSize;
    _minOrderSize = minOrderSize;
    firePropertyChange("minOrderSize", oldVal, _minOrderSize);
  }

  public int getMaxOrderSize()
  {
    return _maxOrderSize;
  }

  public void setMaxOrderSize(int maxOrderSize)
  {
    int oldVal = _maxOrderSize;
    _maxOrderSize = maxOrderSize;
    firePropertyChange("maxOrderSize", oldVal, _maxOrderSize);
  }

  public int getMinStopTicks()
  {
    return _minStopTicks;
  }

  public void setMinStopTicks(int minStopTicks)
  {
    int oldVal = _minStopTicks;
    _minStopTicks = minStopTicks;
    firePropertyChange("minStopTicks", oldVal, _minStopTicks);
  }

  public int getMaxStopTicks()
  {
    return _maxStopTicks;
  }

  public void setMaxStopTicks(int maxStopTicks)
  {
    int oldVal = _maxStopTicks;
    _maxStopTicks = maxStopTicks;
    firePropertyChange("maxStopTicks", oldVal, _maxStopTicks);
  }

  public boolean isMaxStopEnabled()
  {
    return _maxStopEnabled;
  }

  public void setMaxStopEnabled(boolean maxStopEnabled)
  {
    boolean oldVal = _maxStopEnabled;
    _maxStopEnabled = maxStopEnabled;
    firePropertyChange("maxStopEnabled", oldVal, _maxStopEnabled);
  }


  public boolean isAutoCancelMinutesEnabled()
  {
    return _autoCancelMinutesEnabled;
  }

  public void setAutoCancelMinutesEnabled(boolean autoCancelMinutesEnabled)
  {
    boolean oldVal = _autoCancelMinutesEnabled;
    _autoCancelMinutesEnabled = autoCancelMinutesEnabled;
    firePropertyChange("autoCancelMinutesEnabled", oldVal, _autoCancelMinutesEnabled);
  }

  public boolean isAutoCancelBarsEnabled()
  {
    return _autoCancelBarsEnabled;
  }

  public void setAutoCancelBarsEnabled(boolean autoCancelBarsEnabled)
  {
    boolean oldVal = _autoCancelBarsEnabled;
    _autoCancelBarsEnabled = autoCancelBarsEnabled;
    firePropertyChange("autoCancelBarsEnabled", oldVal, _autoCancelBarsEnabled);
  }

  public boolean isIncludeOpenRisk()
  {
    return _includeOpenRisk;
  }

  public void setIncludeOpenRisk(boolean includeOpenRisk)
  {
    boolean oldVal = _includeOpenRisk;
    _includeOpenRisk = includeOpenRisk;
    firePropertyChange("includeOpenRisk", oldVal, _includeOpenRisk);
  }

  public boolean isMinSizeEnabled()
  {
    return _minSizeEnabled;
  }

  public void setMinSizeEnabled(boolean minSizeEnabled)
  {
    boolean oldVal = _minSizeEnabled;
    _minSizeEnabled = minSizeEnabled;
    firePropertyChange("minSizeEnabled", oldVal, _minSizeEnabled);
  }

  public boolean isMaxSizeEnabled()
  {
    return _maxSizeEnabled;
  }

  public void setMaxSizeEnabled(boolean maxSizeEnabled)
  {
    boolean oldVal = _maxSizeEnabled;
    _maxSizeEnabled = maxSizeEnabled;
    firePropertyChange("maxSizeEnabled", oldVal, _maxSizeEnabled);
  }

  /**
   * Persisted under the JSON key "autoCancelMinutes"; a fresh bean holds 300.
   */
  public int getAutoCancelTime()
  {
    return _autoCancelTime;
  }

  public void setAutoCancelTime(int autoCancelTime)
  {
    int oldVal = _autoCancelTime;
    _autoCancelTime = autoCancelTime;
    firePropertyChange("autoCancelTime", oldVal, _autoCancelTime);
  }


  public int getAutoCancelBars()
  {
    return _autoCancelBars;
  }

  public void setAutoCancelBars(int autoCancelBars)
  {
    int oldVal = _autoCancelBars;
    _autoCancelBars = autoCancelBars;
    firePropertyChange("autoCancelBars", oldVal, _autoCancelBars);
  }


  public boolean isMitOrder()
  {
    return _mitOrder;
  }

  public void setMitOrder(boolean mitOrder)
  {
    boolean oldVal = _mitOrder;
    _mitOrder = mitOrder;
    firePropertyChange("mitOrder", oldVal, _mitOrder);
  }

  public boolean isSizeOffMargin()
  {
    return _sizeOffMargin;
  }

  public void setSizeOffMargin(boolean sizeOffMargin)
  {
    boolean oldVal = _sizeOffMargin;
    _sizeOffMargin = sizeOffMargin;
    firePropertyChange("sizeOffMargin", oldVal, _sizeOffMargin);
  }

  public double getSizeMargin()
  {
    return _sizeMargin;
  }

  public void setSizeMargin(double sizeMargin)
  {
    double oldVal = _sizeMargin;
    _sizeMargin = sizeMargin;
    firePropertyChange("sizeMargin", oldVal, _sizeMargin);
  }

  /**
   * Returns the name, which is null until setName or fromJSON supplies one.
   */
  @Override
  public String toString()
  {
    return _name;
  }

  /**
   * Copies nothing itself: the copy is whatever ObservableBean.clone produces, cast back to
   * ExecAlgo.
   */
  @Override
  public ExecAlgo clone()
  {
    return (ExecAlgo)super.clone();
  }

  /**
   * Overwrites most fields from their keys, but three can survive a load. sizeOff stays when its
   * string is empty, sizeOffMargin falls back to false, and sizeMargin changes only when its key
   * is present. No change events fire, so bound listeners do not see a load.
   */
  @Override
  public void fromJSON(JSONObject obj)
  {
    _name = obj.str("name");
    _mitOrder = obj.is("mitOrder");
    _riskPercent = obj.getDouble("riskPercent");
    _commission = obj.getDouble("commission");
    // The stored text is the constant's name and goes through StopVariable.valueOf, so it must
    // match a constant exactly.
    String temp = obj.str("sizeOff");
    if (!CommonUtil.isEmpty(temp))
      _sizeOff = StopVariable.valueOf(temp);
    _sizeOffStdDev = obj.getInt("stdDev");
    _offsetTicks = obj.getInt("offsetTicks");
    _minOrderSize = obj.getInt("minOrderSize");
    _minSizeEnabled = obj.is("minSizeEnabled");
    _maxOrderSize = obj.getInt("maxOrderSize");
    _maxSizeEnabled = obj.is("maxSizeEnabled");
    _minStopTicks = obj.getInt("minStopTicks");
    _maxStopTicks = obj.getInt("maxStopTicks");
    _maxStopEnabled = obj.is("maxStopEnabled");
    _autoCancelMinutesEnabled = obj.is("autoCancelMinutesEnabled");
    _autoCancelTime = obj.getInt("autoCancelMinutes");
    _autoCancelBarsEnabled = obj.is("autoCancelBarsEnabled");
    _autoCancelBars = obj.getInt("autoCancelBars");
    _includeOpenRisk = obj.is("includeOpenRisk");
    _sizeOffMargin = obj.is("sizeOffMargin", false);
    if (obj.has("sizeMargin"))
      _sizeMargin = obj.getDouble("sizeMargin");
  }
  
  /**
   * Writes each field under the key fromJSON reads for it, including "stdDev" and
   * "autoCancelMinutes". The name goes through nvpStr, and sizeOffMargin is given false as its
   * third argument.
   */
  @Override
  public String toJSON()
  {
    return toJSONString(new String[] {
        nvpStr("name", _name),
        nvp("mitOrder", _mitOrder),
        nvp("riskPercent", _riskPercent),
        nvp("commission", _commission),
        nvp("sizeOff", _sizeOff),
        nvp("stdDev", _sizeOffStdDev),
        nvp("offsetTicks", _offsetTicks),
        nvp("minOrderSize", _minOrderSize),
        nvp("minSizeEnabled", _minSizeEnabled),
        nvp("maxOrderSize", _maxOrderSize),
        nvp("maxSizeEnabled", _maxSizeEnabled),
        nvp("minStopTicks", _minStopTicks),
        nvp("maxStopTicks", _maxStopTicks),
        nvp("maxStopEnabled", _maxStopEnabled),
        nvp("autoCancelMinutesEnabled", _autoCancelMinutesEnabled),
        nvp("autoCancelMinutes", _autoCancelTime),
        nvp("autoCancelBarsEnabled", _autoCancelBarsEnabled),
        nvp("autoCancelBars", _autoCancelBars),
        nvp("includeOpenRisk", _includeOpenRisk),
        nvp("sizeOffMargin", _sizeOffMargin, false),
        nvp("sizeMargin", _sizeMargin)
    });
  }
  
  
  /**
   * Scans the shared registry in order and returns the first algo whose name is equal by
   * CommonUtil.isEqual. With duplicate names the earliest entry wins, and with no match it returns
   * null.
   */
  static public ExecAlgo findByName(String name) {
    for(Object o: getAll())
    {
      ExecAlgo oa = (ExecAlgo)o;
      if (CommonUtil.isEqual((Object)name, (Object)oa.getName()))
        return oa;
    }
    return null;
  }
  
  /**
   * Returns the live shared list, so whatever callers add or remove is what findByName searches.
   */
  static public ObservableList getAll()
  {
    return _registry;
  }  

  /**
   * A fresh algo risks .01, shown as a percentage by format. It has order sizes 1 to 10, stop
   * ticks 3 to 20, and every limit and auto-cancel flag off.
   */
  private double _riskPercent = .01;
  private double _commission = 0;
  private StopVariable _sizeOff;
  private int _sizeOffStdDev = 1;
  private int _offsetTicks = 1;
  private int _minOrderSize = 1;
  private int _maxOrderSize = 10;
  private int _minStopTicks = 3;
  private int _maxStopTicks = 20;
  private boolean _autoCancelMinutesEnabled = false;
  private boolean _autoCancelBarsEnabled = false;
  private boolean _includeOpenRisk = false;
  private boolean _minSizeEnabled = false;
  private boolean _maxStopEnabled = false;
  private boolean _maxSizeEnabled = false;
  private int _autoCancelTime = 300;
  private int _autoCancelBars = 5;
  private boolean _mitOrder = false;
  private boolean _sizeOffMargin = false;
  /**
   * Kept by fromJSON when the stored object has no "sizeMargin" key.
   */
  private double _sizeMargin = 100000;

  private String _name;
  
  /**
   * Static, so one list is shared by all ExecAlgo instances.
   */
  static private ObservableList _registry = FXCollections.observableArrayList();
}
