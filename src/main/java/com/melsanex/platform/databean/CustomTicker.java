/*
 * Computes a synthetic price stream for a custom instrument from the live tickers of the
 * instruments it depends on. updateTickers makes this object a tick and property-change listener
 * on each dependency's ticker, detaches it from tickers no longer needed, and keeps the current
 * set in dependentTickers. It runs on level-1 registration and again from instrumentUpdated. Each
 * tick from a dependency reaches tick(), which combines that price with the latest prices of the
 * other dependencies, applies inversion, multiplier and rounding, then publishes and records a new
 * tick. Listener changes are made between ServiceManager.lock and unlock.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$CustomInstrumentType;
import com.melsanex.platform.common.Enums$CustomOperation;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.service.TickType;
import app.bars2.TickData;
import app.bars2.TickFactory;
import app.events2.TickListener;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CustomTicker extends LiveTicker implements TickListener
{
  protected CustomTicker(MWInstrument instr)
  {
    super(instr);
  }

  @Override
  protected void destroyTicker()
  {
    // Detaches from every dependency ticker under the service lock so no further ticks arrive,
    // then empties the dependency list and clears history. The unlock sits in finally, so a
    // failure while detaching cannot leave the lock held.
    if (hasListeners()) removeAllListeners();
    if (!ServiceManager.hasReplay()) CommonUtil.log.info("Destroying Ticker: " + getSymbol());
    synchronized (directory)
    {
      try
      {
        ServiceManager.lock();
        for (LiveTicker t : (List<LiveTicker>)dependentTickers)
        {
          t.removePropertyChangeListener(this);
          t.removeTickListener(this);
        }
        dependentTickers.clear();
        clearHistory();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        ServiceManager.unlock();
      }
    }
  }

  @Override
  protected void registerLevel1()
  {
    updateTickers();
  }

  /**
   * Rewires listeners to the instrument's current dependency list between clear() and
   * clearHistory().
   */
  public void instrumentUpdated()
  {
    clear();
    updateTickers();
    clearHistory();
  }

  @Override
  public void subscribeCustomProperty(String key, Object subscriber)
  {
    super.subscribeCustomProperty(key, subscriber);
  }

  private void updateTickers()
  {
    MWInstrument instr = getInstrument();
    if (!instr.isCustom())
    {
      CommonUtil.log.severe("CustomTicker::updateTickers() not a custom instrument!");
      return;
    }
    // contains() keeps each ticker once, so a ticker reached through two dependencies is
    // registered once.
    List list = new ArrayList();
    for (Iterator i = instr.getDependencies().iterator(); i.hasNext();)
    {
      MWInstrument.Dependency x = (MWInstrument.Dependency)i.next();
      LiveTicker t = LiveTicker.get(x.instr);
      if (!list.contains(t))
        list.add(t);
    }

    try
    {
      ServiceManager.lock();
      // Only tickers not already in dependentTickers get listeners, so existing subscriptions are
      // not added twice.
      for (Iterator i = list.iterator(); i.hasNext();)
      {
        LiveTicker t = (LiveTicker)i.next();
        if (dependentTickers.contains(t)) continue;
        t.addPropertyChangeListener(this);
        t.addTickListener(this);
      }

      // Tickers that dropped out of the dependency list stop sending events to this object.
      for (Iterator i = dependentTickers.iterator(); i.hasNext();)
      {
        LiveTicker t = (LiveTicker)i.next();
        if (list.contains(t)) continue;
        t.removePropertyChangeListener(this);
        t.removeTickListener(this);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    } finally {
      // Runs in finally, so the new list replaces dependentTickers even when a listener change
      // threw part-way through.
      dependentTickers = list;
      ServiceManager.unlock();
    }
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
  }

  @Override
  public void tick(TickData tick)
  {
    LiveTicker t = tick.getLiveTicker();
    // Ticks from tickers outside the current dependency list are ignored.
    if (!dependentTickers.contains(t)) return;

    MWInstrument instr = getInstrument();
    List d = instr.getDependencies();

    float value = 0;
    // INDEX uses every dependency. The ticking instrument takes this tick's price and the others
    // take their ticker's last price, each falling back to the midpoint when isValueValid rejects
    // it. One price still invalid after the fallback abandons the whole update.
    if (instr.getCustomType() == Enums$CustomInstrumentType.INDEX)
    {
      boolean valid = true;
      boolean first = true;
      for (Iterator i = d.iterator(); i.hasNext();)
      {
        float value2 = 0;
        MWInstrument.Dependency x = (MWInstrument.Dependency)i.next();
        if (x.instr == t.getInstrument())
        {
          value2 = tick.getPrice();
          if (!x.instr.isValueValid(value2))
            value2 = tick.getPrice(BarData.MIDPOINT);
        }
        else
        {
          LiveTicker depTicker = LiveTicker.get(x.instr);
          value2 = depTicker.getLastPrice();
          if (!x.instr.isValueValid(value2))
            value2 = depTicker.getMidpoint();
        }

        if (!x.instr.isValueValid(value2))
        {
          valid = false;
          break;
        }
        // SUM adds each adjusted price. MULTIPLY seeds the product with the first adjusted price
        // rather than multiplying into 0, e.g. adjusted prices 2, 3 and 4 give 24. Any other
        // operation leaves value at 0.
        if (instr.getCustomOperation() == Enums$CustomOperation.SUM)
        {
          value += x.adjust(value2);
        }
        else if (instr.getCustomOperation() == Enums$CustomOperation.MULTIPLY)
        {
          if (first)
          {
            first = false;
            value = x.adjust(value2);
          }
          else
          {
            value *= x.adjust(value2);
          }
        }
      }
      if (!valid) return;
    }
    else
    {
      // Non-index types use only the first two dependencies. The leg matching the ticking
      // instrument takes this tick's price and the other leg takes its ticker's last price or
      // midpoint.
      MWInstrument.Dependency x1 = (MWInstrument.Dependency)d.get(0);
      MWInstrument.Dependency x2 = (MWInstrument.Dependency)d.get(1);
      float value1 = 0;
      float value2 = 0;
      boolean valid = true;
      if (x1.instr == t.getInstrument())
      {
        value1 = tick.getPrice();
        if (!x1.instr.isValueValid(value1))
          value1 = tick.getPrice(BarData.MIDPOINT);
        if (!x2.instr.isValueValid(value1))
          valid = false;
        value1 = x1.adjust(value1);
        t = LiveTicker.get(x2.instr);
        value2 = t.getLastPrice();
        if (!x2.instr.isValueValid(value2))
          value2 = t.getMidpoint();
        if (!x2.instr.isValueValid(value2))
          valid = false;
        value2 = x2.adjust(value2);
      }
      else if (x2.instr == t.getInstrument())
      {
        t = LiveTicker.get(x1.instr);
        value1 = t.getLastPrice();
        if (!x1.instr.isValueValid(value1))
          value1 = t.getMidpoint();
        if (!x1.instr.isValueValid(value1))
          valid = false;
        value1 = x1.adjust(value1);
        value2 = tick.getPrice();
        if (!x2.instr.isValueValid(value2))
          value2 = tick.getPrice(BarData.MIDPOINT);
        if (!x1.instr.isValueValid(value2))
          valid = false;
        value2 = x2.adjust(value2);
      }
      else return;

      if (!valid) return;

      // SPREAD subtracts the second leg from the first, and every other non-index type divides
      // them, e.g. legs 150 and 50 give 100 as a spread and 3 otherwise.
      if (instr.getCustomType() == Enums$CustomInstrumentType.SPREAD)
        value = value1 - value2;
      else
        value = value1 / value2;
    }

    // Inversion is applied before the multiplier, and a multiplier of 0 or 1 is skipped, e.g.
    // value 4 inverted with multiplier 100 gives 25.
    if (instr.isCustomInverted()) value = 1/value;
    double customMult = instr.getCustomMultiplier();
    if ((customMult != 1) && (customMult != 0))
      value *= customMult;

    value = instr.round(value);
    update(TickType.LAST_PRICE, value);
    update(TickType.LAST_SIZE, tick.getVolumeAsFloat());

    long timestamp = tick.getTime();
    // The timestamp never moves back past the last recorded one. A timestamp more than a minute
    // ahead of the service clock is replaced by the current time.
    if (timestamp < getLastTimestamp()) timestamp = getLastTimestamp();

    long curTime = ServiceManager.getCurrentTime();
    if (timestamp > curTime + 60 * 1000) timestamp = curTime;
    update(TickType.LAST_TIMESTAMP, timestamp);

    TickData lastTick = getLastTick();
    // The new tick is an ask tick when the price rose since the last tick and not when it fell. An
    // unchanged price keeps the last tick's flag, and with no previous tick the new one counts as
    // an ask tick.
    boolean askTick = (lastTick == null) ? true : lastTick.isAskTick();
    if (lastTick != null)
    {
      if (lastTick.getPrice() < value) askTick = true;
      else if (lastTick.getPrice() > value) askTick = false;
    }
    TickData td = TickFactory.createExtendedQuoteTick(value, tick.getVolumeAsFloat(), 0, 0, 0, 0, timestamp);
    td.setAskTick(askTick);
    recordTick(td);
  }

  /**
   * The tickers this object currently listens to; updateTickers replaces the whole list.
   */
  private List dependentTickers = new ArrayList();
}
