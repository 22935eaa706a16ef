package com.google.firebase.database;

/**
 * Stand-in for Firebase's value listener (not served here).
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
