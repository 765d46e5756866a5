/*
 * Runs the pick, crop and save chain for the call-screen background. pickImage opens the gallery,
 * and its result stores pickedUri and calls cropImage. cropImage sends a fixed-size 9:16 crop
 * request, and saveBackground writes the bitmap the crop returns. A missing crop app, a cancelled
 * crop and a failed write all open the same failure dialog, whose retry button runs a
 * SelectSimpleCallback.
 */
package com.taldenix.callauncher.icallscreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ClearFlagRunnable;
import unnamed.DialogDismissClickListener;
import unnamed.DismissClickListener;
import unnamed.SelectExitClickListener;
import unnamed.ExitDialogActionListener;
import unnamed.SelectSimpleCallback;
import unnamed.SimpleCallback;

/**
 * Gallery picker for the call-screen background: the picked image is cropped and saved as
 * .CallScreen/CALLSCREENBackground.jpg on external storage, and IOS7APPLOCK_FromGallery is set to
 * "True" so the call screens show it instead of the theme.
 */
public class Select extends AppCompatActivity {

    /**
     * Request codes that let onActivityResult tell the gallery result from the crop result.
     */
    static final int PICK_IMAGE = 1;
    static final int CROP_IMAGE = 2;

    public Context context;
    public MaterialDialog dialog;

    /**
     * Set while a crop runs; ClearFlagRunnable clears it after the crop's result, so a second
     * crop cannot start meanwhile.
     */
    public boolean cropEnabled = false;

    /**
     * The image chosen in the gallery; cropImage reads it, so a retry crops the same image without
     * a new pick.
     */
    Uri pickedUri;
    Handler handler = new Handler();

    /**
     * Public static way into the private cropImage; it passes the same cropEnabled guard, so a
     * call while a crop is open does nothing.
     */
    public static void retryCrop(Select select) {
        select.cropImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        context = this;
    }

    /**
     * Click handler of the pick button.
     */
    public void pickImage(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
    }

    private void cropImage() {
        // Blocks a second crop while one is open; the delayed ClearFlagRunnable posts below and in
        // onActivityResult reset the flag.
        if (cropEnabled) {
            return;
        }
        cropEnabled = true;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(pickedUri, "image/*");
        // This flag gives the crop app read access to the picked content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // The 270x480 output keeps 9:16 exactly, since 270/9 = 30 and 480/16 = 30. return-data
        // asks for the bitmap in the result's "data" extra, which onActivityResult reads.
        intent.putExtra("aspectX", 9);
        intent.putExtra("aspectY", 16);
        intent.putExtra("outputX", 270);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", true);
        try {
            startActivityForResult(intent, CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            // No activity handles the crop action, so the flag is reset after the same 500 ms
            // delay as a real crop result, and the failure dialog is offered.
            handler.postDelayed(new ClearFlagRunnable(this), 500);
            showCropFailed(new SelectSimpleCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, is ignored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            pickedUri = data.getData();
            cropImage();
        } else if (requestCode == CROP_IMAGE) {
            // Every crop result, good or not, schedules the flag reset, so a later pick can crop
            // again.
            handler.postDelayed(new ClearFlagRunnable(this), 500);
            Bitmap bitmap = resultCode == RESULT_OK && data != null
                    ? (Bitmap) data.getParcelableExtra("data") : null;
            // A cancelled crop gives a null bitmap; both that and a failed write show the failure
            // dialog.
            if (bitmap == null || !saveBackground(bitmap)) {
                showCropFailed(new SelectSimpleCallback(this));
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 over any earlier file and only then sets the
     * preference. An IOException from opening or closing the file returns false and leaves the
     * preference unchanged. A directory mkdirs could not make shows up as that exception.
     */
    private boolean saveBackground(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/.CallScreen");
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, "CALLSCREENBackground.jpg"));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            return false;
        }
        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putString("IOS7APPLOCK_FromGallery", "True");
        editor.commit();
        Toast.makeText(this, "Background set", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Retry dismisses the dialog before running the callback, so a new crop does not start beneath
     * it.
     */
    private void showCropFailed(final SimpleCallback callback) {
        final MaterialDialog failed = new MaterialDialog.Builder(this)
                .customView(R.layout.dailog_crop_failed, false).build();
        failed.getCustomView().findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failed.dismiss();
                callback.onCallback();
            }
        });
        failed.getCustomView().findViewById(R.id.cancel).setOnClickListener(new DialogDismissClickListener(this, failed));
        failed.show();
    }

    @Override
    public void onBackPressed() {
        // Online, the exit dialog carries a native ad. Offline, a plain confirm dialog is used
        // instead.
        if (isNetworkConnected()) {
            dialog = new MaterialDialog.Builder(this).customView(R.layout.dailog_exit, false).build();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) dialog.getCustomView().findViewById(R.id.adView);
            nativeExpressAdView.loadAd(new AdRequest.Builder().build());
            TextView exit = (TextView) dialog.getCustomView().findViewById(R.id.exit);
            TextView cancel = (TextView) dialog.getCustomView().findViewById(R.id.cancel);
            exit.setOnClickListener(new SelectExitClickListener(this));
            cancel.setOnClickListener(new DismissClickListener(this));
            dialog.show();
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.app_name)
                    .content("Are you sure to exit ?")
                    .positiveText("Exit").negativeText(android.R.string.cancel)
                    .onPositive(new ExitDialogActionListener(this))
                    .build().show();
        }
    }

    /**
     * getActiveNetworkInfo is null with no active network, which counts as offline.
     */
    protected boolean isNetworkConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
