/*
 * Maps each figure setting key to its default value or parser, which the Settings base class uses
 * to read and fill figure settings.
 */
package chart.style;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.databean.Settings;

import java.awt.Color;

class FigureDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    // Turns the id read from JSON back into its type: "7" becomes Integer 7, "a1" stays a string,
    // and an empty or missing id gives null.
    map("id", "id", null, (json, dvalue) -> {
      String id = json.str("id");
      if (CommonUtil.isNullOrEmpty(id))
        return null;
      else if (CommonUtil.isInteger(id))
        return Integer.valueOf(id);
      else
        return id; // otherwise the id is a string
    });

    map("fillColor", Color.class);
    map("fill", (Boolean)null, () -> AppSettings.getInstance().is("fillArea"));
    map("outline", true);
    map("line", new LineStyle(-1.0f));
    map("text", TextStyle2.class);
    map("underlay", false);
    map("locked", false);
    map("hidden", false);
    map("hiddenTS", 0L);
  }
}
