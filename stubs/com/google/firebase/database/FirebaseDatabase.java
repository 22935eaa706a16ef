package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Firebase's Realtime Database (not served here): one in-memory JSON tree per app, loaded
 * from the JSON file that the system property "firebase.database" names. Writes reach the child
 * listeners, and every callback is posted on the main looper.
 */
public class FirebaseDatabase {
    private static FirebaseApp app;
    private static FirebaseDatabase instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Object[]> listeners = new ArrayList<>();
    private JSONObject root = new JSONObject();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null || app != FirebaseApp.getInstance()) {
            app = FirebaseApp.getInstance();
            instance = new FirebaseDatabase();
            String file = System.getProperty("firebase.database");
            try {
                if (file != null)
                    instance.root = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void post(Runnable callback) {
        main.post(callback);
    }

    /** The value at a path: a JSONObject for a node with children, null where nothing is stored. */
    synchronized Object get(String path) {
        Object node = root;
        for (String name : path.split("/"))
            node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        return node;
    }

    /** Stores a value (null removes it), then tells each child listener what changed below its node. */
    synchronized void set(String path, Object value) throws Exception {
        String[] names = path.split("/");
        JSONObject node = root;
        for (int i = 0; i < names.length - 1; i++) {
            if (node.optJSONObject(names[i]) == null)
                node.put(names[i], new JSONObject());
            node = node.getJSONObject(names[i]);
        }
        node.put(names[names.length - 1], value == null ? null : JSONObject.wrap(value));
        for (Object[] listener : listeners)
            dispatch(listener);
    }

    synchronized void listen(String path, ChildEventListener listener) {
        Object[] entry = {path, listener, new JSONObject()};
        listeners.add(entry);
        dispatch(entry);
    }

    synchronized void unlisten(ChildEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    /** Compares a listener's node with what it last saw: entry {path, listener, children last seen}. */
    private void dispatch(Object[] entry) {
        final ChildEventListener listener = (ChildEventListener) entry[1];
        final JSONObject before = (JSONObject) entry[2];
        Object node = get((String) entry[0]);
        JSONObject after = new JSONObject();
        try {
            if (node instanceof JSONObject)
                after = new JSONObject(node.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        entry[2] = after;
        for (Iterator<String> keys = after.keys(); keys.hasNext(); ) {
            final String key = keys.next();
            final DataSnapshot snapshot = new DataSnapshot(key, after.opt(key));
            if (!before.has(key))
                post(new Runnable() {
                    public void run() {
                        listener.onChildAdded(snapshot, null);
                    }
                });
            else if (!String.valueOf(before.opt(key)).equals(String.valueOf(after.opt(key))))
                post(new Runnable() {
                    public void run() {
                        listener.onChildChanged(snapshot, null);
                    }
                });
        }
        for (Iterator<String> keys = before.keys(); keys.hasNext(); ) {
            String key = keys.next();
            final DataSnapshot snapshot = new DataSnapshot(key, before.opt(key));
            if (!after.has(key))
                post(new Runnable() {
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
        }
    }
}
