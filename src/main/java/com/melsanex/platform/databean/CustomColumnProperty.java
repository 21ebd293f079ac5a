package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$CustomColumnType;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import app.ui.StudySettingsEntry;

/**
 * The value of a custom watch list column for one ticker: the column's study run on the ticker's
 * bars of the column's bar size (regular hours only when the column says so), reported under the
 * column's id; a ticker value column gives the ticker's own value of its property.
 */
class CustomColumnProperty extends TickerStudyProperty
{
  private final LiveTicker ticker;
  private final CustomColumn column;

  CustomColumnProperty(LiveTicker ticker, CustomColumn column)
  {
    super(ticker);
    this.ticker = ticker;
    this.column = column;
  }

  private boolean isTickerValue() { return column.getType() == Enums$CustomColumnType.TICKER_VALUE; }

  @Override
  public Object getValue() { return isTickerValue() ? ticker.getProperty(column.getTickerProperty()) : super.getValue(); }

  @Override
  public String getFormattedValue() { return isTickerValue() ? ticker.format(column.getTickerProperty()) : super.getFormattedValue(); }

  @Override
  protected ValueDescriptor getStudyValue() { return column.getStudyValue(); }

  @Override
  protected StudySettingsEntry getStudyWithModel() { return column.getStudy(); }

  @Override
  protected String getProperty() { return column.getId(); }

  @Override
  protected BarSize getBarSize() { return column.getStudyBarSize(); }

  @Override
  protected boolean isRthData() { return column.isRthData(); }

  /** The column's first format rule that holds the current value */
  @Override
  public FormatRule getApplicableRule() { return column.getFormatRule(getValue()); }
}
