// Stand-in for the Alibaba OpenIM SDK's com.alibaba.mobileim.gingko.model.tribe.YWTribe (no tribe pushes arrive here).
package com.alibaba.mobileim.gingko.model.tribe;

public class YWTribe {
}
