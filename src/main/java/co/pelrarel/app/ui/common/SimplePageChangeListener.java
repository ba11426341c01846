package co.pelrarel.app.ui.common;

import android.support.v4.view.ViewPager;

/**
 * Page change listener with empty methods, so callers override only the callbacks they need.
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //ignore
    }

    @Override
    public void onPageSelected(int position) {
        //ignore
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //ignore
    }
}
