package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.Supplier;

import org.json.JSONObject;

/**
 * <p>A set of named settings with defaults</p>
 * The defaults of a kind of settings are mapped once by its Definition (see getDefinition). get
 * returns the value set or, when none is, the default; set stores a value, calls onChange (where
 * subclasses keep their cached fields in step) and tells the listeners. toJSON writes the values
 * that differ from their defaults; fromJSON reads them back, converting each to the type of its
 * default.
 */
public class Settings extends ObservableBean implements SettingsJsonUtil
{
  /**
   * <p>The defaults of one kind of settings</p>
   * doMapping is called once, on first use, and maps each key to its default value. Renamed keys
   * are mapped from their old names so settings saved by older versions still load.
   */
  public static abstract class Definition
  {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Map<String, String> oldNames = new HashMap<>();
    private final Map<String, Supplier<?>> suppliers = new HashMap<>();
    private final Map<String, Class<?>> types = new HashMap<>();
    private final Map<String, Reader> readers = new HashMap<>();
    private final Map<String, Reader> itemReaders = new HashMap<>();
    private volatile boolean mapped;

    /** Maps every key of the settings to its default */
    protected abstract void doMapping();

    private void ensureMapped() {
      if (mapped) return;
      synchronized (this) {
        if (mapped) return;
        mapped = true;
        doMapping();
      }
    }

    /**
     * Sets the default of the key. A class given as the default only names the type of the
     * values (an enum, for example): the key has no default and saved values are read as that type.
     */
    protected void map(String key, Object defaultValue) {
      if (defaultValue instanceof Class) {
        types.put(key, (Class<?>)defaultValue);
        defaultValue = null;
      }
      defaults.put(key, defaultValue);
    }

    /**
     * Sets the default of the key; when the value is null the default is made by the supplier
     * each time it is asked for, so defaults that follow the theme stay current.
     */
    protected void map(String key, Object defaultValue, Supplier<?> supplier) {
      map(key, defaultValue);
      if (defaultValue == null && supplier != null) suppliers.put(key, supplier);
    }

    /**
     * Sets the default of a list value whose saved entries (JSON objects) are each rebuilt by the
     * reader (given the entry and the key)
     */
    protected void map(String key, Object defaultValue, Reader itemReader) {
      map(key, defaultValue);
      if (itemReader != null) itemReaders.put(key, itemReader);
    }

    /**
     * Sets the default of the key saved under the JSON name; the saved value is read by the
     * reader (given the whole saved JSON object and the default)
     */
    protected void map(String key, String jsonName, Object defaultValue, Reader reader) {
      map(key, defaultValue);
      if (jsonName != null && !jsonName.equals(key)) oldNames.put(jsonName, key);
      if (reader != null) readers.put(key, reader);
    }

    /** Reads values saved under the old name as the key's (callers: mapOldNames("ratio", "value")) */
    protected void mapOldNames(String key, String oldName) { oldNames.put(oldName, key); }

    /** Takes over every default (and old name) of the other definition */
    protected void copyFrom(Definition d) {
      if (d == null) return;
      d.ensureMapped();
      defaults.putAll(d.defaults);
      oldNames.putAll(d.oldNames);
      suppliers.putAll(d.suppliers);
      types.putAll(d.types);
      readers.putAll(d.readers);
      itemReaders.putAll(d.itemReaders);
    }

    /** The chart theme the colour defaults come from */
    protected ChartTheme getTheme() { return ChartTheme.getTheme(); }

    public Object getDefault(String key) {
      ensureMapped();
      Supplier<?> s = suppliers.get(key);
      return s != null ? s.get() : defaults.get(key);
    }

    /** The type of the key's values when it was mapped by type, else null */
    public Class<?> getType(String key) {
      ensureMapped();
      return types.get(key);
    }

    public boolean hasKey(String key) {
      ensureMapped();
      return defaults.containsKey(key);
    }

    /** The keys with defaults, in mapping order */
    public Set<String> getKeys() {
      ensureMapped();
      return Collections.unmodifiableSet(defaults.keySet());
    }

    /** The current name of a key (the key itself unless it was renamed) */
    public String resolveName(String key) {
      ensureMapped();
      String n = oldNames.get(key);
      return n == null ? key : n;
    }
  }

  /**
   * Reads a saved value: a list entry (the entry's JSON object and the key) or a whole value (the
   * saved JSON object and the default). It is a Supplier only so that a mapping with a null third
   * argument picks it; as a supplier it gives nothing.
   */
  @FunctionalInterface
  public interface Reader extends Supplier<Object>
  {
    Object read(JSONObject json, Object arg);

    @Override
    default Object get() { return null; }
  }

  /** A definition without defaults */
  public static class DefaultDefinition extends Definition
  {
    @Override
    protected void doMapping() { }
  }

  private static final Definition NO_DEFAULTS = new DefaultDefinition();

  private Map<String, Object> values = new LinkedHashMap<>();

