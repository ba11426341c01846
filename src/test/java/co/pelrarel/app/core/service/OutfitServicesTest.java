/*
 * Drives the outfit and collection services the way the screens do, by posting Otto events on the
 * app's bus or calling service methods directly, then checks the result events and the rows left
 * in the Sprinkles database. A catch-all subscriber adds every bus event to one shared list.
 * next() polls that list for the first event of a wanted type and removes it, so each step must
 * consume the result it caused before a later step looks for its own. Helpers build default
 * collections, clothes and outfits through the same services, then read link positions and stored
 * rows back with raw queries.
 */
package co.pelrarel.app.core.service;

import android.graphics.Bitmap;
import android.graphics.PointF;

import co.pelrarel.app.AppTest;
import co.pelrarel.app.core.service.event.collection.DefaultCollectionsSavedEvent;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionEvent;
import co.pelrarel.app.core.service.event.collection.DeleteCollectionResult;
import co.pelrarel.app.core.service.event.collection.SaveCollectionEvent;
import co.pelrarel.app.core.service.event.collection.SaveCollectionResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResult;
import co.pelrarel.app.core.service.event.combination.CombinationsResultCreator;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationEvent;
import co.pelrarel.app.core.service.event.combination.DeleteCombinationResult;
import co.pelrarel.app.core.service.event.combination.LoadAllCombinationsEvent;
import co.pelrarel.app.core.service.event.combination.LoadCombinationClothesResult;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.core.service.event.combination.UpdateCombinationResult;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.sprinkles.Query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * CombinationService and CollectionService, asked as the screens ask them (bus events and the
 * calls the screens make), answered with the result events.
 */
public class OutfitServicesTest extends AppTest {

	/**
	 * Filled by on() with every event the bus delivers to this test, and emptied one match at a
	 * time by next(). Results a test never asks for stay in it.
	 */
	private final List<Object> events = new ArrayList<>();
	private Bus bus;
	private CombinationService combinations;
	private CollectionService collections;
	private ClothService clothes;

	@Before
	public void listen() throws Exception {
		// The services and the bus are taken from the Application's injected members through
		// field(), so the tests use the same instances the screens post to.
		ServicesHolder holder = (ServicesHolder) field(app, "holder");
		combinations = holder.combinationService;
		collections = holder.collectionService;
		clothes = holder.clothService;
		bus = (Bus) field(app, "bus");
		// Registered before each test, so even the events caused by setup helpers land in the
		// list.
		bus.register(this);
	}

	/**
	 * Subscribing to Object catches every posted type, including the request events the test posts
	 * itself; next() filters by type, so those never match a result lookup.
	 */
	@Subscribe
	public void on(Object event) {
		events.add(event);
	}

	@Test
	public void defaultCollectionsThenAddRenameAndDelete() {
		// Each default collection is reported, dirty, before the event that ends them.
		collections.saveDefaultCollections();
		next(DefaultCollectionsSavedEvent.class);
		// next() has already removed the ending event, so what remains is exactly the three save
		// results that came before it.
		assertEquals(3, events.size());
		for (int i = 0; i < 3; i++) {
			assertTrue(next(SaveCollectionResult.class).getCollection().isDirty());
		}

		bus.post(new SaveCollectionEvent(new Collection("Summer")));
		Collection summer = next(SaveCollectionResult.class).getCollection();
		summer.setName("Holidays");
		// The returned collection is saved again after renaming. That second save must update it,
		// not add a row, because the listing below has four names, not five.
		bus.post(new SaveCollectionEvent(summer));
		next(SaveCollectionResult.class);
		// Three defaults plus the renamed one, expected in name order.
		assertEquals("[Evenings, Everyday, Holidays, Work]", listed().toString());

		Combination outfit = outfit("Beach", summer);
		// The outfit saved into the collection below is not removed with it. Its row stays,
		// readable by id, and is flagged deleted and dirty.
		bus.post(new DeleteCollectionEvent(summer));
		assertEquals(summer, next(DeleteCollectionResult.class).getCollection());
		assertEquals("[Evenings, Everyday, Work]", listed().toString());
		Combination gone = Query.one(Combination.class, "select * from combination where id=?", outfit.getId()).get();
		assertTrue(gone.isDeleted() && gone.isDirty());
	}

