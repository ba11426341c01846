/*
 * Shows a list of clothes passed in the intent in a ViewPager, opening at the page of the cloth
 * whose id was passed. A page indicator and an infos overlay follow the selected page. The
 * indicator is the pager's page-change listener and hands each selection to showInfos, which loads
 * that page's cloth infos and note from the adapter into the overlay. The overlay's appear and
 * disappear callbacks hide and show the top bar.
 */
package co.pelrarel.app.ui.cloth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.model.Cloth;
import co.pelrarel.app.ui.BaseActivity;
import co.pelrarel.app.ui.common.SimplePageChangeListener;
import co.pelrarel.app.ui.view.DetailTopBar;
import co.pelrarel.app.ui.view.InfosOverlayLayout;
import co.pelrarel.app.ui.view.PageIndicator;
import co.pelrarel.app.util.AnimatorUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through the clothes of the grid, starting at the one that was tapped. The top bar shows
 * "n/total" and opens the overlay with the current cloth's infos and note.
 */
public class ClothDetailActivity extends BaseActivity {

    /**
     * Intent extra keys that start writes and onCreate reads back, so both sides must use these
     * same keys.
     */
    private static final String EXTRA_CLOTHES = "clothes";
    private static final String EXTRA_CLOTH_ID = "cloth_id";

    /**
     * The whole list travels in the intent as parcelables. id is the tapped cloth's id, not its
     * index; onCreate turns it into a page position through findPosition.
     */
    public static void start(Activity activity, ArrayList<Cloth> clothes, int id) {
        Intent intent = new Intent(activity, ClothDetailActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CLOTHES, clothes);
        intent.putExtra(EXTRA_CLOTH_ID, id);
        activity.startActivity(intent);
    }

    /**
     * onCreate dereferences this in setClothes, so it must be injected before that call runs.
     */
    @Inject
    DetailClothPagerAdapter pagerAdapter;

    private DetailTopBar topBar;
    private PageIndicator pageIndicator;
    private InfosOverlayLayout infosOverlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloth_detail);

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        topBar = (DetailTopBar) findViewById(R.id.detail_top_bar);
        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        infosOverlay = (InfosOverlayLayout) findViewById(R.id.infos_overlay);

        List<Cloth> clothes = getIntent().getParcelableArrayListExtra(EXTRA_CLOTHES);
        // When the extra is missing, the id defaults to 0, and findPosition then gives 0 unless
        // some cloth has id 0.
        int clothId = getIntent().getIntExtra(EXTRA_CLOTH_ID, 0);
        // For example, with clothes of ids [7, 12, 3] and clothId 12, the position is 1.
        int position = findPosition(clothes, clothId);

        // The list is set before setAdapter so the pager reads the right page count when it first
        // builds its pages.
        pagerAdapter.setClothes(clothes);
        viewPager.setAdapter(pagerAdapter);
        // false jumps to the page without a smooth scroll. The indicator is only added as a
        // listener further down, so this jump reports no selection.
        viewPager.setCurrentItem(position, false);

        pageIndicator.setTotal(clothes.size());
        // The indicator counts from 1, so position 1 of 3 shows as 2.
        pageIndicator.setCurrent(position + 1);
        pageIndicator.setListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfos(position);
            }
        });
        // The indicator relays every pager callback to the listener above.
        viewPager.addOnPageChangeListener(pageIndicator);
        // This call is needed because the opening page never produces an onPageSelected callback.
        showInfos(position);

        findViewById(R.id.infos_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infosOverlay.show();
            }
        });

        // The top bar makes room while the overlay is shown; the overlay's exit button brings it
        // back.
        infosOverlay.setListener(new InfosOverlayLayout.OnInfosOverlayLayoutDisappearedListener() {
            @Override
            public void onInfosOverlayLayoutDisappears() {
                topBar.show();
            }

            @Override
            public void onInfosOverlayLayoutAppears() {
                topBar.hide();
            }
        });
    }

    /**
     * The grid passes the cloth id; a list without it starts at the first cloth.
     */
    private static int findPosition(List<Cloth> clothes, long clothId) {
        // This is a linear scan where the first match wins, so if ids repeat, the earliest cloth
        // is chosen. The int id is widened to long for the comparison.
        for (int i = 0; i < clothes.size(); i++) {
            if (clothes.get(i).getId() == clothId) {
                return i;
            }
        }
        return 0;
    }

    private void showInfos(int position) {
        // The cloth is read from the adapter, so position must lie within the list given to
        // setClothes.
        Cloth cloth = pagerAdapter.getItem(position);
        infosOverlay.setInfos(cloth.getInfos(this));
        infosOverlay.setNote(cloth.getNote());
    }

    @Override
    public void onBackPressed() {
        // This replaces the default back handling, so the activity closes through AnimatorUtils'
        // transition.
        AnimatorUtils.finishActivityTransition(this);
    }

}
