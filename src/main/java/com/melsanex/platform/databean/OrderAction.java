package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.ServiceManager;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>A saved order action: a named order the user places with one click or key (its side, type,
 * quantity and account among its settings), by id and name.</p>
 * The actions are kept in order_actions.json in the workspace; listeners are told when they
 * change. validate checks, once the connections are up, that the accounts they name still exist.
 */
public class OrderAction extends Settings
{
  public OrderAction() { set("id", UUID.randomUUID().toString()); }

  public OrderAction(String name) {
    this();
    set("name", name);
  }

  public String getId() { return (String)get("id"); }
  public String getName() { return (String)get("name"); }
  public void setName(String name) { set("name", name); }
  /** The account the action places its order in (null: the default account) */
  public String getAccountId() { Object o = get("accountId"); return o == null ? null : String.valueOf(o); }
  public void setAccountId(String id) { set("accountId", id); }
  /** False when validate found the action's account missing */
  public boolean isValid() { return valid; }

  @Override
  public String toString() { return getName(); }

  private volatile boolean valid = true;

  private static final SettingsList<OrderAction> all = new SettingsList<>("order_actions", "OrderAction", OrderAction::new);
  private static final List<UpdateListener> listeners = new CopyOnWriteArrayList<>();

  public static List<OrderAction> getAll() { return all.getAll(); }

  /** The action with the id, or null */
  public static OrderAction getById(String id) {
    if (id == null) return null;
    for (OrderAction s : getAll()) if (id.equals(s.getId())) return s;
    return null;
  }

  /** Replaces all actions by the given ones and saves them */
  public static void setAll(List<OrderAction> list) {
    all.setAll(list);
    saveAll();
    fireUpdated();
  }

  public static void addListener(UpdateListener l) { listeners.add(l); }
  public static void removeListener(UpdateListener l) { listeners.remove(l); }

  private static void fireUpdated() {
    for (UpdateListener l : listeners) l.updated();
  }

  /**
   * Marks the actions whose account is no longer known as not valid (and the others as valid),
   * logging the ones found missing
   */
  public static void validate() {
    boolean changed = false;
    for (OrderAction a : getAll()) {
      String id = a.getAccountId();
      boolean ok = CommonUtil.isBlank(id) || ServiceManager.getAccount(id) != null;
      if (!ok && a.valid) CommonUtil.log.warning("OrderAction::validate() account not found: " + id + " for: " + a.getName());
      changed |= ok != a.valid;
      a.valid = ok;
    }
    if (changed) fireUpdated();
  }

  /** Reads the actions of the workspace */
  public static void read() {
    all.read();
    fireUpdated();
  }

  public static void saveAll() { all.saveAll(); }

  /** Saves the actions to order_actions.json in the folder */
  public static void saveAll(File dir) { all.saveAll(dir); }
}
