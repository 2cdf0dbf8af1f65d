/*
 * Logs in as a teacher or a student, opens the service list in MainActivity or ServiceActivity,
 * and taps an app inside a group. Each row of the groups RecyclerView holds a nested RecyclerView
 * of apps. Robolectric runs no layout pass here, so laidOut measures and lays each list out by
 * hand before its view holders are looked up. tapApp returns the group title and the ModuleBean
 * redirect carried in the intent that the tap starts. The second test expires the server's tokens
 * to check that a tap then logs out instead of opening the app.
 */
package com.tortano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortano.base.FragmentPagerAdapter;
import com.tortano.manager.DataManager;
import com.tortano.manager.OpenActivityManager;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.service.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service tab and ServiceActivity against the stand-in: the role's app groups, and an app opened after the token check. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceTest extends CampusTestCase {

    /**
     * A fixed 1080 by 6000 pixel size, tall enough for every row to be bound;
     * findViewHolderForAdapterPosition returns null for rows never laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    /** Taps app sp of group p: the group's title and the app's redirect it opened. */
    private static String[] tapApp(Activity activity, RecyclerView groups, int p, int sp) throws Exception {
        // The outer list is laid out first, because its row holds the inner content_rv.
        View group = laidOut(groups).findViewHolderForAdapterPosition(p).itemView;
        laidOut(group.findViewById(R.id.content_rv)).findViewHolderForAdapterPosition(sp).itemView.performClick();
        // The app opens only after an asynchronous check, so this waits for the next started
        // activity.
        Intent web = AppStart.waitForNext(activity);
        return new String[]{((TextView) group.findViewById(R.id.title_tv)).getText().toString(),
                web.<ModuleBean>getParcelableExtra(OpenActivityManager.KEY_WEB_CONTENT).getRedirect()};
    }

    @Test
    public void teachersServiceTabListsItsGroupsAndOpensAnApp() throws Exception {
        login("T1001", "tea123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_service_ll).performClick();
        AppStart.idle(1500);
        ViewPager pager = main.get().findViewById(R.id.main_svp);
        // Clicking the service tab moves the pager to page 3.
        assertEquals(3, pager.getCurrentItem());
        View service = ((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(3).getView();
        // The badge on the teacher's service page shows 4.
        assertEquals("4", ((TextView) service.findViewById(R.id.message_count_tv)).getText().toString());
        // 学习, 教学 (with the teacher's 成绩录入), 生活, 办事
        RecyclerView groups = service.findViewById(R.id.service_rv);
        assertEquals(4, groups.getAdapter().getItemCount());
        // Position 1 of group 1: the second app of the second group.
        String[] opened = tapApp(main.get(), groups, 1, 1);
        assertEquals("教学", opened[0]);
        assertTrue(opened[1].endsWith("/web/app/grading"));
        main.pause().stop().destroy();
    }

    @Test
    public void serviceActivityOpensAnAppOnlyWhileTheTokenHolds() throws Exception {
        login("S2023001", "stu123");
        ActivityController<ServiceActivity> controller = Robolectric.buildActivity(ServiceActivity.class).setup();
        ServiceActivity activity = controller.get();
        AppStart.idle(1000);
        RecyclerView groups = activity.findViewById(R.id.service_rv);
        assertEquals(4, groups.getAdapter().getItemCount());
        assertTrue(tapApp(activity, groups, 0, 1)[1].endsWith("/web/app/score"));

        // with an expired token the app is not opened: the user is logged out and sent to the main screen
        server.expireTokens();
        View group = laidOut(groups).findViewHolderForAdapterPosition(0).itemView;
        laidOut(group.findViewById(R.id.content_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppStart.idle(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only MainActivity was started; no web screen followed it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(DataManager.isLogin());
        controller.pause().stop().destroy();
    }
}
