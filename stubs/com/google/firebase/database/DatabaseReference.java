package com.google.firebase.database;

/**
 * Stand-in for Firebase's DatabaseReference (not served here): a path into the in-memory tree of
 * FirebaseDatabase.
 */
public class DatabaseReference {
    private static long pushes;
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** A child under a new key that sorts after the keys pushed before it. */
    public synchronized DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), pushes++));
    }

    public void setValue(Object value) {
        try {
            database.set(path, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(listener);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), database.get(path));
        database.post(new Runnable() {
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
