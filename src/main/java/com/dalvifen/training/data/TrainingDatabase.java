/*
 * Keeps download records, micro-course lists with their scorm sections, and resources in one
 * SQLite database per user and class, accessed through xUtils. getInstance builds the single
 * instance from the login and class stored encrypted in the "config" preferences. After that,
 * every query goes through the static db field, so after reset() getInstance must run again before
 * any instance method is called. Download rows are looked up by resource_id and carry a numeric
 * downloadState: 1 and 2 count as unfinished and 4 as finished. Database failures are printed and
 * turned into empty, null or -1 results rather than thrown.
 */
package com.dalvifen.training.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dalvifen.training.bean.ClassBean;
import com.dalvifen.training.bean.Download;
import com.dalvifen.training.bean.LoginBean;
import com.dalvifen.training.bean.MicroCourseListBean.MicrocourseBean;
import com.dalvifen.training.bean.ResourceListBean.ResourceBean;
import com.dalvifen.training.utils.AppLog;
import com.dalvifen.training.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TrainingDatabase {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile TrainingDatabase instance = null;
    /**
     * Static and shared by every instance method; it is null after reset() until the next
     * getInstance.
     */
    private static DbManager db;
    public static String dbName = "Training.db";
    /**
     * Its database name decides which file x.getDb opens, so it must be cleared together with
     * instance when the user or class changes.
     */
    static DbManager.DaoConfig daoConfig;

    private TrainingDatabase(String userClassId, Context context) {

        // The config is built only once until reset() clears it, so the file name comes from the
        // first userClassId used.
        if (daoConfig == null) {
            daoConfig = new DbManager.DaoConfig()
                    .setAllowTransaction(true)
                    .setDbName(userClassId + "_" + dbName)
                    .setDbVersion(1)
                    .setDbOpenListener(new DbManager.DbOpenListener() {

                        @Override
                        public void onDbOpened(DbManager db) {
                            // Write-ahead logging lets reads go on while a write is in progress.
                            db.getDatabase().enableWriteAheadLogging();
                        }
                    })
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        }
                    });
        }
        // Runs on every construction and fetches the manager for whatever config is current.
        db = x.getDb(daoConfig);
    }

    // One database per user and class: "<user_id>-<class_id>_Training.db"
    public static TrainingDatabase getInstance(Context context) {

        if (instance == null) {
            synchronized (TrainingDatabase.class) {
                if (instance == null) {
                    // Both values are stored encrypted as JSON; if either parses to null, building
                    // userClassId throws a NullPointerException, because nothing here catches it.
                    SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                    String loginBeanStr = preferences.getString("loginBean", "");
                    String classBeanStr = preferences.getString("class", "");

                    AppLog.logError(AppUtils.decryptString(classBeanStr));

                    LoginBean loginBean = new Gson().fromJson(AppUtils.decryptString(loginBeanStr), LoginBean.class);
                    ClassBean classBean = new Gson().fromJson(AppUtils.decryptString(classBeanStr), ClassBean.class);
                    // For example, user_id 12 and class_id 7 give "12-7", so the file is
                    // "12-7_Training.db".
                    String userClassId = loginBean.user.user_id + "-" + classBean.class_id;
                    AppLog.logError(userClassId);
                    instance = new TrainingDatabase(userClassId, context);
                }
            }
        }
        return instance;
    }

    /**
     * Call this after the user or class changes. Clearing daoConfig as well makes the next
     * getInstance build the file name from the new ids; clearing only instance would open the old
     * file again.
     */
    public static void reset() {
        instance = null;
        daoConfig = null;
        db = null;
    }

    /**
     * saveOrUpdate inserts the entity or replaces the row with the same primary key; it also takes
     * a list, which is what saveResources passes.
     */
    private void save(Object entity) {
        try {
            db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveDownload(Download download) {
        save(download);
    }

    //保存单元规则列表
    public void saveMicroCourses(List<MicrocourseBean> microCourses, String subject_id) {
        try {
            TableEntity microTable = db.getTable(MicrocourseBean.class);
            TableEntity scormTable = db.getTable(MicrocourseBean.ScormBean.class);
            //删除旧版本
            if (microTable.tableIsExist()) {
                db.delete(MicrocourseBean.class, WhereBuilder.b("subject_id", "=", ""));
            }

            for (MicrocourseBean microCourse : microCourses) {
                microCourse.subject_id = subject_id;
                List<MicrocourseBean.ScormBean> scorms = microCourse.scorm;

                for (MicrocourseBean.ScormBean scorm : scorms) {
                    if (scormTable.tableIsExist()) {
                        // Copies the duration from the stored section with the same id, so a value
                        // saved earlier survives a refresh of the list.
                        MicrocourseBean.ScormBean scormBean = db.selector(MicrocourseBean.ScormBean.class).where("id", "=", scorm.id).findFirst();
                        if (scormBean != null) {
                            scorm.duration = scormBean.duration;
                        }
                    }
                    scorm.father_id = microCourse.id;
                }
                // The delete comes after the durations were read; if it came first, the lookup
                // above would find no stored sections.
                if (scormTable.tableIsExist()) {
                    //删除旧版本的scorm
                    db.delete(MicrocourseBean.ScormBean.class, WhereBuilder.b("father_id", "=", microCourse.id));
                }
                db.saveOrUpdate(scorms);
            }
            // Courses are saved last, once each one has its subject_id.
            db.saveOrUpdate(microCourses);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取单元规则的小节
    public List<MicrocourseBean.ScormBean> getScorms(String father_id) {
        AppLog.logError(db.getDatabase().toString());
        List<MicrocourseBean.ScormBean> scorms = new ArrayList<>();
        try {
            // Returns an empty list while the section table does not exist yet; otherwise it
            // returns whatever findAll gives.
            if (db.getTable(MicrocourseBean.ScormBean.class).tableIsExist()) {
                scorms = db.selector(MicrocourseBean.ScormBean.class).where("father_id", "=", father_id).findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return scorms;
    }

    /**
     * Unlike findDownload, this checks that the table exists and catches any Exception; both
     * return null when no row matches.
     */
    public Download getDownload(String resource_id) {
        try {
            if (db.getTable(Download.class).tableIsExist()) {
                Download download = db.selector(Download.class).where("resource_id", "=", resource_id).findFirst();
                if (download != null) {
                    return download;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Download findDownload(String resource_id) {
        Download download = null;
        try {
            download = db.selector(Download.class).where("resource_id", "=", resource_id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return download;
    }

    /**
     * Writes only the downloadState column; if no row has this resource_id, nothing changes.
     */
    public void updateDownloadState(String resource_id, int downloadState) {
        try {
            db.update(Download.class, WhereBuilder.b("resource_id", "=", resource_id), new KeyValue("downloadState", downloadState));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteDownload(String resource_id) {
        try {
            db.delete(Download.class, WhereBuilder.b("resource_id", "=", resource_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when the table is missing, no row matches or the query fails; otherwise it
     * returns the stored state.
     */
    public int getDownloadState(String resource_id) {
        try {
            AppLog.logError(db.getDatabase().toString());
            if (db.getTable(Download.class).tableIsExist()) {
                Download download = db.selector(Download.class).where("resource_id", "=", resource_id).findFirst();
                if (download != null) {
                    return download.getDownloadState();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Rows in state 1; an empty list if the query throws.
     */
    public List<Download> getWaitingDownloads() {
        List<Download> downloads = new ArrayList<>();
        try {
            downloads = db.selector(Download.class).where("downloadState", "=", 1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return downloads;
    }

    /**
     * Counts rows in state 2; the count stays 0 when the query fails or returns null or no rows.
     */
    public int countDownloading() {
        int count = 0;
        try {
            List<Download> downloads = db.selector(Download.class)
                    .where("downloadState", "=", 2)
                    .findAll();
            if (downloads != null && downloads.size() > 0) {
                count = downloads.size();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Writes only the progress column of the row with this resource_id.
     */
    public void updateProgress(String resource_id, int progress) {
        try {
            db.update(Download.class, WhereBuilder.b("resource_id", "=", resource_id), new KeyValue("progress", progress));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the finished (state 4) downloads of one module that belong to a course and groups them
     * by father_id, so each course appears once however many of its sections are done. Each group
     * is then looked up in the course table by id. For example, three finished sections with
     * father_id "5" and one with "8" give two courses, 5 and 8, ordered by create_time.
     */
    public List<MicrocourseBean> getFinishedCourses(String module_no) {
        List<MicrocourseBean> microcourses = new ArrayList<>();
        try {
            if (db.getTable(Download.class).tableIsExist()) {
                List<DbModel> microcourseDownloads = db.selector(Download.class)
                        .where("father_id", "!=", "")
                        .and("module_no", "=", module_no)
                        .and("downloadState", "=", 4)
                        .groupBy("father_id")
                        .having(WhereBuilder.b("father_id", ">=", "1"))
                        .orderBy("create_time")
                        .findAll();

                for (DbModel micro : microcourseDownloads) {
                    String father_id = micro.getString("father_id");
                    MicrocourseBean microBean = db.selector(MicrocourseBean.class).where("id", "=", father_id).findFirst();
                    microcourses.add(microBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return microcourses;
    }

    /**
     * Removes every download row belonging to the sections of one course.
     */
    public void deleteByFatherId(String father_id) {
        try {
            db.delete(Download.class, WhereBuilder.b("father_id", "=", father_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveResources(List<ResourceBean> resources) {
        save(resources);
    }

    //获取已下载完成的资源列表
    public List<ResourceBean> getFinishedResources(String module_no) {
        List<ResourceBean> resources = new ArrayList<>();
        try {
            if (db.getTable(Download.class).tableIsExist()) {
                List<Download> resourceDownloads = db.selector(Download.class)
                        .where("father_id", "=", "")
                        .and("module_no", "=", module_no)
                        .and("downloadState", "=", 4)
                        .orderBy("create_time")
                        .findAll();

                for (Download resourceDownload : resourceDownloads) {
                    ResourceBean resource = db.selector(ResourceBean.class).where("id", "=", resourceDownload.getResource_id()).findFirst();
                    resources.add(resource);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return resources;
    }

    //获取未下载完成的资源
    public List<Download> getUnfinishedDownloads() {
        List<Download> downloads = new ArrayList<>();
        try {
            if (db.getTable(Download.class).tableIsExist()) {
                downloads = db.selector(Download.class).where("downloadState", "=", 1).or("downloadState", "=", 2).findAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloads;
    }

    //删除未下载完成的资源记录
    public void deleteUnfinishedDownloads() {
        try {
            if (db.getTable(Download.class).tableIsExist()) {
                db.delete(Download.class,
                        WhereBuilder.b("downloadState", "=", 1).or("downloadState", "=", 2)
                );
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
