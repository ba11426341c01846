/*
 * Builds string adapters for the brand, size and year spinners from the local database, each
 * filled by a Sprinkles query when its create method runs. The getters return null until the
 * matching create method has been called. Every adapter takes itemResourceId as its row layout, so
 * setItemResourceId must come before the create calls to have any effect.
 */
package co.pelrarel.app.ui.cloth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Brand;
import co.pelrarel.app.model.Cloth;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import se.emilsjolander.sprinkles.Query;

public class InfosSpinnerController {

    @Inject
    @Named("activity")
    Context context;

    private List<Brand> brands;

    private ArrayAdapter<String> yearsAdapter;
    private ArrayAdapter<String> sizesAdapter;

    private ArrayAdapter<String> brandsAdapter;

    private int itemResourceId = R.layout.item_spinner_infos_dialog;

    public InfosSpinnerController() {
    }

    public void setItemResourceId(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public ArrayAdapter<String> getBrandsAdapter() {
        return brandsAdapter;
    }

    public ArrayAdapter<String> getSizesAdapter() {
        return sizesAdapter;
    }

    public ArrayAdapter<String> getYearsAdapter() {
        return yearsAdapter;
    }

    public void createBrandsAdapter() {
        this.brands = Query.all(Brand.class).get().asList();
        this.brandsAdapter = new InfosAdapter(context, itemResourceId, Brand.names(brands));
    }

    public void createSizeAdapter() {
        // The distinct select yields one Cloth row per size among clothes not marked deleted, with
        // only the size column filled; Cloth.sizes turns those rows into the shown strings.
        List<Cloth> cloths = Query.many(Cloth.class, "select distinct size from cloth where deleted = 0").get().asList();
        this.sizesAdapter = new InfosAdapter(context, itemResourceId, Cloth.sizes(cloths));
    }

    public void createYearAdapter() {
        List<Cloth> cloths = Query.many(Cloth.class, "select distinct year from cloth where deleted = 0").get().asList();
        this.yearsAdapter = new InfosAdapter(context, itemResourceId, Cloth.years(cloths));
    }

    public void createAllAdapters() {
        createSizeAdapter();
        createYearAdapter();
        createBrandsAdapter();
    }

    /**
     * Puts each string into the R.id.title view of the row layout and draws drop-down entries with
     * a separate layout.
     */
    public class InfosAdapter extends ArrayAdapter<String> {


        public InfosAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, R.id.title, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Inflates a new view on each call without reusing convertView, using the controller's
            // injected context rather than the constructor argument.
            View view = LayoutInflater.from(context).inflate(R.layout.item_spinner_infos_dialog_dropdown, null, false);

            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(getItem(position));

            return view;
        }
    }
}
