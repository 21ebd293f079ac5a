/*
 * Manual-entry strategy whose target and stop prices come from the first points of the wave
 * component returned by getWaveComponent, and whose retrace and extension levels are fixed by the
 * five getters. Both price methods measure wave 1 from the start point to point 1, take the
 * direction from that leg, and scale its length by fibLevel.
 */
package app.elliott;

import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.StudyHeader;

@StudyHeader(
        namespace = "com.melsanex",
        id = "WAVE_2_STRATEGY",
        rb = "com.melsanex.platform.premium_study.nls.strings",
        name = "TITLE_WAVE_2_STRATEGY",
        desc = "DESC_WAVE_2_STRATEGY",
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
public class Wave2Strategy extends WaveStrategy {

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
    // The target lies back from the end of wave 1 by fibLevel times its length: start 100, point 1
    // at 110 and fibLevel 0.5 give 110 - 5 = 105, rounded to the instrument and passed to
    // adjustPrice.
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
    // The stop is offset from point 2 by fibLevel times wave 1's length, added for an up wave:
    // start 100, point 1 at 110, point 2 at 104 and fibLevel 0.5 give 109. The component needs at
    // least three points.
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
