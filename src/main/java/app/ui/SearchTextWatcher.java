/*
 * One TextWatcher shared by several search fields. kind selects the screen and target is cast to
 * that screen's type, so a mismatched pair fails with ClassCastException. Kinds 0 to 4 do all
 * their work in afterTextChanged: 0 refilters the channel search dialog, 1 searches channels or
 * filters categories on the catch-up screen, 2 and 4 run a live, movie and series search for the
 * TV and mobile search screens, and 3 updates a text input layout. Any other kind acts only in
 * onTextChanged, on a search view, and beforeTextChanged does nothing for any kind.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.widget.SearchViewState;

import app.category.TaggedWrapper;
import app.data.SearchResultClick;
import app.grid.ChannelAdapter;
import app.list.PlayerController;
import app.list2.MediaAdapter;
import app.player.handlers.SearchHolder;
import app.player.handlers.SearchHost;
import app.ui.list.ListAdapter;

import com.google.android.material.textfield.TextInputLayoutState;
import com.ib.player.parent.parentmodel.CategoryModel;
import com.ib.player.xc.activities.XCCatchUpCategoryActivity;
import com.ib.player.xc.activities.XCSearchActivity;
import com.ib.player.xc.mobile.activities.MobileSearchActivity;
import com.ib.player.xc.model.SeriesModel;

import io.realm.Case;
import io.realm.RealmResults;
import io.realm.RealmQuery;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SearchTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) { switch (kind) {
        }   }
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) { switch (kind) {
        // Kinds 0 to 4 ignore this callback, and every other kind treats target as a
        // SearchViewState.
        case 0: break; case 1: break; case 2: break; case 3: break; case 4: break; default: {
                SearchViewState searchView = (SearchViewState) target;
                // XOR with true negates isEmpty, so hasText is true for any non-empty text. The
                // same expression also stores the text in h0.
                boolean hasText = TextUtils.isEmpty(searchView.h0 = searchView.y.getText()) ^ true;
                searchView.v(hasText);
                // 8 is View.GONE and 0 is View.VISIBLE. F is hidden unless g0 is set, W is clear
                // and the field is empty; in that case D is hidden and F is shown.
                int iconTextVisibility = 8;
                if (searchView.g0 && !searchView.W && !hasText) {
                    searchView.D.setVisibility(8);
                    iconTextVisibility = 0;
                }
                searchView.F.setVisibility(iconTextVisibility);
                searchView.r();
                searchView.u();
                CharSequence charSequence = s.toString();
            }
        }   }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
        case 0: {
                ChannelSearchFragment fragment = (ChannelSearchFragment) target;
                fragment.filterChannels(editable.toString());
                break;
            }
        case 1: {
                XCCatchUpCategoryActivity activity = (XCCatchUpCategoryActivity) target;
                // isSearch chooses between searching the channels of the selected category and
                // filtering the category list itself.
                if (activity.isSearch) {
                    String searchText = editable.toString().toLowerCase();
                    CategoryModel category = (CategoryModel) activity.categories.get(activity.posSelected);
                    // The adapter takes the new results, and the selection goes back to the first
                    // row of that new list.
                    RealmResults channels = TaggedWrapper.getRealmInstance().queryChannelsByCategory(category, searchText);
                    activity.searchAdapter.updateChannels(-1, channels);
                    activity.categoryList.setSelectedPosition(0);
                } else {
                    String filterText = editable.toString().toLowerCase();
                    // The list is rebuilt from the full category list on every edit, so deleting
                    // characters widens the result again. An empty filter keeps every category,
                    // since contains("") is true. For example, "sp" keeps "Sports" and "ESPN" but
                    // drops "News". A null category name would throw here.
                    ArrayList filtered = new ArrayList();
                    for (Object element : activity.categories) {
                        CategoryModel item = (CategoryModel) element;
                        if (item.getName().toLowerCase().contains(filterText.toLowerCase()))
                            filtered.add(item);
                    }
                    activity.categoryAdapter.items = filtered;
                    activity.categoryAdapter.notifyDataSetChanged();
                }
                break;
            }
        case 2: {
                // An empty query returns without touching anything, so clearing the field leaves
                // the previous results and sections on screen.
                if (!editable.toString().isEmpty()) {
                    XCSearchActivity activity = (XCSearchActivity) target;
                    String query = editable.toString();

                    activity.liveResultsRealm = TaggedWrapper.getRealmInstance().queryChannelsByName(query, false);
                    activity.moviesResultsRealm = TaggedWrapper.getRealmInstance().searchMovies(query, false);

                    // Series are queried directly on the Realm held in TaggedWrapper's target, as
                    // a name substring match that ignores case.
                    RealmQuery seriesQuery = ((Realm) TaggedWrapper.getRealmInstance().target).where(SeriesModel.class);
                    seriesQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                    activity.seriesResultsRealm = seriesQuery.findAll();

                    // Each section follows the same rule. With at least one hit, its label and
                    // list become visible (0) and get a new adapter bound to the Realm results;
                    // with no hits or null, both are hidden (8).
                    if (null != activity.liveResultsRealm && activity.liveResultsRealm.size() > 0) {
                        activity.liveTvLabel.setVisibility(0);
                        activity.liveResults.setVisibility(0);

                        ArrayList items = new ArrayList();
                        // SearchResultClick is built with 0, 1 and 2 for the live, movie and
                        // series sections respectively.
                        SearchResultClick adapter = new SearchResultClick(activity, 0);

                        PlayerController controller = new PlayerController(2);
                        controller.context = activity;
                        controller.listener = adapter;
                        activity.liveAdapter = controller;
                        activity.liveAdapter.items = activity.liveResultsRealm;
                        activity.liveAdapter.notifyDataSetChanged();
                        activity.liveResults.setAdapter(activity.liveAdapter);
                    } else {
                        activity.liveTvLabel.setVisibility(8);
                        activity.liveResults.setVisibility(8);
                    }

                    if (null != activity.moviesResultsRealm && activity.moviesResultsRealm.size() > 0) {
                        activity.moviesLabel.setVisibility(0);
                        activity.moviesResults.setVisibility(0);

                        ArrayList items = new ArrayList();
                        SearchResultClick adapter = new SearchResultClick(activity, 1);

                        // The list passed in here is replaced by the Realm results on the next
                        // line, before the list is refreshed.
                        ListAdapter listController = new ListAdapter(activity, items, adapter);
                        activity.moviesAdapter = listController;
                        activity.moviesAdapter.items = activity.moviesResultsRealm;
                        activity.moviesAdapter.notifyDataSetChanged();
                        activity.moviesResults.setAdapter(activity.moviesAdapter);
                    } else {
                        activity.moviesLabel.setVisibility(8);
                        activity.moviesResults.setVisibility(8);
                    }

                    if (null != activity.seriesResultsRealm && activity.seriesResultsRealm.size() > 0) {
                        activity.seriesLabel.setVisibility(0);
                        activity.seriesResults.setVisibility(0);

                        RealmResults seriesData = activity.seriesResultsRealm;
                        SearchResultClick adapter = new SearchResultClick(activity, 2);

                        ListAdapter seriesController = new ListAdapter(6);
                        seriesController.selectedPosition = -1;
                        seriesController.context = activity;
                        seriesController.items = seriesData;
                        seriesController.helper = adapter;

                        activity.seriesResults.setAdapter(seriesController);
                    } else {
                        activity.seriesLabel.setVisibility(8);
                        activity.seriesResults.setVisibility(8);
                    }
                }
                break;
            }
        case 3: {
                TextInputLayoutState layout = (TextInputLayoutState) target;
                // The first call runs on every edit. The calls that take the edited text run only
                // while the t and B flags are set.
                layout.t(!layout.G0, false);
                if (layout.t) {
                    layout.n(editable);
                }
                if (layout.B) {
                    layout.u(editable);
                }
                break;
            }
        case 4: {
                // Same flow as kind 2, with three differences: the screen's isNonXtream flag is
                // passed to the live and movie queries, the clear button is shown, and results use
                // ChannelAdapter and MediaAdapter.
                if (!editable.toString().isEmpty()) {
                    MobileSearchActivity activity = (MobileSearchActivity) target;
                    String query = editable.toString();
                    // It is shown for any non-empty text, and nothing here hides it when the text
                    // is cleared.
                    activity.clearButton.setVisibility(0);

                    activity.liveResultsRealm = TaggedWrapper.getRealmInstance().queryChannelsByName(query, activity.isNonXtream);
                    activity.moviesResultsRealm = TaggedWrapper.getRealmInstance().searchMovies(query, activity.isNonXtream);

                    RealmQuery seriesQuery = ((Realm) TaggedWrapper.getRealmInstance().target).where(SeriesModel.class);
                    seriesQuery.contains("name", query.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
                    activity.seriesResultsRealm = seriesQuery.findAll();

                    if (null != activity.liveResultsRealm && activity.liveResultsRealm.size() > 0) {
                        activity.liveTvLabel.setVisibility(0);
                        activity.liveResults.setVisibility(0);

                        ChannelAdapter adapter = new ChannelAdapter(activity, activity.liveResultsRealm, 3);
                        activity.liveAdapter = adapter;
                        activity.liveResults.setAdapter(activity.liveAdapter);
                        // The click listener carries the query that produced these results.
                        activity.liveAdapter.channelListener = new SearchHost(activity, 1, query);
                    } else {
                        activity.liveTvLabel.setVisibility(8);
                        activity.liveResults.setVisibility(8);
                    }

                    if (null != activity.moviesResultsRealm && activity.moviesResultsRealm.size() > 0) {
                        activity.moviesLabel.setVisibility(0);
                        activity.moviesResults.setVisibility(0);

                        MediaAdapter mediaAdapter = new MediaAdapter(activity, activity.moviesResultsRealm, 3, 3);
                        activity.moviesAdapter = mediaAdapter;
                        activity.moviesResults.setAdapter(activity.moviesAdapter);
                        activity.moviesAdapter.host = new SearchHolder(activity);
                    } else {
                        activity.moviesLabel.setVisibility(8);
                        activity.moviesResults.setVisibility(8);
                    }

                    if (null != activity.seriesResultsRealm && activity.seriesResultsRealm.size() > 0) {
                        activity.seriesLabel.setVisibility(0);
                        activity.seriesResults.setVisibility(0);

                        MediaAdapter seriesAdapter = new MediaAdapter(activity, activity.seriesResultsRealm, 3, 2);
                        activity.seriesAdapter = seriesAdapter;
                        activity.seriesResults.setAdapter(activity.seriesAdapter);
                        activity.seriesAdapter.host = new SearchHolder(activity);
                    } else {
                        activity.seriesLabel.setVisibility(8);
                        activity.seriesResults.setVisibility(8);
                    }
                }
                break;
            }
        // The search-view kind has no work here, since it acts in onTextChanged.
        default:
            break;
        }
    }

}
