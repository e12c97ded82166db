// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the status that
// initialisation hands its listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
