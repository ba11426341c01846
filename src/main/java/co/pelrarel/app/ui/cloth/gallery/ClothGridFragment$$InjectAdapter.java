package co.pelrarel.app.ui.cloth.gallery;

import android.content.Context;

import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.cloth.ClothGridAdapter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding for ClothGridFragment. It fills bus, clothGridAdapter and context, then
 * delegates to GridFragment's own member binding.
 */
public final class ClothGridFragment$$InjectAdapter extends Binding<ClothGridFragment> implements
		Provider<ClothGridFragment>, MembersInjector<ClothGridFragment> {
	private Binding<ClothGridAdapter> clothGridAdapter;
	private Binding<Context> context;
	private Binding<Bus> bus;
	private Binding<GridFragment> supertype;

	public ClothGridFragment$$InjectAdapter() {
		// The first key is for provisioning and the second for members injection. false marks the
		// binding as not a singleton.
		super("co.pelrarel.app.ui.cloth.gallery.ClothGridFragment",
				"members/co.pelrarel.app.ui.cloth.gallery.ClothGridFragment",
				false, ClothGridFragment.class);
	}

	/**
	 * Links this binding with its dependencies.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		clothGridAdapter = (Binding<ClothGridAdapter>) linker.requestBinding(
				"co.pelrarel.app.ui.cloth.ClothGridAdapter",
				ClothGridFragment.class, getClass().getClassLoader());
		// The key carries the Named qualifier, so it must match @Named("application") on the
		// field.
		context = (Binding<Context>) linker.requestBinding(
				"@javax.inject.Named(value=application)/android.content.Context",
				ClothGridFragment.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
				ClothGridFragment.class, getClass().getClassLoader());
		// The "members/" key injects only GridFragment's fields, so the subclass fields are not
		// injected twice.
		supertype = (Binding<GridFragment>) linker.requestBinding(
				"members/co.pelrarel.app.ui.GridFragment",
				ClothGridFragment.class, getClass().getClassLoader(), false,
				true);
	}

	/**
	 * Adds the bindings needed to inject the members of this class.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four bindings are members-injection dependencies. There are none for get, since the
		// constructor takes no arguments.
		injectMembersBindings.add(clothGridAdapter);
		injectMembersBindings.add(context);
		injectMembersBindings.add(bus);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Creates a new instance and injects its members before returning it.
	 * 
	 * @return An instance of {@code ClothGridFragment}.
	 */
	@Override
	public ClothGridFragment get() {
		// Uses the public no-argument constructor, which Android also needs to recreate the
		// fragment.
		ClothGridFragment result = new ClothGridFragment();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects dependencies into the fields of {@code object}, then into the
	 * members of its supertype.
	 * 
	 * @param object An object.
	 */
	@Override
	public void injectMembers(ClothGridFragment object) {
		object.clothGridAdapter = clothGridAdapter.get();
		object.context = context.get();
		object.bus = bus.get();
		// This class's fields are set first, then the superclass's fields.
		supertype.injectMembers(object);
	}
}
