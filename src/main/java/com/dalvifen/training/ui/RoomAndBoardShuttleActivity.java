/*
 * Shows a trainee's lodging, dining and pickup/send-off details loaded from the server, and links
 * to an editing screen for the two shuttle trips. Each time the screen starts, getInfoData hides
 * all three sections and sends a request tagged REQUEST_INFO. The reply comes back through
 * onMSuccess to parseInfoData, which parses it into RBShuttleBean, shows every section again, then
 * fills in or hides each part depending on which parts of the reply are present. The parsed pickup
 * and send-off entries are kept in fields so that tapping either row can pass them to
 * RoomAndBoardShuttleDetailActivity. The right icon opens the reply's tip address in a web view
 * once a reply exists.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.bean.RBShuttleBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.UiHelper;

/**
 * 房间&餐厅&接送站【入口】
 */

public class RoomAndBoardShuttleActivity extends BaseActivity {

    /**
     * Request code sent with the hotel request and matched in onMSuccess to send the reply to
     * parseInfoData.
     */
    public static final int REQUEST_INFO = 0; //获取信息

    @BindView(R.id.tv_room_hotel)
    TextView tvRoomHotel;
    @BindView(R.id.tv_room_phone)
    TextView tvRoomPhone;
    @BindView(R.id.tv_shuttle_title_time)
    TextView tvShuttleTitleTime;
    @BindView(R.id.tv_shuttle_infoA)
    TextView tvShuttleInfoA;
    @BindView(R.id.tv_shuttle_infoB)
    TextView tvShuttleInfoB;
    @BindView(R.id.tv_shuttle_phone)
    TextView tvShuttlePhone;
    @BindView(R.id.layout_board_content)
    LinearLayout layout_board_content;
    @BindView(R.id.rl_xueyuan)
    RelativeLayout layoutShuttleXyjs;
    @BindView(R.id.rl_jiezhan)
    RelativeLayout layoutShuttleJzxx;
    @BindView(R.id.rl_songzhan)
    RelativeLayout layoutShuttleSzxx;
    @BindView(R.id.include_room)
    View includeRoom;
    @BindView(R.id.include_board)
    View includeBoard;
    @BindView(R.id.include_shuttle)
    View includeShuttle;

    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_board_name)
    TextView tvBoardName;
    @BindView(R.id.tv_shuttle_name)
    TextView tvShuttleName;

    /**
     * Last parsed reply; stays null until the first successful request, which is why the
     * right-icon handler checks it before reading tip.
     */
    private RBShuttleBean rbShuttleBean;
    /**
     * Set from shuttle.pickup and shuttle.sendoff in parseInfoData and passed as-is to the detail
     * screen; either one can be null.
     */
    private RBShuttleBean.Shuttle.ShuttleInfo jieBean;
    private RBShuttleBean.Shuttle.ShuttleInfo songBean;

    @Override
    public int getLayoutId() {
        return R.layout.rab_content_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here instead of in initData reloads the data whenever the screen becomes
        // visible again, for example after the detail screen saves a change and finishes.
        getInfoData();
    }

    void initView(){
        rightIcon.setImageResource(R.mipmap.accommodation_ico);
        rightIcon.setVisibility(View.VISIBLE);
        // The title comes from the caller's "moduleName" extra.
        String moduleName = getIntent().getStringExtra("moduleName");
        barTitle.setText(moduleName);
    }

    @OnClick({R.id.left_icon, R.id.right_icon, R.id.rl_jiezhan, R.id.rl_songzhan, R.id.ll_hint_view})
    public void onViewClicked(View view) {
        Intent intent;
        RBShuttleBean.Shuttle.ShuttleInfo shuttleInfo;
        int type;
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon:
                // Does nothing until a reply has arrived that has a non-empty tip.
                if(rbShuttleBean!=null&&!TextUtils.isEmpty(rbShuttleBean.tip)){
                    intent = new Intent(this,WebViewActivity.class);
                    intent.putExtra("barName","提示");
                    intent.putExtra("url",rbShuttleBean.tip);
                    startActivity(intent);
                }
                break;
            case R.id.ll_hint_view:
                // The hint view acts as a retry button that re-runs the whole fetch.
                getInfoData();
                break;
            case R.id.rl_jiezhan:
            case R.id.rl_songzhan:
                intent = new Intent(RoomAndBoardShuttleActivity.this, RoomAndBoardShuttleDetailActivity.class);
                // Type 0 marks pickup and 1 marks send-off, matching TYPE_JIEZHAN and
                // TYPE_SONGZHAN in the detail screen.
                if(view.getId()==R.id.rl_jiezhan){
                    type = 0;
                    shuttleInfo = jieBean;
                }else{
                    type = 1;
                    shuttleInfo = songBean;
                }
                intent.putExtra("type", type);
                // Sent as a Serializable extra; if it is null, the detail screen leaves its fields
                // empty instead of pre-filling them.
                intent.putExtra("dataBean", shuttleInfo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取酒店信息
     */
    void getInfoData() {
        // Hiding the sections and the failure hint first keeps content from an earlier reply off
        // screen while the new request is pending.
        isSetContetnHide(true);
        rlHintView.setVisibility(View.GONE);
        String postData = RequestBuilder.buildUserParams();
        // The reply arrives later through onMSuccess or onMError, carrying REQUEST_INFO as its
        // request code.
        ApiRequests.requestWithNetworkCheck(this, ApiUrls.hotelUrl, postData, REQUEST_INFO);
    }

    @Override
    public void onMSuccess(HttpBean.Result result) {
        super.onMSuccess(result);
        switch (result.requestCode) {
            case REQUEST_INFO:
                parseInfoData(result.resultString);
                break;
        }
    }

    /**************************************************
     * 处理获取的住宿、餐饮、接送站信息
     **************************************************/
    private void parseInfoData(String resultString) {
        rbShuttleBean = gson.fromJson(resultString, RBShuttleBean.class);
        // Resets all sections and the three shuttle rows to visible before hiding some
        // selectively, so a part hidden by an earlier reply reappears when a later reply contains
        // it.
        isSetContetnHide(false);
        //房间信息
        if (rbShuttleBean.lodging != null) {
            tvRoomName.setText(rbShuttleBean.lodging.name);

            // Null hotel or room values become empty strings; without that, String.format would
            // print the word "null" into the text.
            String format = String.format(getString(R.string.room_hotel), formatString(rbShuttleBean.lodging.hotel), formatString(rbShuttleBean.lodging.room));
            tvSetString(tvRoomHotel, format);
            tvSetString(tvRoomPhone, String.format(getString(R.string.room_phone), formatString(rbShuttleBean.lodging.room_phone)));
        } else {
            includeRoom.setVisibility(View.GONE);
        }
        //餐馆信息
        if (rbShuttleBean.restaurant != null) {
            tvBoardName.setText(rbShuttleBean.restaurant.name);
            RBShuttleBean.Board[] repast = rbShuttleBean.restaurant.repast;
            // Clears items from a previous reply, since onStart fetches again and would otherwise
            // add the meals a second time.
            layout_board_content.removeAllViews();
            for (RBShuttleBean.Board board : repast) {
                // The child count is 0 only for the first meal, so only that item shows the image
                // and hides the divider; with three meals, items two and three show the divider
                // and no image.
                int count = layout_board_content.getChildCount();
                View itemView = View.inflate(this, R.layout.item_board_layout, null);
                if (count == 0) {//添加图片
                    itemView.findViewById(R.id.board_split).setVisibility(View.GONE);
                    itemView.findViewById(R.id.board_image).setVisibility(View.VISIBLE);
                }
                TextView tvBoardTitle = (TextView) itemView.findViewById(R.id.tv_board_titleA);
                TextView tvBoardLocation = (TextView) itemView.findViewById(R.id.tv_board_locationA);
                //数据填充
                tvSetString(tvBoardTitle, board.title);
                // Rest time and location are joined by an ideographic space (U+3000); if one of
                // them is null, only the other shows, next to the space.
                tvSetString(tvBoardLocation, formatString(board.rest_time) + "\u3000" + formatString(board.location));
                layout_board_content.addView(itemView);
            }
        } else {
            includeBoard.setVisibility(View.GONE);
        }
        //接送站信息
        if (rbShuttleBean.shuttle != null) {
            tvShuttleName.setText(rbShuttleBean.shuttle.name);

            //学院接送信息
            if (rbShuttleBean.shuttle.college_shuttle != null) {
                // The colon is added only when both contact name and phone are non-empty; a name
                // with no phone shows the name alone with no trailing colon.
                String maoHao = (TextUtils.isEmpty(rbShuttleBean.shuttle.college_shuttle.linkman) || TextUtils.isEmpty(rbShuttleBean.shuttle.college_shuttle.linkman_phone)) ? "" : ":";
                tvSetString(tvShuttleTitleTime, rbShuttleBean.shuttle.college_shuttle.time);
                tvSetString(tvShuttlePhone, formatString(rbShuttleBean.shuttle.college_shuttle.linkman) + maoHao + formatString(rbShuttleBean.shuttle.college_shuttle.linkman_phone));
            } else {//无“学院接送”时
                layoutShuttleXyjs.setVisibility(View.GONE);
            }

            //接站信息
            jieBean = rbShuttleBean.shuttle.pickup;
            // Kept in fields because the click handler reads them later, when a shuttle row is
            // tapped.
            songBean = rbShuttleBean.shuttle.sendoff;
            if (jieBean != null) {
                String jieStr =String.format(getString(R.string.jiezhan_info), formatString(jieBean.time), formatString(jieBean.station_name), formatString(jieBean.train_num));
                tvSetString(tvShuttleInfoA,jieStr);
            } else {//无“接站信息”时
                layoutShuttleJzxx.setVisibility(View.GONE);
            }

            //送站信息
            if (songBean != null) {
                // Send-off uses the same jiezhan_info format resource as pickup, filled with time,
                // station and train number in that order.
                String songStr = String.format(getString(R.string.jiezhan_info), formatString(songBean.time), formatString(songBean.station_name), formatString(songBean.train_num));
                tvSetString(tvShuttleInfoB, songStr);
            } else {//无“送站信息”时
                layoutShuttleSzxx.setVisibility(View.GONE);
            }

        } else {
            includeShuttle.setVisibility(View.GONE);
        }
    }

    /**
     * Passing true hides only the three section containers; passing false also makes the three
     * shuttle rows visible again, which parseInfoData needs before it decides which rows to hide.
     */
    void isSetContetnHide(boolean hide){
        if(hide){
            includeRoom.setVisibility(View.GONE);
            includeShuttle.setVisibility(View.GONE);
            includeBoard.setVisibility(View.GONE);
        }else{
            includeRoom.setVisibility(View.VISIBLE);
            includeShuttle.setVisibility(View.VISIBLE);
            includeBoard.setVisibility(View.VISIBLE);
            layoutShuttleXyjs.setVisibility(View.VISIBLE);
            layoutShuttleJzxx.setVisibility(View.VISIBLE);
            layoutShuttleSzxx.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns null into "" so that concatenation and String.format never show "null" on screen.
     */
    String formatString(String string) {
        return string == null ? "" : string;
    }

    private void tvSetString(TextView textView, String string) {
        textView.setText(formatString(string));
    }

    @Override
    public void onMError(HttpBean.ResultError resultError) {
        super.onMError(resultError);
        // On failure the sections stay hidden, as getInfoData left them, and the server's message
        // is shown as a toast.
        UiHelper.showToast(this, resultError.resultString, Toast.LENGTH_SHORT);
    }

}
