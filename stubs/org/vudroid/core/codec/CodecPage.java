// Stand-in for VuDroid's org.vudroid.core.codec.CodecPage: one page's size in points.
package org.vudroid.core.codec;

public interface CodecPage {
    int getWidth();

    int getHeight();

    void recycle();
}
