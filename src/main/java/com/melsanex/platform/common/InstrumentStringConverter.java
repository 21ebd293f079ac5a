package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;

import javafx.util.StringConverter;

/**
 * Shows a price spinner's value in the instrument's price format and reads typed prices back,
 * rounded to the instrument's tick (a display multiplier is taken off again).
 */
class InstrumentStringConverter extends StringConverter<Double>
{
  private final MWInstrument instrument;

  InstrumentStringConverter(MWInstrument instrument)
  {
    this.instrument = instrument;
  }

  @Override
  public String toString(Double value)
  {
    if (value == null) return "";
    return instrument == null ? String.valueOf(value) : instrument.formatValue(value);
  }

  @Override
  public Double fromString(String text)
  {
    if (CommonUtil.isBlank(text)) return null;
    double value = Double.parseDouble(text.trim().replace(",", ""));
    if (instrument == null) return value;
    double mult = instrument.getDisplayMultiplier();
    if (mult != 0 && mult != 1) value /= mult;
    return (double)instrument.round(value);
  }
}
