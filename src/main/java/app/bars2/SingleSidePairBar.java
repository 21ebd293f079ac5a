package app.bars2;

/**
 * A tick made from a bar that has bid prices only (no ask side): its price is the closing bid, and
 * it counts as a tick at the bid.
 */
public class SingleSidePairBar extends QuotePairBar
{
  public SingleSidePairBar(float bidOpen, float bidClose, long time)
  {
    super(bidOpen, bidClose, 0f, 0f, time);
    setAskTick(false);
  }

  @Override
  public float getPrice()
  {
    return getBidPrice();
  }

  @Override
  public boolean isMidPrice()
  {
    return false;
  }
}
