package net.elririx.android;

import static net.elririx.android.SdkTestSupport.openBrowser;
import static net.elririx.android.SdkTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import net.elririx.android.jsbridge.BrowserParams;
import net.elririx.android.jsbridge.ExtendUrlRequest;
import net.elririx.android.jsbridge.HandlerResult;
import net.elririx.android.sdk.handler.SdkHandler;
import net.quavavel.stub.SdkServerStub;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkHandlerLogTest {

    private SdkServerStub server;
    private SdkHandler handler;

    @Before
    public void setUp() throws Exception {
        server = new SdkServerStub(0).start();
        SdkTestSupport.settings(server.url());
        BrowserParams params = new BrowserParams(1, 2);
        params.setUrl("http://game.test/");
        handler = new SdkHandler(openBrowser(params), null, params);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ExtendUrlRequest request(String stat) {
        ExtendUrlRequest request = new ExtendUrlRequest();
        request.setStat(stat);
        request.setAddition("x y");
        return request;
    }

    @Test
    public void extendUrlJoinsStatAdditionAndAppIds() {
        assertEquals("http://stat.test/s?k=1&add=x+y&aid=1001&chn=7&pn=" + SdkTestSupport.app().getPackageName(),
                handler.js_SDK_Handler_GetGwExtendUrl_RSD(request("http://stat.test/s?k=1")));
        assertNull(handler.js_SDK_Handler_GetGwExtendUrl_RSD(request(null)));
    }

    @Test
    public void randomKeyUrlIsFreshEachTime() {
        String first = handler.js_SDK_Handler_GetGwExtendUrl_RandomKey("host.test", "ext");
        String second = handler.js_SDK_Handler_GetGwExtendUrl_RandomKey("host.test", "ext");

        assertTrue(first, first.startsWith("http://host.test/ext?key=") && first.endsWith("&sv=2"));
        assertNotEquals(first, second);
    }

    @Test
    public void effectLogRequestsTheBuiltAddressWithItsType() throws Exception {
        assertEquals(HandlerResult.Success, handler.js_Sdk_Handler_AsyncSendEffLog(4, request(server.url() + "/stat")));

        waitUntil(() -> !server.stats.isEmpty());
        assertTrue(server.stats.get(0), server.stats.get(0).startsWith("add=x y&aid=1001") && server.stats.get(0).endsWith("&type=4"));
    }

    @Test
    public void appsLogSendsEveryItem() throws Exception {
        assertEquals(HandlerResult.Success, handler.js_SDK_Handler_AsyncResponseGwAppsLog(SdkTestSupport.app(), Arrays.asList("one", "two")));

        waitUntil(() -> !server.appLogs.isEmpty());
        JSONArray items = new JSONArray(server.appLogs.get(0));
        assertEquals("one", items.getString(0));
        assertEquals("two", items.getString(1));
    }
}
