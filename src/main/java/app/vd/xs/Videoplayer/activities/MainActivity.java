/*
 * Home screen whose five image buttons open the hidden images, hidden videos, file picker, audio
 * and settings screens. When adManager reports an interstitial as loaded, a tap shows it instead
 * and records the target in selectedTab. AdClosedListener then opens that screen and requests the
 * next ad. A banner ad is requested whatever the adsEnabled flag says, and on first start the
 * hidden folder is created with a .nomedia file. The options menu leads to settings, help and an
 * about dialog.
 */
package app.vd.xs.Videoplayer.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.vd.xs.Videoplayer.IVMConstActivity;
import app.vd.xs.Videoplayer.R;
import app.vd.xs.Videoplayer.Start_Activity;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdManager;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView hiddenImagesButton, hiddenVideosButton, hiddenAudioButton, hiddenFilesButton, settingsButton;
    TextView contactText;
    private AdManager adManager;
    /**
     * Index of the screen chosen last, from 0 for hidden images to 4 for settings;
     * AdClosedListener reads it after the ad closes.
     */
    int selectedTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deskbar1);
        bindViews();
        ensureHiddenFolder();
        adManager = new AdManager(this);
        // The interstitial is configured and loaded only when ads are enabled, and any failure
        // while doing so is swallowed.
        if (IVMConstActivity.adsEnabled) {
            try {
                adManager.setAdUnitId(getResources().getString(R.string.admob_inter_id));
                adManager.setAdListener(new AdClosedListener());
                loadAdRequest();
            } catch (Exception e) {
            }
        }

        // The banner is requested whether or not adsEnabled is set.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Creates .ABC_Secure_folder on external storage with an empty .nomedia file, which tells
     * media scanners to skip the folder. It runs only when the folder is missing, so an existing
     * folder without .nomedia is left as it is.
     */
    private void ensureHiddenFolder() {
        File file = new File(Environment.getExternalStorageDirectory(), "/.ABC_Secure_folder");
        if (!file.exists()) {
            file.mkdirs();
            try {
                new File(file.getAbsolutePath(), "/.nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindViews() {
        hiddenImagesButton = findViewById(R.id.hiddenImagesBt);
        contactText = findViewById(R.id.txtcontact);
        hiddenVideosButton = findViewById(R.id.hiddenVideosBt);
        hiddenFilesButton = findViewById(R.id.hiddenfiles);
        hiddenAudioButton = findViewById(R.id.hiddenAudio);
        settingsButton = findViewById(R.id.imgsettings);
        hiddenImagesButton.setOnClickListener(this);
        hiddenVideosButton.setOnClickListener(this);
        hiddenFilesButton.setOnClickListener(this);
        hiddenAudioButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.maindata, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings finishes this screen before it opens, while help opens on top of it.
        if (id == R.id.action_settings) {
            finish();
            startActivity(new Intent(getApplicationContext(), SettingActivity.class));
            return true;
        }
        if (id == R.id.action_aboutus) {
            showAboutDialog("App Name: Image & Video Hider\nApp Version: 1.0\nDeveloped by: Northwind Studio");
            return true;
        }
        if (id == R.id.action_help) {

            startActivity(new Intent(getApplicationContext(), HelpActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Each case records its target before anything else, so that if the ad is shown the close
        // listener can still open the right screen.
        switch (view.getId()) {
            case R.id.hiddenImagesBt:
                selectedTab = 0;
                if (adManager.isLoaded()) adManager.show();
                else
                    startActivity(new Intent(getApplicationContext(), HiddenImageGalleryActivity.class));
                break;
            case R.id.hiddenVideosBt:
                selectedTab = 1;
                if (adManager.isLoaded()) adManager.show();
                else
                    startActivity(new Intent(getApplicationContext(), HiddenVideoGallaryActivity.class));
                break;
            case R.id.hiddenfiles:
                selectedTab = 2;
                if (adManager.isLoaded()) adManager.show();
                else startActivity(new Intent(getApplicationContext(), FilePicker.class));
                break;
            case R.id.hiddenAudio:
                selectedTab = 3;
                if (adManager.isLoaded()) adManager.show();
                else startActivity(new Intent(getApplicationContext(), AudioView.class));
                break;
            case R.id.imgsettings:
                selectedTab = 4;
                if (adManager.isLoaded()) adManager.show();
                else startActivity(new Intent(getApplicationContext(), SettingActivity.class));
                break;
        }
    }

    /**
     * Called at start and after each ad closes, so a new interstitial is requested once the
     * previous one has been used.
     */
    private void loadAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        adManager.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Start_Activity.class));
    }

    private void showAboutDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setTitle("About");
        builder.setMessage(message)
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    // The dialog is not cancelable, so this button is the only way to close it.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    // Opens the screen that was chosen before the interstitial was shown, then loads the next ad
    class AdClosedListener extends AdListener {
        @Override
        public void onAdClosed() {
            // selectedTab holds a single value, so at most one of these independent checks opens a
            // screen.
            if (selectedTab == 0)
                startActivity(new Intent(getApplicationContext(), HiddenImageGalleryActivity.class));
            if (selectedTab == 1)
                startActivity(new Intent(getApplicationContext(), HiddenVideoGallaryActivity.class));
            if (selectedTab == 2)
                startActivity(new Intent(getApplicationContext(), FilePicker.class));
            if (selectedTab == 3)
                startActivity(new Intent(getApplicationContext(), AudioView.class));
            if (selectedTab == 4)
                startActivity(new Intent(getApplicationContext(), SettingActivity.class));

            // Requests the next interstitial so one can be ready for the next tap.
            loadAdRequest();
        }
    }
}
