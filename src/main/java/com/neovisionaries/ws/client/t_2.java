/*
 * Fans socket events out to the registered listeners. Every add and remove path edits a_3 while
 * holding a_3's monitor, and it raises the a_4 flag only when the list really changed. b() checks
 * that flag under the same monitor and either returns the existing copy in b or builds a fresh
 * one. Every notify method has the same shape: fetch the snapshot, call one listener method with
 * the owning socket followed by the event arguments, and hand any throwable to a(bd_2, Throwable).
 */
package com.neovisionaries.ws.client;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A set of listeners with a snapshot cache.
 *
 * <p>
 *     Notifications iterate over a cached snapshot of the registered listeners.
 *     The snapshot is taken under the lock of the listener list and rebuilt lazily
 *     after the set of listeners changes; the callbacks run outside of the lock.
 * </p>
 *
 * <p>
 *     A throwable from a listener callback is passed to that listener's error
 *     callback, and the remaining listeners are still notified.
 * </p>
 */
class t_2
{
    /**
     * The owning socket passed to every listener callback.
     */
    private final au_2 a;


    /**
     * Mutable storage for registered listeners.
     */
    private final List a_3 = new ArrayList();


    /**
     * Whether the cached snapshot is stale and needs to be rebuilt.
     */
    private boolean a_4 = true;


    /**
     * Cached copy of the registered listeners.
     */
    private List b;


    /**
     * @param socket
     *         The owning socket instance.
     */
    public t_2(au_2 socket)
    {
        // Stored once and passed as the first argument of every listener call, including the error
        // callback.
        this.a = socket;
    }


    /**
     * @return
     *         The mutable listener storage.
     */
    public List a()
    {
        // Returns the live list, not a snapshot, so changes made through it do not set a_4;
        // notifications keep the previous copy until an add, remove or clear here marks it stale.
        return this.a_3;
    }


    /**
     * Register a listener. {@code null} is ignored.
     */
    public void a(bd_2 listener)
    {
        if (listener == null)
        {
            return;
        }

        // Same monitor that b() takes, so a snapshot is never built from a half-updated list.
        synchronized (a_3)
        {
            // There is no duplicate check: adding the same listener twice makes it receive every
            // event twice, and one call to b(bd_2) removes only one of the copies.
            a_3.add(listener);

            // Only marks the snapshot stale; the copy is rebuilt on the next notification, not
            // here.
            a_4 = true;
        }
    }


    /**
     * Register all non-null listeners from the supplied list.
     */
    public void a(List list)
    {
        if (list == null)
        {
            return;
        }

        // One lock covers the whole batch, so a concurrent notification sees either none or all of
        // these listeners.
        synchronized (a_3)
        {
            for (Iterator it = list.iterator(); it.hasNext(); )
            {
                bd_2 listener = (bd_2)it.next();

                if (listener == null)
                {
                    continue;
                }

                a_3.add(listener);

                // Set only when a listener was actually added; an empty list or a list holding
                // only nulls leaves the cached copy valid.
                a_4 = true;
            }
        }
    }


    /**
     * Remove a listener. {@code null} is ignored.
     */
    public void b(bd_2 listener)
    {
        if (listener == null)
        {
            return;
        }

        synchronized (a_3)
        {
            // List.remove drops the first equal element and returns false when none exists, so
            // removing an unregistered listener keeps the cache valid.
            if (a_3.remove(listener))
            {
                a_4 = true;
            }
        }
    }


    /**
     * Remove all non-null listeners in the supplied list.
     */
    public void b(List list)
    {
        if (list == null)
        {
            return;
        }

        synchronized (a_3)
        {
            for (Iterator it = list.iterator(); it.hasNext(); )
            {
                bd_2 listener = (bd_2)it.next();

                if (listener == null)
                {
                    continue;
                }

                // Each entry removes at most one occurrence, so a listener registered twice must
                // appear twice in the list to be removed fully.
                if (a_3.remove(listener))
                {
                    a_4 = true;
                }
            }
        }
    }


    /**
     * Remove all listeners and clear the cached snapshot.
     */
    public void a_3()
    {
        synchronized (a_3)
        {
            // Through this class's own methods, an empty list means the cache is either stale or
            // already empty, so nothing needs resetting.
            if (a_3.size() == 0)
            {
                return;
            }

            a_3.clear();

            // clear snapshot & mark it stale
            b = null;
            // A notification already iterating holds its own reference to the old copy, so it
            // finishes with the listeners that were just removed.
            a_4 = true;
        }
    }


