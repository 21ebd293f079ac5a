package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.DefaultInstrumentListener;
import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.common.Enums$CustomOperation;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ServiceManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * <p>An instrument (stock, future, option, currency pair, custom spread, ...): its symbol and
 * exchange, contract details, price format, data sources and trading hours</p>
 * Instruments are registered once by key (see getKey) and shared: MWInstrument.get/byKey/bySymbol
 * look them up, create/createAndRegister add them. The registered instruments are saved to
 * instruments.csv in the workspace's config folder, one '|' record (as written by
 * DefaultInstrumentListener.valueToString) per line.
 */
public class MWInstrument implements Comparable<MWInstrument>
{
  /** One instrument a custom instrument is built of, with how its price is adjusted */
  public static class Dependency
  {
    public MWInstrument instr;
    public double multiplier = 1;
    public double exponent = 1;
    public boolean inverted;

    public Dependency(MWInstrument instr, double multiplier, double exponent, boolean inverted) {
      this.instr = instr;
      this.multiplier = multiplier;
      this.exponent = exponent;
      this.inverted = inverted;
    }

    /** The price of the instrument as it enters the custom instrument: inverted, raised to the exponent, then multiplied */
    public float adjust(float price) {
      double v = inverted ? (price == 0 ? 0 : 1d / price) : price;
      if (exponent != 1) v = Math.pow(v, exponent);
      return (float)(v * multiplier);
    }

    /** A copy to edit without touching the instrument's own dependency */
    @Override
    public Dependency clone() {
      return new Dependency(instr, multiplier, exponent, inverted);
    }
  }

  /**
   * The session times of one trading day (the regular session when rth): the first session from
   * sod1 to eod1 and, when the session has a break, the second from sod2 to eod2 (-1 without one).
   * Ticks are walked in time order against it and the next day is taken with rollover().
   */
  public static class TradingTimes
  {
    private final MWInstrument instrument;
    private final boolean rth;
    private final long sod1, eod1, sod2, eod2;

    public TradingTimes(MWInstrument instrument, boolean rth, long sod1, long eod1, long sod2, long eod2) {
      this.instrument = instrument;
      this.rth = rth;
      this.sod1 = sod1;
      this.eod1 = eod1;
      this.sod2 = sod2;
      this.eod2 = eod2;
    }

    public long getSod1() { return sod1; }
    public long getEod1() { return eod1; }
    public long getSod2() { return sod2; }
    public long getEod2() { return eod2; }

    public boolean hasSession2() { return sod2 >= 0 && eod2 > sod2; }

    /** The end of the trading day: the end of its last session */
    public long getEnd() { return hasSession2() ? eod2 : eod1; }

    /** True if the time lies in one of the day's sessions */
    public boolean isInsideTradingHours(long time) {
      if (time >= sod1 && time < eod1) return true;
      return hasSession2() && time >= sod2 && time < eod2;
    }

    /**
     * Where the time lies against the day: 0 inside a session, 1 at or after the end of the day
     * (the next day should be taken with rollover), -1 before the first session or in the break.
     */
    public int checkBounds(long time) {
      if (time >= getEnd()) return 1;
      return isInsideTradingHours(time) ? 0 : -1;
    }

    /** The session times of the trading day holding the time (or the next one when it falls in no session) */
    public TradingTimes rollover(long time) {
      if (instrument == null) {
        // no instrument to ask: the same sessions a day (or as many days as needed) later
        long days = Math.max(1, (time - sod1) / CommonUtil.DAY);
        long d = days * CommonUtil.DAY;
        return new TradingTimes(null, rth, sod1 + d, eod1 + d, hasSession2() ? sod2 + d : -1, hasSession2() ? eod2 + d : -1);
      }
      return instrument.getTradingTimes(time, rth);
    }
  }

  public MWInstrument(String symbol, Enums$InstrumentType type, String exchange, String currency) {
    this.symbol = symbol;
    this.type = type == null ? Enums$InstrumentType.STOCK : type;
    this.exchange = exchange;
    this.currency = CommonUtil.isBlank(currency) ? "USD" : currency;
    this.underlying = symbol;
    if (this.type == Enums$InstrumentType.STOCK) minTick = .01;
  }

  public MWInstrument(String symbol, Enums$InstrumentType type, String exchange, String currency, ConnectionID source) {
    this(symbol, type, exchange, currency);
    this.source = source;
  }

  public MWInstrument(String symbol, Enums$InstrumentType type, String exchange, String currency, Enums$ServiceType service) {
    this(symbol, type, exchange, currency);
    if (service != null) this.source = ConnectionID.get(service.name(), service.name(), service);
  }

  /** An instrument of the connection with the text id ("id:type", or a service name) */
  public MWInstrument(String symbol, Enums$InstrumentType type, String exchange, String currency, String source) {
    this(symbol, type, exchange, currency);
    this.source = ConnectionID.get(source);
  }

  /** An instrument of the service the definition describes */
  public MWInstrument(String symbol, Enums$InstrumentType type, String exchange, String currency, com.melsanex.platform.service.srvc.ServiceDefinition service) {
    this(symbol, type, exchange, currency, service == null ? (Enums$ServiceType)null : service.getServiceType());
  }

  /**
   * The futures contract the settings define (not registered): symbol, exchange and currency of
   * its service, base symbol, expiry, price increment and point value.
   */
  public MWInstrument(com.melsanex.platform.service.InstrumentSettings s) {
    this(s.getSymbol(), Enums$InstrumentType.FUTURE, s.getExchange(), s.getCurrency(), s.getServiceType());
    baseSymbol = s.getBaseSymbol();
    underlying = baseSymbol;
    expiryDate = s.getExpiration();
    minTick = s.getMinTick();
    pointValue = s.getPointValue();
  }

  /** A copy of the instrument (not registered) */
  public MWInstrument(MWInstrument o) {
    this(o.symbol, o.type, o.exchange, o.currency);
    updateFrom(o);
  }

  /** The instrument written as JSON (symbol, type, exchange, currency and the details of fromJSON), not registered */
  public MWInstrument(JSONObject json) {
    this(json.str("symbol"), CommonUtil.isBlank(json.str("type")) ? null : Enums$InstrumentType.valueOf(json.str("type")),
        CommonUtil.isBlank(json.str("exchange")) ? null : json.str("exchange"), json.str("currency"));
    fromJSON(json);
  }

  // ---------------------------------------------------------------------------------------------
  // Registry

  private static final Map<String, MWInstrument> byKey = new LinkedHashMap<>();
  private static final List<DirectoryListener> listeners = new CopyOnWriteArrayList<>();
  private static int updateDepth;
  private static boolean updatePending;

  /** The registered instrument with the key, or null */
  public static MWInstrument byKey(String key) {
    if (key == null) return null;
    synchronized (byKey) { return byKey.get(key); }
  }

  /** The first registered instrument with the symbol (any exchange or service), or null */
  public static MWInstrument bySymbol(String symbol) {
    if (symbol == null) return null;
    synchronized (byKey) {
      for (MWInstrument i : byKey.values()) if (symbol.equals(i.symbol)) return i;
      for (MWInstrument i : byKey.values()) if (symbol.equalsIgnoreCase(i.symbol)) return i;
    }
    return null;
  }

  /** All registered instruments */
  public static List<MWInstrument> getAll() {
    synchronized (byKey) { return new ArrayList<>(byKey.values()); }
  }

  /** All registered instruments with the symbol */
  public static List<MWInstrument> getAll(String symbol) {
    List<MWInstrument> list = new ArrayList<>();
    synchronized (byKey) {
      for (MWInstrument i : byKey.values()) if (CommonUtil.isEqual(symbol, i.symbol)) list.add(i);
    }
    return list;
  }

  /**
   * The instrument as the account's connection knows it: the registered instrument with the same
   * symbol and exchange for the account's service, or this one when there is none (or no account)
   */
  public MWInstrument getAcctInstrument(Account account) {
    Enums$ServiceType st = account == null ? null : account.getServiceType();
    return getInstrument(st, false);
  }

  /**
   * The registered instrument with the same symbol and exchange for the service; this one when the
   * service is null or already this one's. When there is none: a new instrument for the service
   * (registered) if create is true, else this one.
   */
  public MWInstrument getInstrument(Enums$ServiceType service, boolean create) {
    if (service == null || service == getSourceType()) return this;
    MWInstrument i = get(symbol, exchange, service);
    if (i != null) return i;
    if (!create) return this;
    MWInstrument c = new MWInstrument(this);
    c.source = ConnectionID.get(service.name(), service.name(), service);
    c.realTimeSource = c.historicalSource = c.newsSource = null;
    c.symbolDir = null;
    return createAndRegister(c);
  }

  /** The registered instrument with the id (as stored in the workspace database), or null */
  public static MWInstrument get(int id) {
    synchronized (byKey) {
      for (MWInstrument i : byKey.values()) if (i.id == id) return i;
    }
    return null;
  }

  /** The registered instrument with the symbol */
  public static MWInstrument get(String symbol) { return bySymbol(symbol); }

