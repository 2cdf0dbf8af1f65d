/*
 * Shows several dialog builders over a SearchActivity and checks that each dialog is up and
 * carries a known view. For ChangeRoleDialog, it also checks that the list holds the logged-in
 * account's roles. assertShows shows the dialog, looks up the view, compares its text or only its
 * existence, and dismisses it so that the next dialog starts alone. The host is destroyed in
 * finally even when a check fails.
 */
package com.tortano;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortano.base.BaseDialog;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.view.home.def.bean.HomeXmtBean;
import com.tortano.ui.view.home.def.dialog.AllModuleShowCollectDialog;
import com.tortano.ui.view.home.def.dialog.XmtDialog;
import com.tortano.ui.view.home.def.dialog.YxjsDialog;
import com.tortano.ui.view.home.def.dialog.ZsydDialog;
import com.tortano.ui.view.login.bean.UserLoginBean;
import com.tortano.ui.view.mine.ChangeRoleDialog;
import com.tortano.ui.view.search.SearchActivity;
import com.tortano.ui.view.splash.DisclaimerAgainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The dialogs of other versions that nothing in this one shows (the update dialog shows on HomeDefaultActivity). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherDialogsTest extends CampusTestCase {

    /**
     * With a null text only the view's existence is checked. A non-null text needs the id to name
     * a TextView in that dialog.
     */
    private static void assertShows(BaseDialog.Builder<?> builder, int id, String text) {
        BaseDialog dialog = builder.show();
        assertTrue(dialog.isShowing());
        TextView view = dialog.findViewById(id);
        if (text != null) assertEquals(text, view.getText().toString());
        else assertNotNull(view);
        dialog.dismiss();
    }

    @Test
    public void eachShowsWithItsLayout() throws Exception {
        // the two-role person: the roles come from the stand-in's login answer
        UserLoginBean user = login("T2002", "dual123");
        // SearchActivity serves only as the activity context the dialogs are shown over.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        try {
            Activity activity = controller.get();
            HomeXmtBean media = new HomeXmtBean();
            // XmtDialog and ZsydDialog are fed the same HomeXmtBean, so both show the same sText.
            media.setColor("#1E6FD9");
            media.setsText("校园媒体");
            assertShows(new XmtDialog.Builder(activity).setXmtData(media), R.id.dialog_stext_tv, "校园媒体");
            assertShows(new ZsydDialog.Builder(activity).setXmtData(media), R.id.dialog_stext_tv, "校园媒体");
            // The address is built from server.getUrl(), so it points at the server CampusTestCase
            // runs.
            assertShows(new YxjsDialog.Builder(activity).setYxjsData(new ModuleBean("图书馆", server.getUrl() + "/web/app/library")),
                    R.id.dialog_title_tv, "图书馆");
            assertShows(new AllModuleShowCollectDialog.Builder(activity), R.id.dialog_confirm_tv, null);
            assertShows(new DisclaimerAgainDialog.Builder(activity).setTitle("温馨提示"), R.id.title_tv, "温馨提示");

            // getOtherRole comes from the login answer for T2002, and the dialog should list both
            // roles.
            ChangeRoleDialog.Builder roles = new ChangeRoleDialog.Builder(activity).setList(user.getOtherRole());
            BaseDialog dialog = roles.show();
            // The short wait lets the RecyclerView bind its rows before getChildAt reads the first
            // one.
            AppStart.idle(100);
            RecyclerView list = dialog.findViewById(R.id.role_rv);
            assertEquals(2, list.getAdapter().getItemCount());
            // getChildAt(0) is the first row laid out, which is expected to be the logged-in
            // account itself.
            assertEquals("T2002", ((TextView) list.getChildAt(0).findViewById(R.id.account_tv)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
