package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import app.events2.PositionListener;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>The positions reported by the broker connections, by id</p>
 * Connections add positions (created), report changes (updated) and drop them (remove).
 * Listeners are told of every change; P&L listeners of one instrument and account are told its
 * open profit or loss whenever a position of it changes.
 */
public class Positions
{
  private Positions() { }

  private static final Map<String, Position> positions = new LinkedHashMap<>();
  private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();
  private static final List<PLListener> plListeners = new CopyOnWriteArrayList<>();

  private static class PLListener
  {
    final MWInstrument instr;
    final String accountId;
    final PositionListener listener;

    PLListener(MWInstrument instr, String accountId, PositionListener listener) {
      this.instr = instr;
      this.accountId = accountId;
      this.listener = listener;
    }
  }

  /** Tells the listeners of the position's instrument whenever its profit or loss changes */
  private static final PropertyChangeListener pnlWatcher = evt -> {
    if (!CommonUtil.isOneOf(evt.getPropertyName(), "unrealizedPnL", "realizedPnL", "quantity", "open")) return;
    Position p = (Position)evt.getSource();
    firePL(p.getInstrument(), p.getAccountId());
  };

  /** Works out the open profit or loss of the positions in a ticker's instrument again when its prices change */
  private static final PropertyChangeListener priceWatcher = evt -> updateTickerPosition((LiveTicker)evt.getSource());

  /** Adds a position reported by a connection */
  public static void created(Position p) {
    if (p == null) return;
    synchronized (positions) { positions.put(p.getId(), p); }
    p.addPropertyChangeListener(pnlWatcher);
    for (String price : new String[] { "lastPrice", "bidPrice", "askPrice" }) {
      if (p.getTicker() == null) break;
      p.getTicker().removePropertyChangeListener(price, priceWatcher);
      p.getTicker().addPropertyChangeListener(price, priceWatcher);
    }
    p.updateUnrealizedPnL();
    fireChanged();
  }

  /** A position changed: its open profit or loss is worked out again and the listeners told */
  public static void updated(Position p) {
    if (p == null) return;
    p.updateUnrealizedPnL();
    fireChanged();
    firePL(p.getInstrument(), p.getAccountId());
  }

  /**
   * Books the fill of a simulated or replay order: opens the account's position in the instrument,
   * adds to it at the averaged price, or reduces, closes or reverses it, the profit or loss of the
   * closed part going to the account. When the account includes commissions, the instrument's
   * commission of the fill comes off the profit of the position it leaves and off the account. The
   * fill is kept in the trade history.
   */
  public static void fill(MWOrder order, double qty, double price) {
    LiveTicker ticker = order.getTicker();
    MWInstrument instr = ticker == null ? null : ticker.getInstrument();
    if (instr == null || qty <= 0) return;
    double signed = order.isBuy() ? qty : -qty, pnl = 0;
    long time = com.melsanex.platform.service.ServiceManager.currentTime();
    Account a = order.getAccount();
    double commission = a != null && a.isIncludeCommission() ? instr.calcCommission(qty) : 0;
    Position p = findByInstrument(instr, order.getAccountId());
    double held = p == null ? 0 : p.getQuantity();
    boolean entry = held * signed >= 0;
    if (!entry) {
      double closed = Math.min(Math.abs(held), qty);
      pnl = instr.calcPnL(p.getAvgPrice(), price, Math.signum(held) * closed);
      p.setAvgClosePrice((p.getAvgClosePrice() * p.getClosedQuantity() + price * closed) / (p.getClosedQuantity() + closed));
      p.setClosedQuantity(p.getClosedQuantity() + closed);
      p.setPnl(p.getPnl() + pnl);
      p.setQuantity(held - Math.signum(held) * closed);
      if (p.getQuantity() == 0) { p.setOpen(false); p.setCloseTime(time); }
      updated(p);
      if (a != null) a.adjustAccount(pnl);
      signed += Math.signum(held) * closed;
    }
    else if (p != null) {
      p.setAvgPrice((p.getAvgPrice() * Math.abs(held) + price * qty) / (Math.abs(held) + qty));
      p.setQuantity(held + signed);
      updated(p);
      signed = 0;
    }
    if (signed != 0) {
      p = new Position(Account.genUniqueID(), order.getAccountId(), null, ticker, true, null);
      p.setQuantity(signed);
      p.setAvgPrice(price);
      p.setOpenTime(time);
      created(p);
    }
    if (commission != 0) {
      p.setCommission(p.getCommission() + commission);
      p.setPnl(p.getPnl() - commission);
      if (a != null) a.adjustAccount(-commission);
    }
    Executions.register(instr, Account.genUniqueID(), null, order.getAccountId(), null, p.getId(), order.getOrderId(), time,
        instr.getExchange(), order.getAction(), qty, price, commission, entry, pnl);
  }

