/*
 * Builds its list view in code, wiring a ListAdapter of kind 3 to the host activity and to this
 * fragment's programme list.
 */
package app.catchup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ListAdapter;
import app.xc.listeners.CategoryClickListener;

import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCCatchUpDetailActivity;

import java.util.ArrayList;

/**
 * One day of a channel's schedule in XCCatchUpDetailActivity's tabs: the programmes of that day,
 * each opening its catch-up recording (CategoryClickListener kind 1) when it has an archive.
 */
public class CatchUpAdapterHolder extends Fragment {
    /**
     * Must be set before the view is created, as the adapter takes it as its context.
     */
    public XCCatchUpDetailActivity host;
    /**
     * Handed to the adapter by reference, not copied, so it is the same list the adapter shows.
     */
    public ArrayList programs = new ArrayList();
    public int streamId;
    public WordModels words;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        ListAdapter adapter = new ListAdapter(3);
        adapter.context = host;
        adapter.items = programs;
        adapter.helper = new CategoryClickListener(1, this);
        adapter.selectedPosition = -1;
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Lets the click listener, which is given this fragment, start an activity from it.
     */
    public void launchIntent(Intent intent) {
        startActivity(intent);
    }
}
