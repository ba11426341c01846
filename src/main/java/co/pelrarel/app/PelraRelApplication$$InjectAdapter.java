package co.pelrarel.app;

import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.ServicesHolder;
import co.pelrarel.app.core.service.TypeService;
import co.pelrarel.app.model.migration.DbInitializer;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a members injector for class
 * {@link co.pelrarel.app.PelraRelApplication} .. It handles
 * dependency injection to all the fields annotated with &#064;Inject.
 *
 * @see javax.inject.Inject
 *
 * @generated
 */
public final class PelraRelApplication$$InjectAdapter extends Binding<PelraRelApplication> implements Provider<PelraRelApplication>, MembersInjector<PelraRelApplication> {

	private Binding<ServicesHolder> holder;

	private Binding<Bus> bus;

	private Binding<EventsLogger> eventsLogger;

	private Binding<CollectionService> collectionService;

	private Binding<TypeService> typeService;

	private Binding<DbInitializer> dbInitializer;

	private Binding<UserInfos> userInfos;

	/**
	 * Creates a new binding to the members injector for
	 * {@link co.pelrarel.app.PelraRelApplication}.
	 * It needs to be scoped like {@link co.pelrarel.app.PelraRelApplication}.
	 *
	 * @generated
	 */
	public PelraRelApplication$$InjectAdapter() {
		super("co.pelrarel.app.PelraRelApplication", "members/co.pelrarel.app.PelraRelApplication", false, PelraRelApplication.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 *
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		holder = (Binding<ServicesHolder>) linker.requestBinding("co.pelrarel.app.core.service.ServicesHolder", PelraRelApplication.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PelraRelApplication.class, getClass().getClassLoader());
		eventsLogger = (Binding<EventsLogger>) linker.requestBinding("co.pelrarel.app.EventsLogger", PelraRelApplication.class, getClass().getClassLoader());
		collectionService = (Binding<CollectionService>) linker.requestBinding("co.pelrarel.app.core.service.CollectionService", PelraRelApplication.class, getClass().getClassLoader());
		typeService = (Binding<TypeService>) linker.requestBinding("co.pelrarel.app.core.service.TypeService", PelraRelApplication.class, getClass().getClassLoader());
		dbInitializer = (Binding<DbInitializer>) linker.requestBinding("co.pelrarel.app.model.migration.DbInitializer", PelraRelApplication.class, getClass().getClassLoader());
		userInfos = (Binding<UserInfos>) linker.requestBinding("co.pelrarel.app.UserInfos", PelraRelApplication.class, getClass().getClassLoader());
	}

	/**
	 * Used internally get dependencies according to the dependency
	 * graph.
	 *
	 * @generated
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(holder);
		injectMembersBindings.add(bus);
		injectMembersBindings.add(eventsLogger);
		injectMembersBindings.add(collectionService);
		injectMembersBindings.add(typeService);
		injectMembersBindings.add(dbInitializer);
		injectMembersBindings.add(userInfos);
	}

	/**
	 * Returns a new {@link co.pelrarel.app.PelraRelApplication PelraRelApplication}
	 * with its members injected.
	 *
	 * @generated
	 */
	@Override
	public PelraRelApplication get() {
		PelraRelApplication result = new PelraRelApplication();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@link javax.inject.Inject @Inject} annotated fields
	 * in the given instance, satisfying their dependencies.
	 *
	 * @generated
	 */
	@Override
	public void injectMembers(PelraRelApplication object) {
		object.holder = holder.get();
		object.bus = bus.get();
		object.eventsLogger = eventsLogger.get();
		object.collectionService = collectionService.get();
		object.typeService = typeService.get();
		object.dbInitializer = dbInitializer.get();
		object.userInfos = userInfos.get();
	}
}
