/*
 * Plots the order history of the chart's account and instrument as an overlay. Journal entries
 * that pass isFiltered are grouped by perm id into OrderGroup objects holding OrderEvent
 * snapshots: rebuildOrders rescans the whole journal, while onJournalEntry adds entries one at a
 * time. After either path, computeDeltas re-sums quantity changes per truncated time and price for
 * getDelta to look up. Nothing is grouped until calculateValues has run with a DataContextImpl,
 * since it binds the chart, registers the listeners and triggers the first load.
 */
package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.common.Enums$JournalType;
import com.melsanex.platform.databean.JournalDirectory;
import com.melsanex.platform.databean.JournalEntry;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.ui.draw.Graph;
import app.datacontext.DataContextImpl;
import app.events2.JournalListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Study that plots the order history of the chart's account and instrument.
 */
@StudyHeader(namespace="com.melsanex", id="ORDER_HISTORY", rb="com.melsanex.platform.premium_study.nls.strings", 
    name="TITLE_ORDER_HISTORY", desc="DESC_ORDER_HISTORY", overlay=true)
public class OrderHistoryStudy extends Study implements ChangeListener, JournalListener {

  /**
   * These keys are shared between initialize, which declares the settings, and calculateValues,
   * which reads them back, so both must use the same strings.
   */
  static final java.lang.String BUY_PATH_KEY = "bo";
  static final java.lang.String SELL_PATH_KEY = "so";

  static final java.lang.String PRICE_LABELS_KEY = "spl";
  static final java.lang.String QTY_LABELS_KEY = "sql";
  static final java.lang.String TIF_LABELS_KEY = "stl";
  
  DataContextImpl chart;

  /**
   * Declares one general tab with buy and sell path styles, three label toggles that default to
   * on, and a font, and lists all of them as quick settings.
   */
  @Override
  public void initialize(Defaults defaults) {
    SettingsDescriptor sd = createSD();
    SettingGroup group = sd.addTab(get("TAB_GENERAL")).addGroup("", false);

    group.addRow(new PathDescriptor(BUY_PATH_KEY, get("LBL_BUY_ORDERS"), defaults.getGreenLine(), 3.0f, null, true, false, true));
    group.addRow(new PathDescriptor(SELL_PATH_KEY, get("LBL_SELL_ORDERS"), defaults.getRedLine(), 3.0f, null, true, false, true));
    group.addRow(new BooleanDescriptor(PRICE_LABELS_KEY, get("LBL_SHOW_PRICE_CHANGE_LABELS"), true, false));
    group.addRow(new BooleanDescriptor(QTY_LABELS_KEY, get("LBL_SHOW_QUANTITY_CHANGE_LABELS"), true, false));
    group.addRow(new BooleanDescriptor(TIF_LABELS_KEY, get("LBL_SHOW_TIF_CHANGE_LABELS"), true, false));
    group.addRow(new FontDescriptor("font", get("LBL_FONT"), defaults.getFont()));

    sd.addQuickSettings(BUY_PATH_KEY, SELL_PATH_KEY, PRICE_LABELS_KEY, QTY_LABELS_KEY, TIF_LABELS_KEY, "font");
  }

  /**
   * Unhooks the listeners calculateValues added; the graph is null-checked because it may no
   * longer exist.
   */
  @Override
  public void destroy() {
    if (chart != null) {
      chart.accountProperty().removeListener(this);
      Graph g = chart.getGraph();
      if (g != null) g.stateProperty().removeListener(this);
    }
    JournalDirectory.removeListener(this);
    super.destroy();
  }

  @Override
  protected void calculateValues(DataContext ctx) {
    if (ctx instanceof DataContextImpl) {
      // When the context is a different chart, the listeners move from the old chart to the new
      // one, so changes on the old chart stop triggering rebuilds.
      DataContextImpl oldChart = chart;
      chart = (DataContextImpl)ctx;
      if (oldChart != chart) {
      	if (oldChart != null) {
      		oldChart.accountProperty().removeListener(this);
      		oldChart.getGraph().stateProperty().removeListener(this);
      	}
      	chart.accountProperty().addListener(this);
      	chart.getGraph().stateProperty().addListener(this);
      }
      JournalDirectory.addListener(this);
    }
    Settings s = getSettings();
    buyPath = s.getPath(BUY_PATH_KEY);
    sellPath = s.getPath(SELL_PATH_KEY);
    font = s.getFont("font");
    showPriceLabels = s.getBoolean(PRICE_LABELS_KEY, true);
    showQuantityLabels = s.getBoolean(QTY_LABELS_KEY, true);
    showTifLabels = s.getBoolean(TIF_LABELS_KEY, true);

    // Only the first successful load runs here; afterwards onJournalEntry and changed keep the
    // groups current.
    if (!loaded)
      rebuildOrders();

    addFigure(figure);
  }

  /**
   * Any account or graph-state change triggers a full rebuild, handed to Globals.executeTask
   * instead of running inside the listener call.
   */
  @Override
  public void changed(ObservableValue ov, Object oldVal, Object newVal) {
    // Old val and new val should be ignored here
    Globals.executeTask(this::rebuildOrders);
  }