  /** The registered instrument with the symbol on the exchange (any service) */
  public static MWInstrument get(String symbol, String exchange) {
    if (exchange == null) return bySymbol(symbol);
    synchronized (byKey) {
      for (MWInstrument i : byKey.values())
        if (CommonUtil.isEqual(symbol, i.symbol) && CommonUtil.equalsIgnoreCase(exchange, i.exchange)) return i;
    }
    return null;
  }

  /** The registered instrument with the symbol from the service (of any exchange), falling back to the symbol alone */
  public static MWInstrument get(String symbol, Enums$ServiceType service) {
    MWInstrument i = getStrict(symbol, service);
    return i != null ? i : bySymbol(symbol);
  }

  /** The registered instrument with the symbol from the connection's service */
  public static MWInstrument get(String symbol, ConnectionID source) {
    return get(symbol, source == null ? null : source.getService());
  }

  /** The registered instrument with the symbol on the exchange from the service */
  public static MWInstrument get(String symbol, String exchange, Enums$ServiceType service) {
    synchronized (byKey) {
      for (MWInstrument i : byKey.values())
        if (CommonUtil.isEqual(symbol, i.symbol) && CommonUtil.equalsIgnoreCase(exchange, i.exchange) && (service == null || i.getSourceType() == service)) return i;
    }
    return null;
  }

  /** The registered instrument matching the given one (same key), or the given one */
  public static MWInstrument get(MWInstrument instr) {
    if (instr == null) return null;
    MWInstrument i = byKey(instr.getKey());
    return i != null ? i : instr;
  }

  /** The platform instrument behind the study API's instrument: the ticker's own, else the first registered with its symbol */
  public static MWInstrument get(com.melsanex.platform.sdk.common.Instrument instr) {
    if (instr == null) return null;
    if (instr instanceof Ticker) return ((Ticker)instr).getInstrument();
    return bySymbol(instr.getSymbol());
  }

  /** The instrument written as JSON (symbol, exchange and optionally key) */
  public static MWInstrument get(JSONObject json) {
    if (json == null) return null;
    if (json.has("key")) {
      MWInstrument i = byKey(json.str("key"));
      if (i != null) return i;
    }
    return get(json.str("symbol"), json.str("exchange"));
  }

  /** The registered instrument of the service with the service's own id for it (see setServiceId), or null */
  public static MWInstrument get(Enums$ServiceType service, String serviceId) {
    if (CommonUtil.isBlank(serviceId)) return null;
    synchronized (byKey) {
      for (MWInstrument i : byKey.values())
        if (CommonUtil.isEqual(serviceId, i.serviceId) && (service == null || i.getSourceType() == service)) return i;
    }
    return null;
  }

  /** The registered instrument with the symbol from exactly that service, or null */
  public static MWInstrument getStrict(String symbol, Enums$ServiceType service) {
    synchronized (byKey) {
      for (MWInstrument i : byKey.values())
        if (CommonUtil.isEqual(symbol, i.symbol) && i.getSourceType() == service) return i;
    }
    return null;
  }

  public static MWInstrument getStrict(String symbol, ConnectionID source) {
    return getStrict(symbol, source == null ? null : source.getService());
  }

  /** The registered instrument for the key, or the one found from the key's symbol and service */
  public static MWInstrument resolveFromKey(String key) {
    MWInstrument i = byKey(key);
    if (i != null || key == null) return i;
    int dot = key.lastIndexOf('.');
    if (dot <= 0) return bySymbol(key);
    return get(getSymbolFromKey(key), Enums$ServiceType.read(key.substring(dot + 1)));
  }

  private static String getSymbolFromKey(String key) {
    int dot = key.indexOf('.');
    return dot < 0 ? key : key.substring(0, dot);
  }

  /**
   * Registers the instrument unless one with its key is registered; returns the registered one.
   * A new registration is saved and announced to the listeners.
   */
  public static MWInstrument create(MWInstrument instr) {
    if (instr == null) return null;
    MWInstrument old;
    synchronized (byKey) {
      old = byKey.get(instr.getKey());
      if (old == null) byKey.put(instr.getKey(), instr);
    }
    if (old != null) return old;
    changed(instr);
    return instr;
  }

  /** Same as create: the registered instrument with the key of the given one */
  public static MWInstrument createAndRegister(MWInstrument instr) { return create(instr); }

  /** Registers each instrument, replacing a registered one with the same key by the new details */
  public static List<MWInstrument> createOrReplace(List<MWInstrument> list) {
    List<MWInstrument> result = new ArrayList<>();
    beginUpdate();
    try {
      for (MWInstrument i : list) {
        MWInstrument old = byKey(i.getKey());
        if (old == null) result.add(create(i));
        else {
          old.updateFrom(i);
          update(old);
          result.add(old);
        }
      }
    }
    finally {
      endUpdate();
    }
    return result;
  }

  /** Called after a registered instrument changed: saves the instruments and tells the listeners */
  public static void update(MWInstrument instr) {
    if (instr == null) return;
    synchronized (byKey) {
      // the key may have changed with the details
      byKey.values().remove(instr);
      byKey.put(instr.getKey(), instr);
    }
    changed(instr);
  }

  /** Removes the instrument from the registry */
  public static void remove(MWInstrument instr) {
    if (instr == null) return;
    synchronized (byKey) { byKey.values().remove(instr); }
    if (updateDepth > 0) updatePending = true;
    else {
      save();
      for (DirectoryListener l : listeners) l.deleted(instr);
    }
  }

  /** Starts a batch of changes: saving and notifying wait until the matching endUpdate */
  public static synchronized void beginUpdate() { updateDepth++; }

  /** Ends a batch of changes, saving and notifying once if anything changed */
  public static void endUpdate() {
    boolean fire;
    synchronized (MWInstrument.class) {
      if (updateDepth > 0) updateDepth--;
      fire = updateDepth == 0 && updatePending;
      if (fire) updatePending = false;
    }
    if (fire) {
      save();
      for (DirectoryListener l : listeners) l.updated();
    }
  }

  private static void changed(MWInstrument instr) {
    synchronized (MWInstrument.class) {
      if (updateDepth > 0) {
        updatePending = true;
        return;
      }
    }
    save();
    for (DirectoryListener l : listeners) l.updated(instr);
  }

  public static void addListener(DirectoryListener l) { if (!listeners.contains(l)) listeners.add(l); }
  public static void removeListener(DirectoryListener l) { listeners.remove(l); }

  /** Views told only that the instruments changed (invalidated with no observable) */
  private static final Map<javafx.beans.InvalidationListener, DirectoryListener> invalidationListeners = new java.util.concurrent.ConcurrentHashMap<>();

  public static void addListener(javafx.beans.InvalidationListener l) {
    if (l == null) return;
    DirectoryListener d = new DirectoryListener() {
      @Override
      public void updated() { l.invalidated(null); }
    };
    if (invalidationListeners.putIfAbsent(l, d) == null) addListener(d);
  }

  public static void removeListener(javafx.beans.InvalidationListener l) {
    DirectoryListener d = l == null ? null : invalidationListeners.remove(l);
    if (d != null) removeListener(d);
  }

  /** Forgets the service symbol maps of all instruments */
  public static void clearServiceMap() {
    for (MWInstrument i : getAll()) i.serviceMap.clear();
    save();
  }

  /**
   * The registered contract of the future with the given root symbol that expires next (the front
   * month); null if none is registered.
   */
  public static MWInstrument findNearestContract(String root) {
    long now = System.currentTimeMillis();
    MWInstrument best = null;
    for (MWInstrument i : getAll()) {
      if (!i.isFuture() || i.getExpiryDate() == null || i.getExpiryTime() < now) continue;
      if (!CommonUtil.isEqual(root, i.getUnderlying()) && !CommonUtil.isEqual(root, i.getBaseSymbol())) continue;
      if (best == null || i.getExpiryTime() < best.getExpiryTime()) best = i;
    }
    return best;
  }

  /**
   * An expired contract is replaced by the contract of the same root that trades now; anything
   * else (and an expired contract with no successor) is returned as it is.
   */
  public static MWInstrument resolveExpiredContract(MWInstrument instr) {
    if (instr == null || !instr.isFuture() || !instr.isExpired()) return instr;
    MWInstrument next = findNearestContract(instr.getUnderlying());
    return next != null ? next : instr;
  }

  /** As resolveExpiredContract(MWInstrument), for the platform instrument behind a study API instrument */
  public static MWInstrument resolveExpiredContract(com.melsanex.platform.sdk.common.Instrument instr) {
    return resolveExpiredContract(get(instr));
  }

  // ---------------------------------------------------------------------------------------------
  // Persistence

  /** The file the instruments of the current workspace are kept in */
  public static File getFile() { return new File(Workspace.findDir("instruments"), "instruments.csv"); }

