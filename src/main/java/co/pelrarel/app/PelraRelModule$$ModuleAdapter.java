package co.pelrarel.app;

import android.content.Context;
import android.os.Handler;

import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.model.migration.DbInitializer;

import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * A manager of modules and plugin adapter
 * for {@link co.pelrarel.app.PelraRelModule} .. It is
 * responsible for instantiating, {@link dagger.internal.Linker linking}
 * and {@link #getBindings(BindingsGroup, PelraRelModule)  providing}
 * the objects needed to resolve graphs of objects for the @{@link dagger.Provides Provides} methods 
 * supported by {@link co.pelrarel.app.PelraRelModule}.
 * <p>
 * This is intended for internal used by {@link dagger.ObjectGraph} only.
 *
 * @generated
 */
public final class PelraRelModule$$ModuleAdapter extends ModuleAdapter<PelraRelModule> {
	private static final String[] INJECTS = { "members/co.pelrarel.app.PelraRelApplication", "members/co.pelrarel.app.core.sync.syncadapter.SyncAdapter", "members/co.pelrarel.app.core.sync.backup.BackupIntentService", };

	private static final Class<?>[] STATIC_INJECTIONS = { };

	private static final Class<?>[] INCLUDES = {};

	public PelraRelModule$$ModuleAdapter() {
		super(PelraRelModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
	}

	/**
	 * A factory of {@link dagger.internal.Binding} objects for injection
	 * points with their dependencies resolved in an instance of
	 * {@link co.pelrarel.app.PelraRelModule}, using the {@link dagger.Provides &#064;Provides}
	 * annotated methods for linking.
	 *
	 * @generated
	 */
	@Override
	public void getBindings(BindingsGroup map, PelraRelModule module) {
		map.contributeProvidesBinding("@javax.inject.Named(value=application)/android.content.Context", new ProvideContextProvidesAdapter(module));
		map.contributeProvidesBinding("@javax.inject.Named(value=service)/java.util.concurrent.Executor", new ProvideExecutorServiceProvidesAdapter(module));
		map.contributeProvidesBinding("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", new ProvideUiExecutorServiceProvidesAdapter(module));
		map.contributeProvidesBinding("android.os.Handler", new ProvideHandlerProvidesAdapter(module));
		map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
		map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
		map.contributeProvidesBinding("com.squareup.picasso.RequestHandler", new ProvideRequestHandlerProvidesAdapter(module));
		map.contributeProvidesBinding("co.pelrarel.app.core.sync.cache.Cache", new ProvideSimpleCacheProvidesAdapter(module));
		map.contributeProvidesBinding("co.pelrarel.app.billing.Billing", new ProvideBillingProvidesAdapter(module));
		map.contributeProvidesBinding("com.parse.ParseUser", new ProvideUserProvidesAdapter(module));
		map.contributeProvidesBinding("co.pelrarel.app.model.migration.DbInitializer", new ProvideDbInitializerProvidesAdapter(module));
		map.contributeProvidesBinding("co.pelrarel.app.core.sync.SyncController", new ProvideSyncControllerProvidesAdapter(module));
	}

	/**
	 * A {@code @Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideSyncController(com.squareup.otto.Bus, android.content.Context)} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideSyncControllerProvidesAdapter extends ProvidesBinding<SyncController> implements Provider<SyncController> {
		private final PelraRelModule module;

		private Binding<Bus> bus;

		private Binding<Context> context;

		public ProvideSyncControllerProvidesAdapter(PelraRelModule module) {
			super("co.pelrarel.app.core.sync.SyncController", true, "co.pelrarel.app.PelraRelModule", "provideSyncController");
			this.module = module;
			setLibrary(true );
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
			bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PelraRelModule.class, getClass().getClassLoader());
			context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", PelraRelModule.class, getClass().getClassLoader());
		}

		/**
		 * Used internally get dependencies according to the dependency
		 * graph.
		 *
		 * @generated
		 */
		@Override
		public void getDependencies(
				Set<Binding<?>> getBindings, 
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(bus);
			getBindings.add(context);
		}

		/**
		 * Returns an instance of {@link co.pelrarel.app.core.sync.SyncController}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideSyncController(com.squareup.otto.Bus, android.content.Context) method}.
		 *
		 * @generated
		 */
		@Override
		public SyncController get() {
			return module.provideSyncController(bus.get(), context.get());
		}
	}

	/**
	 * A {@code @Provides} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideDbInitializer()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideDbInitializerProvidesAdapter extends ProvidesBinding<DbInitializer> implements Provider<DbInitializer> {
		private final PelraRelModule module;

		public ProvideDbInitializerProvidesAdapter(PelraRelModule module) {
			super("co.pelrarel.app.model.migration.DbInitializer", false, "co.pelrarel.app.PelraRelModule", "provideDbInitializer");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link co.pelrarel.app.model.migration.DbInitializer}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideDbInitializer() method}.
		 *
		 * @generated
		 */
		@Override
		public DbInitializer get() {
			return module.provideDbInitializer();
		}
	}

	/**
	 * A {@code @Provides} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideUser()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideUserProvidesAdapter extends ProvidesBinding<ParseUser> implements Provider<ParseUser> {
		private final PelraRelModule module;

		public ProvideUserProvidesAdapter(PelraRelModule module) {
			super("com.parse.ParseUser", false, "co.pelrarel.app.PelraRelModule", "provideUser");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link com.parse.ParseUser}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideUser() method}.
		 *
		 * @generated
		 */
		@Override
		public ParseUser get() {
			return module.provideUser();
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideBilling(com.squareup.otto.Bus, java.util.concurrent.Executor)} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideBillingProvidesAdapter extends ProvidesBinding<Billing> implements Provider<Billing> {
		private final PelraRelModule module;

		private Binding<Bus> bus;

		private Binding<Executor> executor;

		public ProvideBillingProvidesAdapter(PelraRelModule module) {
			super("co.pelrarel.app.billing.Billing", true, "co.pelrarel.app.PelraRelModule", "provideBilling");
			this.module = module;
			setLibrary(true );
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
			bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PelraRelModule.class, getClass().getClassLoader());
			executor = (Binding<Executor>) linker.requestBinding("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", PelraRelModule.class, getClass().getClassLoader());
		}

		/**
		 * Used internally get dependencies according to the dependency
		 * graph.
		 *
		 * @generated
		 */
		@Override
		public void getDependencies(
				Set<Binding<?>> getBindings, 
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(bus);
			getBindings.add(executor);
		}

		/**
		 * Returns an instance of {@link co.pelrarel.app.billing.Billing}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideBilling(com.squareup.otto.Bus, java.util.concurrent.Executor) method}.
		 *
		 * @generated
		 */
		@Override
		public Billing get() {
			return module.provideBilling(bus.get(), executor.get());
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideSimpleCache(android.content.Context)} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideSimpleCacheProvidesAdapter extends ProvidesBinding<Cache> implements Provider<Cache> {
		private final PelraRelModule module;

		private Binding<Context> context;

		public ProvideSimpleCacheProvidesAdapter(PelraRelModule module) {
			super("co.pelrarel.app.core.sync.cache.Cache", true, "co.pelrarel.app.PelraRelModule", "provideSimpleCache");
			this.module = module;
			setLibrary(true );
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
			context = (Binding<Context>) linker.requestBinding("@javax.inject.Named(value=application)/android.content.Context", PelraRelModule.class, getClass().getClassLoader());
		}

		/**
		 * Used internally get dependencies according to the dependency
		 * graph.
		 *
		 * @generated
		 */
		@Override
		public void getDependencies(
				Set<Binding<?>> getBindings, 
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(context);
		}

		/**
		 * Returns an instance of {@link co.pelrarel.app.core.sync.cache.Cache}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideSimpleCache(android.content.Context) method}.
		 *
		 * @generated
		 */
		@Override
		public Cache get() {
			return module.provideSimpleCache(context.get());
		}
	}

	/**
	 * A {@code @Provides} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideRequestHandler(co.pelrarel.app.core.sync.cache.Cache)} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideRequestHandlerProvidesAdapter extends ProvidesBinding<RequestHandler> implements Provider<RequestHandler> {
		private final PelraRelModule module;

		private Binding<Cache> bitmapCache;

		public ProvideRequestHandlerProvidesAdapter(PelraRelModule module) {
			super("com.squareup.picasso.RequestHandler", false, "co.pelrarel.app.PelraRelModule", "provideRequestHandler");
			this.module = module;
			setLibrary(true );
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
			bitmapCache = (Binding<Cache>) linker.requestBinding("co.pelrarel.app.core.sync.cache.Cache", PelraRelModule.class, getClass().getClassLoader());
		}

		/**
		 * Used internally get dependencies according to the dependency
		 * graph.
		 *
		 * @generated
		 */
		@Override
		public void getDependencies(
				Set<Binding<?>> getBindings, 
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(bitmapCache);
		}

		/**
		 * Returns an instance of {@link com.squareup.picasso.RequestHandler}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideRequestHandler(co.pelrarel.app.core.sync.cache.Cache) method}.
		 *
		 * @generated
		 */
		@Override
		public RequestHandler get() {
			return module.provideRequestHandler(bitmapCache.get());
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#providePicasso(com.squareup.picasso.RequestHandler)} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso> implements Provider<Picasso> {
		private final PelraRelModule module;

		private Binding<RequestHandler> requestHandler;

		public ProvidePicassoProvidesAdapter(PelraRelModule module) {
			super("com.squareup.picasso.Picasso", true, "co.pelrarel.app.PelraRelModule", "providePicasso");
			this.module = module;
			setLibrary(true );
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
			requestHandler = (Binding<RequestHandler>) linker.requestBinding("com.squareup.picasso.RequestHandler", PelraRelModule.class, getClass().getClassLoader());
		}

		/**
		 * Used internally get dependencies according to the dependency
		 * graph.
		 *
		 * @generated
		 */
		@Override
		public void getDependencies(
				Set<Binding<?>> getBindings, 
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(requestHandler);
		}

		/**
		 * Returns an instance of {@link com.squareup.picasso.Picasso}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#providePicasso(com.squareup.picasso.RequestHandler) method}.
		 *
		 * @generated
		 */
		@Override
		public Picasso get() {
			return module.providePicasso(requestHandler.get());
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideBus()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
		private final PelraRelModule module;

		public ProvideBusProvidesAdapter(PelraRelModule module) {
			super("com.squareup.otto.Bus", true, "co.pelrarel.app.PelraRelModule", "provideBus");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link com.squareup.otto.Bus}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideBus() method}.
		 *
		 * @generated
		 */
		@Override
		public Bus get() {
			return module.provideBus();
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideHandler()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideHandlerProvidesAdapter extends ProvidesBinding<Handler> implements Provider<Handler> {
		private final PelraRelModule module;

		public ProvideHandlerProvidesAdapter(PelraRelModule module) {
			super("android.os.Handler", true, "co.pelrarel.app.PelraRelModule", "provideHandler");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link android.os.Handler}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideHandler() method}.
		 *
		 * @generated
		 */
		@Override
		public Handler get() {
			return module.provideHandler();
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideUiExecutorService()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideUiExecutorServiceProvidesAdapter extends ProvidesBinding<Executor> implements Provider<Executor> {
		private final PelraRelModule module;

		public ProvideUiExecutorServiceProvidesAdapter(PelraRelModule module) {
			super("@javax.inject.Named(value=ui)/java.util.concurrent.Executor", true, "co.pelrarel.app.PelraRelModule", "provideUiExecutorService");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link java.util.concurrent.Executor}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideUiExecutorService() method}.
		 *
		 * @generated
		 */
		@Override
		public Executor get() {
			return module.provideUiExecutorService();
		}
	}

	/**
	 * A {@code Singleton} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideExecutorService()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideExecutorServiceProvidesAdapter extends ProvidesBinding<Executor> implements Provider<Executor> {
		private final PelraRelModule module;

		public ProvideExecutorServiceProvidesAdapter(PelraRelModule module) {
			super("@javax.inject.Named(value=service)/java.util.concurrent.Executor", true, "co.pelrarel.app.PelraRelModule", "provideExecutorService");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link java.util.concurrent.Executor}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideExecutorService() method}.
		 *
		 * @generated
		 */
		@Override
		public Executor get() {
			return module.provideExecutorService();
		}
	}

	/**
	 * A {@code @Provides} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.PelraRelModule#provideContext()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
		private final PelraRelModule module;

		public ProvideContextProvidesAdapter(PelraRelModule module) {
			super("@javax.inject.Named(value=application)/android.content.Context", false, "co.pelrarel.app.PelraRelModule", "provideContext");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link android.content.Context}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.PelraRelModule#provideContext() method}.
		 *
		 * @generated
		 */
		@Override
		public Context get() {
			return module.provideContext();
		}
	}
}
