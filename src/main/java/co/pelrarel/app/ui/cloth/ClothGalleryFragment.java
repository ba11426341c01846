/*
 * Shows the user's clothing items in a grid, filtered by the chosen type and filters, and reacts
 * to footer buttons, item clicks and events on an Otto bus. The fragment listens to the bus only
 * between onResume and onPause, sends load, save and delete requests, and handles the matching
 * result events. refreshView fades whichever view is showing, the grid or the empty view, into the
 * loading indicator. clothesLoaded then fades the indicator into the grid or into an empty view
 * inflated from a stub. The type, filters, selected cloth and camera output URI are kept in the
 * saved instance state, so they survive the fragment being recreated.
 */
package co.pelrarel.app.ui.cloth;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import co.pelrarel.app.R;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.color.ColorChosenEvent;
import co.pelrarel.app.core.service.ClothFilters;
import co.pelrarel.app.core.service.event.cloth.ClothDeletedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothSavedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothUsedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothesChangedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothesLoadedEvent;
import co.pelrarel.app.core.service.event.cloth.ConfirmedDeleteClothRequest;
import co.pelrarel.app.core.service.event.cloth.DeleteClothRequest;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesRequest;
import co.pelrarel.app.core.service.event.cloth.LoadClothesByParentRequest;
import co.pelrarel.app.core.service.event.cloth.LoadClothesByTypeRequest;
import co.pelrarel.app.core.service.event.cloth.SaveClothRequest;
import co.pelrarel.app.core.service.event.type.DeleteParentTypeRequest;
import co.pelrarel.app.core.service.event.type.DeleteTypeRequest;
import co.pelrarel.app.core.service.event.type.TypeDeletedEvent;
import co.pelrarel.app.core.storage.PictureFiles;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.cloth.dialog.AddTypeButtonClickedEvent;
import co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.ClothEditedEvent;
import co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterChangedEvent;
import co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.NavigationItemSelectedEvent;
import co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.common.ChoiceEvent;
import co.pelrarel.app.ui.common.FooterHelper;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.view.ExtendedGridView;
import co.pelrarel.app.ui.view.FooterActionBarButton;
import co.pelrarel.app.ui.view.FooterBar;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.ErrorReporter;
import co.pelrarel.app.util.Logger;
import co.pelrarel.app.util.Toaster;
import co.pelrarel.app.util.ViewUtils;

import com.flurry.android.FlurryAgent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Global view
 */
public class ClothGalleryFragment extends BaseFragment implements ClothGridListener {

    private AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    private AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

    /**
     * Turns the position picked in a choice dialog into a TypeOptionChosenEvent.
     */
    private ChoiceDialogFragment.EventCreator typeChoiceCreator = new ChoiceDialogFragment.EventCreator() {
        @Override
        public ChoiceEvent createEvent(int selected) {
            return new TypeOptionChosenEvent(selected);
        }
    };

    /**
     * Turns the picked position into a ClothOptionChosenEvent, which is handled by
     * onEvent(ClothOptionChosenEvent) below.
     */
    private ChoiceDialogFragment.EventCreator clothOptionsCreator = new ChoiceDialogFragment.EventCreator() {
        @Override
        public ChoiceEvent createEvent(int selected) {
            return new ClothOptionChosenEvent(selected);
        }
    };

    @Inject
    Bus bus;

    @Inject
    @Named("application")
    Context context;

    @InjectView(R.id.gallery)
    ExtendedGridView gallery;

    @InjectView(R.id.footer)
    FooterBar footer;

    @InjectView(R.id.footer_filter_by_type)
    FooterActionBarButton footerFilterByType;

    @InjectView(R.id.footer_filter_by_infos)
    FooterActionBarButton footerFilterByInfos;

    @InjectView(R.id.loading)
    ProgressBar loading;

    @Inject
    FooterHelper footerHelper;

    @Inject
    ClothGridAdapter clothGridAdapter;

    /**
     * Selected type; null counts as the root, so every cloth is loaded.
     */
    Type type;

    /**
     * The cloth whose options menu was opened last, used by the delete, edit and change-color
     * handlers that run later.
     */
    Cloth cloth;

    /**
     * Current filters; null means no filters, and then the filter button is not highlighted.
     */
    ClothFilters filters;

    /**
     * Last list received from the bus, passed as is to the detail screen.
     */
    private List clothes;

    /**
     * Null until the stub is inflated the first time no clothes are found.
     */
    private View emptyView;

    /**
     * Where the camera app should write its picture, kept so onActivityResult can use it when the
     * result has no URI.
     */
    private Uri picture;

    /**
     * Set after a cloth is added, so the next load scrolls to the end of the grid.
     */
    private boolean scrollOnLoad;

