/*
 * Lets the user pick one of eight ringtones: each row gets a click listener that holds this
 * activity, and a tick marks the choice stored under "Ring" in the "pref" preferences. The
 * listeners reach the private helpers through the static accessors, which copy a bundled asset
 * into outputDir, open a play-or-set dialog, or save a preference. The banner and interstitial ads
 * follow the same lifecycle as the theme picker: both load in onCreate, the banner pauses and
 * resumes with the activity, and the interstitial shows on back if it is loaded.
 */
package com.taldenix.callauncher.icallscreen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.RingtoneOneClickListener;
import unnamed.RingtoneSetDialogListener;
import unnamed.RingtoneTwoClickListener;
import unnamed.RingtoneThreeClickListener;
import unnamed.RingtoneFourClickListener;
import unnamed.RingtoneFiveClickListener;
import unnamed.RingtoneSixClickListener;
import unnamed.RingtoneSevenClickListener;
import unnamed.RingtoneEightClickListener;
import unnamed.RingtonePlayListener;

public class Activity_Setring extends AppCompatActivity{

    /**
     * Target directory for copyAsset; it must be set before any copy, because the destination path
     * is this value, a slash and the asset name.
     */
    public File outputDir;

    RelativeLayout ringLayout1,ringLayout2,ringLayout3,ringLayout4,ringLayout5,ringLayout6,ringLayout7,ringLayout8;

    ImageView ringTick1,ringTick2,ringTick3,ringTick4,ringTick5,ringTick6,ringTick7,ringTick8;

    private AdView adView;
    private InterstitialAd interstitialAd ;

    // Accessors used by the ring listener classes
    public static void copyAssetFile(Activity_Setring activity, String filename) {
        // Forwards to the private copyAsset, so a listener outside this class can copy an asset
        // without other access to the activity.
        activity.copyAsset(filename);
    }

    public static void showRingDialog(Activity_Setring activity, String ring, String path) {
        // Builds the two-button dialog on this activity for the given ring name and file path.
        activity.showDialog(ring, path);
    }

    public static void saveRingPreference(Activity_Setring activity, String key, String value) {
        activity.savePreference(key, value);
    }

    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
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

        // interstitialAd is created in onCreate before the first onResume, so it is non-null; a
        // new ad is requested only when none is ready.
        if(!interstitialAd.isLoaded()){
            loadInterstitialAd();
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setring);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,  WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Reads the saved choice on every create, so the tick matches the last save when the
        // screen opens.
        bindViews();

