/*
 * Runs the service and all-module presenters against the campus server as a logged-in user. The
 * teacher test reads the role's groups, then a search, then the through-train page, which is fed
 * the groups just received. The student test changes three things: a collect, the no-disturb flag
 * and the common modules. It then reloads all modules to see each change on the server, and ends
 * with a second collect of the same module being refused.
 */
package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IAllModuleContract;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.AllModuleContractImpl;
import com.tortano.ui.controller.impl.ServiceContractImpl;
import com.tortano.ui.view.home.def.bean.HomeAllModuleAppBean;
import com.tortano.ui.view.home.def.bean.HomeAllModuleBean;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * App groups for the user's role, app search and the through-train page, through ServiceContractImpl; all modules
 * with collects and common modules through AllModuleContractImpl.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceModelTest extends CampusTestCase {

    @Test
    public void groupsAndSearchesApps() {
        // The teacher account; the group counts and names below are the ones the server returns
        // for this role.
        login("T1001", "tea123");
        ServiceView view = new ServiceView();
        IServiceContract.Presenter service = attach(new ServiceContractImpl(), view);
        service.getServiceList();
        List<ServiceBean> groups = view.await("groups");
        assertEquals(4, groups.size());
        assertEquals("教学", groups.get(1).getName());
        // Index 1 is the second group, which holds two modules.
        assertEquals(2, groups.get(1).getModuleList().size());
        assertEquals("用车申请", groups.get(3).getModuleList().get(0).getName());

        service.getServiceListSearch("卡");
        assertEquals("校园卡", view.<List<ModuleBean>>await("search").get(0).getName());
        // Passes the groups just received; the module page it returns reports 4 modules in total.
        service.getServiceZhitcList(groups);
        assertEquals(4, view.<PageBean<ModuleBean>>await("zhitc").getTotalCount());
    }

    @Test
    public void collectNoDisturbAndCommonModulesChangeAllModules() {
        login("S2023001", "stu123");
        ModuleView view = new ModuleView();
        IAllModuleContract.Presenter modules = attach(new AllModuleContractImpl(), view);
        modules.getAllModuleData();
        HomeAllModuleBean all = view.await("all");
        assertEquals(4, all.getCateList().size());
        assertFalse(all.isNoDisturb());
        // Walks from the category key to its second characteristic group and that group's first
        // app; the same path is followed again after the reload.
        HomeAllModuleAppBean card = all.getAppList().get("生活").getCharactList().get(1).getAppList().get(0);
        assertEquals("校园卡", card.getName());
        assertFalse(card.isCollect());

        // true asks for a collect, and the success callback echoes it as isAdd.
        modules.setModuleCollect(card.getId(), true);
        assertTrue(view.<Boolean>await("collect"));
        // Takes no arguments; the reload below shows that it switches the no-disturb flag on.
        modules.setModuleCollectShow();
        view.await("show");
        modules.setCommonModule(Collections.singletonList(card));
        // The message counts the modules saved, here 1.
        assertEquals("已保存 1 个常用模块", view.await("common"));

        // Reloads from the server so the checks see what was stored rather than the beans held
        // locally.
        modules.getAllModuleData();
        all = view.await("all");
        assertTrue(all.isNoDisturb());
        card = all.getAppList().get("生活").getCharactList().get(1).getAppList().get(0);
        assertTrue(card.isCollect());
        assertTrue(card.isModule());
        // The common-module list now holds exactly the one card that was saved.
        assertEquals(Collections.singletonList(card), all.getModuleList());
        // collecting it again is refused
        modules.setModuleCollect(card.getId(), true);
        // The same collect that succeeded above now fails with an error message.
        assertEquals("已收藏该模块", view.await("error"));
    }

    /**
     * Records the four all-module callbacks; the collect keeps the isAdd flag it was given.
     */
    static class ModuleView extends Recorder implements IAllModuleContract.IView {
        @Override
        public void getAllModuleDataSuccess(HomeAllModuleBean bean) {
            record("all", bean);
        }

        @Override
        public void setModuleCollectSuccess(boolean isAdd) {
            record("collect", isAdd);
        }

        @Override
        public void setModuleCollectShowSuccess() {
            record("show", true);
        }

        @Override
        public void setCommonModuleSuccess(String msg) {
            record("common", msg);
        }
    }

    /**
     * Keeps only the module page of the through-train callback, since the test checks nothing else
     * of it.
     */
    static class ServiceView extends Recorder implements IServiceContract.IView {
        @Override
        public void getServiceListSuccess(List<ServiceBean> data) {
            record("groups", data);
        }

        @Override
        public void getServiceListSearchSuccess(List<ModuleBean> module) {
            record("search", module);
        }

        @Override
        public void getServiceListZhiTcSuccess(List<ServiceBean> serviceData, PageBean<ModuleBean> moduleData) {
            record("zhitc", moduleData);
        }
    }
}
