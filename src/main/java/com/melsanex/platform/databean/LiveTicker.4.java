package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarOperation;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.ErrorCode;
import com.melsanex.platform.sdk.common.MException;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.DataSeriesSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.ui.draw.DataManager;
import app.bars2.BaseBar;
import app.bars2.TickData;
import options.OptionCalculator;
import options.OptionGreeks;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable
{
  private float lastPrice = 0f, open = 0f, close = 0f, change = 0f, changePer = 0f;
  private float invChange = 0f, invChangePer = 0f;
  private float percentOffHigh = 0f, percentOffLow = 0f, percentOffOpen = 0f;
  private float dayRange = 0f, high = 0f, low = 0f;
  private float askPrice = 0f, bidPrice = 0f;
  private float settle;
  private long lastCalculated = -1L;
  private boolean isOption = false;
  private MWInstrument instrument;
  private List tickHistory = new ArrayList(Math.min(AppSettings.getTickHistoryLimit(), 2000) + 100);
  private com.melsanex.common.util.BarCache bars = new BarCache();

  private VolumeProfile dailyProfileTicks, dailyProfileTicksRTH, dailyProfilePips, dailyProfilePipsRTH;
  private long lastProfileUpdate = 0, profileStartOfDay = 0;
  private boolean profileCalcInProgress = false;
  private BaseBar initBar;
  /**
   * Builds the full-day and RTH volume profiles at one-tick and ten-tick granularity. The work is
   * skipped while a calculation is running, or until a full day has passed since the last profile
   * start, so at most one rebuild happens per day.
   */
  public void calcVolumeProfile()
  {
    long now = ServiceManager.getCurrentTime();
    if (profileCalcInProgress || now < profileStartOfDay + 86400000L)
      return;

    setProfileCalcInProgress(true);
    profileStartOfDay = getStartOfDay(now, false);
    // The computed start of day can be later than now, for example before the session opens;
    // stepping back one day points it at the session in progress.
    if (profileStartOfDay > now)
      profileStartOfDay -= 86400000L;

    long rthStart = getStartOfDay(now, true);
    // The RTH start is adjusted the same way, so the RTH window also refers to the current
    // session.
    if (rthStart > now)
      rthStart -= 86400000L;
    long rthEnd = getEndOfDay(rthStart, true);

    CommonUtil.logger.info("LiveTicker::calcVolumeProfile() " + getKey() + " " + CommonUtil.formatDate(profileStartOfDay));
    final VolumeProfile vpTicks = new VolumeProfile(profileStartOfDay, profileStartOfDay + 86400000L, this, 1);
    final VolumeProfile vpPips = new VolumeProfile(profileStartOfDay, profileStartOfDay + 86400000L, this, 10);
    final VolumeProfile vpTicksRTH = new VolumeProfile(rthStart, rthEnd, this, 1);
    final VolumeProfile vpPipsRTH = new VolumeProfile(rthStart, rthEnd, this, 10);
    try
    {
      // One minute is added to the end time so that ticks stamped slightly after now are still
      // included.
      forEachTick(profileStartOfDay, now+60000L, false, tick -> {
        if (tick.getTime() < profileStartOfDay)
          return;

        vpTicks.add(tick);
        vpPips.add(tick);
      });
      forEachTick(profileStartOfDay, now+60000L, true, tick -> {
        if (tick.getTime() < profileStartOfDay)
          return;
        vpTicksRTH.add(tick);
        vpPipsRTH.add(tick);
      });
      // The new profiles replace the fields only after both passes succeed, so a failure leaves
      // the previous profiles in place.
      dailyProfileTicks = vpTicks;
      dailyProfilePips = vpPips;
      dailyProfileTicksRTH = vpTicksRTH;
      dailyProfilePipsRTH = vpPipsRTH;
      lastProfileUpdate = System.currentTimeMillis();
      firePropertyChange("volumeProfile", null, vpTicks);
    }
    catch (Exception e)
    {
      CommonUtil.logger.warning("LiveTicker::calcVolumeProfile() " + e.getMessage());
    }
    finally
    {
      // The in-progress flag is cleared even when an error occurs, so later calls are not blocked
      // forever.
      setProfileCalcInProgress(false);
    }
  }

  public TickData getLastTick()
  {
    // The emptiness check runs outside the lock, so the history can be cleared before the element
    // is read.
    if (CommonUtil.isEmpty(tickHistory))
      return null;
    synchronized (tickHistory)
    {
      return (TickData) tickHistory.get(tickHistory.size() - 1);
    }
  }

  @Override
  public boolean isInsideTradingHours(long time, boolean rthOnly)
  {
    return instrument.isInsideTradingHours(time, rthOnly);
  }

  @Override
  public List getTicks(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart)  {return getTicks(startTime, endTime, rthOnly, referenceRTHStart, true, Enums.BarData.MIDPOINT, null);}
  public List getTicks(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, boolean useServer, Enums.BarData barData, DataManager dataManager)
  {
    final List ticks = new ArrayList();
    forEachTick(startTime, endTime, rthOnly, referenceRTHStart, useServer, tick-> ticks.add(tick), barData, dataManager);
    return ticks;
  }

  @Override
  public void forEachTick(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, TickOperation operation)
  {
    forEachTick(startTime, endTime, rthOnly, referenceRTHStart, true, operation, Enums.BarData.MIDPOINT, null);
  }

  public void forEachTick(long startTime, long endTime, boolean rthOnly, boolean referenceRTHStart, boolean useServer, TickOperation operation, Enums.BarData barData, DataManager dataManager)
  {
    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, 0, rthOnly);
    try
    {
      // Without SDK tick data support, ticks are always referenced to the RTH start, whatever the
      // caller asked for.
      if (!FeatureFlags.hasSdkTickData())
        referenceRTHStart = true;
      DataHome.forEachTick(settings, startTime, endTime, operation, referenceRTHStart, useServer, barData, true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    finally
    {
      // The settings are always resumed, even after an error, since the constructor may leave them
      // in a suspended state.
      settings.resume();
    }
  }

  @Override
  public void forEachBar(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, BarOperation operation)
  {
    forEachBar(startTime, endTime, barSize, rthOnly, operation, Enums.BarData.MIDPOINT, null);
  }

  public void forEachBar(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, BarOperation operation, Enums.BarData barData, DataManager dataManager)
  {
    // Only linear bar sizes are served; other sizes yield nothing.
    if (!barSize.isLinear())
      return;

    if (instrument.getHistoricalService() == null)
      return;

    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      List<BaseBar> bars = DataHome.getBarsByTime(settings, startTime, endTime);
      for (BaseBar bar : bars) {
        operation.onBar(bar);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      settings.resume();
    }
  }

  @Override
  public List getBars(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly)
  {
    return getBars(startTime, endTime, barSize, rthOnly, Enums.BarData.MIDPOINT, null);
  }

  @Override
  public List getBars(long endTime, int count, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly)
  {
    return getBars(endTime, count, barSize, rthOnly, Enums.BarData.MIDPOINT, null);
  }

  public List getBars(long startTime, long endTime, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, Enums.BarData barData, final DataManager dataManager)
  {
    if (!barSize.isLinear())
      return Collections.EMPTY_LIST;
    if (instrument.getHistoricalService() == null)
      return Collections.EMPTY_LIST;

    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      long tickDaysStart = dataManager == null ? 0 : dataManager.getTickDaysStart(getInstrument(), barSize, rthOnly);
      if (tickDaysStart != 0 && tickDaysStart > startTime)
        startTime = tickDaysStart;
      List list = new ArrayList(DataHome.getBarsByTime(settings, startTime, endTime));
      if (!CommonUtil.isEmpty(list))
      {
        // Bars whose start precedes startTime are dropped, because the data source can return a
        // bar that begins before the window.
        while (((Bar) list.get(0)).getStartTime() < startTime)
          list.remove(0);
      }
      return list;
    }
    catch (MWException e)
    {
      throw new MException(e, new ErrorCode("E_GET_HISTORICAL_DATA", "com.melsanex.platform.common.nls.errors"));
    }
    finally
    {
      settings.resume();
    }
  }

  public List getBars(long endTime, int count, com.melsanex.platform.sdk.common.BarSize barSize, boolean rthOnly, Enums.BarData barData, DataManager dataManager)
  {
    DataSeriesSettings settings = new DataSeriesSettings(dataManager, instrument, barSize, rthOnly);
    try
    {
      // Keeps the MWException handler below reachable for the compiler
      if (false)
        throw (MWException) null;
      long tickDaysStart = dataManager == null ? 0 : dataManager.getTickDaysStart(getInstrument(), barSize, rthOnly);
      List list = new ArrayList(DataHome.getBarsByCount(settings, endTime, count, tickDaysStart));
      // The data source may return more than count bars, so only the newest count are kept, in
      // their original order.
      if (list.size() > count)
        list = CommonUtil.subList(list, list.size() - count, list.size());
      return list;
    } catch (MWException e) {
      throw new MException(e, new ErrorCode("E_GET_HISTORICAL_DATA", "com.melsanex.platform.common.nls.errors"));
    }
    finally
    {
      settings.resume();
    }
  }

  public List getTicksByCount(long endTime, int count, boolean rthOnly)
  {
    long hour = 3600000L;

    // Align to the top of the hour
    long startTime = CommonUtil.truncateToHour(endTime);
    // When endTime is less than an hour past the top of the hour, the window is pushed back
    // another full hour, so the first request always spans at least one hour.
    if (endTime - startTime < hour)
      startTime -= hour;
    // The start is stepped back an hour at a time until it falls inside trading hours, which keeps
    // requests from landing in closed periods.
    while (!instrument.isInsideTradingHours(startTime, rthOnly))
      startTime -= hour;

    DataSeriesSettings settings = new DataSeriesSettings(null, instrument, 0, rthOnly);
    try
    {
      List ticks = DataHome.getTicks(settings, startTime, endTime);
      int miss = 0;
      // Earlier hours are prepended one at a time until enough ticks are collected; each step
      // first skips non-trading hours, so gaps such as weekends cost no requests.
      while (ticks.size() < count)
      {
        long et = startTime;
        startTime -= hour;
        while (!instrument.isInsideTradingHours(startTime, rthOnly))
          startTime -= hour;
        List tix = DataHome.getTicks(settings, startTime, et);
        if (!CommonUtil.isEmpty(tix))
        {
          ticks.addAll(0, tix);
        }
        else if (++miss > 10) // Give up after more than 10 empty requests
          break;
      }
      // Now add any local ticks
      List localTix = getTickHistory();
      if (!CommonUtil.isEmpty(localTix))
      {
        TickData first = (TickData) localTix.get(0);
        // Local ticks are merged only when the earliest local tick is before endTime; otherwise
        // none of them can fall in the window.
        if (first.getTime() < endTime)
        {
          if (ticks == null)
            ticks = new ArrayList();
          TickData last = ticks.size() == 0 ? null : (TickData) ticks.get(ticks.size() - 1);
          // With no server ticks the start bound is 0, so every local tick up to endTime is added.
          LiveTicker.addTicks(ticks, localTix, last, last == null ? 0 : last.getTime(), endTime);
        }
      }
      return ticks;
    }
    finally
    {
      settings.resume();
    }
  }

  /**
   * Appends ticks from src that come after last, or after startTime when last is null, and skips
   * those after endTime unless endTime is -1. src is assumed to be in time order: once a tick past
   * last is found, later ticks are not checked against last again.
   */
  private static void addTicks(List ticks, List src, TickData last, long startTime, long endTime)
  {
    if (last != null)
    {
      boolean found = false;
      for (Iterator iter = src.iterator(); iter.hasNext(); )
      {
        TickData tick = (TickData) iter.next();
        if (!found && tick.getTime() <= last.getTime())
          continue;
        found = true;
        if (endTime != -1L && tick.getTime() > endTime)
          continue;
        ticks.add(tick);
      }
    }
    else
    {
      for (Iterator iter = src.iterator(); iter.hasNext(); )
      {
        TickData tick = (TickData) iter.next();
        if (tick.getTime() <= startTime)
          continue;
        if (endTime != -1L && tick.getTime() > endTime)
          continue;
        ticks.add(tick);
      }
    }
  }

  public List getTickHistory()
  {
    synchronized (tickHistory)
    {
      return new ArrayList(tickHistory);
    }
  }

  /**
   * Returns the tail of the history made of ticks strictly after startTime, scanning back from the
   * newest tick. This relies on the history being in time order.
   */
  public List getTickHistory(long startTime)
  {
    synchronized (tickHistory)
    {
      if (CommonUtil.isEmpty(tickHistory))
        return Collections.EMPTY_LIST;
      TickData last = (TickData) tickHistory.get(tickHistory.size() - 1);
      // If the newest tick is not after startTime, nothing can qualify, so the scan is skipped.
      if (last.getTime() <= startTime)
        return Collections.EMPTY_LIST;
      int i = tickHistory.size() - 1;
      for (int j = tickHistory.size() - 1; (j >= 0); j--)
      {
        TickData tick = (TickData) tickHistory.get(j);
        if (tick.getTime() > startTime)
        {
          i = j;
        }
        else
          break;
      }
      return CommonUtil.subList(tickHistory, i, tickHistory.size());
    }
  }

  /**
   * Returns the live list itself, so callers must synchronize on it while they read or change it.
   */
  List getTickHistoryNoCopy()  {return tickHistory;}

  public void reset()
  {
    setPosition(0);
    setAvgPrice(0);
    setMarketValue(0);
    setRealizedPnL(0d);
    setUnrealizedPnL(0d);
    Positions.updateTickerPosition(this);
    clearHistory();
    recalculateVolumeProfile();
  }

  public void clearHistory()
  {
    synchronized (tickHistory)
    {
      tickHistory.clear();
    }
    bars.clear();
    initBar = null;
    // Profiles that already exist are replaced with empty ones over the same time windows and
    // granularity, so listeners see a cleared profile rather than null.
    if (dailyProfileTicks != null)
      dailyProfileTicks = new VolumeProfile(dailyProfileTicks.getStartTime(), dailyProfileTicks.getEndTime(), this, 1);
    if (dailyProfilePips != null)
      dailyProfilePips = new VolumeProfile(dailyProfilePips.getStartTime(), dailyProfilePips.getEndTime(), this, 10);
    if (dailyProfileTicksRTH != null)
      dailyProfileTicksRTH = new VolumeProfile(dailyProfileTicksRTH.getStartTime(), dailyProfileTicksRTH.getEndTime(), this, 1);
    if (dailyProfilePipsRTH != null)
      dailyProfilePipsRTH = new VolumeProfile(dailyProfilePipsRTH.getStartTime(), dailyProfilePipsRTH.getEndTime(), this, 10);
    firePropertyChange("volumeProfile", null, dailyProfileTicks);
  }

  private void updateDailyRange(float high, float low)
  {
    float range = round(high - low);
    float oldRange = dayRange;
    float oldPercent = getDayRangePercent();
    // When the rounded range is unchanged, no events fire. The old percent is read before dayRange
    // is updated so the event carries the previous value.
    if (range == oldRange)
      return;
    dayRange = range;
    firePropertyChange("dayRange", oldRange, dayRange);
    firePropertyChange("dayRangePercent", oldPercent, getDayRangePercent());
  }

  public void updateChange()
  {
    float price = lastPrice;
    if (!instrument.isLevel1PriceSupported())
    {
      // When level-1 prices are not supported and both quotes are present, the bid is used as the
      // price.
      if (askPrice != 0 && bidPrice != 0)
        price = bidPrice;
    }
    updateChange(price);
  }

  private void updateChange(float price)
  {
    float oldChange, oldInvChange, oldChangePer, oldInvChangePer;
    if (price == 0)
      return;
    float oldClose = close;
    // The settle price takes the place of the close when that setting is on. Zero or -1 means
    // unknown, and open is used instead. Example: close 100, price 102 gives a change of 2 and a
    // changePer of 0.02.
    if (AppSettings.useSettlePrice() && settle != 0)
      oldClose = settle;
    if (oldClose == 0 || oldClose == -1)
      oldClose = open;
    if (oldClose != 0 && oldClose != -1)
    {
      oldChange = change;
      change = instrument.round(price - oldClose);
      if (oldChange != change)
        firePropertyChange("change", oldChange, change);
      oldInvChange = invChange;
      invChange = instrument.round((1.0f / price) - (1.0f / oldClose));
      if (oldInvChange != invChange)
        firePropertyChange("invChange", oldInvChange, invChange);
      oldChangePer = changePer;
      changePer = CommonUtil.round(change / oldClose, 5);
      if (oldChangePer != changePer)
        firePropertyChange("changePer", oldChangePer, changePer);
      oldInvChangePer = invChangePer;
      invChangePer = CommonUtil.round(invChange / (1.0f / oldClose), 4);
      if (oldInvChangePer != invChangePer)
        firePropertyChange("invChangePer", oldInvChangePer, invChangePer);
    }
    if (open != 0)
    {
      oldChangePer = percentOffOpen;
      float delta = price - open;
      if (oldClose == 0)
        percentOffOpen = 0;
      else
        percentOffOpen = CommonUtil.round(delta / oldClose, 4);
      if (oldChangePer != percentOffOpen)
        firePropertyChange("percentOffOpen", oldChangePer, percentOffOpen);
    }
    if (high != 0)
    {
      oldChangePer = percentOffHigh;
      float delta = high - price;
      if (oldClose == 0)
        percentOffHigh = 0;
      else
        percentOffHigh = CommonUtil.round(delta / oldClose, 4);

      if (oldChangePer != percentOffHigh)
        firePropertyChange("percentOffHigh", oldChangePer, percentOffHigh);
    }
    if (low != 0)
    {
      oldChangePer = percentOffLow;
      float delta = price - low;
      if (oldClose == 0)
        percentOffLow = 0;
      else
        percentOffLow = CommonUtil.round(delta / oldClose, 4);
      if (oldChangePer != percentOffLow)
        firePropertyChange("percentOffLow", oldChangePer, percentOffLow);
    }
  }


  private OptionCalculator calculator;
  private boolean calcInProgress = false;
  private Boolean calcOptionValues = null;

  private boolean isCalculateOptionFields()
  {
    // Expired options never get calculated values. For live options, whether a calculation is
    // needed is decided once and cached.
    if (instrument.getExpiryTime() < ServiceManager.getCurrentTime())
      return false;
    if (calcOptionValues != null)
      return calcOptionValues;

    calcOptionValues = !supports("impliedVolatility") ||
        !supports("gamma") ||
        !supports("delta") ||
        !supports("vega") ||
        !supports("rho") ||
        !supports("theta") ||
        !supports("intrinsicValue") ||
        !supports("timeValue");
    return calcOptionValues;
  }

  private void updateOptionFields(String field)
  {
    if (!isOption)
      return;
    // The comparison uses reference equality, so only the interned literal field names match.
    if (field != "askPrice" && field != "bidPrice" && field != "lastPrice")
      return;

    if (!isCalculateOptionFields())
      return;

    // Calculations are throttled to one per second, and only one may run at a time.
    if (System.currentTimeMillis() - lastCalculated < 1000L)
      return;

    if (calcInProgress)
      return;
    calcInProgress = true;

    Globals.executeTask(() -> {
      try
      {
        if (calculator == null)
        {
          calculator = new OptionCalculator(this);
        }
        OptionGreeks greeks = calculator.getGreeks();
        if (!supports("impliedVolatility"))
          setImpliedVolatility((float) greeks.getImpliedVolatility());
        if (!supports("delta"))
          setDelta((float) greeks.getDelta());
        if (!supports("gamma"))
          setGamma((float) greeks.getGamma());
        if (!supports("rho"))
          setRho((float) greeks.getRho());
        if (!supports("theta"))
          setTheta((float) greeks.getTheta());
        if (!supports("vega"))
          setVega((float) greeks.getVega());
        if (!supports("theoreticalPrice"))
          setTheoreticalPrice((float) greeks.getTheoreticalPrice());
        if (!supports("intrinsicValue"))
          setIntrinsicValue((float) greeks.getIntrinsicValue());
        if (!supports("timeValue"))
          setTimeValue((float) greeks.getTimeValue());
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CommonUtil.logger.warning(e.getMessage() + " " + this + " " + CommonUtil.formatTime(instrument.getExpiryTime()));
      }
      finally
      {
        // The timestamp is set in the finally block, so a failed calculation still counts toward
        // the one-second throttle.
        lastCalculated = System.currentTimeMillis();
        calcInProgress = false;
      }
    });
  }

  public void updatePrevDay(BaseBar prev)
  {
    update(TickType.CLOSE, prev.getClose());
    update(TickType.YESTERDAY_VOLUME, prev.getVolume());
    update(TickType.HIGH_PREV_DAY, prev.getHigh());
    update(TickType.LOW_PREV_DAY, prev.getLow());
  }
}