    /**
     * Create or refresh the cached listener snapshot.
     *
     * @return
     *         The current snapshot to iterate.
     */
    private List b()
    {
        synchronized (a_3)
        {
            // Fast path: an unchanged list reuses the same copy, so repeated notifications
            // allocate nothing.
            if (!a_4)
                return b;

            // A new list is built each time instead of refilling b, because notifications on other
            // threads may still be iterating the previous copy outside the lock.
            List copy = new ArrayList(a_3.size());

            for (Iterator it = a_3.iterator(); it.hasNext(); )
            {
                bd_2 listener = (bd_2)it.next();

                copy.add(listener);
            }

            // Publishing the copy and clearing the flag inside the lock keeps the flag and the
            // copy consistent for the next caller.
            b = copy;
            a_4 = false;

            return copy;
        }
    }


    public void a(WebSocketState state)
    {
        // Taken once per event, so listeners added or removed during the loop, even by one of
        // these callbacks, only affect later events. With no listeners the copy is empty and the
        // loop does nothing.
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                // Each callback gets the owning socket first, then the event arguments unchanged.
                listener.a(a, state);
            }
            catch (Throwable t)
            {
                // Catching Throwable also catches Errors; the failing listener is told through its
                // own error callback, and the loop goes on to the next listener.
                a(listener, t);
            }
        }
    }


    /**
     * Same snapshot-and-isolate loop as above. Only the listener method and its arguments differ,
     * and the same holds for every notify method below.
     */
    public void a(Map headers)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, headers);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void a(ay_2 message)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, message);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * Both close frames and the flag are passed on as given, without being read here.
     */
    public void a(bb_2 serverCloseFrame, bb_2 clientCloseFrame, boolean closedByServer)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, serverCloseFrame, clientCloseFrame, closedByServer);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * The frame overloads match listener methods by letter only loosely: a(bb_2) calls listener.b,
     * b calls c, c calls d and d calls e, so check the call inside before changing one.
     */
    public void a(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.c(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void c(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.d(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void d(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.e(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * The pattern breaks here: e(bb_2) forwards to listener.a, while f through j below forward to
     * the listener method of the same letter.
     */
    public void e(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void f(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.f(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void g(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.g(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void a(String text)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, text);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * a(byte[]) forwards to listener.b, while b(byte[]) below forwards to listener.a. The same
     * array reference goes to every listener, so changes one listener makes are seen by the next.
     */
    public void a(byte[] data)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, data);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(byte[] data)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, data);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void h(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.h(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void i(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.i(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void j(bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.j(a, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * The three thread overloads pass the ThreadType and Thread through unchanged; a, b and c here
     * call listener a, b and c.
     */
    public void a(ThreadType threadType, Thread thread)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, threadType, thread);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(ThreadType threadType, Thread thread)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, threadType, thread);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void c(ThreadType threadType, Thread thread)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.c(a, threadType, thread);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(ay_2 message)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, message);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * The overloads taking a message plus a frame, a frame list or a byte array differ only in
     * which listener overload the argument types select.
     */
    public void a(ay_2 message, bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, message, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void a(ay_2 message, List frames)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, message, frames);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void a(ay_2 message, byte[] data)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, message, data);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(ay_2 message, byte[] data)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, message, data);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void b(ay_2 message, bb_2 frame)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.b(a, message, frame);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    public void c(ay_2 message)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.c(a, message);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }


    /**
     * Forward a throwable to the error callback of the listener that threw it.
     *
     * <p>
     *     Any error thrown by the error callback itself is swallowed here so that
     *     error reporting cannot fail recursively.
     * </p>
     *
     * @param listener
     *         The listener that failed.
     * @param cause
     *         The original throwable.
     */
    private void a(bd_2 listener, Throwable cause)
    {
        try
        {
            // Receives the same owning socket as the callback that failed.
            listener.a(a, cause);
        }
        catch (Throwable ignore)
        {
            // ignore
        }
    }


    /**
     * The status line and header list go to the listener untouched; as elsewhere, one listener's
     * failure does not stop the rest.
     */
    public void a(String statusLine, List headers)
    {
        List snapshot = (List)b();

        for (Iterator it = snapshot.iterator(); it.hasNext(); )
        {
            bd_2 listener = (bd_2)it.next();

            try
            {
                listener.a(a, statusLine, headers);
            }
            catch (Throwable t)
            {
                a(listener, t);
            }
        }
    }
}
