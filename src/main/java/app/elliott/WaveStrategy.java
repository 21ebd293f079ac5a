package app.elliott;

import app.datacontext.ThemeDefaults;
import app.wave.SyneRelComponent;

import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums.EntryState;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.order_mgmt.OrderContext;
import com.melsanex.platform.sdk.study.Study;

import java.util.List;

/**
 * Base of the strategies that trade one leg of an Elliott wave drawn on the chart. The strategy is
 * created from the wave's menu and belongs to it: the wave is the component its defaults are built
 * for. Entered by hand, it takes the position toward its profit target, which lies at the
 * retracement level chosen (shallow or deep), with its stop at the extension chosen (first, second
 * or third). Each wave kind gives its levels, in percent, and works the prices out from its own
 * points.
 */
public abstract class WaveStrategy extends Study {
  static final String retraceKey = "retraceLevel";
  static final String extensionKey = "extensionLevel";

  /** The wave the strategy trades. */
  private SyneRelComponent component;

  protected abstract double getShallowRetrace();

  protected abstract double getDeepRetrace();

  protected abstract double getFirstExtension();

  protected abstract double getSecondExtension();

  protected abstract double getThirdExtension();

  /** The profit target at the retracement level, given as a fraction (e.g. 0.618). */
  protected abstract float calculateTargetPrice(OrderContext ctx, double fibLevel);

  /** The stop at the extension level, given as a fraction (e.g. 1.272). */
  protected abstract float calculateStopPrice(OrderContext ctx, double fibLevel);

  @Override
  public void initialize(Defaults defaults) {
    if (defaults instanceof ThemeDefaults && ((ThemeDefaults) defaults).getComponent() instanceof SyneRelComponent)
      component = (SyneRelComponent) ((ThemeDefaults) defaults).getComponent();

    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));
    var grp = tab.addGroup(get("LBL_INPUTS"));
    grp.addRow(new DiscreteDescriptor(retraceKey, get("LBL_TARGET"), getDeepRetrace(),
        List.of(new NVP(get("LBL_SHALLOW_RETRACE"), getShallowRetrace()), new NVP(get("LBL_DEEP_RETRACE"), getDeepRetrace()))));
    grp.addRow(new DiscreteDescriptor(extensionKey, get("LBL_STOP"), getFirstExtension(),
        List.of(new NVP(get("LBL_FIRST_EXTENSION"), getFirstExtension()), new NVP(get("LBL_SECOND_EXTENSION"), getSecondExtension()),
            new NVP(get("LBL_THIRD_EXTENSION"), getThirdExtension()))));
  }

  /** The wave the strategy trades (null when it was not created from a wave). */
  protected SyneRelComponent getWaveComponent(OrderContext ctx) {
    return component;
  }

  /**
   * Moves a target one tick before its level, so the order fills as the price reaches it: up when
   * the wave's first leg rises (the target lies below), down when it falls.
   */
  protected float adjustPrice(Instrument inst, boolean up, float price) {
    float tick = (float) inst.getTickSize();
    return inst.round(up ? price + tick : price - tick);
  }

  @Override
  public void onActivate(OrderContext ctx) {
    super.onActivate(ctx);
    updatePrices(ctx);
  }

  @Override
  public void onEnterNow(OrderContext ctx) {
    super.onEnterNow(ctx);
    if (!updatePrices(ctx)) return;
    float lots = Math.max(1, getSettings().getTradeLots());
    ctx.submitOrders(ctx.createMarketOrder(ctx.getInstrument(), getHeader().id(), isLong() ? OrderAction.BUY : OrderAction.SELL, lots));
  }

  /** The wave's points may be moved while no position is open; the prices follow them. */
  @Override
  public void onBarUpdate(OrderContext ctx) {
    if (getEntryState() == EntryState.NONE) updatePrices(ctx);
  }

  /**
   * Works the target and stop out from the wave as it is now; the trade goes from the stop toward
   * the target. False when there is no wave with the points the prices need.
   */
  private boolean updatePrices(OrderContext ctx) {
    SyneRelComponent wave = getWaveComponent(ctx);
    if (wave == null || wave.getPoints() == null || wave.getPoints().size() < 3) return false;
    double target = calculateTargetPrice(ctx, level(retraceKey, getDeepRetrace()) / 100);
    double stop = calculateStopPrice(ctx, level(extensionKey, getFirstExtension()) / 100);
    setTargetPrice(target);
    setStopPrice(stop);
    setLong(target > stop);
    return true;
  }

  /** The level chosen in the settings, in percent. */
  private double level(String key, double defaultValue) {
    Object v = getSettings() == null ? null : getSettings().get(key);
    if (v instanceof NVP) v = ((NVP) v).getValue();
    return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
  }
}
