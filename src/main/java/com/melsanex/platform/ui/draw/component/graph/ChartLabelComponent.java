/*
 * Draws one configurable text label or button on a price chart. Its text depends on the label type
 * in its settings: quote fields, last-bar close or change, a countdown to bar end, average range,
 * dates, account values, position, P&L, or values under the mouse. The constructor subscribes to
 * the chart, its ticker and account properties, the position service and the registry, according
 * to the type. Those callbacks run refreshLabel, refreshIfReady or update, and each of these goes
 * through updateText, which rebuilds the string with buildLabelText and reports whether it
 * changed, so callers repaint only then. destroy detaches the listeners and nulls chart and
 * config, after which the getters and builders return early.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.common.Enums.Text;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$ChartLabel;
import com.melsanex.platform.common.Enums$MouseClick;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.FormatUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.DailyHours;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.ObservableBean;
import com.melsanex.platform.databean.Observable;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.OrderPreset;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ComponentRegistry;
import com.melsanex.platform.ui.draw.AbstractDrawable;
import com.melsanex.platform.ui.draw.AreaListener;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DataManager;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.TextListener;
import app.accounts.OrderTicketDialog;
import app.bars2.BarAggregator;
import app.bars2.BaseBar;
import app.chart3.PriceGraph;
import app.datacontext.InstrumentOverlay;
import app.drawing.ChartLabelSettings;
import app.events2.PositionListener;
import fonts.FontSettings;
import app.chart.ChartPanel;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javafx.beans.value.ChangeListener;

/**
 * Works as an area listener for cursor labels, a text listener for last-bar labels and a property
 * listener for ticker and account fields. Which of these roles is wired up is decided by the label
 * type in the constructor.
 */
public class ChartLabelComponent extends ChartElement implements AreaListener, TextListener, PropertyChangeListener
{
  /**
   * Holds the shown text, colors, outline and measured size. Its current text is compared with
   * each rebuilt string to detect a change.
   */
  private TextBox painter;
  /**
   * Cached text for cursor label types. update writes it and buildLabelText returns it unchanged.
   */
  private String labelText = "";
  private ChartLabelSettings config;
  /**
   * Set while a background refresh is pending, so a burst of events queues a single task. It is
   * cleared in a finally block so that a failing update does not block later ones. plListener and
   * refreshLabel share it.
   */
  private boolean updating = false;
  /**
   * Time of the last handled quote update, floored to a multiple of the throttle interval and
   * compared in propertyChange.
   */
  private long lastUpdate = 0;
  private PriceGraph chart;

  /**
   * Rebinds the P&L listener when the chart panel's instrument changes, because that listener is
   * registered for one instrument and account.
   */
  private ChangeListener<MWInstrument> positionListener = (obs, oldV, newV) -> updatePlListener(); 
  /**
   * Moves the property subscription from the old ticker to the new one, so the label keeps
   * following the chart's current symbol.
   */
  private ChangeListener<Ticker> tickerListener = (obs, oldV, newV) -> { if (oldV != null) oldV.removePropertyChangeListener(this); if (newV != null) listenForProperty(newV); };
  /**
   * Called by the position service. It skips the refresh while the chart has no ticker.
   */
  private Runnable positionRefresher = () -> { if (getTicker() == null) return; refreshIfReady(); };
  /**
   * Rebuilds the text through Globals.executeTask and repaints the label's bounds only when the
   * text changed. Events that arrive while a rebuild is pending are dropped.
   */
  private PositionListener plListener = (data, pos, pl) -> 
  {
    if (updating) return;
    updating = true;
    Globals.executeTask(() ->
    {
      try
      {
        if (updateText())
          repaintRegion(getBounds());
      }
      finally
      {
        updating = false;
      }
    });
  };
  
  /**
   * Always rebinds the P&L listener, which itself acts only for P&L and position labels. The
   * account property subscription moves only for balance, unrealized P&L and session P&L labels,
   * since other types do not listen on the account bean.
   */
  private ChangeListener<Account> accountListener = (obs, oldV, newV) -> 
  {
    updatePlListener();
    if (!CommonUtil.containsAny(config.getType(), Enums$ChartLabel.ACCOUNT_BALANCE, Enums$ChartLabel.ACCOUNT_UPL, Enums$ChartLabel.ACCOUNT_SESSION_PL))
      return;
    if (oldV != null) oldV.removePropertyChangeListener(this);
    if (newV != null) listenForProperty(newV);
  };

  /**
   * Shared by all instances. SimpleDateFormat is not thread-safe, so the countdown code
   * synchronizes on each format. H:mm:ss is used for an hour or more remaining, and mm:ss below
   * that.
   */
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm:ss");
  private static SimpleDateFormat minuteFormat = new SimpleDateFormat("mm:ss");

