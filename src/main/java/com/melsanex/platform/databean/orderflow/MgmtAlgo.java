/*
 * Holds a named list of MgmtStep beans, kept in a static registry that findByName searches.
 * AlgoSettings uses that search to resolve stored management defaults. Steps are read from a
 * "steps" JSON array, and clone gives the copy its own list of cloned steps.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.ObservableBean;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MgmtAlgo extends ObservableBean
{
  public MgmtAlgo()
  {
  }

  public MgmtAlgo(JSONObject in)
  {
    fromJSON(in);
  }

  @Override
  public Object getProperty(String id)
  {
    switch (id)
    {
      case "name": return getName();
      case "steps": return getSteps();
    }
    return null;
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

  public ObservableList getSteps()
  {
    return _steps;
  }

  @Override
  public String toString()
  {
    return _name;
  }

  /**
   * Gives the copy a new list holding a clone of each step. Changing the copy's list or its steps
   * then leaves this algo's steps as they were.
   */
  @Override
  public MgmtAlgo clone()
  {
    MgmtAlgo copy = (MgmtAlgo)super.clone();
    copy._steps = FXCollections.observableArrayList();
    for(Object o : _steps)
      copy._steps.add(((MgmtStep)o).clone());
    return copy;
  }

  /**
   * Steps are appended to the current list rather than replacing it, and null array entries are
   * skipped. Without a steps array only the name is read.
   */
  @Override
  public void fromJSON(JSONObject obj)
  {
    _name = obj.str("name");
    JSONArray arr = obj.getJSONArray("steps");
    if (arr == null)
      return;
    for(int i=0; i<arr.length(); i++)
    {
      JSONObject step = arr.getJSONObject(i);
      if (step == null)
        continue;
      _steps.add(new MgmtStep(step));
    }

  }
  
  @Override
  public String toJSON()
  {
    return toJSONString(new String[] {
        nvpStr("name", _name),
        nvp("steps", _steps)
    });
  }
  
  /**
   * Scans the registry in order and returns the first algo with an equal name, or null.
   */
  static public MgmtAlgo findByName(String name) {
    for(Object o: getAll())
    {
      MgmtAlgo algo = (MgmtAlgo)o;
      if (CommonUtil.isEqual((Object)name, (Object)algo.getName()))
        return algo;
    }
    return null;
  }
  
  static public ObservableList getAll()
  {
    return _registry;
  }  


  private String _name;
  private ObservableList _steps = FXCollections.observableArrayList();
  
  static private ObservableList _registry = FXCollections.observableArrayList();
}
