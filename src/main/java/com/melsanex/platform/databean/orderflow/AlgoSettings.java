/*
 * Holds the order-flow algo settings as static state that the whole program shares. The instance
 * methods getNVPs and fromJSON only write and read that shared state. fromJSON turns stored algo
 * names back into algos through the ExecAlgo, OrderTemplate and MgmtAlgo registries, so those
 * registries must be filled first or the defaults map to null. getNVPs does the reverse: it turns
 * variable-keyed maps into name-keyed maps and algo objects into their names, then appends the
 * entry and stop settings' pairs to one flat list. Only the delta settings sit under a nested
 * "delta" key.
 */
package com.melsanex.platform.databean.orderflow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.databean.orderflow.OFAEnums.VPVariable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Settings that apply to all algo instances.
 */
public class AlgoSettings implements Callback2
{
  /**
   * Builds one flat list: the pairs below, then whatever entryAlgo and stopAlgo contribute. Their
   * keys share one namespace with these and must not collide. A default whose algo is null is
   * dropped by the name helpers, so a name that failed to resolve on load is not written back.
   */
  @Override
  public List getNVPs()
  {
    List nvps = CommonUtil.toNVPList(new String[] {
      nvp("probeInterval", getProbeInterval()),
      nvp("rotationInterval", getRotationInterval()),
      nvp("defaultEntryVariable", defaultEntryVariable),
      nvp("defaultStopMoveVariable", defaultStopMoveVariable),
      nvp("stickToVariable", stickToVariable, false),
      nvp("execAlgoDefaults", execAlgoNames(execAlgoDefaults)),
      nvp("profitAlgoDefaults", profitAlgoNames(profitAlgoDefaults)),
      nvp("mgmtAlgoDefaults", mgmtAlgoNames(mgmtAlgoDefaults)),
      nvp("entryOffsetDefaults", offsetsByName(entryOffsetDefaults)),
      nvp("stopOffsetDefaults", offsetsByName(stopOffsetDefaults)),
      nvp("stopStdDevDefaults", offsetsByName(stopStdDevDefaults)),
      nvp("delta", deltaSettings)
    });
    nvps.addAll(entryAlgo.getNVPs());
    nvps.addAll(stopAlgo.getNVPs());
    return nvps;
  }
  
  @Override
  public void fromJSON(JSONObject obj)
  {
    // A null object leaves every static setting as it was.
    if (obj == null)
      return;
    // A missing interval falls back to 3 for the probe and 8 for the rotation, whatever the field
    // held before.
    probeInterval = obj.getInt("probeInterval", 3);
    rotationInterval = obj.getInt("rotationInterval", 8);

    defaultEntryVariable = VPVariable.read(obj.str("defaultEntryVariable"));
    defaultStopMoveVariable = VPVariable.read(obj.str("defaultStopMoveVariable"));
    stickToVariable = obj.is("stickToVariable", false);
    // The three algo-default maps are not cleared first. Loaded entries overwrite matching
    // variables, and earlier entries for other variables stay. Keys that VPVariable.read does not
    // recognise, and empty values, are skipped.
    JSONObject eaDefaults = obj.obj("execAlgoDefaults");
    if (eaDefaults != null)
    {
      for (String key : eaDefaults.keySet())
      {
        VPVariable var = VPVariable.read(key);
        if (var == null)
          continue;
        String val = eaDefaults.str(key);
        if (!CommonUtil.isEmpty(val))
          execAlgoDefaults.put(var, ExecAlgo.findByName(eaDefaults.str(key)));
      }
    }
    JSONObject oaDefaults = obj.obj("profitAlgoDefaults");
    if (oaDefaults != null)
    {
      for (String key : oaDefaults.keySet())
      {
        VPVariable var = VPVariable.read(key);
        if (var == null)
          continue;
        String val = oaDefaults.str(key);
        if (!CommonUtil.isEmpty(val))
          profitAlgoDefaults.put(var, OrderTemplate.findByName(oaDefaults.str(key)));
      }
    }
    JSONObject maDefaults = obj.obj("mgmtAlgoDefaults");
    if (maDefaults != null)
    {
      for (String key : maDefaults.keySet())
      {
        VPVariable var = VPVariable.read(key);
        if (var == null)
          continue;
        String val = maDefaults.str(key);
        if (!CommonUtil.isEmpty(val))
          mgmtAlgoDefaults.put(var, MgmtAlgo.findByName(maDefaults.str(key)));
      }
    }
    // Each offset map is replaced, not merged, so the values seeded by the static block last only
    // until the first load. readOffsets turns a null object into an empty map.
    entryOffsetDefaults = readOffsets(obj.obj("entryOffsetDefaults"));
    stopStdDevDefaults = readOffsets(obj.obj("stopStdDevDefaults"));
    stopOffsetDefaults = readOffsets(obj.obj("stopOffsetDefaults"));
    
    // Both receive the top-level object and read their own keys beside the ones above.
    entryAlgo.fromJSON(obj);
    stopAlgo.fromJSON(obj);
    // Without a "delta" key the current delta settings are kept unchanged.
    if (obj.has("delta"))
      deltaSettings.fromJSON(obj.obj("delta"));
  }


