// Stand-in for android-pdfview's com.joanzapata.pdfview.PDFView: opens a PDF file (pages and their
// sizes read by the VuDroid stand-in) and shows one page at a time, as a sheet of the page's
// proportions with its number (page content is not drawn); a fling along the swipe direction or
// jumpTo turns the page, and each change is reported as (page from 1, page count).
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import org.vudroid.core.codec.CodecDocument;
import org.vudroid.core.codec.CodecPage;
import org.vudroid.pdfdroid.codec.PdfContext;

import java.io.File;

public class PDFView extends View {
    private CodecDocument document;
    private int currentPage;
    private boolean enableSwipe;
    private boolean swipeVertical;
    private OnPageChangeListener onPageChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = swipeVertical ? velocityY : velocityX;
                if (velocity != 0) {
                    // A fling towards the start (left or up) shows the next page.
                    jumpTo(currentPage + 1 + (velocity < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    /** The shown page, from 0. */
    /** Shows the page (from 1, kept within the document) and reports it. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page - 1, getPageCount() - 1));
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage + 1, getPageCount());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enableSwipe && gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        if (getPageCount() == 0) {
            return;
        }
        CodecPage page = document.getPage(currentPage);
        float scale = Math.min(getWidth() * 0.9f / page.getWidth(), getHeight() * 0.9f / page.getHeight());
        float width = page.getWidth() * scale;
        float height = page.getHeight() * scale;
        RectF sheet = new RectF((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
        paint.setColor(Color.WHITE);
        canvas.drawRect(sheet, paint);
        paint.setColor(Color.GRAY);
        canvas.drawText((currentPage + 1) + "/" + getPageCount(), sheet.centerX(), sheet.bottom - paint.getTextSize(), paint);
    }

    /** Settings for a file, applied by load(). */
    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private boolean enableSwipe = true;
        private boolean swipeVertical;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, from 1 (lower values show the first page). */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** Accepted for the API; this stand-in draws no minimap. */
        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /** Turn pages by vertical flings instead of horizontal ones. */
        public Configurator swipeVertical(boolean swipeVertical) {
            this.swipeVertical = swipeVertical;
            return this;
        }

        public void load() {
            PDFView.this.enableSwipe = enableSwipe;
            PDFView.this.swipeVertical = swipeVertical;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            document = new PdfContext().openDocument(file.getAbsolutePath());
            jumpTo(defaultPage);
        }
    }
}
