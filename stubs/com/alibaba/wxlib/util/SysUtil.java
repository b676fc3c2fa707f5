// Stand-in for the Alibaba wxlib com.alibaba.wxlib.util.SysUtil: process check and the cntaobao flag of the IM SDK.
package com.alibaba.wxlib.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SysUtil {
    private static boolean cnTaobaoInit;

    /** An app's extra processes are named "package:suffix"; argv[0] of the main one has no colon. */
    public static boolean isMainProcess() {
        StringBuilder name = new StringBuilder();
        try (InputStream in = new FileInputStream("/proc/self/cmdline")) {
            int c;
            while ((c = in.read()) > 0) {
                name.append((char) c);
            }
        } catch (IOException e) {
            return true;
        }
        return name.indexOf(":") < 0;
    }

    public static void setCnTaobaoInit(boolean init) {
        cnTaobaoInit = init;
    }
}
