package builtin;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.ChartTheme;

import java.awt.LinearGradientPaint;

import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

/**
 * Built-in chart theme "Gradient (light)" (id "light_gradient"), registered by ChartTheme.init().
 */
public class DataSeriesImpl extends ChartTheme
{
  public DataSeriesImpl()
  {
    setID("light_gradient");
    setName("Gradient (light)");
    dark = false;
    setDefaultColors(dark);
    BACKGROUND_SHADE = UIUtil.rgb(228, 234, 242);
    // Set after the defaults, which clear the gradient of light themes. Top to bottom; the chart
    // stretches the gradient over its own height.
    BG_GRADIENT = new LinearGradientPaint(0, 0, 0, 1, new float[] { 0f, 1f }, new java.awt.Color[] { BACKGROUND, UIUtil.rgb(222, 230, 242) });
    BG_FX = new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE, new Stop(0, UIUtil.toFxColor(BACKGROUND)), new Stop(1, UIUtil.toFxColor(UIUtil.rgb(222, 230, 242))));
    setCursors(dark);
  }
}
