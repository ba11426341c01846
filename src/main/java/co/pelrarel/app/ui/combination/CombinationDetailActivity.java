/*
 * Shows the outfits passed in the intent in a ViewPager, opening at the given position. The page
 * indicator is registered as the pager's listener and passes each selected page to showTitle,
 * which puts that outfit's name in the title text. The adapter and the indicator both take their
 * list and count from the same intent extras.
 */
package co.pelrarel.app.ui.combination;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Combination;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.common.SimplePageChangeListener;
import co.pelrarel.app.ui.view.PageIndicator;
import co.pelrarel.app.util.AnimatorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through the outfits of the grid, starting at the tapped position. The top bar shows the
 * outfit's name and "n/total".
 */
public class CombinationDetailActivity extends BaseActivity {

    /**
     * The extra keys that start writes and onCreate reads; they must stay in step.
     */
    private static final String EXTRA_COMBINATIONS = "combinations";
    private static final String EXTRA_POSITION = "position";

    /**
     * Unlike the cloth screen, this takes the tapped index directly, so it must match the order of
     * combinations.
     */
    public static void start(Activity activity, int position, ArrayList<Combination> combinations) {
        Intent intent = new Intent(activity, CombinationDetailActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_COMBINATIONS, combinations);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * onCreate dereferences this in setCombinations, so it must be injected before then.
     */
    @Inject
    DetailCombinationPagerAdapter pagerAdapter;

    private TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_combination_detail);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        titleText = (TextView) findViewById(R.id.detail_title);

        List<Combination> combinations = getIntent().getParcelableArrayListExtra(EXTRA_COMBINATIONS);
        // When the extra is missing, the screen opens at the first outfit.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        pagerAdapter.setCombinations(combinations);
        viewPager.setAdapter(pagerAdapter);
        // false jumps without animation. No selection is reported, because the indicator listener
        // is added later.
        viewPager.setCurrentItem(position, false);

        pageIndicator.setTotal(combinations.size());
        // The indicator counts from 1, so position 0 shows as 1.
        pageIndicator.setCurrent(position + 1);
        pageIndicator.setListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // The indicator relays every pager callback to the listener above.
        viewPager.addOnPageChangeListener(pageIndicator);
        // This is required for the opening page, which never triggers onPageSelected.
        showTitle(position);
    }

    private void showTitle(int position) {
        // The name comes from the adapter, so position must be a valid index into the list set
        // above.
        titleText.setText(pagerAdapter.getItem(position).getName());
    }

    @Override
    public void onBackPressed() {
        // The default back handling is replaced, so closing goes through AnimatorUtils'
        // transition.
        AnimatorUtils.finishActivityTransition(this);
    }

}
