/*
 * A periodic task that refreshes the owner's accounts and then schedules itself again through
 * Globals.scheduleTask, storing the returned handle in owner.keepAliveFuture.
 */
package coinbase;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.service.ServiceManager;

class ReconnectTask implements Runnable {
  private long lastCheck;
  final CoinbaseService owner;

  ReconnectTask(CoinbaseService owner) {
    this.owner = owner;
    // Because lastCheck starts at construction time, the first refresh comes at least five minutes
    // later.
    this.lastCheck = System.currentTimeMillis();
  }

  @Override
  public void run() {
    // refresh at most every five minutes while the platform is online, then reschedule
    if (!ServiceManager.isOffline() && System.currentTimeMillis() - lastCheck >= 5*60*1000) {
      owner.refreshAccounts(owner.getAccounts());
      lastCheck = System.currentTimeMillis();
    }
    long delay = CommonUtil.truncateTime(System.currentTimeMillis())+(5*60*1000);
    owner.keepAliveFuture = Globals.scheduleTask(this, delay);
  }
}
