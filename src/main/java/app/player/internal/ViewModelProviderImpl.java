package app.player.internal;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import runtime.ClassRef;

/**
 * Stands in for lifecycle's internal ViewModelProviderImpl (lifecycle 2.8; this build has 2.6.2),
 * backed by the public ViewModelProvider.
 */
public final class ViewModelProviderImpl {
    public final ViewModelProvider provider;

    public ViewModelProviderImpl(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.provider = new ViewModelProvider(store, factory, extras);
    }

    public ViewModel getViewModel(ClassRef classRef, String key) {
        return provider.get(key, classRef.javaClass);
    }
}
