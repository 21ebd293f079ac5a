/*
 * Support/resistance rectangle that starts filled, with an alpha fill derived from the color (0,
 * 0, 240).
 */
package app.chart2;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.ui.draw.DrawableArea;

public class FilledSupportResist extends SupportResist
{
  public FilledSupportResist(DrawableArea area)
  {
    super(area);
    getSettings().setFilled(true);
    getSettings().setFillColor(Util.getAlphaFill(UIUtil.getColor(0, 0, 240)));
  }
}
