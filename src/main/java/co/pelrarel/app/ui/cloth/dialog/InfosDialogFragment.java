/*
 * Shows a modal dialog for entering or editing a cloth's type, price, brand, size, year and note.
 * show() packs an optional Cloth into the arguments and onCreate() reads it back: a non-null cloth
 * means editing, otherwise validateInfos() builds a new Cloth. onActivityCreated() posts
 * LoadAllJoinedTypesEvent on the Bus, and the reply handled by allJoinedTypeLoaded() fills the
 * autocomplete adapters and the type spinner. The chosen leaf type is kept in typeSelected across
 * recreation. On OK the cloth goes to the host activity when it implements InfosDialogListener,
 * and is posted on the Bus as InfosDialogEvent otherwise.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesEvent;
import co.pelrarel.app.core.service.event.type.LoadAllJoinedTypesResult;
import co.pelrarel.app.core.sync.data.LocalQueries;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.model.Type;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.ui.cloth.InfosSpinnerController;
import co.pelrarel.app.ui.view.MaterialDialogFragment;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.LogUtils;
import co.pelrarel.app.util.ToastUtils;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class InfosDialogFragment extends MaterialDialogFragment {

    /**
     * Under this key the whole Parcelable Cloth is stored, not just an id.
     */
    private static final String ARGUMENT_CLOTH = "cloth_id";

    @InjectView(R.id.price_autocomplete)
    AutoCompleteTextView priceAutocomplete;
    @InjectView(R.id.brand_autocomplete)
    AutoCompleteTextView brandAutocomplete;
    @InjectView(R.id.size_autocomplete)
    AutoCompleteTextView sizeAutocomplete;
    @InjectView(R.id.year_autocomplete)
    AutoCompleteTextView yearAutocomplete;
    @InjectView(R.id.note_field)
    EditText noteField;

    @InjectView(R.id.types_spinner)
    Spinner typesSpinner;

    @Inject
    InfosSpinnerController infosSpinnerController;
    @Inject
    ChooseTypeDialogSpinnerAdapter typeAdapter;

    /**
     * Set in onAttach only when the activity implements the interface; while null, results travel
     * over the Bus instead.
     */
    private InfosDialogListener listener;

    /**
     * Null when creating a new cloth; isEdition() relies on that.
     */
    private Cloth cloth;

    /**
     * Holds only non-parent types; stays null until one is picked or restored, and OK refuses to
     * finish while it is null.
     */
    private Type typeSelected;

    @Inject
    Bus bus;

    public static void show(FragmentActivity activity, Cloth cloth) {
        InfosDialogFragment dialogFragment = new InfosDialogFragment();
        Bundle arguments = Arguments.create()
                .setContentResId(R.layout.dialog_infos_cloth)
                .setRightButtonTitle(activity.getString(android.R.string.ok))
                .setLeftButtonTitle(activity.getString(android.R.string.cancel))
                .setTitle(activity.getString(R.string.infos_capitalized))
                .build();
        arguments.putParcelable(ARGUMENT_CLOTH, cloth);
        dialogFragment.setArguments(arguments);
        FragmentManager fm = activity.getSupportFragmentManager();
        // The fragment is added under an empty tag.
        dialogFragment.show(fm, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, since bus, typeAdapter and infosSpinnerController are used in
        // later callbacks.
        BaseFragment.inject(this);
        if (savedInstanceState != null) {
            // Restores the selection written under "type" by onSaveInstanceState.
            typeSelected = savedInstanceState.getParcelable("type");
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            cloth = arguments.getParcelable(ARGUMENT_CLOTH);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otto only delivers to registered subscribers, so allJoinedTypeLoaded can run only
        // between onResume and onPause.
        bus.unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Both dismissal and cancellation report to the listener, so every way the dialog closes
        // ends in onDismiss.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyOnDismissListener();
            }
        });
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyOnDismissListener();
            }
        });

        // The answer arrives in allJoinedTypeLoaded, which needs the injected views already in
        // place.
        bus.post(new LoadAllJoinedTypesEvent());

        // With the dialog not cancelable, the Back key is handled by this key listener instead;
        // the action is not checked, so doDismiss runs for both the key-down and key-up events,
        // and returning false leaves the event unconsumed.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    doDismiss();
                }
                return false;
            }
        });
        setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateInfos();
            }
        });
        setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

    }

    /**
     * In edit mode the passed Cloth is updated in place; otherwise a fresh Cloth is filled. Empty
     * fields leave that property untouched. A price of "12.5" becomes 12.5f, but "abc" shows a
     * toast and returns with the dialog still open, keeping the type and note already set on the
     * object. The year is parsed the same way. A brand name not yet stored is saved as a new Brand
     * so it has an id to link.
     */
    private void validateInfos() {
        Cloth cloth = this.cloth;
        if (!isEdition()) {
            cloth = new Cloth();
        }

        if (typeSelected == null) {
            ToastUtils.showLong(getActivity(), R.string.error_type_not_valid);
        } else {
            cloth.setType(typeSelected);
            String note = noteField.getText().toString();
            if (!TextUtils.isEmpty(note)) {
                cloth.setNote(note);
            }
            String price = priceAutocomplete.getText().toString();
            if (!TextUtils.isEmpty(price)) {
                try {
                    cloth.setPrice(Float.parseFloat(price));
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(getActivity(), R.string.error_price_not_valid);
                    return;
                }
            }
            String size = sizeAutocomplete.getText().toString();
            if (!TextUtils.isEmpty(size)) {
                cloth.setSize(size);
            }
            String year = yearAutocomplete.getText().toString();
            if (!TextUtils.isEmpty(year)) {
                try {
                    cloth.setYear(Integer.parseInt(year));
                } catch (NumberFormatException e) {
                    ToastUtils.showLong(getActivity(), R.string.error_year_not_valid);
                    return;
                }
            }
            String brand = brandAutocomplete.getText().toString();
            if (!TextUtils.isEmpty(brand)) {
                Brand brandFromDb = LocalQueries.findBrandByName(brand);
                if (brandFromDb == null) {
                    Brand newBrand = new Brand();
                    newBrand.setName(brand);
                    newBrand.save();
                    brandFromDb = newBrand;
                }
                cloth.setBrandId(brandFromDb.getId());
            }
            if (listener != null) {
                listener.onInfosDialogOkButtonClicked(cloth);
            } else {
                bus.post(new InfosDialogEvent(cloth));
            }
            // dismissAllowingStateLoss does not throw when the activity has already saved its
            // state.
            this.dismissAllowingStateLoss();
        }
    }

    private void cancel() {
        doDismiss();
    }

    /**
     * Dismissing this way also fires the dismiss listener set in onActivityCreated, in addition to
     * the direct notification.
     */
    private void doDismiss() {
        dismissAllowingStateLoss();
        notifyOnDismissListener();
    }

    private void notifyOnDismissListener() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private boolean isEdition() {
        return cloth != null;
    }

    /**
     * If Type.containsChildren reports false, a separate message dialog is shown and its OK
     * finishes the host activity, so the form is never filled. Otherwise the three adapters are
     * created here, before refreshView reads them through the getters.
     */
    @Subscribe
    public void allJoinedTypeLoaded(LoadAllJoinedTypesResult result) {
        final List<Type> types = result.getTypes();
        if (!Type.containsChildren(types)) {
            String message = getString(R.string.dialog_need_one_subtype);
            final Dialog dialog = CustomDialogUtils.createDialog(getActivity(), message);
            CustomDialogUtils.removeTitleBorderTop(getActivity(), dialog);
            Button okButton = CustomDialogUtils.addOkButton(dialog);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            dialog.show();
            return;
        }
        infosSpinnerController.createBrandsAdapter();
        infosSpinnerController.createSizeAdapter();
        infosSpinnerController.createYearAdapter();

        refreshView(types);
    }

    /**
     * Threshold 1 makes suggestions appear after a single typed character. In creation mode each
     * dropdown also opens on focus, and the brand dropdown opens at once; in edit mode none opens
     * by itself.
     */
    private void refreshView(final List<Type> types) {
        LogUtils.i(this, "refreshView types");
        brandAutocomplete.setAdapter(infosSpinnerController.getBrandsAdapter());
        brandAutocomplete.setThreshold(1);
        if (!isEdition()) {
            brandAutocomplete.showDropDown();
        }
        brandAutocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!isEdition()) {
                        brandAutocomplete.showDropDown();
                    }
                }
            }
        });
        sizeAutocomplete.setAdapter(infosSpinnerController.getSizesAdapter());
        sizeAutocomplete.setThreshold(1);
        sizeAutocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!isEdition()) {
                        sizeAutocomplete.showDropDown();
                    }
                }
            }
        });
        yearAutocomplete.setAdapter(infosSpinnerController.getYearsAdapter());
        yearAutocomplete.setThreshold(1);
        yearAutocomplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!isEdition()) {
                        yearAutocomplete.showDropDown();
                    }
                }
            }
        });

        typeAdapter.setTypes(types);
        // Stale child views are cleared before the refreshed adapter is set.
        typesSpinner.removeAllViewsInLayout();
        typesSpinner.setAdapter(typeAdapter);
        typesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i(this, "onItemSelected");
                // The position indexes the types list directly, so typeAdapter must present types
                // in that same order; picking a parent leaves the previous typeSelected as it was.
                Type type = types.get(position);
                if (!type.isParent()) {
                    typeSelected = type;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtils.i(this, "onNothingSelected");
            }
        });

        if (isEdition()) {
            LogUtils.i(this, "refreshView:isEdition");
            Brand brand = cloth.getBrand();
            if (brand != null) {
                brandAutocomplete.setText(brand.getName());
            }
            priceAutocomplete.setText(String.valueOf(cloth.getPrice()));
            yearAutocomplete.setText(String.valueOf(cloth.getYear()));
            sizeAutocomplete.setText(cloth.getSize());
            noteField.setText(cloth.getNote());
            // The loop finds the first type whose id matches the cloth's type id; for example a
            // match at the third entry gives position 2.
            int position = -1;
            for (Type type : types) {
                if (type.getId() == cloth.getTypeId()) {
                    position = types.indexOf(type);
                    break;
                }
            }
            LogUtils.i(this, "refreshView:isEdition:position:" + position + ":size:" + types.size());
            // With no match the error is only logged and the spinner keeps its default selection,
            // so typeSelected may stay null and OK will then reject the form.
            if (position == -1) {
                LogUtils.error("", new TypeNotFoundException("type not found for cloth:" + cloth));
                return;
            }
            typesSpinner.setSelection(position);
        } else {
            LogUtils.i(this, "refreshView:isCreation");
            // Creation mode preselects index 1, which needs at least two types in the list.
            typesSpinner.setSelection(1);
        }
    }

    /**
     * Implemented by the host activity to receive the edited cloth and the close notification in
     * place of the Bus event.
     */
    public static interface InfosDialogListener {
        void onDismiss();

        void onInfosDialogOkButtonClicked(Cloth cloth);
    }

    /**
     * Being an inner class, each event also carries a reference to the fragment that posted it.
     */
    public class InfosDialogEvent {

        private Cloth cloth;

        public InfosDialogEvent(Cloth cloth) {
            this.cloth = cloth;
        }

        public Cloth getCloth() {
            return cloth;
        }
    }

    /**
     * Any other activity leaves listener unchanged.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof InfosDialogListener) {
            this.listener = (InfosDialogListener) activity;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("type", typeSelected);
    }

    /**
     * Used only to give the log entry a stack trace; it is never thrown.
     */
    private static class TypeNotFoundException extends Exception {
        public TypeNotFoundException(String detailMessage) {
            super(detailMessage);
        }
    }

}
