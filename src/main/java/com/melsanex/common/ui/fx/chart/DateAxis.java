package com.melsanex.common.ui.fx.chart;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.geometry.Side;
import javafx.scene.chart.Axis;
import javafx.util.StringConverter;

/**
 * A chart axis of dates and times (LocalDateTime in the system time zone). With auto-ranging on,
 * the range follows the earliest and latest dates of the chart's data; otherwise it is set by the
 * lower and upper bounds. Ticks fall on round units (seconds up to years) chosen so that they are
 * about 100 pixels apart, and are labelled by the tick label formatter or, without one, in a form
 * that suits the unit.
 */
public class DateAxis extends Axis<LocalDateTime>
{
  /** Tick steps, from finest to coarsest */
  private static final Step[] STEPS = {
    new Step(ChronoUnit.SECONDS, 1, "HH:mm:ss"), new Step(ChronoUnit.SECONDS, 5, "HH:mm:ss"),
    new Step(ChronoUnit.SECONDS, 15, "HH:mm:ss"), new Step(ChronoUnit.SECONDS, 30, "HH:mm:ss"),
    new Step(ChronoUnit.MINUTES, 1, "HH:mm"), new Step(ChronoUnit.MINUTES, 5, "HH:mm"),
    new Step(ChronoUnit.MINUTES, 15, "HH:mm"), new Step(ChronoUnit.MINUTES, 30, "HH:mm"),
    new Step(ChronoUnit.HOURS, 1, "HH:mm"), new Step(ChronoUnit.HOURS, 3, "HH:mm"),
    new Step(ChronoUnit.HOURS, 6, "MMM d HH:mm"), new Step(ChronoUnit.HOURS, 12, "MMM d HH:mm"),
    new Step(ChronoUnit.DAYS, 1, "MMM d"), new Step(ChronoUnit.DAYS, 7, "MMM d"),
    new Step(ChronoUnit.MONTHS, 1, "MMM yyyy"), new Step(ChronoUnit.MONTHS, 3, "MMM yyyy"),
    new Step(ChronoUnit.MONTHS, 6, "MMM yyyy"), new Step(ChronoUnit.YEARS, 1, "yyyy"),
    new Step(ChronoUnit.YEARS, 5, "yyyy"), new Step(ChronoUnit.YEARS, 10, "yyyy"),
    new Step(ChronoUnit.YEARS, 50, "yyyy"), new Step(ChronoUnit.YEARS, 100, "yyyy")
  };
  /** The spacing, in pixels, the tick step is chosen for */
  private static final double TICK_SPACING = 100;

  private final LowerBoundProperty lowerBound;
  private final UpperBoundProperty upperBound;
  private final TickLabelFormatterProperty tickLabelFormatter = new TickLabelFormatterProperty(this);

  /** The earliest and latest dates of the data, for auto-ranging */
  private LocalDateTime minDate, maxDate;
  /** The range in use, in epoch milliseconds */
  private long currentLower, currentUpper;
  /** The step of the last tick calculation, which picks the default label form */
  private Step currentStep = STEPS[12];

