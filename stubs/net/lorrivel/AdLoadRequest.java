// Stand-in for the second ad SDK's (Google AdMob, renamed in this app) ad request and its builder.
package net.lorrivel;

public final class AdLoadRequest {
    private AdLoadRequest() {
    }

    public static final class AdRequestBuilder {
        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
