/*
 * Lets the user enter or change the time, station and train number for one pickup or send-off
 * trip, then submit them. The caller's "type" extra chooses the title and the kind of trip sent to
 * the server, and its "dataBean" extra, when present, pre-fills the fields. The time picker is
 * built at startup, but the station picker is built only after the station list request returns,
 * so a station tap does nothing until then. Both requests are told apart in onMSuccess by request
 * code; a successful save shows a toast and closes the screen.
 */
package com.dalvifen.training.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.api.ApiUrls;
import com.dalvifen.training.api.RequestBuilder;
import com.dalvifen.training.bean.HttpBean;
import com.dalvifen.training.bean.RBShuttleBean;
import com.dalvifen.training.utils.ApiRequests;
import com.dalvifen.training.utils.DateUtils;
import com.dalvifen.training.utils.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 接送站详情
 */

public class RoomAndBoardShuttleDetailActivity extends BaseActivity {

    /**
     * Request codes that onMSuccess uses to tell a station-list reply from a save reply.
     */
    public static final int CODE_STATION = 0; //获取车站
    public static final int CODE_SAVE_INFO = 1;

    @BindView(R.id.ed_shuttle_timer)
    EditText edShuttleTimer;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ed_shuttle_cz)
    EditText edShuttleCz; //车站名称
    @BindView(R.id.ed_shuttle_cc)
    EditText edShuttleCc; //车次

    private OptionsPickerView pvChezhan;
    private TimePickerView pvTime;

    //车站数据
    private ArrayList<String> mStations;
    /**
     * Read from the "type" extra; a missing extra falls back to 0, which means pickup.
     */
    private int mType = 0; //0:接站，1：送站
    public final static int TYPE_JIEZHAN = 0;//接站
    public final static int TYPE_SONGZHAN = 1;//送站
    /**
     * Null when the caller passed no trip; it is only used to pre-fill the fields.
     */
    private RBShuttleBean.Shuttle.ShuttleInfo dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.rab_shuttle_detail_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        //初始化时间选择器
        initTimerSelector();
    }

    void initView() {
        Intent intent = getIntent();
        // The list screen sends 0 when its pickup row is tapped and 1 for its send-off row.
        mType = intent.getIntExtra("type", 0);
        if (mType == TYPE_JIEZHAN) {
            barTitle.setText(getString(R.string.title_shuttle_jie));
        } else {
            barTitle.setText(getString(R.string.title_shuttle_song));
        }
        // With no extra, the fields and message stay empty for the user to fill in.
        Serializable serializableExtra = intent.getSerializableExtra("dataBean");
        if (serializableExtra != null) {
            dataBean = (RBShuttleBean.Shuttle.ShuttleInfo) serializableExtra;
            edShuttleTimer.setText(dataBean.time);
            edShuttleCc.setText(dataBean.train_num);
            edShuttleCz.setText(dataBean.station_name);
            tvMessage.setText(dataBean.message);
        }
        // The station request starts here, and pvChezhan stays null until it succeeds.
        getStations();
    }

    @OnClick({R.id.left_icon, R.id.ll_hint_view, R.id.ed_shuttle_timer, R.id.ed_shuttle_cz, R.id.ed_shuttle_cc, R.id.btn_affirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.ll_hint_view:
                rlHintView.setVisibility(View.GONE);
                // Retry hides the failure hint and asks for the station list again.
                getStations();
                break;
            case R.id.ed_shuttle_timer:
                // pvTime is built in initData, before any click can arrive, so it is never null
                // here.
                pvTime.show();
                break;
            case R.id.ed_shuttle_cz:
                // No picker exists until the stations have been fetched.
                if (pvChezhan != null) {
                    pvChezhan.show();
                }
                break;
            case R.id.btn_affirm:
                saveInfo();
                break;
        }
    }

    /**
     * 获取车站信息
     */
    void getStations() {
        String postData = RequestBuilder.buildClassParams();
        ApiRequests.requestWithNetworkCheck(this, ApiUrls.stationUrl, postData, CODE_STATION);
    }

    @Override
    public void onMSuccess(HttpBean.Result result) {
        super.onMSuccess(result);
        switch (result.requestCode) {
            case CODE_STATION:
                // Each successful station reply rebuilds the picker from the new list.
                mStations = parseJsonToStations(result.resultString);
                initCitySelector(mStations);
                break;
            case CODE_SAVE_INFO:
                UiHelper.showToastInThread("提交成功！", this);
                // Closing the screen returns to the list screen, whose onStart fetches the data
                // again and so shows the saved values.
                finish();
                break;
        }
    }

    @Override
    public void onMError(HttpBean.ResultError resultError) {
        super.onMError(resultError);
        UiHelper.showToastInThread(resultError.resultString, this);
    }

    /*将车站信息json数据转为list*/
    ArrayList<String> parseJsonToStations(String stationJson) {
        // Expects an object with a "station" array whose items each hold a "station_name" string;
        // a missing array or field makes this throw. Names keep the server's order, and duplicates
        // are kept.
        JsonArray stationJsonArray = new JsonParser().parse(stationJson).getAsJsonObject().getAsJsonArray("station");
        ArrayList<String> stations = new ArrayList<>();
        for (JsonElement jsonElement : stationJsonArray) {
            String station = jsonElement.getAsJsonObject().get("station_name").getAsString();
            stations.add(station);
        }
        return stations;
    }

    /**
     * 时间选择器
     */
    void initTimerSelector() {
        //时间选择器
        Calendar currrentDate = Calendar.getInstance();
        //获取开始时间
        Calendar startCalendar = Calendar.getInstance();
        // The selectable range begins at 00:00 on January 1 of the current year.
        startCalendar.set(currrentDate.get(Calendar.YEAR),
                Calendar.JANUARY, 1, 0, 0);
        //获取结束时间
        Calendar endCalendar = Calendar.getInstance();
        // January 1 two years ahead at 23:59, minus one day, gives December 31 of next year at
        // 23:59; so in year Y the range is Y-01-01 00:00 to (Y+1)-12-31 23:59.
        endCalendar.set(currrentDate.get(Calendar.YEAR) + 2,
                Calendar.JANUARY, 1, 23, 59);
        endCalendar.add(Calendar.DATE, -1);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern matches the picker columns set below: year, month, day, hour and
                // minute are shown, and seconds are not.
                edShuttleTimer.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
            }
        }).setRangDate(startCalendar, endCalendar)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCyclic(false)
                .setDate(currrentDate)
                .setTitleText("请选择时间")
                .setSubmitText("完成")
                .setCancelColor(getResources().getColor(R.color.light_grey))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .build();
    }

    /**
     * 车站名称选择菜单
     */
    void initCitySelector(final ArrayList<String> stationList) {
        //车站选择器
        pvChezhan = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is an index into stationList, the same list passed to setPicker, so it
                // always falls inside the list.
                String item = stationList.get(options1);
                edShuttleCz.setText(item);
            }
        }).setTitleText("请选择车站")
                .setSubmitText("完成")
                .setCancelColor(getResources().getColor(R.color.light_grey))
                .setSubmitColor(getResources().getColor(R.color.orange))
                .setSelectOptions(0)
                .build();
        //设置车站数据
        pvChezhan.setPicker(stationList);
    }

    void saveInfo() {
        try{
            //非空验证
            editTextNoNull(edShuttleTimer, edShuttleCz, edShuttleCc);
            String userId = loginBean.user.user_id;
            String classId = classBean.class_id;
            String station_name = edShuttleCz.getText().toString();
            String train_num = edShuttleCc.getText().toString();
            String time = edShuttleTimer.getText().toString();

            // mType tells the server whether these values are for pickup (0) or send-off (1).
            String postData = RequestBuilder.buildShuttleParams(mType, station_name, time, train_num);

            ApiRequests.requestWithNetworkCheck(this, ApiUrls.hotelShuttleUrl, postData, CODE_SAVE_INFO);
        }catch (Exception e){
            UiHelper.showToast(this,e.getMessage(),Toast.LENGTH_SHORT);
        }
    }

    //对编辑框非空验证
    void editTextNoNull(EditText ... editTexts) throws Exception{
        for(EditText editText:editTexts){
            Editable text = editText.getText();
            if(text==null||TextUtils.isEmpty(text.toString())){
                // The field's hint text is used as the error message, so the layout's hints double
                // as the "required" prompts.
                throw new Exception(editText.getHint().toString());
            }
        }
    }
}
