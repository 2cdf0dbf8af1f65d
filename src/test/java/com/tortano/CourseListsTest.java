/*
 * Covers two course list screens opened after a login through the shared base class. The class
 * list's rows depend on the account's role, and the no-degree list pages its results through a
 * wrapping adapter. Both searches go through the search helper. Row taps are checked by the web
 * address they open, which for the class list carries the session token.
 */
package com.tortano;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.ui.bean.home.HomeCourseBean;
import com.tortano.ui.view.course.CourseMyClassListActivity;
import com.tortano.ui.view.course.CourseNoDegreeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** CourseMyClassListActivity (by role) and CourseNoDegreeListActivity (paged), each with its search. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CourseListsTest extends CourseScreenTestCase {

    /** Types a keyword into the search box and presses the keyboard's search key. */
    private static void search(Activity screen, String keyword) throws InterruptedException {
        EditText box = screen.findViewById(R.id.search_content_et);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One second for the search request to return and the list to refill.
        AppStart.idle(1000);
    }

    @Test
    public void studentClassesSearchAndOpenWithTheToken() throws Exception {
        Activity classes = open("S2023001", "stu123", CourseMyClassListActivity.class);
        View root = classes.getWindow().getDecorView();
        // Three classes for this student before any search.
        assertEquals(3, adapter(root, R.id.content_rv).getCount());
        search(classes, "网络");
        // The type argument is given explicitly so that getItem returns a HomeCourseBean.
        assertEquals("计算机网络", CourseScreenTestCase.<HomeCourseBean>adapter(root, R.id.content_rv).getItem(0).getTitle());
        tap(root, R.id.content_rv, 0);
        // Opening a class appends the current session's token to the course address.
        assertEquals(server.getUrl() + "/web/course/c3?token=" + token(), openedUrl());

        search(classes, "量子");
        assertEquals(View.VISIBLE, classes.findViewById(R.id.empty_ll).getVisibility());
        // A search with no hit shows the search-specific empty text.
        assertEquals(classes.getString(R.string.common_search_empty), text(root, R.id.empty_tv));
    }

    @Test
    public void teacherClassesComeFromTheTeacherList() throws Exception {
        View root = open("T1001", "tea123", CourseMyClassListActivity.class).getWindow().getDecorView();
        // The teacher account gets its classes from a different list, one course here.
        assertEquals(1, adapter(root, R.id.content_rv).getCount());
        assertEquals("数据结构", CourseScreenTestCase.<HomeCourseBean>adapter(root, R.id.content_rv).getItem(0).getTitle());
    }

    /** The rows of the no-degree list (a WrapRecyclerView, which wraps the adapter). */
    private static int rows(View root) {
        // Reads the RecyclerView's own adapter, which here is the wrapper, instead of casting it
        // to AppAdapter as adapter() does.
        return ((RecyclerView) root.findViewById(R.id.content_rv)).getAdapter().getItemCount();
    }

    @Test
    public void noDegreeCoursesSearchAndRefresh() throws Exception {
        CourseNoDegreeListActivity courses = open("S2023001", "stu123", CourseNoDegreeListActivity.class);
        View root = courses.getWindow().getDecorView();
        assertEquals(2, rows(root));
        tap(root, R.id.content_rv, 0);
        // Unlike the class list, the no-degree course address carries no token.
        assertEquals(server.getUrl() + "/web/course/c7", openedUrl());

        search(courses, "摄影");
        assertEquals(1, rows(root));
        // With one row left, text() finds that row's name field under the root.
        assertEquals("摄影基础", text(root, R.id.name_tv));
        search(courses, "量子");
        // A miss leaves no rows at all and shows the search empty text.
        assertEquals(0, rows(root));
        assertEquals(courses.getString(R.string.common_search_empty), text(root, R.id.empty_tv));

        // a pull-down drops the search and loads the first page again
        courses.onRefresh(courses.findViewById(R.id.SmartRefreshLayout));
        AppStart.idle(1000);
        // Back to the two unfiltered rows, with the empty view hidden again.
        assertEquals(2, rows(root));
        assertEquals(View.GONE, courses.findViewById(R.id.empty_ll).getVisibility());
    }
}
