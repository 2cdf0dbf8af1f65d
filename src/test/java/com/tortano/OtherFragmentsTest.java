/*
 * Runs one parameterized Robolectric test for each row of fragments(). Each row logs in an
 * account, starts a host activity and brings up one fragment. The test then checks that the
 * fragment is resumed and that its root view holds an expected view id, and it runs the row's own
 * Check if there is one. Rows built by page reach their fragment through the ViewPager of
 * HomeDefaultActivity, by a tab click or by setting the current item. Rows built by hosted add a
 * newly supplied fragment to the activity's content view. Static helpers tap views and inspect
 * popups, started activities, list sizes and the web view's evaluated JavaScript.
 */
package com.tortano;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortano.ui.model.CampusTestCase;
import com.tortano.ui.test.TestBannerFragment;
import com.tortano.ui.view.MainActivity;
import com.tortano.ui.view.address.BookAddressFragment;
import com.tortano.ui.view.course.CourseFragment;
import com.tortano.ui.view.find.FindFragment;
import com.tortano.ui.view.home.HomeStudentFragment;
import com.tortano.ui.view.home.HomeTeacherFragment;
import com.tortano.ui.view.home.def.HomeDefaultActivity;
import com.tortano.ui.view.home.def.HomeDefaultFragment;
import com.tortano.ui.view.home.def.HomeLoginFragment;
import com.tortano.ui.view.home.def.MapFragment;
import com.tortano.ui.view.home.def.ModuleFragment;
import com.tortano.ui.view.home.def.NewsFragment;
import com.tortano.ui.view.mine.XdMineFragment;
import com.tortano.ui.view.scan.ScanActivity;
import com.tortano.ui.view.web.AndroidInterface;
import com.tortano.ui.view.web.WebFragment;
import com.tortano.widget.layout.RatioFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameter;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fragments of other versions: those of HomeDefaultActivity open on its own pages (by their tab where
 * there is one), the others are put into the activity they are written for. Each opens with its layout, and
 * where its presenter asks the server, what it shows comes from the stand-in.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherFragmentsTest extends CampusTestCase {

    /**
     * A row's extra assertions on the fragment's root view; it may throw, so lambdas can call the
     * helpers that idle the looper.
     */
    interface Check {
        void check(View view) throws Exception;
    }

    /** A page of HomeDefaultActivity: its index, and the tab that selects it (0: none, the map tab is hidden). */
    private static Object[] page(Class<? extends Fragment> fragment, String account, int index, int tab, int layoutView, Check check) {
        // The slots follow the @Parameter indexes below. A page row supplies a fragment that is
        // null, because opens takes the fragment from the fragment manager by the pager's tag, and
        // it packs the index and the tab id into mPage.
        return new Object[]{fragment.getSimpleName(), HomeDefaultActivity.class, account, (Supplier<Fragment>) () -> null,
                new int[]{index, tab}, layoutView, check};
    }

    private static Object[] hosted(Class<? extends FragmentActivity> host, Supplier<Fragment> fragment, String name,
                                   String account, int layoutView, Check check) {
        // A null mPage tells opens to add the supplied fragment itself rather than go through the
        // pager.
        return new Object[]{name, host, account, fragment, null, layoutView, check};
    }

    @Parameters(name = "{0}")
    public static List<Object[]> fragments() {
        // Each row's first element becomes its test name through the {0} pattern of @Parameters.
        return Arrays.asList(
                // the home tab opens it for role "4" (a guest after a logout)
                page(HomeDefaultFragment.class, "S2023001", 0, 0, R.id.fragment_home_top_banner, null),
                page(HomeLoginFragment.class, "S2023001", 1, R.id.activity_xd_tab_home_ll, R.id.fragment_home_hdfx_rv, null),
                // the "follow" tab: the pinned news and the others of its three classifies
                page(NewsFragment.class, "S2023001", 2, R.id.activity_xd_tab_news_ll, R.id.fragment_home_news_list_rv,
                        v -> {
                            // Three tabs, two pinned items and six list items: these counts depend
                            // on the responses the server returns for this student account.
                            assertEquals(3, ((TabLayout) v.findViewById(R.id.tab)).getTabCount());
                            assertEquals(2, items(v, R.id.fragment_home_news_top_rv));
                            assertEquals(6, items(v, R.id.fragment_home_news_list_rv));
                        }),
                page(MapFragment.class, "S2023001", 3, 0, R.id.fragment_map_wv,
                        v -> assertEquals("https://map.example/#/live", shadowOf((WebView) v.findViewById(R.id.fragment_map_wv)).getLastLoadedUrl())),
                // the student's four app groups, two common modules, and the first group's two tag groups
                page(ModuleFragment.class, "S2023001", 4, R.id.activity_xd_tab_module_ll, R.id.fragment_module_app_list_rv,
                        v -> {
                            assertEquals(4, items(v, R.id.fragment_module_type_rv));
                            assertEquals(2, items(v, R.id.fragment_module_common_rv));
                            assertEquals(2, items(v, R.id.fragment_module_app_list_rv));
                        }),
                page(BookAddressFragment.class, "S2023001", 5, R.id.activity_xd_tab_address_book_ll, R.id.fragment_abc_list_rv,
                        v -> assertPopup(v, R.id.fragment_home_search_type_root_ll, R.id.popup_list)),
                page(XdMineFragment.class, "S2023001", 6, R.id.activity_xd_tab_mine_ll, R.id.fragment_mine_app_rv, null),
                hosted(HomeDefaultActivity.class, TestBannerFragment::new, "TestBannerFragment", "S2023001", R.id.fragment_home_top_banner, null),
                // unread messages, the courses and the lists come from the stand-in
                hosted(MainActivity.class, HomeStudentFragment::new, "HomeStudentFragment", "S2023001", R.id.course_rv,
                        v -> {
                            // The unread count is read as text, so the student and teacher rows
                            // expect different strings from their accounts' messages; tapAdvert
                            // must find the advert frame, and its click must report that it was
                            // handled.
                            assertEquals("5", text(v, R.id.message_count_tv));
                            assertTrue(tapAdvert(v));
                            assertScanOpens(v);
                        }),
                hosted(MainActivity.class, HomeTeacherFragment::new, "HomeTeacherFragment", "T1001", R.id.course_rv,
                        v -> {
                            assertEquals("4", text(v, R.id.message_count_tv));
                            assertTrue(tapAdvert(v));
                        }),
                hosted(MainActivity.class, CourseFragment::new, "CourseFragment", "S2023001", R.id.course_favorite_rv,
                        v -> {
                            assertEquals(2, items(v, R.id.course_favorite_rv));
                            assertScanOpens(v);
                        }),
                hosted(MainActivity.class, FindFragment::new, "FindFragment", "S2023001", R.id.open_rv,
                        v -> assertTrue(items(v, R.id.open_rv) > 0)),
                hosted(HomeDefaultActivity.class, () -> WebFragment.newInstance("校园地图", "https://map.example/"), "WebFragment",
                        "S2023001", R.id.web_title_tv, v -> {
                            assertEquals("校园地图", text(v, R.id.web_title_tv));
                            assertPicturePicked(v);
                        }));
    }

    /**
     * JUnit fills these fields from each row by index before every test, so their order must match
     * the arrays that page and hosted build.
     */
    @Parameter(0) public String mName;
    @Parameter(1) public Class<? extends FragmentActivity> mHost;
    @Parameter(2) public String mAccount;
    @Parameter(3) public Supplier<Fragment> mFragment;
    @Parameter(4) public int[] mPage;
    @Parameter(5) public int mLayoutView;
    @Parameter(6) public Check mCheck;

    /** Taps the view and checks that the popup it opens is up with its layout. */
    static void assertPopup(View view, int tap, int popupView) throws InterruptedException {
        view.findViewById(tap).performClick();
        // Idling lets the work posted by the tap show the popup, which is then read as the latest
        // popup the application shadow recorded.
        AppStart.idle(100);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertNotNull(popup.getContentView().findViewById(popupView));
    }

    /** The menu's scan entry goes through the woven @Permissions(CAMERA) advice and its closure to ScanActivity. */
    static void assertScanOpens(View view) throws InterruptedException {
        // CAMERA is granted before the tap so that the permission-guarded scan entry can go on to
        // start ScanActivity without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertPopup(view, R.id.show_menu_iv, R.id.scan);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.scan).performClick();
        AppStart.idle(100);
        // getNextStartedActivity removes the oldest unread start, so a start queued earlier in the
        // same test would be seen here first.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
    }

    /** No advert was loaded, so a tap on its frame does nothing (list items reuse the frame's id on other views). */
    static boolean tapAdvert(View view) {
        // This is a depth-first search. The frame is matched by both type and id because list
        // items reuse the id, and the search stops at the first child that reports a handled
        // click.
        if (view instanceof RatioFrameLayout && view.getId() == R.id.home_advert_rfl) return view.performClick();
        boolean tapped = false;
        // A view that is not a ViewGroup skips the loop, so a leaf that is not the frame returns
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && !tapped; i++) {
            tapped = tapAdvert(((ViewGroup) view).getChildAt(i));
        }
        return tapped;
    }

    /** The page asks for a picture, the user picks one in the gallery, and the page gets it as base64. */
    static void assertPicturePicked(View view) throws Exception {
        // The WebView is reached as the first child of the first child of web_root_ll, so this
        // path depends on how the fragment nests its layout.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) view.findViewById(R.id.web_root_ll)).getChildAt(0)).getChildAt(0);
        ((AndroidInterface) shadowOf(web).getJavascriptInterface("android")).initMime("{\"mimeType\":\"image\"}");
        AppStart.idle(100);
        // The chooser is opened with an empty callback and null params; the picked file reaches
        // the fragment through onActivityResult below instead.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        AppStart.idle(100);
        File picture = File.createTempFile("picked", ".png");
        // The file holds three bytes, and the JavaScript call expected at the end carries their
        // base64 text.
        Files.write(picture.toPath(), "png".getBytes());
        ArrayList<LocalMedia> media = new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(view.getContext(), picture.getPath())));
        // The fragment is found from the view and receives request code 188 with RESULT_OK and an
        // intent carrying the single LocalMedia, as if the gallery had returned it.
        FragmentManager.findFragment(view).onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        AppStart.idle(100);
        assertEquals("androidGetImageData('cG5n')", shadowOf(web).getLastEvaluatedJavascript());
    }

    static int items(View view, int id) {
        // Counts the adapter's items rather than the laid-out children, so rows that are off
        // screen count too; a list with no adapter throws NullPointerException.
        return ((RecyclerView) view.findViewById(id)).getAdapter().getItemCount();
    }

    @Test
    public void opensWithItsLayout() throws Exception {
        // An account starting with S logs in with the student password and any other account with
        // the teacher password; a null account skips the login.
        if (mAccount != null) login(mAccount, mAccount.startsWith("S") ? "stu123" : "tea123");
        // setup takes the activity through create, start, postCreate, resume and visible before
        // any fragment is looked for.
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(mHost).setup();
        try {
            opens(controller.get());
        } finally {
            // its pages stay registered with StateManager until they are destroyed
            controller.pause().stop().destroy();
        }
    }

    private void opens(FragmentActivity host) throws Exception {
        // Idling lets the host's own startup work settle before a fragment is added or a tab is
        // tapped.
        AppStart.idle(300);
        Fragment fragment = mFragment.get();
        if (mPage == null) {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        } else {
            ViewPager pager = host.findViewById(R.id.activity_xd_svp);
            // A tab id of 0 means the page has no tab, so the pager is moved directly; either way,
            // the current item must end at the page index.
            if (mPage[1] != 0) host.findViewById(mPage[1]).performClick();
            else pager.setCurrentItem(mPage[0]);
            AppStart.idle(100);
            assertEquals(mPage[0], pager.getCurrentItem());
            // The page fragment is looked up by the tag form android:switcher:<pager id>:<index>,
            // the tag FragmentPagerAdapter gives its pages.
            fragment = host.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.activity_xd_svp + ":" + mPage[0]);
        }
        // The long idle lets queued work, such as the responses the checks count, finish before
        // the fragment is inspected.
        AppStart.idle(1000);
        assertTrue(fragment.isResumed());
        View view = fragment.getView();
        assertNotNull(view.findViewById(mLayoutView));
        if (mCheck != null) mCheck.check(view);
    }
}
