/*
 * Holds one gauge panel's settings and keeps a static registry of every panel: an ordered cache, a
 * map by id, a listener cache and a dirty flag. read replaces the registry from the workspace
 * file, and the JSON constructor registers each parsed panel itself. save and delete mark the
 * registry dirty and notify DirectoryListeners. write writes the file only while the registry is
 * dirty, while exportTo always writes to the directory it is given.
 */
package app.gauge;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.databean.DirectoryListener;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GaugePanelInfo extends Settings {
  public GaugePanelInfo() {
  }

  public GaugePanelInfo(JSONObject obj) {
    fromJSON(obj);
    // Registers the parsed panel, replacing any panel with the same id and marking the registry
    // dirty.
    addOrReplace(this);
  }

  public String getId() {
    return (String)get("id");
  }

  public void setId(String id) {
    set("id", id);
  }

  public String getName() {
    return (String)get("name");
  }

  public void setName(String name) {
    set("name", name);
  }

  @SuppressWarnings("unchecked")
  public List<String> getGaugeIds() {
    return (List<String>)get("gaugeIds");
  }

  public void setGaugeIds(List ids) {
    set("gaugeIds", ids);
  }

  /**
   * Removes the panel from both indexes, then unregisters each of its gauges that still resolves;
   * any exception is printed and not rethrown.
   */
  public void delete() {
    try {
      panels.remove(this);
      panelsById.remove(getId());
      dirty = true;
      notifyDeleted(this);
      for(var id : getGaugeIds()) {
        var col = ColumnLookup.lookup(id);
        if (col != null)
          col.unregister();
      }
      destroy();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void save() {
    try {
      // A panel not yet listed is added, replacing one with the same id, and reported as created;
      // otherwise it is reported as updated.
      if (!panels.contains(this)) {
        addOrReplace(this);
        dirty = true;
        notifyCreated(this);
      }
      else {
        dirty = true;
        notifyUpdated(this);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  protected Definition getDefinition() {
    return definition;
  }

  private static Definition definition = new GaugePanelDefinition();

  public static void addListener(DirectoryListener listener) {
    listeners.add(listener);
  }

  public static void removeListener(DirectoryListener listener) {
    listeners.remove(listener);
  }

  private static void notifyCreated(GaugePanelInfo panel) {
    for (var l : (List<DirectoryListener>) listeners.getAll()) {
      l.created(panel);
    }
  }

  private static void notifyUpdated(GaugePanelInfo panel) {
    for (var l : (List<DirectoryListener>) listeners.getAll()) {
      l.updated(panel);
    }
  }

  private static void notifyDeleted(GaugePanelInfo panel) {
    for (var l : (List<DirectoryListener>) listeners.getAll()) {
      l.deleted(panel);
    }
  }

  /** Reads the panels again, e.g. after the workspace files were restored */
  public static void reload() {
    read();
  }

  public static void read() {
    var file = Workspace.findFile("gauge_panels");
    // With no file found, the registry is left as it is.
    if (file == null) return;

    panels.clear();
    panelsById.clear();
    var content = CommonUtil.readFile(file);
    try {
      if (CommonUtil.isBlank(content)) {
        dirty = false;
        return;
      }

      var list = new ArrayList<GaugePanelInfo>();
      for(var obj : new JSONArray(content).asObjList()) {
        var panel = new GaugePanelInfo(obj);
        list.add(panel);
      }
      // If parsing fails partway, the panels already built stay registered through their
      // constructors, and dirty is cleared so that write does not replace the file with them.
      panels.setAll(list);

      // The id map is filled only after the whole list has parsed.
      for(var panel: list) panelsById.put(panel.getId(), panel);
      dirty = false;
    }
    catch(Exception e) {
      CommonUtil.logger.warning("GaugePanelInfo::read() error reading content: " + e.getMessage() + " " + content);
      e.printStackTrace();
      dirty = false;
    }
  }
  
  public static void write() {
    // Nothing is written unless something changed since the last read or write.
    if (!dirty) return;

    var file = new File(Workspace.findDir("gauge_panels"), "gauge_panels.json");
    var str = new GaugePanelJsonWriter().serialize(getAll());
    CommonUtil.writeFile(file, str);
    dirty = false;
  }

  public static void exportTo(File dir) {
    var file = new File(dir, "gauge_panels.json");
    var str = new GaugePanelJsonExporter().serialize(getAll());
    CommonUtil.saveToFile(file, str);
  }

  public static GaugePanelInfo getById(String id) {
    return (GaugePanelInfo)panelsById.get(id);
  }

  private static boolean addOrReplace(GaugePanelInfo panel) {
    GaugePanelInfo match = null;
    for (var p : (List<GaugePanelInfo>) panels.getAll()) {
      // If the same instance is already listed, nothing changes and dirty is not set.
      if (p == panel) return false;
      if (CommonUtil.isEqual(p.getId(), panel.getId())) {
        match = p;
      }
    }
    // A replaced panel's successor is appended, so it moves to the end of the list.
    if (match != null) panels.remove(match);

    panels.add(panel);
    panelsById.put(panel.getId(), panel);
    dirty = true;
    return true;
  }

  public static List getAll() {
    return panels.getAll();
  }

  public static List getNames() {
    var list = new ArrayList<String>();
    for(var info : (List<GaugePanelInfo>)panels.getAll()) {
      if (info != null)
        list.add(info.getName());
    }
    return list;
  }

  private static BarCache panels = new BarCache();
  private static Map panelsById = Collections.synchronizedMap(new HashMap());
  private static BarCache listeners = new BarCache();
  private static boolean dirty = false;
}