  /** The defaults of these settings; subclasses return the definition of their kind */
  protected Definition getDefinition() { return NO_DEFAULTS; }

  /** Called after a value changed (also for each value read by fromJSON) */
  protected void onChange(String key, Object oldValue, Object newValue) { }

  /** The value of the key, or its default when none is set (typed as the caller takes it) */
  @SuppressWarnings("unchecked")
  public <T> T get(String key) {
    synchronized (values) {
      if (values.containsKey(key)) return (T)values.get(key);
      // a default that is itself settings (the indicators of the chart settings, ...) is copied
      // for these settings, so that what is changed in it is theirs and saved with them
      Object def = getDefinition().getDefault(key);
      if (!(def instanceof Settings)) return (T)def;
      values.put(key, ((Settings)def).clone());
      return (T)values.get(key);
    }
  }

  public int get(String key, int def) {
    Object v = get(key);
    return v instanceof Number ? ((Number)v).intValue() : def;
  }

  public long get(String key, long def) {
    Object v = get(key);
    return v instanceof Number ? ((Number)v).longValue() : def;
  }

  public float get(String key, float def) {
    Object v = get(key);
    return v instanceof Number ? ((Number)v).floatValue() : def;
  }

  public double get(String key, double def) {
    Object v = get(key);
    return v instanceof Number ? ((Number)v).doubleValue() : def;
  }

  /** The value of the key, or the given default when it has none */
  public Object get(String key, Object def) {
    Object v = get(key);
    return v == null ? def : v;
  }

  public String get(String key, String def) {
    Object v = get(key);
    return v == null ? def : v.toString();
  }

  /** The value of the key as a boolean; false when not set and without default */
  public boolean is(String key) { return is(key, false); }

  // Application options read through the preferences; they are kept where their preference pages
  // edit them.

  /** Whether charts show the popup of the figure under the mouse (a chart option) */
  public boolean isHoverPopupEnabled() { return app.licensing.AppSettings.getChartSettings().isHoverPopupEnabled(); }

  /** Whether live time and sales are saved to the tick files (a history data option) */
  public boolean isSaveLiveTS() { return app.licensing.AppSettings.getHistDataSettings().is("saveLiveTS"); }

  public boolean is(String key, boolean def) {
    Object v = get(key);
    if (v instanceof Boolean) return (Boolean)v;
    if (v instanceof String) return Boolean.parseBoolean((String)v);
    return def;
  }

  /** True if a value is set or a default exists for the key */
  public boolean has(String key) {
    synchronized (values) {
      if (values.containsKey(key)) return true;
    }
    return getDefinition().hasKey(key);
  }

  /** True if the key has its default value */
  public boolean isDefault(String key) {
    return CommonUtil.isEqual(get(key), getDefinition().getDefault(key));
  }

  /** Sets the value of the key (null forgets it, so its default applies); calls onChange and tells the listeners when it changed */
  public void set(String key, Object value) {
    Object old;
    synchronized (values) {
      old = get(key);
      if (value == null) values.remove(key); else values.put(key, value);
    }
    if (CommonUtil.isEqual(old, value)) return;
    onChange(key, old, value);
    firePropertyChange(key, old, value);
  }

  /** Sets a boolean setting by name (used by generic editors); true once the value is stored */
  public boolean setBooleanProperty(String key, boolean value) {
    set(key, value);
    return true;
  }

  /** Forgets the value of the key, so its default applies again */
  public void remove(String key) {
    Object old = get(key);
    synchronized (values) { values.remove(key); }
    Object now = get(key);
    if (!CommonUtil.isEqual(old, now)) {
      onChange(key, old, now);
      firePropertyChange(key, old, now);
    }
  }

  /** The keys with a value set */
  public Set<String> getValues() {
    synchronized (values) { return new LinkedHashSet<>(values.keySet()); }
  }

  /** Forgets every value, so each key has its default again (as remove does for one key) */
  public void resetDefaults() {
    for (String key : getValues()) remove(key);
  }

  /** Sets every key to its default value (explicitly), calling onChange for each */
  public void initDefaults() {
    for (String key : getDefinition().getKeys()) {
      Object old = get(key), value = getDefinition().getDefault(key);
      synchronized (values) { if (value == null) values.remove(key); else values.put(key, value); }
      onChange(key, old, value);
    }
  }

  /** Takes over every value of the other settings */
  public void update(Settings other) {
    if (other == null || other == this) return;
    for (String key : other.getValues()) set(key, copyValue(other.get(key)));
  }

  @Override
  public Settings clone() {
    Settings s = (Settings)super.clone();
    s.values = new LinkedHashMap<>();
    synchronized (values) {
      for (Map.Entry<String, Object> e : values.entrySet()) s.values.put(e.getKey(), copyValue(e.getValue()));
    }
    return s;
  }

