package co.pelrarel.app.ui.combination;

import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.CombinationCloth;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OutfitsTabTest extends OutfitsAppTest {

	@Test
	public void editAnOutfitAndKeepItsClothes() {
		tryTheApp();
		Cloth top = saveCloth("Tops");
		Cloth bottom = saveCloth("Bottoms");
		// The top was dragged to the left edge, the bottom enlarged.
		saveOutfit("Monday", "Work", new Cloth[] {top, bottom}, 0, 40, 1, 90, 120, 1.5f);
		CombinationGridFragment outfits = (CombinationGridFragment) tab(1);
		outfits.getGrid().getChildAt(0).findViewById(R.id.combination_options_button).performClick();
		choose(main, R.string.dialog_edit);
		final AddCombinationActivity editor = next(main, AddCombinationActivity.class);
		final OutfitEditorFragment fragment = editorFragment(editor);
		until("the outfit on the canvas", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				advance(100);
				return fragment.outfitEditorView.hasStartedEditing();
			}
		});
		List<ClothBitmapHolder> placed = new ArrayList<>(fragment.outfitEditorView.getCurrentCombination());
		assertPlaces(placed, rows(CombinationCloth.class, "select * from combination_cloth"));

		editor.findViewById(R.id.add_combi_validate_button).performClick();
		until("the outfit updated", finishing(editor));
		returnToMain(editor);
		assertEquals(1, rows(Combination.class, "select * from combination").size());
		assertPlaces(placed, rows(CombinationCloth.class, "select * from combination_cloth"));
	}
}
