/*
 * Robolectric base class for REST tests. Before each test it starts a new ConferenceServer and
 * points the SDK at its URL, then stops the server afterwards. Subclasses reach the server through
 * the server field.
 */
package com.iflytek.xrtcsdk;

import com.iflytek.xrtcsdk.basic.IXCoolVideoSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.conference.ConferenceServer;

/** Base of the SDK's REST tests: a conference server stand-in per test, set through IXCoolVideoSDK.setServerUrl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class ConferenceTestCase {

    protected ConferenceServer server;

    @Before
    public void startServer() throws Exception {
        server = ConferenceServer.start();
        // Runs before each test body, so SDK calls in that test go to this test's server.
        IXCoolVideoSDK.setServerUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
