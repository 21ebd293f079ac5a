/*
 * Manual-entry strategy with the same levels and price formulas as Wave2Strategy, applied to the
 * component from getWaveComponent: the start point and point 1 give the measured leg and its
 * direction, and fibLevel scales that leg's length.
 */
package app.elliott;

import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.StudyHeader;

@StudyHeader(
        namespace = "com.melsanex",
        id = "WAVE_B_STRATEGY",
        rb = "com.melsanex.platform.premium_study.nls.strings",
        name = "TITLE_WAVE_B_STRATEGY",
        desc = "DESC_WAVE_B_STRATEGY",
        overlay = true,
        strategy = true,
        autoEntry = false,
        manualEntry = true,
        supportsLongShort = false,
        supportsStopPL = true,
        supportsUnrealizedPL = true,
        supportsRealizedPL = true,
        supportsTotalPL = true,
        supportsTargetPL = true,
        supportsRiskRatio = true,
        showTradeOptions = false,
        requiresBarUpdates = true)
public class WaveBStrategy extends WaveStrategy {

  @Override
  protected double getShallowRetrace() {
    return 90;
  }

  @Override
  protected double getDeepRetrace() {
    return 61.8;
  }

  @Override
  protected double getFirstExtension() {
    return 100;
  }

  @Override
  protected double getSecondExtension() {
    return 127.2;
  }

  @Override
  protected double getThirdExtension() {
    return 161.8;
  }

  @Override
  protected float calculateTargetPrice(OrderContext ctx, double fibLevel) {
    // Down example: start 50, point 1 at 40 and fibLevel 0.618 give a distance of 6.18, so the
    // target is 40 + 6.18 = 46.18 before rounding and adjustPrice.
    var inst = ctx.getInstrument();
    var component = getWaveComponent(ctx);
    var w0 = component.getStartPoint();
    var w1 = component.getPoints().get(1);
    double distance = Math.abs(w1.getValue()-w0.getValue());
    boolean up = w1.getValue() > w0.getValue();
    distance *= fibLevel;
    float price = inst.round((float) (up ? w1.getValue() - distance : w1.getValue() + distance));
    return adjustPrice(inst, up, price);
  }

  @Override
  protected float calculateStopPrice(OrderContext ctx, double fibLevel) {
    // Down example: start 50, point 1 at 40, point 2 at 46 and fibLevel 0.5 give a stop at 46 - 5
    // = 41. The component needs at least three points.
    var inst = ctx.getInstrument();
    var component = getWaveComponent(ctx);
    var w0 = component.getStartPoint();
    var w1 = component.getPoints().get(1);
    var w2 = component.getPoints().get(2);
    double distance = Math.abs(w1.getValue()-w0.getValue());
    boolean up = w1.getValue() > w0.getValue();
    distance *= fibLevel;
    return inst.round((float) (up ? w2.getValue() + distance : w2.getValue() - distance));
  }
}
