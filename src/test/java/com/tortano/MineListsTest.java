/*
 * open() builds each screen with setup(), records its controller and idles so the screen's list
 * can load, and destroyOpened() later takes every recorded controller through pause, stop and
 * destroy. text, count and tapRow read a TextView, count a list's adapter items, or tap a row and
 * return the ModuleBean handed to the WebActivity it starts. The tests check the order screen's
 * unpaid and paid sections and its search, the credentials list, and ApplyForActivity.
 * ApplyForActivity shows to-dos or applications depending on the "typeFrom" extra.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.mine.ApplyForActivity;
import com.tortano.ui.view.mine.MineCardActivity;
import com.tortano.ui.view.mine.MineOrderListActivity;
import com.tortano.ui.view.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;

/** The lists behind the mine page against the campus stand-in: orders, cards, to-dos and applications. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineListsTest extends CampusTestCase {

    /**
     * Every controller from open(), kept in opening order, so all are destroyed even when one test
     * opens two screens.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Shows the screen and waits for its list; it is destroyed after the test so it leaves StateManager. */
    private Activity open(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        // Screens that take no extras are opened with a null intent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // 1500 ms of idling gives the list request time to answer before the caller reads counts.
        AppStart.idle(1500);
        return controller.get();
    }

    @After
    public void destroyOpened() {
        // Runs over every opened screen in the order it was opened.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        // Counts the adapter's items rather than laid-out rows, so the list needs no measure
        // first.
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /** Taps a row of the list and returns what the web page it starts was given. */
    private static ModuleBean tapRow(Activity activity, int id, int position) throws InterruptedException {
        ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Waits for the start that the row tap triggered and returns its intent.
        Intent next = AppStart.waitForNext(activity);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The ModuleBean the row passed is returned so the caller can check its name and redirect.
        return next.getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT);
    }

    @Test
    public void ordersArePaidAndUnpaidSearchableAndAnUnpaidOneOpensItsPayment() throws Exception {
        login("S2023001", "stu123");
        Activity orders = open(MineOrderListActivity.class, null);
        // Unfiltered, two orders are unpaid and the paid section reads 共2条.
        assertEquals("2", text(orders, R.id.unpay_count_tv));
        assertEquals("共2条", text(orders, R.id.payed_count_tv));
        assertEquals(View.GONE, orders.findViewById(R.id.empty_ll).getVisibility());

        EditText search = orders.findViewById(R.id.search_content_et);
        // 住宿 matches one unpaid order and no paid one, so the paid section is hidden.
        search.setText("住宿");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1500);
        assertEquals("1", text(orders, R.id.unpay_count_tv));
        assertEquals(View.GONE, orders.findViewById(R.id.payed_root_ll).getVisibility());
        ModuleBean payment = tapRow(orders, R.id.unpay_rv, 0);
        // That unpaid order, o2, opens its payment page under the server's /web/pay path.
        assertEquals(server.getUrl() + "/web/pay/o2", payment.getRedirect());

        search.setText("体检");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle(1500);
        // A query with no match shows the empty view with the shared search-empty string.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(orders.getString(R.string.common_search_empty), text(orders, R.id.empty_tv));
    }

    @Test
    public void cardsListTheCredentialsAndOpenOne() throws Exception {
        login("S2023001", "stu123");
        Activity cards = open(MineCardActivity.class, null);
        assertEquals(2, count(cards, R.id.mine_card_rv));
        assertEquals(View.GONE, cards.findViewById(R.id.empty_ll).getVisibility());
        RecyclerView list = cards.findViewById(R.id.mine_card_rv);
        assertEquals("全国计算机等级考试二级证书", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.card_name_tv)).getText().toString());
        // Tapping a credential opens its download URL carrying the credential's id.
        assertEquals(server.getUrl() + "/ouchnapp/wap/credentials/download?id=cert1", tapRow(cards, R.id.mine_card_rv, 0).getRedirect());
    }

    @Test
    public void toDosAndApplicationsAreChosenByTypeFrom() throws Exception {
        login("T1001", "tea123");
        // typeFrom 1 lists to-dos; the teacher has two.
        Activity todos = open(ApplyForActivity.class, new Intent().putExtra("typeFrom", 1));
        assertEquals(2, count(todos, R.id.todo_rv));
        ModuleBean first = tapRow(todos, R.id.todo_rv, 0);
        assertEquals("李明的请假申请", first.getName());
        // The to-do's redirect carries the token held by DataManager.
        assertEquals(server.getUrl() + "/web/todo/t3?token=" + DataManager.getTokenId(), first.getRedirect());

        // typeFrom 2 lists applications: there is one, so the empty view stays hidden.
        Activity applications = open(ApplyForActivity.class, new Intent().putExtra("typeFrom", 2));
        assertEquals(1, count(applications, R.id.todo_rv));
        assertEquals(View.GONE, applications.findViewById(R.id.llay_empty).getVisibility());
    }
}
