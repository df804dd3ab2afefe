/*
 * Lets the user pick an image from a fixed list of URLs shown in a staggered grid via
 * Adpt_Gallery. onCreate loads the layout and then obtains analytics, the "MyPref" preferences, a
 * WS_Manager and a DatabaseHandler. It then requests a banner ad, registers this activity as the
 * grid's click listener, and finally fills the list and binds the adapter. A tap returns the
 * chosen URL under "collection" and a boolean "addShow" in a RESULT_OK intent, then finishes. The
 * flag is true for every third position, starting at 0.
 */
package com.torlarex;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlarex.Adapter.Adpt_Gallery;
import com.torlarex.Database.DatabaseHandler;
import com.torlarex.webservice.WS_Manager;
import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String SAVED_DATA_KEY = "SAVED_DATA";

    private static final String TAG = "StaggeredGridActivity";

    private StaggeredGridView mGridView;
    //Gallery Array
    List<String> arrayList_gallery_recordsItems = new ArrayList<>();
    /**
     * Created in setupAdapter once the URL list is filled; it shares that list.
     */
    private Adpt_Gallery mAdapter;
    //WS
    WS_Manager ws_manager;
    //Shared Preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    //Database
    DatabaseHandler db;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        setTitle("Select Image");
        mGridView = findViewById(R.id.grid_view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Get Shared Pref
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        ws_manager=new WS_Manager(this);
        db= new DatabaseHandler(this);

        loadAd();

        mGridView.setOnItemClickListener(this);

        loadGreeting();
    }

    private void loadAd() {
        MobileAds.initialize(this, Utility.AD_APP_ID);
        AdView mAdView = findViewById(R.id.adViewGallery);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Adds every URL before calling setupAdapter, so the adapter is created with the complete
     * list.
     */
    private void loadGreeting() {
        arrayList_gallery_recordsItems.add("https://i.imgur.com/xZySnLy.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/3kRI0rN.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/Rk6jBiI.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/DAmElLy.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/apM29Nx.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/p9sV9e1.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/ewOLQMH.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/6PLxJLP.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/WZlue9U.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/s33Id3j.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/4MAav2m.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/5PO8Ryg.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/PgFOCYk.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/SSnj7ar.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/Xpbh5E0.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/ei4H6w1.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/jRqloiZ.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/dyyeBml.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/ckiDoAq.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/mOXHhyq.png");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/6dk39Kr.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/pJhiGjc.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/jIqKLuG.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/KqUTfqw.jpg");

        arrayList_gallery_recordsItems.add("https://i.imgur.com/W7Oi48w.jpg");
        arrayList_gallery_recordsItems.add("https://i.imgur.com/W7Oi48w.jpg");

        setupAdapter();
    }

    private void setupAdapter() {
        mAdapter = new Adpt_Gallery(this, arrayList_gallery_recordsItems);
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Marks which picks should come with an ad, so the receiver can decide from the flag
        // alone.
        boolean isAdShow = false;

        try {
            // Example: positions 0, 3 and 6 give true; 1, 2, 4 and 5 give false.
            if (position % 3 == 0)
                isAdShow = true;
            else
                isAdShow = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Intent intent = new Intent(StaggeredGridActivity.this, MainActivity.class);
        // Grid positions map one-to-one onto the list the adapter was built from, including
        // repeated URLs, which each occupy their own position.
        intent.putExtra("collection", arrayList_gallery_recordsItems.get(position));
        intent.putExtra("addShow", isAdShow);
        // The caller reads "collection" and "addShow" from this intent only when it launched the
        // activity for a result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