  /**
   * Subscriptions follow the type. Cursor types listen to pointer movement, position types to the
   * position service, last-bar types to chart text events, and P&L or position types to the
   * panel's instrument. Ticker and account property listeners are installed for every type.
   */
  public ChartLabelComponent(PriceGraph chart, ChartLabelSettings config)
  {
    super(chart);
    // chart must be assigned before setConfig, which reads the chart theme and builds the first
    // text through updateText.
    this.chart = chart;
    this.config = config;
    painter = new TextBox();
    setConfig(config);

    if (config.getType().isCursor())
      chart.addAreaListener(this);

    if (config.getType().isPosition())
      Positions.addListener(positionRefresher);

    chart.getTickerProperty().addListener(tickerListener);
    chart.getAccountProperty().addListener(accountListener);

    listenForProperty(chart.getTicker());
    // The account subscription is made only when the chart already has an account; later accounts
    // arrive through accountListener.
    if (chart.getAccount() != null)
      listenForProperty(chart.getAccount());

    updatePlListener();

    if (CommonUtil.containsAny(config.getType(), Enums$ChartLabel.LAST_BAR_CLOSE, Enums$ChartLabel.LAST_BAR_CLOSE_DIFF))
      chart.addTextListener(this);
    
    if (CommonUtil.containsAny(config.getType(), Enums$ChartLabel.PNL, Enums$ChartLabel.POSITION))
      chart.getChartPanel().getInstrumentProperty().addListener(positionListener);
  }

  public boolean isButtonLabel()
  {
    return config.getType().isButton();
  }

  /**
   * Applies stroke, insets, outline, font and colors to the painter, then rebuilds the text. The
   * color passed to setBackgroundColor here is the same one updateText later replaces for types
   * that are colored by sign.
   */
  public void setConfig(ChartLabelSettings config)
  {
    this.config = config;
    painter.setTextColor(config.isFill() ? config.getFillColor() : null);
    painter.setBorderColor(config.getBorderColor());
    painter.setStroke((java.awt.BasicStroke)config.getStroke());
    // Buttons get larger insets than plain labels: 1, 8, 1, 8 against 1, 2, 1, 2.
    if (config.getType().isButton())
      painter.setInsets(1, 8, 1, 8);
    else
      painter.setInsets(1, 2, 1, 2);

    if (config.isDefaultTextColor())
      painter.setBackgroundColor(chart.getTheme().CHART_LABEL_TEXT);
    else
      painter.setBackgroundColor(config.getTextColor());
    // NONE draws the text alone. RECTANGLE and ROUNDED both draw a border and a fill, differing
    // only in outline shape.
    switch (config.getOutline())
    {
      case NONE:
        painter.setBordered(false);
        painter.setFilled(false);
        painter.setOutline((Text.Outline)null);
        break;
      case RECTANGLE:
        painter.setOutline(Text.Outline.RECTANGLE);
        painter.setBordered(true);
        painter.setFilled(true);
        break;
      case ROUNDED:
        painter.setOutline(Text.Outline.ROUNDED);
        painter.setBordered(true);
        painter.setFilled(true);
        break;
    }
    painter.setFont(config.isDefaultFont() ? FontSettings.getChartLabelFont() : config.getFont());
    updateText();

    // Countdown and date labels register with ComponentRegistry; onPrepared and destroy unregister
    // them.
    if (CommonUtil.containsAny(config.getType(), Enums$ChartLabel.BAR_COUNT_DOWN, Enums$ChartLabel.DATE, Enums$ChartLabel.DATE_TIME))
      ComponentRegistry.register(this);
  }

  public ChartLabelSettings getConfig()
  {
    return config;
  }
  
  /**
   * Resolves the account in priority order: the chart's own account in account mode, then the
   * account id in the label settings, then the chart's account property, and finally the account
   * ServiceManager finds for the chart instrument. It returns null when the chart is gone with no
   * id configured, or when the lookups find nothing.
   */
  private Account getAccount()
  {
    // Reads the field once so that a concurrent destroy, which nulls it, cannot change the value
    // partway through; later methods use the same pattern.
    ChartLabelSettings config = this.config;
    if (chart != null && chart.isAccountMode())
      return chart.getAccount();
    if (config != null && !CommonUtil.isEmpty(config.getAccountId()))
      return ServiceManager.findAccount(config.getAccountId());
    if (chart == null) 
      return null;
    Account account = chart.getAccountProperty().get();
    return account == null ? ServiceManager.findAccountFor(chart.getInstrument()) : account;
  }
  
  private String getAccountId()
  {
    Account acct = getAccount();
    return acct == null ? null : acct.getAccountID();
  }

