/*
 * Central table of server endpoint URLs. Each one is built by appending a path to one base
 * address. The base address comes from the JVM system property "training.baseUrl" and falls back
 * to a built-in default. The request parameter strings built by RequestBuilder are paired with
 * these addresses.
 */
package com.dalvifen.training.api;

public class ApiUrls {

    /**
     * Read once, when the class is initialized. The field is public and not final, but assigning
     * it later changes only this field.
     */
    public static String baseUrl = System.getProperty("training.baseUrl", "https://app.training.example");

    /**
     * Every URL below is concatenated from baseUrl in a static initializer, so each keeps the base
     * it saw at class load and ignores later changes to baseUrl.
     */
    public static String smsUrl = baseUrl + "/device/sms.action";
    public static String identifyCodeUrl = baseUrl + "/device/login!getIdentifyCode.action";
    public static String loginUrl = baseUrl + "/device/login.action";
    public static String classListUrl = baseUrl + "/device/class_list.action";
    public static String userStatusUrl = baseUrl + "/device/user_status.action";
    public static String moduleUrl = baseUrl + "/device/module.action";
    public static String signUrl = baseUrl + "/device/sign.action";
    public static String uploadAvatarUrl = baseUrl + "/device/user!uploadAvatar.action";
    public static String noticeUrl = baseUrl + "/device/notice.action";
    public static String noticeReaderUrl = baseUrl + "/device/notice!reader.action";
    public static String noticeSendUrl = baseUrl + "/device/notice!send.action";
    public static String courseUrl = baseUrl + "/device/course.action";
    public static String resourceUrl = baseUrl + "/device/resource.action";
    public static String classUserUrl = baseUrl + "/device/class_user.action";
    public static String userUrl = baseUrl + "/device/user.action";
    public static String staffUrl = baseUrl + "/device/staff.action";
    public static String discussUserUrl = baseUrl + "/device/discuss_user.action";
    public static String photoUrl = baseUrl + "/device/photo.action";
    public static String photoUploadUrl = baseUrl + "/device/photo!upload.action";
    public static String photoDeleteUrl = baseUrl + "/device/photo!delete.action";
    public static String photoZanUrl = baseUrl + "/device/photo!zan.action";
    public static String hotelUrl = baseUrl + "/device/hotel.action";
    public static String materialsUrl = baseUrl + "/device/materials.action";
    public static String materialsDetailUrl = baseUrl + "/device/materials!detail.action";
    public static String suggestionUrl = baseUrl + "/device/suggestion.action";
    public static String suggestionListUrl = baseUrl + "/device/suggestion!list.action";
    public static String microCourseRecommendUrl = baseUrl + "/device/micro_course!recommend.action";
    public static String microCourseUrl = baseUrl + "/device/micro_course.action";
    public static String versionCheckUrl = baseUrl + "/device/version_check.action";
    public static String exceptionPushUrl = baseUrl + "/device/exception_push.action";
    /**
     * The int is concatenated into the string, giving baseUrl +
     * "/device/exception_list.action?device=2". This is the only URL here that carries a query
     * string.
     */
    public static String exceptionListUrl = baseUrl + "/device/exception_list.action?device=" + 2;
    public static String datetimeUrl = baseUrl + "/device/datetime.action";
    public static String pushSettingGetUrl = baseUrl + "/device/push_setting!getPushSetting.action";
    public static String pushSettingUrl = baseUrl + "/device/push_setting.action";
    public static String stationUrl = baseUrl + "/device/get_station.action";
    public static String hotelShuttleUrl = baseUrl + "/device/hotel!shuttle.action";
    public static String moduleStatisticsUrl = baseUrl + "/device/module!statistics.action";

    /**
     * Lies directly under the base address rather than under /device, and ends in .jsp instead of
     * .action.
     */
    public static String aboutUrl = baseUrl + "/about.jsp";

    public static String problemUrl = baseUrl + "/device/problem.action";
}