  /** Reads the instruments of the current workspace */
  public static void load() {
    List<MWInstrument> list = load(getFile());
    synchronized (byKey) {
      byKey.clear();
      for (MWInstrument i : list) byKey.put(i.getKey(), i);
    }
    // the custom instruments are built once all the instruments they are built of are registered
    for (MWInstrument i : list) if (!CommonUtil.isBlank(i.customDefinition)) i.loadDefinition();
    for (DirectoryListener l : listeners) l.updated();
  }

  /** Reads the instruments written in the file, without registering them (nor loading a custom instrument's definition) */
  public static List<MWInstrument> load(File file) {
    List<MWInstrument> list = new ArrayList<>();
    String text = CommonUtil.readFile(file);
    if (CommonUtil.isBlank(text)) return list;
    for (String line : text.split("\r?\n")) {
      if (CommonUtil.isBlank(line)) continue;
      try {
        String[] parts = line.split("\t", -1);
        MWInstrument i = fromRecord(parts[0]);
        if (i != null && parts.length > 1 && !parts[1].isEmpty()) i.customDefinition = parts[1];
        if (i != null && parts.length > 2) i.fromJSON(new JSONObject(parts[2]));
        if (i != null) list.add(i);
      }
      catch (Exception e) {
        CommonUtil.logger.warning("MWInstrument::load() bad instrument: " + line + " " + e.getMessage());
      }
    }
    return list;
  }

  /**
   * Writes the registered instruments to the current workspace; a custom instrument's definition
   * (see loadDefinition) follows its record after a tab, then after another tab the details the
   * record leaves out (title, tick) as fromJSON reads them
   */
  public static void save() {
    if (Workspace.getWorkspaceDir() == null) return;
    StringBuilder sb = new StringBuilder();
    for (MWInstrument i : getAll()) {
      sb.append(DefaultInstrumentListener.valueToString(i)).append('\t');
      if (i.isCustom() || i.isCustomContinuous()) sb.append(i.toDefinition());
      sb.append('\t').append(new JSONObject().put("title", i.title).put("minTick", i.minTick)).append('\n');
    }
    try {
      CommonUtil.writeFile(getFile(), sb.toString());
    }
    catch (Exception e) {
      CommonUtil.logger.warning("MWInstrument::save() " + e.getMessage());
    }
  }

  /**
   * Reads one record as written by DefaultInstrumentListener: symbol|exchange|underlying|primary
   * exchange|type|service|currency|min tick|expiry|magnifier|PL divisor|point value|extended|
   * display mask|display multiplier|trading hours|commission|hist symbol|hist exchange|...|
   * description|sector|industry group.
   */
  static MWInstrument fromRecord(String value) {
    List<String> f = CommonUtil.split(value, '|');
    if (f.size() < 2) return null;
    Enums$InstrumentType t = Enums$InstrumentType.STOCK;
    if (f.size() > 4 && !CommonUtil.isBlank(f.get(4))) t = Enums$InstrumentType.valueOf(f.get(4));
    String cur = f.size() > 6 && !CommonUtil.isBlank(f.get(6)) ? f.get(6) : "USD";
    MWInstrument i = new MWInstrument(f.get(0), t, CommonUtil.isBlank(f.get(1)) ? null : f.get(1), cur);
    if (f.size() > 2 && !CommonUtil.isBlank(f.get(2))) i.underlying = f.get(2);
    if (f.size() > 3 && !CommonUtil.isBlank(f.get(3))) i.primaryExchange = f.get(3);
    if (f.size() > 5 && !CommonUtil.isBlank(f.get(5))) {
      Enums$ServiceType st = Enums$ServiceType.read(f.get(5));
      if (st != null) i.source = ConnectionID.get(st.name(), st.name(), st);
    }
    if (f.size() > 7 && !CommonUtil.isBlank(f.get(7))) i.minTick = CommonUtil.parseDouble(f.get(7));
    if (f.size() > 8 && !CommonUtil.isBlank(f.get(8))) i.expiryDate = CommonUtil.parseDate(f.get(8), "yyyy-MM-dd");
    if (f.size() > 9 && !CommonUtil.isBlank(f.get(9))) i.priceMagnifier = CommonUtil.parseDouble(f.get(9));
    if (f.size() > 10 && !CommonUtil.isBlank(f.get(10))) i.plDivisor = CommonUtil.parseDouble(f.get(10));
    if (f.size() > 11 && !CommonUtil.isBlank(f.get(11))) i.pointValue = CommonUtil.parseDouble(f.get(11));
    if (f.size() > 12 && !CommonUtil.isBlank(f.get(12))) i.showExtendedData = CommonUtil.toBoolean(f.get(12));
    if (f.size() > 13 && !CommonUtil.isBlank(f.get(13))) i.displayMask = f.get(13);
    if (f.size() > 14 && !CommonUtil.isBlank(f.get(14))) i.displayMultiplier = CommonUtil.parseDouble(f.get(14));
    if (f.size() > 15 && !CommonUtil.isBlank(f.get(15))) i.tradingHoursID = f.get(15);
    if (f.size() > 16 && !CommonUtil.isBlank(f.get(16))) {
      List<String> c = CommonUtil.split(f.get(16), ',');
      if (c.size() > 2) {
        i.useDefaultCommission = false;
        i.baseCost = CommonUtil.parseDouble(c.get(0));
        i.unitCost = CommonUtil.parseDouble(c.get(1));
        i.unitSize = CommonUtil.parseInt(c.get(2));
      }
    }
    if (f.size() > 17 && !CommonUtil.isBlank(f.get(17))) i.historicalSymbol = f.get(17);
    if (f.size() > 18 && !CommonUtil.isBlank(f.get(18))) i.historicalExchange = f.get(18);
    if (f.size() > 23 && !CommonUtil.isBlank(f.get(23))) i.description = f.get(23);
    if (f.size() > 24 && !CommonUtil.isBlank(f.get(24))) i.sectorId = f.get(24);
    if (f.size() > 25 && !CommonUtil.isBlank(f.get(25))) i.industryGroupId = f.get(25);
    return i;
  }

  /** The instrument written in an "instrument" element (symbol, exchange, type, currency attributes), registered */
  public static MWInstrument read(Element e) {
    if (e == null) return null;
    String sym = e.getAttribute("symbol");
    String exch = CommonUtil.isBlank(e.getAttribute("exchange")) ? null : e.getAttribute("exchange");
    MWInstrument i = get(sym, exch);
    if (i != null) return i;
    Enums$InstrumentType t = CommonUtil.isBlank(e.getAttribute("type")) ? Enums$InstrumentType.STOCK : Enums$InstrumentType.valueOf(e.getAttribute("type"));
    i = new MWInstrument(sym, t, exch, e.getAttribute("currency"));
    String rec = DomXmlUtil.getTextContent(e);
    if (!CommonUtil.isBlank(rec)) {
      MWInstrument r = fromRecord(rec.trim());
      if (r != null) i.updateFrom(r);
    }
    return create(i);
  }

  /** The instrument of a workspace data folder, named SYMBOL_EXCHANGE_SERVICE (see getSymbolDir) */
  public static MWInstrument resolveFromDirName(String dirName) {
    String sym = getSymbolFromDir(dirName);
    String exch = getExchangeFromDir(dirName);
    Enums$ServiceType st = getServiceFromDir(dirName);
    MWInstrument i = st == null ? get(sym, exch) : get(sym, exch, st);
    return i != null ? i : bySymbol(sym);
  }

  public static String getSymbolFromDir(String dirName) {
    List<String> p = CommonUtil.split(dirName, '_');
    return p.isEmpty() ? dirName : p.get(0);
  }

  public static String getExchangeFromDir(String dirName) {
    List<String> p = CommonUtil.split(dirName, '_');
    return p.size() > 1 && !CommonUtil.isBlank(p.get(1)) ? p.get(1) : null;
  }

  public static Enums$ServiceType getServiceFromDir(String dirName) {
    List<String> p = CommonUtil.split(dirName, '_');
    if (p.size() < 3) return null;
    try {
      return Enums$ServiceType.read(p.get(2));
    }
    catch (Exception e) {
      return null;
    }
  }

  /** Replaces the exchange names of older versions by the current ones (GLOBEX became CME) */
  public static void migrateExchange(MWInstrument instr) {
    if (instr == null || instr.exchange == null) return;
    String ex = EXCHANGE_RENAMES.get(instr.exchange);
    if (ex != null) instr.exchange = ex;
  }

  private static final Map<String, String> EXCHANGE_RENAMES = new HashMap<>();
  static {
    EXCHANGE_RENAMES.put("GLOBEX", "CME");
    EXCHANGE_RENAMES.put("ECBOT", "CBOT");
    EXCHANGE_RENAMES.put("NYMEX_GBX", "NYMEX");
  }

  // ---------------------------------------------------------------------------------------------
  // Identity

  /**
   * The registry key: symbol, exchange (for services whose symbols are not unique) and service
   * name, joined by '.', for example "ESZ4.CME.Rithmic" or "BTC-USD.Coinbase".
   */
  public String getKey() {
    Enums$ServiceType st = getSourceType();
    if (st != null && st.isSymbolUnique()) return symbol + "." + st.getName();
    return getKey(exchange);
  }

