// Stand-in for the Firebase Realtime Database client (com.google.firebase.database): a location with
// an optional order (by a child's value) and a limit to the last n children.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final List<String> path;
    private final String orderByChild;
    private final int limitToLast;

    Query(List<String> path, String orderByChild, int limitToLast) {
        this.path = path;
        this.orderByChild = orderByChild;
        this.limitToLast = limitToLast;
    }

    public Query orderByChild(String child) {
        return new Query(path, child, limitToLast);
    }

    public Query limitToLast(int limit) {
        return new Query(path, orderByChild, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().addListener(this, listener, false, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.getInstance().addListener(this, listener, true, false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().addListener(this, listener, false, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().removeListener(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        FirebaseDatabase.getInstance().removeListener(listener);
    }

    /** The node at this location in the given tree; a map node's children in query order. */
    @SuppressWarnings("unchecked")
    Object view(Object root) {
        Object node = root;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(segment) : null;
        }
        if (!(node instanceof Map) || (orderByChild == null && limitToLast == 0)) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        if (orderByChild != null) {
            entries.sort((a, b) -> {
                int order = Values.compare(childValue(a.getValue()), childValue(b.getValue()));
                return order != 0 ? order : Values.KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        if (limitToLast > 0 && entries.size() > limitToLast) {
            entries = entries.subList(entries.size() - limitToLast, entries.size());
        }
        Map<String, Object> children = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            children.put(entry.getKey(), entry.getValue());
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    private Object childValue(Object node) {
        return node instanceof Map ? ((Map<String, Object>) node).get(orderByChild) : null;
    }
}