  /**
   * Builds the display string for the current type. Most branches start from the configured
   * prefix, and missing ticker, chart or settings give the bare prefix. A destroyed label gives an
   * empty string.
   */
  public String buildLabelText()
  {
    ChartLabelSettings config = this.config;
    if (config == null)
      return "";
    Enums$ChartLabel label = config.getType();
    PriceGraph chart = this.chart;
    Ticker ticker = getTicker();
    if (ticker == null || chart == null)
      return config.getPrefix();

    ChartSettingsModel settings = chart.getSettingsModel();
    if (settings == null)
      return config.getPrefix();
    // Cursor labels return the text cached by update rather than building it from the
    // ticker.
    if (label.isCursor())
    {
      return labelText;
    }

    BarSize barSize = settings.getBarSize();
    MWInstrument instrument = ticker.getInstrument();

    String accountName = "";
    List<Account> accounts;
    Account account;
    String accountId;
    if (label == Enums$ChartLabel.PNL)
    {
      return config.getPrefix() + FormatUtil.formatMoney(getNumericValue());
    }

    // The account name is shown only when an id is resolved and more than one account exists, so a
    // single-account setup shows just the prefix and the quantity.
    if (label == Enums$ChartLabel.POSITION)
    {
      accountId = getAccountId();
      account = ServiceManager.findAccount(accountId);
      accountName = account == null ? accountId : account.toString();
      accounts = ServiceManager.getAccounts();
      if (CommonUtil.isEmpty(accountId) || CommonUtil.isEmpty(accounts) || accounts.size() == 1)
        accountName = "";
      String prefix = this.config.getPrefix();
      if (!CommonUtil.isEmpty(accountName))
        prefix += accountName + " ";
      MWInstrument posInstr = getInstrument();
  
      // No instrument gives 0 and a flat position gives N/A. A position with a positive average
      // price reads quantity@price: a long of 2 at 101.25 gives the formatted 2, then @, then the
      // instrument-formatted 101.25.
      if (posInstr == null)
        return prefix + "0";
      float pos = Positions.getPosition(posInstr, account);
      if (pos == 0)
        return prefix + "N/A";
      double avgPrice = Positions.getAvgPrice(posInstr, account);
      if (avgPrice > 0)
        return prefix + FormatUtil.formatMoney(pos) + "@" + posInstr.formatValue(avgPrice);
      return prefix + FormatUtil.formatMoney(pos);
    }
    
    // The types below need the chart's bar data, its price type and the cursor time from the
    // settings.
    DataManager dataManager = chart.getDataManager();

    BarData barData = settings.getBarData();
    Enums$BarType priceType = settings.getBarType();
    long cursor = settings.getCursorTime();

    switch (config.getType())
    {
      case LAST_BAR_CLOSE:
      {
        String text = config.getPrefix();
        BaseBar bar = chart.getLastBar();
        if (bar == null)
          return text;
        BaseBar prevBar = bar.getPreviousBar();
        if (!CommonUtil.isEmpty(text))
          text += " ";
        text += instrument.formatValue(bar.getCloseValue(barData,
            priceType));
        if (prevBar != null)
        {
          // Fractional change from the previous close: closes of 102 and 100 give (102 - 100) /
          // 100 = 0.02, which is formatted as a percentage with 2 decimals.
          float chg = (bar.getCloseValue(barData, priceType) - prevBar.getCloseValue(barData, priceType)) / prevBar.getCloseValue(barData, priceType);
          // Changes within ±0.00001 count as no change and the bracket is left out. The difference
          // label below applies a tighter ±0.000001 to the absolute difference.
          if (chg > .00001 || chg < -.00001)
            text += " (" + CommonUtil.formatPercent(chg, 2) + ")";
        }
        return text;
      }

      case LAST_BAR_CLOSE_DIFF:
      {
        String text = config.getPrefix();
        BaseBar bar = chart.getLastBar();
        if (bar == null)
          return text;
        BaseBar prevBar = bar.getPreviousBar();
        if (!CommonUtil.isEmpty(text))
          text += " ";
        text += instrument.formatValue(bar.getCloseValue(barData, priceType));
        if (prevBar != null)
        {
          float chg = (bar.getCloseValue(barData, priceType) - prevBar.getCloseValue(barData, priceType));
          if (chg > .000001 || chg < -.000001)
            text += " (" + instrument.formatValue(chg) + ")";
        }
        return text;
      }

      case LAST_BAR_TIME:
      {
        String text = config.getPrefix();
        BaseBar bar = chart.getLastBar();
        if (bar == null)
          return text;
        if (!CommonUtil.isEmpty(text))
          text += " ";

        // Fixed-size bars that are not intraday show a date; all other bar sizes show the bar
        // start time in the chart's zone.
        if (barSize.isFixedSize() && !barSize.isIntraday())
        {
          long date = bar.getStartTime();
          TradingHours th = instrument.getTradingHours();
          // shift the bar start into the trading day before formatting the date
          long ptimeFudge = 0;
          if (th != null)
          {
            DailyHours dh = th.getRegularHours(DayOfWeek.MON);
            // When Monday's regular hours are missing or start at or after zero, a fixed offset is
            // used. A negative start time is negated, so a session opening before midnight is
            // pushed forward by exactly that amount. Without trading hours a larger fixed offset
            // applies. formatBarTime uses the same rule.
            if (dh == null || dh.getStartTime1() >= 0)
              ptimeFudge = 28800000L;
            else
              ptimeFudge = -dh.getStartTime1();
          }
          else
            ptimeFudge = 36000000L;
          text += FormatUtil.formatDate(date + ptimeFudge, settings.getTimeZone());
        }
        else
          text += FormatUtil.formatTime(bar.getStartTime(), settings.getTimeZone());

        return text;
      }

      case ATR:
        // Average range over config.getPeriod() bars, shown with one more decimal place than
        // CommonUtil reports for the instrument's minimum tick.
        return config.getPrefix() + "(" + config.getPeriod() + "): " + CommonUtil.formatNumber(averageRange(dataManager, config.getPeriod()), CommonUtil.getDecimalPlaces(instrument.getMinTick())+1);
  
      case BAR_COUNT_DOWN:
      {
        BaseBar bar = chart.getCurrentBar();
        if (bar == null)
          return config.getPrefix();
        // Tick bars count down the ticks left in the interval, and constant-volume bars count down
        // the volume left. Both clamp at zero: a 500-tick bar with 480 ticks shows 20, and one
        // with 510 shows 0.
        if (bar.isTick())
        {
          BarAggregator agg = (BarAggregator)bar;
          int cnt = agg.getBarSize().getInterval()-agg.getTickCount();
          if (cnt < 0) cnt = 0;
          return config.getPrefix() + " " + FormatUtil.formatCount(cnt);
        }
        else if (bar.isConstantVolume())
        {
          int vol = (int)bar.getVolume();
          int cnt = barSize.getInterval() - vol;
          if (cnt < 0) cnt = 0;
          return config.getPrefix() + " " + FormatUtil.formatCount(cnt);
        }
        // A completed time bar shows no time left.
        if (bar.isComplete())
          return config.getPrefix() + " 00:00";
  
        long t = bar.getEndTime();
        long date = bar.getStartTime();
  
        // Daily bars on an instrument with trading hours end at the session end, computed from the
        // bar's midpoint, instead of at the bar's end time; the flag passed is whether extended
        // hours are off.
        if (barSize.getIntervalMinutes() == 1440 && instrument.getTradingHours() != null)
          t = instrument.getEndOfDay((bar.getStartTime() + bar.getEndTime())/2 , !settings.isExtendedHours());
        
        // A cursor earlier than the bar start is clamped to it, so the remaining time is measured
        // from no earlier than the bar start.
        if (cursor < date)
          cursor = date;
        // Rounds to the nearest whole second: 61,499 ms left gives 61,999 / 1000 = 61, so 61,000;
        // 61,500 ms gives 62,000.
        long remaining = (500 + t - cursor) / 1000 * 1000;
        // Once the cursor reaches the bar end, the label reads 00:00 whatever was computed above.
        if (cursor >= t)
          return config.getPrefix() + " 00:00";
        // the remaining time is shown through a date format, so shift it by the clock offset
        long displayTime = CommonUtil.getClockOffset() + remaining;
        // The format switches at one hour: 3,725,000 ms shows as 1:02:05, while 59,000 ms shows as
        // 00:59.
        if (remaining >= CommonUtil.HOUR)
        {
          synchronized(timeFormat)
          {
            return this.config.getPrefix() + " " + timeFormat.format(new Date(displayTime));
          }
        }
        else
        {
          synchronized(minuteFormat)
          {
            return this.config.getPrefix() + " " + minuteFormat.format(new Date(displayTime));
          }
        }
      }
      case DATE:
        return config.getPrefix() + FormatUtil.formatDate(cursor, settings.getTimeZone());
      case DATE_TIME:
        return config.getPrefix() + CommonUtil.formatDateTime(cursor, settings.getTimeZone());
      case EXT_DATA:
        // Shows EXT or RTH depending on whether the chart includes extended hours.
        return config.getPrefix() + (settings.isExtendedHours() ? "EXT" : "RTH");
        
      case ACCOUNT:
        return config.getPrefix() + CommonUtil.getAccountName(ServiceManager.findAccount(getAccountId()));
      case ACCOUNT_BALANCE:
      case ACCOUNT_UPL:
      case ACCOUNT_SESSION_PL:
        return config.getPrefix() + CommonUtil.formatNumber(getNumericValue(), 2);
      default:
        // Any other type with a property name shows the ticker's own formatting of that field.
        // Types without one fall through to the bare prefix.
        String fieldName = config.getType().getPropertyName();
        if (!CommonUtil.isEmpty(fieldName))
        {
          return config.getPrefix() + ticker.format(fieldName);
        }
    }
    return config.getPrefix();
  }

