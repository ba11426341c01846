/*
 * Prepares an image of a view for sharing and fills share intents with text chosen by target app.
 * A caller is expected to call createFile first and then prepareSharing. prepareSharing draws the
 * view on the calling thread, hands logo stamping and PNG writing to the injected executor, and
 * posts a ReadyToShareEvent on the bus through the main-thread Handler. process later adds text,
 * and for mail targets a subject, to the chosen intent, with dynamicText as the format argument.
 * getSocialNetwork maps a package name to a display label.
 */
package co.pelrarel.app.ui.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import co.pelrarel.app.R;
import co.pelrarel.app.core.FileManager;
import co.pelrarel.app.util.BitmapUtils;
import co.pelrarel.app.util.DialogUtils;
import co.pelrarel.app.util.LogUtils;

import com.squareup.otto.Bus;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

public class SocialShareHelper {

    /**
     * Matching uses String.contains, so for example a package named com.example.mailclient counts
     * as a mail target, and any package containing "twitter" counts as Twitter.
     */
    private static final String MAIL_PACKAGE = "mail";
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private static final String TWITTER_PACKAGE = "twitter";

    private static final String FACEBOOK_PACKAGE = "facebook";
    private static final String PINTEREST_PACKAGE = "pinterest";
    private static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";

    @Inject
    @Named("application")
    Context context;

    @Inject
    @Named("ui")
    Executor executorService;

    @Inject
    Handler mainThread;

    @Inject
    Bus bus;

    /**
     * Target PNG set by createFile. prepareSharing refuses to run while it is null, and the same
     * File is handed out in the event.
     */
    private File file;

    /**
     * Format argument for every share message in process; if setDynamicText was never called, null
     * is passed as that argument.
     */
    private String dynamicText;

    /**
     * Resource ids of format strings, each formatted with dynamicText in process.
     */
    private int shareMessageTwitterId = R.string.share_message_twitter;
    private int shareMessageMailId = R.string.share_message_mail;
    private int shareMessageSubjectMailId = R.string.share_message_subject_mail;
    private int shareMessageDefaultId = R.string.share_message_default;

    public void setDynamicText(String dynamicText) {
        this.dynamicText = dynamicText;
    }

    /**
     * The intent needs an explicit component, since its package name is read from getComponent.
     * Twitter is tested before mail, so a package containing both words gets the Twitter text and
     * no subject.
     */
    public void process(Intent intent){
        final ComponentName componentName = intent.getComponent();
        final String packageName = componentName.getPackageName();
        LogUtils.d(getClass(), "onShareTargetSelected for packageName:" + packageName);

        String message;
        if (packageName.contains(TWITTER_PACKAGE))
            message = context.getString(shareMessageTwitterId, dynamicText);
        else if (packageName.contains(MAIL_PACKAGE) || packageName.contains(GMAIL_PACKAGE)) {
            message = context.getString(shareMessageMailId, dynamicText);
            String subject = context.getString(shareMessageSubjectMailId, dynamicText);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        } else
            message = context.getString(shareMessageDefaultId, dynamicText);

        // EXTRA_TEXT is set on every branch; only the mail branch also adds EXTRA_SUBJECT.
        intent.putExtra(Intent.EXTRA_TEXT, message);
    }

    /**
     * On IOException the file field keeps its previous value (null on a first call) and the user
     * sees an error dialog, so a following prepareSharing throws unless an earlier file exists.
     */
    public void createFile(FragmentActivity activity) {
        try {
            this.file = FileManager.createTmpFile(activity, Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            final String message = e.getMessage();
            DialogUtils.showErrorDialog(activity, R.string.dialog_error_saving_cloth, "[BUGS] Cannot share item > " + message);
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so the caller owns the
     * returned dialog and has to dismiss it itself.
     */
    public static ProgressDialog showProgressDialog(Activity activity) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(activity.getString(R.string.social_preparing_sharing));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    public void prepareSharing(final Activity activity, View view) {
        if (file == null)
            throw new NullPointerException("A file must be created before creating an Intent");

        // The view is drawn to a bitmap here on the calling thread, before the executor work
        // starts, so only the bitmap is passed to the background task.
        final Bitmap bitmap = BitmapUtils.loadBitmapFromViewWithBackgroundColor(view);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                // Any exception from logo stamping or storing becomes success = false instead of
                // escaping on the executor thread.
                try {
                    final Bitmap bitmapWithLogo = BitmapUtils.applyPelraRelLogo(activity.getApplicationContext(), bitmap);
                    BitmapUtils.storePNG(bitmapWithLogo, file);
                } catch (Exception e) {
                    LogUtils.error(SocialShareHelper.class, e);
                    success = false;
                }

                final boolean finalSuccess = success;
                // Posting through the Handler delivers the bus event on that Handler's thread. The
                // file is reported even when writing failed, so subscribers have to check
                // isSuccess.
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new ReadyToShareEvent(file, finalSuccess));
                    }
                });
            }
        });

    }

    /**
     * Same substring order as process, extended with Facebook, Google+ and Pinterest. Every mail
     * package reports "Gmail", and an unmatched name such as com.example.app returns "Other".
     */
    public String getSocialNetwork(String packageName) {
        String socialNetwork = "Other";
        if (packageName.contains(TWITTER_PACKAGE))
            socialNetwork = "Twitter";
        else if (packageName.contains(MAIL_PACKAGE) || packageName.contains(GMAIL_PACKAGE)) {
            socialNetwork = "Gmail";
        } else if (packageName.contains(FACEBOOK_PACKAGE)) {
            socialNetwork = "Facebook";
        } else if (packageName.contains(GOOGLE_PLUS_PACKAGE)) {
            socialNetwork = "Google+";
        } else if (packageName.contains(PINTEREST_PACKAGE)) {
            socialNetwork = "Pinterest";
        }
        return socialNetwork;
    }

    /**
     * Carries the output file together with whether writing it succeeded; isFailed is the negation
     * of isSuccess.
     */
    public static class ReadyToShareEvent {

        private File fileToShare;
        private boolean success;

        public ReadyToShareEvent(File fileToShare, boolean success) {
            this.fileToShare = fileToShare;
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }

        public boolean isFailed() {
            return !success;
        }

        public File getFileToShare() {
            return fileToShare;
        }
    }
}
