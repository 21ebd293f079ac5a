package optionchain;

import com.melsanex.common.Globals;

/**
 * Refreshes the option chain every 2 seconds until it is destroyed.
 */
class RefreshTask implements Runnable
{
  final OptionChainModel owner;
  
  RefreshTask(OptionChainModel me) { owner = me; }
  
  /**
   * Reschedules itself after each refresh; once the model is flagged destroyed the chain stops.
   */
  @Override
  public void run()
  {
    if (owner.destroyed)
      return;
    owner.refreshValues();
    Globals.scheduleTask(this, 2000);
  }
}