  /**
   * Averages the true range of the newest bars, walking backward; each value is rounded by the
   * instrument. Each range is the largest of high minus low, previous close minus low, and high
   * minus previous close. For example, high 10.5, low 10.0 and previous close 10.8 give 0.5, 0.8
   * and -0.3, so 0.8 is used.
   */
  private double averageRange(DataManager dataManager, int len)
  {
    List barsList = dataManager.getBarList();
    if (CommonUtil.isEmpty(barsList))
      return 0;
    int cnt = 0;
    double sum = 0;
    MWInstrument instr = dataManager.getInstrument();
    for (int i = barsList.size() - 1; i > 0; i--)
    {
      BaseBar bar = (BaseBar)barsList.get(i);
      // Incomplete bars are skipped without counting toward len, but bars whose range is invalid
      // still count. The oldest bar is never measured because it has no predecessor.
      if (!bar.isComplete()) continue;
      double val = instr.round(bar.getHighValue(dataManager.getBarData(), dataManager.getBarType()) - bar.getLowValue(dataManager.getBarData(), dataManager.getBarType()));
      BaseBar prev = (BaseBar)barsList.get(i - 1);
      double val1 = instr.round(prev.getCloseValue(dataManager.getBarData(), dataManager.getBarType()) - bar.getLowValue(dataManager.getBarData(), dataManager.getBarType()));
      if (val1 > val)
        val = val1;
      double val2 = instr.round(bar.getHighValue(dataManager.getBarData(), dataManager.getBarType()) - prev.getCloseValue(dataManager.getBarData(), dataManager.getBarType()));
      if (val2 > val)
        val = val2;
      if (CommonUtil.isValidValue(val))
      {
        sum += val;
        cnt++;
      }
      len--;
      // Checked after the first complete bar, so a len of zero or less still measures one bar. The
      // result is 0 for an empty list or when no value was valid.
      if (len <= 0)
        break;
    }
    if (cnt == 0)
      return 0;
    return sum / cnt;
  }

