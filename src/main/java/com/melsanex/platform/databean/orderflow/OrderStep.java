/*
 * Holds one step of an order template: a name, a ratio, a take-profit percentage and a mitOrder
 * flag, each changed through a setter that fires a property change with the old and new values.
 * getProperty and format expose the fields by name, and fromJSON and toJSON store and restore
 * them.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;

import org.json.JSONObject;

public class OrderStep extends ObservableBean {
  
  public OrderStep() { }

  public OrderStep(JSONObject obj) {
    fromJSON(obj);
  }

  /**
   * Unknown property names return null, which format then passes on to CommonUtil.formatValue.
   */
  @Override
  public Object getProperty(String property) {
    switch(property) {
    case "name": return getName();
    case "ratio": return getRatio();
    case "takeProfitPercent": return getTakeProfitPercent();
    case "mitOrder": return isMitOrder();
    }
    return null;
  }

  /**
   * Three properties get their own text: the ratio to two decimals followed by ":1", the
   * take-profit as a two-decimal percent, and mitOrder as Y or N. Everything else, name included,
   * goes through formatValue.
   */
  @Override
  public String format(String property) {
    Object val = getProperty(property);
    switch(property) {
    case "ratio": return CommonUtil.formatDecimal(getRatio(), 2)+":1";
    case "takeProfitPercent": return CommonUtil.formatPercent(getTakeProfitPercent(), 2);
    case "mitOrder": return mitOrder ? "Y" : "N";
    }
    return CommonUtil.formatValue(val);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    String oldName = this.name;
    this.name = name;
    firePropertyChange("name", oldName, this.name);
  }

  public double getRatio() {
    return ratio;
  }

  public void setRatio(double ratio) {
    double oldObj = this.ratio;
    this.ratio = ratio;
    firePropertyChange("ratio", oldObj, this.ratio);
  }

  public double getTakeProfitPercent() {
    return takeProfitPercent;
  }

  public void setTakeProfitPercent(double pct) {
    double old = takeProfitPercent;
    takeProfitPercent = pct;
    firePropertyChange("takeProfitPercent", old, takeProfitPercent);
  }

  public boolean isMitOrder() {
    return mitOrder;
  }

  public void setMitOrder(boolean mitOrder) {
    boolean old = this.mitOrder;
    this.mitOrder = mitOrder;
    firePropertyChange("mitOrder", old, this.mitOrder);
  }

  @Override
  public void fromJSON(JSONObject obj) {
    name = obj.str("name");
    ratio = obj.getDouble("ratio");
    // The JSON key is "takeProfit", not the property name; toJSON writes the same key, so the two
    // must change together.
    takeProfitPercent = obj.getDouble("takeProfit");
    mitOrder = obj.is("mitOrder");
  }

  @Override
  public String toJSON() {
    return buildJSON(
        jsonString("name", name),
        jsonValue("ratio", ratio),
        jsonValue("takeProfit", takeProfitPercent),
        jsonValue("mitOrder", mitOrder));        
  }

  /**
   * A shallow copy is enough here because every field is a primitive or an immutable String.
   */
  @Override
  public OrderStep clone() {
    return (OrderStep)super.clone();        
  }
  
  private String name;
  private double ratio;
  private double takeProfitPercent;
  private boolean mitOrder = false;
}
