package com.melsanex.platform.sdk.common;

import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A set of named setting values described by a SettingsDescriptor. The values start from the
 * defaults of the descriptor; every change is reported to the property change listeners under the
 * name of the setting. Subclasses cache what they need in onUpdated(), which runs whenever values
 * were loaded or updated.
 */
public class SettingsBase implements Cloneable
{
  public SettingsBase() {}

  public SettingsBase(SettingsDescriptor descriptor)
  {
    this.descriptor = descriptor;
    loadDefaults();
  }

  public SettingsDescriptor getDescriptor() { return descriptor; }
  public void setDescriptor(SettingsDescriptor descriptor) { this.descriptor = descriptor; }

  /** Sets every setting of the descriptor to its default value */
  protected void loadDefaults()
  {
    if (descriptor == null) return;
    for (SettingDescriptor sd : descriptor.getSettings()) {
      if (sd.getId() == null || sd.getDefaultValue() == null) continue;
      values.put(sd.getId(), copy(sd.getDefaultValue()));
    }
    onUpdated();
  }

  /** Called after values were loaded or updated, so subclasses can refresh what they cache */
  protected void onUpdated() {}

  /** Tells the subclass and the listeners that the values were changed in bulk */
  public void notifyUpdated()
  {
    onUpdated();
    pcs().firePropertyChange("settings", null, this);
  }

  /* ------------------------------ generic values ------------------------------ */

  /** @return the value of the setting (an input or any other value), null if it is not set */
  public Object get(String name)
  {
    if (inputs.containsKey(name)) return inputs.get(name);
    return values.get(name);
  }

  public Object get(String name, Object defaultValue)
  {
    Object val = get(name);
    return val == null ? defaultValue : val;
  }

  /** Sets the value of a setting and reports the change */
  public void set(String name, Object value)
  {
    Object old = get(name);
    if (inputs.containsKey(name)) inputs.put(name, value);
    else if (value == null) values.remove(name);
    else values.put(name, value);
    pcs().firePropertyChange(name, old, value);
  }

  public void setValue(String name, Object value) { set(name, value); }
  public Object getValue(String name) { return get(name); }
  public Object getSetting(String name) { return get(name); }

  /** @return true if the setting has a value */
  public boolean has(String name) { return get(name) != null; }

  public void remove(String name)
  {
    Object old = get(name);
    inputs.remove(name);
    values.remove(name);
    pcs().firePropertyChange(name, old, null);
  }

  /** @return the names of the settings that hold values (inputs excluded) */
  public Set<String> getValues() { return Collections.unmodifiableSet(new LinkedHashSet<>(values.keySet())); }

  @SuppressWarnings("unchecked")
  public <T> T getEnum(String name)
  {
    return (T)get(name);
  }

  public String getString(String name)
  {
    Object val = get(name);
    return val == null ? null : val.toString();
  }

  public String getString(String name, String defaultValue)
  {
    String val = getString(name);
    return val == null ? defaultValue : val;
  }

  public void setString(String name, String value) { set(name, value); }

  public Integer getInteger(String name)
  {
    Object val = get(name);
    if (val instanceof Number) return ((Number)val).intValue();
    if (val instanceof String) {
      try { return Integer.valueOf(((String)val).trim()); } catch (NumberFormatException e) { return null; }
    }
    return null;
  }

  public int getInteger(String name, int defaultValue)
  {
    Integer val = getInteger(name);
    return val == null ? defaultValue : val;
  }

  /** @return the setting as an int, 0 if it is not set */
  public int getInt(String name) { return getInteger(name, 0); }

  public void setInteger(String name, Integer value) { set(name, value); }

  public Long getLong(String name)
  {
    Object val = get(name);
    if (val instanceof Number) return ((Number)val).longValue();
    if (val instanceof String) {
      try { return Long.valueOf(((String)val).trim()); } catch (NumberFormatException e) { return null; }
    }
    return null;
  }

  public void setLong(String name, Long value) { set(name, value); }

  public Double getDouble(String name)
  {
    Object val = get(name);
    if (val instanceof Number) return ((Number)val).doubleValue();
    if (val instanceof String) {
      try { return Double.valueOf(((String)val).trim()); } catch (NumberFormatException e) { return null; }
    }
    return null;
  }

  public double getDouble(String name, double defaultValue)
  {
    Double val = getDouble(name);
    return val == null ? defaultValue : val;
  }

  public void setDouble(String name, Double value) { set(name, value); }

  /** @return the setting as a boolean, the default when it is not set or not a boolean */
  public boolean getBoolean(String name, boolean defaultValue)
  {
    Object val = get(name);
    if (val instanceof Boolean) return (Boolean)val;
    if (val instanceof String) return Boolean.valueOf(((String)val).trim());
    return defaultValue;
  }

  public void setBoolean(String name, Boolean value) { set(name, value); }