  /**
   * Handles pointer movement for cursor label types. CURSOR_PRICE takes the rounded price at the
   * pointer. The other types find the bar under the pointer and format one of its fields, showing
   * zero when no bar is found. The bar comes from the hovered drawable, from an instrument
   * overlay's figure at that point, or from the graph's hover item at that x position.
   */
  @Override
  public void update(DrawableArea da, AbstractDrawable d, Point2D point)
  {
    Graph graph = (Graph)da;
    ChartLabelSettings config = this.config;
    if (graph == null || config == null) return;
    LinkedPosition pos = graph.findPositionAt(point);
    if (pos == null) return;
    
    String labelText = config.getPrefix();
    if (!CommonUtil.isEmpty(labelText))
      labelText += " ";
    // Bounds are taken before the text changes, so the repaint below covers both the old and the
    // new extent.
    Rectangle bounds = getBounds().getBounds();
    if (bounds == null) return;

    if (config.getType() == Enums$ChartLabel.CURSOR_PRICE)
    {
      this.labelText = labelText + graph.getInstrument().round(pos.getValueOn(graph));
      // CURSOR_PRICE notifies listeners instead of repainting a region.
      if (updateText())
        notifyChanged();
      return;
    }

    PriceGraph chart = this.chart;
    if (chart == null) return;
    HoverPopupItem p = null;
    if (d instanceof HoverPopupItem)
      p = (HoverPopupItem)d;
    else if (d instanceof InstrumentOverlay)
      p = ((InstrumentOverlay)d).findFigureAt(point.getX(), point.getY());
    else
      p = graph.getHoverItemAt((int)point.getX());

    BaseBar bar = p == null ? null : p.getBar();
    // An overlay may belong to another instrument, so values are formatted with the hovered item's
    // instrument when one is found.
    MWInstrument instr = p == null ? chart.getInstrument() : p.getInstrument();
    BarData barData = chart.getSettingsModel().getBarData();
    Enums$BarType priceType = chart.getSettingsModel().getBarType();
    switch (config.getType())
    {
      case CURSOR_HIGH:
        if (bar != null)
          labelText += instr.formatValue(bar.getHighValue(barData, priceType));
        else
          labelText += instr.formatValue(0);
        break;

      case CURSOR_LOW:
        if (bar != null)
          labelText += instr.formatValue(bar.getLowValue(barData, priceType));
        else
          labelText += instr.formatValue(0);
        break;

      case CURSOR_OPEN:
        if (bar != null)
          labelText += instr.formatValue(bar.getOpenValue(barData, priceType));
        else
          labelText += instr.formatValue(0);
        break;

      case CURSOR_CLOSE:
        if (bar != null)
          labelText += instr.formatValue(bar.getCloseValue(barData, priceType));
        else
          labelText += instr.formatValue(0);
        break;

      case CURSOR_VOLUME:
        if (bar != null)
          labelText += FormatUtil.formatCount(bar.getVolume());
        else
          labelText += FormatUtil.formatCount(0L);
        break;

      // Time labels replace the prefix entirely. Without a bar, intraday or unknown bar sizes
      // format the pointer time; otherwise a shifted date is formatted with a null time zone.
      case CURSOR_TIME:
        if (bar != null)
          labelText = formatBarTime(bar);
        else if (graph.getCurrentBar() == null || graph.getCurrentBar().getBarSize().isIntraday())
          labelText = FormatUtil.formatTime(pos.getTime(), graph.getSettingsModel().getTimeZone());
        else
          labelText = FormatUtil.formatDate(pos.getTime() + 36000000L, null);
        break;
    
      default:
        break;
    }
    this.labelText = labelText;
    if (updateText())
    {
      Rectangle r = bounds.union(getBounds().getBounds());
      r.width += 400;
      repaintRegion(r);
    }
  }

