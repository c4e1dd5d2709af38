/*
 * Shows a checkable list of the categories of one group, chosen by mode 0, 1 or 2, and records
 * which of them are to be hidden. onCreateView loads that group's categories and its stored id
 * list from AccountSession, fills three parallel arrays (names, ids, checked) and hands them to a
 * CheckedListAdapter. onClick then toggles every row through the select-all button, saves
 * selectedIds for the current mode through CategoryFilters and AccountSession on OK, or just
 * closes on cancel. settingActivity and mode have to be assigned before the view is created,
 * because both are read there.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCSettingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import session.AccountSession;
import app.common.DateFormats;
import app.dialog.DialogHolder;
import app.list.CheckedListAdapter;
import app.list.ChoiceCallback;
import app.menu.CategoryFilters;
import app.player.internal.CategoryDefaults;
import app.view.ViewInflater;

public class CategoryPickerDialog extends DialogHolder implements View.OnClickListener {

    /**
     * Built in onCreateView from settingActivity; the initial reads and the writes made on OK both
     * go through this one instance.
     */
    public AccountSession repository;
    public CheckedListAdapter categoryAdapter;

    public String[] names;
    public String[] ids;
    // Група категории: 0, 1 или 2.
    public int mode;
    public boolean[] checked;
    public RecyclerView recyclerView;
    public CategoryDefaults defaults;
    public XCSettingActivity settingActivity;
    /*
      Списък от категории, които ще се показват.
     */
    public List categories;

    /**
     * Ids of the categories currently marked to hide; replaced by the stored list in onCreateView
     * and handed to the group's setter on OK.
     */
    public List selectedIds = new ArrayList<>();
    public WordModels words = new WordModels();
    public Button okButton, cancelButton, selectAllButton;
    public TextView titleView;

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.select_all_btn) {
            // The count of held ids decides the direction. With 6 categories and 2 ids held, 2 <
            // 6, so every row is checked and the list becomes all 6 ids. Once all 6 are held, the
            // same button unchecks every row and starts an empty list.
            if (selectedIds.size() < ids.length) {
                categoryAdapter.setAllChecked(true);
                // Ids already selected are dropped first, so none is stored twice.
                selectedIds.clear();
                selectedIds.addAll(Arrays.asList(ids));
            } else {
                categoryAdapter.setAllChecked(false);
                selectedIds = new ArrayList();
            }
        } else if (view.getId() == R.id.ok_button) {
            // Each mode passes the list to its own filter call and its own AccountSession setter;
            // a mode outside 0 to 2 saves nothing and only closes the dialog.
            switch (this.mode) {
                case 0:
                    CategoryFilters.filterRowCategories(settingActivity, selectedIds);
                    repository.setRowHiddenIds(selectedIds);
                    break;
                case 1:
                    CategoryFilters.filterQueueCategories(settingActivity, selectedIds);
                    repository.setQueueHiddenIds(selectedIds);
                    break;
                case 2:
                    CategoryFilters.filterSectionCategories(settingActivity, selectedIds);
                    repository.setSectionHiddenIds(selectedIds);
                    break;

            }
            defaults.getClass();
            int currentMode = XCSettingActivity.mode;
            dismissDialog(false, false);
        } else if (view.getId() == R.id.cancel_button)
            dismissDialog(false, false);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogStyle();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.dialog_category_picker, container, false);

        titleView = v.findViewById(R.id.dialog_title);
        recyclerView = v.findViewById(R.id.pager_recycler_view);
        okButton = v.findViewById(R.id.ok_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        selectAllButton = v.findViewById(R.id.select_all_btn);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        // Reads settingActivity, so the caller sets that field before the dialog is shown.
        repository = new AccountSession(settingActivity);

        // Loads the translated strings used for the title and the three button labels.
        words = DateFormats.loadWords(settingActivity);

        titleView.setText(words.getSelect_categories_you_want_to_hide());
        okButton.setText(words.getOk());
        selectAllButton.setText(words.getSelect_all());
        cancelButton.setText(words.getCancel());

        // Only modes 0, 1 and 2 assign categories, so the array sizing below needs one of those
        // three values.
        switch (this.mode) {
            case 0:
                categories = repository.getRowCategories();
                selectedIds = repository.getCategoryList();
                break;
            case 1:
                categories = repository.getQueueCategories();
                selectedIds = repository.getQueueHiddenIds();
                break;
            case 2:
                categories = repository.getSectionCategories();
                selectedIds = repository.getSectionHiddenIds();
                break;

        }

        // The three arrays share indices: row i shows names[i], stands for ids[i] and starts in
        // the state checked[i].
        names = new String[categories.size()];
        ids = new String[categories.size()];
        checked = new boolean[names.length];

        for (int nIndex = 0; nIndex < categories.size(); ++nIndex) {
            CategoryModel category = (CategoryModel) categories.get(nIndex);
            names[nIndex] = category.getName();
            ids[nIndex] = category.getId();
            // A row starts checked when its id is among the stored ids. For example, stored ids
            // ["7"] and categories with ids "3" and "7" give checked [false, true].
            checked[nIndex] = selectedIds.contains(category.getId());

        }

        // The adapter receives the same names and checked arrays built above, so its rows line up
        // with ids.
        categoryAdapter = new CheckedListAdapter(names, checked, new ChoiceCallback(5, this), 0);
        ViewInflater.setupList(1, recyclerView);
        recyclerView.setAdapter(categoryAdapter);
        dialog.setOnKeyListener(new KeyDispatchListener(this, 2));

        return v;
    }

}
