/*
 * Lets the Dagger linker build and fill SocialShareHelper instances. attach resolves one binding
 * per injected field by key, and getDependencies reports those four bindings as members-injection
 * dependencies. get builds a helper with the no-arg constructor and then calls injectMembers,
 * which copies each binding's value into the package-visible fields. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package co.pelrarel.app.ui.share;

import android.content.Context;
import android.os.Handler;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SocialShareHelper$$InjectAdapter extends Binding<SocialShareHelper>
        implements Provider<SocialShareHelper>, MembersInjector<SocialShareHelper> {
    private Binding<Context> context;
    private Binding<Executor> executorService;
    private Binding<Handler> mainThread;
    private Binding<Bus> bus;

    public SocialShareHelper$$InjectAdapter() {
        // The first key lets the type itself be provided and the second names its members
        // injection; the false flag marks the binding as not a singleton, so each get builds a new
        // helper.
        super("co.pelrarel.app.ui.share.SocialShareHelper", "members/co.pelrarel.app.ui.share.SocialShareHelper", false, SocialShareHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        // The keys carry the @Named qualifier text, so context must come from the
        // application-named Context and the executor from the ui-named Executor; Handler and Bus
        // use unqualified keys.
        context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", SocialShareHelper.class, getClass().getClassLoader());
        executorService = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", SocialShareHelper.class, getClass().getClassLoader());
        mainThread = (Binding<Handler>) linker.requestBinding("android.os.Handler", SocialShareHelper.class, getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SocialShareHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(context);
        injectMembersBindings.add(executorService);
        injectMembersBindings.add(mainThread);
        injectMembersBindings.add(bus);
    }

    @Override
    public SocialShareHelper get() {
        SocialShareHelper result = new SocialShareHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SocialShareHelper object) {
        object.context = context.get();
        object.executorService = executorService.get();
        object.mainThread = mainThread.get();
        object.bus = bus.get();
    }
}
