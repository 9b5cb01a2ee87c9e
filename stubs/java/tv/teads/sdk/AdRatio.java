/** Stand-in for the Teads SDK: the width/height ratio of a served creative. */
package tv.teads.sdk;

public final class AdRatio {
    private final float widthOverHeight;

    public AdRatio(float widthOverHeight) {
        this.widthOverHeight = widthOverHeight;
    }

    public int calculateHeight(int width) {
        return widthOverHeight <= 0f ? 0 : Math.round(width / widthOverHeight);
    }
}