  /**
   * Formats a hovered bar's start: a time for intraday sizes, otherwise a date shifted by the same
   * Monday-session rule as LAST_BAR_TIME. With trading hours the date uses the trading-hours zone,
   * otherwise the chart's zone.
   */
  private String formatBarTime(BaseBar bar)
  {
    if (bar == null)
      return "";
    PriceGraph chart = this.chart;
    if (chart == null)
      return "";
    if (bar.getBarSize().isIntraday())
      return FormatUtil.formatTime(bar.getStartTime(), chart.getSettingsModel().getTimeZone());

    TradingHours th = chart.getInstrument().getTradingHours();
    long ptimeFudge = 0;
    if (th != null)
    {
      DailyHours dh = th.getRegularHours(DayOfWeek.MON);
      if (dh == null || dh.getStartTime1() >= 0)
        ptimeFudge = 28800000L;
      else
        ptimeFudge = -dh.getStartTime1();
      return FormatUtil.formatDate(bar.getStartTime() + ptimeFudge, th.getTimeZone());
    }
    ptimeFudge = 36000000L;
    return FormatUtil.formatDate(bar.getStartTime() + ptimeFudge, chart.getSettingsModel().getTimeZone());
  }

  @Override
  public void propertyChange(PropertyChangeEvent event)
  {
    String propertyName = event.getPropertyName();
    // quote updates are throttled to one refresh per interval
    if (CommonUtil.containsAny(propertyName, "bidPrice", "bidSize", "askPrice", "askSize", "lastPrice", "lastSize", "dayVolume"))
    {
      Ticker ticker = (Ticker)event.getSource();
      long updateThrottle = AppSettings.getUpdateThrottleMillis();
      // Example with a 250 ms throttle: an update at 1010 floors to 1000, and a stored 1000 is
      // greater than 750, so it is skipped. An update at 1260 floors to 1250, and 1000 is not
      // greater than 1000, so it refreshes.
      long lastUpdate = ticker.getLastUpdate(propertyName) / updateThrottle * updateThrottle;
      if (this.lastUpdate > lastUpdate - updateThrottle)
        return;
      this.lastUpdate = lastUpdate;
    }
    // Non-quote properties, such as account values, always reach the refresh.
    refreshLabel();
  }
  
  @Override
  public void handleAdded(BaseBar bar)
  {
    refreshLabel();
  }
  
  /**
   * Returns when the label is destroyed or a refresh is already pending. The rebuild runs through
   * Globals.executeTask and repaints only while the chart is showing.
   */
  private void refreshLabel()
  {
    if (isDestroyed() || updating) return;

    updating = true;
    Globals.executeTask(() ->
    {
      try 
      {
        if (!updateText())
          return;
        Rectangle bounds = getBounds().getBounds();
        PriceGraph chart = this.chart;
        if (chart == null || bounds == null) return;
        if (chart.isShowing())
          repaintRegion(bounds.union(getBounds().getBounds()));
      }
      finally
      {
        updating = false;
      }
    });
  }

  /**
   * Rebuilds on the calling thread and notifies listeners only when the text changed. After
   * destroy it returns at once because chart and config are null.
   */
  public void refreshIfReady()
  {
    if (config == null || painter == null || chart == null)
      return;
    if (!updateText())
      return;
    notifyChanged();
  }

  /**
   * Removes every subscription the constructor or setConfig may have made, whether or not this
   * type added it, then nulls chart and config. Other methods copy those fields into locals so
   * they keep working while this runs.
   */
  @Override
  synchronized public void destroy()
  {
    super.destroy();
    
    if (chart != null)
    {
      chart.removeAreaListener(this);
      chart.getTickerProperty().removeListener(tickerListener);
      chart.getAccountProperty().removeListener(accountListener);
      if (chart.getTicker() != null)
        chart.getTicker().removePropertyChangeListener(this);
      if (chart.getAccount() != null)
        chart.getAccount().removePropertyChangeListener(this);
      chart.removeTextListener(this);
      ChartPanel cp = chart.getChartPanel();
      if (cp != null && cp.getInstrumentProperty() != null)
        cp.getInstrumentProperty().removeListener(positionListener);
    }
    // Position listeners are removed outside the chart check because Positions holds them, not the
    // chart.
    Positions.removePLListener(plListener);
    Positions.removeListener(positionRefresher);
    ComponentRegistry.unregister(this);
    chart = null;
    config = null;
  }

