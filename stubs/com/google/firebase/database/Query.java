/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * A location in the in-memory tree, read by key order or ordered by one child's value, to which
 * listeners are added. Listeners are told on the main looper.
 */
package com.google.firebase.database;

import java.util.Arrays;

public class Query {

    final Repo repo;
    final String[] path;
    /** The child path whose value orders the children, or null for key order. */
    final String[] orderByChild;

    Query(Repo repo, String[] path, String[] orderByChild) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    /**
     * Orders the children by the value at path under each child: those without it first, then
     * false, true, numbers, strings and objects; equal values by key.
     */
    public Query orderByChild(String path) {
        return new Query(repo, this.path, Nodes.append(new String[0], path));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.listen(this, listener, null, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.listen(this, listener, null, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.listen(this, null, listener, false);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.unlisten(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.unlisten(this, listener);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Query)) {
            return false;
        }
        Query query = (Query) other;
        return repo == query.repo && Arrays.equals(path, query.path)
                && Arrays.equals(orderByChild, query.orderByChild);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(path) + Arrays.hashCode(orderByChild);
    }
}
