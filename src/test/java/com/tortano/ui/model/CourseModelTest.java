package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;

import com.tortano.ui.bean.course.CourseBean;
import com.tortano.ui.bean.course.CourseLearnedBean;
import com.tortano.ui.bean.course.LiveItemsListBean;
import com.tortano.ui.controller.ICourseContract;
import com.tortano.ui.controller.impl.CourseContractImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Course counts, learned courses by term, replays and a refused teacher list, through CourseContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class CourseModelTest extends CampusTestCase {

    @Test
    public void listsTheStudentsCourses() {
        login("S2023001", "stu123");
        CourseView view = new CourseView();
        ICourseContract.Presenter course = attach(new CourseContractImpl(), view);
        course.getCourseState();
        CourseBean state = view.await("state");
        assertEquals("2/5/3", state.getNum() + "/" + state.getTotal() + "/" + state.getCount());

        course.getCourseLearned(1);
        List<CourseLearnedBean> learned = view.await("learned");
        assertEquals("2024-2025学年第二学期", learned.get(0).getTerm());
        assertEquals(2, learned.get(0).getList().size());
        assertEquals("大学英语", learned.get(1).getList().get(0).getName());

        course.getLiveCourseForLearnd("c1,c4", 1);
        assertEquals(2, view.<LiveItemsListBean>await("replays").getList().getItems().size());
        course.getTeacherLive("1", 0);
        assertEquals("仅教师可查看教学直播", view.await("error"));
    }

    static class CourseView extends Recorder implements ICourseContract.IView {
        @Override
        public void getCourseStateSuccess(CourseBean data) {
            record("state", data);
        }

        @Override
        public void getCourseLearnedSuccess(int pageNo, List<CourseLearnedBean> data) {
            record("learned", data);
        }

        @Override
        public void getLiveCourseLearndListSuccess(LiveItemsListBean data) {
            record("replays", data);
        }
    }
}
