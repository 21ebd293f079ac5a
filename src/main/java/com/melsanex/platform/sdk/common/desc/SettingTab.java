package com.melsanex.platform.sdk.common.desc;

import java.util.ArrayList;
import java.util.List;

/** A tab of the settings dialog of a study, holding groups of settings. */
public class SettingTab
{
  private final String name;
  private String header;
  private final List<SettingGroup> groups = new ArrayList<>();

  public SettingTab(String name)
  {
    this.name = name;
  }

  public SettingTab(String name, String header)
  {
    this.name = name;
    this.header = header;
  }

  public String getName() { return name; }
  public String getText() { return name; }
  /** @return the text shown at the top of the tab, null if none */
  public String getHeader() { return header; }
  public void setHeader(String header) { this.header = header; }
  public List<SettingGroup> getGroups() { return groups; }

  public SettingGroup addGroup(String name)
  {
    SettingGroup g = new SettingGroup(name);
    groups.add(g);
    return g;
  }

  /** Adds a group with its settings laid out in a grid when gridLayout is set */
  public SettingGroup addGroup(String name, boolean gridLayout)
  {
    SettingGroup g = addGroup(name);
    g.setGridLayout(gridLayout);
    return g;
  }

  /** Adds a group holding the given settings, each in a row of its own */
  public SettingGroup add(String groupName, SettingDescriptor[] settings)
  {
    return addGroup(groupName).addRows(settings);
  }

  List<SettingDescriptor> getSettings()
  {
    List<SettingDescriptor> list = new ArrayList<>();
    for (SettingGroup g : groups) list.addAll(g.getSettings());
    return list;
  }
}