  /** @return true if the setting is true (a boolean) or enabled (a color, font, path, ...) */
  public boolean is(String name) { return is(name, false); }

  public boolean is(String name, boolean defaultValue)
  {
    Object val = get(name);
    if (val == null) return defaultValue;
    Boolean b = Util.isEnabled(val);
    return b == null ? defaultValue : b;
  }

  /* ------------------------------ inputs ------------------------------ */

  /** @return the input of the given name, for example a BarInput or a key of another study value */
  public Object getInput(String name) { return inputs.get(name); }

  public Object getInput(String name, Object defaultValue)
  {
    Object val = inputs.get(name);
    return val == null ? defaultValue : val;
  }

  public void setInput(String name, Object value)
  {
    Object old = inputs.get(name);
    values.remove(name);
    inputs.put(name, value);
    pcs().firePropertyChange(name, old, value);
  }

  public Set<String> getInputs() { return Collections.unmodifiableSet(new LinkedHashSet<>(inputs.keySet())); }

  /* ------------------------------ typed values ------------------------------ */

  private Set<String> keysOf(Class... types)
  {
    Set<String> keys = new LinkedHashSet<>();
    for (Map.Entry<String, Object> e : values.entrySet()) {
      for (Class type : types) {
        if (type.isInstance(e.getValue())) { keys.add(e.getKey()); break; }
      }
    }
    return keys;
  }

  private <T> T typed(String name, Class<T> type)
  {
    Object val = values.get(name);
    return type.isInstance(val) ? type.cast(val) : null;
  }

  public PathInfo getPath(String name) { return typed(name, PathInfo.class); }
  public void setPath(String name, PathInfo value) { set(name, value); }
  public Set<String> getPaths() { return keysOf(PathInfo.class); }

  public MarkerInfo getMarker(String name) { return typed(name, MarkerInfo.class); }
  public void setMarker(String name, MarkerInfo value) { set(name, value); }
  public Set<String> getMarkers() { return keysOf(MarkerInfo.class); }

  public IndicatorInfo getIndicator(String name) { return typed(name, IndicatorInfo.class); }
  public void setIndicator(String name, IndicatorInfo value) { set(name, value); }
  public Set<String> getIndicators() { return keysOf(IndicatorInfo.class); }

  public BarInfo getBars(String name) { return typed(name, BarInfo.class); }
  public void setBars(String name, BarInfo value) { set(name, value); }
  public Set<String> getBars() { return keysOf(BarInfo.class); }

  public PriceBarInfo getPriceBar(String name) { return typed(name, PriceBarInfo.class); }
  public void setPriceBar(String name, PriceBarInfo value) { set(name, value); }
  public Set<String> getPriceBars() { return keysOf(PriceBarInfo.class); }

  public ShadeInfo getShade(String name) { return typed(name, ShadeInfo.class); }
  public void setShade(String name, ShadeInfo value) { set(name, value); }
  public Set<String> getShades() { return keysOf(ShadeInfo.class); }

  public GuideInfo getGuide(String name) { return typed(name, GuideInfo.class); }
  public void setGuide(String name, GuideInfo value) { set(name, value); }
  public Set<String> getGuides() { return keysOf(GuideInfo.class); }

  public FontInfo getFont(String name) { return typed(name, FontInfo.class); }
  public void setFont(String name, FontInfo value) { set(name, value); }
  public Set<String> getFonts() { return keysOf(FontInfo.class); }

  public File getFile(String name) { return typed(name, File.class); }
  public void setFile(String name, File value) { set(name, value); }
  public Set<String> getFiles() { return keysOf(File.class); }

  public TimeFrame getTimeFrame(String name) { return typed(name, TimeFrame.class); }
  public void setTimeFrame(String name, TimeFrame value) { set(name, value); }
  public Set<String> getTimeFrames() { return keysOf(TimeFrame.class); }

  public ExitPoint getExitPoint(String name) { return typed(name, ExitPoint.class); }
  public void setExitPoint(String name, ExitPoint value) { set(name, value); }
  public Set<String> getExitPoints() { return keysOf(ExitPoint.class); }

  public Enums.MAMethod getMAMethod(String name) { return typed(name, Enums.MAMethod.class); }

  public Enums.MAMethod getMAMethod(String name, Enums.MAMethod defaultValue)
  {
    Enums.MAMethod m = getMAMethod(name);
    return m == null ? defaultValue : m;
  }

  public void setMAMethod(String name, Enums.MAMethod value) { set(name, value); }
  public Set<String> getMAMethods() { return keysOf(Enums.MAMethod.class); }

  public BarSize getBarSize(String name) { return typed(name, BarSize.class); }
  public void setBarSize(String name, BarSize value) { set(name, value); }
  public Set<String> getBarSizes() { return keysOf(BarSize.class); }

