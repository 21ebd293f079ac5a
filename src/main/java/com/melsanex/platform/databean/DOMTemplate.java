/*
 * Named DOM templates, each holding a name and a settings string as two invisible descriptor
 * entries, plus a static registry of all templates kept in a BarCache. Static methods load that
 * registry from the workspace's dom_templates file, save it back as a JSON array, import or export
 * single templates as JSON files, and look templates up by name. Two templates are equal when
 * their names are equal.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.sdk.common.SettingsBase;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.common.desc.StringDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DOMTemplate extends SettingsBase implements NonObservable, PropertyBean
{
  /**
   * A descriptor shared by every template. The static block runs init() to fill it with the two
   * entries before it creates the registry.
   */
  static SettingsDescriptor desc = new SettingsDescriptor();
  private static BarCache all;
  static {
    init();
    all = new BarCache();
  }
  static void init()
  {
    desc.clear();
    desc.addInvisible(new StringDescriptor("name", "", null),
                      new StringDescriptor("settings", "", null));
  }

  public DOMTemplate(Map model)
  {
    super(desc);
    // Fills name and settings from a map parsed from JSON, as built by both read methods.
    fromJson(model);
  }

  public DOMTemplate(String name)
  {
    super(desc);
    set("name", name);
  }

  public String getName()
  {
    return (String)get("name");
  }

  public String getSettings()
  {
    return (String)get("settings");
  }

  public void delete()
  {
    all.remove(this);
  }

  public DOMTemplate clone()
  {
    return (DOMTemplate)super.clone();
  }

  /**
   * Equality depends on the name only, matching find(). A non-template argument throws a
   * ClassCastException that is caught, giving false.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) return false;
    if (obj == this) return true;
    try
    {
      DOMTemplate template = (DOMTemplate)obj;
      return getName().equals(template.getName());
    }
    catch (Exception e)
    {
    }
    return false;
  }

  public String toString()
  {
    return "DOMTemplate: " + getName();
  }

  /** STATIC METHODS **/
  public static void read()
  {
    // The old registry is kept so a parse failure can restore it. A missing or empty file instead
    // leaves the registry empty after clear().
    List previous = new ArrayList(all.getAll());
    clear();
    File file = Workspace.findFile("dom_templates");
    if (file == null || !file.exists()) return;
    String json = CommonUtil.readFile(file);
    if (CommonUtil.isEmpty(json)) return;
    try
    {
      List templates = new ArrayList();
      JSONArray arr = new JSONArray(json);
      for (Iterator i = arr.asObjList().iterator(); i.hasNext();)
      {
        JSONObject jobj = (JSONObject)i.next();
        templates.add(new DOMTemplate(jobj.toMap()));
      }
      // The registry is replaced only after every entry in the array has parsed.
      all.setAll(templates);
    }
    catch (Exception e)
    {
      all.setAll(previous);
      e.printStackTrace();
    }
  }

  public static void saveAll()
  {
    // Writes to dom_templates.json inside the workspace directory found for dom_templates;
    // saveAll(File) writes the same file name into a given directory.
    File file = new File(Workspace.findDir("dom_templates"), "dom_templates.json");
    CommonUtil.saveFile(file, write());
  }

  public static void saveAll(File dir)
  {
    File file = new File(dir, "dom_templates.json");
    CommonUtil.writeFile(file, write());
  }

  /**
   * Turns each registered template into its toJson form and writes the list as one JSON array.
   */
  private static String write()
  {
    List json = new ArrayList();
    Iterator iter = all.getAll().iterator();
    while (iter.hasNext())
    {
      DOMTemplate template = (DOMTemplate)iter.next();
      json.add(template.toJson());
    }
    return new JsonWriter().toJson(json);
  }

  /** The template as JSON text */
  public String toJsonStr()
  {
    return new org.json.JSONObject(toJson()).toString();
  }

  public static void export(DOMTemplate t, File file)
  {
    CommonUtil.writeFile(file, t.toJsonStr());
  }

  /**
   * Returns null for an empty file or invalid JSON. The template is only returned and is not added
   * to the registry.
   */
  public static DOMTemplate read(File file)
  {
    String json = CommonUtil.readFile(file);
    if (CommonUtil.isEmpty(json)) return null;
    try
    {
      JSONObject jobj = new JSONObject(json);
      return new DOMTemplate(jobj.toMap());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the first registered template whose name matches, or null when none does.
   */
  public static DOMTemplate find(String name)
  {
    for (Iterator i = all.getAll().iterator(); i.hasNext();)
    {
      DOMTemplate template = (DOMTemplate)i.next();
      if (CommonUtil.isEqual(template.getName(), name))
        return template;
    }
    return null;
  }

  public static void register(DOMTemplate t)
  {
    all.add(t);
  }

  public static void setAll(List templates)
  {
    all.setAll(templates);
  }

  public static void clear()
  {
    all.clear();
  }

  public static List<DOMTemplate> getAll()
  {
    return all.getAll();
  }
}
