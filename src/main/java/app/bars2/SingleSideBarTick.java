package app.bars2;

/**
 * A tick made from a bar that has ask prices only (no bid side): its price is the closing ask.
 */
public class SingleSideBarTick extends QuotePairBar
{
  public SingleSideBarTick(float askOpen, float askClose, long time)
  {
    super(0f, 0f, askOpen, askClose, time);
  }

  @Override
  public float getPrice()
  {
    return getAskPrice();
  }

  @Override
  public boolean isMidPrice()
  {
    return false;
  }
}
