// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.login.YWPwdType.
package com.alibaba.mobileim.login;

public enum YWPwdType {
    pwd
}