  /** The key the instrument has on the given exchange */
  public String getKey(String exch) {
    Enums$ServiceType st = getSourceType();
    return symbol + "." + CommonUtil.str(exch) + (st == null ? "" : "." + st.getName());
  }

  /** The key always including the exchange */
  public String getKeyWithExchange() { return getKey(exchange); }

  /** The folder name of the instrument's data: SYMBOL_EXCHANGE_SERVICE, or the folder set for it */
  public String getSymbolDir() {
    if (!CommonUtil.isBlank(symbolDir)) return symbolDir;
    Enums$ServiceType st = getSourceType();
    return CommonUtil.replace(symbol, "/", "-") + "_" + CommonUtil.str(exchange) + (st == null ? "" : "_" + st.name());
  }
  public void setSymbolDir(String dir) { this.symbolDir = dir; }

  @Override
  public int compareTo(MWInstrument o) { return String.CASE_INSENSITIVE_ORDER.compare(getSymbolDisplay(), o.getSymbolDisplay()); }

  @Override
  public String toString() { return getSymbolDisplay(); }

  /** Copies every detail of the other instrument into this one */
  public void updateFrom(MWInstrument o) {
    if (o == null) return;
    symbol = o.symbol; type = o.type; exchange = o.exchange; currency = o.currency;
    underlying = o.underlying; baseSymbol = o.baseSymbol; primaryExchange = o.primaryExchange; symbolDisplay = o.symbolDisplay;
    symbolData = o.symbolData; productCode = o.productCode; symbolDir = o.symbolDir; serviceId = o.serviceId;
    expiryDate = o.expiryDate; tradingHoursID = o.tradingHoursID; title = o.title; description = o.description;
    sourceDescription = o.sourceDescription; customDefinition = o.customDefinition; minTick = o.minTick; tickOverride = o.tickOverride;
    pointSize = o.pointSize; priceMagnifier = o.priceMagnifier; plDivisor = o.plDivisor; contractSize = o.contractSize;
    contractValue = o.contractValue; pointValue = o.pointValue; displayMultiplier = o.displayMultiplier; displayMask = o.displayMask;
    strikePrice = o.strikePrice; optionType = o.optionType; supportsExtendedData = o.supportsExtendedData; showExtendedData = o.showExtendedData;
    historicalSymbol = o.historicalSymbol; historicalExchange = o.historicalExchange; localDataOnly = o.localDataOnly; intradayData = o.intradayData;
    timeZone = o.timeZone; useDefaultCommission = o.useDefaultCommission; baseCost = o.baseCost; unitCost = o.unitCost; unitSize = o.unitSize;
    source = o.source; realTimeSource = o.realTimeSource; historicalSource = o.historicalSource; newsSource = o.newsSource;
    serviceMap = new HashMap<>(o.serviceMap); sectorId = o.sectorId; industryGroupId = o.industryGroupId; flagId = o.flagId; notes = o.notes;
    customType = o.customType; customOperation = o.customOperation; customMultiplier = o.customMultiplier; customInverted = o.customInverted;
    dependencies = new ArrayList<>(o.dependencies); defaultQuantity = o.defaultQuantity; quantityInc = o.quantityInc;
  }

  // ---------------------------------------------------------------------------------------------
  // Prices

  /** The price rounded to the instrument's tick (prices are floats, as the bars and tickers keep them) */
  public float round(double val) {
    double tick = getMinTick();
    if (tick <= 0 || Double.isNaN(val) || Double.isInfinite(val)) return (float)val;
    return new BigDecimal(Math.round(val / tick)).multiply(BigDecimal.valueOf(tick)).floatValue();
  }

  public float round(float val) { return round((double)val); }

  /** A quantity rounded to the instrument's quantity increment */
  public float roundQty(double qty) {
    double inc = getQuantityInc();
    if (inc <= 0) return (float)qty;
    return new BigDecimal(Math.round(qty / inc)).multiply(BigDecimal.valueOf(inc)).floatValue();
  }

  /** False for the markers of a missing price: 0, NaN, infinities and +-Float.MAX_VALUE */
  public boolean isValueValid(double val) {
    return val != 0 && !Double.isNaN(val) && !Double.isInfinite(val) && Math.abs(val) < Float.MAX_VALUE;
  }

  /** The price as a whole number of ticks */
  public int priceToInt(double price) {
    double tick = getMinTick();
    return tick <= 0 ? (int)Math.round(price) : (int)Math.round(price / tick);
  }

  /** The price of a whole number of ticks */
  public float priceFromInt(int ticks) { return round(ticks * getMinTick()); }

  /** A price formatted with the display mask, or with as many decimals as the tick has; multiplied for display when a display multiplier is set */
  public String formatValue(double val) {
    if (Double.isNaN(val)) return "";
    if (displayMultiplier != 0 && displayMultiplier != 1) val *= displayMultiplier;
    if (!CommonUtil.isBlank(displayMask)) return new DecimalFormat(displayMask).format(val);
    return new DecimalFormat(decimalPattern(getDecimals())).format(val);
  }

  /** Same as formatValue */
  public String format(double val) { return formatValue(val); }

  /** The display text of the named property of the instrument (its getter's value) */
  public String format(String property) { return CommonUtil.asString(CommonUtil.getProperty(this, property)); }

  /** Same as formatValue */
  public String formatPrice(double val) { return formatValue(val); }

  /** A price formatted without trailing zeros, for compact labels */
  public String formatShort(double val) {
    StringBuilder p = new StringBuilder("0");
    int d = getDecimals();
    if (d > 0) { p.append('.'); for (int i = 0; i < d; i++) p.append('#'); }
    return new DecimalFormat(p.toString()).format(val);
  }

  /** The number of decimals of the tick (0.25 has 2) */
  public int getDecimals() {
    double tick = getMinTick();
    if (tick <= 0 || tick >= 1) return 0;
    String s = BigDecimal.valueOf(tick).stripTrailingZeros().toPlainString();
    int dot = s.indexOf('.');
    return dot < 0 ? 0 : s.length() - dot - 1;
  }

  private static String decimalPattern(int decimals) {
    StringBuilder sb = new StringBuilder("#,##0");
    if (decimals > 0) { sb.append('.'); for (int i = 0; i < decimals; i++) sb.append('0'); }
    return sb.toString();
  }

  public double getMinTick() { return minTick; }
  /** The price rounded down to a whole point (the price unit) */
  /** The price floored to a level of the price ladder: a pip for currencies (cash), else a tick. */
  public float floorToPoint(float price) {
    double p = isCash() && pointSize > 0 ? pointSize : minTick;
    return (float)(Math.floor(price / p + 1e-6) * p);
  }

  /** The tick at the price: stocks quoted under one dollar move in hundredths of a cent */
  public double getMinTick(double price) {
    if (isStock() && price > 0 && price < 1 && minTick >= 0.01) return 0.0001;
    return getMinTick();
  }
  public float getMinTickFloat() { return (float)minTick; }
  public String getMinTickAsString() { return BigDecimal.valueOf(minTick).stripTrailingZeros().toPlainString(); }
  public void setMinTick(double minTick) { this.minTick = minTick; }

  /** True if the tick was set by the user rather than the service */
  public boolean isTickOverride() { return tickOverride; }
  public void setTickOverride(boolean b) { tickOverride = b; }

  /** The price move of one pip (currency pairs) or point; -1 when not set */
  public double getPointSize() { return pointSize; }
  public String getPointSizeAsString() { return BigDecimal.valueOf(pointSize).stripTrailingZeros().toPlainString(); }
  public void setPointSize(double pointSize) { this.pointSize = pointSize; }

  /** The money value of a one point move of one contract; 0 when not set */
  public double getPointValue() { return pointValue; }
  public void setPointValue(double pointValue) { this.pointValue = pointValue; }

  public double getPriceMagnifier() { return priceMagnifier; }
  public void setPriceMagnifier(double m) { priceMagnifier = m; }

  /** The divisor from price units to the currency (100 for prices in pence or cents) */
  public double getPLDivisor() { return plDivisor; }
  public void setPLDivisor(double d) { plDivisor = d; }

  public double getDisplayMultiplier() { return displayMultiplier; }
  public void setDisplayMultiplier(double m) { displayMultiplier = m; }
  public String getDisplayMask() { return displayMask; }
  public void setDisplayMask(String mask) { displayMask = mask; }

  public int getContractSize() { return contractSize; }
  public void setContractSize(int size) { contractSize = size; }
  public double getContractValue() { return contractValue; }
  public void setContractValue(double v) { contractValue = v; }

  // ---------------------------------------------------------------------------------------------
  // Profit and loss, commission and currency

  /**
   * The money value of one unit of price times quantity: the point value when set, the contract
   * size for options (100 when not set), 1 otherwise, divided by the P&L divisor.
   */
  public double getPLMultiplier() {
    double m = pointValue > 0 ? pointValue : (type.isOption() ? (contractSize > 0 ? contractSize : 100) : 1);
    return plDivisor == 0 ? m : m / plDivisor;
  }

