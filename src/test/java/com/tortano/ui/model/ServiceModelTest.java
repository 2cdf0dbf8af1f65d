package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;

import com.tortano.http.pojo.PageBean;
import com.tortano.ui.bean.ModuleBean;
import com.tortano.ui.bean.ServiceBean;
import com.tortano.ui.controller.IServiceContract;
import com.tortano.ui.controller.impl.ServiceContractImpl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App groups for the user's role, app search and the through-train page, through ServiceContractImpl. */
@RunWith(RobolectricTestRunner.class)
public class ServiceModelTest extends CampusTestCase {

    @Test
    public void groupsAndSearchesApps() {
        login("T1001", "tea123");
        ServiceView view = new ServiceView();
        IServiceContract.Presenter service = attach(new ServiceContractImpl(), view);
        service.getServiceList();
        List<ServiceBean> groups = view.await("groups");
        assertEquals(4, groups.size());
        assertEquals("教学", groups.get(1).getName());
        assertEquals(2, groups.get(1).getModuleList().size());
        assertEquals("用车申请", groups.get(3).getModuleList().get(0).getName());

        service.getServiceListSearch("卡");
        assertEquals("校园卡", view.<List<ModuleBean>>await("search").get(0).getName());
        service.getServiceZhitcList(groups);
        assertEquals(4, view.<PageBean<ModuleBean>>await("zhitc").getTotalCount());
    }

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
