package app.drawing;

import com.melsanex.common.ColorConstants;
import com.melsanex.platform.databean.Settings;

import chart.style.LineStyle;

/**
 * Default values for pyramid points. The degrees are left unmapped: a point without its own
 * angle uses 45 degrees. The four line directions each get their own line style.
 */
class PyramidPointDefinition extends Settings.Definition
{
  @Override
  protected void doMapping()
  {
    copyFrom(new ComponentModel().getDefinition());
    map("showDegrees", true);
    map("linearTime", false);
    map("horizontal", (LineStyle)null, () -> new LineStyle(ColorConstants.GRAY, 1f, null, true));
    map("vertical", (LineStyle)null, () -> new LineStyle(ColorConstants.GRAY, 1f, null, true));
    map("up", (LineStyle)null, () -> new LineStyle(ColorConstants.GREEN, 1f, null, true));
    map("down", (LineStyle)null, () -> new LineStyle(ColorConstants.RED, 1f, null, true));
  }
}
