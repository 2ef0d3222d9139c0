/*
 * Home screen of the app: a drawer layout holding ten video cards, two buttons that open other
 * screens, and two native ad slots. onCreate wires everything, checks permissions, and may show a
 * rate dialog or send a delayed broadcast. Once every entry of Permissions.PERMISSIONS is granted,
 * scheduleDailyAlarm runs. It is reached from onCreate or, after the system prompt, from
 * onRequestPermissionsResult. It registers notificationReceiver and sets a repeating alarm aimed
 * at NotificationReceiver, and onDestroy unregisters the receiver. The full native ad is requested
 * only when a network is active, and it is drawn by inflateAd once it loads.
 */
package com.calmezo.prank.video.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.prank.AdIds;
import app.popup.RepeatedRateDialogFragment;
import app.prefs.Permissions;
import app.prefs.PreferenceHelper;
import app.ui.listeners.BabyVideoClickListener;
import app.ui.listeners.BeautyVideoClickListener;
import app.ui.listeners.ExitDialogClickListener;
import app.ui.listeners.JassyVideoClickListener;
import app.ui.listeners.ListingNativeAdListener;
import app.ui.listeners.ListingVid10ClickListener;
import app.ui.listeners.ListingVid1ClickListener;
import app.ui.listeners.ListingVid2ClickListener;
import app.ui.listeners.ListingVid8ClickListener;
import app.ui.listeners.ListingVid9ClickListener;
import app.ui.listeners.LoveVideoClickListener;
import app.ui.listeners.RateAppClickListener2;
import app.ui.listeners.SweetyVideoClickListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.calmezo.prank.video.FakeCall.Activity.AddNewOneActivity;
import com.calmezo.prank.video.FakeCall.Activity.MainActivity;
import com.calmezo.prank.video.R;
import com.calmezo.prank.video.utils.NotificationReceiver;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The navigation listener is attached to the drawer's NavigationView, but its handler does nothing
 * with the chosen item.
 */
