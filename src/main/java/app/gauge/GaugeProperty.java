package app.gauge;

import com.melsanex.platform.common.Enums$GaugeStatistic;
import com.melsanex.platform.common.Enums$GaugeType;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.TickerStudyProperty;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.StudySettingsEntry;

import java.beans.PropertyChangeListener;

/**
 * The value of a gauge for one ticker, reported under the gauge's id: for a study gauge the
 * gauge's study run on the ticker's bars of the gauge's bar size (regular hours only when the
 * gauge says so); for the price statistic the ticker's last price, followed as it changes.
 */
public class GaugeProperty extends TickerStudyProperty
{
  private final LiveTicker ticker;
  private final ColumnLookup gauge;
  private final PropertyChangeListener priceListener;

  public GaugeProperty(LiveTicker ticker, ColumnLookup gauge)
  {
    super(ticker);
    this.ticker = ticker;
    this.gauge = gauge;
    priceListener = e -> setValue(e.getNewValue());
  }

  private boolean isPrice() { return gauge.getType() == Enums$GaugeType.STATISTIC && gauge.getStat() == Enums$GaugeStatistic.PRICE; }

  @Override
  protected void initialize()
  {
    if (!isPrice()) {
      super.initialize();
      return;
    }
    if (destroyed) return;
    ticker.addPropertyChangeListener("lastPrice", priceListener);
    setValue(ticker.getProperty("lastPrice"));
  }

  @Override
  public String getFormattedValue()
  {
    return isPrice() ? ticker.format("lastPrice") : super.getFormattedValue();
  }

  @Override
  public void destroy()
  {
    ticker.removePropertyChangeListener("lastPrice", priceListener);
    super.destroy();
  }

  @Override
  protected ValueDescriptor getStudyValue() { return gauge.getValueDescriptor(); }

  @Override
  protected StudySettingsEntry getStudyWithModel() { return gauge.getStudyEntry(); }

  @Override
  protected String getProperty() { return gauge.getId(); }

  @Override
  protected BarSize getBarSize() { return gauge.getStudyBarSize(); }

  @Override
  protected boolean isRthData() { return gauge.isRth(); }
}
