/*
 * Orders ScheduleBean.CourseBean items in ascending order of their sort field, for raw-typed
 * sorting of course lists.
 */
package com.dalvifen.training.utils;

import com.dalvifen.training.bean.ScheduleBean;

import java.util.Comparator;

/**
 * 课程列表排序
 */
public class CourseSortComparator implements Comparator {

	@Override
	public int compare(Object t1, Object t2) {
		ScheduleBean.CourseBean course1 = (ScheduleBean.CourseBean) t1;
		ScheduleBean.CourseBean course2 = (ScheduleBean.CourseBean) t2;
		return compareBySort(course1, course2);
	}


	public int compareBySort(ScheduleBean.CourseBean course1, ScheduleBean.CourseBean course2) {
		// Example: sort 2 against 5 gives -1, 5 against 2 gives 1, and equal values give 0.
		return course1.sort > course2.sort ? 1
				: (course1.sort < course2.sort ? -1
				: 0);
	}

}
