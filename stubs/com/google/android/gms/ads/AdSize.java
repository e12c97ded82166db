// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner as wide as asked, at the usual banner height. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
