package com.melsanex.common.ui.dock;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;
import org.w3c.dom.Element;

import com.melsanex.common.CommonUtil;

/**
 * Maps factory ids to factories that create and serialize dockables.
 */
public class DockFactoryRegistry
{
  public void register(String id, DockItemFactory f)
  {
    factories.put(id, f);
  }

  public DockItemFactory lookup(String id)
  {
    DockItemFactory f = factories.get(id);
    // Unknown ids are logged and callers get null or an empty string instead of an exception.
    if (f == null)
      CommonUtil.log.warning("FactoryRegistery::lookup() factory not found: " + id);
    return f;
  }

  public String serialize(String id, DockTab2 dt2)
  {
    // The json cached by fromJson() is reused until the content has been added to a scene
    JSONObject obj = jsonCache.get(dt2);
    if (obj != null && !dt2.isHidden())
      return obj.toString();

    DockItemFactory f = lookup(id);
    return f == null ? "" : f.serialize(dt2);
  }

  public DockTab2 fromXml(String id, Element xml)
  {
    DockItemFactory f = lookup(id);
    return f == null ? null : f.fromXml(xml);
  }

  /**
   * A null object is replaced by an empty one so the factory always gets a JSONObject. Any
   * exception from the factory is printed and null is returned.
   */
  public DockTab2 fromJson(String id, JSONObject obj)
  {
    DockItemFactory f = lookup(id);
    if (f == null) return null;
    if (obj == null)
      obj = new JSONObject();
    try
    {
      DockTab2 dt = f.fromJson2(obj);
      if (dt == null) return null;
      if (dt.getContent() != null)
      {
        jsonCache.put(dt, obj);
        // Cache the json content so we can re-use if the content is not visible (i.e. hasn't been parented to a scene yet)
        dt.getContent().sceneProperty().addListener((o, oldScene, newScene) -> {
          if (newScene != null) jsonCache.remove(dt);
        });
      }
      return dt;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  private Map<String, DockItemFactory> factories = new HashMap<>();
  /**
   * Weak keys let a destroyed dockable drop out of the cache without explicit removal.
   */
  private Map<DockTab2, JSONObject> jsonCache = new WeakHashMap<>();
}
