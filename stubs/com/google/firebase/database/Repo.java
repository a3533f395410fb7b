/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * One database's in-memory tree, its listeners and its push keys. Every write applies at once;
 * the listeners it concerns, then its completion listener and Task, are told afterwards on the
 * main looper, in the order the writes were made, never inside the call that wrote.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Repo {

    /** Push key characters, in ASCII order so that later keys sort after earlier ones. */
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<Registration>();
    private final Random random = new SecureRandom();
    private final int[] lastPushTail = new int[12];
    private long lastPushTime = Long.MIN_VALUE;
    private Object root;

    /** A listener added to a query; lastNode is the value its events have reached. */
    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean once;
        Object lastNode;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener valueListener,
                ChildEventListener childListener, boolean once) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.once = once;
        }

        boolean isFor(Query other, Object listener) {
            return (valueListener == listener || childListener == listener)
                    && query.equals(other);
        }
    }

    // ---- writing ----

    /** Sets each node at its path under ref ("" for ref itself) as one write. */
    void write(final DatabaseReference ref, Map<String, Object> nodes,
            final TaskCompletionSource<Void> source,
            final DatabaseReference.CompletionListener listener) {
        final List<Runnable> events = new ArrayList<Runnable>();
        synchronized (this) {
            for (Map.Entry<String, Object> entry : nodes.entrySet()) {
                root = Nodes.set(root, Nodes.append(ref.path, entry.getKey()), 0, entry.getValue());
            }
            collectEvents(ref.path, events);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable event : events) {
                    event.run();
                }
                if (listener != null) {
                    listener.onComplete(null, ref);
                }
                if (source != null) {
                    source.setResult(null);
                }
            }
        });
    }

    /** Child events of every listener first, then value events, for a write at path. */
    private void collectEvents(String[] path, List<Runnable> events) {
        List<Runnable> valueEvents = new ArrayList<Runnable>();
        for (Registration registration : registrations) {
            if (registration.once || !Nodes.related(registration.query.path, path)) {
                continue;
            }
            Object now = Nodes.get(root, registration.query.path);
            Object before = registration.lastNode;
            if (Nodes.same(before, now)) {
                continue;
            }
            registration.lastNode = now;
            if (registration.valueListener != null) {
                valueEvents.add(valueEvent(registration, now));
            } else {
                childEvents(registration, before, now, events);
            }
        }
        events.addAll(valueEvents);
    }

    /**
     * The child events that take a listener from before to now, each consistent with the ones
     * before it: removals, then in the new order each child added, moved (placed after its new
     * previous sibling) or changed.
     */
    private void childEvents(Registration registration, Object before, Object now,
            List<Runnable> events) {
        String[] orderBy = registration.query.orderByChild;
        Map<String, Object> oldChildren = Nodes.children(before);
        Map<String, Object> newChildren = Nodes.children(now);
        List<String> newOrder = Nodes.orderedKeys(now, orderBy);
        List<String> current = Nodes.orderedKeys(before, orderBy);

        for (String key : Nodes.orderedKeys(before, orderBy)) {
            if (!newChildren.containsKey(key)) {
                current.remove(key);
                events.add(childEvent(registration, ChildEvent.REMOVED, key, oldChildren.get(key),
                        null));
            }
        }
        for (int i = 0; i < newOrder.size(); i++) {
            String key = newOrder.get(i);
            String previous = i == 0 ? null : newOrder.get(i - 1);
            Object value = newChildren.get(key);
            if (!oldChildren.containsKey(key)) {
                current.add(previous == null ? 0 : current.indexOf(previous) + 1, key);
                events.add(childEvent(registration, ChildEvent.ADDED, key, value, previous));
            } else if (!Nodes.same(oldChildren.get(key), value)) {
                int at = current.indexOf(key);
                int wanted = previous == null ? 0 : current.indexOf(previous) + 1;
                if (at != wanted) {
                    current.remove(at);
                    current.add(previous == null ? 0 : current.indexOf(previous) + 1, key);
                    events.add(childEvent(registration, ChildEvent.MOVED, key, value, previous));
                }
                events.add(childEvent(registration, ChildEvent.CHANGED, key, value, previous));
            }
        }
    }

    private enum ChildEvent { ADDED, CHANGED, REMOVED, MOVED }

    private Runnable childEvent(final Registration registration, final ChildEvent type,
            String key, Object value, final String previous) {
        final DataSnapshot snapshot =
                new DataSnapshot(registration.query.getRef().child(key), value, null);
        return new Runnable() {
            @Override
            public void run() {
                if (!registration.active) {
                    return;
                }
                ChildEventListener listener = registration.childListener;
                switch (type) {
                    case ADDED:
                        listener.onChildAdded(snapshot, previous);
                        break;
                    case CHANGED:
                        listener.onChildChanged(snapshot, previous);
                        break;
                    case REMOVED:
                        listener.onChildRemoved(snapshot);
                        break;
                    default:
                        listener.onChildMoved(snapshot, previous);
                        break;
                }
            }
        };
    }

    private Runnable valueEvent(final Registration registration, Object node) {
        final DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), node,
                registration.query.orderByChild);
        return new Runnable() {
            @Override
            public void run() {
                if (!registration.active) {
                    return;
                }
                if (registration.once) {
                    remove(registration);
                }
                registration.valueListener.onDataChange(snapshot);
            }
        };
    }

    // ---- listening ----

    /** Adds the listener; its first events (the current value or children) follow on the looper. */
    void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener,
            boolean once) {
        Registration registration = new Registration(query, valueListener, childListener, once);
        final List<Runnable> events = new ArrayList<Runnable>();
        synchronized (this) {
            registration.lastNode = Nodes.get(root, query.path);
            registrations.add(registration);
            if (valueListener != null) {
                events.add(valueEvent(registration, registration.lastNode));
            } else {
                childEvents(registration, null, registration.lastNode, events);
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Runnable event : events) {
                    event.run();
                }
            }
        });
    }

    synchronized void unlisten(Query query, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.isFor(query, listener)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private synchronized void remove(Registration registration) {
        registration.active = false;
        registrations.remove(registration);
    }

    // ---- push keys ----

    /**
     * 8 characters of the time in milliseconds, then 12 random ones. Within one millisecond (or
     * if the clock goes back) the random part of the last key is counted up instead, so each key
     * sorts after the one before.
     */
    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            for (int i = 0; i < lastPushTail.length; i++) {
                lastPushTail[i] = random.nextInt(64);
            }
        } else {
            int i = lastPushTail.length - 1;
            while (i >= 0 && lastPushTail[i] == 63) {
                lastPushTail[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastPushTail[i]++;
            } else {
                lastPushTime++;
            }
        }
        char[] key = new char[20];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time & 63));
            time >>>= 6;
        }
        for (int i = 0; i < lastPushTail.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushTail[i]);
        }
        return new String(key);
    }
}