	@Test
	public void saveUpdateAndDeleteAnOutfit() throws Exception {
		// Seeds the default collections first if the table is empty, then looks up "Work" by name.
		Collection work = collection("Work");
		Cloth top = cloth();
		Cloth bottom = cloth();
		Combination outfit = new Combination();
		outfit.setName("Monday");
		outfit.setCollectionId(work.getId());
		// Two links are saved, with x 10 for top and x 20 for bottom (y 11 and 21, scale 1).
		combinations.saveCombination(outfit, picture(), holders(top, 10, bottom, 20));
		assertFalse(next(SaveCombinationResult.class).isFailure());
		// The outfit's picture must be in the service's disk cache, under the key CacheUtils
		// derives from the outfit.
		assertTrue(((Cache) field(combinations, "simpleDiskCache")).getAsBytes(CacheUtils.getCacheKey(outfit)) != null);
		assertEquals(Arrays.asList(10f, 20f), places(outfit));

		// A single holder replaces both earlier links: the 10 and 20 rows give way to one row at x
		// 30.
		combinations.updateCombination(outfit, picture(), holders(bottom, 30));
		assertFalse(next(UpdateCombinationResult.class).isFailure());
		assertEquals(Arrays.asList(30f), places(outfit));
		// With the picture folder gone (storage cleared), the update fails and keeps the clothes.
		File pictures = (File) field(field(combinations, "simpleDiskCache"), "cacheDir");
		FileUtils.deleteDirectory(pictures);
		combinations.updateCombination(outfit, picture(), holders(top, 40));
		assertTrue(next(UpdateCombinationResult.class).isFailure());
		assertEquals(Arrays.asList(30f), places(outfit));
		// The cache folder is put back before the next update so that update does not meet the
		// missing folder.
		pictures.mkdirs();
		outfit.setFavorite(true);
		combinations.updateCombinationDetails(outfit);
		assertFalse(next(UpdateCombinationResult.class).isFailure());
		// stored() rereads the row, so this checks the flag was written, not just set on the
		// object in memory.
		assertTrue(stored(outfit).isFavorite());

		// As the examples download saves its outfits: the row and the picture, no clothes.
		Combination example = new Combination();
		example.setName("Example");
		example.setCollectionId(work.getId());
		// Only the outfit row and its picture are saved; no combination_cloth rows are written for
		// it.
		combinations.saveCombinationWithoutCombinationClothes(example, picture());
		assertFalse(next(SaveCombinationResult.class).isFailure());

		bus.post(new DeleteCombinationEvent(outfit));
		assertEquals(outfit, next(DeleteCombinationResult.class).getCombination());
		assertTrue(stored(outfit).isDeleted() && stored(outfit).isDirty());
		// Deleting the outfit leaves its link rows in place: one row, the x 30 from the last
		// successful update.
		assertEquals(1, places(outfit).size());
	}

	@Test
	public void loadOutfitsByCollectionAndTheirClothes() {
		Cloth top = cloth();
		Cloth bottom = cloth();
		Combination monday = outfit("Monday", collection("Work"));
		outfit("Party", collection("Evenings"));
		Combination gone = outfit("Gone", collection("Everyday"));
		bus.post(new DeleteCombinationEvent(gone));
		// The deleted result is consumed here, so the load below is the next CombinationsResult
		// the list holds.
		next(DeleteCombinationResult.class);

		bus.post(new LoadAllCombinationsEvent(new Creator()));
		// Without a filter the deleted outfit is left out. Party, saved after Monday, comes first,
		// and each outfit carries its collection.
		List<Combination> all = next(CombinationsResult.class).getCombinations();
		assertEquals("Party", all.get(0).getName());
		assertEquals("Evenings", all.get(0).getCollection().getName());
		assertEquals("Monday", all.get(1).getName());
		assertEquals(2, all.size());
		// The second argument is a raw where clause, so the deleted=0 condition must be restated
		// next to the collection filter.
		bus.post(new LoadAllCombinationsEvent(new Creator(), "where deleted=0 AND collection_id = " + monday.getCollectionId()));
		assertEquals("Work", next(CombinationsResult.class).getCombinations().get(0).getCollection().getName());

		// The clothes of an outfit, with a placeholder for one deleted since.
		combinations.updateCombination(monday, picture(), holders(top, 10, bottom, 20));
		next(UpdateCombinationResult.class);
		bottom.setDeleted(true);
		bottom.save();
		// bottom is now flagged deleted in its own row, but its link to monday still exists.
		combinations.loadClothesForCombination(monday);
		List<Cloth> loaded = next(LoadCombinationClothesResult.class).getCombination().getClothes();
		// The deleted cloth is still returned, as an entry flagged deleted from the outfit, so the
		// count stays 2.
		assertEquals(2, loaded.size());
		assertTrue(monday.hasDeletedClothes());
		// The order of the two clothes is not asserted, so the kept one is whichever is not
		// flagged.
		Cloth kept = loaded.get(0).isDeletedFromOutfit() ? loaded.get(1) : loaded.get(0);
		assertEquals(top.getId(), kept.getId());
		// Float positions are compared within 0.01. The 10 comes from the link saved above, not
		// from the cloth row.
		assertEquals(10, kept.getX(), 0.01);
	}

