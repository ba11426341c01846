/*
 * Tests the cloth and type services the way the app uses them, through its bus: post sends an
 * event, runs the main looper until a result event of the wanted class reaches the subscriber
 * methods, and returns that result. Before each test this object registers on the bus and saves a
 * two-level type tree (Tops with Shirts and Tees, Shoes with Boots); after each test it
 * unregisters. The results list is the state shared by post and the subscribers, and post clears
 * it first, so posts must not overlap.
 */
package co.pelrarel.app.core.service;

import android.graphics.Bitmap;

import co.pelrarel.app.AppBus;
import co.pelrarel.app.AppTest;
import co.pelrarel.app.core.service.event.cloth.ClothesResult;
import co.pelrarel.app.core.service.event.cloth.DeleteClothEvent;
import co.pelrarel.app.core.service.event.cloth.DeleteClothResult;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceEvent;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByParentTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsResult;
import co.pelrarel.app.core.service.event.cloth.SaveClothEvent;
import co.pelrarel.app.core.service.event.cloth.SaveClothResult;
import co.pelrarel.app.core.service.event.type.DeleteParentTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeResult;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyEvent;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyResult;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenEvent;
import co.pelrarel.app.core.service.event.type.LoadAllParentTypesWithChildrenResult;
import co.pelrarel.app.core.service.event.type.SaveTypeEvent;
import co.pelrarel.app.core.service.event.type.SaveTypeResult;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.cloth.gallery.ClothItemModel;
import co.pelrarel.app.ui.cloth.gallery.ItemModel;
import co.pelrarel.app.ui.cloth.gallery.SubTypeItemModel;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * ClothService and TypeService as the app uses them: an event posted on the bus, the result event
 * read back.
 */
public class ClothServicesTest extends AppTest {

	/**
	 * Every result heard since the last post; post looks only at the last element.
	 */
	private final List<Object> results = new ArrayList<>();

	private Type tops, shirts, tees, shoes, boots;

	@Before
	public void listenAndSaveTypes() {
		AppBus.of(app).register(this);
		// Parent id 0 makes a top-level type; children take the id returned by their parent's
		// save, so each save must finish before the next one.
		tops = saveType("Tops", 0);
		shirts = saveType("Shirts", tops.getId());
		tees = saveType("Tees", tops.getId());
		shoes = saveType("Shoes", 0);
		boots = saveType("Boots", shoes.getId());
	}

	@After
	public void stopListening() {
		AppBus.of(app).unregister(this);
	}

	@Test
	public void typesCountTheirClothesAndADeletedParentTakesThem() {
		saveCloth(shirts, "Acme", "M", 2014, 30);
		saveCloth(shirts, null, "L", 0, 10);
		saveCloth(boots, null, "40", 0, 80);
		// Worked: Shirts holds two clothes and Boots one, so Tops counts 2, Shoes 1 and the total
		// 3, while Tees shows 0.
		assertEquals("All clothes (3); Shoes (1): All clothes (1), Boots (1); Tops (2): All clothes (2), "
				+ "Shirts (2), Tees (0); ", tree(post(new LoadAllParentTypesWithChildrenEvent(),
				LoadAllParentTypesWithChildrenResult.class).getTypes()));
		// Only the types holding clothes, each parent followed by its children (outfit editor).
		assertEquals("Shoes, Boots, Tops, Shirts", names(post(new LoadAllJoinedTypesNotEmptyEvent(),
				LoadAllJoinedTypesNotEmptyResult.class).getTypes()));
		// Deleting Tops also drops its two shirt clothes, so only the boots are left.
		post(new DeleteParentTypeEvent(tops), DeleteTypeResult.class);
		List<Cloth> left = post(new LoadAllClothesOrderedEvent(null), ClothesResult.class).getClothes();
		assertEquals(1, left.size());
		assertEquals("Shoes / Boots", left.get(0).getType().parentNameAndName());
	}

	@Test
	public void clothesLoadByTypeAndParentWithTheirDetails() {
		saveCloth(shirts, "Acme", "M", 2014, 30);
		saveCloth(tees, "Zeta", "M", 2015, 10);
		// Saved and then deleted, so its size XL, year 1999 and price 500 must not show up below;
		// its brand row was saved on its own and stays.
		Cloth gone = saveCloth(boots, "Gone", "XL", 1999, 500);
		post(new DeleteClothEvent(gone), DeleteClothResult.class);

		// With null filters both clothes under Tops come back, the Tees one second.
		List<Cloth> underTops = post(new LoadAllClothesByParentTypeOrderedEvent(tops.getId(), null),
				ClothesResult.class).getClothes();
		assertEquals(2, underTops.size());
		assertEquals("Tops / Tees", underTops.get(1).getType().parentNameAndName());
		assertEquals("Zeta", underTops.get(1).getBrand().getName());
		Filters byYear = new Filters();
		byYear.setYear("2015");
		// Shirts holds only a 2014 cloth, so a 2015 filter gives none.
		assertEquals(0, post(new LoadAllClothesByTypeOrderedEvent(shirts, byYear), ClothesResult.class)
				.getClothes().size());
		// A price range with no end (0) keeps the clothes from its start up.
		Filters from20 = new Filters();
		from20.setPriceRange(new PriceRange(20, 0));
		// Worked: the shirt at 30 passes, the tee at 10 does not and the boots are deleted, giving
		// 1.
		assertEquals(1, post(new LoadAllClothesOrderedEvent(from20), ClothesResult.class).getClothes().size());

		// Both clothes left are size M, listed once.
		assertEquals("[M]", post(new LoadAllSizesEvent(), LoadAllSizesResult.class).getSizes().toString());
		assertEquals("[2014, 2015]", post(new LoadAllYearsEvent(), LoadAllYearsResult.class).getYears().toString());
		assertEquals("[Acme, Zeta, Gone]", post(new LoadAllBrandsEvent(null), LoadAllBrandsResult.class).getBrands()
				.toString());
		// 30 rather than 500, because the dearest cloth was deleted; a delta of 0 compares
		// exactly.
		assertEquals(30f, post(new FindMaxPriceEvent(), FindMaxPriceResult.class).getMaxPrice(), 0);
	}

