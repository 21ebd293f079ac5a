/*
 * Supplies the default chart settings: doMapping pairs each setting key with its starting value,
 * covering tab locations, sizes, flags and grid spacing.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.Enums.TabLocation;

public class ChartSettingsDefinition extends Settings.Definition {
  @Override
  protected void doMapping() {
    map("tabLoc", TabLocation.TOP);
    map("pageLoc", TabLocation.BOTTOM);
    map("dividerSize", 4);
    map("tabIcons", false);
    map("confirmClosePage", true);
    map("tabBarSize", true);
    map("tabWLCount", true);
    map("floatingGrid", true);
    map("snapGrid", true);
    map("gridSpacing", 40);
	}
}
