package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here). Each initializeApp starts a new
 * app, and with it a new database and sign-in state, as a new process of the app would.
 */
public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        return instance = new FirebaseApp();
    }

    public static FirebaseApp getInstance() {
        return instance;
    }
}
