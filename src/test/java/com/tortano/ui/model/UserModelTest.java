package com.tortano.ui.model;

import static org.junit.Assert.assertEquals;

import com.tortano.manager.DataManager;
import com.tortano.ui.controller.IUserContract;
import com.tortano.ui.controller.impl.HomeContractImpl;
import com.tortano.ui.controller.impl.UserContractImpl;
import com.tortano.ui.view.login.bean.UserLoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login, role change, logout and the expired token, through UserContractImpl and UserModel. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest extends CampusTestCase {

    @Test
    public void logsInChangesRoleAndLogsOut() {
        UserView view = new UserView();
        IUserContract.Presenter user = attach(new UserContractImpl(), view);
        user.userLogin("T2002", "wrong", "", "", "", "");
        assertEquals("账号或密码错误", view.await("error"));

        UserLoginBean teacher = login("T2002", "dual123");
        assertEquals("1", teacher.getRoleType());
        assertEquals(2, teacher.getOtherRole().size());

        user.changeUserRole("S2002");
        view.await("role");
        assertEquals("S2002", DataManager.getAccount());
        assertEquals("2", DataManager.getRoleType());
        user.changeUserRole("S2023001");
        assertEquals("没有可切换的该角色", view.await("error"));

        user.userLogout();
        view.await("logout");
        user.checkToken();
        view.await("token");
    }

    @Test
    public void expiredTokenReachesOnTokenInvalidation() {
        login("S2023001", "stu123");
        UserView view = new UserView();
        attach(new UserContractImpl(), view).checkToken();
        view.await("check");

        server.expireTokens();
        HomeModelTest.HomeView home = new HomeModelTest.HomeView();
        attach(new HomeContractImpl(), home).getMessageCount();
        home.await("token");
    }
}
