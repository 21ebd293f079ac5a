/*
 * Keeps a static registry of currencies keyed by symbol, with a map and two sorted sets guarded by
 * the lock on allCurrencies. load fills the registry from currencies.csv in the workspace config
 * directory. When that file is missing and the workspace has a database, it runs the
 * LOAD_CURRENCIES command instead, and if nothing was found it registers built-in defaults. save
 * writes the registry back as two-column CSV unless nothing changed and the file already exists.
 * Currencies compare by symbol only.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.command.Command;
import com.melsanex.common.command.CommandFactory;
import com.melsanex.platform.common.CsvUtil;
import com.melsanex.platform.service.ServiceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class Currency implements Comparable {
  
  public Currency(String symbol, String desc) {
    this.symbol = symbol;
    this.description = desc;
  }

  public String getSymbol() { return symbol; }
  public String getDescription() { return description; }

  /**
   * Ordering is by symbol alone, and a null argument sorts after this one; the TreeSets rely on
   * this, so two objects with the same symbol count as one entry.
   */
  public int compareTo(Currency o) {
    if (o == null) return -1;
    return symbol.compareTo(o.symbol);
  }
  
  public String toString() { return symbol; }

  
  /*------------------------------------------------------*
   * STATIC
   *------------------------------------------------------*/

  private String symbol;
  private String description;
  /**
   * The map goes from symbol to Currency; it and both sets are read and changed under the
   * allCurrencies lock.
   */
  private static Map symbolMap = new HashMap();
  private static SortedSet allCurrencies = new TreeSet();
  private static SortedSet allSymbols = new TreeSet();

  /**
   * register sets this flag, and load and save clear it; save uses it to skip rewriting an
   * existing file.
   */
  private static boolean unsavedChanges = false;
  
  public static void save() {
    Workspace workspace = ServiceManager.getWorkspace();
    File file = new File(workspace.getConfigDir(), "currencies.csv");
    // The write is skipped only when nothing changed and the file exists, so a first run writes
    // the file even with no changes.
    if (!unsavedChanges && file.exists()) return;
    unsavedChanges = false;
    save(workspace, getAll());
  }
  
  public static void save(Workspace workspace, List l) {
    try {
      // Each Currency becomes one line, symbol then description; any exception is printed and
      // swallowed, so the caller sees no error.
      PrintWriter writer = new PrintWriter(new File(workspace.getConfigDir(), "currencies.csv"));
      for(Iterator i = l.iterator(); i.hasNext();) {
        final Currency currency = (Currency)i.next();
        toCSV(currency, writer);
      }
      writer.flush();
      writer.close();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public static void load() {
    synchronized(allCurrencies) {
      // The registry is emptied under the lock before reloading, and register then adds each entry
      // again.
      symbolMap.clear();
      allCurrencies.clear();
      allSymbols.clear();
    }
    for(Iterator i = load(ServiceManager.getWorkspace()).iterator(); i.hasNext();) {  
      Currency cur = (Currency)i.next();
      register(cur);
    }
    // When neither the file nor the database gave any currency, the built-in defaults are
    // registered.
    if (allCurrencies.isEmpty()) {
      for(Iterator i = getDefaults().iterator(); i.hasNext();) {
        Currency cur = (Currency)i.next();
        register(cur);
      }
    }
    // register marked every entry as changed, so clearing the flag here treats the loaded state as
    // saved; if defaults were used and no file exists, save still writes because the file is
    // missing.
    unsavedChanges = false;
  }
  
  public static List<Currency> load(File file) {
    List list = new ArrayList();
    // A missing file yields an empty list rather than an error.
    if (!file.exists()) return list;
    try {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      String line = reader.readLine();
      while (line != null) {
        // Lines that fromCSV rejects are skipped, and a read error keeps the entries parsed before
        // it.
        Currency currency = fromCSV(line);
        if (currency != null) list.add(currency);
        line = reader.readLine();
      }
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return list;
  }
  

  public static List load(Workspace workspace) {
    File file = new File(workspace.getConfigDir(), "currencies.csv");
    // The database command is used only when the CSV is absent and the workspace has a database;
    // otherwise the CSV path is read.
    if (!file.exists() && workspace.isDBExists()) {
      try {
        Command cmd = CommandFactory.createCmd("LOAD_CURRENCIES");
        cmd.addParameter(workspace.getDBName());
        return (List)cmd.execute();
      } catch(Exception ex) {
        ex.printStackTrace();
        // On command failure an empty list is returned, which makes load fall back to the
        // defaults.
        return new ArrayList();
      }
    }
    return load(file);
  }
  
  private static Currency fromCSV(String csv) {
    // A line with no comma is rejected before parsing.
    if (CommonUtil.isEmpty(csv) || csv.indexOf(',') < 0) return null;
    List vals = CsvUtil.parse(csv);
    if (CommonUtil.isEmpty(vals)) return null;
    if (vals.size() == 2) { // symbol, description
      return new Currency((String)vals.get(0), (String)vals.get(1));
    } else if (vals.size() == 3) { // first column is ignored
      // For example, x,EUR,Euro gives symbol EUR and description Euro; any other column count
      // returns null.
      return new Currency((String)vals.get(1), (String)vals.get(2));
    }
    return null;
  }

  private static void toCSV(Currency c, PrintWriter writer) {
    CsvUtil.writeCSV(writer, c.symbol, c.description);
  }
  
  public static void register(final Currency cur) {
    if (cur ==  null || cur.getSymbol() == null) return;
    synchronized(allCurrencies) {
      // Registering the same instance again does nothing and marks no change. A different object
      // with an existing symbol replaces the map entry, while the TreeSet keeps the earlier
      // object, since the two compare equal.
      if (symbolMap.get(cur.getSymbol()) == cur) return;
      symbolMap.put(cur.getSymbol(), cur);
      allCurrencies.add(cur);
      allSymbols.add(cur.getSymbol());
      unsavedChanges = true;
    }
  }
  
  public static Currency get(String cs) {
    // Null or empty symbols return null without taking the lock.
    if (CommonUtil.isEmpty(cs)) return null;
    synchronized(allCurrencies) {
      return (Currency)symbolMap.get(cs);
    }
  }
  
  public static List getAll() {
    synchronized(allCurrencies) {
      // A copy sorted by symbol is returned, so callers can iterate it without holding the lock.
      return new ArrayList(allCurrencies);
    }
  }
  
  public static List getAllSymbols() {
    synchronized(allCurrencies) {
      return new ArrayList(allSymbols);
    }
  }
  
  public static List getDefaults() {
    // New instances are built on each call, so register treats them as new even when the same
    // symbols are already present.
    return CommonUtil.toList(new Currency[] { 
      new Currency("USD", "US Dollar"), 
      new Currency("CAD", "Canadian Dollar"),
      new Currency("AUD", "Australian Dollar"), 
      new Currency("EUR", "European Union Euro"),
      new Currency("GBP", "Great Britain (UK) Pound"),
      new Currency("HKD", "Hong Kong Dollar"),
      new Currency("NZD", "New Zealand Dollar"),
      new Currency("KRW", "Korean Won"),
      new Currency("NOK", "Norwegian Krone"),
      new Currency("SEK", "Sweden Kronor"),
      new Currency("CHF", "Switzerland Franc"),
      new Currency("JPY", "Japanese Yen"),
      new Currency("CNY", "Chinese Yuan"),
      new Currency("BSD", "Bahamas Dollar"),
      new Currency("BBD", "Barbados Dollar"),
      new Currency("ARS", "Argentina Pesos"),
      new Currency("AWG", "Aruba Dollar"),
      new Currency("BMD", "Bermuda Dollar"),
      new Currency("BRL", "Brazil Reais"),
      new Currency("KYD", "Cayman Islands Dollar"),
      new Currency("CLP", "Chile Pesos"),
      new Currency("CRC", "Costa Rica Colon"),
      new Currency("COP", "Columbia Pesos"),
      new Currency("HRK", "Croatia Kruna"),
      new Currency("CZK", "Czech Republic, Koruny"),
      new Currency("DKK", "Denmark Kroner"),
      new Currency("DOP", "Dominican Republic, Pesos"),
      new Currency("EGP", "Egypt Pounds"),
      new Currency("HUF", "Hungary Forint"),
      new Currency("ISK", "Iceland Kronur"),
      new Currency("INR", "India Rupees"),
      new Currency("ILS", "Israel New Shekels"),
      new Currency("JMD", "Jamaica Dollars"),
      new Currency("MXN", "Mexico Pesos"),
      new Currency("RUB", "Russia Rubles"),
      new Currency("SGD", "Singapore Dollars"),
      new Currency("TWD", "Taiwan New Dollars"),
      new Currency("TRY", "Turkish Liras"),
      new Currency("XAG", "Silver Ounce"),
      new Currency("XAU", "Gold Ounce"),
      new Currency("ZAR", "South African Rand")
    });
    
  }

  /**
   * This bridges the raw Comparable used by the sorted sets; a non-Currency argument throws
   * ClassCastException.
   */
  @Override
  public int compareTo(Object o) {
    return compareTo((Currency)o);
  }
}