  private static Object copyValue(Object v) {
    if (v instanceof Settings) return ((Settings)v).clone();
    if (v instanceof List) return new ArrayList<>((List)v);
    if (v instanceof float[]) return ((float[])v).clone();
    return v;
  }

  // ---------------------------------------------------------------------------------------------
  // JSON

  /**
   * The name/value pairs of the values that differ from their defaults (see Callback2, which
   * joins them for toJSON); subclasses add their own pairs to this list.
   */
  /** The JSON pair for the value (empty for null), as getNVPs lists them; subclasses add theirs with it */
  protected String createNVP(String name, Object value) {
    return nvp(name, value);
  }

  @Override
  public List getNVPs() {
    List list = new ArrayList();
    for (String key : getValues()) {
      if (getDefinition().hasKey(key) && isDefault(key)) continue;
      Object v = get(key);
      if (v instanceof IndicatorInfo) v = new JSONObject(IndicatorHome.toJSON((IndicatorInfo)v)); // as IndicatorHome writes and reads it
      String pair = v instanceof FontInfo ? fontInfoField(key, (FontInfo)v) : nvp(key, v instanceof Insets ? insetsJSON((Insets)v) : v);
      if (!CommonUtil.isEmpty(pair)) list.add(pair);
    }
    return list;
  }

  /** Insets are written as an object of their four sides */
  private static JSONObject insetsJSON(Insets i) {
    return new JSONObject().put("top", i.top).put("left", i.left).put("bottom", i.bottom).put("right", i.right);
  }

  /** The settings as a JSON object */
  public JSONObject toJSONObject() { return new JSONObject(toJSON()); }

  /** Reads the values written by toJSON, each converted to the type of its default */
  public void fromJSON(JSONObject json) {
    if (json == null) return;
    for (String name : json.keySet()) {
      String key = getDefinition().resolveName(name);
      Object def = getDefinition().getDefault(key);
      Object current = get(key);
      try {
        Object v = fromJsonValue(json, name, key, def != null ? def : current);
        synchronized (values) { values.put(key, v); }
        onChange(key, current, v);
      }
      catch (Exception e) {
        CommonUtil.logger.warning("Settings::fromJSON() unable to read " + name + ": " + e.getMessage());
      }
    }
  }

  private Object fromJsonValue(JSONObject json, String name, String key, Object like) throws Exception {
    Definition d = getDefinition();
    if (d.readers.containsKey(key)) return d.readers.get(key).read(json, d.getDefault(key));
    if (json.isNull(name)) return null;
    if (d.itemReaders.containsKey(key)) {
      List list = new ArrayList();
      for (JSONObject item : json.getObjList(name)) list.add(d.itemReaders.get(key).read(item, key));
      return list;
    }
    if (like == null && d.getType(key) != null && d.getType(key).isEnum()) {
      return Enum.valueOf((Class<Enum>)d.getType(key), json.str(name));
    }
    // a key mapped by the type of its values (map("fillColor", Color.class)) reads them as that type
    if (like == null && d.getType(key) == Color.class) return json.getColor(name);
    if (like == null && d.getType(key) != null && com.melsanex.common.util.Callback2.class.isAssignableFrom(d.getType(key)))
      like = d.getType(key).getDeclaredConstructor().newInstance();
    if (like instanceof Boolean) return json.is(name);
    if (like instanceof Integer) return json.getInt(name);
    if (like instanceof Long) return json.getLong(name);
    if (like instanceof Float) return json.getFloat(name);
    if (like instanceof Double) return json.getDouble(name);
    if (like instanceof String) return json.str(name);
    if (like instanceof Enum) return Enum.valueOf(((Enum)like).getDeclaringClass(), json.str(name));
    if (like instanceof Color) return json.getColor(name);
    if (like instanceof TimeZone) return TimeZone.getTimeZone(json.str(name));
    if (like instanceof Font) return json.getFont(name);
    if (like instanceof FontInfo) return readFontInfo(json, name);
    if (like instanceof IndicatorInfo) return IndicatorHome.fromJSON(key, json.obj(name));
    if (like instanceof Insets) {
      JSONObject o = json.obj(name);
      return new Insets(o.getInt("top"), o.getInt("left"), o.getInt("bottom"), o.getInt("right"));
    }
    if (like instanceof float[]) return json.getDash(name);
    if (like instanceof Settings) {
      Settings s = ((Settings)like).clone();
      s.values.clear();
      s.fromJSON(json.obj(name));
      return s;
    }
    if (like instanceof java.io.File) return new java.io.File(json.str(name));
    if (like instanceof List) return json.getList(name);
    if (like instanceof com.melsanex.common.util.Callback2 && json.obj(name) != null) {
      // objects that write themselves as JSON are made anew and read back
      com.melsanex.common.util.Callback2 o = (com.melsanex.common.util.Callback2)like.getClass().getDeclaredConstructor().newInstance();
      o.fromJSON(json.obj(name));
      return o;
    }
    return json.get(name);
  }
}