  @Override
  public void onJournalEntry(JournalEntry entry) {
    DataContextImpl dc = chart;
    if (dc == null || dc.getAccount() == null) return;
    // Filters against the account and instrument selected on the chart at the moment this entry
    // arrives.
    if (isFiltered(entry, dc.getAccount().getId(), dc.getGraphInstrument())) return;

    // Same grouping as rebuildOrders, applied to the live map under its monitor, which
    // computeDeltas and getDelta also lock.
    synchronized (orderGroups) {
    OrderGroup group = (OrderGroup)orderGroups.get(entry.getPermId());
    if (group == null) {
      group = new OrderGroup(entry.getPermId());
      orderGroups.put(entry.getPermId(), group);
      group.startTime = entry.getOrderTime();
      group.buy = entry.getOrderAction().isBuy();
    }
    group.events.add(new OrderEvent(entry));
    // lastTime comes from the entry just added, as the later of its order time and last fill time.
    group.lastTime = CommonUtil.max(new long[] {entry.getOrderTime(), entry.getLastFillTime()});
    MWOrder order = OrderDirectory.findOrder(entry.getOrderId());
    // When no order is found for the id the group counts as inactive, so isInRange judges it by
    // its recorded times alone.
    group.active = order != null && order.isActive();

    computeDeltas();
    } /* synchronized */
    notifyRedraw();
  }

  /**
   * Returns true to drop an entry: it must be an ORDER entry for the selected account and
   * instrument, with a perm id to group by and a non-zero order time to start and sort the group.
   */
  private boolean isFiltered(JournalEntry entry, String selectedAcctId, MWInstrument selectedInstr) {
    if (entry.getType() != Enums$JournalType.ORDER) return true;
    if (!CommonUtil.isEqual((Object)entry.getAccountId(), (Object)selectedAcctId)) return true;
    if (!CommonUtil.isEqual(entry.getInstrument(), selectedInstr)) return true;
    if (CommonUtil.isEmpty(entry.getPermId())) return true;
    if (entry.getOrderTime() == 0) return true;
    return false;
  }

  private void rebuildOrders() {
    DataContextImpl dc = chart;
    if (dc == null || dc.getAccount() == null) return;
    String selectedAcctId = dc.getAccount().getId();
    MWInstrument selectedInstr = dc.getGraphInstrument();

    List<JournalEntry> all = new ArrayList<>();
    for(JournalEntry entry: JournalDirectory.getAll()) {
      if (isFiltered(entry, selectedAcctId, selectedInstr)) continue;
      all.add(entry);
    }
    // With no matching entries the map is cleared but loaded stays false, so the next
    // calculateValues pass tries again.
    if (all.isEmpty()) {
      orderGroups = new HashMap();
      return;
    }
    // Sort by time
    Collections.sort(all, (e1, e2)-> Long.compare(e1.getOrderTime(), e2.getOrderTime()));
    // Create order groups
    Map groups = new HashMap();
    // Entries were sorted by order time, so each group's events and startTime follow time order;
    // onJournalEntry instead appends in arrival order.
    for(JournalEntry entry: all) {
      OrderGroup group = (OrderGroup)groups.get(entry.getPermId());
      if (group == null) {
        group = new OrderGroup(entry.getPermId());
        groups.put(entry.getPermId(), group);
        group.startTime = entry.getOrderTime();
        group.buy = entry.getOrderAction().isBuy();
      }
      group.events.add(new OrderEvent(entry));
      group.lastTime = CommonUtil.max(new long[] {entry.getOrderTime(), entry.getLastFillTime()});
      MWOrder order = OrderDirectory.findOrder(entry.getOrderId());
      group.active = order != null && order.isActive();
    }
    // The new map is built locally and swapped in whole rather than filled in place.
    this.orderGroups = groups;
    computeDeltas();
    loaded = true;
    notifyRedraw();
  }

  /**
   * Within a group, an event at the same truncated time and price as the previous one adds only
   * its quantity change, otherwise its full quantity. Example: quantities 5 then 8 at one time and
   * price 100 give 5 + 3, so that time's key for 100.0 holds 8. Sums from different groups sharing
   * a key add together.
   */
  private void computeDeltas() {
    Map dba = new HashMap();
    synchronized(orderGroups) {
    for(Object group: orderGroups.values()) {
      long lastTime = 0;
      OrderEvent lastEv = null;
      for(OrderEvent ev: (List<OrderEvent>)((OrderGroup)group).events) {
        long time = CommonUtil.truncateTime(ev.time);
        float delta = ev.quantity;
        if (lastEv != null) {
          if (time == lastTime && ev.price == lastEv.price)
            delta = ev.quantity - lastEv.quantity;
        }
        // Zero deltas are skipped, so a key that only ever saw zero deltas stays absent.
        if (delta != 0) {
          String key = time+":"+ev.price;
          Float val = (Float)dba.get(key);
          val = CommonUtil.toFloat(val);
          val = val + delta;
          dba.put(key, val);
        }
        lastEv = ev;
        lastTime = time;
      }
    }
    deltaByLevel = dba;
    } /* synchronized */
  }

  /**
   * Looks up the summed delta for the event's time and price; when the key is absent, the event's
   * own quantity is returned.
   */
  float getDelta(OrderEvent ev) {
    synchronized(orderGroups) {
    Float val = (Float)deltaByLevel.get(CommonUtil.truncateTime(ev.time)+":"+ev.price);
    return val == null ? ev.quantity : val;
    } /* synchronized */
  }

  boolean showPriceLabels = true;
  boolean showQuantityLabels = true;
  boolean showTifLabels = true;
  
  PathInfo buyPath;
  PathInfo sellPath;
  FontInfo font;

  Map orderGroups = new HashMap();
  private Map deltaByLevel = new HashMap();  // "time:price" --> delta
  private boolean loaded = false;
  private Figure figure = new DomColumn(this);

}
