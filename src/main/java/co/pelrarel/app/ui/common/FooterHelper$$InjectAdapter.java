/*
 * Dagger binding that creates FooterHelper objects and fills their examplesDownloader field.
 * attach must run first so that the linker resolves the ExamplesDownloader binding. get then
 * builds a helper with the no-argument constructor and passes it to injectMembers, which reads a
 * downloader from that binding.
 */
package co.pelrarel.app.ui.common;

import co.pelrarel.app.core.service.ExamplesDownloader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class FooterHelper$$InjectAdapter extends Binding
        implements MembersInjector, Provider {
    /**
     * Null until attach runs; injectMembers relies on it.
     */
    private Binding examplesLoaderBinding;

    public FooterHelper$$InjectAdapter() {
        // The false flag marks the binding as non-singleton, so each get call returns a new
        // FooterHelper.
        super("co.pelrarel.app.ui.common.FooterHelper", "members/co.pelrarel.app.ui.common.FooterHelper", false, FooterHelper.class);
    }

    @Override
    public final void attach(Linker linker) {
        // FooterHelper is given as the requester, and this adapter's class loader is used to find
        // the binding for the key.
        examplesLoaderBinding = linker.requestBinding("co.pelrarel.app.core.service.ExamplesDownloader", FooterHelper.class, getClass()
                .getClassLoader());
    }

    @Override
    public final Object get() {
        FooterHelper result = new FooterHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public final void injectMembers(Object object) {
        FooterHelper target = (FooterHelper) object;
        // The dependency is read from the binding on each call, so calling this before attach
        // fails on the null binding.
        target.examplesDownloader = (ExamplesDownloader) examplesLoaderBinding.get();
    }
}