  public static int getProbeInterval()
  {
    return probeInterval;
  }

  public static void setProbeInterval(int interval)
  {
    AlgoSettings.probeInterval = interval;
  }

  public static int getRotationInterval()
  {
    return rotationInterval;
  }

  public static void setRotationInterval(int interval)
  {
    AlgoSettings.rotationInterval = interval;
  }

  public static OrderFlowSettings2 getEntryAlgo()
  {
    return entryAlgo;
  }

  /**
   * Replaces the shared instance, so getDefaultOrderFlow also returns the new object from then on;
   * setStopAlgo does the same for getDefaultVolumeProfile and getSettings.
   */
  public static void setEntryAlgo(OrderFlowSettings2 entryAlgo)
  {
    AlgoSettings.entryAlgo = entryAlgo;
  }

  public static VolumeProfileSettings getStopAlgo()
  {
    return stopAlgo;
  }

  public static void setStopAlgo(VolumeProfileSettings stopAlgo)
  {
    AlgoSettings.stopAlgo = stopAlgo;
  }

  /** The order flow settings new charts take (the entry algo settings) */
  public static OrderFlowSettings2 getDefaultOrderFlow() { return entryAlgo; }

  /** The volume profile settings new charts take (the stop algo settings) */
  public static VolumeProfileSettings getDefaultVolumeProfile() { return stopAlgo; }

  /** The volume profile settings the order flow color preferences edit */
  public static VolumeProfileSettings getSettings() { return stopAlgo; }

  /** The delta settings new charts take */
  public static OrderFlowSettings getDefaultDeltaSettings() { return deltaSettings; }

  /**
   * Returns the same object as getDefaultDeltaSettings.
   */
  public static OrderFlowSettings getDeltaSettings()
  {
    return deltaSettings;
  }


  public static VPVariable getDefaultEntryVariable()
  {
    return defaultEntryVariable;
  }

  public static void setDefaultEntryVariable(VPVariable defaultEntryVariable)
  {
    AlgoSettings.defaultEntryVariable = defaultEntryVariable;
  }
    
  public static VPVariable getDefaultStopMoveVariable()
  {
    return defaultStopMoveVariable;
  }

  public static void setDefaultStopMoveVariable(VPVariable defaultStopMoveVariable)
  {
    AlgoSettings.defaultStopMoveVariable = defaultStopMoveVariable;
  }

  public static boolean isStickToVariable()
  {
    return stickToVariable;
  }

  public static void setStickToVariable(boolean stickToVariable)
  {
    AlgoSettings.stickToVariable = stickToVariable;
  }

  /**
   * These getters return the live maps. A caller that changes one changes the shared settings and
   * what getNVPs writes next.
   */
  public static Map getExecAlgoDefaults()
  {
    return execAlgoDefaults;
  }

  public static Map getProfitAlgoDefaults()
  {
    return profitAlgoDefaults;
  }

  public static Map getMgmtAlgoDefaults()
  {
    return mgmtAlgoDefaults;
  }

