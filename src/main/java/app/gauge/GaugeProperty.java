package app.gauge;

import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.TickerStudyProperty;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.StudySettingsEntry;

/**
 * The value of a study gauge for one ticker: the gauge's study run on the ticker's bars of the
 * gauge's bar size (regular hours only when the gauge says so), reported under the gauge's id.
 */
public class GaugeProperty extends TickerStudyProperty
{
  private final ColumnLookup gauge;

  public GaugeProperty(LiveTicker ticker, ColumnLookup gauge)
  {
    super(ticker);
    this.gauge = gauge;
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