  /** An auto-ranging axis */
  public DateAxis()
  {
    LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS);
    lowerBound = new LowerBoundProperty(this, now.minusDays(1));
    upperBound = new UpperBoundProperty(this, now);
    setRange(new Object[] {now.minusDays(1), now}, false);
  }

  /** An axis showing the given range; auto-ranging is off */
  public DateAxis(LocalDateTime lower, LocalDateTime upper)
  {
    lowerBound = new LowerBoundProperty(this, lower);
    upperBound = new UpperBoundProperty(this, upper);
    setAutoRanging(false);
    setRange(new Object[] {lower, upper}, false);
  }

  public DateAxis(String label, LocalDateTime lower, LocalDateTime upper)
  {
    this(lower, upper);
    setLabel(label);
  }

  public final LocalDateTime getLowerBound() { return (LocalDateTime) lowerBound.get(); }
  @SuppressWarnings("unchecked")
  public final void setLowerBound(LocalDateTime date) { lowerBound.set(date); }
  @SuppressWarnings("rawtypes")
  public final ObjectProperty lowerBoundProperty() { return lowerBound; }

  public final LocalDateTime getUpperBound() { return (LocalDateTime) upperBound.get(); }
  @SuppressWarnings("unchecked")
  public final void setUpperBound(LocalDateTime date) { upperBound.set(date); }
  @SuppressWarnings("rawtypes")
  public final ObjectProperty upperBoundProperty() { return upperBound; }

  /** The converter that writes the tick labels; null for the default form of the tick unit */
  @SuppressWarnings("unchecked")
  public final StringConverter<LocalDateTime> getTickLabelFormatter() { return (StringConverter<LocalDateTime>) tickLabelFormatter.get(); }
  @SuppressWarnings("unchecked")
  public final void setTickLabelFormatter(StringConverter<LocalDateTime> formatter) { tickLabelFormatter.set(formatter); }
  @SuppressWarnings("rawtypes")
  public final ObjectProperty tickLabelFormatterProperty() { return tickLabelFormatter; }

  /** Marks the range as out of date after a bound or the formatter changed (see the bound properties) */
  void invalidateBounds()
  {
    invalidateRange();
  }

  @Override
  public void invalidateRange(List<LocalDateTime> data)
  {
    minDate = null;
    maxDate = null;
    if (data != null)
    {
      for (LocalDateTime d : data)
      {
        if (d == null) continue;
        if (minDate == null || d.isBefore(minDate)) minDate = d;
        if (maxDate == null || d.isAfter(maxDate)) maxDate = d;
      }
    }
    super.invalidateRange(data);
  }

  @Override
  protected Object autoRange(double length)
  {
    if (!isAutoRanging()) return getRange();
    LocalDateTime lower = minDate, upper = maxDate;
    if (lower == null || upper == null)
    {
      // No data: the day before now
      upper = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS);
      lower = upper.minusDays(1);
    }
    else if (!upper.isAfter(lower))
    {
      // A single date: an hour either side of it
      lower = lower.minusHours(1);
      upper = upper.plusHours(1);
    }
    return new Object[] {lower, upper};
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void setRange(Object range, boolean animate)
  {
    Object[] r = (Object[]) range;
    LocalDateTime lower = (LocalDateTime) r[0], upper = (LocalDateTime) r[1];
    lowerBound.set(lower);
    upperBound.set(upper);
    currentLower = toMillis(lower);
    currentUpper = toMillis(upper);
  }

  @Override
  protected Object getRange()
  {
    return new Object[] {getLowerBound(), getUpperBound()};
  }

  @Override
  public double getZeroPosition()
  {
    return 0;
  }

  @Override
  public double getDisplayPosition(LocalDateTime date)
  {
    if (date == null) return Double.NaN;
    double span = currentUpper - currentLower;
    double fraction = span <= 0 ? 0 : (toMillis(date) - currentLower) / span;
    return isVertical() ? getHeight() - fraction * getHeight() : fraction * getWidth();
  }

  @Override
  public LocalDateTime getValueForDisplay(double displayPosition)
  {
    double length = isVertical() ? getHeight() : getWidth();
    if (length <= 0) return toDate(currentLower);
    double fraction = isVertical() ? (length - displayPosition) / length : displayPosition / length;
    return toDate(currentLower + Math.round(fraction * (currentUpper - currentLower)));
  }

  @Override
  public boolean isValueOnAxis(LocalDateTime date)
  {
    if (date == null) return false;
    long t = toMillis(date);
    return t >= currentLower && t <= currentUpper;
  }

  @Override
  public double toNumericValue(LocalDateTime date)
  {
    return date == null ? Double.NaN : toMillis(date);
  }

  @Override
  public LocalDateTime toRealValue(double v)
  {
    return toDate(Math.round(v));
  }

  /**
   * The ticks of the coarsest useful step: the finest step whose ticks are at least about 100
   * pixels apart, starting at the first whole step at or after the lower bound.
   */
  @Override
  protected List<LocalDateTime> calculateTickValues(double length, Object range)
  {
    Object[] r = (Object[]) range;
    LocalDateTime lower = (LocalDateTime) r[0], upper = (LocalDateTime) r[1];
    List<LocalDateTime> ticks = new ArrayList<>();
    if (lower == null || upper == null || !upper.isAfter(lower)) return ticks;
    long spanMillis = Duration.between(lower, upper).toMillis();
    int wanted = Math.max(1, (int) Math.floor(length / TICK_SPACING));
    Step step = STEPS[STEPS.length - 1];
    for (Step s : STEPS)
    {
      if (spanMillis / s.approxMillis() <= wanted)
      {
        step = s;
        break;
      }
    }
    currentStep = step;
    LocalDateTime t = step.floor(lower);
    if (t.isBefore(lower)) t = t.plus(step.amount, step.unit);
    while (!t.isAfter(upper))
    {
      ticks.add(t);
      t = t.plus(step.amount, step.unit);
    }
    return ticks;
  }

  @Override
  protected String getTickMarkLabel(LocalDateTime date)
  {
    StringConverter<LocalDateTime> formatter = getTickLabelFormatter();
    if (formatter != null) return formatter.toString(date);
    return date == null ? "" : currentStep.format.format(date);
  }

  private boolean isVertical()
  {
    Side side = getSide();
    return side != null && side.isVertical();
  }

  private static long toMillis(LocalDateTime date)
  {
    return date.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
  }

  private static LocalDateTime toDate(long millis)
  {
    return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(millis), ZoneId.systemDefault());
  }

  /** A tick step: an amount of a unit, with the label form that suits it */
  private static final class Step
  {
    final ChronoUnit unit;
    final int amount;
    final DateTimeFormatter format;

    Step(ChronoUnit unit, int amount, String pattern)
    {
      this.unit = unit;
      this.amount = amount;
      this.format = DateTimeFormatter.ofPattern(pattern);
    }

    long approxMillis()
    {
      return unit.getDuration().toMillis() * amount;
    }

    /** The date cut down to a whole step (5 minutes: 10:07 becomes 10:05) */
    LocalDateTime floor(LocalDateTime d)
    {
      switch (unit)
      {
        case SECONDS: return d.truncatedTo(ChronoUnit.SECONDS).withSecond(d.getSecond() / amount * amount);
        case MINUTES: return d.truncatedTo(ChronoUnit.MINUTES).withMinute(d.getMinute() / amount * amount);
        case HOURS: return d.truncatedTo(ChronoUnit.HOURS).withHour(d.getHour() / amount * amount);
        case DAYS: return d.truncatedTo(ChronoUnit.DAYS);
        case MONTHS:
        {
          LocalDateTime m = d.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1);
          return m.withMonth((m.getMonthValue() - 1) / amount * amount + 1);
        }
        default:
          return d.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1).withYear(d.getYear() / amount * amount);
      }
    }
  }
}
