/*
 * Maps server module codes to the screens that open them. It walks a module list and attaches an
 * ActivityInfo naming the activity class for each code it recognises. The result is left on each
 * ModuleBean, where ModuleBean.activityInfo later holds the target class.
 */
package com.dalvifen.training.api;

import com.dalvifen.training.bean.ModuleBean;
import com.dalvifen.training.ui.ClassPhotoActivity;
import com.dalvifen.training.ui.DiscussActivity;
import com.dalvifen.training.ui.MicroSubjectActivity;
import com.dalvifen.training.ui.NavigationMapActivity;
import com.dalvifen.training.ui.NoticeListActivity;
import com.dalvifen.training.ui.RoomAndBoardShuttleActivity;
import com.dalvifen.training.ui.ScheduleActivity;
import com.dalvifen.training.ui.StudentsListActivity;
import com.dalvifen.training.ui.SuggestionActivity;
import com.dalvifen.training.ui.TeachersListActivity;

import java.util.List;

public class ModuleActivityBinder {

    /**
     * Changes the given beans in place and returns the same list, not a copy. A null list, or a
     * module whose module_no is null, throws NullPointerException.
     */
    public static List<ModuleBean> bindActivities(List<ModuleBean> modules) {
        for (ModuleBean moduleBean : modules) {
            // Matching ignores case, so "t002" binds the same as "T002". A code not listed here,
            // such as "T004", leaves that bean's activityInfo as it was; it stays null if it was
            // never set.
            if (moduleBean.module_no.equalsIgnoreCase("T002")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(NoticeListActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T003")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(ScheduleActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T005")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(StudentsListActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T006")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(TeachersListActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T007")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(DiscussActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T008")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(ClassPhotoActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T011")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(RoomAndBoardShuttleActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T012")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(SuggestionActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T017")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(NavigationMapActivity.class));
            } else if (moduleBean.module_no.equalsIgnoreCase("T023")) {
                moduleBean.setActivityInfo(new ModuleBean.ActivityInfo(MicroSubjectActivity.class));
            }
        }
        // The caller gets back the list it passed in, so it can keep using either reference.
        return modules;
    }
}