        loadInterstitialAd();

        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }

    private void bindViews() {

        ringLayout1=(RelativeLayout)findViewById(R.id.lout_ring1);
        ringLayout2=(RelativeLayout)findViewById(R.id.lout_ring2);
        ringLayout3=(RelativeLayout)findViewById(R.id.lout_ring3);
        ringLayout4=(RelativeLayout)findViewById(R.id.lout_ring4);
        ringLayout5=(RelativeLayout)findViewById(R.id.lout_ring5);
        ringLayout6=(RelativeLayout)findViewById(R.id.lout_ring6);
        ringLayout7=(RelativeLayout)findViewById(R.id.lout_ring7);
        ringLayout8=(RelativeLayout)findViewById(R.id.lout_ring8);

        ringTick1 = (ImageView) findViewById(R.id.ring1_tick);
        ringTick2 = (ImageView) findViewById(R.id.ring2_tick);
        ringTick3 = (ImageView) findViewById(R.id.ring3_tick);
        ringTick4 = (ImageView) findViewById(R.id.ring4_tick);
        ringTick5 = (ImageView) findViewById(R.id.ring5_tick);
        ringTick6 = (ImageView) findViewById(R.id.ring6_tick);
        ringTick7 = (ImageView) findViewById(R.id.ring7_tick);
        ringTick8 = (ImageView) findViewById(R.id.ring8_tick);
        
        // Every tick starts hidden, so at most one is visible after the check below.
        ringTick1.setVisibility(View.GONE);
        ringTick2.setVisibility(View.GONE);
        ringTick3.setVisibility(View.GONE);
        ringTick4.setVisibility(View.GONE);
        ringTick5.setVisibility(View.GONE);
        ringTick6.setVisibility(View.GONE);
        ringTick7.setVisibility(View.GONE);
        ringTick8.setVisibility(View.GONE);
        
        // getPreference returns "0" when "Ring" was never saved, so ring1 is ticked by default;
        // matching ignores case, so "RING3" ticks the third row, and any other value leaves all
        // ticks hidden.
        if(getPreference("Ring").equalsIgnoreCase("0")||getPreference("Ring")
                                           .equalsIgnoreCase("ring1")){
        	ringTick1.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring2")){
        	ringTick2.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring3")){
        	ringTick3.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring4")){
        	ringTick4.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring5")){
        	ringTick5.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring6")){
        	ringTick6.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring7")){
        	ringTick7.setVisibility(View.VISIBLE);
        }
        else if(getPreference("Ring").equalsIgnoreCase("ring8")){
        	ringTick8.setVisibility(View.VISIBLE);
        }
        
        
        // Each listener gets this activity so it can call the static accessors; rows one to eight
        // are paired with the listener classes in name order, One through Eight.
        ringLayout1.setOnClickListener(new RingtoneOneClickListener(this));
    	ringLayout2.setOnClickListener(new RingtoneTwoClickListener(this));
    	ringLayout3.setOnClickListener(new RingtoneThreeClickListener(this));
    	ringLayout4.setOnClickListener(new RingtoneFourClickListener(this));
    	ringLayout5.setOnClickListener(new RingtoneFiveClickListener(this));
    	ringLayout6.setOnClickListener(new RingtoneSixClickListener(this));
    	ringLayout7.setOnClickListener(new RingtoneSevenClickListener(this));
    	ringLayout8.setOnClickListener(new RingtoneEightClickListener(this));
    	
    }



    /**
     * Does the same as back press: shows the interstitial if one is ready, then finishes.
     */
    public void goBack(View view){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        finish();
    }


    /**
     * Writes into the "pref" file that Fragment_Contacts_List also uses; commit writes
     * synchronously and its boolean result is ignored.
     */
    private void savePreference(String key, String value)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    /**
     * A missing key reads as "0", which bindViews treats the same as "ring1".
     */
    private String getPreference(String key)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("pref",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "0");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but the item still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the named file from the app's assets and writes a copy with the same name into
     * outputDir.
     */
    private void copyAsset(String filename) {
        AssetManager assetManager = getAssets();

        InputStream in = null;
        OutputStream out = null;
        // An IOException from opening, copying or closing is logged with the file name and is not
        // rethrown to the caller.
        try {
            in = assetManager.open(filename);
            out = new FileOutputStream(outputDir+"/"+filename);
            copyStream(in, out);
            in.close();
            out.flush();
            out.close();
        } catch(IOException e) {
            Log.e("tag", "Failed to copy asset file: " + filename, e);
        }
    }

    /**
     * "Play Ring" is the positive button and its listener gets only the ring name; "Set Ring" is
     * the negative button and its listener also gets the path.
     */
    private void showDialog(final String ring,final String path){
   	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chose Option");
        builder.setMessage("Select From This");
        builder.setIcon(R.mipmap.ic_launcher);
        
        builder.setPositiveButton("Play Ring", new RingtonePlayListener(this,ring));
        builder.setNegativeButton("Set Ring", new RingtoneSetDialogListener(this,ring,path));
        builder.show();

    }

    
    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes actually read; for
     * example, a 2500-byte asset is written as 1024, 1024 and 452 bytes. Neither stream is closed
     * here.
     */
    public void copyStream(InputStream in,OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
    }

}
