package com.melsanex.platform.databean;

import app.datacontext.StudyFactory;
import app.drawing.StudyModel;
import app.ui.StudySettingsEntry;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$CustomColumnType;
import com.melsanex.platform.common.Enums$TableCellType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>A column the user defines for watch lists: it shows either a value of the ticker (a ticker
 * property) or a value a study works out on the instrument's bars.</p>
 * The columns are kept in custom_columns.json in the workspace (read, save, write). Changes are
 * told to DirectoryListeners.
 */
public class CustomColumn
{
  /** The meter color when the column sets none */
  public static final Color METER_COLOR_DEFAULT = new Color(70, 130, 180);
  /** The name of the file the columns are saved in */
  public static final String FILE_NAME = "custom_columns.json";

  private static final List<CustomColumn> columns = new CopyOnWriteArrayList<>();
  private static final List<DirectoryListener> listeners = new CopyOnWriteArrayList<>();
  private static volatile boolean dirty;

  /** A new column, not yet registered (see updateOrCreate) */
  public CustomColumn() {
    this("CC_" + UUID.randomUUID().toString().replace("-", ""));
  }

  public CustomColumn(String id) { this.id = id; }

  public String getId() { return id; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Enums$CustomColumnType getType() { return type; }
  public void setType(Enums$CustomColumnType type) { this.type = type; }
  /** For TICKER_VALUE columns, the ticker property shown */
  public String getTickerProperty() { return tickerProperty; }
  public void setTickerProperty(String p) { tickerProperty = p; }
  /** For study columns, the study and its settings */
  public StudySettingsEntry getStudy() { return study; }
  public void setStudy(StudySettingsEntry s) { study = s; }
  /** For study columns, which of the study's values is shown */
  public ValueDescriptor getStudyValue() { return studyValue; }
  public void setStudyValue(ValueDescriptor v) { studyValue = v; studyValueKey = v == null ? null : v.getKeyAsString(); }
  public BarSize getStudyBarSize() { return studyBarSize; }
  public void setStudyBarSize(BarSize bs) { studyBarSize = bs; }
  /** Whether the study works on regular trading hours bars only */
  public boolean isRthData() { return rthData; }
  public void setRthData(boolean b) { rthData = b; }

  public int getWidth() { return width; }
  public void setWidth(int w) { width = w; }
  public void setWidth(Integer w) { width = w == null ? 100 : w; }
  public Enums$Align getAlign() { return align; }
  public void setAlign(Enums$Align a) { align = a == null ? Enums$Align.RIGHT : a; }
  public Enums$TableCellType getCellType() { return cellType; }
  public void setCellType(Enums$TableCellType t) { cellType = t == null ? Enums$TableCellType.TEXT : t; }
  public double getMeterMin() { return meterMin; }
  public void setMeterMin(double v) { meterMin = v; }
  public double getMeterMax() { return meterMax; }
  public void setMeterMax(double v) { meterMax = v; }
  public Color getMeterColor() { return meterColor; }
  public void setMeterColor(Color c) { meterColor = c; }

  /** The format rules of the column's cells, in the order they are tried */
  public List<FormatRule> getFormatRules() { return new ArrayList<>(formatRules); }
  public void setFormatRules(List<FormatRule> rules) {
    formatRules.clear();
    if (rules != null) formatRules.addAll(rules);
  }

  /** The first format rule whose range holds the value, or null */
  public FormatRule getFormatRule(Object value) {
    for (FormatRule r : formatRules) if (r.matches(value)) return r;
    return null;
  }

  @Override
  public String toString() { return name == null ? id : name; }

  /** Registers the column when it is new, else tells the listeners it changed; then saves */
  public void updateOrCreate() {
    boolean created = !columns.contains(this);
    if (created) columns.add(this);
    dirty = true;
    for (DirectoryListener l : listeners) {
      if (created) l.created(this);
      else l.updated(this);
    }
    save();
  }

  /** Removes the column */
  public static void delete(CustomColumn col) {
    if (col == null || !columns.remove(col)) return;
    dirty = true;
    for (DirectoryListener l : listeners) l.deleted(col);
    save();
  }

  public static void addListener(DirectoryListener l) { if (l != null && !listeners.contains(l)) listeners.add(l); }
  public static void removeListener(DirectoryListener l) { listeners.remove(l); }

  public static List<CustomColumn> getAll() { return new ArrayList<>(columns); }

  public static CustomColumn findById(String id) {
    if (id == null) return null;
    for (CustomColumn c : columns) if (id.equals(c.id)) return c;
    return null;
  }

  public static CustomColumn findByName(String name) {
    if (name == null) return null;
    for (CustomColumn c : columns) if (name.equalsIgnoreCase(c.name)) return c;
    return null;
  }

  /** The names of all columns */
  public static List<String> getNames() {
    List<String> l = new ArrayList<>();
    for (CustomColumn c : columns) if (c.name != null) l.add(c.name);
    return l;
  }

  // ------------------------------------------------------------------ saving

  public JSONObject toJSON() {
    JSONObject j = new JSONObject();
    j.put("id", id);
    j.put("name", name);
    if (type != null) j.put("type", type.name());
    if (tickerProperty != null) j.put("tickerProperty", tickerProperty);
    if (study != null && study.getSettingsHolder() != null) j.put("study", study.getSettingsHolder().toJSONObject());
    if (studyValueKey != null) j.put("studyValue", studyValueKey);
    if (studyBarSize != null) j.put("barSize", studyBarSize.getKey());
    j.put("rthData", rthData);
    j.put("width", width);
    j.put("align", align.name());
    j.put("cellType", cellType.name());
    j.put("meterMin", meterMin);
    j.put("meterMax", meterMax);
    if (meterColor != null) j.put("meterColor", String.format("#%02x%02x%02x", meterColor.getRed(), meterColor.getGreen(), meterColor.getBlue()));
    if (!formatRules.isEmpty()) {
      JSONArray a = new JSONArray();
      for (FormatRule r : formatRules) a.put(r.toJSON());
      j.put("formatRules", a);
    }
    return j;
  }

  public static CustomColumn fromJSON(JSONObject j) {
    CustomColumn c = new CustomColumn(j.str("id", "CC_" + UUID.randomUUID().toString().replace("-", "")));
    c.name = j.str("name", null);
    try { if (j.has("type")) c.type = Enums$CustomColumnType.valueOf(j.str("type")); } catch (IllegalArgumentException ex) {}
    c.tickerProperty = j.str("tickerProperty", null);
    c.studyValueKey = j.str("studyValue", null);
    c.studyBarSize = parseBarSize(j.str("barSize", null));
    c.rthData = j.is("rthData", false);
    c.width = j.getInt("width", 100);
    try { c.align = Enums$Align.valueOf(j.str("align", "RIGHT")); } catch (IllegalArgumentException ex) {}
    try { c.cellType = Enums$TableCellType.valueOf(j.str("cellType", "TEXT")); } catch (IllegalArgumentException ex) {}
    c.meterMin = j.getDouble("meterMin", 0);
    c.meterMax = j.getDouble("meterMax", 100);
    String mc = j.str("meterColor", null);
    if (mc != null) {
      try { c.meterColor = Color.decode(mc); } catch (NumberFormatException ex) {}
    }
    for (JSONObject rj : j.getObjList("formatRules")) c.formatRules.add(FormatRule.fromJSON(rj));
    JSONObject sj = j.obj("study");
    if (sj != null) {
      try {
        StudyModel model = new StudyModel(sj);
        Study s = StudyFactory.createStudy3(model.getStudyInfo());
        if (s != null) {
          c.study = new StudySettingsEntry(s, model);
          c.studyValue = findValue(s, c.studyValueKey);
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("CustomColumn::fromJSON() study of column " + c.name + " could not be restored: " + ex);
      }
    }
    return c;
  }

  /** The exported value of the study with the key, or null */
  public static ValueDescriptor findValue(Study s, String key) {
    if (key != null && s.getRuntimeDescriptor() != null) {
      for (ValueDescriptor vd : s.getRuntimeDescriptor().getExportedValues()) {
        if (key.equals(vd.getKeyAsString())) return vd;
      }
    }
    return null;
  }

  /** Reads a bar size key as BarSize.getKey writes it: type|intervalType|interval|reverse|points */
  public static BarSize parseBarSize(String key) {
    if (CommonUtil.isBlank(key)) return null;
    String[] f = key.split("\\|");
    if (f.length < 3) return null;
    try {
      return BarSize.getBarSize(Enums.BarSizeType.valueOf(f[0]), Enums.IntervalType.valueOf(f[1]), Integer.parseInt(f[2]),
          f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 && Boolean.parseBoolean(f[4]));
    }
    catch (RuntimeException ex) {
      return null;
    }
  }

  /** Reads the columns saved in the workspace (replacing the ones held) */
  public static void read() {
    File f = Workspace.findFile(FILE_NAME);
    List<CustomColumn> l = new ArrayList<>();
    if (f != null && f.isFile()) {
      try {
        String text = CommonUtil.readFile(f);
        if (!CommonUtil.isBlank(text)) {
          JSONArray a = text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("columns");
          for (int i = 0; a != null && i < a.length(); i++) l.add(fromJSON(a.getJSONObject(i)));
        }
      }
      catch (RuntimeException ex) {
        CommonUtil.log.warning("CustomColumn::read() error reading " + f + ": " + ex);
      }
    }
    columns.clear();
    columns.addAll(l);
    dirty = false;
    for (DirectoryListener li : listeners) li.updated();
  }

  /** Writes the columns to custom_columns.json in the directory */
  public static void write(File dir) {
    JSONArray a = new JSONArray();
    for (CustomColumn c : columns) a.put(c.toJSON());
    CommonUtil.writeFile(new File(dir, FILE_NAME), new JSONObject().put("columns", a).toString(2));
  }

  /** Saves the columns to the workspace when they have changed */
  public static void save() {
    if (!dirty) return;
    File dir = Workspace.findDir(FILE_NAME);
    if (dir == null) return;
    write(dir);
    dirty = false;
  }

  private final String id;
  private String name;
  private Enums$CustomColumnType type = Enums$CustomColumnType.TICKER_VALUE;
  private String tickerProperty;
  private StudySettingsEntry study;
  private ValueDescriptor studyValue;
  private String studyValueKey;
  private BarSize studyBarSize;
  private boolean rthData;
  private int width = 100;
  private Enums$Align align = Enums$Align.RIGHT;
  private Enums$TableCellType cellType = Enums$TableCellType.TEXT;
  private double meterMin = 0, meterMax = 100;
  private Color meterColor;
  private final List<FormatRule> formatRules = new CopyOnWriteArrayList<>();
}
