/*
 * Runs against CourseScreenTestCase. Its openTab logs in and opens a MainActivity tab, and its
 * tap, popup, adapter, openedUrl, token and toastText helpers act on lists and read back what a
 * tap did. titles() turns a list's adapter data into activity ids, so each step asserts exactly
 * which lessons a tab or filter leaves, and in what order. The student test walks through upcoming
 * lessons, past lessons, the course filter, finished replays and the term filter. The teacher test
 * checks both lists and that tapping a lesson only shows a toast.
 */
package com.tortano;

import android.view.View;

import com.tortano.app.AppAdapter;
import com.tortano.ui.bean.course.CourseLearnBean;
import com.tortano.ui.bean.course.LiveDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The live tabs: LiveNewFragment (student) with its filters, LiveNewTeacherFragment (teacher). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LiveTabTest extends CourseScreenTestCase {

    private static List<String> titles(View page, int list) {
        AppAdapter<LiveDetailBean> adapter = adapter(page, list);
        // Ids are compared rather than displayed text, so the assertions do not depend on labels.
        return adapter.getData().stream().map(LiveDetailBean::getActivity_id).collect(Collectors.toList());
    }

    @Test
    public void studentSplitsLessonsByTimeAndFiltersByCourseAndTerm() throws Exception {
        View page = openTab("S2023001", "stu123", R.id.tab_find_ll);
        // Upcoming lessons for the student are l1 then l3.
        assertEquals(List.of("l1", "l3"), titles(page, R.id.course_rv_one));
        // a Tencent meeting opens the school's login page with the user and the token
        tap(page, R.id.course_rv_one, 0);
        // The expected login URL is built from the course id, the account, the org id, the
        // activity id and the user's token, in that order.
        assertEquals("https://lms-h5.university.example/cas-login-tencent.html?courseid=u1&user_no=S2023001"
                + "&org_id=org1&activity_id=l1&token=" + token(), openedUrl());
        page.findViewById(R.id.tv_pastLive).performClick();
        // The past lessons show only l2; the next tap switches back to upcoming lessons before
        // filtering.
        assertEquals(List.of("l2"), titles(page, R.id.course_rv_one));
        page.findViewById(R.id.tv_nearLive).performClick();

        // the course filter: 全部, then the current courses; 操作系统 keeps its one lesson
        page.findViewById(R.id.llay_select).performClick();
        AppStart.idle(300);
        View courses = popup();
        // Three entries: 全部 plus the two current courses; position 2 is 操作系统.
        assertEquals(3, adapter(courses, R.id.recycler_team).getCount());
        tap(courses, R.id.recycler_team, 2);
        courses.findViewById(R.id.llay_sure).performClick();
        AppStart.idle(1000);
        // Once the filter is confirmed and the list reloads, only l3 remains.
        assertEquals(List.of("l3"), titles(page, R.id.course_rv_one));
        tap(page, R.id.course_rv_one, 0);
        // This lesson is not a Tencent meeting, so it opens its page under the server's /web/live
        // path instead.
        assertEquals(server.getUrl() + "/web/live/l3", openedUrl());

        // finished: the replays of the learned courses
        page.findViewById(R.id.llay_two_course).performClick();
        AppStart.idle(1000);
        // The replays go into the second list, course_rv_two, so the empty view stays hidden.
        assertEquals(List.of("l4"), titles(page, R.id.course_rv_two));
        assertEquals(View.GONE, page.findViewById(R.id.llay_empty).getVisibility());

        // the term filter: the older term has no replay, so the empty view comes up
        page.findViewById(R.id.llay_select).performClick();
        AppStart.idle(300);
        View terms = popup();
        // Two terms are offered; position 1 is the older one.
        assertEquals(2, adapter(terms, R.id.recycler_team).getCount());
        tap(terms, R.id.recycler_team, 1);
        // Choosing a term refills the popup's course list; its second item is 大学英语.
        assertEquals("大学英语", CourseScreenTestCase.<CourseLearnBean>adapter(terms, R.id.recycler_course).getItem(1).getName());
        terms.findViewById(R.id.llay_sure).performClick();
        AppStart.idle(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llay_empty).getVisibility());
    }

    @Test
    public void teacherSeesUpcomingThenPastLessonsAndCannotStartOne() throws Exception {
        View page = openTab("T1001", "tea123", R.id.tab_find_ll);
        // The teacher's upcoming list holds only l1.
        assertEquals(List.of("l1"), titles(page, R.id.course_rv_one));
        page.findViewById(R.id.llay_two_course).performClick();
        AppStart.idle(1000);
        // For the teacher the second tab reuses course_rv_one and shows the past lessons l2 and
        // l4.
        assertEquals(List.of("l2", "l4"), titles(page, R.id.course_rv_one));
        tap(page, R.id.course_rv_one, 0);
        assertEquals("APP暂不支持教师开播,请去电脑端开播", toastText());
        // The tap must start no activity at all; only the toast appears.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