  /** The profit or loss of a price difference on a quantity (arguments in either order) */
  public double calcPnL(double priceDiff, double qty) { return priceDiff * qty * getPLMultiplier(); }

  /** The profit or loss of a signed quantity entered at one price and valued at another */
  public double calcPnL(double entryPrice, double price, double signedQty) { return calcPnL(price - entryPrice, signedQty); }

  /** The profit or loss of a price difference on a quantity, in the given currency */
  public double calcPnL(double priceDiff, double qty, String toCurrency) { return calcPnLAndConvert(priceDiff, qty, toCurrency); }

  /** calcPnL converted from the instrument's currency into the given one */
  public double calcPnLAndConvert(double priceDiff, double qty, String toCurrency) {
    return convertTo(calcPnL(priceDiff, qty), toCurrency);
  }

  /** The profit or loss of a signed quantity entered at one price and valued at another, converted into the given currency */
  public double calcPnLAndConvert(double entryPrice, double price, double signedQty, String toCurrency) {
    return convertTo(calcPnL(entryPrice, price, signedQty), toCurrency);
  }

  /** calcPnL converted into the account's currency */
  public double calcPnLAndConvert(double priceDiff, double qty, Account account) {
    return convertTo(calcPnL(priceDiff, qty), account);
  }

  /** An amount in the instrument's currency converted into the given currency at the live rate */
  public double convertTo(double amount, String toCurrency) {
    if (CommonUtil.isBlank(toCurrency) || CommonUtil.isEqual(toCurrency, currency)) return amount;
    return LiveTicker.get(this).getConverter(toCurrency).convert(amount);
  }

  public double convertTo(double amount, Account account) {
    return account == null ? amount : convertTo(amount, account.getBaseCurrency());
  }

  /** An amount in the given currency converted into the instrument's currency */
  public double convertFrom(double amount, String fromCurrency) {
    if (CommonUtil.isBlank(fromCurrency) || CommonUtil.isEqual(fromCurrency, currency)) return amount;
    double rate = convertTo(1, fromCurrency);
    return rate == 0 ? amount : amount / rate;
  }

  /** The quantity whose loss over the price distance equals the amount */
  public float calcQty(double priceDist, double amount) {
    double perUnit = Math.abs(calcPnL(priceDist, 1));
    return perUnit == 0 ? 0 : roundQty(amount / perUnit);
  }

  /** The commission of a trade of the quantity: base cost plus unit cost per started unit size */
  public double calcCommission(double qty) {
    double base = baseCost, unit = unitCost;
    int size = unitSize;
    if (useDefaultCommission) {
      // the commission set for the instrument type applies
      Commission c = Commission.get(type);
      if (c == null) return 0;
      base = c.getBaseCost();
      unit = c.getUnitCost();
      size = c.getUnitSize();
    }
    double units = Math.ceil(Math.abs(qty) / Math.max(1, size));
    return base + unit * units;
  }

  public boolean isUseDefaultCommission() { return useDefaultCommission; }
  public void setUseDefaultCommission(boolean b) { useDefaultCommission = b; }
  public double getBaseCost() { return baseCost; }
  public void setBaseCost(double v) { baseCost = v; }
  public double getUnitCost() { return unitCost; }
  public void setUnitCost(double v) { unitCost = v; }
  public int getUnitSize() { return unitSize; }
  public void setUnitSize(int v) { unitSize = v; }

  // ---------------------------------------------------------------------------------------------
  // Quantities

  /** The smallest quantity step; fractional for crypto currencies */
  public float getQuantityInc() {
    if (quantityInc > 0) return (float)quantityInc;
    return type.isCrypto() ? 0.00000001f : 1;
  }
  public void setQuantityInc(double inc) { quantityInc = inc; }

  /** True if quantities and volumes can be fractional */
  public boolean supportsFractionalVolume() { return getQuantityInc() < 1; }

  public float getMinQuantity() { return getQuantityInc(); }

  /** The quantity an order starts with */
  public float getDefaultQuantity() {
    if (defaultQuantity > 0) return (float)defaultQuantity;
    OrderPreset p = getOrderPreset();
    if (p != null && p.getQuantity() > 0) return p.getQuantity();
    return isStock() ? 100 : (type.isCrypto() ? getQuantityInc() : 1);
  }
  public void setDefaultQuantity(double q) { defaultQuantity = q; }

  // ---------------------------------------------------------------------------------------------
  // Kind of instrument

  public Enums$InstrumentType getType() { return type; }
  public void setType(Enums$InstrumentType type) { this.type = type; }
  public boolean isStock() { return type == Enums$InstrumentType.STOCK; }
  public boolean isFuture() { return type.isFuture(); }
  public boolean isOption() { return type.isOption(); }
  public boolean isIndex() { return type == Enums$InstrumentType.INDEX; }
  public boolean isCash() { return type == Enums$InstrumentType.CASH || type == Enums$InstrumentType.FOREX; }
  public boolean isCFD() { return type == Enums$InstrumentType.CFD; }
  public boolean isCrypto() { return type.isCrypto(); }

  /** Custom instruments (spreads, ratios and indexes of other instruments) */
  public boolean isCustom() { return type == Enums$InstrumentType.CUSTOM || customType != null; }

  /** A custom continuous future built from its contracts */
  public boolean isCustomContinuous() { return type == Enums$InstrumentType.CUSTOM_CONTINUOUS; }

  // ---------------------------------------------------------------------------------------------
  // Names

  public String getSymbol() { return symbol; }
  public void setSymbol(String symbol) { this.symbol = symbol; }

  /** The instrument's symbol on the given service, from the service symbol map when it has one */
  public String getSymbol(Enums$ServiceType service) {
    SymbolInfo si = service == null ? null : serviceMap.get(service);
    return si != null && !CommonUtil.isBlank(si.getSymbol()) ? si.getSymbol() : symbol;
  }

  /** The symbol as shown to the user */
  public String getSymbolDisplay() { return CommonUtil.isBlank(symbolDisplay) ? symbol : symbolDisplay; }
  public void setSymbolDisplay(String s) { symbolDisplay = s; }

  public String getExchange() { return exchange; }
  /** The instrument's exchange on the given service, from the service symbol map when it has one */
  public String getExchange(Enums$ServiceType service) {
    SymbolInfo si = service == null ? null : serviceMap.get(service);
    return si != null && !CommonUtil.isBlank(si.getExchange()) ? si.getExchange() : exchange;
  }
  public void setExchange(String exchange) { this.exchange = exchange; }
  /** The exchange symbol: the symbol as it is quoted on the exchange */
  public String getExchangeSymbol() { return getSymbol(); }
  public String getPrimaryExchange() { return primaryExchange; }
  public void setPrimaryExchange(String e) { primaryExchange = e; }
  public String getUnderlying() { return underlying; }
  public void setUnderlying(String u) { underlying = CommonUtil.isBlank(u) ? symbol : u; }
  /** The root symbol of a future or option ("ES" of "ESZ4"); the underlying when not set */
  public String getBaseSymbol() { return CommonUtil.isBlank(baseSymbol) ? underlying : baseSymbol; }
  public void setBaseSymbol(String s) { baseSymbol = s; }
  public String getSymbolData() { return symbolData; }
  public void setSymbolData(String s) { symbolData = s; }
  public String getProductCode() { return productCode; }
  public void setProductCode(String s) { productCode = s; }
  public String getServiceId() { return serviceId; }
  /** The id the given service knows the instrument by: its service id when it is that service's instrument, else null */
  public String getServiceId(Enums$ServiceType service) {
    return service == null || service == getSourceType() ? serviceId : null;
  }
  public void setServiceId(String s) { serviceId = s; }
  public int getId() { return id; }
  public void setId(int id) { this.id = id; }
  public String getCurrency() { return currency; }
  public void setCurrency(String c) { currency = c; }

  /** The title set by the user, or the description */
  public String getTitle() { return CommonUtil.isBlank(title) ? getDescription() : title; }
  public void setTitle(String t) { title = t; }
  /** The description set by the user, or the one the service gave */
  public String getDescription() { return CommonUtil.isBlank(description) ? sourceDescription : description; }
  public void setDescription(String d) { description = d; }
  public String getSourceDescription() { return sourceDescription; }
  public void setSourceDescription(String d) { sourceDescription = d; }
  public String getNotes() { return notes; }
  public void setNotes(String n) { notes = n; }
  public String getFlagId() { return flagId; }
  public void setFlagId(String id) { flagId = id; }
  public String getSectorId() { return sectorId; }
  public void setSectorId(String id) { sectorId = id; }
  public String getIndustryGroupId() { return industryGroupId; }
  public void setIndustryGroupId(String id) { industryGroupId = id; }
  /** The industry group the instrument is filed under, or null */
  public IndustryGroup getIndustryGroup() { return IndustryGroup.get(industryGroupId); }
  /** Files the instrument under the group (and its sector); null clears both */
  public void setIndustryGroup(IndustryGroup g) {
    industryGroupId = g == null ? null : g.getId();
    sectorId = g == null ? null : g.getSectorId();
  }
  /** The name of the instrument's industry group, or an empty text */
  public String getIndustryGroupName() { IndustryGroup g = getIndustryGroup(); return g == null ? "" : g.getName(); }

