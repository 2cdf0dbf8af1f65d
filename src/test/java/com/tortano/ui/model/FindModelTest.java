/*
 * Checks the find presenter against the campus server. The first live page is read without a
 * login, while the open-course list, collecting and search run as the logged-in student.
 * Collecting the same course twice comes back as an error, and the search hit then shows as
 * collected.
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;

import com.tortano.ui.bean.course.CourseFavoriteBean;
import com.tortano.ui.bean.find.FindLiveBean;
import com.tortano.ui.controller.IFindContract;
import com.tortano.ui.controller.impl.FindContractImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live broadcasts by page, open courses and collecting one, through FindContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class FindModelTest extends CampusTestCase {

    @Test
    public void pagesLivesAndCollectsCourses() {
        FindView view = new FindView();
        IFindContract.Presenter find = attach(new FindContractImpl(), view);
        find.getCourseLiveList(1);
        assertEquals("Python 数据分析入门", view.<List<FindLiveBean>>await("lives").get(0).getName());
        // total comes from the callback's totalCount and is separate from the size of the returned
        // page.
        assertEquals(4, view.total);

        login("S2023001", "stu123");
        find.getCourseOpen(1);
        List<CourseFavoriteBean> open = view.await("open");
        // Joins the hasCollected flag of each open course into one string, so the count and the
        // order are checked together.
        assertEquals("1,0,1,0,0", String.join(",", open.stream().map(CourseFavoriteBean::getHasCollected).toArray(String[]::new)));
        find.setCourseOpenS(open.get(1), 1);
        // The callback reports the position that was passed to setCourseOpenS, here 1.
        assertEquals(1, (int) view.<Integer>await("collected"));
        find.setCourseOpenS(open.get(1), 1);
        // The repeated collect is refused through onError, which Recorder stores under "error".
        assertEquals("已收藏该课程", view.await("error"));
        find.getCourseOpenSearch("机器学习");
        // The first search hit comes back with hasCollected "1".
        assertEquals("1", view.<List<CourseFavoriteBean>>await("open").get(0).getHasCollected());
    }

    static class FindView extends Recorder implements IFindContract.IView {
        /**
         * Written before record takes the lock, so the locked read in await makes it visible to
         * the test thread.
         */
        int total;

        @Override
        public void getCourseLiveListSuccess(int totalCount, List<FindLiveBean> data) {
            total = totalCount;
            record("lives", data);
        }

        @Override
        public void getCourseOpenSuccess(List<CourseFavoriteBean> data) {
            record("open", data);
        }

        @Override
        public void setCourseOpenCollectSSuccess(int position) {
            record("collected", position);
        }
    }
}
