/*
 * Groups a named, ordered list of OrderStep objects into a template, and keeps a shared static
 * list of templates that findByName searches. Callers change the steps directly through the
 * observable list that getSteps returns; only name changes fire a bean property change.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderTemplate extends ObservableBean {
  public OrderTemplate() {}

  public OrderTemplate(JSONObject obj) {
    fromJSON(obj);
  }

  @Override
  public Object getProperty(String property) {
    switch(property) {
    case "name": return getName();
    case "steps": return getSteps();
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    String oldName = this.name;
    this.name = name;
    firePropertyChange("name", oldName, this.name);
  }
  
  public ObservableList getSteps() {
    return steps;
  }
  
  @Override
  public String toString() {
    return name;
  }
  
  /**
   * The copy gets its own new list filled with cloned steps, so editing the copy's list or its
   * step objects leaves this template unchanged.
   */
  @Override
  public OrderTemplate clone() {
    OrderTemplate c = (OrderTemplate)super.clone();
    c.steps = FXCollections.observableArrayList();
    for (Object step : steps) {
      c.steps.add(((OrderStep)step).clone());
    }
    return c;
  }
  
  /**
   * Adds the parsed steps to the current list without clearing it, so calling this on a template
   * that already has steps appends to them. A missing steps array leaves only the name set, and
   * null entries are skipped.
   */
  @Override
  public void fromJSON(JSONObject obj) {
    name = obj.str("name");
    JSONArray array = obj.getJSONArray("steps");
    if (array == null) return;
    for (int i = 0; i < array.length(); i++) {
      JSONObject json = array.getJSONObject(i);
      if (json == null) continue;
      steps.add(new OrderStep(json));
    }
  }

  @Override
  public String toJSON() {
    return buildJSON(
        jsonString("name", name),
        jsonValue("steps", steps));        
  }
  
  private String name;
  private ObservableList steps = FXCollections.observableArrayList();
  
  /** Finds the template with the given name */
  public static OrderTemplate findByName(String name) {
    // Scans in list order and returns the first template whose name matches, or null when none
    // does.
    for (Object obj : templates) {
      OrderTemplate t = (OrderTemplate)obj;
      if (CommonUtil.isEqual((Object)name, (Object)t.getName())) return t; 
    }
    return null;
  }
  
  public static ObservableList getTemplates() {
    return templates;
  }
  
  /**
   * Shared by every caller of getTemplates and findByName; nothing in this class adds templates to
   * it.
   */
  private static ObservableList templates = FXCollections.observableArrayList();

}