  // ---------------------------------------------------------------------------------------------
  // Expiry and options

  public Date getExpiryDate() { return expiryDate; }
  public void setExpiryDate(Date d) { expiryDate = d; }
  public boolean hasExpiryDate() { return expiryDate != null; }

  /** The expiry time, or Long.MAX_VALUE for instruments that do not expire */
  public long getExpiryTime() { return expiryDate == null ? Long.MAX_VALUE : expiryDate.getTime(); }

  /** The end of the expiry day in the instrument's time zone */
  public long getExpiryEOD() { return expiryDate == null ? Long.MAX_VALUE : getEndOfDay(expiryDate.getTime(), true); }

  /** True once the expiry day has ended */
  public boolean isExpired() { return expiryDate != null && getExpiryEOD() < System.currentTimeMillis(); }

  /** True once the expiry time itself has passed */
  public boolean isExpiredStrict() { return expiryDate != null && getExpiryTime() < System.currentTimeMillis(); }

  public Double getStrikePrice() { return strikePrice; }
  public void setStrikePrice(Double p) { strikePrice = p; }
  public Enums$OptionType getOptionType() { return optionType; }
  public void setOptionType(Enums$OptionType t) { optionType = t; }

  /** The contract month letter of a future (F for January ... Z for December), or null */
  public String getLetter() {
    if (expiryDate == null) return null;
    Calendar cal = Calendar.getInstance();
    cal.setTime(expiryDate);
    return String.valueOf("FGHJKMNQUVXZ".charAt(cal.get(Calendar.MONTH)));
  }

  /** For a continuous future, the contract that trades now; any other instrument is its own active contract */
  public MWInstrument getActiveContract() {
    if (!isCustomContinuous() && type != Enums$InstrumentType.CONT_FUTURE) return this;
    if (activeContract == null || activeContract.isExpired())
      activeContract = isCustomContinuous() ? com.melsanex.platform.service.HistData.resolveContract(this) : findNearestContract(getBaseSymbol());
    return activeContract == null ? this : activeContract;
  }
  public void clearActiveContract() { activeContract = null; }

  // ---------------------------------------------------------------------------------------------
  // Custom instruments

  public Enums$CustomInstrumentType getCustomType() { return customType; }
  public void setCustomType(Enums$CustomInstrumentType t) { customType = t; }
  public Enums$CustomOperation getCustomOperation() { return customOperation; }
  public void setCustomOperation(Enums$CustomOperation o) { customOperation = o; }
  public double getCustomMultiplier() { return customMultiplier; }
  public void setCustomMultiplier(double m) { customMultiplier = m; }
  public boolean isCustomInverted() { return customInverted; }
  public void setCustomInverted(boolean b) { customInverted = b; }
  public String getCustomDefinition() { return customDefinition; }
  public void setCustomDefinition(String d) { customDefinition = d; }

  /**
   * Takes the details written as JSON (e.g. a backup's custom instruments): title, description,
   * underlying, minTick, pointValue, tradingHours, expiry (yyyy-MM-dd) and the custom definition
   * ("definition", see loadDefinition), which is loaded at once.
   */
  public void fromJSON(JSONObject json) {
    if (json == null) return;
    if (json.has("title")) title = json.str("title");
    if (json.has("description")) description = json.str("description");
    if (json.has("underlying")) underlying = json.str("underlying");
    if (json.has("minTick")) minTick = json.getDouble("minTick");
    if (json.has("pointValue")) pointValue = json.getDouble("pointValue");
    if (json.has("tradingHours")) tradingHoursID = json.str("tradingHours");
    if (json.has("expiry")) expiryDate = CommonUtil.parseDate(json.str("expiry"), "yyyy-MM-dd");
    if (json.has("definition")) {
      customDefinition = String.valueOf(json.get("definition"));
      loadDefinition();
    }
  }

  /**
   * Builds the custom instrument from its definition, a JSON object: customType, customOperation,
   * customMultiplier, customInverted and dependencies [{key, multiplier, exponent, inverted}], and of a
   * continuous one its baseSymbol, contractNumber and rollSettings. Called
   * once the instruments it is built of are registered; a dependency whose instrument is not
   * registered is left out (and logged).
   */
  public void loadDefinition() {
    if (CommonUtil.isBlank(customDefinition)) return;
    JSONObject d = new JSONObject(customDefinition);
    if (d.has("customType")) customType = Enums$CustomInstrumentType.valueOf(d.str("customType"));
    if (d.has("customOperation")) customOperation = Enums$CustomOperation.valueOf(d.str("customOperation"));
    customMultiplier = d.getDouble("customMultiplier", 1);
    customInverted = d.is("customInverted", false);
    if (d.has("baseSymbol")) baseSymbol = d.str("baseSymbol");
    contractNumber = d.getInt("contractNumber", contractNumber);
    if (d.has("rollSettings")) rollSettings = new RollSettings(d.obj("rollSettings"));
    dependencies.clear();
    for (JSONObject o : d.getObjList("dependencies")) {
      MWInstrument i = find(o.str("key"));
      if (i == null) {
        CommonUtil.logger.warning("MWInstrument::loadDefinition() " + getKey() + " missing instrument: " + o.str("key"));
        continue;
      }
      dependencies.add(new Dependency(i, o.getDouble("multiplier", 1), o.getDouble("exponent", 1), o.is("inverted", false)));
    }
    notifyProperties();
  }

  /** The definition of the custom instrument as loadDefinition reads it */
  public String toDefinition() {
    JSONObject d = new JSONObject().put("customType", customType == null ? null : customType.name())
        .put("customOperation", customOperation == null ? null : customOperation.name()).put("customMultiplier", customMultiplier)
        .put("customInverted", customInverted).put("baseSymbol", baseSymbol).put("contractNumber", contractNumber)
        .put("rollSettings", rollSettings == null ? null : new JSONObject(rollSettings.toJSON()));
    org.json.JSONArray deps = new org.json.JSONArray();
    for (Dependency dep : dependencies)
      deps.put(new JSONObject().put("key", dep.instr.getKey()).put("multiplier", dep.multiplier).put("exponent", dep.exponent).put("inverted", dep.inverted));
    return d.put("dependencies", deps).toString();
  }

  /** The instruments a custom instrument is built of */
  public List<Dependency> getDependencies() { return dependencies; }
  public void addDependency(Dependency d) { dependencies.add(d); }
  public void clearDependentInstruments() { dependencies.clear(); }

  // ---------------------------------------------------------------------------------------------
  // Data sources

  public ConnectionID getSource() { return source; }
  public void setSource(ConnectionID s) { source = s; }
  public ConnectionID getRealTimeSource() { return realTimeSource; }
  public void setRealTimeSource(ConnectionID s) { realTimeSource = s; }
  public ConnectionID getHistoricalSource() { return historicalSource; }
  public void setHistoricalSource(ConnectionID s) { historicalSource = s; }
  public ConnectionID getNewsSource() { return newsSource; }
  public void setNewsSource(ConnectionID s) { newsSource = s; }

  /** The service the instrument came from */
  public Enums$ServiceType getSourceType() { return source == null ? null : source.getService(); }
  public boolean isSourceEmpty() { return source == null; }
  public boolean isIB() { return getSourceType() == Enums$ServiceType.IB; }
  public boolean isRithmic() { Enums$ServiceType t = getSourceType(); return t != null && t.isRithmic(); }

  /** The service symbols of the instrument on other services */
  public Map<Enums$ServiceType, SymbolInfo> getServiceMap() { return serviceMap; }

  /** Reads the service map written as TYPE:underlying:symbol:exchange:primary:currency entries separated by ',' */
  public void setServiceMapConfig(String config) {
    serviceMap.clear();
    for (String entry : CommonUtil.split(config, ',')) {
      List<String> f = CommonUtil.split(entry, ':');
      if (f.size() < 6) continue;
      Enums$ServiceType t = Enums$ServiceType.read(f.get(0));
      if (t != null) serviceMap.put(t, new SymbolInfo(t, null, f.get(1), f.get(2), f.get(3), f.get(4), f.get(5)));
    }
  }

  public String getHistoricalSymbol() { return historicalSymbol; }
  /**
   * The symbol the service asks history for: the historical symbol when one is set, else the
   * instrument's symbol on that service.
   */
  public String getHistoricalSymbol(Enums$ServiceType service) {
    return CommonUtil.isBlank(historicalSymbol) ? getSymbol(service) : historicalSymbol;
  }
  public void setHistoricalSymbol(String s) { historicalSymbol = s; }
  public String getHistoricalExchange() { return historicalExchange; }
  public void setHistoricalExchange(String s) { historicalExchange = s; }

