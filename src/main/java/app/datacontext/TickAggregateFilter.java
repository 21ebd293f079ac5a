/*
 * Extends the inherited aggregation so that, outside replay, a pending aggregated tick is also
 * pushed on by a timer. Each onTick queues this filter's single flush task. One static thread
 * named "AggregateUpdater", started by the first enqueue, drains the queue every 20 ms and runs
 * each task. A task whose aggregation period has not yet passed queues itself again, so it keeps
 * being polled until it hands the aggregated tick to filterOp and resets. stopUpdater ends that
 * loop and lets the next enqueue start a new thread.
 */
package app.datacontext;

import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.AggregateFilter;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.TickOperation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TickAggregateFilter extends AggregateFilter {

    public TickAggregateFilter(boolean _aggregate, long _aggPeriod, float _aggRange, float _marketStruct, TickOperation _filterOp, Ticker ticker) {
        super(_aggregate, _aggPeriod, _aggRange, _marketStruct, _filterOp);
        this.ticker = ticker;
    }

    @Override
    public synchronized void onTick(Tick tick) {
        // The inherited handling runs first, and the flush is only scheduled when aggregating and
        // the ticker is not replaying.
        super.onTick(tick);
        if (aggregate && !ticker.isReplay()) {
            enqueueUpdate(flushTask);
        }
    }

    private synchronized void emitAggregate() {
        if (aggregate && aggTick != null) {
            // Example: with aggPeriod 500 and a tick that started 300 ms ago, the task requeues
            // and is retried on later 20 ms passes until 500 ms have gone by.
            if (System.currentTimeMillis() - tickStart < aggPeriod) {
                // Too soon to send aggregate tick, but flush task needs scheduling
                if (aggregate && !ticker.isReplay()) {
                    enqueueUpdate(flushTask);
                }
                return;
            }
            if (aggTick == null) {
                return;
            }
            // Pass the aggregated tick along for processing
            filterOp.onTick(aggTick);
            reset();
        }
    }

    /**
     * A single task object per filter lets the contains check keep at most one pending entry for
     * this filter.
     */
    private UIUpdater.Task flushTask = () -> emitAggregate();


    /**
     * Clearing started lets the next enqueueUpdate start a fresh thread; clearing running makes
     * the current loop exit after its sleep.
     */
    public static void stopUpdater() {
        running = false;
        started = false;
    }


    // Queues the task for the shared updater thread, starting the thread on first use
    private static void enqueueUpdate(UIUpdater.Task task) {
        // This lock guards both the start flags and the pending list.
        synchronized (pendingUpdates) {
            if (!started) {
                started = true;
                running = true;
                com.melsanex.common.Threads.start("AggregateUpdater", () -> {
                    while (running) {
                        try {
                            List list = null;
                            synchronized (pendingUpdates) {
                                if (!pendingUpdates.isEmpty()) {
                                    // Tasks run after the lock is released, so a task that
                                    // requeues itself lands in the emptied list for the next pass,
                                    // and threads enqueuing work are not held up while tasks run.
                                    list = new ArrayList(pendingUpdates);
                                    pendingUpdates.clear();
                                }
                            }
                            if (list != null) {
                                Iterator iter = list.iterator();
                                while (iter.hasNext()) {
                                    try {
                                        ((UIUpdater.Task) iter.next()).doUpdate();
                                    } catch (RuntimeException ex) {
                                        // A RuntimeException from one task is printed and the
                                        // remaining tasks in the batch still run.
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        } finally {
                            try {
                                // The sleep sits in finally, so the loop pauses 20 ms after every
                                // pass, including empty ones.
                                Thread.sleep(20);
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
            }
            if (!pendingUpdates.contains(task)) {
                pendingUpdates.add(task);
            }
        }
    }

    private Ticker ticker;
    static private List pendingUpdates = new ArrayList();
    static private boolean running = true;
    static private boolean started = false;
}