  public static Map getEntryOffsetDefaults()
  {
    return entryOffsetDefaults;
  }

  public static Map getStopOffsetDefaults()
  {
    return stopOffsetDefaults;
  }

  public static Map getStopStdDevDefaults()
  {
    return stopStdDevDefaults;
  }
  
  /** Converts a map keyed by variable into one keyed by the variable's name. */
  static public Map offsetsByName(Map map)
  {
    // The map must be keyed by VPVariable. Each key is replaced by key.name() and the values are
    // kept as they are. For example, the seeded stop offsets give two entries, holding -10 and 1,
    // under the names of TICKS and LSD.
    Map result = new HashMap();
    Set<VPVariable> keys = map.keySet();
    for (VPVariable key : keys)
      result.put(key.name(), map.get(key));
    return result;
  }

  /** Reads integer values keyed by variable name, skipping unknown variables. */
  static public Map readOffsets(JSONObject obj)
  {
    // An unknown variable name is skipped. A value is read with getInt, which is given 1 as its
    // fallback.
    Map result = new HashMap();
    if (obj == null)
      return result;
    Set<String> keys = obj.keySet();
    for (String key : keys)
    {
      VPVariable var = VPVariable.read(key);
      if (var != null)
        result.put(var, obj.getInt(key, 1));
    }
    return result;
  }

  static public Map execAlgoNames(Map map)
  {
    // Entries whose algo is null are skipped, so the result can hold fewer keys than the input;
    // the two helpers below work the same way for their own algo types.
    Map result = new HashMap();
    Set<VPVariable> keys = map.keySet();
    for (VPVariable key : keys)
    {
      ExecAlgo oa = (ExecAlgo)map.get(key);
      if (oa == null)
        continue;
      result.put(key.name(), oa.getName());
    }
    return result;
  }

  static public Map profitAlgoNames(Map map)
  {
    // Same as execAlgoNames, for the profit defaults, whose values are OrderTemplate objects.
    Map result = new HashMap();
    Set<VPVariable> keys = map.keySet();
    for (VPVariable key : keys)
    {
      OrderTemplate oa = (OrderTemplate)map.get(key);
      if (oa == null)
        continue;
      result.put(key.name(), oa.getName());
    }
    return result;
  }

  static public Map mgmtAlgoNames(Map map)
  {
    // Same again, for MgmtAlgo values.
    Map result = new HashMap();
    Set<VPVariable> keys = map.keySet();
    for (VPVariable key : keys)
    {
      MgmtAlgo oa = (MgmtAlgo)map.get(key);
      if (oa == null)
        continue;
      result.put(key.name(), oa.getName());
    }
    return result;
  }



  private static int rotationInterval = 3;
  private static int probeInterval = 8;
  private static OrderFlowSettings2 entryAlgo = new OrderFlowSettings2();
  private static VolumeProfileSettings stopAlgo = new VolumeProfileSettings();
  private static OrderFlowSettings deltaSettings = new OrderFlowSettings();
  /**
   * The three default maps below key a VPVariable to an algo object. The offset maps key a
   * VPVariable to an integer.
   */
  private static Map execAlgoDefaults = new HashMap();
  private static Map profitAlgoDefaults = new HashMap();
  private static Map mgmtAlgoDefaults = new HashMap();
  private static VPVariable defaultEntryVariable;
  private static Map entryOffsetDefaults = new HashMap();
  private static VPVariable defaultStopMoveVariable;
  private static Map stopOffsetDefaults = new HashMap();
  private static Map stopStdDevDefaults = new HashMap();
  private static boolean stickToVariable = false;
  
  /**
   * Runs after the field initializers, so the maps exist. It seeds stop offsets of -10 for TICKS
   * and 1 for LSD, and a std-dev of 1 for both LSD and USD.
   */
  static
  {
    stopOffsetDefaults.put(VPVariable.TICKS, -10);
    stopOffsetDefaults.put(VPVariable.LSD, 1);

    stopStdDevDefaults.put(VPVariable.LSD, 1);
    stopStdDevDefaults.put(VPVariable.USD, 1);
  }

 
}
