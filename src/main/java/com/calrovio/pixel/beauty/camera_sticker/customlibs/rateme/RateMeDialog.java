/*
 * Builder puts every setting and the listener into a Bundle that becomes the fragment's arguments,
 * and onCreateView reads that Bundle to colour the header, body and buttons and to wire them. Each
 * way out ends with one onRating call. The OK button goes through rate, share and the cross go
 * through end, and back or an outside tap goes through onCancel. RateMeDialogTimer records a store
 * visit or feedback as rated and a refusal as an opt-out.
 */
package com.calrovio.pixel.beauty.camera_sticker.customlibs.rateme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrovio.pixel.beauty.camera_sticker.R;

/**
 * Asks for a star rating. Four or five stars open the app's store page; fewer ask for feedback
 * by e-mail. Every outcome is told to the OnRatingListener. Its settings live in the arguments,
 * so it survives being recreated; build it with the Builder.
 */
public class RateMeDialog extends DialogFragment {
    /**
     * Store page prefix; the package name is appended on both the OK and the share paths.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Keys into the arguments Bundle, written by Builder and read by the dialog; both sides must
     * use the same constant.
     */
    private static final String ARG_PACKAGE = "package";
    private static final String ARG_APP_NAME = "app_name";
    private static final String ARG_HEADER_COLOR = "header_color";
    private static final String ARG_BODY_COLOR = "body_color";
    private static final String ARG_BODY_TEXT_COLOR = "body_text_color";
    private static final String ARG_PRESSED_COLOR = "pressed_color";
    private static final String ARG_EMAIL = "email";
    private static final String ARG_ICON = "icon";
    private static final String ARG_SHARE = "share";
    private static final String ARG_OK_BY_DEFAULT = "ok_by_default";
    private static final String ARG_LISTENER = "listener";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, since the layout brings its own header.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.rateme_dialog, container, false);
        // Bundle.getInt returns 0 for a key Builder never set, which as a colour is fully
        // transparent.
        view.findViewById(R.id.rateme_header).setBackgroundColor(args.getInt(ARG_HEADER_COLOR));
        ((ImageView) view.findViewById(R.id.rateme_icon)).setImageResource(args.getInt(ARG_ICON));
        ((TextView) view.findViewById(R.id.rateme_app_name)).setText(args.getString(ARG_APP_NAME));
        view.findViewById(R.id.rateme_body).setBackgroundColor(args.getInt(ARG_BODY_COLOR));
        ((TextView) view.findViewById(R.id.rateme_prompt)).setTextColor(args.getInt(ARG_BODY_TEXT_COLOR));

        final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rateme_rating);
        final View okButton = view.findViewById(R.id.rateme_ok);
        StateListDrawable okBackground = new StateListDrawable();
        // Order matters: the first matching state set wins and the empty set matches every state,
        // so the pressed entry must come first or the pressed colour never shows.
        okBackground.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(args.getInt(ARG_PRESSED_COLOR)));
        okBackground.addState(new int[0], new ColorDrawable(args.getInt(ARG_HEADER_COLOR)));
        okButton.setBackgroundDrawable(okBackground);
        // Hidden unless asked for by default; any rating change reveals it.
        okButton.setVisibility(args.getBoolean(ARG_OK_BY_DEFAULT) ? View.VISIBLE : View.GONE);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                // Also fires when the rating goes back to 0; OK then shows, but rate does nothing.
                okButton.setVisibility(View.VISIBLE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rate(ratingBar.getRating());
            }
        });

        View shareButton = view.findViewById(R.id.rateme_share);
        shareButton.setVisibility(args.getBoolean(ARG_SHARE) ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // rateme_share_text gets two arguments: the app name, then the store page for this
                // package.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.rateme_share_text,
                        args.getString(ARG_APP_NAME), STORE_LINK + args.getString(ARG_PACKAGE)));
                startActivity(Intent.createChooser(intent, null));
                // Ends right after starting the chooser, so the outcome is SHARED_APP whether or
                // not anything is sent.
                end(OnRatingListener.RatingAction.SHARED_APP, ratingBar.getRating());
            }
        });
        view.findViewById(R.id.rateme_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports whatever stars are set when the cross is tapped.
                end(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS, ratingBar.getRating());
            }
        });
        return view;
    }

    /**
     * With no star given, nothing happens.
     */
    private void rate(final float rating) {
        final Bundle args = getArguments();
        final Activity activity = getActivity();
        final OnRatingListener listener = args.getParcelable(ARG_LISTENER);
        // 4.0 and above goes to the store; 3.5, for example, takes the feedback branch.
        if (rating >= 4) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK + args.getString(ARG_PACKAGE))));
            // Marks rated before reporting, so RateDialogHelper.RateUs stops showing the dialog.
            RateMeDialogTimer.setRated(activity);
            end(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_STORE, rating);
        } else if (rating > 0) {
            // dismiss does not go through onCancel, so no DISMISSED_WITH_BACK_OR_CLICK is reported
            // here; the feedback prompt reports only through its buttons, so backing out of it
            // reports nothing.
            dismiss();
            // The dialog is gone by the time this is answered, so it keeps what it needs itself.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.rateme_feedback)
                    .setPositiveButton(R.string.rateme_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Addressed to the Builder's feedback address, with the app name as
                            // subject; this counts as rated, like a store visit.
                            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString(ARG_EMAIL)));
                            intent.putExtra(Intent.EXTRA_SUBJECT, args.getString(ARG_APP_NAME));
                            activity.startActivity(intent);
                            RateMeDialogTimer.setRated(activity);
                            listener.onRating(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                        }
                    })
                    .setNegativeButton(R.string.rateme_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opting out makes shouldShowRateDialog return false until something
                            // sets it back.
                            RateMeDialogTimer.setOptOut(activity, true);
                            listener.onRating(OnRatingListener.RatingAction.LOW_RATING_REFUSED_TO_GIVE_FEEDBACK, rating);
                        }
                    })
                    .show();
        }
    }

    /**
     * Shared exit for share, cross and high rating: closes the dialog, then calls the listener
     * once.
     */
    private void end(OnRatingListener.RatingAction action, float rating) {
        OnRatingListener listener = getArguments().getParcelable(ARG_LISTENER);
        dismiss();
        listener.onRating(action, rating);
    }

    /**
     * Back, or a tap outside the dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Reports rating 0 whatever stars are set.
        OnRatingListener listener = getArguments().getParcelable(ARG_LISTENER);
        listener.onRating(OnRatingListener.RatingAction.DISMISSED_WITH_BACK_OR_CLICK, 0);
    }

    /**
     * Collects settings in one Bundle; setters overwrite earlier values and return the builder for
     * chaining.
     */
    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString(ARG_PACKAGE, packageName);
            args.putString(ARG_APP_NAME, appName);
            // A default listener is stored up front, so every exit has a listener even when
            // setOnRatingListener is never called.
            args.putParcelable(ARG_LISTENER, new DefaultOnRatingListener());
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt(ARG_HEADER_COLOR, color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt(ARG_BODY_COLOR, color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt(ARG_BODY_TEXT_COLOR, color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt(ARG_PRESSED_COLOR, color);
            return this;
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString(ARG_EMAIL, email);
            return this;
        }

        public Builder showAppIcon(int iconResId) {
            args.putInt(ARG_ICON, iconResId);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean(ARG_SHARE, show);
            return this;
        }

        public Builder setShowOKButtonByDefault(boolean show) {
            args.putBoolean(ARG_OK_BY_DEFAULT, show);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable(ARG_LISTENER, listener);
            return this;
        }

        /**
         * Each call makes a new fragment with this Builder's Bundle as its arguments.
         */
        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
