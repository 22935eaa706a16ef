/*
 * Application subclass that sets up Firebase with disk persistence and Sugar ORM, then signs in to
 * Firebase Auth and mirrors the "keys" database node into the static keys list. Child events from
 * SyncKeys add, update or drop MyKey entries, and getKey picks one of them at random into the
 * static KEY for other code to read. The static fields are shared process-wide and are only
 * populated once onCreate has run. It also owns one lazily created Volley request queue for tagged
 * network requests.
 */
package com.jalrelio.eritreanmusicvideos;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orm.SugarContext;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalrelio.eritreanmusicvideos.Models.MyKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class App extends Application {


    public static final String TAG = "AppActivity";
    public static FirebaseDatabase firebaseDatabase;
    public static DatabaseReference KeysRef;
    /**
     * Changed only by the child-event callbacks in SyncKeys; getKeys hands out this same list
     * object, so callers see later changes.
     */
    public static List<MyKey> keys = new ArrayList<>();
    private static App mInstance;
    private static FirebaseAuth myAuth;
    private static ChildEventListener keysListener;
    /**
     * Holds the key picked by the last getKey call; it is reset to empty when getKey runs while no
     * keys are loaded.
     */
    public static String KEY = "";
    /**
     * Created on the first getRequestQueue call, so it stays null until a request is queued.
     */
    private RequestQueue mRequestQueue;


    /**
     * With a signed-in user the listener is attached at once; otherwise sign-in runs
     * asynchronously and SyncKeys is called only from its success callback.
     */
    public static void StartSyncing() {

        myAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = myAuth.getCurrentUser();
        if (currentUser != null) {
            SyncKeys();
            Log.d(TAG, "Already Signed in User:" + currentUser.getUid());
        } else {
            Log.d(TAG, "Trying to Sign in Again");
            myAuth.signInWithEmailAndPassword("YOUR_EMAIL", "YOUR_PASSWORD").addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        SyncKeys();
                        Log.d(TAG, "Successfully Signed in: " + task.getResult().getUser().getUid());
                    } else {
                        // A failed sign-in calls StartSyncing again after 5 s, so it keeps
                        // retrying for as long as sign-in keeps failing.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                App.StartSyncing();
                            }
                        }, 5000);
                        Log.d(TAG, "Sign in Failed : " + task.getException());

                    }

                }
            });
        }


    }


    /**
     * Replaces the listener of the previous call, so each child event reaches one listener however
     * often StartSyncing runs.
     */
    public static void SyncKeys() {
        if (keysListener != null)
            KeysRef.removeEventListener(keysListener);
        KeysRef.addChildEventListener(keysListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String s) {

                // Reading the value and setting the ID throw for a missing or unreadable value,
                // which is caught below and logged as an invalid format, so that child is skipped.
                try {
                    MyKey key = snapshot.getValue(MyKey.class);
                    key.setID("" + snapshot.getKey());

                    // Re-attaching the listener makes Firebase deliver onChildAdded again for
                    // every existing child, so entries with the same key string are removed first
                    // to avoid duplicates.
                    for (int i = 0; i < keys.size(); i++) {
                        if (keys.get(i).getKey().equals(key.getKey())) {
                            keys.remove(i);
                        }
                    }
                    if (key.getKey() != null) {
                        keys.add(key);
                        Log.d(TAG, "Key: Added: " + snapshot.getChildren());
                    } else
                        Log.i(TAG, "Invalid Format: " + snapshot.getKey());


                } catch (Exception e) {
                    Log.i(TAG, "Invalid Format: " + snapshot.getKey());

                }

            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String s) {

                // Entries are matched by ID, the child name, rather than by key string, because
                // the key string is the value that changed; only the key is copied onto the
                // existing entry.
                MyKey key = snapshot.getValue(MyKey.class);
                key.setID("" + snapshot.getKey());

                for (int i = 0; i < keys.size(); i++) {
                    if (keys.get(i).getID().equals(key.getID())) {
                        keys.get(i).setKey(key.getKey());
                    }
                }

                Log.d(TAG, "Keys Updated:-> " + key.getKey());
            }


            @Override
            public void onChildRemoved(DataSnapshot snapshot) {
                Log.d(TAG, "key:-> " + snapshot.getKey());
                MyKey key = snapshot.getValue(MyKey.class);
                key.setID("" + snapshot.getKey());
                // The removed snapshot still carries the old value, so entries are matched by its
                // key string.
                for (int i = 0; i < keys.size(); i++) {
                    if (keys.get(i).getKey().equals(key.getKey())) {
                        keys.remove(i);
                    }
                }
                Log.d(TAG, "key Removed:-> " + key.getKey());
            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String s) {
                // Moves are only logged; the list keeps arrival order, not database order.
                Log.d(TAG, "Album:-> " + snapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "Album:-> " + databaseError.getMessage());
            }

        });
    }


    /**
     * Set in onCreate, so this returns null if called before the Application is created.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

    /**
     * Sync runs asynchronously, so the pick uses only keys already loaded. With three keys,
     * nextInt(3) gives an index from 0 to 2, and the second draw is the one used. Any exception
     * leaves KEY unchanged, since it is assigned last.
     */
    public static void getKey() {
        try {

            App.StartSyncing();
            String Key = "";
            if (App.keys.size() > 0) {

                Random r = new Random();
                int i1 = r.nextInt(App.keys.size());
                i1 = r.nextInt((App.keys.size()));
                Key = App.keys.get(i1).getKey();
            }

            App.KEY = Key;
        } catch (Exception e) {
        }

    }

    public static List<MyKey> getKeys() {
        return keys;
    }

    /**
     * Tagging with TAG lets cancelPendingRequests(TAG) cancel every request queued through this
     * overload.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // set the default tag
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    /**
     * TextUtils.isEmpty is true for null as well, so a null tag also falls back to TAG.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing if no request was ever queued, because the queue is never created just to
     * cancel.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;

        FirebaseApp.initializeApp(App.this);
        // Firebase requires persistence to be enabled before the database instance is used in any
        // other way, so this call comes before getReference.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        SugarContext.init(this);
        firebaseDatabase = FirebaseDatabase.getInstance();
        // KeysRef must be set before StartSyncing, because SyncKeys dereferences it.
        KeysRef = firebaseDatabase.getReference("keys");

        StartSyncing();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SugarContext.terminate();
    }


}
