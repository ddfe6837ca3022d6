package standin;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in, not an ad service: the banner view that the four ad SDK stand-ins share. Loaded, it
 * shows a text that names its network and ad unit id; without an id it stays empty.
 */
public class StandInBanner extends FrameLayout {
    private final String network;

    public StandInBanner(Context context, String network) {
        super(context);
        this.network = network;
    }

    protected void load(final String unitId) {
        new StandInAd(getContext(), network, unitId).load(
                () -> addView(StandInAd.label(getContext(), network + " banner: " + unitId)), () -> { });
    }
}
