package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * <p>An order the user set up once (type, prices, time in force, exit strategy) and places from
 * a menu or with its keyboard shortcut</p>
 * The orders are kept in custom_orders.json in the workspace.
 */
public class CustomOrder extends Settings
{
  public CustomOrder() { }

  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }

  /** The keyboard shortcut that places the order, or null */
  public String getShortcut() { return (String)get("shortcut"); }
  public void setShortcut(String shortcut) { set("shortcut", shortcut); }

  @Override
  public String toString() { return getName(); }

  private static final List<CustomOrder> all = new ArrayList<>();

  public static List<CustomOrder> getAll() {
    synchronized (all) { return new ArrayList<>(all); }
  }

  /** Replaces all orders by the given ones and saves them */
  public static void setAll(List<CustomOrder> list) {
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
    saveAll();
  }

  /** Reads the orders of the workspace */
  public static void read() {
    List<CustomOrder> list = new ArrayList<>();
    String text = CommonUtil.readFile(Workspace.findFile("custom_orders"));
    if (!CommonUtil.isBlank(text)) {
      try {
        JSONArray a = new JSONArray(text);
        for (int i = 0; i < a.length(); i++) {
          CustomOrder o = new CustomOrder();
          o.fromJSON(a.obj(i));
          list.add(o);
        }
      }
      catch (Exception e) {
        CommonUtil.logger.warning("CustomOrder::read() " + e.getMessage());
      }
    }
    synchronized (all) {
      all.clear();
      all.addAll(list);
    }
  }

  public static void saveAll() { saveAll(Workspace.findDir("custom_orders")); }

  /** Saves the orders to custom_orders.json in the folder */
  public static void saveAll(File dir) {
    StringBuilder sb = new StringBuilder("[");
    for (CustomOrder o : getAll()) {
      if (sb.length() > 1) sb.append(',');
      sb.append(o.toJSON());
    }
    CommonUtil.writeFile(new File(dir, "custom_orders.json"), sb.append(']').toString());
  }
}
