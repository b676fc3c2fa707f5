// Stand-in for VuDroid's org.vudroid.pdfdroid.codec.PdfContext: opens a PDF file.
package org.vudroid.pdfdroid.codec;

import org.vudroid.core.codec.CodecDocument;

public class PdfContext {
    public CodecDocument openDocument(String fileName) {
        return new PdfDocument(fileName);
    }

    /** The stand-in holds nothing beyond its documents. */
    public void recycle() {
    }
}
