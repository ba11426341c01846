/*
 * Declares the Dagger bindings for the application graph. @Singleton providers give one instance
 * per graph, while unscoped ones run again at each injection. Some bindings chain: Picasso takes a
 * RequestHandler, which wraps the Cache, which is built from the application Context. Billing and
 * provideHandler share the same main-thread Handler field.
 */
package co.pelrarel.app;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import co.pelrarel.app.billing.Billing;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.core.sync.SyncController;
import co.pelrarel.app.core.sync.backup.BackupIntentService;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.SimpleDiskCache;
import co.pelrarel.app.core.sync.syncadapter.SyncAdapter;
import co.pelrarel.app.model.migration.DbInitializer;

import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestHandler;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module(injects = { PelraRelApplication.class, SyncAdapter.class,
		BackupIntentService.class }, library = true)
public class PelraRelModule {

	// Created with the module and bound to the main looper, so posts from Billing and Handler
	// injectees run on the UI thread.
	private Handler mainThread = new Handler(Looper.getMainLooper());
	private final PelraRelApplication application;

	public PelraRelModule(PelraRelApplication application) {
		this.application = application;
	}

	@Provides
	@Named("application")
	Context provideContext() {
		return application;
	}

	@Provides
	@Named("service")
	@Singleton
	Executor provideExecutorService() {
		// SERIAL_EXECUTOR runs submitted tasks one at a time in submission order.
		return AsyncTask.SERIAL_EXECUTOR;
	}

	@Provides
	@Named("ui")
	@Singleton
	Executor provideUiExecutorService() {
		// An unbounded cached pool, separate from the serial AsyncTask executor bound as "service".
		return Executors.newCachedThreadPool();
	}

	@Provides
	@Singleton
	Handler provideHandler() {
		return mainThread;
	}

	/**
	 * @see ThreadEnforcer#ANY
	 */
	@Provides
	@Singleton
	Bus provideBus() {
		// ThreadEnforcer.ANY lets post and register be called from any thread, not only the main
		// one.
		return new Bus(ThreadEnforcer.ANY);
	}

	@Provides
	@Singleton
	Picasso providePicasso(RequestHandler requestHandler) {
		return new Picasso.Builder(application)
				.addRequestHandler(requestHandler)
				.build();
	}

	// Unscoped, so each injection builds a new handler, though all wrap the single Cache.
	@Provides
	RequestHandler provideRequestHandler(Cache bitmapCache) {
		return new InternalRequestHandler(bitmapCache);
	}

	@Provides
	@Singleton
	Cache provideSimpleCache(@Named("application") Context context) {
		return new SimpleDiskCache(context);
	}

	@Provides
	@Singleton
	Billing provideBilling(Bus bus, @Named("ui") Executor executor) {
		return new Billing(bus, executor, mainThread);
	}
	
	// Unscoped: the current user is read again at each injection and can be null when no user is
	// logged in.
	@Provides
	ParseUser provideUser() {
		return ParseUser.getCurrentUser();
	}
	
	// Unscoped: every injection creates a new DbInitializer.
	@Provides
	DbInitializer provideDbInitializer() {
		return new DbInitializer(application);
	}
	
	@Provides
	@Singleton
	SyncController provideSyncController(Bus bus, @Named("application") Context context) {
		return new SyncController(bus, context);
	}

}
