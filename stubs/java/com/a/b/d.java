package com.a.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Stand-in for a rating dialog library (no served package has it): five stars and a Rate button.
 * Four stars or more open the app's store page and report HIGH_RATING_WENT_TO_GOOGLE_PLAY; fewer
 * open a mail to the contact address and report LOW_RATING_WENT_TO_EMAIL. Built with d.a.
 */
public class d extends DialogFragment {
    private static final float HIGH_RATING = 4;

    private String packageName;
    private String appName;
    private String email;
    private int headerColor;
    private int titleColor;
    private int textColor;
    private int starColor;
    private int buttonColor;
    private int icon;
    private c listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(getActivity());
        header.setBackgroundColor(headerColor);
        ImageView iconView = new ImageView(getActivity());
        iconView.setImageResource(icon);
        header.addView(iconView);
        TextView title = new TextView(getActivity());
        title.setText(appName);
        title.setTextColor(titleColor);
        header.addView(title);
        layout.addView(header);

        TextView question = new TextView(getActivity());
        question.setText("How many stars do you give " + appName + "?");
        question.setTextColor(textColor);
        layout.addView(question);

        final RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(starColor));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setBackgroundColor(buttonColor);
        rate.setTextColor(titleColor);
        rate.setOnClickListener(v -> rate(stars.getRating()));
        layout.addView(rate);

        dialog.setContentView(layout);
        return dialog;
    }

    private void rate(float rating) {
        if (rating >= HIGH_RATING) {
            open(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)),
                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            listener.a(c.a.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rating);
        } else {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
            mail.putExtra(Intent.EXTRA_SUBJECT, appName + ": " + (int) rating + " stars");
            open(mail, null);
            listener.a(c.a.LOW_RATING_WENT_TO_EMAIL, rating);
        }
        dismiss();
    }

    /**
     * Starts the intent, or the fallback when nothing handles it.
     */
    private void open(Intent intent, Intent fallback) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            if (fallback != null) {
                startActivity(fallback);
            }
        }
    }

    /**
     * The builder: the app's package and name, then the contact address, the colours, the icon
     * and the listener.
     */
    public static class a {
        private final d dialog = new d();

        public a(String packageName, String appName) {
            dialog.packageName = packageName;
            dialog.appName = appName;
        }

        public a a(String email) {
            dialog.email = email;
            return this;
        }

        public a a(int headerColor) {
            dialog.headerColor = headerColor;
            return this;
        }

        public a b(int titleColor) {
            dialog.titleColor = titleColor;
            return this;
        }

        public a c(int textColor) {
            dialog.textColor = textColor;
            return this;
        }

        public a e(int starColor) {
            dialog.starColor = starColor;
            return this;
        }

        public a f(int buttonColor) {
            dialog.buttonColor = buttonColor;
            return this;
        }

        public a a(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public a d(int icon) {
            dialog.icon = icon;
            return this;
        }

        public a a(c listener) {
            dialog.listener = listener;
            return this;
        }

        public d a() {
            return dialog;
        }
    }
}
