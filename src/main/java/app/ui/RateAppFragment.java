/*
 * Shows a titled dialog with a rate button and a close button. Their texts come from titleMessage,
 * rateMessage and closeMessage, which must be set before the view is created. The rate button
 * opens this app's store listing when canRate is set, and otherwise just closes the dialog. The
 * close button always closes it.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.data.SettingChangeListener;

import com.ib.player.R;

import androidx.fragment.app.DialogFragment;

public class RateAppFragment extends DialogFragment implements View.OnClickListener{

    public TextView titleText;
    public Button rateButton;
    public Button closeButton;

    /**
     * Its activity is the context used to launch the store, so it is needed only when canRate is
     * true.
     */
    public SettingChangeListener host;

    public String titleMessage = "";
    public String rateMessage = "";
    public String closeMessage = "";

    /**
     * It is off by default, which turns the rate button into a second close button.
     */
    public boolean canRate = false;




    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rate_app_tv, container, false);
        titleText = view.findViewById(R.id.title);

        rateButton = view.findViewById(R.id.accept_button);
        closeButton = view.findViewById(R.id.cancel_button);


        rateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        titleText.setText(titleMessage);
        rateButton.setText(rateMessage);
        closeButton.setText(closeMessage);


        return view;
    }
    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.accept_button) {

            // When rating is allowed, the dialog stays open after the store is launched, and only
            // the close button dismisses it then.
            if(canRate) {
                Context context = host.activity;
                // The listing is identified by the package name of the host activity, so it points
                // at whichever app is running this code.
                String packageName = context.getPackageName();
                // Falls back to the web store page when no store app handles the market link
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }else{
                dismiss();
            }

        } else if (v.getId() == R.id.cancel_button) {

            dismiss();

        }



    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
