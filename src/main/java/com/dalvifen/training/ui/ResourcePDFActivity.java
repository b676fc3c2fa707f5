/*
 * Displays a PDF file whose path and name arrive as intent extras, choosing screen orientation and
 * controls from the shape of the first page. initView hides every control first, and initPDF then
 * measures page 0 through the vudroid codec. Only the controls for the chosen layout are shown
 * before PDFView loads the file with horizontal or vertical swiping. The page listener updates the
 * page label only in portrait, and both back controls close the screen.
 */
package com.dalvifen.training.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;

import java.io.File;

import org.vudroid.core.codec.CodecDocument;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

public class ResourcePDFActivity extends BaseActivity {
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.pdfview)
    PDFView pdfView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_vertical_page)
    TextView tvVerticalPage;
    @BindView(R.id.tv_horizontal_page1)
    TextView tvHorizontalPage;
    private String filePath;
    private String fileName;
    /**
     * Set in initPDF and read by the page listener, which writes the page text only while this is
     * true.
     */
    private boolean isVerticalScreen = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_pdf;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initPDF();
    }

    void initView() {
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");
        barTitle.setText(fileName);
        // Everything starts hidden so that initPDF can reveal just the bar, back button and page
        // label that match the chosen orientation.
        rlBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        tvVerticalPage.setVisibility(View.INVISIBLE);
        tvHorizontalPage.setVisibility(View.INVISIBLE);
    }

    void initPDF() {
        PdfContext codecContext = new PdfContext();
        CodecDocument document = codecContext.openDocument(getIntent().getStringExtra("filePath"));
        // the first page's shape decides between landscape and portrait display
        PdfPage page = (PdfPage) document.getPage(0);
        // A page 842 wide by 595 high gives landscape and 595 by 842 gives portrait; a square page
        // counts as landscape because the test uses >=.
        if (page.getWidth() >= page.getHeight()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            pdfView.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            // Landscape has no title bar, so the floating ivBack button is the way back in this
            // layout.
            tvHorizontalPage.setVisibility(View.VISIBLE);
            isVerticalScreen = false;
            pdfView.fromFile(new File(filePath)).defaultPage(0).showMinimap(false).enableSwipe(true).onPageChange(onPageChangeListener).swipeVertical(false).load();
        } else {
            isVerticalScreen = true;
            pdfView.setVisibility(View.VISIBLE);
            rlBar.setVisibility(View.VISIBLE);
            tvVerticalPage.setVisibility(View.VISIBLE);
            // This chain is the same as the landscape one except for the flag passed to swipeVertical.
            pdfView.fromFile(new File(filePath)).defaultPage(0).showMinimap(false).enableSwipe(true).onPageChange(onPageChangeListener).swipeVertical(true).load();
        }
        // The measuring page, document and context are released; the view opens its own.
        page.recycle();
        document.recycle();
        codecContext.recycle();
    }

    @OnClick({R.id.left_icon, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title-bar icon and the floating back button both simply finish the activity.
            case R.id.left_icon:
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageChanged(int page, int pageCount) {
            // Produces text such as "3/10" from the page number and page count the view reports.
            if (isVerticalScreen) {
                tvVerticalPage.setText(page + "/" + pageCount);
            }
        }
    };
}
