// Stand-in for Realm's io.realm.Realm. The served Realm library needs its native library
// (librealm-jni.so), which does not load on the JVM, so this in-memory Realm keeps the members the
// app calls, under their real names: queries, sorting, transactions and change notifications.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One open Realm. Every Realm opened with the same configuration name shares one store, which
 * holds a list of objects per model class. Queries return the stored objects themselves, so
 * setters called on them inside a transaction change the stored data. A transaction that throws
 * is not rolled back.
 */
public class Realm {
    static Context applicationContext;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RealmAsyncTransaction");
        thread.setDaemon(true);
        return thread;
    });

    final RealmConfiguration configuration;
    final Store store;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (applicationContext == null) {
            applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        synchronized (stores) {
            Store store = stores.get(configuration.name);
            if (store == null) {
                store = new Store();
                stores.put(configuration.name, store);
            }
            return new Realm(configuration, store);
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction on this thread while holding the store, then notifies the listeners of
     * the results.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        if (!configuration.allowWritesOnUiThread && Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Running transactions on the UI thread has been disabled. It can be enabled by setting 'RealmConfiguration.Builder.allowWritesOnUiThread(true)'.");
        }
        synchronized (store) {
            inTransaction = true;
            try {
                transaction.execute(this);
            } finally {
                inTransaction = false;
                store.version++;
            }
        }
        store.notifyObservers();
    }

    /**
     * Runs the transaction on a background thread with its own Realm. onSuccess is then posted to
     * the Looper of the calling thread. On a Looper thread the write starts once the caller's
     * current message is done (the thread waits for it), so, as with the real Realm, the objects the
     * caller holds show the change only from its next Looper turn, never in the code that follows
     * the call.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (onSuccess != null && looper == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction with callback is not possible.");
        }
        final Handler handler = looper != null ? new Handler(looper) : null;
        Runnable write = () -> {
            new Realm(configuration, store).executeTransaction(transaction);
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        };
        if (handler == null) {
            asyncExecutor.execute(write);
            return;
        }
        handler.post(() -> {
            try {
                asyncExecutor.submit(write).get();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // as on the background thread before: the failed write is reported, onSuccess is not posted
                e.getCause().printStackTrace();
            }
        });
    }

    /**
     * Stores a copy of each object (its fields are copied one by one), as the real insert does.
     */
    public void insert(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        for (RealmModel object : objects) {
            if (object == null) {
                throw new IllegalArgumentException("Null object cannot be inserted into Realm.");
            }
            store.table(object.getClass()).add(copyOf(object));
        }
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private static RealmModel copyOf(RealmModel object) {
        try {
            Constructor<? extends RealmModel> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            RealmModel copy = constructor.newInstance();
            for (Class<?> cls = object.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + " into Realm: " + e, e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    /**
     * The objects of one Realm name. version grows with every transaction; results compare it to
     * know when to query again. Reading and writing the lists happens while holding the store.
     */
    static final class Store {
        private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        final Set<RealmResults<?>> observed = new CopyOnWriteArraySet<>();
        long version;

        List<RealmModel> table(Class<?> clazz) {
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            return table;
        }

        void notifyObservers() {
            for (RealmResults<?> results : observed) {
                results.postChange();
            }
        }
    }
}
