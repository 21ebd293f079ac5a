/*
 * Manual-entry strategy that places target and stop from points 0 to 4 of the component returned
 * by getWaveComponent, with the direction taken from wave 1. The target is measured back from
 * point 3 by fibLevel times the length of wave 3 and kept from crossing point 1. The stop is
 * measured from point 4 by fibLevel times wave 1's length.
 */
package app.elliott;

import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.StudyHeader;

@StudyHeader(
        namespace = "com.melsanex",
        id = "WAVE_4_STRATEGY",
        rb = "com.melsanex.platform.premium_study.nls.strings",
        name = "TITLE_WAVE_4_STRATEGY",
        desc = "DESC_WAVE_4_STRATEGY",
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
public class Wave4Strategy extends WaveStrategy {

  @Override
  protected double getShallowRetrace() {
    return 50;
  }

  @Override
  protected double getDeepRetrace() {
    return 23.6;
  }

  @Override
  protected double getFirstExtension() {
    return 61.8;
  }

  @Override
  protected double getSecondExtension() {
    return 100;
  }

  @Override
  protected double getThirdExtension() {
    return 161.8;
  }

  @Override
  protected float calculateTargetPrice(OrderContext ctx, double fibLevel) {
    // Example: points 100, 110, 104 and 124 with fibLevel 1.0 give a wave 3 length of 20 and 124 -
    // 20 = 104, which is below point 1 at 110, so the target becomes 110 before adjustPrice.
    var inst = ctx.getInstrument();
    var component = getWaveComponent(ctx);
    var w0 = component.getStartPoint();
    var w1 = component.getPoints().get(1);
    var w2 = component.getPoints().get(2);
    var w3 = component.getPoints().get(3);
    double distance = Math.abs(w3.getValue()-w2.getValue());
    boolean up = w1.getValue() > w0.getValue();
    distance *= fibLevel;
    float price = inst.round((float) (up ? w3.getValue() - distance : w3.getValue() + distance));
    // Keep the price from crossing the end of wave 1.
    if (up && price < w1.getValue() || !up && price > w1.getValue()) price = inst.round((float) w1.getValue());

    return adjustPrice(inst, up, price);
  }

  @Override
  protected float calculateStopPrice(OrderContext ctx, double fibLevel) {
    // Example: start 100, point 1 at 110, point 4 at 118 and fibLevel 0.5 give 118 + 5 = 123. The
    // component needs at least five points.
    var inst = ctx.getInstrument();
    var component = getWaveComponent(ctx);
    var w0 = component.getStartPoint();
    var w1 = component.getPoints().get(1);
    var w4 = component.getPoints().get(4);
    double distance = Math.abs(w1.getValue()-w0.getValue());
    boolean up = w1.getValue() > w0.getValue();
    distance *= fibLevel;
    return inst.round((float) (up ? w4.getValue() + distance : w4.getValue() - distance));
  }
}
