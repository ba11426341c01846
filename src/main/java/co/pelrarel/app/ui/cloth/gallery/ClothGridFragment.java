/*
 * Shows the user's clothes in a grid, filtered by a selected type and optional info filters, and
 * drives the edit, delete, recolor and add flows around it. Data is never read directly: the
 * fragment posts request events on the Otto bus and reacts to result events in its @Subscribe
 * methods, which are only delivered between onResume and onPause. Nearly every change (save,
 * delete, update, sync, restore, filter change) ends in loadClothes, which posts the load request
 * matching the current selection, and clothesLoaded then fills the grid. The selected type,
 * filters, pending camera Uri and edited cloth are kept in fields and in the saved instance state,
 * because dialogs and other activities report back through later, separate callbacks.
 */
package co.pelrarel.app.ui.cloth.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.core.FileManager;
import co.pelrarel.app.core.color.ChooseColorDialogFragment;
import co.pelrarel.app.core.color.ColorItem;
import co.pelrarel.app.core.service.Filters;
import co.pelrarel.app.core.service.event.cloth.ClothIsUsedEvent;
import co.pelrarel.app.core.service.event.cloth.ClothIsUsedResult;
import co.pelrarel.app.core.service.event.cloth.ClothesResult;
import co.pelrarel.app.core.service.event.cloth.DeleteClothResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByParentTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesByTypeOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllClothesOrderedEvent;
import co.pelrarel.app.core.service.event.cloth.SaveClothResult;
import co.pelrarel.app.core.service.event.cloth.UpdateClothEvent;
import co.pelrarel.app.core.service.event.cloth.UpdateClothResult;
import co.pelrarel.app.core.service.event.type.DeleteParentTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeEvent;
import co.pelrarel.app.core.service.event.type.DeleteTypeResult;
import co.pelrarel.app.core.sync.backup.BackupEvents;
import co.pelrarel.app.core.sync.event.ClothesSynchronizedEvent;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.GridFragment;
import co.pelrarel.app.ui.cloth.AddClothActivity;
import co.pelrarel.app.ui.cloth.ClothDetailActivity;
import co.pelrarel.app.ui.cloth.ClothGridAdapter;
import co.pelrarel.app.ui.cloth.TypeAdapter;
import co.pelrarel.app.ui.cloth.dialog.AddTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.DeleteClothConfirmationDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByInfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.FilterByTypeDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.InfosDialogFragment;
import co.pelrarel.app.ui.cloth.dialog.RenameTypeDialogFragment;
import co.pelrarel.app.ui.cloth.gallery.event.FilterByInfosClickedEvent;
import co.pelrarel.app.ui.cloth.gallery.event.FilterByTypeClickedEvent;
import co.pelrarel.app.ui.cloth.gallery.event.ImportFromGalleryClickedEvent;
import co.pelrarel.app.ui.cloth.gallery.event.TakePictureClickedEvent;
import co.pelrarel.app.ui.common.ChoiceDialogFragment;
import co.pelrarel.app.ui.main.MainActivity;
import co.pelrarel.app.ui.view.SimpleScrollDetector;
import co.pelrarel.app.util.AnimatorUtils;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.IntentUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class ClothGridFragment extends GridFragment implements
        ClothGridAdapter.OnItemOptionsClickListener {

    // ================================================================================
    // Inner classes
    // ================================================================================

    public static class ForceToTopEvent {
    }

    /**
     * A dedicated subclass, because Otto dispatches by event class: the
     * onEvent(ClothEditChoiceEvent) handler then receives only choices made in this fragment's
     * cloth options dialog.
     */
    public static class ClothEditChoiceEvent extends ChoiceDialogFragment.OnChoiceItemSelectedEvent {
        public ClothEditChoiceEvent(int position) {
            super(position);
        }
    }

    /**
     * Passed to ChoiceDialogFragment.show so that the chosen position comes back wrapped in a
     * ClothEditChoiceEvent.
     */
    private ChoiceDialogFragment.EventCreator clothEditEventCreator = new ChoiceDialogFragment.EventCreator() {
        @Override
        public ChoiceDialogFragment.OnChoiceItemSelectedEvent create(int position) {
            return new ClothEditChoiceEvent(position);
        }
    };

    // ================================================================================
    // Injects
    // ================================================================================

    @Inject
    Bus bus;

    /**
     * Used as the grid's adapter. Its options-button listener is this fragment, which is set in
     * onActivityCreated.
     */
    @Inject
    ClothGridAdapter clothGridAdapter;

    /**
     * Application-scoped context, used for the temporary picture file and for building the "all"
     * type after a deletion.
     */
    @Inject
    @Named("application")
    Context context;

    /**
     * Shown when the grid scrolls up and hidden when it scrolls down. Its two buttons are
     * highlighted by loadClothes to reflect the active type and filters.
     */
    @InjectView(R.id.cloth_footer_bar)
    ClothGridFooterBar clothGridFooterBar;

    // ================================================================================
    // Attributes
    // ================================================================================

    private Type currentTypeSelected;

    /**
     * The last list delivered by ClothesResult. It is null until the first result arrives, and the
     * detail activity receives this same list.
     */
    private List<Cloth> clothes;

    /**
     * Uri of the temporary file handed to the camera. It is saved in the instance state so
     * onActivityResult can fall back to it when the camera result has no data Uri.
     */
    private Uri pictureUri;

    /**
     * Null means no info filter is active. The value goes into every load request and seeds the
     * filter dialog.
     */
    private Filters filters;

    /**
     * The cloth that the options menu acts on. It is set when the menu opens and read later by the
     * choice, color and usage-check handlers, whose events carry only a position, a color or a
     * flag.
     */
    private Cloth currentClothEdited;

    /**
     * Set when AddClothActivity returns a cloth, and consumed by the next non-empty refresh so
     * that the grid scrolls to its last item.
     */
    private boolean forceBottom;

    // ================================================================================
    // Life cycle
    // ================================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cloth_gallery, null);
        // Must run before onActivityCreated, which dereferences clothGridFooterBar.
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scrolling up reveals the footer bar and scrolling down hides it, so the bar stays out of
        // the way while browsing.
        getGrid().setListener(new SimpleScrollDetector.OnScrollChangeListener() {
            @Override
            public void onScrollUp() {
                clothGridFooterBar.show();
            }

            @Override
            public void onScrollDown() {
                clothGridFooterBar.hide();
            }
        });

        clothGridAdapter.setListener(this);
        setAdapter(clothGridAdapter);

        // State is restored before loadClothes so the first request already uses the restored type
        // and filters.
        if (savedInstanceState != null) {
            currentTypeSelected = savedInstanceState.getParcelable("type");
            pictureUri = savedInstanceState.getParcelable("picture");
            filters = (Filters) savedInstanceState.getSerializable("filters");
            currentClothEdited = savedInstanceState.getParcelable("cloth");
        }

        // This request is posted before onResume registers the fragment on the bus.
        loadClothes();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putParcelable("type", currentTypeSelected);
        outState.putParcelable("picture", pictureUri);
        outState.putSerializable("filters", filters);
        outState.putParcelable("cloth", currentClothEdited);
    }

    @Override
    public void onResume() {
        super.onResume();
        // From here until onPause the fragment receives result events. Results posted outside that
        // window do not reach this fragment.
        bus.register(this);
        // A null list means no result has reached the fragment yet (it may have landed while the
        // fragment was away from the bus), so it is reloaded, as is a loaded but empty list.
        if (clothes == null || clothes.isEmpty()) {
            loadClothes();
        }
    }

    private boolean hasFilters() {
        return this.filters != null;
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    // ================================================================================
    // Screen tracking
    // ================================================================================

    @Override
    protected void trackScreen() {
    }

    // ================================================================================
    // Events
    // ================================================================================

    private void loadClothes() {
        // The filter button is highlighted when a specific type is selected rather than none or
        // "all", and the infos button when any filters are set.
        clothGridFooterBar.setFilterButtonHighlight(!allIsSelected());
        clothGridFooterBar.setInfosButtonHighlight(hasFilters());

        // The loading state stays until clothesLoaded swaps in either the grid or the empty view.
        showLoading();
        loadClothesData();
    }

    public void loadClothesData() {
        // The "all subtype" check comes first, so such a type loads every cloth under its parent
        // id. A null or "all" type loads everything, and any other type loads only that type's
        // clothes, always combined with the current filters.
        if (currentTypeSelected != null && currentTypeSelected.isAllSubtype()) {
            long parentId = currentTypeSelected.getParentId();
            bus.post(new LoadAllClothesByParentTypeOrderedEvent(parentId, filters));

        } else if (allIsSelected()) {
            bus.post(new LoadAllClothesOrderedEvent(filters));

        } else {
            bus.post(new LoadAllClothesByTypeOrderedEvent(currentTypeSelected, filters));
        }
    }

    private boolean allIsSelected() {
        // A null selection counts as "all", which is the state before the user has picked
        // anything.
        return currentTypeSelected == null || currentTypeSelected.isAllType();
    }

    @Subscribe
    public void clothesLoaded(ClothesResult result) {
        clothes = result.getClothes();
        refreshGridWithData();
    }

    private void refreshGridWithData() {
        // A null or empty result shows the empty view and leaves the adapter's previous data in
        // place.
        if (clothes == null || clothes.isEmpty()) {
            showEmptyView();

        } else {
            showGrid();
            clothGridAdapter.setClothes(clothes);
            clothGridAdapter.notifyDataSetChanged();

            // The flag is cleared before scrolling so that only one refresh scrolls. With 12
            // clothes, the grid scrolls to position 11.
            if (forceBottom) {
                forceBottom = false;
                getGrid().smoothScrollToPosition(clothGridAdapter.getCount() - 1);
            }
        }
    }

    @OnItemClick(R.id.grid)
    void galleryItemClicked(int position) {
        // The adapter's long item id is narrowed to int and passed with the whole list so the
        // detail screen can open on that cloth.
        int itemId = (int) clothGridAdapter.getItemId(position);
        ClothDetailActivity.start(getActivity(),(ArrayList<Cloth>) clothes, itemId);
        AnimatorUtils.launchActivityTransition(getActivity());
    }

    /**
     * The per-item options button opens the same menu as a long press.
     */
    @Override
    public void onItemOptionsClick(int position) {
        showClothItemOptionsMenu(position);
    }

    @OnItemLongClick(R.id.grid)
    boolean gridItemLongClicked(int position) {
        showClothItemOptionsMenu(position);
        // Returning true marks the long press as handled, so it is not also treated as a regular
        // click.
        return true;
    }

    private void showClothItemOptionsMenu(int position) {
        // Remembered here because the dialog's answer arrives later as a separate bus event.
        currentClothEdited = clothGridAdapter.getItem(position);
        ChoiceDialogFragment.show(getActivity(), R.array.dialog_cloth_options,
                clothEditEventCreator);
    }

    @Subscribe
    public void onEvent(TypeAdapter.OnSubtypeRenameButtonClickedEvent event) {
        final Type type = event.getType();
        RenameTypeDialogFragment.show(getActivity(), type);
    }

    @Subscribe
    public void onEvent(TypeAdapter.OnParentTypeDeleteButtonClickedEvent event) {
        final Type type = event.getType();
        String message = getString(R.string.dialog_title_delete_parent_type, type.getName());
        // A confirmation dialog: the parent type is deleted only from the OK button's listener,
        // and cancelling simply dismisses it.
        final Dialog dialog = CustomDialogUtils.createDialog(getActivity(),message);
        CustomDialogUtils.removeTitleBorderTop(getActivity(), dialog);
        Button okButton = CustomDialogUtils.addOkAndCancelButtons(dialog);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteParentType(type);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteParentType(Type type) {
        bus.post(new DeleteParentTypeEvent(type));
    }

    @Subscribe
    public void onEvent(TypeAdapter.OnParentTypeAddSubtypeButtonClickedEvent event) {
        Type parent = event.getType();
        // The parent's id goes to the add-type dialog along with the subtype title. The plain
        // add-type entry passes 0L instead.
        long parentId = parent.getId();
        AddTypeDialogFragment.show(getActivity(), R.string.dialog_title_add_subtype, parentId);
    }

    @Subscribe
    public void onEvent(TypeAdapter.OnParentTypeRenameButtonClickedEvent event) {
        Type type = event.getType();
        RenameTypeDialogFragment.show(getActivity(), type);
    }

    @Subscribe
    public void onEvent(TypeAdapter.OnSubtypeDeleteButtonClickedEvent event) {
        final Type type = event.getType();
        String message = getString(R.string.dialog_title_delete_type, type.getName());
        final Dialog dialog = CustomDialogUtils.createDialog(getActivity(),message);
        CustomDialogUtils.removeTitleBorderTop(getActivity(), dialog);
        Button okButton = CustomDialogUtils.addOkAndCancelButtons(dialog);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteType(type);
            }
        });
        dialog.show();
    }

    private void deleteType(Type type) {
        bus.post(new DeleteTypeEvent(type));
    }

    @Subscribe
    public void onEvent(ClothEditChoiceEvent event) {
        int position = event.getPosition();
        String[] options = getResources().getStringArray(R.array.dialog_cloth_options);
        // The position indexes the same array the dialog displayed, and each entry is matched
        // against the delete, edit and change-color strings. An entry equal to none of them does
        // nothing.
        String option  = options[position];

        if (option.equals(getString(R.string.dialog_delete))) {
            // Deletion begins with a usage check, and the answer arrives in clothIsUsedResult.
            checkIfClothIsUsed();
        } else if (option.equals(getString(R.string.dialog_edit))) {
            InfosDialogFragment.show(getActivity(),currentClothEdited);
        } else if(option.equals(getString(R.string.dialog_change_color))) {
            ChooseColorDialogFragment.show(getFragmentManager());
        }
    }

    @Subscribe
    public void onEvent(ChooseColorDialogFragment.OnColorItemChosenEvent event) {
        ColorItem item = event.getItem();
        String color = item.getColor();
        // The cached cloth is changed in place and sent for update, and the UpdateClothResult
        // handler then reloads the grid.
        currentClothEdited.setBackgroundColor(color);
        bus.post(new UpdateClothEvent(currentClothEdited));
    }

    private void checkIfClothIsUsed() {
        bus.post(new ClothIsUsedEvent(currentClothEdited));
    }

    @Subscribe
    public void clothIsUsedResult(ClothIsUsedResult result) {
        boolean used = result.isUsed();
        // A cloth reported as used gets the warning variant of the delete message, and otherwise
        // the plain one. Either way, the confirmation dialog receives the cloth being edited.
        int messageResId = used ? R.string.dialog_title_delete_cloth_used
                : R.string.dialog_title_delete_cloth;
        DeleteClothConfirmationDialogFragment.show(
                getActivity(),currentClothEdited,getString(messageResId));
    }

    // ================================================================================
    // Toasts
    // ================================================================================

    private void displayToast(int resId) {
        displayToast(getString(resId));
    }

    private void displayToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    // ================================================================================
    // Filter by type events
    // ================================================================================

    @Subscribe
    public boolean onEvent(FilterByTypeDialogFragment.TypeSelectedEvent event) {
        // The picked type becomes the selection, and loadClothes refreshes both the grid and the
        // footer highlights for it.
        currentTypeSelected = event.getType();
        LogUtils.d(getClass(), "onNavigationItemSelected " + currentTypeSelected);

        loadClothes();
        return false;
    }

    @Subscribe
    public void onEventMainThread(DeleteTypeResult event) {
        Type type = event.getType();
        LogUtils.d(getClass(), "DeleteTypeResult received " + type);

        String message = getString(R.string.toast_delete_confirmation, type.getName());
        displayToast(message);

        // The grid is reloaded once, by the branch that fits the selection: a second, parallel
        // load of the deleted type could arrive last and empty the grid.

        if ((currentTypeSelected != null && currentTypeSelected.equals(type)) ||
                (currentTypeSelected != null && currentTypeSelected.getParentId() == type.getId())) {
            // This covers deleting the selected type itself, or the parent of a selected subtype:
            // with a selected subtype whose parent id is 5, deleting type 5 resets the selection
            // to "all".
            currentTypeSelected = Type.allType(context);
            loadClothes();

        } else if (currentTypeSelected != null && currentTypeSelected.isAllSubtype()) {
            // With an "all subtype" selection, only deleting a sibling under the same parent
            // affects the visible clothes.
            if (type.getParentId() == currentTypeSelected.getParentId()) {
                loadClothes();
            }

        } else {
            loadClothes();
        }
    }

    @Subscribe
    public void onEvent(SaveClothResult result) {
        if (result.isFailure()) {
            DialogUtils.showErrorDialog(getActivity(),
                    R.string.dialog_error_saving_cloth,
                    "[BUGS] Cannot save clothing item > " + result.getErrorMessage());
        } else {
            Cloth cloth = result.getCloth();
            // After a successful save the grid switches to the saved cloth's type, so the new item
            // is visible.
            currentTypeSelected = cloth.getType();

            loadClothes();
        }
    }

    @Subscribe
    public void onEvent(DeleteClothResult result) {
        LogUtils.d(getClass(), "DeleteClothResult received");
        if (result.isFailure()) {
            displayToast(R.string.toast_error_delete_file);
        } else {
            displayToast(R.string.toast_cloth_removed);
        }
        // The grid reloads whatever the outcome, and only the toast differs.
        loadClothes();
    }

    @Subscribe
    public void onEvent(FilterByTypeDialogFragment.AddTypeButtonClickedEvent event) {
        LogUtils.d(getClass(), "AddTypeButtonClickedEvent received");
        AddTypeDialogFragment.show(getActivity(), R.string.dialog_title_add_type, 0L);
    }

    @Subscribe
    public void onEvent(ForceToTopEvent event) {
        // Scrolling is skipped when the grid has no items.
        if (getGrid().getCount() > 0) {
            getGrid().smoothScrollToPosition(0);
        }
    }

    @Subscribe
    public void onEvent(InfosDialogFragment.InfosDialogEvent event) {
        Cloth cloth = event.getCloth();
        updateCloth(cloth);
    }

    private void updateCloth(Cloth cloth) {
        bus.post(new UpdateClothEvent(cloth));
    }

    @Subscribe
    public void onEvent(UpdateClothResult result) {
        loadClothes();
    }

    // ================================================================================
    // Clothes synchronization
    // ================================================================================

    @Subscribe
    public void onEvent(ClothesSynchronizedEvent event) {
        loadClothes();
    }

    // ================================================================================
    // Import pictures
    // ================================================================================

    @Subscribe
    public void takePictureButtonClicked(TakePictureClickedEvent event) {
        LogUtils.i(this, "Take a picture");
        // The picture flow continues only when this check returns true.
        if (MainActivity.warnUserIfSDCardIsNotAvailable(getActivity())) {
            // 1) create uri
            try {
                // The temporary file is created before the camera starts, and its Uri is kept in
                // pictureUri for onActivityResult.
                File tmpPictureFile = FileManager.createTmpFile(context, FileManager.COMPRESS_FORMAT);
                pictureUri = Uri.fromFile(tmpPictureFile);
            } catch (IOException e) {
                LogUtils.error(getClass(), e);
                DialogUtils.showErrorDialog(getActivity(),
                        R.string.dialog_error_saving_cloth,
                        "[BUGS] Cannot save picture on FS");
                // Returning here leaves any earlier pictureUri in place and starts no camera.
                return;
            }
            // 2) launch camera activity
            if (pictureUri == null) {
                DialogUtils.showErrorDialog(getActivity(),
                        R.string.dialog_error_saving_cloth,
                        "[BUGS] Cannot save picture");
            } else {
                // Start an activity for the user to take a picture
                try {
                    IntentUtils.launchCamera(this, pictureUri);
                    // Tracking runs only after launchCamera succeeds, since an
                    // ActivityNotFoundException skips this line.
                    MDTracker.clickTakePicture();
                } catch (ActivityNotFoundException e) {
                    LogUtils.error(getClass(), e);
                    DialogUtils.showErrorDialog(getActivity(),
                            R.string.dialog_error_no_camera_app,
                            "[BUGS] No camera app");
                }
            }
        }
    }

    @Subscribe
    public void importFromGalleryButtonClicked(ImportFromGalleryClickedEvent event) {
        LogUtils.i(this, "Import a clothing item");
        if (MainActivity.warnUserIfSDCardIsNotAvailable(getActivity())) {
            // let the user pick from the gallery
            IntentUtils.launchGallery(this);
            MDTracker.clickFromGallery();
        }
    }

    @Subscribe
    public void filterByTypeButtonClicked(FilterByTypeClickedEvent event) {
        new FilterByTypeDialogFragment().show(getFragmentManager(),"");
    }

    @Subscribe
    public void filterOptionsButtonClicked(FilterByInfosClickedEvent event) {
        // The current filters are passed in so the dialog opens showing them.
        FilterByInfosDialogFragment.show(getFragmentManager(),filters);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Receive the result
        if (resultCode == Activity.RESULT_OK) {

            // Picture taken with the camera
            if (requestCode == IntentUtils.REQUEST_CODE_CAMERA) {
                // The result's data Uri is preferred and pictureUri is the fallback: with no data
                // Intent, or data carrying no Uri, the saved temporary file's Uri is used.
                Uri uri = null;
                if (data != null) {
                     uri = data.getData();
                }
                if (uri == null) {
                    if (pictureUri != null) {
                        uri = pictureUri;
                    }
                }
                if (uri == null) {
                    LogUtils.error(getClass(), new Exception(
                            "onActivityResult: picture uri is null"));
                    DialogUtils.showErrorDialog(getActivity(),
                            R.string.dialog_error_saving_cloth,
                            "[BUGS] Cannot save picture");
                } else {
                    Intent intent = AddClothActivity.createIntent(getActivity(), uri);
                    // The request code sends the saved cloth back to the AddClothActivity branch
                    // below.
                    startActivityForResult(intent, AddClothActivity.REQUEST_CODE);
                }

                // Get item from the gallery
            } else if (requestCode == IntentUtils.REQUEST_CODE_GALLERY) {
                // A missing data Intent means nothing was picked, so nothing is started.
                if (data != null) {
                    Uri uri = data.getData();
                    Intent intent = AddClothActivity.createIntent(getActivity(), uri);
                    startActivityForResult(intent, AddClothActivity.REQUEST_CODE);
                }

                // Cloth saved by AddClothActivity
            } else if (requestCode == AddClothActivity.REQUEST_CODE) {
                if (data != null) {
                    Cloth cloth = data.getParcelableExtra("cloth");
                    // The grid switches to the new cloth's type and scrolls to the end on the next
                    // non-empty refresh. Without data it still reloads, but keeps the current type
                    // and does not scroll.
                    currentTypeSelected = cloth.getType();
                    forceBottom = true;
                }
                loadClothes();
            }
        }
    }

    @Subscribe
    public void onEvent(FilterByInfosDialogFragment.FiltersChangedEvent event) {
        // A null value clears the filters and the infos button highlight on the reload that
        // follows.
        filters = event.getFilters();
        loadClothes();
    }

    @Subscribe
    public void onEventMainThread(BackupEvents.OnRestoreSuccess event) {
        LogUtils.v(getClass(), "reloading data after restore");
        // A restore replaces the stored clothes, so the grid is reloaded with the current
        // selection.
        loadClothes();
    }
}
