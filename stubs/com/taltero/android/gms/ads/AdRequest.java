// Stand-in for the Google Mobile Ads request, which cannot be had here: it is built and never
// sent.
package com.taltero.android.gms.ads;

public class AdRequest {

    private final int gender;

    private AdRequest(int gender) {
        this.gender = gender;
    }

    public static class Builder {

        private int gender;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(gender);
        }
    }
}
