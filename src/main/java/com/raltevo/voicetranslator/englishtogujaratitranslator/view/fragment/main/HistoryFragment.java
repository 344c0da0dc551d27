/*
 * Builds the history page from a RecyclerView and an empty-state label, and rebuilds its adapter
 * from HistoryHelper.getAll each time it resumes. Both the delete-all button and the lifecycle go
 * through onResume, so there is one reload path. RVHistoryAdapter receives this fragment along
 * with the rows. HistoryFragmentTest shows that deleting the last row through a row button brings
 * up the empty label with no outside call.
 */
package com.raltevo.voicetranslator.englishtogujaratitranslator.view.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevo.voicetranslator.englishtogujaratitranslator.R;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.adapter.RVHistoryAdapter;
import com.raltevo.voicetranslator.englishtogujaratitranslator.controller.database.HistoryHelper;
import com.raltevo.voicetranslator.englishtogujaratitranslator.model.History;

import java.util.ArrayList;

/**
 * Lists every saved translation. onResume reloads the list from the database, so a tab switch or
 * the removal of the last row shows the current history.
 */
public class HistoryFragment extends Fragment {
    /**
     * Public so tests can read its adapter. Assigned in onCreateView, which the fragment lifecycle
     * runs before onResume uses it.
     */
    public RecyclerView historyList;
    public TextView emptyText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        historyList = root.findViewById(R.id.rvHistory);
        // Without a layout manager the RecyclerView lays out no rows.
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyText = root.findViewById(R.id.tvEmpty);
        root.findViewById(R.id.btnDeleteAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryHelper.getInstance(getActivity()).deleteAll();
                // Calling the lifecycle method by hand reloads the now empty list and shows
                // emptyText. It also runs super.onResume a second time.
                onResume();
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList<History> histories = HistoryHelper.getInstance(getActivity()).getAll();
        // A fresh adapter on every resume rather than an update of the old one, so the list
        // matches the table at that moment, including rows added from outside the page.
        historyList.setAdapter(new RVHistoryAdapter(getActivity(), this, histories));
        // An empty list shows the label, and any row hides it; the RecyclerView itself stays
        // visible either way.
        emptyText.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