    // ********************************************************************
    // M E T H O D S
    // ********************************************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloth_gallery, null);
        // The views must be bound here, before onActivityCreated uses gallery and the footer
        // buttons.
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clothGridAdapter.setListener(this);
        gallery.setAdapter(clothGridAdapter);
        gallery.setListener(new ClothGalleryListener(this));
        // On a first start nothing is restored, so every field stays null and the root type with
        // no filters is shown.
        if (savedInstanceState != null) {
            type = savedInstanceState.getParcelable("type");
            picture = savedInstanceState.getParcelable("picture");
            filters = (ClothFilters) savedInstanceState.getSerializable("filters");
            cloth = savedInstanceState.getParcelable("cloth");
        }
        refreshView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones read in onActivityCreated.
        outState.putParcelable("type", type);
        outState.putParcelable("picture", picture);
        outState.putSerializable("filters", filters);
        outState.putParcelable("cloth", cloth);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means bus events are only handled
        // while the fragment is in the foreground.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void trackScreen() {
        // no screen to track for this fragment
    }

    private void refreshView() {
        // Highlighting happens even when no fade starts below.
        footerFilterByInfos.setHighlight(filters != null);
        footerFilterByType.setHighlight(!isRootType());
        final ViewSwitchCallback callback = new ViewSwitchCallback(this);
        // The grid is checked first; if neither the grid nor the empty view is visible, for
        // example while loading is already shown, no fade starts and the callback is not used.
        if (gallery.getVisibility() == View.VISIBLE) {
            ViewUtils.crossFade(gallery, loading, callback);
        } else if (isEmptyViewShown()) {
            ViewUtils.crossFade(emptyView, loading, callback);
        }
    }

    /**
     * Requests the clothes matching the selected type and the current filters.
     */
    void loadClothes() {
        // The group check comes first and also guards against null, because isRootType treats a
        // null type as root. A group loads by its parent id, the root loads everything, and any
        // other type loads by the type itself.
        if (type != null && type.isGroup()) {
            final long parentId = type.getParentId();
            bus.post(new LoadClothesByParentRequest(parentId, filters));
        } else if (isRootType()) {
            bus.post(new LoadAllClothesRequest(filters));
        } else {
            bus.post(new LoadClothesByTypeRequest(type, filters));
        }
    }

    void deleteParentType(Type typeToDelete) {
        bus.post(new DeleteParentTypeRequest(typeToDelete));
    }

    void deleteCloth() {
        bus.post(new ConfirmedDeleteClothRequest(cloth));
    }

    void deleteType(Type typeToDelete) {
        bus.post(new DeleteTypeRequest(typeToDelete));
    }

    boolean isRootType() {
        // Null counts as root, so refreshView highlights the type button only for a type that is
        // set and is not the default.
        return type == null || type.isDefault();
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    @Subscribe
    public void clothesLoaded(ClothesLoadedEvent event) {
        clothes = event.getClothes();
        // A null list takes the empty branch just like an empty one does.
        if (clothes != null && !clothes.isEmpty()) {
            clothGridAdapter.setClothes(clothes);
            clothGridAdapter.notifyDataSetChanged();
            ViewUtils.crossFade(loading, gallery, null);
            if (scrollOnLoad) {
                scrollOnLoad = false;
                // Scrolls to the last item, where the new cloth is taken to be; with 12 items it
                // scrolls to position 11. The flag is cleared first so later loads do not scroll.
                gallery.smoothScrollToPosition(clothGridAdapter.getCount() - 1);
            }
        } else {
            // A ViewStub takes itself out of the layout when inflated, so on later empty loads it
            // is not found and the emptyView inflated earlier is used again.
            final ViewStub stub = (ViewStub) getView().findViewById(R.id.stub);
            if (stub != null) {
                emptyView = stub.inflate();
            }
            // A fade is skipped if the empty view is already visible; the footer is shown either
            // way.
            if (!isEmptyViewShown()) {
                ViewUtils.crossFade(loading, emptyView, null);
            }
            footer.show();
        }
    }

    @OnItemClick(R.id.gallery)
    final void onClothClicked(int position) {
        // The item id is cut down to an int for the detail screen.
        final int id = (int) clothGridAdapter.getItemId(position);
        // The cast needs the list from the loaded event to be an ArrayList, or this throws
        // ClassCastException.
        ClothDetailActivity.start(getActivity(), (ArrayList<Cloth>) clothes, id);
        ViewUtils.applyOpenTransition(getSherlockActivity());
    }

    @Override
    public final void onClothMenuRequested(int position) {
        showClothOptions(position);
    }

    @OnItemLongClick(R.id.gallery)
    final boolean onClothLongClicked(int position) {
        showClothOptions(position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void showClothOptions(int position) {
        // Keeps the cloth in a field, since the dialog's answer comes back later as a separate bus
        // event.
        cloth = clothGridAdapter.getCloth(position);
        ChoiceDialogFragment.show(getFragmentManager(), clothOptionsCreator);
    }

    @Subscribe
    public void onEvent(RenameParentTypeEvent event) {
        RenameTypeDialogFragment.show(event.getType(), getFragmentManager());
    }

    @Subscribe
    public void onEvent(DeleteParentTypeEvent event) {
        final Type type = event.getType();
        final String title = getString(R.string.dialog_title_delete_parent_type, type.getName());
        final Dialog dialog = DialogUtils.createConfirmDialog(getSherlockActivity(), title);
        DialogUtils.setupDialog(getSherlockActivity(), dialog);
        // Delete is only requested when the user confirms in the dialog; the listener is given the
        // dialog so it can close it.
        DialogUtils.getConfirmButton(dialog).setOnClickListener(
                new DeleteParentTypeClickListener(this, type, dialog));
        dialog.show();
    }

    @Subscribe
    public void onEvent(AddSubtypeEvent event) {
        // The new subtype is added under the id of the type in the event.
        final long d = event.getType().getId();
        AddTypeDialogFragment.show(getFragmentManager(), R.string.dialog_title_add_subtype, d);
    }

    @Subscribe
    public void onEvent(RenameSubtypeEvent event) {
        RenameTypeDialogFragment.show(event.getType(), getFragmentManager());
    }

    @Subscribe
    public void onEvent(DeleteTypeEvent event) {
        final Type type = event.getType();
        final String title = getString(R.string.dialog_title_delete_type, type.getName());
        final Dialog dialog = DialogUtils.createConfirmDialog(getSherlockActivity(), title);
        DialogUtils.setupDialog(getSherlockActivity(), dialog);
        DialogUtils.getConfirmButton(dialog).setOnClickListener(
                new DeleteTypeClickListener(this, dialog, type));
        dialog.show();
    }

    @Subscribe
    public void onEvent(ClothOptionChosenEvent event) {
        final int selected = event.getPosition();
        // The option is found by comparing its label with the known strings rather than by index,
        // so the array's order does not matter, but a label that matches none of these strings
        // does nothing.
        final String[] options = getResources().getStringArray(R.array.dialog_cloth_options);
        final String chosenOption = options[selected];
        if (chosenOption.equals(getString(R.string.dialog_delete))) {
            // A DeleteClothRequest only starts the check; the answer comes back as ClothUsedEvent
            // and is handled by clothIsUsedResult.
            bus.post(new DeleteClothRequest(cloth));
        } else if (chosenOption.equals(getString(R.string.dialog_edit))) {
            InfosDialogFragment.show(getFragmentManager(), cloth);
        } else if (chosenOption.equals(getString(R.string.dialog_change_color))) {
            ChooseColorDialogFragment.show(getFragmentManager());
        }
    }

    @Subscribe
    public void onEvent(ColorChosenEvent event) {
        final String newColor = event.getColor().getValue();
        // Changes the cloth picked from the options menu, then saves it; the result comes back as
        // ClothSavedEvent.
        cloth.setColor(newColor);
        bus.post(new SaveClothRequest(cloth));
    }

    @Subscribe
    public void clothIsUsedResult(ClothUsedEvent event) {
        // A different title warns the user when the cloth is still used, before they confirm and
        // ConfirmedDeleteClothRequest is sent.
        int title = (event.isUsed()) ? R.string.dialog_title_delete_cloth_used : R.string.dialog_title_delete_cloth;
        final Dialog dialog = DialogUtils.createConfirmDialog(getSherlockActivity(), title);
        DialogUtils.setupDialog(getSherlockActivity(), dialog);
        DialogUtils.getConfirmButton(dialog).setOnClickListener(
                new DeleteClothClickListener(this, dialog));
        dialog.show();
    }

    private void showToast(int resId) {
        showToast(getString(resId));
    }

    private void showToast(String message) {
        Toaster.show(getActivity(), message, Toast.LENGTH_SHORT);
    }

    @Subscribe
    @SuppressWarnings("unused")
    public boolean onEvent(NavigationItemSelectedEvent event) {
        type = event.getType();
        Logger.debug(getClass(), "onNavigationItemSelected " + type);
        refreshView();
        return false;
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(TypeDeletedEvent event) {
        final Type deletedType = event.getType();
        Logger.debug(getClass(), "DeleteTypeResult received " + deletedType);
        showToast(getString(R.string.toast_delete_confirmation, deletedType.getName()));
        refreshView();
        // If the deleted type is the one shown, or the one shown is its child, the view goes back
        // to the default type.
        if ((type != null && type.equals(deletedType))
                || (type != null && type.getParentId() == deletedType.getId())) {
            type = Type.getDefault(context);
        } else if (type != null && type.isGroup() && deletedType.getParentId() != type.getParentId()) {
            return;
        }
        refreshView();
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(ClothSavedEvent event) {
        // On error the shown type is left as it was; on success the grid switches to the saved
        // cloth's type, so the cloth can be seen.
        if (event.hasError()) {
            ErrorReporter.showError(getActivity(), R.string.dialog_error_saving_cloth, "[BUGS] Cannot save clothing item > " + event.getError());
        } else {
            type = event.getCloth().getType();
            refreshView();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEventMainThread(ClothDeletedEvent event) {
        Logger.debug(getClass(), "DeleteClothResult received");
        if (event.hasError()) {
            showToast(R.string.toast_error_delete_file);
        } else {
            showToast(R.string.toast_cloth_removed);
        }
        refreshView();
    }

    @Subscribe
    public void onEvent(AddTypeButtonClickedEvent event) {
        Logger.debug(getClass(), "AddTypeButtonClickedEvent received");
        // A parent id of 0 adds a type at the top level, while onEvent(AddSubtypeEvent) passes a
        // real parent id.
        AddTypeDialogFragment.show(getFragmentManager(), R.string.dialog_title_add_type, 0l);
    }

    @Subscribe
    public void onEventMainThread(ScrollToTopEvent event) {
        // Only scrolls when the grid has items.
        if (gallery.getCount() > 0) {
            gallery.smoothScrollToPosition(0);
        }
    }

    @Subscribe
    public void onEvent(ClothEditedEvent event) {
        final Cloth cloth = event.getCloth();
        // edit
        bus.post(new SaveClothRequest(cloth));
    }

    @Subscribe
    public void onEvent(ClothesChangedEvent event) {
        refreshView();
    }

    @OnClick(R.id.footer_take_picture)
    final void onTakePictureClicked() {
        // Nothing happens if MainActivity reports that no picture can be taken.
        if (MainActivity.canTakePicture(getActivity())) {
            try {
                // The output URI is made before the camera starts and is kept in a field, so it
                // can be used after a recreate when the camera returns.
                picture = PictureFiles.createPictureUri();
            } catch (IOException e) {
                Logger.error(getClass(), e);
                ErrorReporter.showError(getActivity(), R.string.dialog_error_saving_cloth, "[BUGS] Cannot save picture on FS");
                return;
            }
            if (picture == null) {
                ErrorReporter.showError(getActivity(), R.string.dialog_error_saving_cloth, "[BUGS] Cannot save picture");
                return;
            }
            try {
                final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picture);
                // Request code 1 is handled in onActivityResult, which then starts
                // AddClothActivity with request code 100.
                startActivityForResult(intent, 1);
                FlurryAgent.logEvent("Add a clothing item by taking a picture");
            } catch (final ActivityNotFoundException e) {
                Logger.error(getClass(), e);
                ErrorReporter.showError(getActivity(), R.string.dialog_error_no_camera_app, "[BUGS] No camera app");
            }
        }
    }

    @OnClick(R.id.footer_filter_by_infos)
    final void onFilterOptionsClicked() {
        FilterByInfosDialogFragment.show(getFragmentManager(), filters);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(getClass(), "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // picture taken with the camera app
            Uri source = (data != null) ? data.getData() : null;
            if (source == null) {
                source = picture;
            }
            if (source != null) {
                final Intent intent = AddClothActivity.createIntent(getActivity(), source);
                startActivityForResult(intent, 100);
            } else {
                Logger.error(getClass(), new Exception("onActivityResult: picture uri is null"));
                ErrorReporter.showError(getActivity(), R.string.dialog_error_saving_cloth, "[BUGS] Cannot save picture");
            }
        } else if (requestCode == 2) {
            // picture picked from the gallery
            if (data != null) {
                final Uri uri = data.getData();
                final Intent intent = AddClothActivity.createIntent(getActivity(), uri);
                startActivityForResult(intent, 100);
            }
        } else if (requestCode == 100) {
            // cloth added
            if (data != null) {
                final Cloth c = (Cloth) data.getSerializableExtra("cloth");
                type = c.getType();
                scrollOnLoad = true;
            }
            refreshView();
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(FilterChangedEvent event) {
        // The filters from the event replace the old ones, and may be null, which turns off the
        // filter highlight.
        filters = event.getFilters();
        refreshView();
    }
}