  public Instrument getInstrument(String name) { return typed(name, Instrument.class); }
  public void setInstrument(String name, Instrument value) { set(name, value); }
  public Set<String> getInstruments() { return keysOf(Instrument.class); }

  public Enums.OrderType getOrderType(String name) { return typed(name, Enums.OrderType.class); }
  public void setOrderType(String name, Enums.OrderType value) { set(name, value); }

  public Enums.TIF getTIF(String name) { return typed(name, Enums.TIF.class); }
  public void setTIF(String name, Enums.TIF value) { set(name, value); }

  /** @return the color of the setting; a color that is switched off gives null */
  public Color getColor(String name)
  {
    Object val = values.get(name);
    if (val instanceof Color) return (Color)val;
    if (val instanceof ColorInfo) return ((ColorInfo)val).isEnabled() ? ((ColorInfo)val).getColor() : null;
    return null;
  }

  public Color getColor(String name, Color defaultColor)
  {
    Color c = getColor(name);
    return c == null ? defaultColor : c;
  }

  public ColorInfo getColorInfo(String name)
  {
    Object val = values.get(name);
    if (val instanceof ColorInfo) return (ColorInfo)val;
    if (val instanceof Color) return new ColorInfo((Color)val, true);
    return null;
  }

  public void setColor(String name, Color color) { set(name, color == null ? null : new ColorInfo(color, true)); }
  public void setColor(String name, ColorInfo color) { set(name, color); }
  public Set<String> getColors() { return keysOf(ColorInfo.class, Color.class); }

  /* ------------------------------ bulk ------------------------------ */

  /** Takes over every value of the given settings */
  public void update(SettingsBase s)
  {
    if (s == null || s == this) return;
    values.clear();
    values.putAll(s.values);
    inputs.clear();
    inputs.putAll(s.inputs);
    if (s.descriptor != null) descriptor = s.descriptor;
    notifyUpdated();
  }

  /**
   * Loads the values of a map written by toJson(). Values of settings known to the descriptor are
   * decoded by their setting descriptor; the others are kept as they are.
   */
  public void fromJson(Map map)
  {
    if (map == null) return;
    for (Object o : map.entrySet()) {
      Map.Entry e = (Map.Entry)o;
      String name = String.valueOf(e.getKey());
      SettingDescriptor sd = descriptor == null ? null : descriptor.getSetting(name);
      Object val = e.getValue();
      if (sd != null && val != null) val = sd.fromJson(val);
      if (val == null) continue;
      if (inputs.containsKey(name)) inputs.put(name, val);
      else values.put(name, val);
    }
    onUpdated();
  }

  /** @return the values as a map; settings known to the descriptor are encoded by their descriptor */
  public Map toJson()
  {
    Map map = new LinkedHashMap();
    Map<String, Object> all = new LinkedHashMap<>(values);
    all.putAll(inputs);
    for (Map.Entry<String, Object> e : all.entrySet()) {
      if (e.getValue() == null) continue;
      SettingDescriptor sd = descriptor == null ? null : descriptor.getSetting(e.getKey());
      Object val = sd != null ? sd.toJson(e.getValue()) : e.getValue();
      if (val != null) map.put(e.getKey(), val);
    }
    return map;
  }

  /* ------------------------------ listeners ------------------------------ */

  private PropertyChangeSupport pcs()
  {
    if (pcs == null) pcs = new PropertyChangeSupport(this);
    return pcs;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) { pcs().addPropertyChangeListener(l); }
  public void removePropertyChangeListener(PropertyChangeListener l) { pcs().removePropertyChangeListener(l); }

  public void removeAllPropertyChangeListeners()
  {
    for (PropertyChangeListener l : pcs().getPropertyChangeListeners()) pcs.removePropertyChangeListener(l);
  }

  /** @return a copy with its own values (the info objects are copied too) and no listeners */
  @Override
  public SettingsBase clone()
  {
    try {
      SettingsBase s = (SettingsBase)super.clone();
      s.pcs = null;
      s.values = new LinkedHashMap<>();
      for (Map.Entry<String, Object> e : values.entrySet()) s.values.put(e.getKey(), copy(e.getValue()));
      s.inputs = new LinkedHashMap<>(inputs);
      return s;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == this) return true;
    if (!(o instanceof SettingsBase)) return false;
    SettingsBase s = (SettingsBase)o;
    return values.equals(s.values) && inputs.equals(s.inputs);
  }

  @Override
  public int hashCode() { return values.hashCode() * 31 + inputs.hashCode(); }

  /** @return a copy of the value where it is a mutable info object */
  static Object copy(Object val)
  {
    return Util.copy(val);
  }

  private SettingsDescriptor descriptor;
  private Map<String, Object> values = new LinkedHashMap<>();
  private Map<String, Object> inputs = new LinkedHashMap<>();
  private transient PropertyChangeSupport pcs;
}
