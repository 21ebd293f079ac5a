package app.bars2;

import com.melsanex.common.CommonUtil;

/** 
 * A bar with volume, complete/locked flags, links to the neighbouring bars
 * and tracking of the time of the last added tick.
 */

public abstract class AbstractBar extends BaseBar
{
  /** Bit 1: complete, bit 2: locked */
  private byte flags = 0xf;

  /** The volume for this bar */
  protected float volume;


  /** Offset of the last tick time from the start time, scaled down for long bar sizes. */
  private int lastTickOffset = 0;


  /** Links to the neighbouring bars in the series */
  protected BaseBar previousBar, nextBar;
		
  /** True if this bar is complete */

  @Override
  public final boolean isComplete()
  {
    return (flags & 1) != 0;
  }

  /** Sets the complete flag */

  @Override
  public void setComplete(boolean isComplete)
  {
    if(isComplete == isComplete()) return;
    if(isComplete)
      flags |= 1;
    else
      flags &= ~1;

    // Clearing complete also clears locked; setting complete leaves the lock flag unchanged.
    if(!isComplete)
      setLocked(isComplete);
  }

  /** True if this bar is locked */

  @Override
  public boolean isLocked()
  {
    return (flags & 2) != 0;
  }

  /** Sets the lock flag */

  @Override
  public void setLocked(boolean isLocked)
  {
    if(isLocked)
      flags |= 2;
    else
      flags &= ~2;
  }
	
  /** Gets the total volume for this bar */
  @Override
  public final long getVolume()
  {
    // Truncates any fractional volume toward zero.
    return (long)volume;
  }

  /** Sets the total volume for this bar */
  @Override
  public final void setVolume(float vol)
  {
    volume = vol;
  }

  /** Gets the total volume for this bar */
  @Override
  public final float getVolumeAsFloat()
  {
    return volume;
  }

  /** Adds to the total volume for this bar */
  @Override
  public synchronized void addVolume(float vol)
  {
    // Only this method is synchronized; setVolume writes without the lock.
    this.volume += vol;
  }

  /**
   * Moves the start of the bar, e.g. to follow on from the end of the prior bar; an end already
   * set before the new start is moved up to it.
   */
  public void setStartTime2(long time)
  {
    setStartTime(time);
    if (getEndTime() < time) setEndTime(time);
  }

  /** Links this bar to the next bar in the series */
  @Override
  public void setNextBar(BaseBar next)
  {
    nextBar = next;
  }

  @Override
  public BaseBar getNextBar() { return nextBar; }

  /** Links this bar to the previous bar in the series */

  @Override
  public void setPreviousBar(BaseBar prev)
  {
    if(prev == null)
    {
      previousBar = null;
      onLinkChanged();
      return;
    }
    if(prev == previousBar)
      return;
    // Linking a bar to itself clears the link without calling onLinkChanged.
    if(prev == this)
    {
      previousBar = null;
      return;
    }
    // A previous bar that starts later is refused, and the existing link is kept.
    if(prev.startTime > startTime)
    {
      CommonUtil.logger.warning("Bar::setPreviousBar() prev after this time prev start: "+CommonUtil.formatTimestamp(prev.startTime)+" start: "+CommonUtil.formatTimestamp(this.startTime));
      return;
    }
    previousBar = prev;
    onLinkChanged();
  }

  @Override
  public BaseBar getPreviousBar()
  {
    return previousBar;
  }

  @Override
  protected long getCurrentTime()
  {
    // No tick recorded means the current time is the start time.
    if(lastTickOffset <= 0) return startTime;
    // The offset is stored in an int, so long bars use coarser units. Sizes of 20 days (1728000000
    // ms) up to 200 days use 10 ms units, up to 2000 days use 100 ms units, and longer sizes use
    // 1000 ms units. Below 20 days the unit is 1 ms, which keeps the offset under
    // Integer.MAX_VALUE.
    if(barSize != null && barSize.getSizeMillis() >= 1728000000L)
    {
      if(barSize.getSizeMillis() < 17280000000L)
        return startTime + ((long)lastTickOffset*10);
      else if(barSize.getSizeMillis() < 172800000000L)
        return startTime + ((long)lastTickOffset*100);
      else
        return startTime + ((long)lastTickOffset*1000);
    }
    else
      return startTime + lastTickOffset;
  }

  @Override
  protected void setCurrentTime(long currentTime)
  {
    // The stored time is clamped to the range from startTime to getEndTime; times before the start
    // reset the offset to zero.
    if(currentTime > getEndTime())
      currentTime = getEndTime();
    if(currentTime < startTime)
      lastTickOffset = 0;
    else if(barSize != null && barSize.getSizeMillis() >= 1728000000L)
    {
      // Division truncates, so the time read back can be up to one unit below the time stored
      // here.
      if(barSize.getSizeMillis() < 17280000000L)
        lastTickOffset = (int)((currentTime - startTime)/10);
      else if(barSize.getSizeMillis() < 172800000000L)
        lastTickOffset = (int)((currentTime - startTime)/100);
      else
        lastTickOffset = (int)((currentTime - startTime)/1000);
    }
    else
      lastTickOffset = (int)(currentTime - startTime);
  }

}
