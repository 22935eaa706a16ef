/*
 * Shows a grid of Container records read from the Firebase Realtime Database node named by the
 * "table" argument, along with one house ad card. getInstance stores that path, onCreate turns it
 * into ContainerRef, and onCreateView builds the list and adapter and then calls StartSyncing.
 * StartSyncing signs in first, retrying on failure, and then calls SyncContainer, whose child
 * listener edits myContainersList and redraws it through update_by_Sync. The ad views and
 * MyAdsManager live in static fields set in onCreateView, so loadMyAds and hideMyAdView work only
 * after a view exists. onDestroyView detaches the listener.
 */
package com.jalrelio.eritreanmusicvideos.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.jalrelio.eritreanmusicvideos.Activities.MainActivity;
import com.jalrelio.eritreanmusicvideos.Activities.MyWebView;
import com.jalrelio.eritreanmusicvideos.Adapters.ContainerListAdapater;
import com.jalrelio.eritreanmusicvideos.Adapters.GridSpacingItemDecoration;
import com.jalrelio.eritreanmusicvideos.Managers.MyAdsManager;
import com.jalrelio.eritreanmusicvideos.Models.Container;
import com.jalrelio.eritreanmusicvideos.Models.MyAds;
import com.jalrelio.eritreanmusicvideos.R;
import com.jalrelio.eritreanmusicvideos.Resource.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorldFragment extends Fragment {

    // Store instance variables
    private static String TAG = "Syncing";
    /**
     * Bundle key under which getInstance stores the database path and from which onCreate reads it
     * back.
     */
    private static String ARG_PAGE = "table";
    private CircleProgressBar mPrgLoading;
    private FirebaseAuth myAuth;
    public DatabaseReference ContainerRef;
    public FirebaseDatabase firebaseDatabase;
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to every adapter, so the listener callbacks edit what the
     * grid shows; onCreateView replaces it for each new view.
     */
    private List<Container> myContainersList;
    private ContainerListAdapater myAdapter;
    /**
     * Holds the listener from the latest SyncContainer call so onDestroyView can detach it; it
     * stays null until a sync starts.
     */
    private ChildEventListener containerListener;
    public String table;

    /**
     * Being static, these are shared by all WorldFragment instances, and each onCreateView
     * overwrites them, so the ad code acts on the views of whichever fragment built its view last.
     */
    public static Context myContext;
    public static MyAdsManager myAdsManager;
    /**
     * Replaced on the ad card by hideMyAdView, with its height set to 0 so the card takes no
     * space.
     */
    public static LinearLayout.LayoutParams layoutParams;
    public static ImageView iv_ads;
    public static TextView ads_title, ads_description, btn_install;
    public static LinearLayout adsLinearLayout;

    public WorldFragment() {
    }

    /**
     * Factory that passes the database path through the arguments bundle; onCreate depends on it,
     * because getArguments would otherwise return null there.
     */
    public static WorldFragment getInstance(String table) {
        WorldFragment fragmentFirst = new WorldFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PAGE, table);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    /**
     * Requests the ad for unit my_ad_unit_1. When the request fails, or the title is null or
     * empty, the card is hidden and collapsed. Otherwise the texts and thumbnail are filled in and
     * the type picks the button label: "0" shows install, "1" shows open and "2" shows an empty
     * label. Any other type leaves the card GONE, as onCreateView set it.
     */
    public static void loadMyAds() {

        myAdsManager.getAds(new MyAds.MyAdsListener() {
            @Override
            public void onAdLoaded(final MyAds ads) {
                if (ads.getTitle() == null || ads.getTitle().equals("")) {
                    Log.i("AdTest", "In Else");
                    adsLinearLayout.setVisibility(View.GONE);
                    hideMyAdView();
                } else {
                    // Selecting the description lets it scroll if its layout uses marquee
                    // ellipsizing.
                    ads_description.setSelected(true);
                    ads_title.setText(ads.getTitle());
                    ads_description.setText(ads.getDescription());

                    // The thumbnail is loaded only when a gallery is present; otherwise iv_ads
                    // keeps its previous image.
                    if (ads.getGallery() != null)
                        Glide.with(myContext).load(ads.getGallery().getThumbnail_url()).into(iv_ads);

                    if ("0".equals(ads.getType())) {
                        btn_install.setText(myContext.getString(R.string.install_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if ("1".equals(ads.getType())) {
                        btn_install.setText(myContext.getString(R.string.open_now));
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    } else if ("2".equals(ads.getType())) {
                        btn_install.setText("");
                        adsLinearLayout.setVisibility(View.VISIBLE);
                    }
                    // On a tap the click is logged first. Type "0" then opens the link through
                    // Utils.installApp, and type "1" opens MyWebView; type "2" or a null type only
                    // logs the click.
                    adsLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            myAdsManager.logAdClick(ads.getId(), myContext.getString(R.string.my_ad_unit_1));

                            if (ads.getType() != null) {
                                if (ads.getType().equals("0"))
                                    Utils.installApp(myContext, ads.getLink_url());
                                if (ads.getType().equals("1")) {
                                    // Go to Web View
                                    Intent intent = new Intent(myContext, MyWebView.class);
                                    // MyWebView receives the link under "url" and the ad title
                                    // under "title".
                                    Bundle b = new Bundle();
                                    b.putString("url", ads.getLink_url());
                                    b.putString("title", ads.getTitle());
                                    intent.putExtras(b);
                                    myContext.startActivity(intent);
                                }
                            }
                        }
                    });


                }
            }

            @Override
            public void onFailed(String error) {
                adsLinearLayout.setVisibility(View.GONE);
                hideMyAdView();
                Log.i("MyAdsTest:", "On Failed " );
            }
        }, myContext.getString(R.string.my_ad_unit_1));

    }

    /**
     * Uses the shared static params, so it needs onCreateView to have run first.
     */
    public static void hideMyAdView() {
        layoutParams.height = 0;
        adsLinearLayout.setLayoutParams(layoutParams);
    }

    /**
     * With a signed-in user it syncs at once. Otherwise it signs in with email and password:
     * success calls SyncContainer, and failure posts this method again after 5000 ms on a Handler
     * bound to the current thread's looper.
     */
    public void StartSyncing() {

        myAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = myAuth.getCurrentUser();


        if (currentUser != null) {
            SyncContainer();

            Log.d(TAG, "Already Signed in User:" + currentUser.getUid());

        } else {
            Log.d(TAG, "Trying to Sign in Again");
            String email = "user@mail.example";
            String password = "YOUR_PASSWORD";
            myAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {

                                SyncContainer();
                                Log.d(TAG, "Successfully Signed in: " + task.getResult().getUser().getUid());
                            } else {
                                // Keep retrying the sign-in, every 5 s, until it succeeds
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        StartSyncing();
                                    }
                                }, 5000);
                                Log.d(TAG, "Sign in Failed : " + task.getException());
                            }
                        }
                    });

        }

    }

    public void SyncContainer() {

        // The listener is attached once per call, until onDestroyView removes it, and reports
        // existing children through onChildAdded before live changes, so the list fills from these
        // callbacks.
        ContainerRef.addChildEventListener(containerListener = new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
                Container cntr;

                // Any exception raised while mapping or adding the child is caught, and that child
                // is skipped without a log entry.
                try{
                    // Maps the snapshot onto Container; the database key becomes the containerID,
                    // so the list can be matched against later change and remove events.
                    cntr = dataSnapshot.getValue(Container.class);
                    cntr.setContainerID("" + dataSnapshot.getKey());
                    // Drops an earlier entry with the same ID, so a re-delivered child replaces
                    // the old one rather than doubling it.
                    for (int i = 0; i < myContainersList.size(); i++) {
                        if (myContainersList.get(i).getContainerID().equals(cntr.getContainerID()))
                            myContainersList.remove(i);
                    }
                    // Only records that have both a title and an image URL are shown; the first
                    // such record hides the spinner and reveals the MainActivity banner.
                    if (cntr.getTitle() != null && cntr.getImageURL() != null) {
                        myContainersList.add(cntr);
                        Log.d(TAG, "Container: Added: " + dataSnapshot.getChildren());
                        mPrgLoading.setVisibility(View.GONE);

                        MainActivity.mAdViewBanner.setVisibility(View.VISIBLE);
                        update_by_Sync();
                    } else {
                        Log.i(TAG, "Invalid Format: " + dataSnapshot.getKey());
                    }

                }catch (Exception e){

                }

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
                // Copies the new fields onto the matching entry in place rather than swapping the
                // object; if no entry matches, nothing is added, but the grid is still rebuilt.
                Container cntr = dataSnapshot.getValue(Container.class);
                cntr.setContainerID(dataSnapshot.getKey());
                for (int i = 0; i < myContainersList.size(); i++) {
                    if (myContainersList.get(i).getContainerID().equals(cntr.getContainerID())) {
                        myContainersList.get(i).setTitle(cntr.getTitle());
                        myContainersList.get(i).setDescription(cntr.getDescription());
                        myContainersList.get(i).setTitle(cntr.getTitle());
                        myContainersList.get(i).setImageURL(cntr.getImageURL());
                        myContainersList.get(i).setType(cntr.getType());

                    }
                }
                update_by_Sync();
                Log.d(TAG, "Container Updated:-> " + cntr.getContainerID());

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                Log.d(TAG, "Container:-> " + dataSnapshot.getKey());
                // The removed child's key selects the list entry to drop, and the grid is then
                // rebuilt.
                Container cntr = dataSnapshot.getValue(Container.class);
                cntr.setContainerID(dataSnapshot.getKey());
                for (int i = 0; i < myContainersList.size(); i++) {
                    if (myContainersList.get(i).getContainerID().equals(cntr.getContainerID()))
                        myContainersList.remove(i);
                }
                update_by_Sync();
                Log.d(TAG, "Container Removed:-> " + cntr.getContainerID());
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
                // Moves are only logged, so the list keeps its arrival order.
                Log.d(TAG, "Album:-> " + dataSnapshot.getKey());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "Album:-> " + databaseError.getMessage());

            }
        });

    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by getInstance; a fragment created any other way has no path
        // here.
        table = getArguments().getString(ARG_PAGE);

        firebaseDatabase = FirebaseDatabase.getInstance();
        ContainerRef = firebaseDatabase.getReference(table);

        // Stored statically because the ad code and adapters all read this Activity context.
        myContext = getActivity();
        // Lack of a network only shows a dialog; setup carries on and Firebase calls still go out.
        if (!Utils.isNetworkAvailable(myContext)) {
            Utils.showDialog(getString(R.string.no_connection_found), myContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_main, container, false);
        mPrgLoading = view.findViewById(R.id.prgLoading);
        mPrgLoading.setColorSchemeResources(R.color.accent_color);
        mPrgLoading.setVisibility(View.VISIBLE);

        // A fresh list for each view, filled again because a newly added listener first reports
        // existing children through onChildAdded.
        myContainersList = new ArrayList<>();

        recyclerView = view.findViewById(R.id.my_recycler_view);

        myAdapter = new ContainerListAdapater(myContext, myContainersList);

        // The span count comes from Utils.getWidthDP, so the column count follows the screen
        // width.
        GridLayoutManager mLayoutManager = new GridLayoutManager(myContext, Utils.getWidthDP(myContext));
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dpToPx(1, myContext), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myAdapter);

        // Sync callbacks arrive asynchronously and touch only mPrgLoading, the list and
        // recyclerView, all of which are set above.
        StartSyncing();

        // Disabling nested scrolling leaves scrolling to an enclosing scrollable parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);

        iv_ads = view.findViewById(R.id.iv_ads);
        ads_title = view.findViewById(R.id.tv_ads_title);
        ads_description = view.findViewById(R.id.tv_ads_description);
        btn_install = view.findViewById(R.id.btn_ads_install);
        adsLinearLayout = view.findViewById(R.id.layout_my_ads);
        // The card stays hidden until loadMyAds decides whether there is an ad to show.
        adsLinearLayout.setVisibility(View.GONE);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Must be created before loadMyAds, which calls it through the static field.
        myAdsManager = new MyAdsManager(myContext);
        loadMyAds();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is null when sign-in never completed, so there is nothing to detach.
        if (containerListener != null)
            ContainerRef.removeEventListener(containerListener);
    }

    /**
     * Redraws every row by building a new adapter over the same list, rather than notifying it of
     * single changes; it is called after each add, change and remove.
     */
    public void update_by_Sync() {
        myAdapter = new ContainerListAdapater(myContext, myContainersList);
        recyclerView.setAdapter(myAdapter);
    }
}
