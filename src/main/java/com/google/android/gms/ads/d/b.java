/*
 * Hosts one ad view as a ViewGroup and forwards its listener, ad size and ad unit ID accessors to
 * an aty delegate. Measuring takes the size of child 0 when it exists and is not GONE. Otherwise
 * it falls back to the ad size's pixel dimensions. Layout then centers that same child in the
 * measured bounds. Every accessor dereferences the delegate field.
 */
package com.google.android.gms.ads.d;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.aty;
import com.google.android.gms.internal.bht;
import com.google.android.gms.internal.jm;

@bht
public final class b extends ViewGroup {
    /**
     * Receives every listener, size and ad unit ID call. onMeasure catches a NullPointerException
     * that comes from the size lookup.
     */
    private aty delegate;

    

    public final AdListener getAdListener() {
        return this.delegate.b();
    }

    

    public final AdSize getAdSize() {
        return this.delegate.c();
    }

    

    public final String getAdUnitId() {
        return this.delegate.e();
    }

    

    // Centers the first visible child inside this view.
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only child 0 is laid out. A missing child or one that is GONE is left alone.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Worked example: a 320x100 view with a 300x50 child gives left (320-300)/2 = 10 and
            // top (100-50)/2 = 25, so the child spans 10,25 to 310,75. These offsets are relative
            // to this view, not to its parent.
            left = (right - left - measuredWidth) / 2;
            top = (bottom - top) - measuredHeight;
            top /= 2;
            childAt.layout(left, top, measuredWidth + left, measuredHeight + top);
        }
    }

    

    // Uses the child's size, or the ad size when there is no visible child.
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height = 0;
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            // Measures the child against this view's own specs, so the child's size drives this
            // view's size.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            AdSize adSize;
            // A NullPointerException while reading the ad size is logged and treated as no size,
            // which leaves both width and height at 0.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                jm.b("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                width = 0;
            }
        }
        // The value is never less than the suggested minimum. resolveSize then caps or replaces it
        // according to the parent's spec, for example an EXACTLY 400 spec yields 400 whatever was
        // computed.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    

    public final void setAdListener(AdListener adListener) {
        this.delegate.a(adListener);
    }

    

    public final void setAdSize(AdSize adSize) {
        // Wraps the single size in a one-element array, because the delegate's setter takes an
        // array.
        this.delegate.a(new AdSize[]{adSize});
    }

    

    public final void setAdUnitId(String adUnitId) {
        this.delegate.a(adUnitId);
    }

    protected b() {
        super(null);
    }
}
