/*
 * Lets Dagger create and fill ClothService. The Bus is passed to the constructor, while the cache,
 * Handler, application Context and "service" Executor are set on fields afterwards. attach must
 * resolve all five bindings through the Linker before get or injectMembers is called.
 */
package co.pelrarel.app.core.service;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.core.sync.cache.Cache;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ClothService$$InjectAdapter extends Binding<ClothService>
        implements Provider<ClothService>, MembersInjector<ClothService> {
    private Binding<Bus> parameter_bus;
    private Binding<Cache> field_simpleDiskCache;
    private Binding<Handler> field_mainThread;
    private Binding<Context> field_context;
    private Binding<Executor> field_executorService;

    public ClothService$$InjectAdapter() {
        // The keys are the type's provide and members-injection keys. The true flag makes the
        // service a singleton, so its constructor, which registers with the bus, runs once per
        // graph.
        super("co.pelrarel.app.core.service.ClothService", "members/co.pelrarel.app.core.service.ClothService", true, ClothService.class);
    }

    @Override
    public void attach(Linker linker) {
        parameter_bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClothService.class, getClass().getClassLoader());
        field_simpleDiskCache = (Binding<Cache>) linker.requestBinding("co.pelrarel.app.core.sync.cache.Cache", ClothService.class, getClass().getClassLoader());
        field_mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", ClothService.class, getClass().getClassLoader());
        // The Named(value=application) prefix asks for the Context bound under that qualifier.
        // Dropping it would look up a different binding.
        field_context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", ClothService.class, getClass().getClassLoader());
        field_executorService = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", ClothService.class, getClass().getClassLoader());
    }

    /*
     * Provide this binding's direct dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The Bus is listed among the get-bindings because it is needed to construct the object.
        // The other four are needed only for members injection.
        getBindings.add(parameter_bus);
        injectMembersBindings.add(field_simpleDiskCache);
        injectMembersBindings.add(field_mainThread);
        injectMembersBindings.add(field_context);
        injectMembersBindings.add(field_executorService);
    }

    @Override
    public ClothService get() {
        // The constructor runs with only the bus set, and the remaining fields are filled just
        // after. Any bus event delivered in between would find those fields still null.
        ClothService result = new ClothService(parameter_bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClothService object) {
        object.simpleDiskCache = field_simpleDiskCache.get();
        object.mainThread = field_mainThread.get();
        object.context = field_context.get();
        object.executorService = field_executorService.get();
    }
}
