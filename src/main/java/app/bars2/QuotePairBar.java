package app.bars2;

import com.melsanex.common.CommonUtil;

/**
 * A quote tick made from a bar of bid and ask prices: the quotes moved from the open to the close
 * values of the bar. Its bid and ask are the closing ones, and its price their mid point.
 */
public class QuotePairBar extends BidAskTick
{
  public QuotePairBar(float bidOpen, float bidClose, float askOpen, float askClose, long time)
  {
    super(bidClose, askClose, time);
    _bidOpen = bidOpen;
    _askOpen = askOpen;
  }

  /** The bid at the open of the bar */
  public float getBidOpen()
  {
    return _bidOpen;
  }

  /** The ask at the open of the bar */
  public float getAskOpen()
  {
    return _askOpen;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName()+": "+CommonUtil.formatTime(getTime())+" bid: "+_bidOpen+"/"+getBidPrice()+" ask: "+_askOpen+"/"+getAskPrice();
  }

  private float _bidOpen, _askOpen;
}
