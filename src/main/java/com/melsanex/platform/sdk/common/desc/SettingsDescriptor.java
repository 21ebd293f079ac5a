package com.melsanex.platform.sdk.common.desc;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the settings of a study or component: the tabs and groups of the settings dialog,
 * settings that are kept but not shown, the quick settings of the tool bar and the dependencies
 * between settings.
 */
public class SettingsDescriptor
{
  private final List<SettingTab> tabs = new ArrayList<>();
  private final List<SettingDescriptor> invisible = new ArrayList<>();
  private final List<Object> quickSettings = new ArrayList<>();
  private final List<InputDependency> dependencies = new ArrayList<>();
  private final List<String[]> rowAligns = new ArrayList<>();

  public SettingTab addTab(String name)
  {
    SettingTab tab = new SettingTab(name);
    tabs.add(tab);
    return tab;
  }

  /** Adds a tab with a text shown at its top */
  public SettingTab addTab(String name, String header)
  {
    SettingTab tab = new SettingTab(name, header);
    tabs.add(tab);
    return tab;
  }

  /** Adds a tab that was built before */
  public SettingTab addTab(SettingTab tab)
  {
    tabs.add(tab);
    return tab;
  }

  public List<SettingTab> getTabs() { return tabs; }

  /** Adds settings that hold values but are not shown in the settings dialog */
  public void addInvisible(SettingDescriptor... settings)
  {
    for (SettingDescriptor sd : settings) if (sd != null) invisible.add(sd);
  }

  /** Adds the settings of the given keys (declared in the tabs) to the quick settings */
  public void addQuickSettings(String... keys)
  {
    for (String key : keys) quickSettings.add(key);
  }

  /** Adds settings of their own (for example sliders) to the quick settings */
  public void addQuickSettings(SettingDescriptor... settings)
  {
    for (SettingDescriptor sd : settings) quickSettings.add(sd);
  }

  /** @return the quick settings in the order they were added */
  public List<SettingDescriptor> getQuickSettings()
  {
    List<SettingDescriptor> list = new ArrayList<>();
    for (Object o : quickSettings) {
      SettingDescriptor sd = o instanceof SettingDescriptor ? (SettingDescriptor)o : getSetting((String)o);
      if (sd != null) list.add(sd);
    }
    return list;
  }

  /** Shows the given quick settings side by side in one row */
  public void rowAlign(String... keys)
  {
    rowAligns.add(keys.clone());
  }

  /** @return the groups of quick setting keys that are shown in one row */
  public List<String[]> getRowAligns() { return rowAligns; }

  public void addDependency(InputDependency dependency)
  {
    dependencies.add(dependency);
  }

  public List<InputDependency> getDependencies() { return dependencies; }

  /** @return the dependencies whose targets include the setting of the given key */
  public List<InputDependency> getDependencies(String key)
  {
    List<InputDependency> list = new ArrayList<>();
    for (InputDependency dep : dependencies) if (dep.getTargets().contains(key)) list.add(dep);
    return list;
  }

  /** @return every setting, those in the tabs first and then the invisible ones */
  public List<SettingDescriptor> getSettings()
  {
    List<SettingDescriptor> list = new ArrayList<>();
    for (SettingTab tab : tabs) list.addAll(tab.getSettings());
    list.addAll(invisible);
    return list;
  }

  /**
   * @return the settings that are parameters of a strategy (plain values: numbers, choices, inputs
   * and flags), in the order of the tabs
   */
  public List<SettingDescriptor> getStrategySettings()
  {
    List<SettingDescriptor> list = new ArrayList<>();
    for (SettingDescriptor sd : getSettings()) {
      if (sd.getId() == null) continue;
      Object def = sd.getDefaultValue();
      if (def instanceof Number || def instanceof Boolean || def instanceof Enum || def instanceof String
          || sd instanceof InputDescriptor || sd instanceof DiscreteDescriptor || sd instanceof BarSizeDescriptor) list.add(sd);
    }
    return list;
  }

  /** @return the setting of the given key, null if there is none */
  public SettingDescriptor getSetting(String key)
  {
    if (key == null) return null;
    for (SettingDescriptor sd : getSettings()) if (key.equals(sd.getId())) return sd;
    for (Object o : quickSettings) {
      if (o instanceof SettingDescriptor && key.equals(((SettingDescriptor)o).getId())) return (SettingDescriptor)o;
    }
    return null;
  }

  /** @return the default value of the setting of the given key, null if there is none */
  public Object getDefaultValue(String key)
  {
    SettingDescriptor sd = getSetting(key);
    return sd == null ? null : sd.getDefaultValue();
  }

  /** Removes every tab, setting and dependency, so the descriptor can be built again */
  public void clear()
  {
    tabs.clear();
    invisible.clear();
    quickSettings.clear();
    dependencies.clear();
    rowAligns.clear();
  }
}
