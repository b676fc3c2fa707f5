/*
 * Builds the encoded parameter string for each server call. Most builders start from baseParams,
 * which reads the stored login and class records from the "config" SharedPreferences, then add
 * call-specific keys. The login, mobile, subject and device-version builders start from an empty
 * map and need no stored login. Every builder ends in encodeParams, which turns the map into JSON
 * and then passes it through AppUtils.encryptString.
 */
package com.dalvifen.training.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dalvifen.training.MyApplication;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {
    /**
     * The returned string is the output of AppUtils.encryptString applied to the JSON from
     * AppUtils.buildJsonParams. Both the plain and the encrypted forms are written to the error
     * log first.
     */
    public static String encodeParams(Map<String, Object> value) {
        String json = AppUtils.buildJsonParams(value);
        AppLog.logError("json=" + json);
        AppLog.logError("json=" + AppUtils.encryptString(json));
        return AppUtils.encryptString(json);
    }

    /**
     * Starts from a new map, not baseParams, so it works before any login record is stored.
     */
    public static String buildMobileParams(String mobile) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);

        return encodeParams(map);
    }

    /**
     * Uses its own map rather than baseParams, so no stored login is required.
     */
    public static String buildLoginParams(String username, String code, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("type", type);
        // Type 0 sends the code under "identify_code", and any other type sends it under "sms".
        // For example, type 1 with code "1234" gives {username, type:1, sms:"1234", token}.
        if (type == 0) {
            map.put("identify_code", code);
        } else {
            map.put("sms", code);
        }
        // The token is the JPush registration ID for the application context.
        map.put("token", JPushInterface.getRegistrationID(MyApplication.getAppContext()));
        return encodeParams(map);
    }

    public static String buildUserParams() {
        return encodeParams(baseParams());
    }

    public static String buildVersionParams(String version) {
        Map<String, Object> map = baseParams();
        map.put("version", version);
        return encodeParams(map);
    }

    public static String buildQrcodeParams(String code) {
        Map<String, Object> map = baseParams();
        map.put("qrcode", code);
        return encodeParams(map);
    }

    public static String buildNoticeParams(String noticeId) {
        Map<String, Object> map = baseParams();
        map.put("notice_id", noticeId);
        return encodeParams(map);
    }

    public static String buildNoticeSendParams(String title, String content) {
        Map<String, Object> map = baseParams();
        map.put("title", title);
        map.put("content", content);
        return encodeParams(map);
    }

    public static String buildModuleParams(String moduleNo) {
        Map<String, Object> map = baseParams();
        map.put("module_no", moduleNo);
        return encodeParams(map);
    }

    /**
     * Base keys come first, so a caller key with the same name replaces them. For example, key
     * "class_id" overwrites the stored class id.
     */
    public static String buildCustomParams(String key, String value) {
        Map<String, Object> map = baseParams();
        map.put(key, value);
        return encodeParams(map);
    }

    public static String buildRoomParams(String hotel ,String room) {
        Map<String, Object> map = baseParams();
        map.put("hotel",hotel);
        map.put("room",room);
        return encodeParams(map);
    }

    public static String buildClassParams() {
        Map<String ,Object> map=baseParams();
        return encodeParams(map);
    }

    public static String buildShuttleParams(int type,String stationName,String time,String trainNum) {
        Map<String ,Object> map=baseParams();
        // Type is stored as an Integer object, while the other three values are Strings.
        map.put("type",type);
        map.put("station_name",stationName);
        map.put("time",time);
        map.put("train_num",trainNum);
        return encodeParams(map);
    }

    public static String buildCountParams(String id,String type,String count) {
        Map<String ,Object> map=baseParams();
        map.put("id",id);
        map.put("type",type);
        map.put("count",count);
        return encodeParams(map);
    }

    public static String buildPhotoParams(String id) {
        Map<String ,Object> map=baseParams();
        map.put("photo_id",id);
        return encodeParams(map);
    }

    public static String buildSuggestionParams(String type,String content) {
        Map<String ,Object> map=baseParams();
        map.put("type",type);
        map.put("content",content);
        return encodeParams(map);
    }

    /**
     * Passes null rather than an empty map, so how an absent map is encoded is up to
     * AppUtils.buildJsonParams.
     */
    public static String buildEmptyParams() {
        return encodeParams(null);
    }

    /**
     * Fresh map with no user_id, class_id or academy_id.
     */
    public static String buildSubjectParams(String subject_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("subject_id", subject_id);
        return encodeParams(map);
    }

    /**
     * Fresh map with no user or class ids, so it needs no stored login.
     */
    public static String buildDeviceVersionParams(String version, String device) {
        Map<String, Object> map = new HashMap<>();
        map.put("version", version);
        map.put("device", device);
        return encodeParams(map);
    }

    public static String buildExceptionParams(String device, String phone_model, String device_version, String software_version, String exception) {
        Map<String ,Object> map=baseParams();
        map.put("device",device);
        map.put("phone_model",phone_model);
        map.put("device_version",device_version);
        map.put("software_version",software_version);
        map.put("exception",exception);
        return encodeParams(map);
    }

    public static String buildPushSettingParams(String setting) {
        Map<String ,Object> map=baseParams();
        map.put("push_prompt",setting);
        return encodeParams(map);
    }
    /**
     * Adds the JPush registration ID on top of the user, class and academy ids.
     */
    public static String buildTokenParams() {
        Map<String ,Object> map=baseParams();
        map.put("token",JPushInterface.getRegistrationID(MyApplication.getAppContext()));
        return encodeParams(map);
    }

    /**
     * Needs a stored "loginBean" entry whose decrypted JSON holds a user object. If parsing gives
     * no object or no user, the chained .user.user_id throws NullPointerException. The "class"
     * entry is optional.
     */
    public static Map<String, Object> baseParams() {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        String loginbean = preferences.getString("loginBean", "");
        String classData = preferences.getString("class", "");

        String userId = new Gson().fromJson(AppUtils.decryptString(loginbean), LoginBean.class).user.user_id;
        // These default to "" so all three keys are always present. With no stored class, the map
        // is {user_id:<id>, class_id:"", academy_id:""}.
        String classId = "";
        String academyId = "";
        // TextUtils.isEmpty already returns true for null, so this branch runs only for a
        // non-empty stored class string.
        if (!TextUtils.isEmpty(classData) && classData != null) {
            // Both ids are parsed out of the same decrypted class JSON.
            classId = new Gson().fromJson(AppUtils.decryptString(classData), ClassBean.class).class_id;
            academyId = new Gson().fromJson(AppUtils.decryptString(classData), ClassBean.class).academy_id;
        }

        // A new map on every call, so callers can add keys freely without affecting other
        // requests.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("class_id", classId);
        map.put("academy_id", academyId);
        return map;
    }
    /**
     * Combines the module number and the push token with the base keys in one request.
     */
    public static String buildModuleTokenParams(String moduleNo) {
        Map<String, Object> map = baseParams();
        map.put("module_no", moduleNo);
        map.put("token", JPushInterface.getRegistrationID(MyApplication.getAppContext()));
        return encodeParams(map);
    }
}
