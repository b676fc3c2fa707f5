// Stand-in for VuDroid's org.vudroid.pdfdroid.codec.PdfPage: a page with the size of its MediaBox.
package org.vudroid.pdfdroid.codec;

import org.vudroid.core.codec.CodecPage;

public class PdfPage implements CodecPage {
    private final int width;
    private final int height;

    PdfPage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The stand-in's page is its size alone: nothing to release. */
    @Override
    public void recycle() {
    }
}
