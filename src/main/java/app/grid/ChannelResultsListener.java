/*
 * Redraws the whole channel list whenever the Realm results it is registered on change;
 * ChannelAdapter registers one in its constructor.
 */
package app.grid;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

// Refreshes the channel adapter when its Realm results change.
public final class ChannelResultsListener implements RealmChangeListener {
    public final ChannelAdapter adapter;

    public ChannelResultsListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChange(Object obj) {
        RealmResults channels = (RealmResults) obj;
        adapter.notifyDataSetChanged();
    } 
}
