package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * <p>The layout of a text or CSV file of bars, worked out from the file by detectFormat: the
 * separator, which column holds what (date, time, open, high, low, close, volume, open interest,
 * symbol, name, or the bid and ask prices of bid/ask bars), the bar size (from the spacing of the
 * bar times), the price increment (from the decimals of the prices) and the symbol.</p>
 * A first line holding DATE or OPEN names the columns; without one the columns are taken as
 * [symbol,] date, [time,] open, high, low, close[, volume[, open interest]]. Without a symbol
 * column the symbol is the file's name up to its first '_' or '.' (SYMBOL_anything.csv).
 * Times are read in the time zone given to the constructor.
 */
public class ImportFormat
{
  /** Column roles */
  private static final String DATE = "DATE", TIME = "TIME", OPEN = "OPEN", HIGH = "HIGH", LOW = "LOW", CLOSE = "CLOSE",
      VOLUME = "VOLUME", OI = "OI", SYMBOL = "SYMBOL", NAME = "NAME",
      OPEN_BID = "OPENBID", HIGH_BID = "HIGHBID", LOW_BID = "LOWBID", CLOSE_BID = "CLOSEBID",
      OPEN_ASK = "OPENASK", HIGH_ASK = "HIGHASK", LOW_ASK = "LOWASK", CLOSE_ASK = "CLOSEASK";

  /** Date forms tried in turn, each with and without a time in the same column */
  private static final String[] DATE_FORMATS = { "yyyyMMdd", "yyyy-MM-dd", "yyyy/MM/dd", "MM/dd/yyyy", "M/d/yyyy", "dd.MM.yyyy", "MM-dd-yyyy", "dd-MMM-yyyy", "yyMMdd" };
  private static final String[] TIME_FORMATS = { "HH:mm:ss", "HH:mm", "HHmmss", "HHmm", "H:mm:ss", "H:mm" };
  /** Lines read by detectFormat to work out the layout */
  private static final int SAMPLE_LINES = 200;

  private final TimeZone timeZone;
  private File file;
  private String separator = ",";
  private final Map<String, Integer> columns = new HashMap<>();
  private String dateFormat, timeFormat;
  private boolean dateHasTime;
  private int barSize = 1440;
  private double minTick = .01;
  private String symbol, exchange;
  private boolean nameSymbol, multiSymbol;
  private MWInstrument instrument;

  public ImportFormat(TimeZone timeZone) {
    this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
  }

  public File getFile() { return file; }
  public TimeZone getTimeZone() { return timeZone; }
  /** The bar size in minutes (1440 for daily bars) */
  public int getBarSize() { return barSize; }
  public double getMinTick() { return minTick; }
  public String getSymbol() { return symbol; }
  public void setSymbol(String symbol) { this.symbol = symbol; }
  /** The exchange the file names (none: the import dialog's exchange is used) */
  public String getExchange() { return exchange; }
  /** True when the rows name more than one symbol */
  public boolean isMultiSymbol() { return multiSymbol; }
  /** True when the rows hold bid and ask prices rather than trade prices */
  public boolean isBidAskData() { return columns.containsKey(CLOSE_BID) && columns.containsKey(CLOSE_ASK); }
  /** True for bars of a day or longer (regular trading hours); intraday files hold all sessions */
  public boolean isRTH() { return barSize >= 1440; }

  /** True when the symbol comes from a symbol column, or from a file name that is a valid symbol */
  public boolean isValidNameFormat() {
    if (!nameSymbol) return !CommonUtil.isBlank(symbol);
    return !CommonUtil.isBlank(symbol) && symbol.matches("[A-Za-z0-9.^$=/#-]{1,20}");
  }

  /** The instrument set for the file, else the registered one with its symbol (and exchange) */
  public MWInstrument getInstrument() {
    if (instrument != null) return instrument;
    if (CommonUtil.isBlank(symbol)) return null;
    MWInstrument i = exchange == null ? null : MWInstrument.get(symbol, exchange);
    return i != null ? i : MWInstrument.bySymbol(symbol);
  }

  public void setInstrument(MWInstrument instrument) {
    this.instrument = instrument;
    if (instrument != null) symbol = instrument.getSymbol();
  }

  // ------------------------------------------------------------------ detection

  /** Works out the layout of the file from its name and first lines */
  public void detectFormat(File file) throws IOException {
    this.file = file;
    List<String> lines = new ArrayList<>();
    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
      String line;
      while ((line = br.readLine()) != null && lines.size() < SAMPLE_LINES) {
        if (!CommonUtil.isBlank(line)) lines.add(line);
      }
    }
    if (lines.isEmpty()) return;

    String first = lines.get(0);
    separator = detectSeparator(first.toUpperCase().indexOf("DATE") >= 0 && lines.size() > 1 ? lines.get(1) : first);
    columns.clear();
    String upper = first.toUpperCase();
    boolean header = upper.indexOf("DATE") >= 0 || upper.indexOf("OPEN") >= 0;
    if (header) {
      readHeader(tokenize(first));
      lines.remove(0);
    }
    if (lines.isEmpty()) return;
    if (!header) guessColumns(tokenize(lines.get(0)));
    detectDateFormat(tokenize(lines.get(0)));