  /** True if the charts use only the data stored on this machine */
  public boolean isLocalDataOnly() { return localDataOnly; }
  public void setLocalDataOnly(boolean b) { localDataOnly = b; }

  /** True unless the instrument is known to have daily data only */
  public boolean hasIntradayData() { return intradayData == null || intradayData; }
  public void setIntradayData(boolean b) { intradayData = b; }

  /** True if the service has bid and ask history for the instrument (currency pairs and CFDs) */
  public boolean hasHistoricalBidAskData() { return isCash() || isCFD(); }

  /** True if the service has data outside the regular session for the instrument */
  public boolean isExtendedDataSupported() { return supportsExtendedData == null ? !isIndex() : supportsExtendedData; }
  public boolean supportsExtendedData() { return isExtendedDataSupported(); }
  public void setSupportsExtendedData(boolean b) { supportsExtendedData = b; }

  /** True if charts show the data outside the regular session; by default when the service has it */
  public boolean isShowExtendedData() { return showExtendedData == null ? isExtendedDataSupported() : showExtendedData; }
  public boolean isShowExtendedDataSet() { return showExtendedData != null; }
  public void setShowExtendedData(boolean b) { showExtendedData = b; }

  // ---------------------------------------------------------------------------------------------
  // Trading hours and calendar

  public String getTradingHoursID() { return tradingHoursID; }
  public void setTradingHoursID(String id) { tradingHoursID = id; }

  /** The trading hours of the instrument, or null when none are set */
  public TradingHours getTradingHours() { return TradingHours.get(tradingHoursID); }

  public TimeZone getTimeZone() { return timeZone; }
  public void setTimeZone(TimeZone tz) { timeZone = tz; }

  /** The time zone of the instrument: its own, that of its trading hours, or the default */
  public TimeZone resolveTimeZone() {
    if (timeZone != null) return timeZone;
    TradingHours th = getTradingHours();
    if (th != null && th.getTimeZone() != null) return th.getTimeZone();
    return TimeZone.getDefault();
  }

  private Calendar calendar(long time, boolean useInstrumentTZ) {
    Calendar cal = Calendar.getInstance(useInstrumentTZ ? resolveTimeZone() : TimeZone.getDefault());
    cal.setTimeInMillis(time);
    return cal;
  }

  public Calendar getCalendar() { return Calendar.getInstance(resolveTimeZone()); }

  /** True if the time lies in a session of the instrument (the regular session when rthOnly); always true without trading hours */
  public boolean isInsideTradingHours(long time, boolean rthOnly) {
    TradingHours th = getTradingHours();
    return th == null || th.isInside(time, rthOnly, resolveTimeZone());
  }

  /** True if the time falls on a trading day (not a weekend or exchange holiday) */
  public boolean isInsideTradingDay(long time) {
    return !com.melsanex.platform.common.BarAggregator.isNonTradingDay(time, resolveTimeZone());
  }

  /**
   * True if the time lies in a session (the regular session when rthOnly); with inclusiveEnd the
   * end of a session counts as inside too.
   */
  public boolean isInsideTradingHours(long time, boolean rthOnly, boolean inclusiveEnd) {
    if (isInsideTradingHours(time, rthOnly)) return true;
    if (!inclusiveEnd || getTradingHours() == null) return false;
    TradingTimes tt = getTradingTimes(time - 1, rthOnly);
    return time == tt.getEod1() || (tt.hasSession2() && time == tt.getEod2());
  }

  /**
   * True if the time lies between the start and the end of its trading day (the regular session
   * when rthOnly), a break between two sessions included; with inclusiveEnd the end itself counts.
   * Without trading hours every time of a day that is no weekend or holiday is inside.
   */
  public boolean isInsideTradingDay(long time, boolean rthOnly, boolean inclusiveEnd) {
    if (getTradingHours() == null) return isInsideTradingDay(time);
    TradingTimes tt = getTradingTimes(time, rthOnly);
    if (time >= tt.getSod1() && time < tt.getEnd()) return true;
    if (!inclusiveEnd) return false;
    return time == getTradingTimes(time - 1, rthOnly).getEnd();
  }

  /** The session times of the trading day holding the time (all sessions) */
  public TradingTimes getTradingTimes(long time) { return getTradingTimes(time, false); }

  /** The session times of the trading day holding the time (the regular session when rth) */
  public TradingTimes getTradingTimes(long time, boolean rth) {
    TradingHours th = getTradingHours();
    if (th == null) return new TradingTimes(this, rth, getStartOfDay(time, rth), getEndOfDay(time, rth), -1, -1);
    return th.getTradingTimes(this, time, rth, resolveTimeZone());
  }

  /** The start of the trading day holding the time: the session start with trading hours (the regular one when rth), midnight otherwise */
  public long getStartOfDay(long time, boolean rth) {
    TradingHours th = getTradingHours();
    if (th != null) return th.getStartOfDay(time, rth, resolveTimeZone());
    Calendar cal = calendar(time, true);
    cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0); cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /**
   * The start of the second (evening) session of the trading day holding the time, the regular
   * sessions when rth; -1 when the day has a single session.
   */
  public long getStartOfDay2(long time, boolean rth) {
    if (getTradingHours() == null) return -1;
    TradingTimes tt = getTradingTimes(time, rth);
    return tt.hasSession2() ? tt.getSod2() : -1;
  }

