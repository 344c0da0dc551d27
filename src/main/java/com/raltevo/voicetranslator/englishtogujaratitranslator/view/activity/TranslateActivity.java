/*
 * Hosts one translation fragment in R.id.frame_translate, built from the "translate" string extra
 * of the launching intent. showFragment records the fragment as current, then either shows an
 * instance already tagged with its class name, or hides every fragment and adds the new one under
 * that tag with a back-stack entry. After onCreate, both Back and the up button finish the
 * activity.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main.SimpleTransFragment;

import java.util.List;

public class TranslateActivity extends AppCompatActivity {
    public FragmentManager fragmentManager;
    public SimpleTransFragment translateFragment;
    public Fragment currentFragment;

    @Override
    public void onBackPressed() {
        // showFragment sets currentFragment during onCreate, so from then on this finishes the
        // activity instead of popping the fragment back stack.
        if (currentFragment == null) {
            super.onBackPressed();
        }else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fragmentManager = getSupportFragmentManager();
        // getStringExtra gives null when the extra is absent, and that value is passed on
        // unchanged.
        translateFragment = SimpleTransFragment.getInstance(getIntent().getStringExtra("translate"));
        showFragment(R.id.frame_translate, translateFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish is called first, then onBackPressed, which finishes again because
            // currentFragment is set.
            finish();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Shows the fragment in the given container, reusing an instance already tagged with its class name.
    public final void showFragment(final int layoutId, final Fragment fragment) {
        // Set before the checks below, so the instanceof test looks at the fragment being shown,
        // not the previous one.
        this.currentFragment = fragment;
        Fragment existingFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Reuse path: a fragment already carries this class name as its tag and the requested one
        // is a SimpleTransFragment.
        if (existingFragment != null && currentFragment instanceof SimpleTransFragment) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f != null && !(existingFragment instanceof SimpleTransFragment)) {
                    transaction.hide(f);
                }
            }
            // A fragment restored with the activity has no view yet; its own onResume follows.
            if (existingFragment.getView() != null) {
                // Calling onResume directly reruns the fragment's own resume logic while it is
                // shown again.
                existingFragment.onResume();
            }
            transaction.show(existingFragment);
        } else {
            if (existingFragment == null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment f : fragments) {
                    if (f != null) transaction.hide(f);
                }
                // The simple class name is the tag findFragmentByTag looks up, so a later call
                // with the same class takes the reuse path.
                transaction.add(layoutId, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName());
            } else {
                transaction.show(existingFragment);
            }
        }
        // commitAllowingStateLoss commits even after the activity state is saved, but such a
        // change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
