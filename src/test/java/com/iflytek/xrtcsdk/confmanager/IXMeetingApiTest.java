/*
 * Drives the meeting API singleton end to end as host1: a meeting is created, found twice by a
 * user query, cancelled and then read back. Each step waits on a CompletableFuture that its
 * asynchronous callback completes, and an onFail turns into an AssertionError thrown from get. The
 * id returned by the create call is used by every later call, so the steps must run in this order.
 */
package com.iflytek.xrtcsdk.confmanager;

import static org.junit.Assert.assertEquals;

import com.iflytek.xrtcsdk.ConferenceTestCase;
import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;
import com.iflytek.xrtcsdk.basic.entity.IXConfQuery;
import com.iflytek.xrtcsdk.basic.entity.IXConfState;
import com.iflytek.xrtcsdk.basic.entity.IXConference;
import com.iflytek.xrtcsdk.confmanager.callback.IXConfListResultCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXConferenceResultCallBack;
import com.iflytek.xrtcsdk.confmanager.callback.IXCreateConferenceCallBack;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/** Creates, lists, cancels and reads a meeting on the conference server stand-in. */
public class IXMeetingApiTest extends ConferenceTestCase {

    @Before
    public void setUp() {
        // Each test runs as host1, and the query below names the same user, so the created meeting
        // belongs to the user that is queried.
        IXCoolVideoSDK.setUserId("host1");
    }

    @Test
    public void createdMeetingIsListedAndCancelled() throws Exception {
        IXConference meeting = new IXConference();
        meeting.setSubject("周例会");
        meeting.setStartTime(1700000000000L);
        // The end time is 3,600,000 ms (one hour) after the start, and the assertion after
        // creation checks that this value comes back unchanged.
        meeting.setEndTime(1700003600000L);
        CompletableFuture<IXConference> created = new CompletableFuture<>();
        IXMeetingApi.getInstance().createConference(meeting, new IXCreateConferenceCallBack() {
            @Override public void onSuccess(IXConference conference) { created.complete(conference); }
            @Override public void onFail(int errorCode, String error) { created.completeExceptionally(new AssertionError(errorCode + error)); }
        });
        // get waits at most ten seconds, so a callback that never fires ends the test with a
        // TimeoutException instead of hanging it.
        String id = created.get(10, TimeUnit.SECONDS).getId();
        assertEquals(1700003600000L, created.get().getEndTime());

        IXConfQuery query = new IXConfQuery();
        query.setUserId("host1");
        query.setStartTime(1700000000000L);
        // the same query, in milliseconds, serves a second call
        for (int call = 0; call < 2; call++) {
            CompletableFuture<List<IXConference>> listed = new CompletableFuture<>();
            IXMeetingApi.getInstance().getConferencesByUser(query, new IXConfListResultCallBack() {
                @Override public void onSuccess(List<IXConference> conferenceList) { listed.complete(conferenceList); }
                @Override public void onFail(int errorCode, String error) { listed.completeExceptionally(new AssertionError(errorCode + error)); }
            });
            // Only the first listed meeting is compared, so both calls must return the new meeting
            // at index 0, and an empty list fails with IndexOutOfBoundsException.
            assertEquals(id, listed.get(10, TimeUnit.SECONDS).get(0).getId());
        }

        CompletableFuture<String> cancelled = new CompletableFuture<>();
        IXMeetingApi.getInstance().cancelConf(id, new IXConferenceCallBack() {
            @Override public void onSuccess(String conferenceInfo) { cancelled.complete(conferenceInfo); }
            @Override public void onFail(int errorCode, String error) { cancelled.completeExceptionally(new AssertionError(errorCode + error)); }
        });
        cancelled.get(10, TimeUnit.SECONDS);

        CompletableFuture<IXConference> read = new CompletableFuture<>();
        IXMeetingApi.getInstance().getConferenceInfo(id, new IXConferenceResultCallBack() {
            @Override public void onSuccess(IXConference conference) { read.complete(conference); }
            @Override public void onFail(int errorCode, String error) { read.completeExceptionally(new AssertionError(errorCode + error)); }
        });
        // After the cancel, the meeting can still be read by its id, now in the cancel state and
        // with its subject kept.
        assertEquals(IXConfState.STATE_CANCEL, read.get(10, TimeUnit.SECONDS).getStatus());
        assertEquals("周例会", read.get().getSubject());
    }
}