  /** The start of the calendar day holding the time in the instrument's time zone */
  public long getStartOfDay2(long time) {
    Calendar cal = calendar(time, true);
    cal.set(Calendar.HOUR_OF_DAY, 0); cal.set(Calendar.MINUTE, 0); cal.set(Calendar.SECOND, 0); cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  /** The end of the trading day holding the time (exclusive) */
  public long getEndOfDay(long time, boolean rth) {
    TradingHours th = getTradingHours();
    if (th != null) return th.getEndOfDay(time, rth, resolveTimeZone());
    return getStartOfDay(time, rth) + CommonUtil.DAY;
  }

  public long getStartOfPreviousDay(long time, boolean rth) { return getStartOfDay(getStartOfDay(time, rth) - 1, rth); }
  public long getEndOfPreviousDay(long time, boolean rth) { return getStartOfDay(time, rth); }
  public long getStartOfNextDay(long time, boolean rth) { return getEndOfDay(time, rth); }
  public long getEndOfNextDay(long time, boolean rth) { return getEndOfDay(getEndOfDay(time, rth), rth); }

  /** The trading day (its start) holding the time */
  public long getTradingDay(long time) { return getStartOfDay(time, false); }

  /** The start of the week (Monday's trading day) holding the time */
  public long getStartOfWeek(long time, boolean rth) {
    Calendar cal = calendar(time, true);
    while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) cal.add(Calendar.DAY_OF_MONTH, -1);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  public long getEndOfWeek(long time, boolean rth) {
    Calendar cal = calendar(getStartOfWeek(time, rth), true);
    cal.add(Calendar.DAY_OF_MONTH, 7);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  public long getStartOfMonth(long time, boolean rth) {
    Calendar cal = calendar(time, true);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  public long getEndOfMonth(long time, boolean rth) {
    Calendar cal = calendar(time, true);
    cal.set(Calendar.DAY_OF_MONTH, 1);
    cal.add(Calendar.MONTH, 1);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  public long getStartOfYear(long time, boolean rth) {
    Calendar cal = calendar(time, true);
    cal.set(Calendar.DAY_OF_YEAR, 1);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  public long getEndOfYear(long time, boolean rth) {
    Calendar cal = calendar(time, true);
    cal.set(Calendar.DAY_OF_YEAR, 1);
    cal.add(Calendar.YEAR, 1);
    return getStartOfDay(cal.getTimeInMillis(), rth);
  }

  // ---------------------------------------------------------------------------------------------
  // Property change listeners

  public void addPropertyChangeListener(PropertyChangeListener l) { changes.addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { changes.removePropertyChangeListener(l); }

  /** Tells the listeners that the details of the instrument changed */
  public void notifyProperties() { changes.firePropertyChange("instrument", null, this); }

  // ---------------------------------------------------------------------------------------------

  private final transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

  private int id;
  private String symbol, exchange, currency, underlying, baseSymbol, primaryExchange, symbolDisplay, symbolData, productCode, symbolDir, serviceId;
  private Enums$InstrumentType type;
  private Date expiryDate;
  private String tradingHoursID, title, description, sourceDescription, customDefinition, notes, flagId, sectorId, industryGroupId;
  private double minTick = .01, pointSize = -1, priceMagnifier = 1, plDivisor = 1, contractValue, pointValue, displayMultiplier = 1;
  private boolean tickOverride;
  private int contractSize;
  private String displayMask;
  private Double strikePrice;
  private Enums$OptionType optionType;
  private Boolean supportsExtendedData, showExtendedData, intradayData;
  private String historicalSymbol, historicalExchange;
  private boolean localDataOnly;
  private TimeZone timeZone;
  private boolean useDefaultCommission = true;
  private double baseCost, unitCost;
  private int unitSize = 1;
  private ConnectionID source, realTimeSource, historicalSource, newsSource;
  private Map<Enums$ServiceType, SymbolInfo> serviceMap = new HashMap<>();
  private Enums$CustomInstrumentType customType;
  private Enums$CustomOperation customOperation;
  private double customMultiplier = 1;
  private boolean customInverted;
  private List<Dependency> dependencies = new ArrayList<>();
  private MWInstrument activeContract;
  private double defaultQuantity, quantityInc;

  // ---------------------------------------------------------------------------------------------
  // More details

  /** The registered instrument with the key, else the first with the symbol */
  public static MWInstrument find(String keyOrSymbol) {
    MWInstrument i = byKey(keyOrSymbol);
    return i != null ? i : bySymbol(keyOrSymbol);
  }

  /**
   * The key written by older versions ("SYMBOL:EXCHANGE:SERVICE") in the current form (see
   * getKey); keys already in the current form are returned as they are.
   */
  public static String convertKey(String key) {
    if (key == null || key.indexOf(':') < 0) return key;
    return key.replace(':', '.');
  }

  /** True for currency pairs */
  public boolean isForex() { return isCash(); }

  /** True if the instrument comes from the BarChart service */
  public boolean isBarChart() { return getSourceType() == Enums$ServiceType.BARCHART; }

  /** True if the service names instruments by symbol alone */
  public boolean isSymbolUnique() { Enums$ServiceType t = getSourceType(); return t != null && t.isSymbolUnique(); }

  /** True if the service sends bid and ask quotes for the instrument (indexes and indicators have a last price only) */
  public boolean isLevel1PriceSupported() { return !isIndex() && type != Enums$InstrumentType.INDICATOR; }

  /** The price step of the instrument */
  public double getTickSize() { return getMinTick(); }

  /** The default offset of a trailing stop: ten ticks */
  public double getTrailOffsetAmount() { return getMinTick() * 10; }

  /** A price formatted with the given tick and number of decimals (the DOM's own price scale) */
  public String formatPriceWith(float price, float tickSize, int decimals) {
    double p = tickSize > 0 ? Math.round(price / tickSize) * (double)tickSize : price;
    return new DecimalFormat(decimalPattern(Math.max(0, decimals))).format(p);
  }

  /** The symbol news are looked up by: the underlying of futures and options, else the symbol */
  public String getNewsSymbol() { return isFuture() || isOption() ? getUnderlying() : getSymbol(); }

  /** The registered instrument of the underlying (a future's or option's), or null */
  public MWInstrument getUnderlyingInstrument() {
    if (CommonUtil.isEqual(underlying, symbol)) return null;
    return bySymbol(underlying);
  }

  /** The symbol the instrument is known by across services: its root symbol */
  public String getCommonSymbol() { return getBaseSymbol(); }
  public String getAltCommonSymbol() { return altCommonSymbol; }
  public void setAltCommonSymbol(String s) { altCommonSymbol = s; }

  public int getContractNumber() { return contractNumber; }
  public void setContractNumber(int n) { contractNumber = n; }

  /** True once the instrument's details have been confirmed by its service */
  public boolean isResolved() { return resolved; }
  public void setResolved(boolean b) { resolved = b; }

  public java.time.LocalDate getExpiryLocalDate() {
    return expiryDate == null ? null : expiryDate.toInstant().atZone(resolveTimeZone().toZoneId()).toLocalDate();
  }

  /** True once a week has passed since the expiry day */
  public boolean isExpiredWeek() { return expiryDate != null && getExpiryEOD() + 7 * 86400000L < System.currentTimeMillis(); }

  /** The time in force new orders start with */
  public com.melsanex.platform.common.Enums$TIF getDefaultTIF() { return defaultTIF == null ? com.melsanex.platform.common.Enums$TIF.DAY : defaultTIF; }
  public void setDefaultTIF(com.melsanex.platform.common.Enums$TIF tif) { defaultTIF = tif; }

  /** The instrument whose history charts of this one load, or null for its own */
  public MWInstrument getHistoricalInstrument() { return historicalInstrument; }
  public void setHistoricalInstrument(MWInstrument i) { historicalInstrument = i; }

  /** The service that loads the history of the instrument */
  public com.melsanex.platform.service.srvc.ConnectionService getHistoricalService() { return ServiceManager.getConnectionService(this); }

  /** The name of the service of the instrument */
  public String getServiceName() { return ServiceManager.getServiceName(this); }

  /** The name of the connection the instrument's quotes come from */
  public String getConnectionName() {
    ConnectionID id = realTimeSource != null ? realTimeSource : source;
    return id == null ? null : id.getName();
  }

  /** True if missing history is filled in from the service; by default when the service can */
  public boolean isBackFillEnabled() { return backFillEnabled == null ? ServiceManager.supportsBackFill(this) : backFillEnabled; }
  public boolean isBackFillEnabledSet() { return backFillEnabled != null; }
  public void setBackFillEnabled(boolean b) { backFillEnabled = b; }

  /** True if charts of a future use continuous (rolled) data */
  public boolean isUseContinuousData() { return useContinuousData; }
  public void setUseContinuousData(boolean b) { useContinuousData = b; }
  public boolean isUseContinuousIntraday() { return useContinuousIntraday; }
  public void setUseContinuousIntraday(boolean b) { useContinuousIntraday = b; }

  /** The roll settings of the instrument, or null when the defaults apply */
  public RollSettings getRollSettings() { return rollSettings; }

  /** The roll settings of the instrument, or the given defaults, or (none given) the defaults for the instrument */
  public RollSettings getRollSettings(RollSettings defaults) {
    return rollSettings != null ? rollSettings : defaults != null ? defaults : app.licensing.AppSettings.getDefaultRollSettings(this);
  }
  public void setRollSettings(RollSettings rs) { rollSettings = rs; }

  /** The roll method of the instrument's roll settings, or of the given defaults when it has none */
  public Enums$RollMethod getRollMethod(RollSettings defaults) {
    RollSettings rs = rollSettings != null ? rollSettings : defaults;
    return rs == null || rs.getRollMethod() == null ? Enums$RollMethod.NONE : rs.getRollMethod();
  }

  /** The base symbol the contracts of a continuous instrument share */
  public String getCommonBase() { return getBaseSymbol(); }

  /** The bar building settings of the instrument, or null when the defaults apply */
  public BarBuildSettings getBarBuildSettings() { return barBuildSettings; }
  public void setBarBuildSettings(BarBuildSettings b) { barBuildSettings = b; }

  /** The bar building settings that apply: the instrument's own or the data preferences' */
  public BarBuildSettings resolveBarBuildSettings() {
    return barBuildSettings != null ? barBuildSettings : app.licensing.AppSettings.getHistDataSettings().getBarBuildSettings();
  }

  public Sector getSector() { return Sector.get(sectorId); }
  public void setSector(Sector s) { sectorId = s == null ? null : s.getId(); }
  public String getSectorName() { Sector s = getSector(); return s == null ? null : s.getName(); }

  /** The flag of the instrument in watch lists, or null */
  public Flag getFlag() { return Flag.get(flagId); }

  /** The folder the analyses of the instrument are kept in (made when missing) */
  public File getAnalysisDirectory() {
    File dir = getAnalysisDirectoryNoCreate();
    if (!dir.exists()) dir.mkdirs();
    return dir;
  }

  /** The folder the analyses of the instrument are kept in */
  public File getAnalysisDirectoryNoCreate() {
    Workspace ws = ServiceManager.getWorkspace();
    File root = ws == null ? new File(Workspace.getWorkspaceDir(), "analysis") : ws.getAnalysisDir();
    return new File(root, getSymbolDir());
  }

  /** The file of the analysis with the name */
  public File getAnalysisFile(String name) { return new File(getAnalysisDirectoryNoCreate(), name + ".mwml"); }

  /** A property of the instrument by bean name (getter), or null */
  public Object getProperty(String name) {
    try {
      return CommonUtil.getProperty(this, name);
    }
    catch (Exception e) {
      return null;
    }
  }

  /** True if the instrument has a bean property of the name */
  public boolean hasProperty(String name) {
    try {
      return CommonUtil.hasProperty(this, name);
    }
    catch (Exception e) {
      return false;
    }
  }

  private String altCommonSymbol;
  private int contractNumber;
  private boolean resolved, useContinuousData, useContinuousIntraday;
  private Boolean backFillEnabled;
  private com.melsanex.platform.common.Enums$TIF defaultTIF;
  private MWInstrument historicalInstrument;
  private RollSettings rollSettings;
  private BarBuildSettings barBuildSettings;

  /** The order defaults of the instrument, or null when none are set */
  public OrderPreset getOrderPreset() { return app.events2.OrderPresets.getForInstrument(this); }

  /** The quick quantities of the instrument's order defaults; none without defaults */
  public List<Float> getPresetQuantities() {
    OrderPreset p = getOrderPreset();
    return p == null ? new ArrayList<>() : p.getQuantities();
  }

}
