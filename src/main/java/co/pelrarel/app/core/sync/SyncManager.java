/*
 * Pulls remote data into local storage one table at a time, in a fixed order: brands, parent
 * types, types, clothes, collections, combinations. Each step runs through Synchronizer with the
 * same last sync date. After each group it posts an event to the bus through the main-thread
 * Handler. Its four fields are filled by SyncManager$$InjectAdapter and must be set before sync is
 * called.
 */
package co.pelrarel.app.core.sync;

import android.os.Handler;

import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.data.BrandDataSync;
import co.pelrarel.app.core.sync.data.ClothDataSync;
import co.pelrarel.app.core.sync.data.CollectionDataSync;
import co.pelrarel.app.core.sync.data.CombinationDataSync;
import co.pelrarel.app.core.sync.data.ParentTypeDataSync;
import co.pelrarel.app.core.sync.data.ParseQueries;
import co.pelrarel.app.core.sync.data.TypeDataSync;
import co.pelrarel.app.core.sync.event.BrandsSynchronizedEvent;
import co.pelrarel.app.core.sync.event.ClothesSynchronizedEvent;
import co.pelrarel.app.core.sync.event.CollectionsSynchronizedEvent;
import co.pelrarel.app.core.sync.event.CombinationsSynchronizedEvent;
import co.pelrarel.app.core.sync.event.TypesSynchronizedEvent;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseException;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

public class SyncManager {

	/**
	 * Package-private so that the adapter in this package can assign it.
	 */
	@Inject
	Cache bitmapCache;

	@Inject
	ParseQueries parseQueries;

	@Inject
	Bus bus;

	@Inject
	Handler mainThread;

	/**
	 * Steps run one after another on the caller's thread; an exception in any step stops the rest,
	 * and their events are never posted.
	 */
	public void sync(Date lastServerSyncDate) throws IOException, ParseException {
		if (lastServerSyncDate == null) {
			throw new IllegalArgumentException("lastServerSyncDate cannot be null");
		}

		LogUtils.i(getClass(), "last sync " + new SimpleDateFormat().format(lastServerSyncDate));

		// Synchronize all remote tables to local database
		LogUtils.i(getClass(), "Synchronizing brands...");
		BrandDataSync brandDataSaver = new BrandDataSync(parseQueries);
		Synchronizer.create(brandDataSaver).sync(lastServerSyncDate);

		post(new BrandsSynchronizedEvent());

		LogUtils.i(getClass(), "Synchronizing parent types...");
		ParentTypeDataSync parentTypeDataSaver = new ParentTypeDataSync(parseQueries);
		Synchronizer.create(parentTypeDataSaver).sync(lastServerSyncDate);

		LogUtils.i(getClass(), "Synchronizing types...");
		TypeDataSync typeDataSaver = new TypeDataSync(parseQueries);
		Synchronizer.create(typeDataSaver).sync(lastServerSyncDate);

		// Parent types get no event of their own; this one is posted after both parent types and
		// types are done.
		post(new TypesSynchronizedEvent());

		LogUtils.i(getClass(), "Synchronizing clothes...");
		ClothDataSync clothDataStore = new ClothDataSync(parseQueries, bitmapCache);
		Synchronizer.create(clothDataStore).sync(lastServerSyncDate);

		post(new ClothesSynchronizedEvent());

		LogUtils.i(getClass(), "Synchronizing collections...");
		CollectionDataSync collectionDataSaver = new CollectionDataSync(parseQueries);
		Synchronizer.create(collectionDataSaver).sync(lastServerSyncDate);

		post(new CollectionsSynchronizedEvent());

		LogUtils.i(getClass(), "Synchronizing combinations...");
		CombinationDataSync combinationDataSaver = new CombinationDataSync(parseQueries, bitmapCache);
		Synchronizer.create(combinationDataSaver).sync(lastServerSyncDate);

		post(new CombinationsSynchronizedEvent());
	}

	/**
	 * Posting through the Handler makes subscribers run on the main thread, while sync carries on
	 * without waiting for them.
	 */
	private void post(final Object object) {
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				bus.post(object);
			}
		});
	}
}
