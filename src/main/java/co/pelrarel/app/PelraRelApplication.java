/*
 * Sets up process-wide services when the Android process starts. It starts crash reporting outside
 * debug builds, sends Sprinkles errors to LogUtils, configures Parse from string resources, then
 * builds the Dagger object graph from PelraRelModule and injects this object's @Inject fields. The
 * order matters: the injected fields, dbInitializer included, stay null until objectGraph.inject
 * runs, so database setup must come after it. Other components reach the graph through
 * getObjectGraph, for example via from(Activity).
 */
package co.pelrarel.app;

import android.app.Activity;
import android.app.Application;

import co.pelrarel.app.core.service.CollectionService;
import co.pelrarel.app.core.service.ServicesHolder;
import co.pelrarel.app.core.service.TypeService;
import co.pelrarel.app.core.sync.ParseUtils;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.model.migration.DbInitializer;
import co.pelrarel.app.util.LogUtils;

import com.crashlytics.android.Crashlytics;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.squareup.otto.Bus;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import dagger.ObjectGraph;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import se.emilsjolander.sprinkles.InternalLogger;
import se.emilsjolander.sprinkles.Query;
import se.emilsjolander.sprinkles.Sprinkles;

public class PelraRelApplication extends Application {

	@Inject
	ServicesHolder holder;

	@Inject
	Bus bus;

	@Inject
	EventsLogger eventsLogger;

	@Inject
	CollectionService collectionService;

	@Inject
	TypeService typeService;

	@Inject
	DbInitializer dbInitializer;

	@Inject
	UserInfos userInfos;

	private ObjectGraph objectGraph;

	/**
	 * Volatile so other threads see the true written at the end of onCreate; it stays false if any
	 * earlier step throws.
	 */
	public static volatile boolean initialized = false;

	@Override
	public void onCreate() {
		super.onCreate();

		if (!Constants.debug) {
			Fabric.with(this, new Crashlytics());
		}
		LogUtils.i(getClass(), "Initializing app...");
		Sprinkles.setLogger(new InternalLogger() {
			@Override
			public void logError(Throwable throwable, String message) {
				LogUtils.error(PelraRelApplication.class, message, throwable);
			}
		});

		// Initialize others
		MDTracker.init(this);

		String parseAppId = getString(R.string.parse_application_id);
		String parseClientKey = getString(R.string.parse_client_key);
		String parseServerUrl = getString(R.string.parse_server_url);

		// Parse is configured before the subclass registration and Facebook helper below, which
		// depend on it.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(parseAppId)
				.clientKey(parseClientKey)
				.server(parseServerUrl)
				.build());

		ParseUtils.registerSubclasses();
		ParseFacebookUtils.initialize(this);

		Config config = new Config("support.example");
		UserVoice.init(config, this);

		objectGraph = ObjectGraph.create(new PelraRelModule(this));
		objectGraph.inject(this);
		dbInitializer.initializeDatabase();

		// Only IndexOutOfBoundsException is caught; any other exception from the query leaves
		// onCreate with initialized still false.
		try {
			// Test query on the type table; a failure is only logged
			Query.one(Type.class, "select * from type").get();
		} catch (IndexOutOfBoundsException e) {
			LogUtils.error(this, e);
		}

		initialized = true;

		// The username is attached only when crash reporting was started above and a current user
		// is cached.
		if (!Constants.debug) {
			ParseUser user = ParseUser.getCurrentUser();
			if (user != null) {
				Crashlytics.setUserIdentifier(user.getUsername());
			}
		}
	}

	public ObjectGraph getObjectGraph() {
		return objectGraph;
	}

	/**
	 * The cast assumes this class is the manifest's application class; otherwise it throws
	 * ClassCastException.
	 */
	public static PelraRelApplication from(Activity activity) {
		return (PelraRelApplication) activity.getApplication();
	}
}
