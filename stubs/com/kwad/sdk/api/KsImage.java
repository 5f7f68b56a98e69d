// Stand-in for the Kuaishou ad SDK's image asset.
package com.kwad.sdk.api;

public final class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
