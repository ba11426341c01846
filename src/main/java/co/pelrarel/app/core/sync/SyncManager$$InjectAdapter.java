/*
 * Dagger binding for SyncManager. attach looks up the bindings for Cache, ParseQueries, Bus and
 * Handler by their key strings, and get or injectMembers copies their values into SyncManager's
 * package-visible fields. attach must run before get or injectMembers, or the bindings are still
 * null.
 */
package co.pelrarel.app.core.sync;

import android.os.Handler;

import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.data.ParseQueries;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncManager$$InjectAdapter extends Binding<SyncManager> implements Provider<SyncManager>, MembersInjector<SyncManager>
{
    private Binding<Cache> bitmapCache;
    private Binding<ParseQueries> parseQueries;
    private Binding<Bus> bus;
    private Binding<Handler> mainThread;

    public SyncManager$$InjectAdapter()
    {
        // The false argument marks it as not a singleton, so each get creates a new SyncManager.
        super("co.pelrarel.app.core.sync.SyncManager", "members/co.pelrarel.app.core.sync.SyncManager", false, SyncManager.class);
    }

    @Override public void attach(Linker linker)
    {
        bitmapCache = (Binding<Cache>) linker.requestBinding("co.pelrarel.app.core.sync.cache.Cache", SyncManager.class, getClass().getClassLoader());
        parseQueries = (Binding<ParseQueries>) linker.requestBinding("co.pelrarel.app.core.sync.data.ParseQueries", SyncManager.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SyncManager.class, getClass().getClassLoader());
        mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", SyncManager.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All four are member dependencies; construction needs none because SyncManager is built
        // with its no-argument constructor.
        injectMembersBindings.add(bitmapCache);
        injectMembersBindings.add(parseQueries);
        injectMembersBindings.add(bus);
        injectMembersBindings.add(mainThread);
    }

    @Override public SyncManager get()
    {
        // Construction and field injection happen together, so callers receive a fully filled
        // instance.
        SyncManager result = new SyncManager();
        injectMembers(result);
        return result;
    }

    @Override public void injectMembers(SyncManager object)
    {
        object.bitmapCache = bitmapCache.get();
        object.parseQueries = parseQueries.get();
        object.bus = bus.get();
        object.mainThread = mainThread.get();
    }
}