  /** Drops a position */
  public static void remove(Position p) {
    if (p == null) return;
    synchronized (positions) { positions.remove(p.getId()); }
    p.removePropertyChangeListener(pnlWatcher);
    fireChanged();
    firePL(p.getInstrument(), p.getAccountId());
  }

  /** Drops every position of the account */
  public static void removeByAccount(String accountId) {
    for (Position p : byAccount(accountId)) {
      synchronized (positions) { positions.remove(p.getId()); }
      p.removePropertyChangeListener(pnlWatcher);
    }
    fireChanged();
  }

  /** Replaces the positions of the accounts by the given ones (connections that report all positions at once) */
  public static void updatePositions(List<Position> list, List<Account> accounts) {
    if (accounts != null) for (Account a : accounts) removeByAccount(a.getAccountID());
    if (list != null) for (Position p : list) created(p);
  }

  /** Works out the open profit or loss of the positions in the ticker's instrument again */
  public static void updateTickerPosition(LiveTicker ticker) {
    if (ticker == null) return;
    for (Position p : byInstrument(ticker.getInstrument())) p.updateUnrealizedPnL();
  }

  public static Position find(String id) {
    if (id == null) return null;
    synchronized (positions) { return positions.get(id); }
  }

  /** The position with the id (null if none) */
  public static Position getPosition(String id) { return find(id); }

  /** The open position of the account in the instrument, or null */
  public static Position findByInstrument(MWInstrument instr, String accountId) {
    for (Position p : getOpen()) if (matches(p, instr, accountId)) return p;
    return null;
  }

  private static boolean matches(Position p, MWInstrument instr, String accountId) {
    return instr != null && instr.equals(p.getInstrument()) && (accountId == null || accountId.equals(p.getAccountId()));
  }

  public static List<Position> getAll() {
    synchronized (positions) { return new ArrayList<>(positions.values()); }
  }

  public static List<Position> getOpen() {
    List<Position> list = new ArrayList<>();
    for (Position p : getAll()) if (p.isOpen()) list.add(p);
    return list;
  }

  public static List<Position> getClosed() {
    List<Position> list = new ArrayList<>();
    for (Position p : getAll()) if (p.isClosed()) list.add(p);
    return list;
  }

  /** True when the filter takes the account of the id (every account for no filter) */
  private static boolean accepts(app.accounts.AccountFilter filter, String accountId) {
    if (filter == null) return true;
    Account a = accountId == null ? null : com.melsanex.platform.service.ServiceManager.getAccount(accountId);
    return a != null && filter.matches(a);
  }

  /** The open positions of the accounts the filter takes */
  public static List<Position> getOpen(app.accounts.AccountFilter filter) {
    List<Position> list = new ArrayList<>();
    for (Position p : getOpen()) if (accepts(filter, p.getAccountId())) list.add(p);
    return list;
  }

  /** The closed positions of the accounts the filter takes */
  public static List<Position> getClosed(app.accounts.AccountFilter filter) {
    List<Position> list = new ArrayList<>();
    for (Position p : getClosed()) if (accepts(filter, p.getAccountId())) list.add(p);
    return list;
  }

  public static List<Position> byAccount(String accountId) {
    List<Position> list = new ArrayList<>();
    for (Position p : getAll()) if (CommonUtil.isEqual(accountId, p.getAccountId())) list.add(p);
    return list;
  }

  public static List<Position> byAccount(Account account) { return byAccount(account == null ? null : account.getAccountID()); }

  public static List<Position> byInstrument(MWInstrument instr) {
    List<Position> list = new ArrayList<>();
    for (Position p : getAll()) if (instr != null && instr.equals(p.getInstrument())) list.add(p);
    return list;
  }

  private static List<Position> open(MWInstrument instr, Account account) {
    List<Position> list = new ArrayList<>();
    String aid = account == null ? null : account.getAccountID();
    for (Position p : getOpen()) if (matches(p, instr, aid)) list.add(p);
    return list;
  }