	/**
	 * LoadAllCombinationsEvent takes a creator that wraps the loaded list into the event to post.
	 * This one builds a plain CombinationsResult, which next() waits for.
	 */
	static class Creator extends CombinationsResultCreator<CombinationsResult> {
		@Override
		public CombinationsResult createResult(List<Combination> combinations) {
			return new CombinationsResult(combinations);
		}
	}

	/** The next result of the given type, once the service has posted it. */
	private <T> T next(Class<T> type) {
		// A one-slot array lets the lambda hand the match out, because a lambda can only read
		// effectively final locals.
		Object[] found = new Object[1];
		waitFor(type.getSimpleName(), () -> {
			// waitFor reruns this check until it returns true. Returning right after the removal
			// keeps the loop from continuing over the modified list.
			for (Object event : events) {
				if (type.isInstance(event)) {
					found[0] = event;
					events.remove(event);
					return true;
				}
			}
			return false;
		});
		return type.cast(found[0]);
	}

	private List<Collection> listed() {
		List<Collection> listed = new ArrayList<>();
		// The list is read as soon as subscribe returns, so only the collections emitted during
		// subscribe are counted.
		collections.loadAllCollections().subscribe(listed::add);
		return listed;
	}

	private Collection collection(String name) {
		// Defaults are seeded only when the table is empty, so calling this again in the same test
		// does not save them twice. A name that is not a default returns null.
		if (Query.one(Collection.class, "select * from collection").get() == null) {
			collections.saveDefaultCollections();
			next(DefaultCollectionsSavedEvent.class);
		}
		return Query.one(Collection.class, "select * from collection where name=?", name).get();
	}

	private Combination outfit(String name, Collection collection) {
		Combination outfit = new Combination();
		outfit.setName(name);
		outfit.setCollectionId(collection.getId());
		// Each outfit gets a fresh cloth at x 5, so loads and deletions never find it without
		// clothes.
		combinations.saveCombination(outfit, picture(), holders(cloth(), 5));
		next(SaveCombinationResult.class);
		return outfit;
	}

	private Cloth cloth() {
		try {
			// The checked exception becomes an AssertionError so callers need no throws clause.
			return clothes.saveCloth(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888), new Cloth("#ffffff", 1, 0, 1f, 2020, "M", ""));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Each cloth followed by its x; y is x + 1, scale 1. */
	private static List<ClothBitmapHolder> holders(Object... clothAndX) {
		List<ClothBitmapHolder> holders = new ArrayList<>();
		// Arguments are read in pairs (cloth, x). For example, (top, 10, bottom, 20) gives two
		// holders at (10, 11) and (20, 21). An odd count would fail on the missing x.
		for (int i = 0; i < clothAndX.length; i += 2) {
			float x = ((Number) clothAndX[i + 1]).floatValue();
			holders.add(new ClothBitmapHolder(((Cloth) clothAndX[i]).getId(), picture(), new PointF(x, x + 1), 1f));
		}
		return holders;
	}

	private static List<Float> places(Combination outfit) {
		List<Float> xs = new ArrayList<>();
		// Sorting by x makes the list comparable with Arrays.asList regardless of insert order.
		for (CombinationCloth link : Query.many(CombinationCloth.class,
				"select * from combination_cloth where combination_id=? order by x", outfit.getId()).get().asList()) {
			xs.add(link.getX());
		}
		return xs;
	}

	private static Combination stored(Combination outfit) {
		return Query.one(Combination.class, "select * from combination where id=?", outfit.getId()).get();
	}

	private static Bitmap picture() {
		return Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
	}
}
