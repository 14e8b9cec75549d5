// Stand-in for the ads SDK's LoadAdError: the answer to a request that brought no ad.
package com.google.android.gms.ads;

public final class LoadAdError {
    LoadAdError() {
    }
}
