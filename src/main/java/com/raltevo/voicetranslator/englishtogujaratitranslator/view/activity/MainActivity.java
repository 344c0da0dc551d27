/*
 * Main screen that builds a three-tab ViewPager. On creation it may show an update dialog, a
 * rating prompt and a no-internet dialog, then fetches remote config. Each optional dialog is
 * switched by a Constants flag compared with "on". The update dialog is shared through
 * updateDialog, which UdialogBox and dialogBox both check, so repeated calls from onCreate,
 * onResume and onRestart leave a single copy open. fetchCallback copies two remote values into
 * Const only after a successful fetch, and the no-internet dialog's OK button finishes the
 * activity.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.raltevo.voicetranslator.englishtogujaratitranslator.MyApplication;
import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter.MyPagerAdapter;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Const;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;

public class MainActivity extends AppCompatActivity {


    /**
     * Both are assigned in setUpTabs and stay null until onCreate reaches it.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /** The update dialog last opened by UdialogBox or dialogBox. */
    public AlertDialog updateDialog;

    /**
     * Any exception, including one from getPackageInfo or show(), is swallowed, so a failure
     * simply shows no dialog. An update dialog that is still open is not opened again.
     */
    public void UdialogBox() {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        try {
            // Flags 0 requests no extra package data; only versionName and versionCode are read.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // The dialog shows only if the flag is "on" and the installed version matches neither
            // Constants.u_d_a_v, compared with versionCode as a string, nor Constants.u_d_a_v_n,
            // compared with versionName. Example: versionCode 12 with u_d_a_v "12" hides it even
            // when the names differ.
            if (Constants.u_d_o_f.equals("on")
                    && !Constants.u_d_a_v.equals(String.valueOf(versionCode)) & !Constants.u_d_a_v_n.equals(versionName)
            ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(Constants.u_d_t);
                builder.setMessage(Constants.u_d_d);

                // When u_d_s_c is "on", back press and outside taps no longer close the dialog, so
                // only its buttons can.
                if (Constants.u_d_s_c.equals("on")) {
                    builder.setCancelable(false);
                } else {
                    builder.setCancelable(true);
                }

                // The dismiss-only button is added only when u_d_c_b_t_o is "on"; otherwise the
                // positive button is the only way to close a non-cancelable dialog.
                if (Constants.u_d_c_b_t_o.equals("on")) {
                    builder.setNegativeButton(Constants.u_d_c_b_t, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                // show() both creates and displays the dialog and returns it, which is what the
                // later isShowing checks look at.
                updateDialog = builder.setPositiveButton(Constants.u_d_o_b_t, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a u_d_o_b other than "o_lnk" or "link" the click does nothing extra;
                        // the dialog still closes, as AlertDialog buttons dismiss after their
                        // listener runs.
                        switch (Constants.u_d_o_b) {
                            case "o_lnk":
                                openPlayStore();
                                break;
                            case "link":
                                // Opens Constants.u_d_s_k_b_l in whatever app handles ACTION_VIEW
                                // for that URI.
                                Uri uri = Uri.parse(Constants.u_d_s_k_b_l);
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                                break;
                        }
                    }
                }).show();

            }

        } catch (Exception e) {

        }
    }

    /**
     * Same dialog and conditions as UdialogBox. onCreate calls this one under
     * Constants.u_s_m_d_o_b and UdialogBox under Constants.u_s_d_o_b. Both keep it in updateDialog,
     * so with both "on" one copy opens.
     */
    public void dialogBox() {
        if (updateDialog != null && updateDialog.isShowing()) {
            return;
        }
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // Same test as in UdialogBox: a match on either the version code or the version name
            // hides the dialog.
            if (Constants.u_d_o_f.equals("on")
                    && !Constants.u_d_a_v.equals(String.valueOf(versionCode)) & !Constants.u_d_a_v_n.equals(versionName)
            ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(Constants.u_d_t);
                builder.setMessage(Constants.u_d_d);

                if (Constants.u_d_s_c.equals("on")) {
                    builder.setCancelable(false);
                } else {
                    builder.setCancelable(true);
                }

                if (Constants.u_d_c_b_t_o.equals("on")) {
                    builder.setNegativeButton(Constants.u_d_c_b_t, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }

                updateDialog = builder.setPositiveButton(Constants.u_d_o_b_t, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (Constants.u_d_o_b) {
                            case "o_lnk":
                                openPlayStore();
                                break;
                            case "link":
                                Uri uri = Uri.parse(Constants.u_d_s_k_b_l);
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                                break;
                        }
                    }
                }).show();

            }

        } catch (Exception e) {

        }
    }

    /**
     * Fetches remote config with a one-hour cache. Only on success does it activate the fetched
     * values and copy TRANSLATE_GOOGLE and getDataParam into Const, so after a failure Const keeps
     * whatever it held before. The listener is bound to the given activity, so it is dropped if
     * that activity stops first.
     */
    public void fetchCallback(Activity activity) {
        long cacheExpiration = 3600; // 1 hour in seconds.
        MyApplication.mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();

        MyApplication.mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Activation has to come before the getString calls, or they would
                            // still return the previously active values.
                            MyApplication.mFirebaseRemoteConfig.activateFetched();
                            Const.TRANSLATE_GOOGLE = MyApplication.mFirebaseRemoteConfig.getString("TRANSLATE_GOOGLE");
                            Const.getDataParam = MyApplication.mFirebaseRemoteConfig.getString("getDataParam");
                            Log.i("TRANSLATE_GOOGLE", Const.TRANSLATE_GOOGLE);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpTabs looks up tab_layout and pager.
        setContentView(R.layout.activity_main);

        if (Constants.u_s_m_d_o_b.equals("on")) {

            dialogBox();

        }

        if (Constants.u_s_d_o_b.equals("on")) {

            UdialogBox();
        }

        // Rating prompt built from the Constants session count, threshold and title; a rating that
        // misses Constants.rating_t goes to onThresholdFailed, which opens email feedback.
        if (Constants.s_rating.equals("on")) {
            new RatingDialog.Builder(this)
                    .session(Constants.rating_s)
                    .threshold(Constants.rating_t)
                    .icon(getDrawable(R.drawable.splash))
                    .ratingBarColor(R.color.black)
                    .positiveButtonText("Not Now")
                    .negativeButtonText("Never")
                    .title(Constants.rating_title)
                    .positiveButtonTextColor(R.color.black)
                    .negativeButtonTextColor(R.color.colorPrimaryDark)
                    .playstoreUrl("market://details?id=" + getPackageName())
                    .onThresholdFailed(new RatingDialog.Builder.RatingThresholdFailedListener() {
                        @Override
                        public void onThresholdFailed(RatingDialog ratingDialog, float rating, boolean thresholdCleared) {
                            // ACTION_SENDTO with a bare mailto: URI limits the chooser to mail
                            // apps; recipient, subject and body come from Constants.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                            emailIntent.setData(Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Constants.dev_email});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, Constants.email_subject);
                            emailIntent.putExtra(Intent.EXTRA_TEXT, Constants.o_txt);
                            // Either failure shows a toast instead; the dismiss below runs in
                            // every case, since both catches fall through to it.
                            try {
                                startActivity(Intent.createChooser(emailIntent, Constants.rating_i_title));
                            } catch (android.content.ActivityNotFoundException ex) {
                                Toast.makeText(MainActivity.this,
                                        "No mail app found!!!",
                                        Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this,
                                        "Unexpected Error!!!",
                                        Toast.LENGTH_SHORT).show();
                            }
                            ratingDialog.dismiss();
                        }
                    })
                    .build()
                    .show();
        }
        // show() does not block, so setUpTabs and fetchCallback still run behind this
        // non-cancelable dialog; pressing OK finishes the activity.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet!");
            builder.setMessage("Check your internet connection and try again.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        setUpTabs();
        fetchCallback(this);
    }


    /**
     * onResume runs right after this and finds the dialog opened here, so a restart shows it once.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (Constants.u_s_d_o_b.equals("on")) {

            UdialogBox();

        }
    }

    /**
     * This also runs right after onCreate, where UdialogBox finds the dialog that onCreate opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.u_s_d_o_b.equals("on")) {

            UdialogBox();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Adds three icon-only tabs and keeps them in step with the pager both ways: swipes select
     * tabs through TabLayoutOnPageChangeListener, and tab taps move the pager. It must run after
     * setContentView and only once, since each call adds three more tabs to the same layout.
     */
    public final void setUpTabs() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_main_simplee));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_main_historyy));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_main_settingss));
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The adapter receives the tab count, 3 here, so tabs and pages share positions.
        final MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                try {
                    // Calls onResume on the fragment that getItem returns for the tapped tab, so
                    // its page can refresh on selection; any exception is only printed and the
                    // page switch above still stands.
                    adapter.getItem(tab.getPosition()).onResume();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED; false when the service or the
     * list is null, the list is empty, or no entry is connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tries the market: URI first; if no app handles it, the ActivityNotFoundException leads to
     * the Play Store web page for the same package name.
     */
    public final void openPlayStore() {
        String key = getPackageName();
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + key)));

        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + key)));

        }


    }
}