  /** The net quantity the account holds in the instrument (all accounts without one) */
  public static float getPosition(MWInstrument instr, Account account) {
    double q = 0;
    for (Position p : open(instr, account)) q += p.getQuantity();
    return (float)q;
  }

  public static boolean hasOpenPositions(Account account, MWInstrument instr) { return hasOpenPositions(instr, account); }

  public static boolean hasOpenPositions(MWInstrument instr, Account account) {
    for (Position p : open(instr, account)) if (p.getQuantity() != 0) return true;
    return false;
  }

  /** The average price of the open positions, weighted by quantity */
  public static float getAvgPrice(MWInstrument instr, Account account) {
    double q = 0, cost = 0;
    for (Position p : open(instr, account)) {
      q += Math.abs(p.getQuantity());
      cost += Math.abs(p.getQuantity()) * p.getAvgPrice();
    }
    return q == 0 ? 0 : (float)(cost / q);
  }

  /** The open profit or loss of the account in the instrument */
  public static double getPL(MWInstrument instr, Account account) {
    double pl = 0;
    for (Position p : open(instr, account)) pl += p.getUnrealizedPnL();
    return pl;
  }

  /** The open profit or loss of the account (by id) in the instrument */
  public static double getPL(MWInstrument instr, String accountId) {
    double pl = 0;
    for (Position p : getOpen()) if (matches(p, instr, accountId)) pl += p.getUnrealizedPnL();
    return pl;
  }

  /** The realized profit or loss of the closed positions of the account in the instrument */
  public static double getRealizedPL(MWInstrument instr, Account account) {
    double pl = 0;
    String aid = account == null ? null : account.getAccountID();
    for (Position p : getClosed()) if (matches(p, instr, aid)) pl += p.getPnl();
    return pl;
  }

  /** How far the price moved from the average price, in the direction of the position (positive when in profit) */
  public static float getPriceMovement(Ticker ticker, Account account) {
    if (ticker == null) return 0;
    MWInstrument instr = ticker.getInstrument();
    float pos = getPosition(instr, account);
    if (pos == 0) return 0;
    float last = ticker.getLastPrice();
    if (instr == null || !instr.isValueValid(last)) return 0;
    return (last - getAvgPrice(instr, account)) * Math.signum(pos);
  }

  public static void addListener(Runnable l) { listeners.add(l); }
  public static void removeListener(Runnable l) { listeners.remove(l); }

  public static void addPLListener(MWInstrument instr, String accountId, PositionListener l) {
    plListeners.add(new PLListener(instr, accountId, l));
  }

  public static void removePLListener(PositionListener l) {
    plListeners.removeIf(p -> p.listener == l);
  }

  private static void fireChanged() {
    for (Runnable r : listeners) r.run();
  }

  private static void firePL(MWInstrument instr, String accountId) {
    if (instr == null) return;
    for (PLListener l : plListeners) {
      if (!instr.equals(l.instr) || (l.accountId != null && !l.accountId.equals(accountId))) continue;
      Account a = com.melsanex.platform.service.ServiceManager.getAccount(accountId);
      l.listener.plChanged(instr, accountId, getPL(instr, a));
    }
  }
  /** The open positions of the account in the instrument taken together */
  public static PositionSummary getSummary(MWInstrument instr, Account account) {
    return new PositionSummary(instr, account == null ? null : account.getAccountID(), getPosition(instr, account),
        getAvgPrice(instr, account), getPL(instr, account), getRealizedPL(instr, account));
  }

  public static PositionSummary getSummary(MWInstrument instr, String accountId) {
    return getSummary(instr, com.melsanex.platform.service.ServiceManager.getAccount(accountId));
  }

  /** A summary for each account and instrument with a position */
  /** The position summaries of the accounts the filter takes */
  public static List<PositionSummary> getAllSummaries(app.accounts.AccountFilter filter) {
    List<PositionSummary> list = new ArrayList<>();
    for (PositionSummary s : getAllSummaries()) if (s != null && accepts(filter, s.getAccountId())) list.add(s);
    return list;
  }

  public static List<PositionSummary> getAllSummaries() {
    List<PositionSummary> list = new ArrayList<>();
    java.util.Set<String> seen = new java.util.HashSet<>();
    for (Position p : getAll()) {
      if (p.getInstrument() == null || !seen.add(p.getAccountId() + "|" + p.getInstrument().getKey())) continue;
      list.add(getSummary(p.getInstrument(), p.getAccountId()));
    }
    return list;
  }

}
