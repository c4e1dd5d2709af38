/*
 * Shows a channel's programme listing and requests it from the server when the view is created.
 * onCreateView binds the views and sets up an EpgListAdapter that starts with an empty list and
 * the device's time pattern. It then chooses a focus-driven single-column grid on TV devices or a
 * plain linear list elsewhere, and posts refreshTask on the handler. Finally it sends the EPG
 * request for channelName with the stored server address and credentials, with the reply going to
 * TaggedWrapper kind 26. host, title and channelName must be set before the view is built.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ib.player.R;
import com.ib.player.parent.view.LiveVerticalGridView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.category.ApiService;
import app.category.TaggedWrapper;
import session.AccountSession;
import app.common.DateFormats;
import app.dialog.DialogHolder;
import app.list.ChoiceCallback;
import app.list.ClickAction;
import app.list2.EpgListAdapter;
import app.ui.pager.TaskRunnable;

public class EpgDialog extends DialogHolder {

    public AccountSession repository;
    public List epgListings;

    public TextView titleView, infoView;
    public ImageButton closeButton;

    public LiveVerticalGridView gridView;
    public EpgListAdapter epgAdapter;

    public String channelName;
    public String title;

    public BaseActivity host;
    public ProgressBar progressBar;
    public ArrayList epgRows;
    public ItemsChosenListener listener;

    /**
     * Bound to the looper of the thread that constructs the dialog; refreshTask is posted to it
     * here and taken off in onDestroyView.
     */
    public final Handler handler = new Handler();
    public final TaskRunnable refreshTask=  new TaskRunnable(6,this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_programs, container);
        repository = new AccountSession(host);
        closeButton = v.findViewById(R.id.close);
        titleView = v.findViewById(R.id.title);
        infoView = v.findViewById(R.id.info);
        titleView.setText(title);
        gridView =  v.findViewById(R.id.activity_vertical_grid);
        progressBar = v.findViewById(R.id.progress_bar);

        BaseActivity context = host;
        ArrayList list = new ArrayList<>();
        // The device's time pattern, passed into the adapter through its host field.
        String format = DateFormats.getTimePattern(host);
        ChoiceCallback callback = new ChoiceCallback(4, this);
        EpgListAdapter adapter = new EpgListAdapter();
        adapter.context = context;
        adapter.items = list;
        adapter.icons = callback;
        adapter.host = format;
        epgAdapter = adapter;
        gridView.setAdapter(adapter);

        // On TV the close button is hidden and the grid shows one column starting at row 0. A
        // SelectionListener of kind 0 then keeps the selected row marked as focus moves.
        if (DateFormats.isTvDevice(host)) {
            closeButton.setVisibility(View.GONE);
            gridView.setSelectedPosition(0);
            gridView.setNumColumns(1);
            gridView.setPreserveFocusAfterLayout(true);
            // A one-slot array, so the listener can store the marked row and swap it for the next
            // one.
            final View[] chosenView = {null};
            gridView.setOnChildViewHolderSelectedListener(new SelectionListener(0, chosenView));
        }else{
            gridView.setLayoutManager(new LinearLayoutManager(host));
            closeButton.setVisibility(View.VISIBLE);
        }
        // Posted before the request is sent, so the task runs whether or not the request can be
        // built.
        handler.post(refreshTask);
      closeButton.setOnClickListener(new ClickAction(3,this));

        progressBar.setVisibility(View.VISIBLE);
        // Any exception thrown while building or sending the request has the same effect. The
        // dialog closes, a short "No EPG" toast appears, the progress bar is hidden and
        // epgListings is left empty.
        try {
            ApiService.create(repository.getServerUrl()).getEpg(repository.getUsername(), repository.getPassword(), channelName).enqueue(new TaggedWrapper(26, this));
        }catch (Exception e){
            dismissDialog(false,false);
            Toast.makeText(getHostContext(), "No EPG", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            epgListings = new ArrayList<>();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // The clock reposts itself every second; it stops with the dialog's view.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }
}
