/*
 * Shows the study materials for the logged-in user's class and opens the one tapped. initData
 * posts a list request tagged REQUEST_LIST, and onMSuccess tells replies apart by request code. A
 * list reply fills the adapter. A detail reply either downloads the file and opens it in
 * X5ReadActivity (type 8) or hands the URL to WebViewDataActivity (other types). The single
 * goIntent is shared by the click handler and the reply handling, so extras put at click time
 * travel with whichever screen is started.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.bean.MaterialBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.CacheDirs;
import com.dalvifen.training.utils.JsonUtils;
import com.dalvifen.training.utils.LogUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MaterialActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bar_title)
    TextView barTitle;
    private BaseQuickAdapter<MaterialBean.Data, BaseViewHolder> baseQuickAdapter;
    /**
     * Request codes sent with each call and echoed back in HttpBean.Result.requestCode, which is
     * how onMSuccess routes a reply.
     */
    public static final int REQUEST_LIST = 1;
    public static final int REQUEST_LIST_DETAIL = 2;
    public static final int REQUEST_LIST_DETAIL_R = 3;
    /**
     * Reused for every launch, with extras set key by key on each use.
     */
    Intent goIntent = new Intent();

    @Override
    public int getLayoutId() {
        String string = "";
        Map<String, String> map = new Gson().fromJson(string, Map.class);

        return R.layout.activity_material;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The toolbar title comes from the moduleName extra of the launching intent.
        barTitle.setText(getIntent().getStringExtra("moduleName"));

        HashMap<String, Object> params = new HashMap<>();
        // loginBean and classBean are not declared here; their user and class ids scope both the
        // list and the detail requests.
        params.put("user_id", loginBean.user.user_id);
        params.put("class_id", classBean.class_id);
        ApiRequests.requestWithNetworkCheck(this, ApiUrls.materialsUrl, RequestBuilder.encodeParams(params), REQUEST_LIST);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<MaterialBean.Data> dataList = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<MaterialBean.Data, BaseViewHolder>(R.layout.item_material, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, MaterialBean.Data item) {
                // Hides the divider under the last row: with 5 items, position 4 equals 5 - 1 and
                // gets INVISIBLE, while positions 0 to 3 stay VISIBLE.
                helper.getView(R.id.view).setVisibility(helper.getLayoutPosition() == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_dec, item.uploadStatus);
                // Color.parseColor throws on a value it cannot read, so fontColor must be a colour
                // string such as #RRGGBB.
                helper.setTextColor(R.id.tv_dec, Color.parseColor(item.fontColor));
                ImageView view = (ImageView) helper.getView(R.id.iv_logo);
                Picasso.with(view.getContext()).load(item.logo).placeholder(R.mipmap.phone_default_bg).into(view);
            }
        };
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MaterialBean.Data data = (MaterialBean.Data) adapter.getItem(position);
                // Items whose status equals this literal are ignored, and no detail request is
                // sent.
                if ("未提交".equals(data.uploadStatus))
                    return;
                goIntent.putExtra("moduleName", data.title);
                goIntent.putExtra("title", data.title);
                HashMap<String, Object> params = new HashMap<>();
                params.put("user_id", loginBean.user.user_id);
                params.put("class_id", classBean.class_id);
                params.put("type", data.type);
                // Type 8 is the only type tagged REQUEST_LIST_DETAIL_R, which makes the reply
                // download the file instead of opening the URL in a web view.
                ApiRequests.requestWithNetworkCheck(MaterialActivity.this, ApiUrls.materialsDetailUrl,
                        RequestBuilder.encodeParams(params), data.type == 8 ? REQUEST_LIST_DETAIL_R : REQUEST_LIST_DETAIL);
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void onMSuccess(HttpBean.Result result) {
        if (result.requestCode == REQUEST_LIST) {
            MaterialBean materialBean = new Gson().fromJson(result.resultString, MaterialBean.class);
            // The list reply replaces the adapter data as a whole through setNewData.
            baseQuickAdapter.setNewData(materialBean.materials);
        } else if (result.requestCode == REQUEST_LIST_DETAIL || result.requestCode == REQUEST_LIST_DETAIL_R) {
            try {
                // The detail reply's materials field holds a single URL string. Any failure in
                // this block, including a malformed URL, is caught below and told to the user.
                String url = JsonUtils.parseJson(result.resultString).getChild("materials").asString();
                if (result.requestCode == REQUEST_LIST_DETAIL_R) {
                    final RequestParams params = new RequestParams(url);
                    String[] split = URI.create(url).getRawPath().split("/");
                    String fileName = split[split.length - 1];
                    params.setSaveFilePath(new File(CacheDirs.getCacheDirectory(), fileName).getAbsolutePath());
                    // The loading dialog opened here is closed in onFinished, which xUtils calls
                    // after success, error or cancel.
                    showDialog();
                    params.setAutoRename(true);
                    LogUtils.logError(params.getCacheDirName());
                    x.http().get(params, new Callback.CommonCallback<File>() {

                        @Override
                        public void onSuccess(File file) {
                            // The returned File is what gets opened, since auto-rename may give it
                            // a name other than the requested save path.
                            openDownloadedFile(file);
                        }

                        public void openDownloadedFile(File file) {
                            goIntent.setClass(MaterialActivity.this, X5ReadActivity.class);
                            goIntent.putExtra("path", file.getAbsolutePath());
                            startActivity(goIntent);
                            LogUtils.logError(params.getSaveFilePath(), file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable throwable, boolean b) {
                            // A failed download only shows a toast; no screen is started.
                            Toast.makeText(MaterialActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onFinished() {
                            dismissDialog();
                        }
                    });
                } else {
                    // Details of types other than 8 pass the URL itself as the data extra.
                    goIntent.setClass(this, WebViewDataActivity.class);
                    goIntent.putExtra("data", url);
                    startActivity(goIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MaterialActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.left_icon)
    public void onViewClicked() {
        finish();
    }
}
