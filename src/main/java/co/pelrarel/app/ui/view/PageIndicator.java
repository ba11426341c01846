/*
 * Text view that shows a pager position as "current/total" in the light Roboto style. It acts as a
 * ViewPager page-change listener and forwards each callback to a second listener, then updates its
 * current number when a page is selected. setCurrent and setTotal each redraw the text with the
 * stored other value.
 */
package co.pelrarel.app.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PageIndicator extends RobotoTextView implements ViewPager.OnPageChangeListener {

    /**
     * current is placed first and total second; for example, current 3 and total 10 show "3/10".
     */
    private static final String format = "%s/%s";
    private ViewPager.OnPageChangeListener listener;
    /**
     * current starts at 1 and total at 0, but "--/--" is shown until either setter runs.
     */
    private int current = 1;
    private int total;

    public PageIndicator(Context context) {
        super(context);
        setDefaultText();
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultText();
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefaultText();
    }

    private void setDefaultText() {
        setText("--/--");
        // Overrides any style set in XML, because it runs after the superclass constructor has
        // applied its own typeface.
        setTextStyle(TextStyle.Light);
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrent(int current) {
        this.current = current;
        updateText(this.current, total);
    }

    public void setTotal(int total) {
        this.total = total;
        updateText(current, this.total);
    }

    public int getCurrent() {
        return current;
    }

    public int getTotal() {
        return total;
    }

    private void updateText(int current, int total) {
        String text = String.format(format, current, total);
        setText(text);
    }

    /**
     * Each callback forwards to the listener from setListener, so that listener must be set before
     * the indicator receives pager events.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
        // Pager positions start at 0, so position 2 shows as 3.
        setCurrent(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
    }
}
