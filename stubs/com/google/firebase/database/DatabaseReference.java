/*
 * Stand-in for Firebase Realtime Database, used because the real service can't be had here.
 * A path in the in-memory tree that can be written. Writes apply at once; listeners, then the
 * completion listener or the returned Task, are told afterwards on the main looper.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, String[] path) {
        super(repo, path, null);
    }

    /** The location at pathString under this one; "a/b" goes down two levels. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, Nodes.append(path, pathString));
    }

    /** A new child whose key is unique and sorts after the keys pushed before it. */
    public DatabaseReference push() {
        return child(repo.nextPushKey());
    }

    /** Stores value here, replacing what was here; null removes it. */
    public Task<Void> setValue(Object value) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        repo.write(this, Collections.singletonMap("", ValueMapper.toNode(value)), source, null);
        return source.getTask();
    }

    public void setValue(Object value, CompletionListener listener) {
        repo.write(this, Collections.singletonMap("", ValueMapper.toNode(value)), null, listener);
    }

    /** Stores each value at its path under here, leaving the other children as they were. */
    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        Map<String, Object> nodes = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            nodes.put(entry.getKey(), ValueMapper.toNode(entry.getValue()));
        }
        repo.write(this, nodes, null, listener);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }
}
