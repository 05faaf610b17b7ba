// Stand-in for Google's ad SDK (not served here, and no ad service is rebuilt): a request holds nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
