/*
 * Runs a screen for building an outfit: the user picks clothing types and clothes from two panels
 * into an editor view, chooses a background color, and then either saves a new combination into a
 * collection or updates an existing one passed in the arguments. Most steps travel over the Otto
 * bus. init posts a type request, and the result handlers chain through an optional load of the
 * edited outfit's clothes into showScreen. Panel callbacks post cloth requests whose results
 * refill the side panel. Save and update render the editor view to a bitmap, call
 * CombinationService, and finish the activity when the result event arrives. Subscriber methods
 * receive events only between onStart and onStop.
 */
package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.UserInfos;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.color.ColorItem;
import co.pelrarel.app.core.color.ColorPalette;
import co.pelrarel.app.core.service.ClothBitmapHolder;
import co.pelrarel.app.core.service.CombinationService;
import co.pelrarel.app.core.service.event.cloth.ClothesResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByParentTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByTypeOrderedEvent;
import co.pelrarel.app.core.service.event.collection.CollectionsResult;
import co.pelrarel.app.core.service.event.combination.LoadCombinationClothesResult;
import co.pelrarel.app.core.service.event.combination.SaveCombinationResult;
import co.pelrarel.app.core.service.event.combination.UpdateCombinationResult;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyEvent;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesNotEmptyResult;
import co.pelrarel.app.core.sync.InternalRequestHandler;
import co.pelrarel.app.core.sync.cache.Cache;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Collection;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.combination.dialog.AddCombinationDialogFragment;
import co.pelrarel.app.ui.combination.dialog.AddOutfitTutorialDialogFragment;
import co.pelrarel.app.ui.combination.view.OutfitEditorBottomPanel;
import co.pelrarel.app.ui.combination.view.OutfitEditorSidePanel;
import co.pelrarel.app.ui.combination.view.OutfitEditorView;
import co.pelrarel.app.ui.view.SimpleAnimationListener;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class OutfitEditorFragment
		extends BaseFragment
		implements OutfitEditorBottomPanel.OutfitEditorBottomPanelListener,
		OutfitEditorSidePanel.OutfitEditorSidePanelListener {

	/**
	 * Passing null puts the screen in new-outfit mode. A non-null outfit makes isEditingMode true,
	 * and that outfit is then loaded and edited.
	 */
	public static OutfitEditorFragment create(Combination outfit) {
		OutfitEditorFragment fragment = new OutfitEditorFragment();
		Bundle args = new Bundle();
		args.putParcelable("outfit", outfit);
		fragment.setArguments(args);

		return fragment;
	}

	@InjectView(R.id.outfit_editor_view)
	OutfitEditorView outfitEditorView;
	@InjectView(R.id.combination_background)
	FrameLayout combinationBackground;

	@InjectView(R.id.side_panel)
	OutfitEditorSidePanel sidePanel;

	@InjectView(R.id.bottom_panel)
	OutfitEditorBottomPanel bottomPanel;

	@InjectView(R.id.loading)
	RelativeLayout loading;

	@Inject
	@Named("ui")
	Executor executorService;
	@Inject
	Picasso picasso;

	@Inject
	@Named("application")
	Context context;
	@Inject
	Bus bus;

	@Inject
	CombinationService combinationService;
	@Inject
	Cache bitmapCache;
	@Inject
	UserInfos userInfos;

	private Combination editedOutfit;
	/**
	 * Starts as the pastel palette entry. It is replaced by the edited outfit's color or by a
	 * color the user picks, and its color and text color are written into the combination when it
	 * is saved or updated.
	 */
	private ColorItem currentColorItemSelected = ColorPalette.PASTEL_COLOR;
	/**
	 * Snapshot taken in validateButtonClicked and read later by saveCombination or
	 * updateCombination. It is cleared after an update completes.
	 */
	private List<ClothBitmapHolder> currentClothHolders;
	private ProgressDialog progressDialog;
	/**
	 * Kept so that onActivityResult can forward results to the color chooser once it has been
	 * shown.
	 */
	private ChooseColorDialogFragment chooseColorDialogFragment;

	private List<Type> types;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent. Views are bound right away because init and
		// every later handler use the injected fields.
		View view = inflater.inflate(R.layout.fragment_add_combination, null);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (chooseColorDialogFragment != null) {
			chooseColorDialogFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// init runs here, after onCreateView, so the injected views already exist. It also creates
		// the fade animations that hideLoading and showEditedOutfit depend on.
		init();
	}

	private void init() {
		outfitEditorView.reset();

		int colorInt = currentColorItemSelected.getColorInt();
		combinationBackground.setBackgroundColor(colorInt);

		bottomPanel.setListener(this);
		sidePanel.setListener(this);

		fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
		fadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);

		showLoading();
		// The answer comes back through typesNotEmptyLoaded. The loading overlay stays visible
		// until showScreen hides it.
		bus.post(new LoadAllJoinedTypesNotEmptyEvent());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by create. The value is null in new-outfit mode.
		editedOutfit = getArguments().getParcelable("outfit");
	}

	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration is paired with the unregister call in onStop. Every @Subscribe method below
		// fires only while the fragment is registered.
		bus.register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		bus.unregister(this);
	}

	public boolean hasStartedEditing() {
		return outfitEditorView.hasStartedEditing();
	}

	// init life cycle

	@Subscribe
	public void typesNotEmptyLoaded(LoadAllJoinedTypesNotEmptyResult result) {
		// First step of the startup chain. An empty or null type list shows an error dialog that
		// closes the activity.
		types = result.getTypes();

		if (types == null || types.isEmpty()) {
			showErrorDialog(R.string.dialog_error_no_clothes_title, R.string.dialog_error_no_clothes_message);
		} else {
			// In editing mode the clothes are loaded first, and the result arrives through
			// onEvent(LoadCombinationClothesResult). A new outfit goes straight to showScreen.
			if (isEditingMode()) {
				// we have types, now init with the edited outfit
				combinationService.loadClothesForCombination(editedOutfit);
			} else {
				showScreen();
			}
		}
	}

	@Subscribe
	public void onEvent(LoadCombinationClothesResult result) {
		// Replaces the argument outfit with the instance returned by the service, which carries
		// its clothes.
		editedOutfit = result.getCombination();
		initEditionMode();
	}

	/**
	 * An outfit without clothes gets a blocking error that closes the activity. Deleted clothes
	 * only produce a dismissible warning, and editing continues.
	 */
	private void initEditionMode() {
		// Check if the combination has Clothes
		if (!editedOutfit.hasClothes()) {
			showErrorDialog(R.string.dialog_error_outfit_edition_no_clothes_title,
					R.string.dialog_error_outfit_edition_no_clothes_message);
		} else {
			// warn user if some clothes are deleted
			if (editedOutfit.hasDeletedClothes()) {
				showMessage(R.string.dialog_error_outfit_edition_deleted_clothes_title,
						R.string.dialog_error_outfit_edition_deleted_clothes_message);
			}

			// retrieve the background color
			String color = editedOutfit.getColor();
			currentColorItemSelected = ColorPalette.getColorItemFrom(color);
			if (currentColorItemSelected == null) {
				// A stored color that has no palette entry stops initialization with an exception;
				// there is no fallback to a default.
				throw new IllegalArgumentException("unknown color: " + color);
			}

			// init types
			showScreen();
		}
	}

	private boolean isEditingMode() {
		return editedOutfit != null;
	}

	/**
	 * Unlike showErrorDialog, this dialog only dismisses itself and leaves the activity open.
	 */
	private void showMessage(int title, int message) {
		Dialog dialog = CustomDialogUtils.createDialog(getActivity(), title);
		CustomDialogUtils.addText(dialog, message);
		CustomDialogUtils.addOkButtonThatDismissed(dialog);
		dialog.show();
	}

	private void showErrorDialog(int title, int message) {
		new AlertDialog.Builder(getActivity())
				.setCancelable(false)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The OK button is the only way out because the dialog is not
								// cancelable, and pressing it always closes the hosting activity.
								getActivity().finish();
								AnimatorUtils.finishSecondaryActivityTransition(getActivity());
							}
						})

				.show();
	}

	/**
	 * The tutorial appears until the user info records it as seen. In editing mode the outfit is
	 * drawn only when the loading overlay's fade-out animation ends.
	 */
	private void showScreen() {
		if (!userInfos.hasSeenAddOutfitTutorial()) {
			AddOutfitTutorialDialogFragment.show(getFragmentManager());
		}

		hideLoading();
		bottomPanel.setTypes(types);
		bottomPanel.show();
		sidePanel.setVisibility(View.INVISIBLE);
		sidePanel.showListForFirstTime();

		if (isEditingMode()) {
			fadeOut.setAnimationListener(new SimpleAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					showEditedOutfit(editedOutfit);
				}
			});
		}
	}

	/**
	 * Clothes flagged as deleted from the outfit are skipped. The editor then fades in, and the
	 * background takes the combination's own color.
	 */
	private void showEditedOutfit(Combination combination) {
		List<Cloth> clothes = combination.getClothes();
		// Add clothes to the editor view
		for (Cloth cloth : clothes) {
			// add valid clothes
			if (!cloth.isDeletedFromOutfit()) {
				outfitEditorView.addCloth(cloth, bitmapCache);
			}
		}
		outfitEditorView.startAnimation(fadeIn);

		int color = combination.getColorInt();
		combinationBackground.setBackgroundColor(color);
	}

	private void hideLoading() {
		loading.setVisibility(View.INVISIBLE);
		// Visibility changes immediately, and the fade-out then animates the overlay away. Its end
		// triggers showEditedOutfit in editing mode.
		loading.startAnimation(fadeOut);
	}

	// callbacks

	@Override
	public void onClothingItemSelected(Cloth clothItem) {
		// Each selected cloth is added again, even one already in the editor. The bitmap cache
		// supplies its image.
		outfitEditorView.addCloth(clothItem, bitmapCache);
	}

	/**
	 * The reference is kept so that later activity results can reach the chooser.
	 */
	@Override
	public void showColorsButtonClicked() {
		// Display the color chooser dialog
		chooseColorDialogFragment = ChooseColorDialogFragment.show(getFragmentManager());
	}

	@Override
	public void onTypeSelected(Type newType) {
		// A parent type loads clothes by its id, while a leaf type is passed whole. Either way the
		// list arrives through clothesLoaded.
		if (newType.isParent()) {
			long parentId = newType.getId();
			bus.post(new LoadAllClothesByParentTypeOrderedEvent(parentId, null));
		} else {
			bus.post(new LoadAllClothesByTypeOrderedEvent(newType, null));
		}
	}

	@Override
	public void helpButtonClicked() {
		AddOutfitTutorialDialogFragment.show(getFragmentManager());
	}

	// update the list with the loaded values

	@Subscribe
	public void clothesLoaded(ClothesResult result) {
		// Any ClothesResult delivered while registered replaces the side panel list, whichever
		// request produced it.
		List<Cloth> clothes = result.getClothes();
		refreshSidePanelList(clothes);
	}

	private void refreshSidePanelList(List<Cloth> clothes) {
		sidePanel.updateClothes(clothes);
	}

	@Override
	public void validateButtonClicked() {
		// With an empty editor only a toast appears. In editing mode the update starts at once;
		// otherwise the collection dialog opens, and its choice returns as
		// OnAddCombinationDialogValidatedEvent.
		currentClothHolders = outfitEditorView.getCurrentCombination();

		// test if the current combination is valid
		if (currentClothHolders.size() <= 0) {
			ToastUtils.show(getActivity(), R.string.toast_empty_outfit);
		} else {
			// test if it's an update combination case or not
			if (isEditingMode()) {
				// update case (so we update it)
				showProgressDialog(R.string.add_outfit_updating);
				updateCombination();
			} else {
				// normal case
				displayCollectionsDialog();
			}
		}
	}

	private void displayCollectionsDialog() {
		// new outfit, so let the user choose its collection
		AddCombinationDialogFragment.show(getActivity());
	}

	/**
	 * The rendering and the service call run on the executor named "ui". The color and text color
	 * are copied into editedOutfit just before the update, and completion arrives through
	 * combinationUpdated.
	 */
	private void updateCombination() {
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = retrieveBitmapFromEditorView();
				editedOutfit.setColor(currentColorItemSelected.getColor());
				editedOutfit.setTextColor(currentColorItemSelected.getTextColor());

				combinationService.updateCombination(editedOutfit, bitmap, currentClothHolders);
			}
		});
	}

	@Subscribe
	public void combinationUpdated(UpdateCombinationResult result) {
		// The snapshot is cleared once the update is confirmed.
		currentClothHolders.clear();
		Combination combi = result.getCombination();

		// Invalidate the cached image
		picasso.invalidate(InternalRequestHandler.createURI(combi));

		// activity has produced a result
		getActivity().setResult(Activity.RESULT_OK);

		// RESULT_OK is set without an intent here, while a new save also returns the combination.
		hideProgressDialogAndFinishTheActivity();
	}

	private void hideProgressDialogAndFinishTheActivity() {
		dismissProgressDialog();
		getActivity().finish();
	}

	@Subscribe
	public void onEvent(AddCombinationDialogFragment.OnAddCombinationDialogValidatedEvent event) {
		// Fired when the collection dialog is confirmed. The progress dialog stays up until
		// combinationSaved or a rendering failure closes it.
		String combinationName = event.getCombinationName();
		Collection collection = event.getCollection();
		showProgressDialog(R.string.add_outfit_loading);
		saveCombination(combinationName, collection);
	}

	private void showProgressDialog(int messageId) {
		// Each call creates a new dialog and overwrites the field, so dismissProgressDialog closes
		// only the latest one.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		String message = getString(messageId);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	// saving

	private void saveCombination(String combinationName, Collection collectionSelected) {
		// Builds a new Combination from the name, the collection id and the current colors. Any
		// exception while rendering or building is logged, the progress dialog is closed and an
		// error is shown, while the activity stays open.
		try {
			Bitmap bitmap = retrieveBitmapFromEditorView();
			Combination combination = new Combination();
			combination.setName(combinationName);
			combination.setCollectionId(collectionSelected.getId());
			combination.setColor(currentColorItemSelected.getColor());
			combination.setTextColor(currentColorItemSelected.getTextColor());

			combinationService.saveCombination(combination, bitmap, currentClothHolders);

		} catch (Exception e) {
			LogUtils.error(getClass(), e);
			dismissProgressDialog();
			displayErrorDialog("[BUGS] cannot render the combination");
		}
	}

	/**
	 * The view's drawing cache is used when it exists. Otherwise the view is drawn into a fresh
	 * ARGB_8888 bitmap of its size, so a 720x960 view needs 720*960*4 = 2,764,800 bytes. A zero
	 * width or height makes createBitmap throw.
	 */
	private Bitmap retrieveBitmapFromEditorView() {
		// Render the combination into a bitmap
		Bitmap bitmap = outfitEditorView.getDrawingCache();
		if (bitmap == null) {
			LogUtils.d(getClass(), "bitmap not in cache, draw it manually");
			int width = outfitEditorView.getWidth();
			int height = outfitEditorView.getHeight();
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			outfitEditorView.draw(canvas);
		}

		return bitmap;
	}

	@Subscribe
	public void combinationSaved(SaveCombinationResult result) {
		// On failure the progress dialog is closed and the activity stays open. On success the
		// creation is tracked, and the saved combination is returned under the "combination" extra
		// with RESULT_OK before the activity finishes.
		if (result.isFailure()) {
			dismissProgressDialog();
			displayErrorDialog("[BUGS]\u00A0cannot save combination");
		} else {
			MDTracker.onOutfitCreated();

			Combination combination = result.getCombination();
			Intent intent = new Intent();
			intent.putExtra("combination", combination);
			getActivity().setResult(Activity.RESULT_OK, intent);
			hideProgressDialogAndFinishTheActivity();
		}
	}

	private void dismissProgressDialog() {
		// The field stays null until showProgressDialog has run once.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void displayErrorDialog(String message) {
		DialogUtils.showErrorDialog(getActivity(), R.string.dialog_error_saving_outfit, message);
	}

	@Subscribe
	public void onEvent(ChooseColorDialogFragment.OnColorItemChosenEvent event) {
		// Updates both the color stored for saving and the visible background.
		currentColorItemSelected = event.getItem();
		int color = currentColorItemSelected.getColorInt();
		combinationBackground.setBackgroundColor(color);
	}

	/**
	 * Both animations are assigned in init and are null before it runs.
	 */
	Animation fadeOut;
	Animation fadeIn;

	class LoadCollectionsResult extends CollectionsResult {
		public LoadCollectionsResult(List<Collection> collections) {
			super(collections);
		}
	}
}
