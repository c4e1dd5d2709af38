package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import app.common.DateFormats;

/**
 * Shown when a request to the app's backend got no answer. Retry closes the dialog and runs
 * callback, which sends the request again; Cancel and Back only close it. context, message and
 * callback must be set before showing.
 */
public class NoConnectionDialog extends DialogFragment implements View.OnClickListener {

    public Context context;
    public String message;
    public RefreshListener callback;

    public TextView titleView, messageView;
    public Button retryButton, cancelButton;
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_connection, container, false);
        words = DateFormats.loadWords(context);
        titleView = view.findViewById(R.id.title);
        messageView = view.findViewById(R.id.msg);
        retryButton = view.findViewById(R.id.ok_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);
        titleView.setText(words.getNo_connection());
        messageView.setText(message);
        cancelButton.setText(words.getCancel());
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        requireDialog().setOnKeyListener(new KeyDispatchListener(this, 4));
        retryButton.requestFocus();
        return view;
    }

    @Override
    public final void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.ok_btn) {
            callback.onRefresh();
        }
    }
}
