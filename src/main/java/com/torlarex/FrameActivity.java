/*
 * Shows a fixed list of frame image URLs in a staggered grid through Adpt_Frame and hands the
 * tapped URL back to the caller. onCreate sets up the banner ad, fills frameArray and only then
 * binds the adapter to that same list. A tap returns the URL under "frameURL" in a RESULT_OK
 * intent and finishes, so the caller must launch this for a result to receive it.
 */
package com.torlarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;

import com.torlarex.Adapter.Adpt_Frame;
import com.etsy.android.grid.StaggeredGridView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class FrameActivity extends AppCompatActivity {

    private ArrayList<String> frameArray = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_dialog);

        setTitle("Select Frame");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_theme));

        initAds();

        // Filled before the adapter is attached, so the grid's first layout already counts every
        // entry without a notifyDataSetChanged call.
        loadFrameArrary();

        //Staggered Photo Array
        final StaggeredGridView frame_view = findViewById(R.id.frame_view);

        final Adpt_Frame adpt_frame = new Adpt_Frame(this,frameArray);
        frame_view.setAdapter(adpt_frame);

        frame_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FrameActivity.this, MainActivity.class);
                // The adapter shows frameArray in order, so the clicked position indexes it
                // directly.
                intent.putExtra("frameURL", frameArray.get(i));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadFrameArrary() {
        frameArray.add("https://i.imgur.com/8AwKTXT.png");
        frameArray.add("https://i.imgur.com/IHzDCY1.png");
        frameArray.add("https://i.imgur.com/ssGriGL.png");
        frameArray.add("https://i.imgur.com/8uXvXn5.png");
        frameArray.add("https://i.imgur.com/dFAtZ06.png");
        frameArray.add("https://i.imgur.com/gecDdv7.png");
        frameArray.add("https://i.imgur.com/hPTbD7v.png");
        frameArray.add("https://i.imgur.com/wDxHeJY.png");
        frameArray.add("https://i.imgur.com/NTrw8yJ.png");
        frameArray.add("https://i.imgur.com/UddTVAw.png");
        frameArray.add("https://i.imgur.com/wyOvmFc.png");
        frameArray.add("https://i.imgur.com/coF4ow2.png");
        frameArray.add("https://i.imgur.com/Fkf3Wf3.png");
        frameArray.add("https://i.imgur.com/9JAOGUB.png");


    }

    /**
     * Initialises the Mobile Ads SDK with the app id and loads a banner into adView_greeting. The
     * request marks the Utility.AdTestKey device as a test device.
     */
    private void initAds() {
        MobileAds.initialize(this, Utility.AD_APP_ID);
        AdView mAdView = findViewById(R.id.adView_greeting);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Utility.AdTestKey).build();
        mAdView.loadAd(adRequest);
    }
}
