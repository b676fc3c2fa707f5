// Stand-in for VuDroid's org.vudroid.core.codec.CodecDocument: an opened document's pages.
package org.vudroid.core.codec;

public interface CodecDocument {
    CodecPage getPage(int pageNumber);

    int getPageCount();

    void recycle();
}
