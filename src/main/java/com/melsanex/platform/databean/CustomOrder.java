package com.melsanex.platform.databean;

import app.accounts.ComponentSettings;
import app.tools.ActionItem;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.Enums$ActionCategory;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderInput;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.service.ServiceManager;

import java.io.File;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.input.KeyCombination;

/**
 * <p>An order the user set up once (type, prices, time in force, exit strategy) and places from
 * a menu or with its keyboard shortcut</p>
 * The order is placed for the panel it is activated on (a chart or DOM): on its instrument and
 * account, taking the panel's quantity, time in force and exit strategy where the order inherits
 * them. Limit, stop and MIT orders are priced at the input (bid, ask, last) moved by the offset
 * in ticks. The orders are kept in custom_orders.json in the workspace.
 */
public class CustomOrder extends Settings implements ActionItem
{
  private static class CustomOrderDefinition extends Settings.Definition
  {
    @Override
    protected void doMapping() {
      map("id", String.class);
      map("name", "");
      map("shortcut", String.class);
      map("orderAction", Enums$OrderAction.BUY);
      map("orderType", Enums$OrderType.MKT);
      map("input", Enums$OrderInput.LAST);
      map("offset", 0);
      map("qty", 1);
      map("tif", Enums$TIF.DAY);
      map("inheritTif", true);
      map("inheritQty", true);
      map("inheritExitStrategy", true);
      map("exitStrategy", String.class);
      map("modified", 0L);
    }
  }

  private static final Definition DEFINITION = new CustomOrderDefinition();

  public CustomOrder() { set("id", java.util.UUID.randomUUID().toString()); }

  @Override
  protected Definition getDefinition() { return DEFINITION; }

  @Override
  public String getId() { return (String)get("id"); }

  @Override
  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }

  /** The keyboard shortcut that places the order, or null */
  public KeyCombination getShortcut() {
    String text = (String)get("shortcut");
    if (CommonUtil.isBlank(text)) return null;
    try { return KeyCombination.valueOf(text); }
    catch (IllegalArgumentException e) { return null; }
  }

  public void setShortcut(KeyCombination shortcut) { set("shortcut", shortcut == null ? null : shortcut.getName()); }

  public Enums$OrderAction getOrderAction() { return (Enums$OrderAction)get("orderAction"); }
  public Enums$OrderType getOrderType() { return (Enums$OrderType)get("orderType"); }
  public Enums$OrderInput getInput() { return (Enums$OrderInput)get("input"); }
  /** The distance of the price from the input, in ticks */
  public int getOffset() { return get("offset", 0); }
  public int getQty() { return get("qty", 1); }

  /** What the order table shows of it: action, quantity, type and, for priced orders, input and offset */
  public String getDescription() {
    StringBuilder sb = new StringBuilder();
    sb.append(getOrderAction()).append(' ').append(is("inheritQty") ? "*" : String.valueOf(getQty())).append(' ').append(getOrderType());
    if (getOrderType() != Enums$OrderType.MKT) {
      sb.append(' ').append(getInput());
      if (getOffset() != 0) sb.append(getOffset() > 0 ? " +" : " ").append(getOffset());
    }
    return sb.toString();
  }

  /**
   * Places the order for the panel (the active chart or DOM): on its instrument and account, with
   * its quantity, time in force and exit strategy where the order inherits them
   */
  public void activate(ComponentSettings panel) {
    if (panel == null || panel.getInstrument() == null) return;
    Enums$OrderAction action = getOrderAction();
    Enums$OrderType type = getOrderType();
    double qty = is("inheritQty") ? panel.getQuantity() : getQty();
    Enums$TIF tif = is("inheritTif") ? panel.getTimeInForce() : (Enums$TIF)get("tif");
    ExitStrategy exit = is("inheritExitStrategy") ? panel.getExitStrategy() : ExitStrategy.getById((String)get("exitStrategy"));
    Object options = type == Enums$OrderType.MKT ? panel.getMarketOptions() : panel.getOrderOptions();
    panel.execute(() -> ServiceManager.placeOrder(action, type, panel.getAccount(), panel.getInstrument(), qty, tif, exit, getInput(), getOffset(), options, panel));
  }

  // ActionItem: the order as a menu item and key shortcut

  @Override
  public String getLongName() { return getDescription(); }

  @Override
  public FXIcon getIcon() { return Enums$Icon.ORDERS; }

  @Override
  public Node getGraphic() { return getIcon().get(); }

  /** Orders are placed only where trading is licensed */
  @Override
  public boolean isAllowed() { return FeatureFlags.hasTrade(); }

  @Override
  public Object getCategory() { return Enums$ActionCategory.ORDER_ACTION; }

  @Override
  public String toString() { return getName(); }

  private static final SettingsList<CustomOrder> all = new SettingsList<>("custom_orders", "CustomOrder", CustomOrder::new);

  public static List<CustomOrder> getAll() { return all.getAll(); }

  /** Replaces all orders by the given ones and saves them */
  public static void setAll(List<CustomOrder> list) {
    all.setAll(list);
    saveAll();
  }

  /** Reads the orders of the workspace */
  public static void read() { all.read(); }

  public static void saveAll() { all.saveAll(); }

  /** Saves the orders to custom_orders.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
