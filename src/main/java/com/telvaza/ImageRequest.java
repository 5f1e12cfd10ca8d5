/*
 * Built once through Builder: build copies the builder's three fields into final fields, so later
 * builder calls don't change a request already built.
 */
package com.telvaza;

/**
 * An image for the chat SDK's ImageLoader to fetch: where from, how to scale it and what to show meanwhile.
 */
public class ImageRequest {

    /**
     * FIT_CENTER is the only scale type offered.
     */
    public enum ScaleType {
        FIT_CENTER
    }

    private final String url;
    private final ScaleType scaleType;
    /**
     * A drawable resource ID; it is 0 when the builder never set one.
     */
    private final int placeholder;

    private ImageRequest(Builder builder) {
        url = builder.url;
        scaleType = builder.scaleType;
        placeholder = builder.placeholder;
    }

    public String getUrl() {
        return url;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public static class Builder {
        private String url;
        private ScaleType scaleType;
        /**
         * Unset fields stay null, or 0 for placeholder, and build accepts them as they are.
         */
        private int placeholder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public Builder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
