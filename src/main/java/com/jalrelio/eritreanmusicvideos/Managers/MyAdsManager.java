package com.jalrelio.eritreanmusicvideos.Managers;

import android.content.Context;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalrelio.eritreanmusicvideos.Models.MyAds;

/**
 * Reads the house ads of an ad unit from "my_ads/<ad unit>" and records their clicks under
 * "my_ads_clicks/<ad unit>/<ad id>".
 */
public class MyAdsManager {
    private final DatabaseReference adsRef;
    private final DatabaseReference clicksRef;

    public MyAdsManager(Context context) {
        adsRef = FirebaseDatabase.getInstance().getReference("my_ads");
        clicksRef = FirebaseDatabase.getInstance().getReference("my_ads_clicks");
    }

    /**
     * Hands the ad unit's first ad, its database key as id, to onAdLoaded; an empty MyAds when the unit
     * has none.
     */
    public void getAds(final MyAds.MyAdsListener listener, String adUnit) {
        adsRef.child(adUnit).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                MyAds ads = new MyAds();
                for (DataSnapshot ad : snapshot.getChildren()) {
                    ads = ad.getValue(MyAds.class);
                    ads.setId(ad.getKey());
                    break;
                }
                listener.onAdLoaded(ads);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                listener.onFailed(databaseError.getMessage());
            }
        });
    }

    public void logAdClick(String adId, String adUnit) {
        clicksRef.child(adUnit).child(adId).push().setValue(System.currentTimeMillis());
    }
}
