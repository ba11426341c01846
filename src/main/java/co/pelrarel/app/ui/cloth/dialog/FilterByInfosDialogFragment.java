/*
 * A footer dialog that edits a Filters object by price range, brand, size and year, and posts a
 * FiltersChangedEvent on the Otto bus as selections change. The filters come from saved state,
 * else from the arguments set by show, else from a fresh instance, and they are saved again with
 * the instance state. Option lists load in a fixed chain over the bus: the sizes request goes out
 * once the activity exists. Each result handler fills its spinner, restores the current choice and
 * posts the next request, in the order sizes, years, brands, then max price. The max price result
 * finally rebuilds the price seek bar.
 */
package co.pelrarel.app.ui.cloth.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.Filters;
import co.pelrarel.app.core.service.PriceRange;
import co.pelrarel.app.core.service.event.ResultCreator;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceEvent;
import co.pelrarel.app.core.service.event.cloth.FindMaxPriceResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllBrandsResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllSizesResult;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsEvent;
import co.pelrarel.app.core.service.event.cloth.LoadAllYearsResult;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.ui.view.FooterDialogFragment;
import co.pelrarel.app.ui.view.RangeSeekBar;
import co.pelrarel.app.ui.view.SimpleItemSelectedListener;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FilterByInfosDialogFragment extends FooterDialogFragment implements RangeSeekBar.OnRangeSeekBarChangeListener<Float> {

    @Inject
    Bus bus;

    private RangeSeekBar<Float> rangeSeekBar;

    @InjectView(R.id.seekbar_container)
    FrameLayout seekbarContainer;
    @InjectView(R.id.price_range)
    TextView priceRangeText;
    @InjectView(R.id.brand_spinner)
    Spinner brandSpinner;
    @InjectView(R.id.size_spinner)
    Spinner sizeSpinner;
    @InjectView(R.id.year_spinner)
    Spinner yearSpinner;

    private ArrayAdapter<Brand> brandAdapter;
    private ArrayAdapter<String> sizeAdapter;
    private ArrayAdapter<String> yearAdapter;

    /**
     * Upper bound for the seek bar; it stays 0 until FindMaxPriceResult arrives, so the bar built
     * in initViews spans 0 to 0.
     */
    private float maxPrice;

    /**
     * Starts false, so selections made before the brand spinner's first callback post nothing. The
     * brand listener turns it on only after its own first notifyFiltersChanged call, so that first
     * call is silent too.
     */
    private boolean notify = false;

    private Filters filters;

    /**
     * Passes the filters as a Serializable argument under the same "filters" key that initFilters
     * and onSaveInstanceState use.
     */
    public static void show(FragmentManager fragmentManager, Filters filters) {
        FilterByInfosDialogFragment fragment = new FilterByInfosDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("filters", filters);
        fragment.setArguments(args);

        fragment.show(fragmentManager, "");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("filters", filters);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFilters(savedInstanceState);
    }

    /**
     * Saved state wins over the arguments, so changes made before a recreation survive. When
     * neither holds filters, an empty Filters is used, so filters is non-null after this runs.
     */
    private void initFilters(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            filters = (Filters) savedInstanceState.getSerializable("filters");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                filters = (Filters) args.getSerializable("filters");
            }
        }

        if (filters == null) {
            filters = new Filters();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSizes();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views, including the footer's, are bound before super.onViewCreated and initViews use
        // them.
        ButterKnife.inject(this, view);
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.dialog_title_filter_by_infos);

        initViews();
    }

    private void initViews() {
        createRangeSeekBar();

        //Listeners
        brandSpinner.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-brands entry added in the brands result handler, so it
                // clears the brand filter; other positions map straight to adapter items.
                if (position == 0) {
                    //All
                    filters.setBrand(null);
                    notifyFiltersChanged();
                    notify = true;
                } else {
                    Brand brand = brandAdapter.getItem(position);
                    filters.setBrand(brand);
                    notifyFiltersChanged();
                    notify = true;
                }
            }
        });

        sizeSpinner.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same layout as the brand list: position 0 is the all-sizes entry inserted at
                // index 0, and choosing it clears the size filter.
                if (position == 0) {
                    //All
                    filters.setSize(null);
                    notifyFiltersChanged();
                } else {
                    String size = sizeAdapter.getItem(position);
                    filters.setSize(size);
                    notifyFiltersChanged();
                }
            }
        });

        yearSpinner.setOnItemSelectedListener(new SimpleItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the all-years entry, so choosing it clears the year filter.
                if (position == 0) {
                    //All
                    filters.setYear(null);
                    notifyFiltersChanged();
                } else {
                    String year = yearAdapter.getItem(position);
                    filters.setYear(year);
                    notifyFiltersChanged();
                }
            }
        });
    }

    private void loadSizes() {
        bus.post(new LoadAllSizesEvent());
    }


    @Subscribe
    public void onEvent(LoadAllSizesResult result) {
        // Inserts the all-sizes label at index 0 of the result's list so spinner positions line up
        // with the listener above. It then restores any saved size by its index in that list and
        // requests the years.
        List<String> sizes = result.getSizes();
        String all = getString(R.string.all_sizes);
        sizes.add(0, all);
        sizeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner_footer_filters, R.id.title, sizes);
        sizeSpinner.setAdapter(sizeAdapter);

        if (hasFilters() && filters.hasSizeFilter()) {
            String size = filters.getSize();
            int index = sizes.indexOf(size);
            sizeSpinner.setSelection(index);
        }

        bus.post(new LoadAllYearsEvent());
    }

    public boolean hasFilters() {
        return (filters != null);
    }

    @Subscribe
    public void onEvent(LoadAllYearsResult result) {
        List<String> years = result.getYears();
        String all = getString(R.string.all_years);
        years.add(0, all);
        yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_spinner_footer_filters, R.id.title, years);
        yearSpinner.setAdapter(yearAdapter);

        if (hasFilters() && filters.hasYearFilter()) {
            String year = filters.getYear();
            int index = years.indexOf(year);
            yearSpinner.setSelection(index);
        }

        // The all-years label is handed to the brands request's result creator, which puts a Brand
        // with that name at index 0 of the list it builds.
        bus.post(new LoadAllBrandsEvent(new BrandsLoadedResultCreator(all)));
    }

    @Subscribe
    public void onEvent(LoadAllBrandsResult result) {
        List<Brand> brands = result.getBrands();
        String all = getString(R.string.all_brands);
        // Brand id 0 marks the all-brands entry at position 0. A saved brand is found with
        // indexOf, so the match depends on Brand's equals.
        Brand brand = new Brand(0L, all);
        brands.add(0, brand);
        brandAdapter = new ArrayAdapter<Brand>(getActivity(), R.layout.item_spinner_footer_filters, R.id.title, brands);
        brandSpinner.setAdapter(brandAdapter);

        if (hasFilters() && filters.hasBrandFilter()) {
            Brand b = filters.getBrand();
            int index = brands.indexOf(b);
            brandSpinner.setSelection(index);
        }

        bus.post(new FindMaxPriceEvent());
    }

    @Subscribe
    public void onEvent(FindMaxPriceResult result) {
        // The bounds go only into the RangeSeekBar constructor, so a new bar replaces the old one
        // to pick up the max price; it then shows the price range of the filters.
        maxPrice = result.getMaxPrice();
        createRangeSeekBar();
        if (hasFilters() && filters.hasPriceFilter()) {
            PriceRange priceRange = filters.getPriceRange();
            rangeSeekBar.setSelectedValues(priceRange.getStart(), priceRange.getEnd());
            // Calls the listener by hand to refresh the price label from the values the bar holds
            // after setSelectedValues.
            onRangeSeekBarValuesChanged(rangeSeekBar, rangeSeekBar.getSelectedMinValue(), rangeSeekBar.getSelectedMaxValue());
        }
    }

    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_fragment_filter_by, container, true);
    }

    private void createRangeSeekBar() {
        // Removing every view from the container drops the previous bar before the new one is
        // added, so only one bar shows.
        if (rangeSeekBar != null) {
            seekbarContainer.removeAllViews();
        }

        rangeSeekBar = new RangeSeekBar<Float>(0f, maxPrice, getActivity());
        rangeSeekBar.setOnRangeSeekBarChangeListener(this);
        rangeSeekBar.setNotifyWhileDragging(true);
        // Dragging only updates the label through the change listener. The range is written into
        // filters and announced once, when the finger lifts.
        rangeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking keeps only the action code, so the ACTION_UP case matches however the
                // other bits are set.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        float priceMin = rangeSeekBar.getSelectedMinValue();
                        float priceMax = rangeSeekBar.getSelectedMaxValue();
                        PriceRange priceRange = new PriceRange(priceMin, priceMax);
                        filters.setPriceRange(priceRange);
                        notifyFiltersChanged();
                        break;
                }
                // Returning false leaves the event unconsumed, so the bar's own touch handling
                // still moves the thumbs.
                return false;
            }
        });
        seekbarContainer.addView(rangeSeekBar);
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Float minValue, Float maxValue) {
        // Formats both ends with two decimals and marks a max at the top bound with "+": with
        // maxPrice 120, values 10 and 120 are passed as "10.00" and "120.00+".
        String max = String.format("%.2f", maxValue);
        if (maxValue == maxPrice) {
            max += "+";
        }
        priceRangeText.setText(getString(R.string.price_range, String.format("%.2f", minValue), max));
    }

    /**
     * Posts the current filters only once notify is on; see the notify field.
     */
    private void notifyFiltersChanged() {
        if (notify) {
            bus.post(new FiltersChangedEvent(filters));
        }
    }


    @Override
    public void onCancelButtonClicked() {
        super.onCancelButtonClicked();
        resetFilters();
    }

    /**
     * Drops the filters and, if notify is on, posts a FiltersChangedEvent carrying null.
     */
    private void resetFilters() {
        filters = null;
        notifyFiltersChanged();
    }

    /**
     * Result creator for the brands request. It puts a Brand with id 0 and the given name at index
     * 0, then wraps the list in a LoadAllBrandsResult.
     */
    static class BrandsLoadedResultCreator extends ResultCreator<Brand> {

        private String allName;

        BrandsLoadedResultCreator(String allName) {
            this.allName = allName;
        }

        @Override
        public Object createResult(List<Brand> brands) {
            brands.add(0, new Brand(0L, allName));
            return new LoadAllBrandsResult(brands);
        }
    }

    /**
     * Event posted on the bus with the dialog's current filters; after cancel these filters may be
     * null.
     */
    public static class FiltersChangedEvent {
        private Filters filters;

        public FiltersChangedEvent(Filters filters) {
            this.filters = filters;
        }

        public Filters getFilters() {
            return filters;
        }
    }
}
