/*
 * Dagger 1 module built around one BaseActivity. Its only binding is a Context qualified as
 * @Named("activity"), whose value is always that activity. ActivityModule$$ModuleAdapter repeats
 * the injects list below as "members/" keys and registers provideActivityContext under the key
 * "@javax.inject.Named(value=activity)/android.content.Context", calling it on every get().
 * Because of addsTo, a class listed here is injected from a graph that also holds the application
 * bindings of PelraRelModule. It still needs an entry in both lists, or that graph will not inject
 * it.
 */
package co.pelrarel.app;

import android.content.Context;

import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.EntryActivity;
import co.pelrarel.app.ui.SplashScreenActivity;
import co.pelrarel.app.ui.cloth.AddClothActivity;
import co.pelrarel.app.ui.cloth.AddClothPreviewFragment;
import co.pelrarel.app.ui.cloth.ClothDetailActivity;
import co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFooterBar;
import co.pelrarel.app.ui.cloth.gallery.ClothGridFragment;
import co.pelrarel.app.ui.combination.AddCombinationActivity;
import co.pelrarel.app.ui.combination.CombinationDetailActivity;
import co.pelrarel.app.ui.combination.CombinationGridFragment;
import co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment;
import co.pelrarel.app.ui.combination.OutfitEditorFragment;
import co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment;
import co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.RenameCollectionDialogFragment;
import co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment;
import co.pelrarel.app.ui.combination.grid.CombiGridFooterBar;
import co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.common.FeedbackManager;
import co.pelrarel.app.ui.login.FirstUseActivity;
import co.pelrarel.app.ui.login.LogInDialogFragment;
import co.pelrarel.app.ui.login.SignUpDialogFragment;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.main.SyncNotificationDialogFragment;
import co.pelrarel.app.ui.settings.BackupRestoreDialogFragment;
import co.pelrarel.app.ui.settings.SettingsActivity;
import co.pelrarel.app.ui.settings.SettingsFragment;
import co.pelrarel.app.ui.view.ClothGridFloatingButton;

import dagger.Provides;

import javax.inject.Named;

/**
 * Per-activity graph, added to the application graph by BaseActivity. It lists every activity,
 * fragment, dialog and view injected through that graph, and binds the activity as the
 * "activity" Context.
 */
@dagger.Module(injects = {
		// activities
		EntryActivity.class, SplashScreenActivity.class, MainActivity.class, FirstUseActivity.class,
		SettingsActivity.class, AddClothActivity.class, ClothDetailActivity.class,
		AddCombinationActivity.class, CombinationDetailActivity.class,
		// fragments
		AddClothPreviewFragment.class, ClothGridFragment.class, CombinationGridFragment.class,
		FavoriteCombinationGridFragment.class, OutfitEditorFragment.class, SettingsFragment.class,
		// dialogs
		NoCropDialogFragment.class, RenameTypeDialogFragment.class, AddTypeDialogFragment.class,
		DeleteClothConfirmationDialogFragment.class, InfosDialogFragment.class,
		FilterByInfosDialogFragment.class, FilterByTypeDialogFragment.class,
		ChooseColorDialogFragment.class, AddCollectionDialogFragment.class,
		AddCombinationDialogFragment.class, AddOutfitTutorialDialogFragment.class,
		ChangeCollectionDialogFragment.class, DeleteCombinationConfirmationDialogFragment.class,
		FilterByCollectionDialogFragment.class, RenameCollectionDialogFragment.class,
		RenameCombinationDialogFragment.class, AddCombinationActivity.ExitConfirmationDialogFragment.class,
		BackupRestoreDialogFragment.class, SyncNotificationDialogFragment.class,
		FeedbackManager.RateDialogFragment.class, ChoiceDialogFragment.class,
		LogInDialogFragment.class, SignUpDialogFragment.class,
		// views
		ClothGridFooterBar.class, ClothGridFloatingButton.class, CombiGridFooterBar.class,
		OutfitEditorSidePanel.class },
		addsTo = PelraRelModule.class, library = true)
public class ActivityModule {

	// A plain reference held for as long as this module lives, so any graph keeping the module
	// also keeps the activity reachable; such a graph should not outlive its activity.
	private final BaseActivity activity;

	// There is no null check: a null activity is stored as is, and every @Named("activity")
	// Context injected afterwards is then null.
	public ActivityModule(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * The activity that owns this graph.
	 */
	@Provides
	@Named("activity")
	Context provideActivityContext() {
		// Returns the same instance on every call, typed as Context so that injected classes
		// depend only on Context and not on BaseActivity; the binding is not a singleton, but each
		// lookup still yields this one activity.
		return activity;
	}

}
