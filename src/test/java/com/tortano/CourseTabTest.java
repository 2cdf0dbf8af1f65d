/*
 * Opens MainActivity's course tab for a student and for a teacher and checks what
 * CourseNewFragment shows. It covers the caption and count of current courses, the learned courses
 * grouped by term, and the term filter popup. The second test also calls the fragment's
 * state-change hook directly and reads the favourites it stores in Hawk.
 */
package com.tortano;

import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.view.course.CourseNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** CourseNewFragment, the course tab of MainActivity: counts, current and learned courses, the term filter. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseTabTest extends CourseScreenTestCase {

    @Test
    public void studentSeesCountsCoursesAndFiltersLearnedByTerm() throws Exception {
        // For the student the course tab sits behind tab_service_ll; the teacher below reaches it
        // through tab_learn_ll.
        View page = openTab("S2023001", "stu123", R.id.tab_service_ll);
        assertEquals("在学课程", text(page, R.id.tv_first_course));
        assertEquals("共2个", text(page, R.id.tv_course_num));
        // Two current courses, matching the count caption.
        assertEquals(2, adapter(page, R.id.course_rv_one).getCount());
        // a current course opens its page with the token appended
        tap(page, R.id.course_rv_one, 0);
        assertEquals(server.getUrl() + "/web/course/c1?token=" + token(), openedUrl());

        // learned: total - num, in two terms
        page.findViewById(R.id.llay_two_course).performClick();
        // Switching to learned courses changes the count caption; the three courses fall into two
        // term groups, so the adapter holds two rows.
        assertEquals("共3个", text(page, R.id.tv_course_num));
        AppAdapter<CourseLearnedBean> learned = adapter(page, R.id.course_rv_two);
        assertEquals(2, learned.getCount());

        // the filter lists 全部 and the terms; picking the older term leaves its one course
        page.findViewById(R.id.llay_filter).performClick();
        AppStart.idle(300);
        View filter = popup();
        // Three filter rows, 全部 and the two terms, so position 2 is the last row.
        assertEquals(3, adapter(filter, R.id.recycler_team).getCount());
        tap(filter, R.id.recycler_team, 2);
        filter.findViewById(R.id.llay_sure).performClick();
        // The adapter fetched before the popup is filtered in place, so the same reference now
        // holds only the chosen term.
        assertEquals(1, learned.getCount());
        assertEquals("2024-2025学年第一学期", learned.getItem(0).getTerm());
        assertEquals("大学英语", learned.getItem(0).getList().get(0).getName());
        assertEquals("共1个", text(page, R.id.tv_course_num));
    }

    @Test
    public void teacherSeesTeachingCaptionsAndReloadsFavourites() throws Exception {
        // The teacher's captions read 在教 instead of 在学, with one current course.
        View page = openTab("T1001", "tea123", R.id.tab_learn_ll);
        assertEquals("在教课程", text(page, R.id.tv_first_course));
        assertEquals("共1个", text(page, R.id.tv_course_num));
        page.findViewById(R.id.llay_two_course).performClick();
        assertEquals("共2个", text(page, R.id.tv_course_num));
        assertEquals("2024-2025学年第二学期", CourseScreenTestCase.<CourseLearnedBean>adapter(page, R.id.course_rv_two).getItem(0).getTerm());

        // a favourite changed elsewhere makes the tab ask for the favourites again
        Hawk.delete("GET_COURSE_FAVORITE");
        ((CourseNewFragment) shown).updateStateChangeStatus(this, new CourseFavoriteBean());
        // One second for the favourites request; the first stored item must be the server's first
        // favourite.
        AppStart.idle(1000);
        assertEquals("机器学习导论", Hawk.<List<CourseFavoriteBean>>get("GET_COURSE_FAVORITE").get(0).getName());
    }
}
