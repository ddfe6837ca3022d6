/*
 * Runs step 3 of the flow: it shows installing instructions, asks for a rating, and copies two
 * packs bundled as assets into the game's folders on external storage. Both buttons set
 * placementId, then either show an interstitial or call handleNextAction directly. When an
 * interstitial closes, onInterstitialClosed reloads one and calls handleNextAction. That launches
 * the game for "LAUNCH_MCPE" or runs the storage permission check and copy for "INSTALL_MOD". On
 * newer Android versions the copy may wait for onRequestPermissionsResult with request code 208,
 * and a successful copy makes the game-launch button visible.
 */
package com.talvonex.luckyblocks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.b.d;
import com.talvonex.luckyblocks.model.ActivityEvent;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InstallModActivity extends BaseAdActivity {

    private static final Integer stepNumber = 3;
    /**
     * Kept as a field so copyAssetToGameFolder can make it visible after a file is copied.
     */
    private Button minecraftButton;

    @Override
    public void onBackPressed() {
        // StartAppAd gets the back press first, then the inherited handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }


    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initAds(savedInstanceState, R.layout.installing_activity,stepNumber);
        setContentView(R.layout.installing_activity);

        // Initialises StartApp with the app ID from resources and turns off its splash ad.
        StartAppSDK.init(this, getString(R.string.startapp), true);
        StartAppAd.disableSplash();

        //inject fonts to views
        Button btnNext;
        Typeface robotoFont = Typeface.createFromAsset(this.getAssets(), "fonts/font.ttf");


        WebView wbdesc = (WebView) findViewById(R.id.wbdesc);
        wbdesc.loadUrl("file:///android_asset/installing.html");

        btnNext = (Button) findViewById(R.id.btnNext);
        minecraftButton = (Button) findViewById(R.id.btnGoToMinecraft);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placementId = "INSTALL_MOD";
                // Unlike the launch button, this one asks hasLoadedInterstitial first and ignores
                // what showNextInterstitial returns. Without a loaded ad it goes straight to
                // handleNextAction.
                if (hasLoadedInterstitial())
                    showNextInterstitial();
                else
                    handleNextAction();
            }

        });

        minecraftButton.setTypeface(robotoFont);

        minecraftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placementId = "LAUNCH_MCPE";
                // A null return is treated as no ad shown, so the game launches now rather than
                // after onInterstitialClosed.
                if (showNextInterstitial()==null)
                    handleNextAction();
            }

        });

        // Shown on every create until the stored rating flag turns false.
        showRatingDialog();

        bannerContainer       = (RelativeLayout) findViewById(R.id.ad);

        if (bannerContainer != null) {
            try {
                loadBanner(config.getBannerNetwork(), config.getBannerId());
            } catch (Exception e) {
               Log.e("INSTALLING_ACTIVITY", "ERROR SHOWING BANNER: " + e.getMessage());
                e.printStackTrace();
            }
        }

    }

    
    @Override
    public void onInterstitialClosed(ActivityEvent event) {
        super.onInterstitialClosed(event);
        loadInterstitial(event);
        // Runs the action that the button which triggered the ad saved in placementId.
        handleNextAction();
    }

    private void handleNextAction(){
        // Matching ignores case; any other placementId does nothing.
        if(placementId.equalsIgnoreCase("LAUNCH_MCPE"))
            launchMinecraft();
        else if(placementId.equalsIgnoreCase("INSTALL_MOD"))
            checkStoragePermissionAndInstall();
    }

    private void launchMinecraft(){
        try {
            String mPackage = "com.mojang.minecraftpe";
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and that case shows the not-found toast.
            Intent i = getPackageManager().getLaunchIntentForPackage(mPackage);
            if (i != null)
                startActivity(i);
            else
                Toast.makeText(getApplicationContext(), getString(R.string.mcpe_not_found), Toast.LENGTH_LONG).show();

        }catch (Exception e){
            Log.e("INSTALLMOD",e.getMessage());
        }
    }

    /**
     * Copies one asset to external storage under games/com.mojang/. targetDirectory must end with
     * a slash because it is joined to filename directly: "behavior_packs/" and "b_lucky.mcpack"
     * give <external>/games/com.mojang/behavior_packs/b_lucky.mcpack. Each call reports its result
     * with a toast, so installing both packs shows two toasts.
     */
    public void copyAssetToGameFolder(String filename, String targetDirectory) {
        AssetManager assets = getApplicationContext().getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(filename);

            String targetFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Creates the folder before the FileOutputStream opens, because opening fails when a
            // parent directory is missing.
            ensureDirectory(targetFileName + "/games/com.mojang/" + targetDirectory, "");
            targetFileName = targetFileName + "/games/com.mojang/" + targetDirectory + filename;

            out = new FileOutputStream(targetFileName);

            // Copies in chunks of up to 1024 bytes until read returns -1. Only the bytes read are
            // written, so a short last chunk is not padded.
            byte[] buffer = new byte[1024];
            int read = 0;
            while((read = in.read(buffer)) != -1){
                out.write(buffer, 0, read);
            }
            // On success the streams are closed and set to null, so the finally block does not
            // close them again.
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
            Toast.makeText(this, getResources().getString(R.string.mod_installed), Toast.LENGTH_SHORT).show();
            // Runs after each successful file, so the button shows as soon as the first pack is
            // copied.
            minecraftButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure, including a missing asset or a refused write, is printed and reported
            // with the error toast. The finally block then closes whichever stream is still open.
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }finally {
            // close streams
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ERROR INSTALLING", e.getMessage());
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("ERROR CLOSING FILE", e.getMessage());
                }
            }
        }

    }

    private void ensureDirectory(String targetDirectory, String targetFileName) {
        // The second argument is put in front of the first, and callers pass an empty string, so
        // the path is used as given. The mkdirs result is ignored, so a failure shows up later
        // when the file is opened.
        File file = new File(targetFileName + targetDirectory);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 208 matches the request code sent by checkStoragePermissionAndInstall; other codes
            // are ignored.
            case 208: {
                // An empty grantResults, as when the request is cancelled, is handled as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Granted");
                    copyAssetToGameFolder("b_lucky.mcpack", "behavior_packs/");
                    copyAssetToGameFolder("r_lucky.mcpack", "resource_packs/");
                } else {
                    Log.e("Permission", "Denied");
                    Toast.makeText(this, getResources().getString(R.string.permission_needed), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private void checkStoragePermissionAndInstall() {
        try {
            // Runtime permission checks apply only above Lollipop MR1, meaning API 23 and up.
            // Older versions copy straight away.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    copyAssetToGameFolder("b_lucky.mcpack", "behavior_packs/");
                    copyAssetToGameFolder("r_lucky.mcpack", "resource_packs/");
                } else if (shouldShowRequestPermissionRationale(permissions[0])) {
                    Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_permissions), Snackbar.LENGTH_INDEFINITE)
                            .setAction(android.R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // permissions is effectively final, so the anonymous listener
                                    // can capture it.
                                    ActivityCompat.requestPermissions(InstallModActivity.this, permissions, 208);
                                }
                            })
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this, permissions, 208);
                }
            } else {
                copyAssetToGameFolder("b_lucky.mcpack", "behavior_packs/");
                copyAssetToGameFolder("r_lucky.mcpack", "resource_packs/");
            }
        } catch (Exception e) {
            // Exceptions here are only printed; copy errors are handled inside
            // copyAssetToGameFolder.
            e.printStackTrace();
        }
    }

    

    /**
     * Shows the rating dialog while the showRateKey flag in the preferences named after the app is
     * true, and it defaults to true on first run. The flag is cleared only when the result is
     * HIGH_RATING_WENT_TO_GOOGLE_PLAY, so any other outcome shows the dialog again on the next
     * create.
     */
    protected void showRatingDialog(){
        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        if(sharedPreferences.getBoolean(showRateKey, true)) {
            try{
                // The builder is configured with the contact string, five colours, a flag, the
                // launcher icon and a result listener, and the final a() builds the dialog.
                d.a builder = new d.a(getPackageName(),getString(R.string.app_name));
                d build = builder.a(getString(R.string.email_contact))
                        .a(getResources().getColor(R.color.colorPrimaryDark))
                        .b(getResources().getColor(R.color.white))
                        .c(getResources().getColor(R.color.black))
                        .e(getResources().getColor(R.color.colorPrimaryDark))
                        .f(getResources().getColor(R.color.colorPrimary))
                        .a(true)
                        .d(R.drawable.ic_launcher)
                        .a(new com.a.b.c() {
                            @Override
                            public void a(com.a.b.c.a result, float rating) {
                                // editor is final so this callback can write to it after
                                // showRatingDialog returns; apply saves the change asynchronously.
                                if(result.equals(com.a.b.c.a.HIGH_RATING_WENT_TO_GOOGLE_PLAY)){
                                    editor.putBoolean(showRateKey, false);
                                    editor.apply();
                                }
                            }

                            @Override
                            public int describeContents() {
                                // The parcel overrides write no state for this callback.
                                return 0;
                            }

                            @Override
                            public void writeToParcel(Parcel dest, int flags) {

                            }
                        })
                        .a();
                // Shown through the framework fragment manager under the tag "plain-dialog".
                build.show(getFragmentManager(),"plain-dialog");
            }catch (Exception e){
                // A failure to build or show the dialog is logged and the screen carries on.
                Log.e("BASE_ACTIVITY",e.getMessage());
            }

        }
    }

}