public class ListingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created in onCreate and read there for the "ShowRate_Count" and "ShowRate_popup" keys, which
     * decide whether the rate dialog appears.
     */
    public PreferenceHelper preferences;
    public CardView cardNine;
    public CardView cardOne;
    public CardView cardSeven;
    public CardView cardSix;
    public CardView cardTen;
    public CardView cardThree;
    public CardView cardTwo;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;

    public Toolbar toolbar;
    public TextView navigationTitle;
    public TextView navigationVersion;
    public NativeAd nativeAd; //facebook native Ads
    public LinearLayout adView;
    public NativeBannerAd bannerAd;
    /**
     * Stays null until inflateAd runs, which happens only after a native ad has loaded.
     */
    public NativeAdLayout mNativeAdContainer;
    /**
     * Built once in onCreate and filled in by onRequestPermissionsResult only when a permission
     * request is denied.
     */
    public AlertDialog.Builder permissionDialogBuilder;
    public FloatingActionButton addButton,listButton;
    public CardView cardFour,cardFive,cardEight;
    /**
     * A Boolean object, not a primitive: it is cast from the saved-state bundle, so it holds null
     * if that bundle lacks the "FromVideo" key.
     */
    public Boolean fromVideo;
    /**
     * Created with the activity, so it is never null. It is registered only in scheduleDailyAlarm
     * and unregistered in onDestroy.
     */
    public NotificationReceiver notificationReceiver = new NotificationReceiver();
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes this screen by itself. It shows
        // the exit layout instead, and both of its buttons get listeners that hold this activity
        // and the dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.fragment_exit);
        // Only the layout's own background shows around the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Pressing Back while the dialog is open dismisses it and returns to the listing.
        dialog.setCancelable(true);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        Button btnRate = dialog.findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new RateAppClickListener2(this,dialog));
        btnExit.setOnClickListener(new ExitDialogClickListener(this,dialog));
        dialog.show();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_listing);

        // Requested whether or not a network is present. Load results go to
        // ListingNativeAdListener, which holds this activity.
        bannerAd = new NativeBannerAd(this, AdIds.adPlacementB);
        NativeAdListener nativeAdListener = new ListingNativeAdListener(this);
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

        // Asks for seven permissions at startup. Both callbacks are empty, so the outcome is not
        // acted on here; alarm scheduling depends on the separate Permissions.PERMISSIONS check
        // further down.
        Dexter.withActivity(this).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_CALENDAR", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}).withListener(new MultiplePermissionsListener() {
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            }

            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
            }
        }).check();

        // The list button opens MainActivity, and the add button (id btnDownload) opens
        // AddNewOneActivity. Both are plain starts that keep this screen on the back stack.
        this.listButton = findViewById(R.id.list);
        this.listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListingActivity.this.startActivity(new Intent(ListingActivity.this, MainActivity.class));
            }
        });
        this.addButton = findViewById(R.id.btnDownload);

        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListingActivity.this.startActivity(new Intent(ListingActivity.this, AddNewOneActivity.class));
            }
        });
        // getActiveNetworkInfo returns null with no network. isConnectedOrConnecting also counts a
        // link still being set up. When offline, nativeAd stays null and no full ad is requested.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
        if (isConnected) {
            this.nativeAd = new NativeAd(this, AdIds.adPlacementC);
            this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                }

                // A failed load is only logged, and the native ad container stays empty.
                public void onError(Ad ad, AdError adError) {
                    Log.e("NativeBanner", "Failed to load");
                }

                public void onAdLoaded(Ad ad) {
                    Log.e("NativeBanner", "Load Ads");
                    NativeAd loadedAd = ListingActivity.this.nativeAd;
                    // Only the instance stored in the field is drawn, so a callback for any other
                    // ad object is ignored.
                    if (loadedAd != null && loadedAd == ad) {
                        ListingActivity.this.inflateAd(loadedAd);
                    }
                }

                public void onAdClicked(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }
        // A null bundle means a fresh start, so the flag comes from the launching intent.
        // getBoolean gives false when the extra is absent, and no extras at all also gives false.
        if (bundle == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                this.fromVideo = false;
            } else {
                this.fromVideo = extras.getBoolean("FromVideo");
                Log.d("NAStiiiii", "broadcastrecive" + this.fromVideo);
            }
        } else {
            this.fromVideo = (Boolean) bundle.getSerializable("FromVideo");
            Log.d("NAStiiiii", "broadcastrecive eee" + this.fromVideo);
        }
        this.preferences = new PreferenceHelper(getApplicationContext());
        this.permissionDialogBuilder = new AlertDialog.Builder(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        cardOne = findViewById(R.id.crd_one);
        cardTwo = findViewById(R.id.crd_two);
        cardThree = findViewById(R.id.crd_three);
        cardFour = findViewById(R.id.crd_four);
        cardFive = findViewById(R.id.crd_five);
        cardSix = findViewById(R.id.crd_six);
        cardSeven = findViewById(R.id.crd_seven);
        cardEight = findViewById(R.id.crd_eight);
        cardNine = findViewById(R.id.crd_nine);
        cardTen = findViewById(R.id.crd_ten);

        // Each card gets its own listener type, and every listener is given this activity.
        cardOne.setOnClickListener(new ListingVid1ClickListener(this));
        cardTwo.setOnClickListener(new ListingVid2ClickListener(this));
        cardThree.setOnClickListener(new LoveVideoClickListener(this));
        cardFour.setOnClickListener(new BabyVideoClickListener(this));
        cardFive.setOnClickListener(new JassyVideoClickListener(this));
        cardSix.setOnClickListener(new SweetyVideoClickListener(this));
        cardSeven.setOnClickListener(new BeautyVideoClickListener(this));
        cardEight.setOnClickListener(new ListingVid8ClickListener(this));
        cardNine.setOnClickListener(new ListingVid9ClickListener(this));
        cardTen.setOnClickListener(new ListingVid10ClickListener(this));
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        toolbar.setTitle(R.string.home);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));

        ActionBar actionBar = getSupportActionBar();
        // The up button shows a menu icon. Tapping it sends android.R.id.home to
        // onOptionsItemSelected, which opens the drawer.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);

        navigationView = findViewById(R.id.nav_view);
        // A null tint list draws the menu icons in their own colours instead of a single tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // Assumes the navigation view has at least one header; index 0 is the first one.
        View headerView = navigationView.getHeaderView(0);
        navigationVersion = headerView.findViewById(R.id.tv_navigation_version);
        navigationTitle = headerView.findViewById(R.id.tv_navigation_title);
        navigationVersion.setText("Version 1.7");
        navigationTitle.setText("Fake Video Call");
        // Runtime permissions exist from API 23. Below that they are granted at install, so the
        // alarm is scheduled directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The loop does not stop early. Any single denied entry leaves the flag false, and the
            // request then covers the whole list.
            boolean hasPermissions = true;
            for (String permission : Permissions.PERMISSIONS) {
                // A single missing permission triggers the request for the whole list.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                }
            }

            if (!hasPermissions) {
                // Request code 1 is the only code onRequestPermissionsResult acts on.
                requestPermissions(Permissions.PERMISSIONS, 1);
            } else {
                scheduleDailyAlarm();
            }
        } else {
            scheduleDailyAlarm();
        }
        // Both conditions must hold, and the popup flag defaults to true. A count of 2 shows
        // nothing; a count of 3 with the flag never written shows the dialog.
        if (this.preferences.sharedPreferences.getInt("ShowRate_Count", 0) >= 3 && this.preferences.sharedPreferences.getBoolean("ShowRate_popup", true)) {
            new RepeatedRateDialogFragment().show(getSupportFragmentManager(), "rate_us");
        }

        boolean isInstalled = false;
        try {
            // Only the exception matters here: it means the package is absent.
            getPackageManager().getPackageInfo("com.infoc.make.bucks", PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // After 2000 ms on the main thread's looper, an implicit broadcast carries this app's
        // package name under the "packagename" extra.
        if (isInstalled) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("com.Buck.Broadcast");
                    intent.putExtra("packagename", ListingActivity.this.getPackageName());
                    ListingActivity.this.sendBroadcast(intent);
                }
            }, 2000);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning false leaves the tapped item unselected, and the drawer is not closed here.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up button is handled here. All other items go to the default
        // handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Throws if no drawer is attached at the start edge
        drawerLayout.openDrawer(GravityCompat.START, true);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty result array, as when the request is cancelled, counts as denied. Only the
            // first entry is read: if the first is granted and a later one is denied, the alarm is
            // still scheduled.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                this.permissionDialogBuilder.setMessage("You must have to give all permission in order to use this application !! ");
                this.permissionDialogBuilder.setTitle("Permission Denied!");
                // The dialog cannot be dismissed with Back, so OK is the only way out. OK calls
                // finishAffinity, which closes this activity and those below it with the same
                // affinity.
                this.permissionDialogBuilder.setCancelable(false);
                this.permissionDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ListingActivity.this.finishAffinity();
                    }
                });

                this.permissionDialogBuilder.create().show();
            } else {
                scheduleDailyAlarm();
            }
        }
    }
    /**
     * Clears any earlier interaction registration on the ad. It then inflates the ad layout with
     * attachToRoot false and adds it to the container by hand, so the layout's own views become
     * findable.
     */
    private void inflateAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.mNativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        this.adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_2, this.mNativeAdContainer, false);
        this.mNativeAdContainer.addView(this.adView);
        // Looked up on the whole activity after adView is added, so the id can live inside the
        // just-inflated layout.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.mNativeAdContainer);
        // Clearing first keeps a single options view in the container if this method runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = this.adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = this.adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when hidden.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the body and
        // social text are not.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(nativeAdTitle);
        arrayList.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.adView, nativeAdMedia, nativeAdIcon, arrayList);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered, for example when
        // permissions were denied and scheduleDailyAlarm never ran. That exception is swallowed so
        // super.onDestroy still runs.
        try {
            if (this.notificationReceiver != null) {
                unregisterReceiver(this.notificationReceiver);
            }
        } catch (Exception ignored) {
        }
        super.onDestroy();

    }

    /**
     * Each call registers notificationReceiver for BOOT_COMPLETED on this activity's context,
     * creates the "fake" channel on API 26 and later, and sets the repeating alarm.
     */
    public void scheduleDailyAlarm() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.BOOT_COMPLETED");
        registerReceiver(this.notificationReceiver, intentFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating a channel with an existing id keeps the user's settings for it.
            NotificationChannel notificationChannel = new NotificationChannel("fake", "Normal", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Normal");
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        // Request code 0 with an explicit intent yields the same PendingIntent on every call.
        // setRepeating cancels any alarm already set for that PendingIntent, so repeated calls
        // keep a single alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // A separate instance is needed because calendar is changed below, while now must keep the
        // current time for the comparison.
        Calendar now = Calendar.getInstance();
        // Milliseconds keep the current value.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // At 22:30 the 21:00 target has already passed, so it moves to 21:00 tomorrow. At 20:00 it
        // stays today.
        if (timeInMillis < now.getTimeInMillis()) {
            calendar.add(Calendar.DATE, 1);
            timeInMillis = calendar.getTimeInMillis();
        }
        // RTC is wall-clock time that does not wake the device. The alarm repeats every 12 hours
        // from the first trigger, so after 21:00 it fires again at 09:00.
        alarmManager.setRepeating(AlarmManager.RTC, timeInMillis, AlarmManager.INTERVAL_HALF_DAY, broadcast);
    }

}
