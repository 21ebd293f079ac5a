/*
 * Holds one step of a management algo as an observable bean: a name, a ratio, a stop-move variable
 * with its std-dev, and an offset in ticks. Setters fire change events under the getProperty ids,
 * and fromJSON fills the fields without events. getNVPs writes the fields back, with the std-dev
 * under "stdDev", the key fromJSON reads.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;
import com.melsanex.platform.databean.orderflow.OFAEnums.StopVariable;

import java.util.List;

import org.json.JSONObject;

public class MgmtStep extends ObservableBean
{
  public MgmtStep()
  {
  }

  public MgmtStep(JSONObject in)
  {
    fromJSON(in);
  }

  @Override
  public Object getProperty(String id)
  {
    switch (id)
    {
      case "name": return getName();
      case "ratio": return getRatio();
      case "stopMove": return getStopMove();
      case "stopMoveStdDev": return getStopMoveStdDev();
      case "offsetTicks": return getOffsetTicks();
    }
    return null;
  }

  /**
   * Only the ratio is formatted specially: getRatio with two places, followed by ":1". A ratio of
   * 2 therefore shows as two written to two decimals, then ":1". Other ids, including unknown ones
   * whose value is null, go to formatValue.
   */
  @Override
  public String format(String id)
  {
    Object val = getProperty(id);
    if ("ratio".equals(id))
      return CommonUtil.formatNumber(getRatio(), 2)+":1";

    return CommonUtil.formatValue(val);
  }

  public String getName()
  {
    return _name;
  }

  public void setName(String name)
  {
    String oldVal = _name;
    _name = name;
    firePropertyChange("name", oldVal, _name);
  }

  public double getRatio()
  {
    return _ratio;
  }

  public void setRatio(double ratio)
  {
    double oldVal = _ratio;
    _ratio = ratio;
    firePropertyChange("ratio", oldVal, _ratio);
  }

  public StopVariable getStopMove()
  {
    return _stopMove;
  }

  /**
   * The change event uses the id "stopMove", so listeners keyed on "stopMove" are
   * notified.
   */
  public void setStopMove(StopVariable stopMove)
  {
    StopVariable oldVal = _stopMove;
    _stopMove = stopMove;
    firePropertyChange("stopMove", oldVal, _stopMove);
  }

  public int getStopMoveStdDev()
  {
    return _stopMoveStdDev;
  }

  public void setStopMoveStdDev(int stopMoveStdDev)
  {
    int oldVal = _stopMoveStdDev;
    _stopMoveStdDev = stopMoveStdDev;
    // The change event uses the property id "stopMoveStdDev".
    firePropertyChange("stopMoveStdDev", oldVal, _stopMoveStdDev);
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

  /**
   * stopMove is kept when its string is empty. Otherwise it goes through StopVariable.valueOf and
   * must name a constant exactly. No change events fire during a load.
   */
  @Override
  public void fromJSON(JSONObject obj)
  {
    _name = obj.str("name");
    _ratio = obj.getDouble("ratio");
    String temp = obj.str("stopMove");
    if (!CommonUtil.isEmpty(temp))
      _stopMove = StopVariable.valueOf(temp);
    _stopMoveStdDev = obj.getInt("stdDev");
    _offsetTicks = obj.getInt("offsetTicks");
  }
  
  /**
   * Uses the same keys fromJSON reads, so a step written here can be read back. The name is
   * written through nvpStr.
   */
  @Override
  public List getNVPs()
  {
    return CommonUtil.toNVPList(new String[] {
        nvpStr("name", _name),
        nvp("ratio", _ratio),
        nvp("stopMove", _stopMove),
        nvp("stdDev", _stopMoveStdDev),
        nvp("offsetTicks", _offsetTicks)
    });
  }
  
  /**
   * Delegates to ObservableBean.clone. MgmtAlgo.clone calls this for each step it copies.
   */
  @Override
  public MgmtStep clone()
  {
    return (MgmtStep)super.clone();
  }

  /**
   * A fresh step has ratio 0, no stop-move variable, a std-dev of 1 and an offset of 0.
   */
  private double _ratio;
  private StopVariable _stopMove;
  private int _stopMoveStdDev = 1;
  private int _offsetTicks;
  private String _name;
}
