/*
 * One fragment listens to all three buttons and dispatches on the clicked view's id. Rate goes
 * through MainActivity.openPlayStore, share wraps a store link in a chooser, and privacy views the
 * URI held in Constants.a_p_p_l. Every value is read at click time, so config that arrives after
 * the view is made still applies.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.utils.Constants;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity.MainActivity;

/**
 * Rates the app on its store page, shares the store link and opens the privacy policy that the
 * config names in Constants.a_p_p_l.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        root.findViewById(R.id.btnRate).setOnClickListener(this);
        root.findViewById(R.id.btnShare).setOnClickListener(this);
        root.findViewById(R.id.btnPrivacy).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The cast below assumes the host is MainActivity; any other host throws
            // ClassCastException.
            case R.id.btnRate:
                ((MainActivity) getActivity()).openPlayStore();
                break;
            case R.id.btnShare:
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The link is built from the running package name, so each build shares its own
                // store page; SettingsFragmentTest checks the exact text.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                sendIntent.setType("text/plain");
                // The chooser wraps the send intent, and the tests read it back from EXTRA_INTENT.
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_app)));
                break;
            case R.id.btnPrivacy:
                // Read on each click, so a value that arrives after onCreateView still takes
                // effect.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.a_p_p_l)));
                break;
        }
    }
}
