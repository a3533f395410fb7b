/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * The value at a location as it was when the event was made. getChildren follows the order of
 * the query the listener was added to (key order for a plain reference).
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;
    private final String[] orderByChild;

    DataSnapshot(DatabaseReference ref, Object node, String[] orderByChild) {
        this.ref = ref;
        this.node = node;
        this.orderByChild = orderByChild;
    }

    /**
     * The value as String, Long, Double, Boolean, HashMap, or ArrayList (for children keyed
     * 0, 1, 2...); null when there is nothing here.
     */
    public Object getValue() {
        return ValueMapper.toPlain(node);
    }

    /** The value read as valueType (a class with a no-argument constructor, String, Long...). */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) ValueMapper.fromNode(node, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        for (String key : Nodes.orderedKeys(node, orderByChild)) {
            children.add(new DataSnapshot(ref.child(key), Nodes.children(node).get(key), null));
        }
        return children;
    }

    public long getChildrenCount() {
        return Nodes.children(node).size();
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
