/*
 * Calls the service's tryReconnect again and again, with the first run scheduled as soon as the
 * task is built, until cancel is called.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.Globals;

import java.util.concurrent.ScheduledFuture;

/**
 * Task for managing reconnect attempts.
 */
public class ReconnectTask implements Runnable {
    final ManagedService service;
    private ScheduledFuture future;
    private boolean cancelled;
    
    ReconnectTask(ManagedService service) {
        this.service = service;
        this.future = Globals.scheduleTask(this, service.getReconnectDelay());
    }
    
    public void run() {
        long delay = service.getReconnectDelay();
        try {
            // The delay is read again on each run, so a failure waits twice the current reconnect
            // delay, not a growing multiple; an exception keeps the plain delay.
            if (!service.tryReconnect()) delay*=2; // back off after a failed attempt
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        
        // Shares the task's lock with cancel, so a run that ends during cancel cannot schedule
        // again once cancelled is set.
        synchronized (this) {
            if (!cancelled) future = Globals.scheduleTask(this, delay);
        }
    }
    
    synchronized void cancel() {
        cancelled = true;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
