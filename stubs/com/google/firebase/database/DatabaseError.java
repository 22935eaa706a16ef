package com.google.firebase.database;

/**
 * Stand-in for Firebase's database error (not served here); the in-memory database never fails.
 */
public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
