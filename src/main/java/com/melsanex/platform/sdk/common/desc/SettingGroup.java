package com.melsanex.platform.sdk.common.desc;

import java.util.ArrayList;
import java.util.List;

/** A named group of rows in a tab of the settings; each row holds one or more settings. */
public class SettingGroup
{
  private final String name;
  private final List<SettingDescriptor[]> rows = new ArrayList<>();
  private boolean gridLayout;

  public SettingGroup(String name)
  {
    this.name = name;
  }

  public String getName() { return name; }
  public List<SettingDescriptor[]> getRows() { return rows; }
  /** @return true if the settings of the rows are laid out in aligned columns */
  public boolean isGridLayout() { return gridLayout; }
  public void setGridLayout(boolean gridLayout) { this.gridLayout = gridLayout; }

  /** Adds one row holding the given settings side by side */
  public SettingGroup addRow(SettingDescriptor... settings)
  {
    rows.add(settings);
    return this;
  }

  /** Adds each of the given settings as a row of its own */
  public SettingGroup addRows(SettingDescriptor... settings)
  {
    for (SettingDescriptor sd : settings) rows.add(new SettingDescriptor[] { sd });
    return this;
  }

  /** @return the settings of all rows */
  List<SettingDescriptor> getSettings()
  {
    List<SettingDescriptor> list = new ArrayList<>();
    for (SettingDescriptor[] row : rows) for (SettingDescriptor sd : row) if (sd != null) list.add(sd);
    return list;
  }
}