	@Test
	public void aParentTypeListsOnlyItsOwnClothesUnderSubTypeHeaders() throws Exception {
		saveCloth(shirts, null, "M", 0, 30);
		Cloth boot = saveCloth(boots, null, "40", 0, 80);
		// Filled straight from the service, not the bus; the checks below rely on rows being
		// complete when subscribe returns.
		List<ItemModel> rows = new ArrayList<>();
		((ServicesHolder) field(app, "holder")).clothService.loadClothesByParentType(shoes.getId(), null)
				.subscribe(rows::add);
		// The Shirts cloth stays out: one header for Boots, then the boot cloth.
		assertEquals(2, rows.size());
		assertEquals("Shoes / Boots", ((SubTypeItemModel) rows.get(0)).getParentName() + " / "
				+ ((SubTypeItemModel) rows.get(0)).getTypeName());
		assertEquals(boot.getId(), ((ClothItemModel) rows.get(1)).getCloth().getId());
	}

	// ---------------------------------------------------------------- the bus

	@SuppressWarnings("unchecked")
	private <T> T post(Object event, final Class<T> resultType) {
		// Cleared so that a result left from an earlier post cannot end this wait.
		results.clear();
		AppBus.of(app).post(event);
		waitFor(resultType.getSimpleName(), new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the class of the last element counts, so a result of another class arriving
				// last keeps the wait going until the 30 s timeout.
				return !results.isEmpty() && resultType.isInstance(results.get(results.size() - 1));
			}
		});
		// The cast holds because the wait ended only with a resultType instance last.
		return (T) results.get(results.size() - 1);
	}

	/**
	 * Otto calls each method for events of its parameter class; a result class with no method here
	 * never reaches results, and post times out.
	 */
	@Subscribe
	public void on(SaveTypeResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(SaveClothResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(DeleteClothResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(DeleteTypeResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(ClothesResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(LoadAllParentTypesWithChildrenResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(LoadAllJoinedTypesNotEmptyResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(LoadAllSizesResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(LoadAllYearsResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(LoadAllBrandsResult result) {
		results.add(result);
	}

	@Subscribe
	public void on(FindMaxPriceResult result) {
		results.add(result);
	}

	// ---------------------------------------------------------------- data as the app makes it

	private Type saveType(String name, long parent) {
		// The returned type carries the id that children and clothes need.
		return post(new SaveTypeEvent(new Type(name, parent)), SaveTypeResult.class).getType();
	}

	private Cloth saveCloth(Type type, String brand, String size, int year, float price) {
		Cloth cloth = new Cloth();
		cloth.setType(type);
		if (brand != null) {
			Brand saved = new Brand();
			saved.setName(brand);
			// The brand is stored directly, not through the bus, so the cloth refers to a saved
			// row.
			saved.save();
			cloth.setBrand(saved);
		}
		cloth.setSize(size);
		cloth.setYear(year);
		cloth.setPrice(price);
		// Each cloth gets a blank 40x60 bitmap as its picture.
		return post(new SaveClothEvent(cloth, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888)),
				SaveClothResult.class).getCloth();
	}

	private static String tree(List<Type> parents) {
		StringBuilder sb = new StringBuilder();
		for (Type parent : parents) {
			sb.append(parent.nameAndCount());
			for (int c = 0; c < parent.getTypes().size(); c++) {
				// Worked: Tops with its children gives "Tops (2): All clothes (2), Shirts (2),
				// Tees (0); ", with ": " before the first child and ", " between the rest.
				sb.append(c == 0 ? ": " : ", ").append(parent.getTypes().get(c).nameAndCount());
			}
			sb.append("; ");
		}
		return sb.toString();
	}

	private static String names(List<Type> types) {
		StringBuilder sb = new StringBuilder();
		for (Type type : types) {
			// A comma goes before every name but the first.
			sb.append(sb.length() == 0 ? "" : ", ").append(type.getName());
		}
		return sb.toString();
	}
}
