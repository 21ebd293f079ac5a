/*
 * Sends the service's heartbeat message at most once per heartbeat interval, then schedules itself
 * again and stores that future on the service.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.service.ServiceManager;

/**
 * Thread for managing the provider heartbeat.
 */
class HeartbeatTask implements Runnable {
    final ServiceBase service;
    private long lastCheck;
    
    HeartbeatTask(ServiceBase service) {
        this.service = service;
        this.lastCheck = System.currentTimeMillis();
    }

    public void run() {
        // Returning here also skips the rescheduling below, so the heartbeat chain ends once the
        // service is disconnected or shutting down.
        if (!service.isConnected() || ServiceManager.isShuttingDown()) return;

        // lastCheck starts at construction time, so the first send waits at least one full
        // interval.
        if ((System.currentTimeMillis() - lastCheck) >= service.getHeartbeatInterval()) { // skip if it hasn't been this long        
            service.sendHeartbeat(service.getHeartbeatMessage());
            lastCheck = System.currentTimeMillis();
        }

        // Schedule the next heartbeat.
        long curr = CommonUtil.roundTime(System.currentTimeMillis());
        // Scheduled for the rounded current time plus one interval; the future is kept on the
        // service so the latest run can be reached from there.
        service.heartbeatFuture = Globals.scheduleTask(this, curr+service.getHeartbeatInterval());
    }
}