    // symbol: the symbol column, else the file name
    Set<String> symbols = new HashSet<>();
    if (columns.containsKey(SYMBOL)) {
      for (String l : lines) {
        String s = getSymbol(tokenize(l));
        if (!CommonUtil.isBlank(s)) symbols.add(s);
      }
    }
    multiSymbol = symbols.size() > 1;
    nameSymbol = symbols.isEmpty();
    if (symbols.size() == 1) symbol = symbols.iterator().next();
    else if (nameSymbol) {
      String name = file.getName();
      int end = name.length();
      for (char c : new char[] { '_', '.' }) {
        int i = name.indexOf(c);
        if (i > 0 && i < end) end = i;
      }
      symbol = name.substring(0, end).trim().toUpperCase();
    }

    detectBarSize(lines);
    detectMinTick(lines);
  }

  private static String detectSeparator(String line) {
    for (String sep : new String[] { ",", ";", "\t", "|" }) {
      if (line.contains(sep)) return sep;
    }
    return " ";
  }

  /** Columns named by a header line (case, spaces and punctuation ignored) */
  private void readHeader(List<String> names) {
    for (int i = 0; i < names.size(); i++) {
      String n = names.get(i).toUpperCase().replaceAll("[^A-Z]", "");
      String role = null;
      if (n.equals("DATE") || n.equals("DAY") || n.equals("DATETIME") || n.equals("TIMESTAMP")) role = DATE;
      else if (n.equals("TIME")) role = TIME;
      else if (n.equals("SYMBOL") || n.equals("TICKER")) role = SYMBOL;
      else if (n.equals("NAME") || n.equals("DESCRIPTION")) role = NAME;
      else if (n.equals("OPENINT") || n.equals("OPENINTEREST") || n.equals("OI")) role = OI;
      else if (n.startsWith("VOL")) role = VOLUME;
      else if (n.equals("OPEN") || n.equals("O")) role = OPEN;
      else if (n.equals("HIGH") || n.equals("H")) role = HIGH;
      else if (n.equals("LOW") || n.equals("L")) role = LOW;
      else if (n.equals("CLOSE") || n.equals("LAST") || n.equals("C")) role = CLOSE;
      else {
        // bid/ask prices: OpenBid, BidOpen, Open_Bid, ...
        boolean bid = n.contains("BID"), ask = n.contains("ASK");
        if (bid != ask) {
          String field = n.replace("BID", "").replace("ASK", "");
          if (field.equals("OPEN") || field.equals("HIGH") || field.equals("LOW") || field.equals("CLOSE") || field.equals("LAST"))
            role = (field.equals("LAST") ? "CLOSE" : field) + (bid ? "BID" : "ASK");
        }
      }
      if (role != null && !columns.containsKey(role)) columns.put(role, i);
    }
  }

  /** The columns of a file without a header, from its first row */
  private void guessColumns(List<String> tokens) {
    int i = 0;
    if (!tokens.isEmpty() && !isNumber(tokens.get(0)) && parseDateColumn(tokens.get(0)) == null) columns.put(SYMBOL, i++);
    columns.put(DATE, i++);
    if (i < tokens.size() && parseTime(tokens.get(i)) != null && (tokens.size() - i) >= 5) columns.put(TIME, i++);
    for (String role : new String[] { OPEN, HIGH, LOW, CLOSE, VOLUME, OI }) {
      if (i < tokens.size()) columns.put(role, i++);
    }
  }

  private void detectDateFormat(List<String> tokens) {
    String d = token(tokens, DATE);
    if (d == null) return;
    for (String f : DATE_FORMATS) {
      for (String t : TIME_FORMATS) {
        if (parse(d, f + " " + t) != null) { dateFormat = f + " " + t; dateHasTime = true; break; }
        if (parse(d, f + "'T'" + t) != null) { dateFormat = f + "'T'" + t; dateHasTime = true; break; }
      }
      if (dateFormat != null) break;
      if (parse(d, f) != null) { dateFormat = f; break; }
    }
    String t = token(tokens, TIME);
    if (t != null) timeFormat = parseTime(t);
  }

  /** The form of a time token, or null */
  private static String parseTime(String token) {
    if (token == null) return null;
    for (String f : TIME_FORMATS) {
      if (f.replace("'", "").length() != token.length() && !f.startsWith("H:")) continue;
      SimpleDateFormat df = new SimpleDateFormat(f);
      df.setLenient(false);
      ParsePosition pos = new ParsePosition(0);
      if (df.parse(token, pos) != null && pos.getIndex() == token.length()) return f;
    }
    return null;
  }

  private String parseDateColumn(String token) {
    for (String f : DATE_FORMATS) if (parse(token, f) != null) return f;
    return null;
  }

  private Date parse(String text, String format) {
    SimpleDateFormat df = new SimpleDateFormat(format);
    df.setLenient(false);
    df.setTimeZone(timeZone);
    ParsePosition pos = new ParsePosition(0);
    Date d = df.parse(text.trim(), pos);
    return d != null && pos.getIndex() == text.trim().length() ? d : null;
  }

  /** The bar size: the smallest spacing of the sampled bar times, in minutes */
  private void detectBarSize(List<String> lines) {
    long min = Long.MAX_VALUE, last = -1;
    String only = null;
    for (String l : lines) {
      List<String> tokens = tokenize(l);
      // a file of several symbols is spaced by the rows of its first symbol
      if (multiSymbol) {
        if (only == null) only = getSymbol(tokens);
        else if (!only.equals(getSymbol(tokens))) continue;
      }
      long t = getTime(tokens);
      if (t == -1) continue;
      if (last != -1 && t != last) min = Math.min(min, Math.abs(t - last));
      last = t;
    }
    if (min == Long.MAX_VALUE) { barSize = (dateHasTime || timeFormat != null) ? 1 : 1440; return; }
    long minutes = min / CommonUtil.MINUTE;
    if (minutes >= 28 * 1440) barSize = 43200;
    else if (minutes >= 7 * 1440) barSize = 10080;
    else if (minutes >= 1440) barSize = 1440;
    else barSize = (int)Math.max(1, minutes);
  }

  /** The price increment: one unit of the most decimals the sampled prices have */
  private void detectMinTick(List<String> lines) {
    int decimals = -1;
    for (String l : lines) {
      List<String> tokens = tokenize(l);
      for (String role : new String[] { OPEN, HIGH, LOW, CLOSE, OPEN_BID, CLOSE_BID, OPEN_ASK, CLOSE_ASK }) {
        String s = token(tokens, role);
        if (s == null || !isNumber(s)) continue;
        int dot = s.indexOf('.');
        int d = dot < 0 ? 0 : s.replaceAll("0+$", "").length() - dot - 1;
        decimals = Math.max(decimals, Math.max(d, 0));
      }
    }
    if (decimals >= 0) minTick = BigDecimal.ONE.movePointLeft(Math.min(decimals, 8)).doubleValue();
  }

  private static boolean isNumber(String s) {
    try { Double.parseDouble(s.trim()); return true; }
    catch (NumberFormatException e) { return false; }
  }

  // ------------------------------------------------------------------ rows

  /** The fields of a line (quotes and surrounding spaces removed); empty for a blank line */
  public List<String> tokenize(String line) {
    List<String> tokens = new ArrayList<>();
    if (CommonUtil.isBlank(line)) return tokens;
    String[] parts = " ".equals(separator) ? line.trim().split("\\s+") : line.split(java.util.regex.Pattern.quote(separator), -1);
    for (String p : parts) {
      String t = p.trim();
      if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) t = t.substring(1, t.length() - 1).trim();
      tokens.add(t);
    }
    return tokens;
  }

  private String token(List<String> tokens, String role) {
    Integer i = columns.get(role);
    if (i == null || tokens == null || i >= tokens.size()) return null;
    String s = tokens.get(i);
    return CommonUtil.isBlank(s) ? null : s;
  }

  private float number(List<String> tokens, String role) {
    String s = token(tokens, role);
    if (s == null) return 0;
    try { return Float.parseFloat(s.replace(",", "")); }
    catch (NumberFormatException e) { return 0; }
  }

  /** The time of the row's bar (in the constructor's time zone), or -1 when it cannot be read */
  public long getTime(List<String> tokens) {
    String d = token(tokens, DATE);
    if (d == null || dateFormat == null) return -1;
    String t = dateHasTime ? null : token(tokens, TIME);
    Date date = t != null && timeFormat != null ? parse(d + " " + t, dateFormat + " " + timeFormat) : parse(d, dateFormat);
    return date == null ? -1 : date.getTime();
  }

  public String getSymbol(List<String> tokens) {
    String s = token(tokens, SYMBOL);
    return s == null ? symbol : s.toUpperCase();
  }

  public String getName(List<String> tokens) { return token(tokens, NAME); }

  public float getOpen(List<String> tokens) { return number(tokens, OPEN); }
  public float getHigh(List<String> tokens) { return number(tokens, HIGH); }
  public float getLow(List<String> tokens) { return number(tokens, LOW); }
  public float getClose(List<String> tokens) { return number(tokens, CLOSE); }
  public float getVolume(List<String> tokens) { return number(tokens, VOLUME); }
  public float getOpenInterest(List<String> tokens) { return number(tokens, OI); }
  public float getOpenBid(List<String> tokens) { return number(tokens, OPEN_BID); }
  public float getHighBid(List<String> tokens) { return number(tokens, HIGH_BID); }
  public float getLowBid(List<String> tokens) { return number(tokens, LOW_BID); }
  public float getCloseBid(List<String> tokens) { return number(tokens, CLOSE_BID); }
  public float getOpenAsk(List<String> tokens) { return number(tokens, OPEN_ASK); }
  public float getHighAsk(List<String> tokens) { return number(tokens, HIGH_ASK); }
  public float getLowAsk(List<String> tokens) { return number(tokens, LOW_ASK); }
  public float getCloseAsk(List<String> tokens) { return number(tokens, CLOSE_ASK); }
}
