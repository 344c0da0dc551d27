/*
 * Shows a splash screen that, when a network is connected, fetches a JSON config with Volley and
 * copies its values into static fields of Constants for the rest of the app to read. On a good
 * response it sets up the loading text, starts loading an interstitial ad, and posts a delayed
 * task on the main-thread handler. That task opens MainActivity, finishes the splash, and shows
 * the ad if it has loaded by then. With no network, or on a request error, a dialog that cannot be
 * dismissed is shown, and its OK button closes the screen. onDestroy cancels the request and the
 * pending task.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    public ProgressBar progressBar1, progressBar;
    public TextView loadingText;
    public RequestQueue requestQueue;
    /**
     * Written by the load callbacks and read by the delayed task; it stays null until an ad loads,
     * and it is cleared again if a load fails.
     */
    public InterstitialAd interstitialAd;
    public Handler handler = new Handler();


    /**
     * Builds one GET request to Constants.Api and queues it. All further progress happens in the
     * two listeners, which Volley delivers on the main thread, so they can touch views and post to
     * handler directly.
     */
    public final void getData() {
        // The null body makes this a plain GET with no JSON payload.
        JsonObjectRequest configRequest = new JsonObjectRequest(Request.Method.GET, Constants.Api, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each getString or getInt throws JSONException when its key is missing or cannot
                // be converted. One absent key therefore skips every later assignment, the view
                // setup, the ad load and the delayed jump, while the Constants fields already
                // written keep their new values.
                try {

                    // Each value goes into a static field of Constants, so other screens see it
                    // only after this callback has run. Before that, those fields hold whatever
                    // Constants starts them with.
                    Constants.ad_a = response.getString("ad_a");
                    Constants.a_b_ad = response.getString("a_b_ad");
                    Constants.i_ad_type = response.getString("i_ad_type");
                    Constants.i_app_id = response.getString("i_app_id");
                    Constants.i_banner_id = response.getString("i_banner_id");
                    Constants.i_inter_id = response.getString("i_inter_id");

                    Constants.ad_type = response.getString("ad_type");
                    Constants.f_ad_type = response.getString("f_ad_type");
                    Constants.tapdaq_ad_a = response.getString("tapdaq_ad_a");
                    Constants.tapdaq_ad_i = response.getString("tapdaq_ad_i");
                    Constants.tapdaq_app_i = response.getString("tapdaq_app_i");
                    Constants.tapdaq_c_key = response.getString("tapdaq_c_key");
                    Constants.f_ad_t_type = response.getString("f_ad_t_type");
                    Constants.s_ad_type = response.getString("s_ad_type");
                    Constants.s_ad_t_type = response.getString("s_ad_t_type");
                    Constants.t_ad_type = response.getString("t_ad_type");
                    Constants.t_ad_t_type = response.getString("t_ad_t_type");
                    Constants.f_ad_typee = response.getString("f_ad_typee");
                    Constants.f_ad_t_typee = response.getString("f_ad_t_typee");
                    Constants.ad_ad_a_a = response.getString("ad_ad_a_a");
                    Constants.tapdaq_ad_a_s = response.getString("tapdaq_ad_a_s");
                    Constants.c_b_b_o_f = response.getString("c_b_b_o_f");
                    Constants.c_b_b_i_l = response.getString("c_b_b_i_l");
                    Constants.c_b_b_b_l = response.getString("c_b_b_b_l");
                    Constants.c_b_b_b_l_l = response.getString("c_b_b_b_l_l");
                    Constants.c_b_b_b_l_l_p = response.getString("c_b_b_b_l_l_p");
                    Constants.r_ad_type = response.getString("r_ad_type");
                    Constants.ad_m = response.getString("ad_m");
                    Constants.ad_i = response.getString("ad_i");
                    Constants.ad_u = response.getString("ad_u");
                    Constants.i_b_ad = response.getString("i_b_ad");
                    Constants.m_b_ad = response.getString("m_b_ad");
                    Constants.u_b_ad = response.getString("u_b_ad");
                    Constants.s_b_type_ad = response.getString("s_b_type_ad");
                    Constants.t_b_type_ad = response.getString("t_b_type_ad");
                    // getInt also accepts a numeric string such as "3" and converts it, but a
                    // non-numeric value throws and ends the whole block.
                    Constants.t_ad_m_a_l_n = response.getInt("t_ad_m_a_l_n");
                    Constants.t_ad_1 = response.getString("t_ad_1");
                    Constants.t_ad_1_time = response.getString("t_ad_1_time");
                    Constants.t_ad_1_s_time = response.getString("t_ad_1_s_time");
                    Constants.t_ad_l_n = response.getString("t_ad_l_n");
                    Constants.t_ad_2 = response.getString("t_ad_2");
                    Constants.t_ad_2_time = response.getString("t_ad_2_time");
                    Constants.t_ad_2_s_time = response.getString("t_ad_2_s_time");
                    Constants.t_ad_3 = response.getString("t_ad_3");
                    Constants.t_ad_3_s_time = response.getString("t_ad_3_s_time");
                    Constants.t_ad_3_time = response.getString("t_ad_3_time");
                    Constants.t_ad_4 = response.getString("t_ad_4");
                    Constants.t_ad_4_time = response.getString("t_ad_4_time");
                    Constants.t_ad_4_s_time = response.getString("t_ad_4_s_time");
                    Constants.t_ad_5 = response.getString("t_ad_5");
                    Constants.t_ad_5_time = response.getString("t_ad_5_time");
                    Constants.t_ad_5_s_time = response.getString("t_ad_5_s_time");
                    Constants.a_m_a_b_o_o = response.getString("a_m_a_b_o_o");
                    Constants.a_m_a_b_id = response.getString("a_m_a_b_id");
                    Constants.a_i_inter_id = response.getString("a_i_inter_id");
                    Constants.a_i_m_inter_id = response.getString("a_i_m_inter_id");
                    Constants.s_i_a_type_ad = response.getString("s_i_a_type_ad");
                    Constants.t_i_a_type_ad = response.getString("t_i_a_type_ad");
                    Constants.i_r_id = response.getString("i_r_id");
                    Constants.s_r_a_type_ad = response.getString("s_r_a_type_ad");
                    Constants.t_r_a_type_ad = response.getString("t_r_a_type_ad");
                    Constants.a_l_b_a_u_id = response.getString("a_l_b_a_u_id");
                    Constants.a_l_i_a_u_id = response.getString("a_l_i_a_u_id");
                    Constants.t_b_f_ad = response.getInt("t_b_f_ad");
                    Constants.t_b_s_ad = response.getInt("t_b_s_ad");
                    Constants.c_b_s_ad = response.getString("c_b_s_ad");
                    Constants.s_l_b_s_ad = response.getString("s_l_b_s_ad");
                    Constants.u_g_id = response.getString("u_g_id");
                    Constants.u_r_id = response.getString("u_r_id");
                    Constants.u_i_id = response.getString("u_i_id");
                    Constants.u_b_id = response.getString("u_b_id");
                    Constants.m_ad_a = response.getString("m_ad_a");
                    Constants.m_ad_m = response.getString("m_ad_m");
                    Constants.m_ad_i = response.getString("m_ad_i");
                    Constants.m_ad_u = response.getString("m_ad_u");
                    Constants.m_ad_type = response.getString("m_ad_type");
                    Constants.m_ad_i_type = response.getString("m_ad_i_type");
                    Constants.m_s_i_a_type_ad = response.getString("m_s_i_a_type_ad");
                    Constants.m_t_i_a_type_ad = response.getString("m_t_i_a_type_ad");
                    Constants.m_ad_r_a_type = response.getString("m_ad_r_a_type");


                    // These three loading keys are read twice: here as strings into Constants, and
                    // again below to drive this screen.
                    Constants.s_s_loading = response.getString("s_s_loading");
                    Constants.s_t_loading = response.getString("s_t_loading");
                    Constants.s_l_t_loading = response.getString("s_l_t_loading");

                    Constants.m_ad_r_s_a_type = response.getString("m_ad_r_s_a_type");
                    Constants.m_ad_r_t_a_type = response.getString("m_ad_r_t_a_type");

                    Constants.u_d_s_k_b_l = response.getString("u_d_s_k_b_l");
                    Constants.u_d_o_f = response.getString("u_d_o_f");
                    Constants.u_d_a_v = response.getString("u_d_a_v");
                    Constants.u_d_a_v_n = response.getString("u_d_a_v_n");
                    Constants.u_d_t = response.getString("u_d_t");
                    Constants.u_d_d = response.getString("u_d_d");
                    Constants.u_d_c_b_t_o = response.getString("u_d_c_b_t_o");
                    Constants.u_d_c_b_t = response.getString("u_d_c_b_t");
                    Constants.u_d_o_b_t = response.getString("u_d_o_b_t");
                    Constants.u_d_s_c = response.getString("u_d_s_c");
                    Constants.u_d_o_b = response.getString("u_d_o_b");

                    Constants.a_p_p_l = response.getString("a_p_p_l");
                    Constants.a_b_g_c = response.getString("a_b_g_c");
                    Constants.c_b_i_l = response.getString("c_b_i_l");
                    Constants.a_b_ad_b = response.getString("a_b_ad_b");
                    Constants.c_b_o_f = response.getString("c_b_o_f");
                    Constants.c_b_b_l = response.getString("c_b_b_l");
                    Constants.c_b_b_l_l = response.getString("c_b_b_l_l");
                    Constants.c_b_b_l_l_p = response.getString("c_b_b_l_l_p");
                    Constants.u_s_d_o_b = response.getString("u_s_d_o_b");
                    Constants.u_s_m_d_o_b = response.getString("u_s_m_d_o_b");

                    Constants.dev_email = response.getString("dev_email");
                    Constants.email_subject = response.getString("email_subject");
                    Constants.o_txt = response.getString("o_txt");
                    Constants.rating_s = response.getInt("rating_s");
                    Constants.rating_t = response.getInt("rating_t");
                    Constants.rating_title = response.getString("rating_title");
                    Constants.rating_i_title = response.getString("rating_i_title");
                    Constants.s_rating = response.getString("s_rating");
                    Constants.r_s_rating = response.getString("r_s_rating");
                    Constants.s_i_a_t_type_ad = response.getString("s_i_a_t_type_ad");
                    Constants.t_i_a_t_type_ad = response.getString("t_i_a_t_type_ad");
                    Constants.m_a_s_i_a_type_ad = response.getString("m_a_s_i_a_type_ad");
                    Constants.m_a_t_i_a_type_ad = response.getString("m_a_t_i_a_type_ad");

                    Constants.f_b_i_inter_id = response.getString("f_b_i_inter_id");
                    Constants.a_m_b_ad = response.getString("a_m_b_ad");
                    Constants.a_m_a_i_d = response.getString("a_m_a_i_d");
                    Constants.a_m_ad_a = response.getString("a_m_ad_a");
                    Constants.a_m_inter_i_d = response.getString("a_m_inter_i_d");

                    Constants.t_ad_1_type = response.getString("t_ad_1_type");
                    Constants.t_ad_2_type = response.getString("t_ad_2_type");
                    Constants.t_ad_3_type = response.getString("t_ad_3_type");
                    Constants.t_ad_4_type = response.getString("t_ad_4_type");
                    Constants.t_ad_5_type = response.getString("t_ad_5_type");
                    Constants.a_m_inter_i_d_1 = response.getString("a_m_inter_i_d_1");
                    Constants.a_m_inter_i_d_2 = response.getString("a_m_inter_i_d_2");
                    Constants.a_m_inter_i_d_3 = response.getString("a_m_inter_i_d_3");
                    Constants.a_m_inter_i_d_4 = response.getString("a_m_inter_i_d_4");
                    Constants.a_m_inter_i_d_5 = response.getString("a_m_inter_i_d_5");

                    Constants.m_a_m_b_n_ad = response.getString("m_a_m_b_n_ad");


                    // The delay reads the same key as Constants.s_l_t_loading, but as a number; a
                    // value of 3000 opens MainActivity three seconds after the response arrives.
                    int delayMillis = response.getInt("s_l_t_loading");
                    // Views are looked up only here, so the loading text changes only after a
                    // successful response.
                    progressBar1 = findViewById(R.id.p_bar1);
                    progressBar = findViewById(R.id.p_bar);
                    loadingText = findViewById(R.id.text2);
                    loadingText.setText(response.getString("s_t_loading"));
                    // Only the exact string "on" shows the loading text; any other value, "ON"
                    // included, hides it.
                    if (Constants.s_s_loading.equals("on")) {
                        loadingText.setVisibility(View.VISIBLE);
                    } else {
                        loadingText.setVisibility(View.GONE);
                    }
                    // The ad has to be requested after the assignments above, because its unit id
                    // comes from Constants.a_i_inter_id, which this response sets.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Loading runs alongside the delay. If it has not finished when the delayed
                    // task runs, the field is still null and no ad is shown.
                    InterstitialAd.load(SplashActivity.this, Constants.a_i_inter_id, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The parameter shadows the field, so the outer instance has to be
                            // named explicitly.
                            SplashActivity.this.interstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // No parameter or local has this name here, so this clears the
                            // activity's field.
                            interstitialAd = null;
                        }
                    });
                    // The handler is bound to the looper of the calling thread, which is the main
                    // thread here. The task runs once, delayMillis milliseconds after the
                    // response arrives.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // NEW_TASK with CLEAR_TOP starts MainActivity and closes any
                            // activities stacked above an instance of it already running in the
                            // task.
                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            // The splash finishes before the ad is shown, so it is not left in the
                            // back stack behind MainActivity.
                            finish();
                            // This reads the activity field, which onAdLoaded fills only if the
                            // load completed in time.
                            if (interstitialAd != null) {
                                interstitialAd.show(SplashActivity.this);
                            }
                        }
                    }, delayMillis);


                } catch (JSONException e) {
                    // The failure is only printed: no dialog appears and nothing is scheduled, so
                    // the splash stays on screen.
                    e.printStackTrace();
                }


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without the config the app cannot go on: as when offline, OK closes it.
                Log.d("Exception", error.toString());
                // setCancelable(false) stops Back and outside taps from dismissing the dialog, so
                // OK, which finishes the activity, is the only way out.
                new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("No Internet!")
                        .setMessage("Check your internet connection and try again.")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, which) -> finish())
                        .show();
            }

        });
        // A new queue is created and started on each call. Keeping it in the field lets onDestroy
        // cancel the request if the user leaves before it answers.
        requestQueue = Volley.newRequestQueue(SplashActivity.this);
        requestQueue.add(configRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before getData, because the response callback looks up its views
        // by id.
        setContentView(R.layout.activity_splash);
        // When offline no request is sent and requestQueue stays null, which onDestroy checks for.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet!");
            builder.setMessage("Check your internet connection and try again.");
            builder.setCancelable(false);
            builder.setPositiveButton("OK", (dialog, which) -> {
                finish();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            getData();
        }
    }

    /**
     * Leaving the splash cancels the config request and the pending jump to MainActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending task and message, the delayed jump included, so
        // MainActivity is not started after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            // The filter accepts every request, so everything in this queue is cancelled and
            // Volley does not deliver their responses to the listeners.
            requestQueue.cancelAll(request -> true);
        }
    }

    /**
     * Returns true as soon as any network the system reports is CONNECTED. It returns false when
     * there is no ConnectivityManager, when the array is null, or when no entry is connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null)
                for (NetworkInfo ni : allNetworkInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
        }
        return false;
    }
}
