/*
 * Shows a grid of thirty theme thumbnails with a banner ad and an interstitial ad, and appends a
 * repeating pattern of two colour codes to the shared themeColors list each time it is created.
 * onCreate loads both ads, builds the colour list, then hands themeThumbs to ThemeAdapter to fill
 * the grid. The lifecycle methods pause, resume and destroy the banner, and request a new
 * interstitial when none is ready. Back press shows the interstitial if one is loaded, then
 * finishes.
 */
package com.taldenix.callauncher.icallscreen;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import unnamed.ThemeAdapter;

public class Activity_Select_Theme extends AppCompatActivity {

    /**
     * Thirty drawable ids in grid order; the array's length also sets how many colour codes
     * onCreate adds.
     */
    public static int[]  themeThumbs=new int[]{R.drawable.theme_thumb_1,R.drawable.theme_thumb_2,R.drawable.theme_thumb_3,
            R.drawable.theme_thumb_4,R.drawable.theme_thumb_5,R.drawable.theme_thumb_6,R.drawable.theme_thumb_7,R.drawable.theme_thumb_8,R.drawable.theme_thumb_9,R.drawable.theme_thumb_10,R.drawable.theme_thumb_11,R.drawable.theme_thumb_12
            ,R.drawable.theme_thumb_13,R.drawable.theme_thumb_14,R.drawable.theme_thumb_15,R.drawable.theme_thumb_16,R.drawable.theme_thumb_17,R.drawable.theme_thumb_18,R.drawable.theme_thumb_19,R.drawable.theme_thumb_20,
            R.drawable.theme_thumb_21,R.drawable.theme_thumb_22,R.drawable.theme_thumb_23,R.drawable.theme_thumb_24,R.drawable.theme_thumb_25,R.drawable.theme_thumb_26,R.drawable.theme_thumb_27,R.drawable.theme_thumb_28,
            R.drawable.theme_thumb_29,R.drawable.theme_thumb_30};

    /**
     * Static, so the entries outlive this activity and other classes can read them; onCreate only
     * appends to it.
     */
    public static ArrayList<String> themeColors = new ArrayList<>();
    GridView gridView;

    private AdView adView;
    private InterstitialAd interstitialAd ;

    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The banner is paused before the superclass call here, and resumed after it in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }

        // onCreate already created interstitialAd before the first onResume, so it is non-null
        // here; a new request is made only when no ad is ready.
        if(!interstitialAd.isLoaded()){
            loadInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_theme);

        loadInterstitialAd();

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs themeThumbs.length / 2 + 2 = 30 / 2 + 2 = 17 times and adds four codes per pass,
        // plus one extra on the first pass, so 1 + 17 * 4 = 69 entries: "#e7335a" first, then two
        // "#53c6b7" and two "#e7335a" repeated.
        for(int i=0;i<themeThumbs.length/2+2;i++){
            if(i==0){
                themeColors.add("#e7335a");
            }
            for(int j=0;j<2;j++){
                themeColors.add("#53c6b7");
            }
            for(int j=0;j<2;j++){
                themeColors.add("#e7335a");
            }
        }

        gridView=(GridView)findViewById(R.id.gridView1);

        ThemeAdapter adapt=new ThemeAdapter(this,themeThumbs);

        gridView.setAdapter(adapt);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, this lets the window extend past the screen edges, so content can
            // draw under the system bars.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onDestroy() {
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only if it is already loaded, and the activity finishes either way, so
        // back never waits for an ad.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        finish();
    }
}
