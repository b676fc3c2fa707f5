/*
 * Holds stand-alone helpers for files and strings: a root path under the application's root file,
 * recursive deletion, a JSON text check, an existence check and a non-empty test. The only shared
 * state is rootPath, which is computed once when the class loads.
 */
package com.dalvifen.training.utils;

import android.text.TextUtils;

import com.dalvifen.training.MyApplication;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    public static String rootPath = MyApplication.rootFile+"/";

    /**
     * 删除文件和文件夹
     */
    public static void deleteFile(File file){
        if(file.isFile()){
            file.delete();
        }else if(file.isDirectory()){
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    // Children are deleted first because File.delete only removes an empty
                    // directory; a path that is neither a file nor a directory is left untouched.
                    deleteFile(files[i]);
                }
                file.delete();
            }else {
                file.delete();
            }
        }
    }

    /**
     * 验证是否是JSON判断
     * @param jsonStr 验证对象
     */
    public static boolean isJson(String jsonStr) {
        // Null or empty text is rejected before any parsing.
        boolean isJson = !TextUtils.isEmpty(jsonStr);
        if(isJson){
            try {
                // The text counts as JSON if it parses as an object or, failing that, as an array.
                // Only when both parsers throw does the result become false, and each failure
                // prints its stack trace.
                new JSONObject(jsonStr);
            } catch (JSONException ex) {
                ex.printStackTrace();
                try {
                    new JSONArray(jsonStr);
                } catch (JSONException ex1) {
                    isJson = false;
                    ex1.printStackTrace();
                }
            }
        }
        return isJson;


    }


    /**
     * 判断文件或文件夹是否存在
     */
    public static boolean fileExists(String path){
            boolean flag = false;
            try{
            File file = new File(path);
                if(file.exists()){
                    flag = true;
                }
            } catch (Exception e) {
                // A failing check, such as a security exception, reports the path as absent.
                flag = false;
            }
            return flag;
    }

    /**
     * 判断是否空
     */
    public static boolean isNotEmpty(String str){
        // TextUtils.isEmpty already treats null as empty, so the separate null test does not
        // change the result.
        if (str!=null&&!TextUtils.isEmpty(str)){
            return true;
        }
        return false;
    }
}
