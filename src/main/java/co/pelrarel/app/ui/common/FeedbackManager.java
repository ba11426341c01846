/*
 * Decides when to ask the user for a rating, using a private preferences file that holds a usage
 * counter and a flag. Callers raise the counter with incrementRateCounter, and
 * showTheRatePopupIfNeeded shows RateDialogFragment once the counter is above 7 while the flag is
 * unset. In the dialog, Yes and Never set the flag, which stops both counting and showing. Later
 * sets the counter back to 0, so the prompt can return after more increments.
 */
package co.pelrarel.app.ui.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.R;
import co.pelrarel.app.ui.BaseDialogFragment;
import co.pelrarel.app.ui.BaseFragment;
import co.pelrarel.app.util.CustomDialogUtils;
import co.pelrarel.app.util.IntentUtils;

import javax.inject.Inject;
import javax.inject.Named;

public class FeedbackManager {

    /**
     * The popup needs the counter strictly above this value, so the 8th increment from 0 is the
     * first that makes it due.
     */
    private static final int LIMIT_COUNTER = 7;
    private static final String PREFERENCES_FILE = "feedback";
    private static final String PARAM_RATE_COUNTER = "counter";
    private static final String PARAM_RATE_NO = "no";
    private static final String PARAM_RATED = "rate";

    /**
     * Must be injected before any method that goes through getPrefs.
     */
    @Inject
    @Named("application")
    Context context;

    /**
     * Counts only while the flag is unset; apply writes the new value in the background.
     */
    public void incrementRateCounter() {
        SharedPreferences sharedPreferences = getPrefs();
        if (sharedPreferences != null) {
            boolean rated = hasAlreadySeenRateDialog(sharedPreferences);
            if (!rated) {
                int counter = getCounter();
                getPrefs()
                        .edit()
                        .putInt(PARAM_RATE_COUNTER, ++counter)
                        .apply();
            }
        }
    }

    /**
     * Both the Yes and Never choices set this flag, not merely viewing the dialog.
     */
    private boolean hasAlreadySeenRateDialog(SharedPreferences sharedPreferences) {
        return sharedPreferences.getBoolean(PARAM_RATED, false);
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    private int getCounter() {
        return getPrefs()
                .getInt(PARAM_RATE_COUNTER, 0);
    }

    /**
     * Show the rate popup if there is specific conditions being fulfilled.
     *
     * @return always null.
     */
    public DialogFragment showTheRatePopupIfNeeded(FragmentActivity activity) {
        SharedPreferences prefs = getPrefs();
        if (prefs != null && shouldIShowTheRatePopup(prefs)) {
            new RateDialogFragment().show(activity.getSupportFragmentManager(), "");
        }
        return null;
    }

    /**
     * Due when the counter passes the limit, unless the user chose Yes or Never.
     */
    private boolean shouldIShowTheRatePopup(SharedPreferences prefs) {
        return !hasAlreadySeenRateDialog(prefs) && getCounter() > LIMIT_COUNTER;
    }

    /**
     * Uses the passed context rather than the injected one and writes synchronously with commit.
     * The flag is left alone, so counting starts again from 0.
     */
    public void resetRateCounter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        sharedPreferences
                .edit()
                .putInt(PARAM_RATE_COUNTER, 0)
                .commit();
    }

    /**
     * Never goes below 0: a stored 0 is left as is, and 3 becomes 2.
     */
    @Deprecated
    public void decreaseRateCounter(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(PARAM_RATE_COUNTER, 0);
        if (count > 0) {
            sharedPreferences
                    .edit()
                    .putInt(PARAM_RATE_COUNTER, --count)
                    .commit();
        }
    }

    /**
     * Private, yet called from the nested fragment, which Java allows within the same outer class.
     */
    private void userHasRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        sharedPreferences.edit()
                .putBoolean(PARAM_RATED, true)
                .commit();
    }

    /**
     * Offers Yes, Later and Never as list rows. Each choice records its effect, reports it to the
     * tracker and dismisses the dialog.
     */
    public static class RateDialogFragment extends BaseDialogFragment {

        @Inject
        FeedbackManager feedbackManager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Injection runs in onCreate, which comes before onCreateDialog reads feedbackManager.
            BaseFragment.inject(this);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final FragmentActivity activity = getActivity();
            Dialog dialog = CustomDialogUtils.createDialog(activity, R.string.dialog_rate_title);

            ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(activity, R.array.dialog_rate_options,
                R.layout.item_single_choice_dialog_choices);
            ListView listView = new ListView(activity);
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of the dialog_rate_options array; any other
                    // position only dismisses the dialog.
                    switch (position) {
                        case 0:
                            // Yes
                            IntentUtils.goToPelraRelPlayStore(getActivity());
                            feedbackManager.userHasRated(getActivity());
                            MDTracker.rateYes();
                            break;
                        case 1:
                            // Later
                            feedbackManager.resetRateCounter(getActivity());
                            MDTracker.rateLater();
                            break;
                        case 2:
                            // Never
                            feedbackManager.userHasRated(getActivity());
                            MDTracker.rateNo();
                            break;
                    }
                    dismiss();
                }
            });

            // A touch outside the dialog does not close it, so the user has to pick one of the
            // rows.
            dialog.setCanceledOnTouchOutside(false);

            CustomDialogUtils.addView(dialog, listView);
            return dialog;
        }

    }

}
