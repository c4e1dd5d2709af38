package app.grid;

import io.realm.G_2;
import io.realm.Q_2;

// Refreshes the channel adapter when its Realm results change.
public final class ChannelResultsListener implements G_2 {
    public final ChannelAdapter adapter;

    public ChannelResultsListener(ChannelAdapter adapter) {
        this.adapter = adapter;
    }

    public void a(Object obj) {
        // The results are cast but otherwise unused; only adapter.c runs.
        Q_2 channels = (Q_2) obj;
        adapter.c();
    } 
}
