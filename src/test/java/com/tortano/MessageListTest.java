/*
 * Logs in an account whose home sits on page 2 and keeps its MainActivity alive, so the home badge
 * can be watched, then opens MessageListActivity over it. The list first loads 10 of the 11
 * messages, and onLoadMore fetches the eleventh. Each read action is checked both on the list
 * screen's totals and on the home badge, which shows that the message screen's changes reach the
 * home fragment. Both activities are destroyed at the end, the message screen first.
 */
package com.tortano;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortano.base.FragmentPagerAdapter;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.home.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** MessageListActivity against the stand-in: two pages, a search, one and all marked read, and the home badge following. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MessageListTest extends CampusTestCase {

    @Test
    public void pagesSearchesAndMarksReadWhileTheBadgeFollows() throws Exception {
        login("S2002", "dual123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.idle(1000);
        ViewPager pager = main.get().findViewById(R.id.main_svp);
        // Page 2 is this account's home; its badge starts at 11.
        View home = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(2).getView();
        assertEquals("11", text(home, R.id.message_count_tv));

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity messages = controller.get();
        View screen = messages.getWindow().getDecorView();
        AppStart.idle(1000);
        RecyclerView list = messages.findViewById(R.id.content_rv);
        assertEquals("11", text(screen, R.id.message_all_total_tv));
        assertEquals("11", text(screen, R.id.message_unread_total_tv));
        assertEquals(10, list.getAdapter().getItemCount());
        // The next page is loaded by calling onLoadMore with the screen's refresh layout, not by
        // scrolling; 11 items means the second page added one.
        messages.onLoadMore(messages.mRefreshLayout);
        AppStart.idle(1000);
        assertEquals(11, list.getAdapter().getItemCount());

        // marking the first one read counts down here and on the home badge
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the row's unread marker marks that one message read, taking both counts from 11
        // to 10.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.message_unread_tv).performClick();
        AppStart.idle(1000);
        assertEquals("10", text(screen, R.id.message_unread_total_tv));
        assertEquals("10", text(home, R.id.message_count_tv));

        EditText search = messages.findViewById(R.id.search_content_et);
        search.setText("组会");
        // The search runs on the editor action, not on text change, so each query is followed by
        // onEditorAction.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1000);
        // Eight messages match 组会.
        assertEquals(8, list.getAdapter().getItemCount());
        search.setText("没有这条");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1000);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(messages.getString(R.string.common_search_empty), text(screen, R.id.empty_tv));

        // all read: the list reloads with nothing unread and the badge goes
        messages.findViewById(R.id.message_set_read_ll).performClick();
        AppStart.idle(1000);
        assertEquals("0", text(screen, R.id.message_unread_total_tv));
        // Marking all read reloads the list from its first page, so it shows 10 rows again, and
        // the badge is hidden instead of showing 0.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.message_count_tv).getVisibility());
        // The message screen is closed before MainActivity, the reverse of the order they were
        // opened.
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
