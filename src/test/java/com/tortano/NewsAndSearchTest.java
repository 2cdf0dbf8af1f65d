/*
 * Runs NewsActivity and SearchActivity under Robolectric and checks tabs, lists, history, hot
 * words and the empty state after typed searches. search types the words, fires the keyboard's
 * search action and waits for the result. text lays a RecyclerView out at a fixed size so that a
 * row's view holder exists before its text is read. Each test builds its own controller and
 * destroys it at the end.
 */
package com.tortano;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.home.SearchActivity;
import com.tortano.ui.view.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** NewsActivity and home's SearchActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsAndSearchTest extends CampusTestCase {

    private static void search(EditText box, String words) throws InterruptedException {
        box.setText(words);
        // onEditorAction with IME_ACTION_SEARCH reaches the box's editor-action listener, the same
        // path as the keyboard's search key.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1000);
    }

    /** The text that the list shows in view id of the row at position. */
    private static String text(RecyclerView list, int position, int id) {
        // Measuring and laying out at a fixed 1080 by 4000 pixels binds the visible rows.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // A position that does not fit in the 4000-pixel height has no holder, and this line then
        // throws NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void newsChannelsListAndSearchWithinTheChannel() throws Exception {
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        NewsActivity news = controller.get();
        AppStart.idle(1000);
        TabLayout tabs = news.findViewById(R.id.fragment_home_news_tab);
        // Three news channels. The list below holds the first channel's three rows.
        assertEquals(3, tabs.getTabCount());
        assertEquals(View.VISIBLE, news.findViewById(R.id.fragment_home_news_banner_root_cv).getVisibility());
        RecyclerView list = news.findViewById(R.id.fragment_home_news_rv);
        assertEquals(3, list.getAdapter().getItemCount());
        // Selecting the second tab reloads the list for that channel. The searches that follow run
        // within it.
        tabs.getTabAt(1).select();
        AppStart.idle(1000);
        assertEquals("关于开展期中教学检查的通知", text(list, 0, R.id.item_title_tv));
        EditText box = news.findViewById(R.id.search_content_et);
        search(box, "维护");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("校园网维护通知", text(list, 0, R.id.item_title_tv));
        // A word that matches nothing shows empty_ll with the common empty-search text instead of
        // rows.
        search(box, "没有的新闻");
        assertEquals(View.VISIBLE, news.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(news.getString(R.string.common_search_empty), ((TextView) news.findViewById(R.id.empty_tv)).getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void searchShowsHistoryAndHotWordsThenTheRolesCourses() throws Exception {
        // The logged-in account decides which of its courses the search returns.
        login("S2023001", "stu123");
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        AppStart.idle(1000);
        RecyclerView history = activity.findViewById(R.id.history_rv);
        RecyclerView hot = activity.findViewById(R.id.hot_rv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_root_ll).getVisibility());
        // Before any search the page shows four hot words and two history entries.
        assertEquals(4, hot.getAdapter().getItemCount());
        assertEquals(2, history.getAdapter().getItemCount());

        // the teacher's name finds two learned courses and one course of the student's own
        EditText box = activity.findViewById(R.id.search_content_et);
        search(box, "王芳");
        RecyclerView results = activity.findViewById(R.id.result_rv);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(3, results.getAdapter().getItemCount());
        int mine = 0;
        // Rows of different types are mixed in the results. Counting the rows whose type_tv shows
        // the own-course label checks that exactly one of the three is the student's own.
        for (int i = 0; i < 3; i++) {
            if ("我的课程".equals(text(results, i, R.id.type_tv))) mine++;
        }
        assertEquals(1, mine);

        // back to the empty box: the word heads the history; deleting empties it
        box.setText("");
        AppStart.idle(1000);
        assertEquals("王芳", text(history, 0, R.id.name_tv));
        // Deleting the history hides its whole section while the hot words stay visible.
        activity.findViewById(R.id.del_search_iv).performClick();
        AppStart.idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.history_root_ll).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hot_root_ll).getVisibility());
        controller.pause().stop().destroy();
    }
}
