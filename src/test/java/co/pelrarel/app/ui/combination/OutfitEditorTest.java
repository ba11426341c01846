package co.pelrarel.app.ui.combination;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.sync.cache.CacheUtils;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class OutfitEditorTest extends OutfitsAppTest {

	@Test
	public void createAnOutfitFromTwoClothes() {
		tryTheApp();
		saveCloth("Tops");
		saveCloth("Bottoms");
		CombinationGridFragment outfits = outfitsTab();
		outfits.getView().findViewById(R.id.add_combi_button).performClick();
		final AddCombinationActivity editor = next(main, AddCombinationActivity.class);
		idle();
		// First use: the tutorial, whose OK is remembered.
		dialog(editor, AddOutfitTutorialDialogFragment.class);
		clickLatestDialogButton(android.R.string.ok);
		assertTrue(editor.getSharedPreferences("tutorial", 0).getBoolean("add_outfit", false));

		// The spinner starts on the first subtype with clothes; a cloth is put on the canvas, then
		// one of another type.
		final ListView clothes = (ListView) editor.findViewById(R.id.clothes_list);
		until("the clothes of the first type", () -> clothes.getAdapter().getCount() > 0);
		final Cloth first = (Cloth) clothes.getAdapter().getItem(0);
		assertEquals(1, clothes.getAdapter().getCount());
		clickItem(clothes, 0);
		((Spinner) editor.findViewById(R.id.spinner)).setSelection(3);
		until("the clothes of the other type", () -> ((Cloth) clothes.getAdapter().getItem(0)).getId() != first.getId());
		clickItem(clothes, 0);
		OutfitEditorFragment fragment = editorFragment(editor);
		List<ClothBitmapHolder> placed = new ArrayList<>(fragment.outfitEditorView.getCurrentCombination());
		assertEquals(2, placed.size());

		Collection work = name(editor, "Monday", 2);
		until("the outfit saved", finishing(editor));
		returnToMain(editor);

		Combination saved = rows(Combination.class, "select * from combination").get(0);
		assertEquals("Monday", saved.getName());
		assertEquals(work.getId(), saved.getCollectionId());
		assertNotNull(fragment.bitmapCache.getAsBytes(CacheUtils.getCacheKey(saved)));
		List<CombinationCloth> links = rows(CombinationCloth.class,
				"select * from combination_cloth where combination_id=?", saved.getId());
		assertEquals(2, links.size());
		assertPlaces(placed, links);
		// The tab now shows the outfit's collection, and the rate counter went up.
		Combination shown = outfit(outfits, 0);
		assertEquals("Monday", shown.getName());
		assertEquals("Work", shown.getCollection().getName());
		assertEquals(1, main.getSharedPreferences("feedback", 0).getInt("counter", 0));
	}
}
