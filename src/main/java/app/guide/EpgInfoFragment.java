/*
 * A full-screen info card for one stream. onCreateView shows the screen size and asks the server
 * for the short EPG of streamId, with the reply handled through a MultiTargetListener. showEpgInfo
 * puts the first listing's title and description on screen, or fallback texts when given null. The
 * opener sets streamId, plus screenWidth and screenHeight when the defaults do not fit, before the
 * view is built.
 */
package app.guide;

import com.ib.player.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.category.ApiService;
import app.host.MultiTargetListener;
import app.list.ClickAction;
import app.ui.KeyDispatchListener;
import session.AccountSession;
import app.util.AppHelper;
import app.common.DateFormats;

import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.model.CatchUpEpg;

import java.util.List;

public class EpgInfoFragment extends BaseFullScreenFragment {

    public TextView txtTitle;
    public TextView txtDesc;
    public TextView txtResolution;

    public AccountSession userSession;
    public WordModels strings;
    public String streamId;
    public int screenWidth = 1920;
    public int screenHeight = 1080;

    /**
     * Null means no data, and both lines get the localized no-information and no-EPG texts.
     * Otherwise only element 0 is shown, with each field passed through AppHelper.formatTitle.
     */
    public final void showEpgInfo(List<CatchUpEpg> list) {
        if (list == null) {
            txtTitle.setText(strings.getNo_information());
            txtDesc.setText(strings.getNo_epg_avaliable());
            return;
        }
        txtTitle.setText(AppHelper.formatTitle(list.get(0).getTitle()));
        txtDesc.setText(AppHelper.formatTitle(list.get(0).getDescription()));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_epg_info, container, false);
        txtTitle = root.findViewById(R.id.txt_title);
        txtDesc = root.findViewById(R.id.txt_description);
        txtResolution = root.findViewById(R.id.txt_resolution);
        ((ConstraintLayout) root.findViewById(R.id.root)).setOnClickListener(new ClickAction(16, this));
        this.userSession = new AccountSession(requireContext());
        this.strings = DateFormats.loadWords(requireContext());
        // With the defaults this reads "1920x1080".
        txtResolution.setText(String.format("%dx%d", this.screenWidth, this.screenHeight));
        try {
            ApiService.create(this.userSession.getServerUrl()).getShortEpg(this.userSession.getUsername(), this.userSession.getPassword(), this.streamId).enqueue(new MultiTargetListener(25, this));
        } catch (Exception e2) {
            showEpgInfo(null);
        }
        requireDialog().setOnKeyListener(new KeyDispatchListener(this, 9));
        return root;
    }
}
