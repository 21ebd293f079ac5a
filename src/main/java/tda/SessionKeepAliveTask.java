/*
 * Keeps a service session alive by polling a keep-alive URL on a one-shot timer. The constructor
 * schedules the first run, and each run schedules the next unless the session id is gone, the
 * service has stopped, the timer was cancelled or the server answers InvalidSession.
 */
package tda;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.ErrorCodes;

import java.util.concurrent.ScheduledFuture;

class SessionKeepAliveTask implements Runnable {
  private ScheduledFuture refreshTimer;
  final TDAService service;

  SessionKeepAliveTask(TDAService service) {
    this.service = service;
    this.refreshTimer = Globals.scheduleTask(this, 300000L);
  }

  @Override
  public void run() {
    if (service.sessionId == null) {
      refreshTimer = null;
      return;
    }
    try {
      if (service.isStopped() || refreshTimer == null) return;
      String res = CommonUtil.normalize(UrlEncoder.getWithCookie(service.keepAliveUrl(), null, service.sessionParam(), TDAService.timeoutMs));
      // An invalid session ends the cycle: the service disconnects and reports the error, and no
      // further run is scheduled.
      if (CommonUtil.equal(res, "InvalidSession")) {
        if (service.isStopped() || refreshTimer == null) return;
        service.disconnect2();
        service.reportError(ErrorCodes.E_TDA_INVALID_SESSION.create());
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A failed request also falls through to here, so it only skips one poll.
    if (service.isStopped() || refreshTimer == null) return;
    refreshTimer = Globals.scheduleTask(this, 300000L);
  }

  /**
   * Nulling the field makes a run that is already in progress return at its next check instead of
   * rescheduling.
   */
  void cancelTimer() {
    if (refreshTimer != null) {
      refreshTimer.cancel(true);
      refreshTimer = null;
    }
  }
}
