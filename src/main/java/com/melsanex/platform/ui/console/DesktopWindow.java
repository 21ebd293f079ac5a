/*
 * A dockable window for one named desktop, plus a static registry of DesktopEntry objects kept by
 * name in insertion order. A window restores itself from its entry's JSON config, else from its
 * XML and layout XML, else sizes itself to the screen; its title follows the name property. On
 * close it writes its JSON into its entry, creating one if needed, and marks the entry closed.
 * Static methods load entries from the workspace desktops file, and list, find, create and clear
 * them, locking on the map itself.
 */
package com.melsanex.platform.ui.console;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

import org.json.JSONArray;
import org.json.JSONObject;

public class DesktopWindow extends DockableWindow {
  StringProperty nameProperty = new SimpleStringProperty();
  /**
   * A LinkedHashMap keeps entries in load or creation order, which getDesktops preserves; all
   * access here synchronizes on the map.
   */
  static Map desktops = new LinkedHashMap();

  DesktopWindow(DesktopEntry entry) {
    menuBar = new ConsoleMenuBar2(this, this);
    nameProperty.set(entry.getName());
    if (entry.getConfig() != null)
      fromJSON(entry.getConfig());
    else if (!CommonUtil.isEmpty(entry.getXml())) {
      restoreFromXml(entry.getXml());
      loadLayoutXml(entry.getXmlLayout());
    }
    else
      resizeToScreen();
    // The listener is attached after restoring, and the title is set once directly so it holds
    // before any rename.
    nameProperty.addListener((o, prev, curr) -> {
      onSettingsLoaded();
    });
    onSettingsLoaded();
  }

  @Override
  public void close() {
    // State is captured before the window closes, found through the entry registered under the
    // current name.
    selectActiveStation();
    DesktopEntry entry = findDesktop(nameProperty.get());
    if (entry != null)
      entry.setOpen(false);
    super.close();
  }

  public StringProperty nameProperty() {
    return nameProperty;
  }

  @Override
  public void onSettingsLoaded() {
    setTitle(localize("TITLE_DESKTOP", nameProperty.get()));
  }

  public void selectActiveStation() {
    String name = nameProperty.get();
    DesktopEntry entry = findDesktop(name);
    if (entry == null)
      synchronized (desktops) {
        entry = new DesktopEntry(name, true);
        desktops.put(name, entry);
      }
    try {
      // The window's JSON is round-tripped into a JSONObject. On failure the raw text and stack
      // trace are printed, and the entry keeps its earlier config.
      entry.setConfig(new JSONObject(toJSON()));
    }
    catch (Exception ex) {
      System.out.println(toJSON());
      ex.printStackTrace();
    }
  }

  public static void loadDesktops() {
    // The map is cleared before the emptiness check, so a missing or empty file leaves no
    // desktops. Each DesktopEntry registers itself, and a parse error keeps the entries read so
    // far.
    String json = CommonUtil.readFile(Workspace.findFile("desktops"));
    desktops.clear();
    if (CommonUtil.isEmpty(json)) return;
    try {
      JSONArray arr = new JSONArray(json);
      for (int x = 0; x < arr.length(); x++)
        new DesktopEntry(arr.getJSONObject(x));
    }
    catch (Exception ex) {ex.printStackTrace();}
  }

  public static List<DesktopEntry> getDesktops() {
    // The values are copied under the lock so callers can iterate without holding it.
    List list = new ArrayList();
    synchronized (desktops) {
      Iterator it = desktops.keySet().iterator();
      while (it.hasNext()) list.add(desktops.get(it.next()));
    }
    return list;
  }

  public static DesktopEntry findDesktop(String name) {
    synchronized (desktops) {
      return (DesktopEntry)desktops.get(name);
    }
  }

  public static DesktopEntry createDesktop(String name) {
    // Registers a new entry that is not yet open, replacing any entry with the same name.
    DesktopEntry entry = new DesktopEntry(name, false);
    synchronized (desktops) {
      desktops.put(name, entry);
    }
    return entry;
  }

  public static void clearDesktops() {
    synchronized (desktops) {
      desktops.clear();
    }
  }
}
