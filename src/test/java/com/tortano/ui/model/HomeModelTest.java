/*
 * Drives HomeContractImpl against the campus server. News pages are read without a login, while
 * the message list, marking one message read, the unread count and the teacher course list run as
 * the logged-in student. Each step calls the presenter and awaits the matching callback name on
 * HomeView; refused requests arrive under "error".
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;

import com.tortano.ui.bean.home.HomeMessageBean;
import com.tortano.ui.bean.home.HomeNewsTopBean;
import com.tortano.ui.controller.IHomeContract;
import com.tortano.ui.controller.impl.HomeContractImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News pages, the message list with its read state, and a refused course list, through HomeContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class HomeModelTest extends CampusTestCase {

    @Test
    public void pagesNewsAndMarksMessagesRead() {
        HomeView view = new HomeView();
        IHomeContract.Presenter home = attach(new HomeContractImpl(), view);
        // Page 1 with size 2 holds two items and page 2 holds one, so this query matches 3 news
        // items in all.
        home.getNewsList("2", "", 1, 2);
        List<HomeNewsTopBean> news = view.await("news");
        assertEquals("关于开展期中教学检查的通知", news.get(0).getTitle());
        assertEquals(2, news.size());
        home.getNewsList("2", "", 2, 2);
        assertEquals(1, view.<List<?>>await("news").size());

        login("S2023001", "stu123");
        home.getMessageList(1);
        // One value per name is kept, so the three callback arguments come packed as total, unread
        // and the list, in that order.
        Object[] page = view.await("messages");
        assertEquals("5", page[0]);
        assertEquals("5", page[1]);
        HomeMessageBean first = ((List<HomeMessageBean>) page[2]).get(0);
        // The first message starts unread; its id is used below to mark it read.
        assertEquals("0", first.getHasRead());

        home.setMessageRead(first.getLogTd());
        view.await("read");
        home.getMessageCount();
        // Five messages were unread, one was marked read, so the count is 4.
        assertEquals("4", view.await("count"));
        home.setMessageRead("m6");
        // An id the server does not know fails through onError, not through the read callback.
        assertEquals("消息不存在", view.await("error"));

        home.getTeacherCourse();
        // The student's role is refused the teacher course list, again as an error.
        assertEquals("当前角色不能查看该课程", view.await("error"));
    }

    static class HomeView extends Recorder implements IHomeContract.IView {
        @Override
        public void getNewsListSuccess(List<HomeNewsTopBean> data) {
            record("news", data);
        }

        @Override
        public void getMessageListSuccess(String total, String unread, List<HomeMessageBean> data) {
            record("messages", new Object[]{total, unread, data});
        }

        @Override
        public void setMessageReadSuccess() {
            record("read", true);
        }

        @Override
        public void getMessageCountSuccess(String data) {
            record("count", data);
        }
    }
}
