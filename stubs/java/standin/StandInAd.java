package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in, not an ad service: the part that the four ad SDK stand-ins (Google, Facebook,
 * StartApp, AppNext) share. A load answers on the main looper after its caller returns: loaded
 * with a non-empty ad unit id, failed without one. A show opens a plain dialog titled with the
 * network that shows the id; a tap on the id is a click, and its Close button closes the ad.
 */
public class StandInAd {
    private final Context context;
    private final String network;
    private final String unitId;
    private boolean loaded;

    public StandInAd(Context context, String network, String unitId) {
        this.context = context;
        this.network = network;
        this.unitId = unitId;
    }

    public void load(Runnable onLoaded, Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = unitId != null && !unitId.isEmpty();
            (loaded ? onLoaded : onFailed).run();
        });
    }

    /**
     * Shows a loaded ad once; an ad that is not loaded shows nothing.
     */
    public void show(Runnable onShown, Runnable onClicked, Runnable onClosed) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(network + " interstitial");
        TextView ad = label(context, unitId);
        ad.setOnClickListener(v -> onClicked.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ad);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onShown.run();
    }

    /**
     * The text of an ad: dark on light yellow, so that it shows as an ad on any screen.
     */
    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 236, 140));
        view.setPadding(24, 24, 24, 24);
        return view;
    }
}
