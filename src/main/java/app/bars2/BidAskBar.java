/*
 * Builds one price bar that tracks four parallel OHLC series: a primary price, ask, bid, and the
 * rounded midpoint of bid and ask. Constructors seed every series from a single value, a first
 * tick, or an open/close pair, and can open each series at the previous bar's close. After that,
 * addTick and processTime move each close and widen each high and low as ticks arrive; processTime
 * also caps volume. The get*Value methods derive display values from the raw series: Heikin-Ashi
 * values, memoised per side in a lazily created BarValueCache, and percent change against nextBar.
 * Heikin-Ashi opens are derived along the chain of previousBar links.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BidAskBar extends BarAggregator {
   private float close;
   /**
    * A separate extreme, read by getHighPrice, written by setHigh and widened by the Renko-family
    * setOpenPrice and setClosePrice. Float.MIN_VALUE is the smallest positive float, so the first
    * positive price compared against it replaces it.
    */
   private float highestPrice = Float.MIN_VALUE;
   /**
    * Counterpart of highestPrice, read by getLowPrice and written by setLow. It starts at
    * Float.MAX_VALUE, so any real price compared against it lowers it.
    */
   private float lowestPrice = Float.MAX_VALUE;
   /**
    * Primary series, used for PRICE, for a null or unlisted BarData, and for brick bar sizes.
    */
   private float open;
   private float high;
   private float low;
   private float askHigh;
   private float askLow;
   private float askOpen;
   private float askClose;
   private float midHigh;
   private float midLow;
   private float midOpen;
   private float midClose;
   private float bidHigh;
   private float bidLow;
   private float bidOpen;
   private float bidClose;
   /**
    * Counted by addTick and processTime. Every constructor resets it to zero, so the seeding tick
    * is not counted.
    */
   private int tickCount;
   /**
    * Null until a Heikin-Ashi value is first requested. Nothing in this class clears it, so a
    * cached value is returned even after later ticks change the raw series.
    */
   private BarValueCache valueCache;

   /**
    * Seeds every series with one value, which gives a flat bar. Volume is not touched here.
    */
   public BidAskBar(BarSize size, long startTime, float value) {
      this.tickCount = 0;
      this.setBarSize(size);
      this.setStartTime2(startTime);
      this.high = value;
      this.open = value;
      this.low = value;
      this.close = value;
      this.askClose = value;
      this.askOpen = value;
      this.askLow = value;
      this.askHigh = value;
      this.bidClose = value;
      this.bidOpen = value;
      this.bidLow = value;
      this.bidHigh = value;
      this.midClose = value;
      this.midOpen = value;
      this.midLow = value;
      this.midHigh = value;
   }

   /**
    * Seeds the primary series from tick.getPrice(data) and the ask and bid series from the tick's
    * quotes. Mid is their average rounded by the instrument; for example, ask 1.2002 and bid
    * 1.2000 give 1.2001 before rounding. Volume starts at zero, so the seeding tick's volume is
    * not added.
    */
   public BidAskBar(MWInstrument instrument, TickData tick, BarSize size, BarData data) {
      this.tickCount = 0;
      this.setBarSize(size);
      this.setStartTime2(tick.getTime());
      this.volume = 0.0F;
      this.high = tick.getPrice(data);
      this.open = this.high;
      this.low = this.high;
      this.close = this.high;
      this.askClose = tick.getAskPrice();
      this.askOpen = this.askClose;
      this.askLow = this.askClose;
      this.askHigh = this.askClose;
      this.bidClose = tick.getBidPrice();
      this.bidOpen = this.bidClose;
      this.bidLow = this.bidClose;
      this.bidHigh = this.bidClose;
      this.midClose = instrument.round((tick.getAskPrice() + tick.getBidPrice()) / 2.0F);
      this.midOpen = this.midClose;
      this.midLow = this.midClose;
      this.midHigh = this.midClose;
   }

   /**
    * After seeding from the tick, opens each series at the previous bar's close and widens high
    * and low to include it, so the gap between bars stays inside the range. For example, a
    * previous close of 1.2000 and a tick of 1.2010 give open 1.2000, low 1.2000, high 1.2010 and
    * close 1.2010. The previous bar is cast, so it must be a BidAskBar.
    */
   public BidAskBar(MWInstrument instrument, TickData tick, BarAggregator previousBar, BarSize size, BarData data) {
      this(instrument, tick, size, data);
      if (previousBar != null) {
         BidAskBar bar = (BidAskBar)previousBar;
         this.high = CommonUtil.max(this.high, bar.close);
         this.low = CommonUtil.min(this.low, bar.close);
         this.open = bar.close;
         this.askHigh = CommonUtil.max(this.askHigh, bar.askClose);
         this.askLow = CommonUtil.min(this.askLow, bar.askClose);
         this.askOpen = bar.askClose;
         this.bidHigh = CommonUtil.max(this.bidHigh, bar.bidClose);
         this.bidLow = CommonUtil.min(this.bidLow, bar.bidClose);
         this.bidOpen = bar.bidClose;
         this.midHigh = CommonUtil.max(this.midHigh, bar.midClose);
         this.midLow = CommonUtil.min(this.midLow, bar.midClose);
         this.midOpen = bar.midClose;
         // Adopts the previous bar's size, replacing the size argument.
         this.setBarSize(bar.barSize);
      }

   }

   /**
    * Same flat seeding as the first constructor, but it also sets volume to zero.
    */
   public BidAskBar(long startTime, BarSize size, float value) {
      this.tickCount = 0;
      this.close = value;
      this.high = value;
      this.open = value;
      this.low = value;
      this.askClose = value;
      this.askOpen = value;
      this.askLow = value;
      this.askHigh = value;
      this.bidClose = value;
      this.bidOpen = value;
      this.bidLow = value;
      this.bidHigh = value;
      this.midClose = value;
      this.midOpen = value;
      this.midLow = value;
      this.midHigh = value;
      this.volume = 0.0F;
      this.setBarSize(size);
      this.setStartTime2(startTime);
   }

   /**
    * Builds the range from open and close only: for the primary, mid, bid and ask series the
    * larger value becomes high and the smaller becomes low. For example, open 5 and close 7 give
    * high 7 and low 5, and open 7 and close 5 give the same range. Equal values take the else
    * branch with the same result.
    */
   public BidAskBar(long startTime, BarSize size, float open, float close, long volume) {
      this.tickCount = 0;
      this.open = open;
      this.close = close;
      if (open < close) {
         this.high = close;
         this.midHigh = close;
         this.bidHigh = close;
         this.askHigh = close;
         this.low = open;
         this.midLow = open;
         this.bidLow = open;
         this.askLow = open;
      } else {
         this.high = open;
         this.midHigh = open;
         this.bidHigh = open;
         this.askHigh = open;
         this.low = close;
         this.midLow = close;
         this.bidLow = close;
         this.askLow = close;
      }

      this.volume = volume;
      this.setBarSize(size);
      this.setStartTime2(startTime);
   }

   /**
    * Float-volume twin of the constructor above, with identical price handling.
    */
   public BidAskBar(long startTime, BarSize size, float open, float close, float volume) {
      this.tickCount = 0;
      this.open = open;
      this.close = close;
      if (open < close) {
         this.high = close;
         this.midHigh = close;
         this.bidHigh = close;
         this.askHigh = close;
         this.low = open;
         this.midLow = open;
         this.bidLow = open;
         this.askLow = open;
      } else {
         this.high = open;
         this.midHigh = open;
         this.bidHigh = open;
         this.askHigh = open;
         this.low = close;
         this.midLow = close;
         this.bidLow = close;
         this.askLow = close;
      }

      this.volume = volume;
      this.setBarSize(size);
      this.setStartTime2(startTime);
   }

   @Override
   public BidAskBar copy() {
      try {
         return (BidAskBar)super.copy();
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public float getHigh() {
      return this.high;
   }

   @Override
   public void setHighPrice(float high) {
      this.high = high;
   }

   @Override
   public float getLow() {
      return this.low;
   }

   @Override
   public void setLowPrice(float low) {
      this.low = low;
   }

   @Override
   public float getHighPrice() {
      return this.highestPrice;
   }

   @Override
   public void setHigh(float high) {
      this.highestPrice = high;
   }

   @Override
   public float getLowPrice() {
      return this.lowestPrice;
   }

   @Override
   public void setLow(float low) {
      this.lowestPrice = low;
   }

   @Override
   public float getOpen() {
      return this.open;
   }

   @Override
   public void setOpenPrice(float open) {
      this.open = open;
      if (this.barSize.isRenko() || this.barSize.isHybridRenko() || this.barSize.getType() == BarSizeType.NT_RENKO) {
         this.high = Math.max(this.close, this.open);
         this.low = Math.min(this.close, this.open);
         if (open > this.highestPrice) {
            this.highestPrice = open;
         }

         if (open < this.lowestPrice) {
            this.lowestPrice = open;
         }

      }
   }

   @Override
   public float getClose() {
      return this.close;
   }

   @Override
   public void setClosePrice(float close) {
      this.close = close;
      if (this.barSize.isRenko() || this.barSize.isHybridRenko() || this.barSize.getType() == BarSizeType.NT_RENKO) {
         this.high = Math.max(this.close, this.open);
         this.low = Math.min(this.close, this.open);
         if (close > this.highestPrice) {
            this.highestPrice = close;
         }

         if (close < this.lowestPrice) {
            this.lowestPrice = close;
         }

      }

      // For example, with high 10, low 8 and the close set to 11, the check below raises high to
      // 11 and low stays 8.
      if (this.low > this.close) {
         this.low = this.close;
      }

      if (this.high < this.close) {
         this.high = this.close;
      }

   }

   @Override
   public float getAskHigh() {
      return this.askHigh;
   }

   @Override
   public void setAskHigh(float ask) {
      this.askHigh = ask;
   }

   @Override
   public float getAskLow() {
      return this.askLow;
   }

   @Override
   public void setAskLow(float ask) {
      this.askLow = ask;
   }

   @Override
   public float getAskOpen() {
      return this.askOpen;
   }

   @Override
   public void setAskOpen(float ask) {
      this.askOpen = ask;
   }

   @Override
   public float getAskClose() {
      return this.askClose;
   }

   @Override
   public void setAskClose(float ask) {
      this.askClose = ask;
   }

   @Override
   public float getBidHigh() {
      return this.bidHigh;
   }

   @Override
   public void setBidHigh(float bid) {
      this.bidHigh = bid;
   }

   @Override
   public float getBidLow() {
      return this.bidLow;
   }

   @Override
   public void setBidLow(float bid) {
      this.bidLow = bid;
   }

   @Override
   public float getBidOpen() {
      return this.bidOpen;
   }

   @Override
   public void setBidOpen(float bid) {
      this.bidOpen = bid;
   }

   @Override
   public float getBidClose() {
      return this.bidClose;
   }

   @Override
   public void setBidClose(float bid) {
      this.bidClose = bid;
   }

   @Override
   public void setInstrument(MWInstrument instr) {
      this.midHigh = instr.round((this.askHigh + this.bidHigh) / 2.0F);
      this.midLow = instr.round((this.askLow + this.bidLow) / 2.0F);
      this.midOpen = instr.round((this.askOpen + this.bidOpen) / 2.0F);
      this.midClose = instr.round((this.askClose + this.bidClose) / 2.0F);
   }

   @Override
   public int getTickCount() {
      return this.tickCount;
   }

   public void setTickCount(int ticks) {
      this.tickCount = ticks;
   }

   @Override
   public boolean isEmpty() {
      return true;
   }

   @Override
   public synchronized boolean addTick(TickData tick, MWInstrument instr) {
      // Ticks older than the bar's current time are rejected with false; a tick with the same time
      // is accepted.
      if (tick.getTime() < this.getCurrentTime()) {
         return false;
      } else {
         ++this.tickCount;
         this.volume += tick.getVolumeAsFloat();
         this.close = tick.getPrice();
         if (instr != null) {
            this.close = instr.round(this.close);
         }

         if (this.close > this.high) {
            this.high = this.close;
         }

         if (this.close < this.low) {
            this.low = this.close;
         }

         this.askClose = tick.getAskPrice();
         if (this.askClose > this.askHigh) {
            this.askHigh = this.askClose;
         }

         if (this.askClose < this.askLow) {
            this.askLow = this.askClose;
         }

         this.bidClose = tick.getBidPrice();
         if (this.bidClose > this.bidHigh) {
            this.bidHigh = this.bidClose;
         }

         if (this.bidClose < this.bidLow) {
            this.bidLow = this.bidClose;
         }

         // Mid comes from this tick's quotes, not from its price; for example, ask 1.2003 and bid
         // 1.2000 give 1.20015 before rounding.
         float midTick = (this.askClose + this.bidClose) / 2.0F;
         if (instr != null) {
            midTick = instr.round(midTick);
         }

         this.midClose = midTick;
         if (this.midClose > this.midHigh) {
            this.midHigh = this.midClose;
         }

         if (this.midClose < this.midLow) {
            this.midLow = this.midClose;
         }

         this.endTime = tick.getTime();
         this.onLinkChanged();
         // Current time only moves forward, so a later out-of-order tick fails the check at the
         // top.
         if (tick.getTime() > this.getCurrentTime()) {
            this.setCurrentTime(tick.getTime());
         }

         return true;
      }
   }

   @Override
   public long processTime(TickData tick, BarData type, long maxVolume, MWInstrument instr) {
      ++this.tickCount;
      long excessVolume = 0L;
      this.volume += tick.getVolumeAsFloat();
      // volume beyond the limit is capped and returned to the caller
      if (this.volume > maxVolume) {
         // For example, volume 90 plus a tick of 20 gives 110 against a cap of 100, so 10 is
         // returned and volume is set to 100.
         excessVolume = this.getVolume() - maxVolume;
         this.volume = maxVolume;
      }

      this.close = instr.round(tick.getPrice(type));
      if (this.close > this.high) {
         this.high = this.close;
      }

      if (this.close < this.low) {
         this.low = this.close;
      }

      this.askClose = tick.getAskPrice();
      if (this.askClose > this.askHigh) {
         this.askHigh = this.askClose;
      }

      if (this.askClose < this.askLow) {
         this.askLow = this.askClose;
      }

      this.bidClose = tick.getBidPrice();
      if (this.bidClose > this.bidHigh) {
         this.bidHigh = this.bidClose;
      }

      if (this.bidClose < this.bidLow) {
         this.bidLow = this.bidClose;
      }

      this.midClose = instr.round((this.askClose + this.bidClose) / 2.0F);
      if (this.midClose > this.midHigh) {
         this.midHigh = this.midClose;
      }

      if (this.midClose < this.midLow) {
         this.midLow = this.midClose;
      }

      this.onLinkChanged();
      this.endTime = tick.getTime();
      return excessVolume;
   }

   @Override
   public boolean processValue(TickData tick, BarData type, float max, MWInstrument instr) {
      System.err.println("NonLinearBidAskBar::updateRange() invalid operation!");
      CommonUtil.dumpStack();
      return false;
   }

   @Override
   public float getHighValue(BarData type, Enums$BarType t) {
      float ret = this.getRawHigh(type);
      // PRICE and MIDPOINT share the mid cache slot. A null or unlisted BarData has no slot, so
      // its value is recomputed on every call.
      if (t == null) {
         return ret;
      } else {
         switch (t) {
            case HA_TREND:
            case HA_HOLLOW:
            case HA_OHLC:
            case HA_CANDLE:
               if (type == null) {
                  return CommonUtil.max(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
               } else {
                  BarValueCache cache = this.valueCache;
                  switch (type) {
                     case BID:
                        // -99999 means not yet computed. The cache object is created on first use
                        // and attached to this bar, so later calls for this side return the stored
                        // max.
                        if (cache != null && cache.haBidHigh != -99999.0F) {
                           return cache.haBidHigh;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haBidHigh = CommonUtil.max(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haBidHigh;
                     case ASK:
                        if (cache != null && cache.haAskHigh != -99999.0F) {
                           return cache.haAskHigh;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haAskHigh = CommonUtil.max(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haAskHigh;
                     case PRICE:
                     case MIDPOINT:
                        if (cache != null && cache.haMidHigh != -99999.0F) {
                           return cache.haMidHigh;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haMidHigh = CommonUtil.max(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haMidHigh;
                     default:
                        return CommonUtil.max(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                  }
               }
            case PERCENT_CHANGE:
               // For example, a raw high of 105 over nextBar's 100 gives 0.05. The result is 0
               // when nextBar is missing or is this bar.
               return this.nextBar != null && this.nextBar != this ? this.getRawHigh(type) / this.nextBar.getRawHigh(type) - 1.0F : 0.0F;
            default:
               return ret;
         }
      }
   }

   @Override
   public float getLowValue(BarData type, Enums$BarType t) {
      float ret = this.getRawLow(type);
      if (t == null) {
         return ret;
      } else {
         switch (t) {
            case HA_TREND:
            case HA_HOLLOW:
            case HA_OHLC:
            case HA_CANDLE:
               if (type == null) {
                  return CommonUtil.min(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
               } else {
                  BarValueCache cache = this.valueCache;
                  switch (type) {
                     case BID:
                        if (cache != null && cache.haBidLow != -99999.0F) {
                           return cache.haBidLow;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haBidLow = CommonUtil.min(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haBidLow;
                     case ASK:
                        if (cache != null && cache.haAskLow != -99999.0F) {
                           return cache.haAskLow;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haAskLow = CommonUtil.min(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haAskLow;
                     case PRICE:
                     case MIDPOINT:
                        if (cache != null && cache.haMidLow != -99999.0F) {
                           return cache.haMidLow;
                        }

                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haMidLow = CommonUtil.min(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                        this.valueCache = cache;
                        return cache.haMidLow;
                     default:
                        return CommonUtil.min(ret, this.getOpenValue(type, t), this.getCloseValue(type, t));
                  }
               }
            case PERCENT_CHANGE:
               return this.nextBar != null && this.nextBar != this ? this.getRawLow(type) / this.nextBar.getRawLow(type) - 1.0F : 0.0F;
            default:
               return ret;
         }
      }
   }

   @Override
   public float getOpenValue(BarData type, Enums$BarType t) {
      float ret = this.getRawOpen(type);
      // Returns the raw open when the bar type is null, and for types other than PERCENT_CHANGE
      // when there is no previous bar, so the first bar of a chain uses its raw open.
      if (t != null && (this.previousBar != null || t == Enums$BarType.PERCENT_CHANGE)) {
         if (type == null) {
            // Defaulted after ret is read, so ret still holds the primary open when no side was
            // given.
            type = BarData.MIDPOINT;
         }

         switch (t) {
            case PERCENT_CHANGE:
               return this.nextBar != null && this.nextBar != this ? this.getRawOpen(type) / this.nextBar.getRawOpen(type) - 1.0F : 0.0F;
            case HA_TREND:
            case HA_HOLLOW:
            case HA_OHLC:
            case HA_CANDLE:
               // HA open is the average of the previous bar's HA open and HA close; for example,
               // 1.10 and 1.20 give 1.15.
               BarValueCache cache = this.valueCache;
               boolean b = false;
               switch (type) {
                  case BID:
                     if (cache != null && cache.haBidOpen != -99999.0F) {
                        return cache.haBidOpen;
                     }
                     break;
                  case ASK:
                     if (cache != null && cache.haAskOpen != -99999.0F) {
                        return cache.haAskOpen;
                     }
                     break;
                  case PRICE:
                  case MIDPOINT:
                     if (cache != null && cache.haMidOpen != -99999.0F) {
                        return cache.haMidOpen;
                     }
               }

               // collect the preceding bars back to the first one whose value is cached, oldest first
               List list = new ArrayList();
               list.add(this);

               // The walk stops at the first cached bar without adding it, or runs to the head of
               // the chain. For a BarData other than BID, ASK, PRICE or MIDPOINT nothing is ever
               // cached, so the walk always reaches the head.
               for(BidAskBar bar = (BidAskBar)this.previousBar; bar != null; bar = (BidAskBar)bar.previousBar) {
                  b = false;
                  switch (type) {
                     case BID:
                        if (bar.valueCache != null && bar.valueCache.haBidOpen != -99999.0F) {
                           b = true;
                        }
                        break;
                     case ASK:
                        if (bar.valueCache != null && bar.valueCache.haAskOpen != -99999.0F) {
                           b = true;
                        }
                        break;
                     case PRICE:
                     case MIDPOINT:
                        if (bar.valueCache != null && bar.valueCache.haMidOpen != -99999.0F) {
                           b = true;
                        }
                  }

                  if (b) {
                     break;
                  }

                  list.add(0, bar);
               }

               // Filling oldest first means each bar's call on its previousBar finds that open
               // already cached, instead of recursing back through the whole chain. The oldest
               // listed bar builds on the cached bar where the walk stopped, or uses its raw open
               // when it has no previous bar.
               Iterator iterator = list.iterator();

               // The outer loop never repeats, because once the iterator is drained the switch
               // below returns.
               while(true) {
                  while(iterator.hasNext()) {
                     BidAskBar current = (BidAskBar)iterator.next();
                     switch (type) {
                        case BID:
                           if (current.valueCache == null) {
                              current.valueCache = new BarValueCache();
                           }

                           current.valueCache.haBidOpen = current.previousBar == null ? current.getRawOpen(type) : (current.previousBar.getOpenValue(type, t) + current.previousBar.getCloseValue(type, t)) / 2.0F;
                           break;
                        case ASK:
                           if (current.valueCache == null) {
                              current.valueCache = new BarValueCache();
                           }

                           current.valueCache.haAskOpen = current.previousBar == null ? current.getRawOpen(type) : (current.previousBar.getOpenValue(type, t) + current.previousBar.getCloseValue(type, t)) / 2.0F;
                           break;
                        case PRICE:
                        case MIDPOINT:
                           if (current.valueCache == null) {
                              current.valueCache = new BarValueCache();
                           }

                           current.valueCache.haMidOpen = current.previousBar == null ? current.getRawOpen(type) : (current.previousBar.getOpenValue(type, t) + current.previousBar.getCloseValue(type, t)) / 2.0F;
                     }
                  }

                  // This bar is filled last in the loop above, so its value comes from its cache.
                  // Other BarData values fall back to the raw open.
                  switch (type) {
                     case BID:
                        return this.valueCache == null ? this.bidOpen : this.valueCache.haBidOpen;
                     case ASK:
                        return this.valueCache == null ? this.askOpen : this.valueCache.haAskOpen;
                     case PRICE:
                     case MIDPOINT:
                        return this.valueCache == null ? this.midOpen : this.valueCache.haMidOpen;
                     default:
                        return ret;
                  }
               }
            default:
               return ret;
         }
      } else {
         return ret;
      }
   }

   @Override
   public float getCloseValue(BarData type, Enums$BarType t) {
      float ret = this.getRawClose(type);
      if (t == null) {
         return ret;
      } else {
         // Applied after ret is read, so a null side uses the primary close with the mid open,
         // high and low.
         if (type == null) {
            type = BarData.MIDPOINT;
         }

         switch (t) {
            case HA_TREND:
            case HA_HOLLOW:
            case HA_OHLC:
            case HA_CANDLE:
               BarValueCache cache = this.valueCache;
               switch (type) {
                  case BID:
                     if (cache != null && cache.haBidClose != -99999.0F) {
                        return cache.haBidClose;
                     } else {
                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haBidClose = (this.getOpenValue(type, (Enums$BarType)null) + this.getHighValue(type, (Enums$BarType)null) + this.getLowValue(type, (Enums$BarType)null) + ret) / 4.0F;
                        this.valueCache = cache;
                        return cache.haBidClose;
                     }
                  case ASK:
                     if (cache != null && cache.haAskClose != -99999.0F) {
                        return cache.haAskClose;
                     } else {
                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haAskClose = (this.getOpenValue(type, (Enums$BarType)null) + this.getHighValue(type, (Enums$BarType)null) + this.getLowValue(type, (Enums$BarType)null) + ret) / 4.0F;
                        this.valueCache = cache;
                        return cache.haAskClose;
                     }
                  case PRICE:
                  case MIDPOINT:
                     if (cache != null && cache.haMidClose != -99999.0F) {
                        return cache.haMidClose;
                     } else {
                        if (cache == null) {
                           cache = new BarValueCache();
                        }

                        cache.haMidClose = (this.getOpenValue(type, (Enums$BarType)null) + this.getHighValue(type, (Enums$BarType)null) + this.getLowValue(type, (Enums$BarType)null) + ret) / 4.0F;
                        this.valueCache = cache;
                        return cache.haMidClose;
                     }
               }
            default:
               return ret;
            case PERCENT_CHANGE:
               // The result is 0 when nextBar is missing or is this bar.
               return this.nextBar != null && this.nextBar != this ? ret / this.nextBar.getRawClose(type) - 1.0F : 0.0F;
         }
      }
   }

   @Override
   public float getRawHigh(BarData type) {
      float ret = this.high;
      if (isBrickType(this.barSize)) {
         return ret;
      } else {
         if (type != null) {
            switch (type) {
               case BID:
                  ret = this.bidHigh;
                  break;
               case ASK:
                  ret = this.askHigh;
                  break;
               case MIDPOINT:
                  ret = this.midHigh;
            }
         }

         return ret;
      }
   }

   @Override
   public float getRawLow(BarData type) {
      float ret = this.low;
      if (isBrickType(this.barSize)) {
         return ret;
      } else {
         if (type != null) {
            switch (type) {
               case BID:
                  ret = this.bidLow;
                  break;
               case ASK:
                  ret = this.askLow;
                  break;
               case MIDPOINT:
                  ret = this.midLow;
            }
         }

         return ret;
      }
   }

   @Override
   public float getRawOpen(BarData type) {
      float ret = this.open;
      if (isBrickType(this.barSize)) {
         return ret;
      } else {
         if (type != null) {
            switch (type) {
               case BID:
                  ret = this.bidOpen;
                  break;
               case ASK:
                  ret = this.askOpen;
                  break;
               case MIDPOINT:
                  ret = this.midOpen;
            }
         }

         return ret;
      }
   }

   @Override
   public float getRawClose(BarData type) {
      float ret = this.close;
      if (isBrickType(this.barSize)) {
         return ret;
      } else {
         if (type != null) {
            switch (type) {
               case BID:
                  ret = this.bidClose;
                  break;
               case ASK:
                  ret = this.askClose;
                  break;
               case MIDPOINT:
                  ret = this.midClose;
            }
         }

         return ret;
      }
   }

   @Override
   public String toString() {
      return "start: " + CommonUtil.formatTime(this.startTime) + " end: " + CommonUtil.formatTime(this.getEndTime()) + " open: " + this.open + " high: " + this.high + " low: " + this.low + " close: " + this.close + " volume: " + this.volume + " size: " + (this.barSize == null ? "null" : this.barSize.getIntervalMinutes());
   }

   @Override
   public boolean equals(Object obj) {
      if (obj == null) {
         return false;
      } else if (obj == this) {
         return true;
      } else {
         try {
            if (!(obj instanceof BidAskBar)) {
               return false;
            } else {
               BidAskBar bar = (BidAskBar)obj;
               return this.startTime == bar.startTime && this.barSize.equals(bar.barSize) && this.open == bar.open && this.close == bar.close && this.high == bar.high && this.low == bar.low && this.highestPrice == bar.highestPrice && this.lowestPrice == bar.lowestPrice && this.askOpen == bar.askOpen && this.askClose == bar.askClose && this.askHigh == bar.askHigh && this.askLow == bar.askLow && this.bidOpen == bar.bidOpen && this.bidClose == bar.bidClose && this.bidHigh == bar.bidHigh && this.bidLow == bar.bidLow;
            }
         } catch (Exception e) {
            return false;
         }
      }
   }

   @Override
   public Object clone() {
      return this.copy();
   }
}
