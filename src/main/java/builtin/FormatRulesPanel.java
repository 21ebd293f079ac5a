package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

import java.awt.LinearGradientPaint;

import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

/**
 * Built-in chart theme "Gradient (dark)" (id "dark_gradient"), registered by ChartTheme.init().
 */
public class FormatRulesPanel extends ChartTheme
{
  public FormatRulesPanel()
  {
    setID("dark_gradient");
    setName("Gradient (dark)");
    dark = true;
    setDefaultColors(dark);
    BACKGROUND = UIUtil.rgb(10, 14, 24);
    BACKGROUND_SHADE = UIUtil.rgb(30, 38, 56);
    // Top to bottom; the chart stretches the gradient over its own height.
    BG_GRADIENT = new LinearGradientPaint(0, 0, 0, 1, new float[] { 0f, 1f }, new java.awt.Color[] { UIUtil.rgb(36, 46, 68), BACKGROUND });
    BG_FX = new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE, new Stop(0, UIUtil.toFxColor(UIUtil.rgb(36, 46, 68))), new Stop(1, UIUtil.toFxColor(BACKGROUND)));
    setCursors(dark);
  }
}
