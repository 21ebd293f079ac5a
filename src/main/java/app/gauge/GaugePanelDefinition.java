/*
 * Declares the panel keys id, name and gaugeIds with their defaults; the older key "gauges" is
 * mapped onto gaugeIds.
 */
package app.gauge;

import com.melsanex.platform.databean.Settings;

import java.util.ArrayList;

class GaugePanelDefinition extends Settings.Definition {
  @Override
  protected void doMapping() {
    map("id", (String)null);
    map("name", (String)null);
    map("gaugeIds", new ArrayList());
    mapOldNames("gaugeIds", "gauges");
  }
}
