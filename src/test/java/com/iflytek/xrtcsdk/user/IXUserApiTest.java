/*
 * Takes one account through register, a login with a wrong and then the right password, an edit
 * and a listing of all users. Each step is awaited for ten seconds through a CompletableFuture.
 * The login helper differs from the others: it completes normally on failure too, with the error
 * code. That lets the test assert the rejected login's code and cast the accepted one to IXUser.
 */
package com.iflytek.xrtcsdk.user;

import static org.junit.Assert.assertEquals;

import com.iflytek.xrtcsdk.ConferenceTestCase;
import com.iflytek.xrtcsdk.basic.entity.IXUser;
import com.iflytek.xrtcsdk.confmanager.callback.IXUserListResultCallBack;
import com.iflytek.xrtcsdk.user.callback.IXUserEditCallBack;
import com.iflytek.xrtcsdk.user.callback.IXUserLoginCallBack;
import com.iflytek.xrtcsdk.user.callback.IXUserRegisterCallBack;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** Registers, logs in (wrong and right password), edits and lists a user on the server stand-in. */
public class IXUserApiTest extends ConferenceTestCase {

    @Test
    public void registeredUserLogsInAndIsEdited() throws Exception {
        IXUser account = new IXUser();
        account.setLoginName("alice");
        account.setPwd("secret1");
        CompletableFuture<IXUser> registered = new CompletableFuture<>();
        IXUserApi.getInstance().register(account, new IXUserRegisterCallBack() {
            @Override public void onSuccess(IXUser loginUser) { registered.complete(loginUser); }
            @Override public void onFail(int errorCode, String errorInfo) { registered.completeExceptionally(new AssertionError(errorCode + errorInfo)); }
        });
        // Blocks until registration succeeds, so the logins below run against an existing account.
        registered.get(10, TimeUnit.SECONDS);

        CompletableFuture<Object> wrong = login("alice", "wrong");
        // The future holds an Integer here, compared with 12401 through autoboxing; an IXUser in
        // its place would fail the equality.
        assertEquals(12401, wrong.get(10, TimeUnit.SECONDS));
        IXUser user = (IXUser) login("alice", "secret1").get(10, TimeUnit.SECONDS);
        // The id returned by registration must match the one returned by login, tying both calls
        // to the same account.
        assertEquals(registered.get().getUserId(), user.getUserId());

        user.setRealName("Alice Li");
        CompletableFuture<IXUser> edited = new CompletableFuture<>();
        IXUserApi.getInstance().edit(user, new IXUserEditCallBack() {
            @Override public void onSuccess(IXUser loginUser) { edited.complete(loginUser); }
            @Override public void onFail(int errorCode, String errorInfo) { edited.completeExceptionally(new AssertionError(errorCode + errorInfo)); }
        });
        // The edit's result must already carry the new real name, not only a later read.
        assertEquals("Alice Li", edited.get(10, TimeUnit.SECONDS).getRealName());

        CompletableFuture<List<IXUser>> all = new CompletableFuture<>();
        IXUserApi.getInstance().getAllUsers(new IXUserListResultCallBack() {
            @Override public void onSuccess(List<IXUser> userList) { all.complete(userList); }
            @Override public void onFail(int errorCode, String error) { all.completeExceptionally(new AssertionError(errorCode + error)); }
        });
        // Only the first user of the full list is read, so the edited account is expected to come
        // first.
        assertEquals("Alice Li", all.get(10, TimeUnit.SECONDS).get(0).getRealName());
    }

    /** Completes with the user, or with the error code. */
    private static CompletableFuture<Object> login(String loginName, String pwd) {
        CompletableFuture<Object> result = new CompletableFuture<>();
        IXUserApi.getInstance().login(loginName, pwd, new IXUserLoginCallBack() {
            @Override public void onSuccess(IXUser loginUser) { result.complete(loginUser); }
            // Never completes exceptionally: the code becomes the result, so callers tell the two
            // outcomes apart by type.
            @Override public void onFail(int errorCode, String errorInfo) { result.complete(errorCode); }
        });
        return result;
    }
}
