/*
 * Refreshes the session token once for a live, connected service and then asks the service to
 * schedule the next refresh.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;

/**
 * Thread for managing the session token.
 */
class TokenRefreshTask implements Runnable {
    final ManagedService service;
    
    TokenRefreshTask(ManagedService service) {
        this.service = service;
    }
    
    public void run() {
        try {
            // A destroyed or disconnected service skips scheduleTokenRefresh, which ends the
            // chain.
            if (service.isDestroyed() || !service.isConnected()) return;
            CommonUtil.logger.info("Service::refreshToken() refreshing token ("+service.getServiceType()+")");
            service.refreshToken();
            // If refreshToken throws, this call is skipped, so this task schedules no further
            // refresh.
            service.scheduleTokenRefresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
