/*
 * Abstract base for fragments that show exactly one of a grid, a loading spinner or an empty
 * placeholder at a time. showGrid and showEmptyView switch visibility between the three. The
 * placeholder is inflated lazily from a ViewStub on first use and kept until the view is
 * destroyed. Its download button asks the injected ExamplesDownloader for examples.
 */
package co.pelrarel.app.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.InjectView;

import co.pelrarel.app.R;
import co.pelrarel.app.core.service.ExamplesDownloader;
import co.pelrarel.app.ui.view.ExtendedGridView;

import com.joanzapata.android.iconify.Iconify;

import javax.inject.Inject;

public abstract class GridFragment extends BaseFragment {

    @Inject
    ExamplesDownloader examplesDownloader;

    private View        emptyView;

    @InjectView(R.id.grid)
    ExtendedGridView grid;

    @InjectView(R.id.loading)
    ProgressBar       loading;

    public void setAdapter(BaseAdapter adapter) {
        grid.setAdapter(adapter);
    }

    public void showLoading() {
    }

    /**
     * The stub is inflated only once. After inflate the stub is replaced in the hierarchy, so
     * later lookups return null and the cached emptyView is reused.
     */
    protected void showEmptyView() {

        ViewStub stub = (ViewStub) getView().findViewById(R.id.stub);
        if (stub != null) {
            if (emptyView == null) {
                emptyView = stub.inflate();
                TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
                Iconify.addIcons(emptyText);
                // When the resource flag is false the download button is hidden, but its click
                // listener is still attached.
                boolean showDownloadButton = getResources().getBoolean(
                        R.bool.can_show_everything_on_screen);
                View downloadButton = emptyView.findViewById(R.id.empty_download_button);
                if (!showDownloadButton) {
                    downloadButton.setVisibility(View.GONE);
                }
                downloadButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        examplesDownloader.downloadExamples(null);
                    }
                });
            }
        }
        grid.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);

        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * The inflated empty view belongs to the destroyed view, so a new view inflates its own stub.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        emptyView = null;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public ExtendedGridView getGrid() {
        return grid;
    }

    /**
     * The placeholder may never have been inflated, hence the null check; loading and grid are
     * bound views and always present.
     */
    public void showGrid() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        loading.setVisibility(View.GONE);

        grid.setVisibility(View.VISIBLE);
    }
}
