/*
 * Holds one named desktop's saved state and open flag, with entries registered by name in the
 * shared DesktopWindow.desktops map. State is kept either as a JSON config or, when there is none,
 * as two XML strings. toJSON writes one form or the other, while fromJSON reads every field. The
 * entry finds its window by scanning the open frame windows for a DesktopWindow with the same
 * name, and uses that lookup to close, rename or bring the window up.
 */
package com.melsanex.platform.ui.console;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.UiHelper;

import java.util.List;

import org.json.JSONObject;

import app.ui.DecoratedWindow;

public class DesktopEntry implements Callback2 {
  private String name;
  private JSONObject config;
  private String xml;
  private String xmlLayout;
  private boolean open = false;

  /**
   * Building from JSON registers the entry under its name, replacing any same-named one; the
   * name-and-flag constructor does not register.
   */
  public DesktopEntry(JSONObject json) {
    fromJSON(json);
    synchronized (DesktopWindow.desktops) {
      DesktopWindow.desktops.put(getName(), this);
    }
  }

  public DesktopEntry(String name, boolean open) {
    this.name = name;
    this.open = open;
  }

  public String getName() { return name; }

  public JSONObject getConfig() { return config; }
  public void setConfig(JSONObject config) { this.config = config; }
  /** The window's state as saved JSON text (a frame of an older layout); blank text leaves none */
  public void setConfig(String json) { this.config = CommonUtil.isBlank(json) ? null : new JSONObject(json); }

  public void setXml(String xml) { this.xml = xml; }
  public String getXml() { return xml; }

  public void setXmlLayout(String xml) { this.xmlLayout = xml; }
  public String getXmlLayout() { return xmlLayout; }

  public boolean isOpen() { return open; }
  public void setOpen(boolean open) { this.open = open; }

  /**
   * Closing first lets the window save its state into this entry while the entry is still
   * registered, and only then is it removed.
   */
  public void removeDesktop() {
    DesktopWindow window = getWindow();
    if (window != null)
      window.close();
    synchronized (DesktopWindow.desktops) {
      DesktopWindow.desktops.remove(getName());
    }
  }

  /**
   * Renames the open window, whose name listener refreshes its title, then moves the registry
   * entry from the old key to the new one under the map's lock.
   */
  public void rename(String newName) {
    DesktopWindow window = getWindow();
    if (window != null)
      window.nameProperty().set(newName);
    synchronized (DesktopWindow.desktops) {
      DesktopEntry old = (DesktopEntry)DesktopWindow.desktops.remove(getName());
      this.name = newName;
      DesktopWindow.desktops.put(newName, old);
    }
  }

  public DesktopWindow getWindow() {
    List<DecoratedWindow> windows = UiHelper.getFrameWindows();
    for (DecoratedWindow wnd : windows) {
      // Returns the first DesktopWindow whose name matches, or null when none is open.
      if (wnd instanceof DesktopWindow && CommonUtil.isEqual(name, ((DesktopWindow)wnd).nameProperty.get()))
        return (DesktopWindow)wnd;
    }
    return null;
  }

  public DesktopWindow openWindow() {
    DesktopWindow window = getWindow();
    // An already open window is restored and brought forward instead of creating a second one.
    if (window != null) {
      UIUtil.restore(window);
      window.toFront();
      setOpen(true);
      return window;
    }
    window = new DesktopWindow(this);
    setOpen(true);
    window.show();
    window.toFront();
    return window;
  }

  @Override
  public String toJSON() {
    List list = CommonUtil.toList(
      stringField("name", name),
      booleanField("open", open));
    // A config takes precedence; the XML fields are written only when no config exists.
    if (config != null)
      list.add(field("config", config));
    else {
      list.add(stringField("xml", xml));
      list.add(stringField("xmlLayout", xmlLayout));
    }
    return toJson(list);
  }

  @Override
  public void fromJSON(JSONObject json) {
    name = json.str("name");
    open = json.is("open");
    config = json.obj("config");
    xml = json.str("xml");
    xmlLayout = json.str("xmlLayout");
  }

  @Override
  public String toString() {
    return name;
  }
}
