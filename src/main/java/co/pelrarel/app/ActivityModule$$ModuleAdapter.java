package co.pelrarel.app;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and plugin adapter
 * for {@link co.pelrarel.app.ActivityModule} .. It is
 * responsible for instantiating, {@link dagger.internal.Linker linking}
 * and {@link #getBindings(BindingsGroup, ActivityModule)  providing}
 * the objects needed to resolve graphs of objects for the @{@link dagger.Provides Provides} methods 
 * supported by {@link co.pelrarel.app.ActivityModule}.
 * <p>
 * This is intended for internal used by {@link dagger.ObjectGraph} only.
 *
 * @generated
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {
	private static final String[] INJECTS = { "members/co.pelrarel.app.ui.EntryActivity", "members/co.pelrarel.app.ui.SplashScreenActivity", "members/co.pelrarel.app.ui.main.MainActivity", "members/co.pelrarel.app.ui.login.FirstUseActivity", "members/co.pelrarel.app.ui.settings.SettingsActivity", "members/co.pelrarel.app.ui.cloth.AddClothActivity", "members/co.pelrarel.app.ui.cloth.ClothDetailActivity", "members/co.pelrarel.app.ui.combination.AddCombinationActivity", "members/co.pelrarel.app.ui.combination.CombinationDetailActivity", "members/co.pelrarel.app.ui.cloth.AddClothPreviewFragment", "members/co.pelrarel.app.ui.cloth.gallery.ClothGridFragment", "members/co.pelrarel.app.ui.combination.CombinationGridFragment", "members/co.pelrarel.app.ui.combination.FavoriteCombinationGridFragment", "members/co.pelrarel.app.ui.combination.OutfitEditorFragment", "members/co.pelrarel.app.ui.settings.SettingsFragment", "members/co.pelrarel.app.ui.cloth.dialog.NoCropDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment", "members/co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment", "members/co.pelrarel.app.core.color.ChooseColorDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.ChangeCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.DeleteCombinationConfirmationDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.FilterByCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.RenameCollectionDialogFragment", "members/co.pelrarel.app.ui.combination.dialog.RenameCombinationDialogFragment", "members/co.pelrarel.app.ui.combination.AddCombinationActivity$ExitConfirmationDialogFragment", "members/co.pelrarel.app.ui.settings.BackupRestoreDialogFragment", "members/co.pelrarel.app.ui.main.SyncNotificationDialogFragment", "members/co.pelrarel.app.ui.common.FeedbackManager$RateDialogFragment", "members/co.pelrarel.app.ui.common.ChoiceDialogFragment", "members/co.pelrarel.app.ui.login.LogInDialogFragment", "members/co.pelrarel.app.ui.login.SignUpDialogFragment", "members/co.pelrarel.app.ui.cloth.gallery.ClothGridFooterBar", "members/co.pelrarel.app.ui.view.ClothGridFloatingButton", "members/co.pelrarel.app.ui.combination.grid.CombiGridFooterBar", "members/co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel", };

	private static final Class<?>[] STATIC_INJECTIONS = { };

	private static final Class<?>[] INCLUDES = {};

	public ActivityModule$$ModuleAdapter() {
		super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
	}

	/**
	 * A factory of {@link dagger.internal.Binding} objects for injection
	 * points with their dependencies resolved in an instance of
	 * {@link co.pelrarel.app.ActivityModule}, using the {@link dagger.Provides &#064;Provides}
	 * annotated methods for linking.
	 *
	 * @generated
	 */
	@Override
	public void getBindings(BindingsGroup map, ActivityModule module) {
		map.contributeProvidesBinding("@javax.inject.Named(value=activity)/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
	}

	/**
	 * A {@code @Provides} {@link javax.inject.Provider Provider} implementation
	 * that provides instances using {@link co.pelrarel.app.ActivityModule#provideActivityContext()} .
	 * <p>
	 * This is intended for internal used by {@link dagger.ObjectGraph} only.
	 *
	 * @generated
	 */
	public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
		private final ActivityModule module;

		public ProvideActivityContextProvidesAdapter(ActivityModule module) {
			super("@javax.inject.Named(value=activity)/android.content.Context", false, "co.pelrarel.app.ActivityModule", "provideActivityContext");
			this.module = module;
			setLibrary(true );
		}

		/**
		 * Returns an instance of {@link android.content.Context}
		 * according to the associated {@link dagger.Provides &#064;Provides}
		 * annotated {@link co.pelrarel.app.ActivityModule#provideActivityContext() method}.
		 *
		 * @generated
		 */
		@Override
		public Context get() {
			return module.provideActivityContext();
		}
	}
}
