/*
 * Lets Dagger build and fill a BitmapLoader, whose three collaborators are all field-injected.
 * attach must run first: it resolves the Executor qualified as "ui", the Handler and the Bus
 * through the Linker. get and injectMembers then read those bindings.
 */
package co.pelrarel.app.core.service;

import android.os.Handler;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class BitmapLoader$$InjectAdapter extends Binding<BitmapLoader> implements Provider<BitmapLoader>, MembersInjector<BitmapLoader> {
    private Binding<Executor> executorService;
    private Binding<Handler> mainThread;
    private Binding<Bus> bus;

    public BitmapLoader$$InjectAdapter() {
        // The arguments are the provide key, the members-injection key, a singleton flag of true
        // (one shared instance) and the class the bindings are requested for.
        super("co.pelrarel.app.core.service.BitmapLoader", "members/co.pelrarel.app.core.service.BitmapLoader", true, BitmapLoader.class);
    }

    @Override
    public void attach(Linker linker) {
        // The "@javax.inject.Named(value=ui)/" prefix selects the Executor bound under that
        // qualifier, not an unqualified Executor.
        executorService = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", BitmapLoader.class, getClass().getClassLoader());
        mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", BitmapLoader.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BitmapLoader.class, getClass().getClassLoader());
    }

    /*
     * Provide this binding's direct dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members set, since BitmapLoader has a no-argument
        // constructor and gets its collaborators through fields.
        injectMembersBindings.add(executorService);
        injectMembersBindings.add(mainThread);
        injectMembersBindings.add(bus);
    }

    @Override
    public BitmapLoader get() {
        // The instance is built first and its fields are filled next, so the injected fields are
        // still null while the constructor runs.
        BitmapLoader result = new BitmapLoader();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BitmapLoader object) {
        object.executorService = executorService.get();
        object.mainThread = mainThread.get();
        object.bus = bus.get();
    }
}