  /**
   * Returns the signed number behind a label, used for sign coloring and the P&L text; it is 0
   * when anything is missing. The default branch reads the ticker's double for the type's property
   * name.
   */
  private double getNumericValue()
  {
    ChartLabelSettings config = this.config;
    if (config == null)
      return 0;
    Ticker ticker = getTicker();
    PriceGraph chart = this.chart;
    if (ticker == null || chart == null)
      return 0;

    ChartSettingsModel settings = chart.getSettingsModel();
    if (settings == null)
      return 0;
    BarData barData = settings.getBarData();
    Enums$BarType priceType = settings.getBarType();
    switch (config.getType())
    {
      case LAST_BAR_CLOSE_DIFF:
      {
        BaseBar bar = chart.getLastBar();
        if (bar == null)
          return 0;
        BaseBar prevBar = bar.getPreviousBar();
        if (prevBar != null)
          return bar.getCloseValue(barData, priceType) - prevBar.getCloseValue(barData, priceType);
        return 0;
      }
      case PNL:
        return Positions.getPL(getInstrument(), chart.getAccount());

      case ACCOUNT_BALANCE:
      {
        if (chart.getAccount() == null)
          return 0;
        double pl = chart.getAccount().getBalance();
        // A balance of exactly 0 falls back to the cash balance.
        return pl == 0 ? chart.getAccount().getCashBalance() : pl;
      }
      case ACCOUNT_SESSION_PL:
      {
        if (chart.getAccount() == null)
          return 0;
        return chart.getAccount().getSessionPL();
      }
      case ACCOUNT_UPL:
      {
        if (chart.getAccount() == null)
          return 0;
        return chart.getAccount().getUnrealizedPL();
      }
      default:
        String fieldName = config.getType().getPropertyName();
        if (!CommonUtil.isEmpty(fieldName))
        {
          Double d = ticker.getDouble(fieldName);
          if (d != null)
            return d;
        }
    }
    return 0;
  }

  /** @return true if the text was changed */
  private boolean updateText()
  {
    PriceGraph chart = this.chart;
    Ticker ticker = getTicker();
    ChartLabelSettings config = this.config;
    TextBox painter = this.painter;
    if (config == null || ticker == null || chart == null || painter == null)
      return false;
    String text = buildLabelText();
    String oldText = painter.getText();
    if (CommonUtil.isEqual(painter.getText(),text))
      return false;
    // Remeasures only when the length changes or the box was empty, so same-length updates keep
    // their size and skip a relayout. For example, 101.25 to 101.50 keeps the size, while 99.75 to
    // 100.25 remeasures.
    boolean measure = CommonUtil.isEmpty(oldText) || text.length() != oldText.length();
    painter.setText(text);
    if (measure)
    {
      painter.setTextWidth(300);
      painter.measureText();
      // The label is sized to the measured text box plus 2 pixels in each direction, after the
      // text width is set to 300.
      setSize((int)painter.getWidth()+2, (int)painter.getHeight()+2);
    }
    // Types colored by sign, when using the default text color, turn green or blue (per the app
    // setting) above zero, red below zero, and the theme foreground at zero. Rounding to 6
    // decimals makes tiny float residues count as zero.
    if (config.getType().isChangeTextColor() && config.isDefaultTextColor())
    {
      double val = CommonUtil.roundValue(getNumericValue(), 6);
      if (val == 0)
      {
        painter.setBackgroundColor(chart.getTheme().TEXT_FOREGROUND);
      }
      else if (val > 0)
      {
        if (AppSettings.isColorUpGreen())
          painter.setBackgroundColor(chart.getTheme().GREEN_LINE);
        else
          painter.setBackgroundColor(chart.getTheme().BLUE_LINE);
      }
      else
      {
        painter.setBackgroundColor(chart.getTheme().RED_LINE);
      }
    }
    // The chart relays out its labels only when the size may have changed, after the color is set.
    if (measure)
      chart.layoutFigureLabels();
    
    return true;
  }

  /**
   * Detaches the registry, cursor, ticker, account and position-service listeners. The P&L
   * listener, the text listener, the panel instrument listener, chart and config stay in place,
   * unlike in destroy.
   */
  @Override
  public void onPrepared()
  {
    ComponentRegistry.unregister(this);
    if (chart != null)
    {
      chart.removeAreaListener(this);
      chart.getTickerProperty().removeListener(tickerListener);
      chart.getAccountProperty().removeListener(accountListener);
      if (chart.getTicker() != null)
        chart.getTicker().removePropertyChangeListener(this);
      if (chart.getAccount() != null)
        chart.getAccount().removePropertyChangeListener(this);
    }
    Positions.removeListener(positionRefresher);
  }

