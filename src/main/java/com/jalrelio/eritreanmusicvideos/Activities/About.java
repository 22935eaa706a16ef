/*
 * Shows an About screen listing other apps read live from the Firebase Realtime Database node
 * "more_apps", plus a tappable row that opens a Telegram link. onCreate sets up the toolbar, the
 * RecyclerView and the click handler, then calls StartSyncing. StartSyncing makes sure a Firebase
 * user is signed in before syncData attaches a child listener. Each child event edits the shared
 * moreApps list in place, and updateView then builds a fresh MoreAppsAdapter over it. The listener
 * kept in mChildEventListener is detached in onDestroy.
 */
package com.jalrelio.eritreanmusicvideos.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalrelio.eritreanmusicvideos.Adapters.MoreAppsAdapter;
import com.jalrelio.eritreanmusicvideos.Models.MoreApps;
import com.jalrelio.eritreanmusicvideos.R;

import java.util.ArrayList;

public class About extends AppCompatActivity {
    FirebaseDatabase database;
    DatabaseReference myRef;
    /**
     * Holds one entry per database child, matched by the child key that syncData copies into each
     * item's id; every adapter built by updateView wraps this same list object.
     */
    public ArrayList<MoreApps> moreApps;
    public RecyclerView myRecyclerView;
    public RecyclerView.Adapter mAdapter;
    public RecyclerView.LayoutManager mLayoutManager;
    private Context myContext;
    private LinearLayout linearLayout_telegram;
    private FirebaseAuth myAuth;
    /**
     * Assigned only when syncData runs, so it stays null while sign-in has not yet succeeded;
     * onDestroy checks for that before detaching.
     */
    private ChildEventListener mChildEventListener;

    /**
     * Reuses an existing signed-in user if there is one; otherwise signs in and retries 5 s after
     * every failure, so with no network this keeps issuing a sign-in request every 5 s.
     */
    public void StartSyncing() {
        myAuth = FirebaseAuth.getInstance();
        if (myAuth.getCurrentUser() != null) {
            syncData();
        } else {
            myAuth.signInWithEmailAndPassword("account@example.com", "PASSWORD_PLACEHOLDER")
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                syncData();
                            } else {
                                // Retry the sign-in until it succeeds
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        StartSyncing();
                                    }
                                }, 5000);
                            }
                        }
                    });
        }
    }

    /**
     * Tries the market: URI first so an installed store app handles it; when no activity can take
     * it, the catch opens the web developer page in a browser instead.
     */
    public void moreApps() {
        Uri uri = Uri.parse("market://details?id=com.worldchangers.ethiopiancomedy");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Entertainment+world")));
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        myContext = this;
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("more_apps");
        moreApps = new ArrayList<>();

        myRecyclerView = findViewById(R.id.more_apps_recycler);
        mLayoutManager = new LinearLayoutManager(myContext);
        myRecyclerView.setLayoutManager(mLayoutManager);


        linearLayout_telegram = findViewById(R.id.layout_telegram);
        linearLayout_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTelegram();
            }
        });
        // Must run last: syncData attaches to myRef, and updateView reads moreApps and
        // myRecyclerView, so all three have to be set first.
        StartSyncing();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added to the toolbar.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops child events from reaching this destroyed activity and its views; it is
        // skipped when no listener was ever attached.
        if (mChildEventListener != null)
            myRef.removeEventListener(mChildEventListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_settings is consumed with no action; every other item, including the up arrow, is
        // passed to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void openTelegram() {
        String telegramUrl = "https://telegram.me/ethiopianappstore";
        Intent telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramUrl));
        startActivity(telegramIntent);
    }

    public void syncData() {
        // Each callback turns the snapshot into a MoreApps, stamps it with the child key as its
        // id, and finds existing entries by that id. Any exception, such as a null value from
        // getValue failing at setId, is caught silently, so one bad child does not stop the
        // listener.
        mChildEventListener = new ChildEventListener() {
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                try {
                    MoreApps mApp = dataSnapshot.getValue(MoreApps.class);
                    mApp.setId(dataSnapshot.getKey());
                    //Remove the app if it exists
                    for (int i = 0; i < moreApps.size(); i++) {
                        // Example: with ids A, B in the list and a new add for B, the B at index 1
                        // is removed and the new B appended, giving A, B with fresh data rather
                        // than a duplicate row.
                        if (moreApps.get(i).getId().equals(mApp.getId())) {
                            moreApps.remove(i);
                        }
                    }
                    moreApps.add(mApp);
                    //Update view
                    updateView();
                } catch (Exception e) {
                }
            }

            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                //Update data
                try {
                    MoreApps mApp = dataSnapshot.getValue(MoreApps.class);
                    mApp.setId(dataSnapshot.getKey());
                    //Edit the app if it exists
                    for (int i = 0; i < moreApps.size(); i++) {
                        // Copies fields onto the existing object instead of replacing it, so the
                        // item keeps its place; a changed child with no matching entry is not
                        // added.
                        if (moreApps.get(i).getId().equals(mApp.getId())) {
                            moreApps.get(i).setId(mApp.getId());
                            moreApps.get(i).setTitle(mApp.getTitle());
                            moreApps.get(i).setDescription(mApp.getDescription());
                            moreApps.get(i).setImgURL(mApp.getImgURL());
                            moreApps.get(i).setAppID(mApp.getAppID());
                        }
                    }

                    //Update view
                    updateView();
                } catch (Exception e) {
                }
            }

            public void onChildRemoved(DataSnapshot dataSnapshot) {
                //Update data
                try {
                    // Only the snapshot's key is used, to find the entry to drop.
                    MoreApps mApp = dataSnapshot.getValue(MoreApps.class);
                    mApp.setId(dataSnapshot.getKey());
                    for (int i = 0; i < moreApps.size(); i++) {
                        if (moreApps.get(i).getId().equals(mApp.getId())) {
                            moreApps.remove(i);
                        }
                    }
                    updateView();
                } catch (Exception e) {
                }
            }

            // Moves are ignored, so list order is the order in which onChildAdded delivered items.
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
            }

            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // Attaching replays onChildAdded for every existing child, so the initial list fills
        // through the same path as later additions.
        myRef.addChildEventListener(mChildEventListener);
        try {
            // Shows the list as it stands right away, before the first child event arrives.
            updateView();
        } catch (Exception e) {
        }

    }


    public void updateView() {

        // A new adapter is built on every call rather than notifying the old one, so the whole
        // list rebinds after each single-child event.
        mAdapter = new MoreAppsAdapter(moreApps, myContext);
        myRecyclerView.setAdapter(mAdapter);
    }

}
