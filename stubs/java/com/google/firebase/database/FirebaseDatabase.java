// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): one in-memory
// tree per process. Writes replace the nodes along their path (copy on write, so snapshots never
// change), then every listener whose location the write touches gets its events on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(Collections.emptyList()).child(path);
    }

    /** Nothing is kept on disk; unlike the real client this never throws. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    synchronized void write(List<String> path, Object plainValue) {
        root = put(root, path, 0, plainValue);
        // Child events go out before value events, as in the real client.
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.child && touches(registration.query.path, path)) {
                dispatchChildEvents(registration);
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.child && touches(registration.query.path, path)) {
                dispatchValue(registration);
            }
        }
    }

    /** child: registered as a ChildEventListener (one object may be both kinds, as FirebaseUI's arrays are). */
    synchronized void addListener(Query query, Object listener, boolean once, boolean child) {
        Registration registration = new Registration(query, listener, child);
        if (child) {
            registrations.add(registration);
            dispatchChildEvents(registration);
        } else {
            if (!once) {
                registrations.add(registration);
            }
            dispatchValue(registration);
        }
    }

    synchronized void removeListener(Object listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    private void dispatchValue(Registration registration) {
        DataSnapshot snapshot = new DataSnapshot(registration.query.getRef(), registration.query.view(root));
        post(registration, () -> ((ValueEventListener) registration.listener).onDataChange(snapshot));
    }

    /**
     * Compares the children the listener saw last with the current ones (in query order) and posts
     * removed, then added, changed and moved events with the previous child's key.
     */
    private void dispatchChildEvents(Registration registration) {
        ChildEventListener listener = (ChildEventListener) registration.listener;
        DatabaseReference ref = registration.query.getRef();
        Map<String, Object> old = registration.children;
        Object view = registration.query.view(root);
        @SuppressWarnings("unchecked")
        Map<String, Object> current = view instanceof Map ? (Map<String, Object>) view : Collections.emptyMap();
        List<String> order = new ArrayList<>(old.keySet());
        for (Map.Entry<String, Object> entry : old.entrySet()) {
            if (!current.containsKey(entry.getKey())) {
                order.remove(entry.getKey());
                DataSnapshot snapshot = new DataSnapshot(ref.child(entry.getKey()), entry.getValue());
                post(registration, () -> listener.onChildRemoved(snapshot));
            }
        }
        String previous = null;
        int index = 0;
        for (Map.Entry<String, Object> entry : current.entrySet()) {
            String key = entry.getKey();
            String previousKey = previous;
            DataSnapshot snapshot = new DataSnapshot(ref.child(key), entry.getValue());
            int oldIndex = order.indexOf(key);
            if (oldIndex < 0) {
                order.add(index, key);
                post(registration, () -> listener.onChildAdded(snapshot, previousKey));
            } else {
                if (!Objects.equals(old.get(key), entry.getValue())) {
                    post(registration, () -> listener.onChildChanged(snapshot, previousKey));
                }
                if (oldIndex != index) {
                    order.remove(oldIndex);
                    order.add(index, key);
                    post(registration, () -> listener.onChildMoved(snapshot, previousKey));
                }
            }
            previous = key;
            index++;
        }
        registration.children = current;
    }

    private static void post(Registration registration, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) {
                event.run();
            }
        });
    }

    /** True when one path lies on the other (same node, ancestor or descendant). */
    private static boolean touches(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(Values.KEY_ORDER);
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        String key = path.get(depth);
        Object child = put(map.get(key), path, depth + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static class Registration {
        final Query query;
        final Object listener;
        final boolean child;
        volatile boolean active = true;
        Map<String, Object> children = Collections.emptyMap();

        Registration(Query query, Object listener, boolean child) {
            this.query = query;
            this.listener = listener;
            this.child = child;
        }
    }
}
