// Stand-in for AdPopcorn SSP's user properties (the SDK is not served by any reachable registry): holds what the app sets.
package com.igaworks.ssp;

public class AdPopcornSSPUserProperties {
    public final int gender;
    public final int yob;
    public final String language;
    public final String country;

    private AdPopcornSSPUserProperties(Builder builder) {
        gender = builder.gender;
        yob = builder.yob;
        language = builder.language;
        country = builder.country;
    }

    public static class Builder {
        private int gender = -1;
        private int yob;
        private String language;
        private String country;

        public Builder gender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder yob(int yob) {
            this.yob = yob;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public AdPopcornSSPUserProperties build() {
            return new AdPopcornSSPUserProperties(this);
        }
    }
}
