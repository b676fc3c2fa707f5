package com.dalvifen.training.utils;

import android.app.Activity;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.dalvifen.training.Base.EventRegistry;
import com.dalvifen.training.MyApplication;

import java.util.Map;

/**
 * The request and storage protocol: JSON text encrypted with AesCipher. encryptString encrypts,
 * decryptString and getJsonForRequest decrypt.
 */
public class AppUtils {

    /**
     * Encrypts JSON text (request bodies, stored loginBean and class). Returns "" when it fails.
     */
    public static String encryptString(String json) {
        String text = json == null ? null : AesCipher.encrypt(json);
        return text == null ? "" : text;
    }

    /**
     * Decrypts a reply body to JSON text. Returns "" for text that does not decrypt, so
     * FileUtils.isJson fails on it.
     */
    public static String getJsonForRequest(String text) {
        String json = text == null ? null : AesCipher.decrypt(text);
        return json == null ? "" : json;
    }

    /**
     * Decrypts a stored value; the same as getJsonForRequest.
     */
    public static String decryptString(String text) {
        return getJsonForRequest(text);
    }

    /**
     * The plain JSON of the parameters ("{}" for none); RequestBuilder encrypts it.
     */
    public static String buildJsonParams(Map<String, Object> params) {
        return params == null ? "{}" : new Gson().toJson(params);
    }

    /**
     * Whether the activity created last (and not yet destroyed) is of the given class.
     */
    public static boolean isTopActivity(Context context, String className) {
        Activity top = EventRegistry.getInstance().getTopActivity();
        return top != null && top.getClass().getName().equals(className);
    }

    public static void initJPush(Context context) {
        JPushInterface.setDebugMode(MyApplication.IsDebug);
        JPushInterface.init(context.getApplicationContext());
    }
}
