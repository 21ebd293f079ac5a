package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Columns$Trade;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.databean.Trade;
import com.melsanex.platform.service.ServiceManager;

import app.events2.ExecutionListener;
import app.ui.InstrumentSelector;
import app.ui.Refreshable;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;

import org.json.JSONObject;

/**
 * The trade report of a console tab: the trades made from an account's executions (all accounts
 * when none is chosen), in one instrument or all, since a start date. Executions are matched
 * first in, first out per account and instrument; each closing quantity is one trade. The pane is
 * the tab's settings: its account, instrument and start date are saved as JSON.
 */
class StrategyReportPane extends BorderPane implements Refreshable, ExecutionListener {
  private final TradeReportDock dock;
  private final ComboBox<Account> accountBox = new ComboBox<>();
  private final ObjectProperty instrumentProperty = new SimpleObjectProperty();
  private final InstrumentSelector instrumentSelector;
  private final DatePicker startPicker = new DatePicker();
  private final TableView table;
  private final Label summary = new Label();

  StrategyReportPane(TradeReportDock dock, JSONObject json) {
    this.dock = dock;
    accountBox.getItems().add(null);
    accountBox.getItems().addAll(ServiceManager.getAccounts());
    accountBox.setPromptText(localize("LBL_ALL_ACCOUNTS"));
    accountBox.setValue(ServiceManager.getAccount(json.str("account", null)));
    String key = json.str("instr", null);
    instrumentProperty.set(key == null ? null : MWInstrument.resolveFromKey(key));
    instrumentSelector = new InstrumentSelector(instrumentProperty);
    long start = json.getLong("start", 0L);
    if (start > 0) startPicker.setValue(CommonUtil.toLocalDate(new java.util.Date(start)));
    startPicker.setPromptText(localize("LBL_START_DATE"));

    table = createTable(false);
    new TableConfig(Columns$Trade.TRADE_REPORT).configure(table);
    setTop(createHBox(createLabel("LBL_ACCOUNT"), accountBox, createLabel("LBL_INSTRUMENT"), instrumentSelector,
        createLabel("LBL_START_DATE"), startPicker, createIconButton(com.melsanex.common.Enums$Icon.REFRESH, "TIP_REFRESH", e -> refresh())));
    setCenter(table);
    setBottom(summary);
    summary.setPadding(uniformInsets(5));

    accountBox.valueProperty().addListener((o, ov, nv) -> refresh());
    instrumentProperty.addListener((o, ov, nv) -> refresh());
    startPicker.valueProperty().addListener((o, ov, nv) -> refresh());
    Executions.addListener(this);
    refresh();
  }

  public Account getAccount() { return accountBox.getValue(); }

  public MWInstrument getInstrument() { return (MWInstrument) instrumentProperty.get(); }

  /** The start of the start date, or 0 for all executions */
  private long getStartTime() {
    LocalDate d = startPicker.getValue();
    return d == null ? 0 : d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  @Override
  public void refresh() {
    Account acct = getAccount();
    MWInstrument instr = getInstrument();
    long start = getStartTime();
    List<Execution> execs = new ArrayList<>();
    for (Execution e : acct == null ? Executions.getAll() : Executions.byAccount(acct)) {
      if (e.getTime() < start) continue;
      if (instr != null && !CommonUtil.areEqual(instr, e.getMWInstrument())) continue;
      execs.add(e);
    }
    List<Trade> trades = buildTrades(execs);
    double pnl = 0, com = 0;
    for (Trade t : trades) { pnl += t.getPnl(); com += t.getCommission(); }
    var dec = TradeReportDock.createDecimalConverter(2);
    String text = localize("LBL_TRADES") + ": " + trades.size() + "   " + localize("LBL_PNL") + ": " + dec.toString(pnl)
        + "   " + localize("LBL_COMMISSION") + ": " + dec.toString(com) + "   " + localize("LBL_NET_PNL") + ": " + dec.toString(pnl - com);
    UIUtil.runOnFxThread(() -> {
      table.getItems().setAll(trades);
      summary.setText(text);
      dock.updateTitle();
    });
  }

  /** The closed trades of the executions, matched first in, first out per account and instrument. */
  static List<Trade> buildTrades(List<Execution> executions) {
    List<Execution> list = new ArrayList<>(executions);
    list.sort(Comparator.comparingLong(Execution::getTime));
    // An open lot: signed quantity, price, time, commission per unit
    Map<String, List<double[]>> open = new HashMap<>();
    Map<String, Double> positions = new HashMap<>();
    List<Trade> trades = new ArrayList<>();
    double cumPnl = 0, cumCom = 0;
    for (Execution e : list) {
      MWInstrument instr = e.getMWInstrument();
      if (instr == null || e.getQuantity() == 0) continue;
      String key = e.getAccountId() + "|" + instr.getKey();
      List<double[]> lots = open.computeIfAbsent(key, k -> new ArrayList<>());
      double pv = instr.getPointValue() > 0 ? instr.getPointValue() : 1;
      double qty = e.isBuy() ? e.getQuantity() : -e.getQuantity();
      double comPerUnit = e.getCommission() / e.getQuantity();
      double pos = positions.getOrDefault(key, 0.0);
      while (Math.abs(qty) > 1e-9 && !lots.isEmpty() && Math.signum(lots.get(0)[0]) != Math.signum(qty)) {
        double[] lot = lots.get(0);
        boolean isLong = lot[0] > 0;
        double closed = Math.min(Math.abs(qty), Math.abs(lot[0]));
        double pnl = (e.getPrice() - lot[1]) * closed * (isLong ? 1 : -1) * pv;
        double com = (lot[3] + comPerUnit) * closed;
        pos += isLong ? -closed : closed;
        Trade t = new Trade(trades.size() + 1, e.getAccountId(), e.getInstrument());
        t.setLong(isLong);
        t.setQuantity((float) closed);
        t.setEntryPrice((float) lot[1]);
        t.setEntryTime((long) lot[2]);
        t.setExitPrice((float) e.getPrice());
        t.setExitTime(e.getTime());
        t.setPnl(pnl);
        t.setCommission(com);
        t.setPosition((float) pos);
        cumPnl += pnl;
        cumCom += com;
        t.setCumulativePnl(cumPnl);
        t.setCumulativeCommisssion(cumCom);
        trades.add(t);
        lot[0] += isLong ? -closed : closed;
        qty += isLong ? closed : -closed;
        if (Math.abs(lot[0]) < 1e-9) lots.remove(0);
      }
      if (Math.abs(qty) > 1e-9) {
        lots.add(new double[] {qty, e.getPrice(), e.getTime(), comPerUnit});
        pos += qty;
      }
      positions.put(key, pos);
    }
    return trades;
  }

  @Override
  public void onRefresh() { refresh(); }

  @Override
  public void onServiceChanged() { refresh(); }

  /** The account, instrument and start date, as the tab's factory saves them. */
  public String toJSON() {
    JSONObject j = new JSONObject();
    if (getAccount() != null) j.put("account", getAccount().getAccountId());
    if (getInstrument() != null) j.put("instr", getInstrument().getKey());
    if (getStartTime() > 0) j.put("start", getStartTime());
    return j.toString();
  }

  @Override
  public void destroy() {
    Executions.removeListener(this);
    instrumentSelector.destroy();
  }
}
