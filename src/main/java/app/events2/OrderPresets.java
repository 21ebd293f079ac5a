package app.events2;

import app.command.OrderPresetLoader;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The order presets of the workspace: the default quantity, order type and offsets per
 * instrument. They are kept in the workspace's order_presets.json, or in its database by older
 * workspaces, and listeners are told of each preset added.
 */
public class OrderPresets {
  private static final List<OrderPreset> presets = new CopyOnWriteArrayList<>();
  private static final List<OrderPresetListener> listeners = new CopyOnWriteArrayList<>();
  private static boolean dirty = false;

  private OrderPresets() {}

  public static void addListener(OrderPresetListener l) { if (!listeners.contains(l)) listeners.add(l); }

  public static void removeListener(OrderPresetListener l) { listeners.remove(l); }

  /** Adds the preset, or replaces the one of its instrument. */
  public static void add(OrderPreset preset) {
    OrderPreset old = getForInstrument(preset.getInstrument());
    if (old != null && old != preset) presets.remove(old);
    if (!presets.contains(preset)) presets.add(preset);
    dirty = true;
    for (OrderPresetListener l : listeners) l.onPresetChanged(preset);
  }

  /** The preset of the instrument; null when it has none. */
  public static OrderPreset getForInstrument(MWInstrument instrument) {
    for (OrderPreset p : presets) if (p.getInstrument() == instrument || (instrument != null && instrument.equals(p.getInstrument()))) return p;
    return null;
  }

  public static List<OrderPreset> getAll() { return new ArrayList<>(presets); }

  /** Reads the presets of the workspace again, from its file or else its database. */
  public static void reload() {
    presets.clear();
    File f = Workspace.findFile("order_presets");
    if (f != null) read(f);
    else if (Workspace.hasDB()) {
      try {
        new OrderPresetLoader().execute();
      } catch (Exception e) {
        CommonUtil.log.warning("OrderPresets::reload() " + e.getMessage());
      }
    }
    dirty = false;
  }

  private static void read(File f) {
    String str = CommonUtil.readFile(f);
    if (CommonUtil.isBlank(str) || !Callback2.isJsonArray(str)) return;
    JSONArray arr = new JSONArray(str);
    for (JSONObject obj : arr.asObjList()) presets.add(new OrderPreset(obj));
  }

  /** Writes the presets when they changed since they were read or written. */
  public static void saveIfDirty() {
    if (!dirty) return;
    saveToDirectory(Workspace.findDir("order_presets"));
    dirty = false;
  }

  /** Writes the presets to order_presets.json in the folder. */
  public static void saveToDirectory(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (OrderPreset p : presets) {
      if (sb.length() > 1) sb.append(',');
      sb.append(p.toJSON());
    }
    sb.append(']');
    CommonUtil.writeFile(new File(dir, "order_presets.json"), sb.toString());
  }
}