  @Override
  public void paintLabel(Graphics2D g)
  {
    painter.paint(g);
  }

  @Override
  public void translate(double tx, double ty)
  {
    super.translate(tx, ty);
    painter.setLocation(tx, ty);
  }

  /**
   * Labels cannot be selected or resized by the user.
   */
  @Override public boolean isSelectable() { return false; }
  @Override public boolean canResize() { return false; }
  @Override public boolean isSizable() { return false; }

  @Override
  public String toString()
  {
    ChartLabelSettings cfg = config;
    if (cfg == null)
      return "ChartLabel(destroyed)";
    return cfg.getType().toString();
  }

  /**
   * Only button types report hits, tested against the painter's box.
   */
  @Override
  public boolean hitButton(double x, double y)
  {
    if (config == null || painter == null)
      return false;
    if (config.getType().isButton())
      return painter.contains(x, y);
    return false;
  }

  /**
   * Buy and sell buttons place an order on a background task. With the single-click mouse setting
   * the order is submitted at once; otherwise an order ticket opens.
   */
  @Override
  public void onMousePressed(Point p, int clickCnt)
  {
    ChartLabelSettings cfg = config;
    if (cfg == null)
      return;
    if (!CommonUtil.containsAny(cfg.getType(), Enums$ChartLabel.BUY_BUTTON, Enums$ChartLabel.SELL_BUTTON))
      return;
    PriceGraph chart = this.chart;
    if (chart == null)
      return;
    Globals.executeTask(() ->
    {
      placeOrder(AppSettings.getMouseSettings().getClickType() == Enums$MouseClick.SINGLE_CLICK);
    });
  }

  /**
   * Builds the order on the instrument variant for the resolved account. It uses quantity 1 and a
   * market order unless the instrument has an order preset, in which case the default quantity and
   * the preset's order type apply. TIF comes from the instrument default in both cases.
   * OrderDirectory registers the order before either path.
   */
  private void placeOrder(boolean singleClick)
  {
    PriceGraph chart = this.chart;
    if (chart.getSettingsModel() == null)
      return;

    Ticker ticker = getTicker();
    if (ticker == null)
      return;
    MWInstrument instrument = ticker.getInstrument().getAcctInstrument(getAccount());
    OrderPreset orderPreset = instrument.getOrderPreset();
    float qty = 1;
    if (orderPreset != null)
      qty = instrument.getDefaultQuantity();
    Enums$TIF tif = instrument.getDefaultTIF();
    Enums$OrderAction action = config.getType() == Enums$ChartLabel.BUY_BUTTON ? Enums$OrderAction.BUY : Enums$OrderAction.SELL;
    
    Enums$OrderType orderType = Enums$OrderType.MKT;
    if (orderPreset != null)
      orderType = orderPreset.getOrderType();
    
    MWOrder order = new MWOrder(getAccountId(), ticker, action, orderType);
    order.setTif(tif);
    order.setQuantity(qty);
    order.setFromDefaults();
    OrderDirectory.createOrder(order);
    if (!singleClick)
    {
      // The dialog is handed to UIUtil.invokeLater because placeOrder runs from a background task.
      UIUtil.invokeLater((Runnable)() -> new OrderTicketDialog(order, chart.getChartPanel()).show());
      return;
    }
    ServiceManager.submitOrder(order, chart.getOrderContext());
  }

  /**
   * Subscribes only to the property named by the label type, so unrelated bean changes never reach
   * propertyChange. Types without a property name subscribe to nothing.
   */
  private void listenForProperty(Observable bean)
  {
    if (bean == null)
      return;
    String fieldName = config.getType().getPropertyName();
    if (!CommonUtil.isEmpty(fieldName))
    {
      bean.addPropertyChangeListener(fieldName, this);
      // a cash balance label also follows the account balance
      if (fieldName == "cashBalance")
        bean.addPropertyChangeListener("balance", this);
    }
  }
  
  private Ticker getTicker()
  {
    if (chart == null) return null;
    return chart.getTicker();
  }
  
  /**
   * The chart's account-specific instrument, used for position and P&L lookups.
   */
  private MWInstrument getInstrument()
  {
    if (chart == null) return null;
    return chart.getAccountInstrument();
  }
  
  /**
   * Only P&L and position labels keep a P&L listener. It is removed before being added again, so a
   * change of instrument or account leaves a single registration bound to the current pair.
   */
  private void updatePlListener()
  {
    if (config == null)
      return;
    
    if (!CommonUtil.containsAny(config.getType(), Enums$ChartLabel.PNL, Enums$ChartLabel.POSITION))
      return;
    Positions.removePLListener(plListener);
    Positions.addPLListener(getInstrument(), getAccountId(), plListener);
  }
}
