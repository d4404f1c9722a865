package com.jalvatro.yipaiplay.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvatro.yipaiplay.BackendStandIn;
import com.jalvatro.yipaiplay.api.RegionApi;
import com.jalvatro.yipaiplay.api.SysConfigApi;
import com.jalvatro.yipaiplay.api.SysParameterApi;
import com.jalvatro.yipaiplay.dao.entity.Region;
import com.jalvatro.yipaiplay.dao.entity.SysParameter;
import com.jalvatro.yipaiplay.utils.Constants;
import com.jalvatro.yipaiplay.utils.DaoFactory;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config store and the request layer, through the backend stand-in, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class CoreRequestTest {

    private final ArrayList<Message> replies = new ArrayList<Message>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            replies.add(copy);
        }
    };

    @Before
    public void startBackend() throws Exception {
        BackendStandIn.start();
    }

    private Message awaitReply() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (replies.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no reply reached the handler", replies.isEmpty());
        return replies.get(0);
    }

    @Test
    public void configStoreKeepsTheLastValueAndAgesItsEntries() {
        SysConfigApi config = (SysConfigApi) DaoFactory.selectModel("SysConfig", RuntimeEnvironment.getApplication());
        config.saveSysConfig("searchKey", "shoes");
        config.saveSysConfig("searchKey", "bags");
        assertEquals("bags", config.getConfigByKey("searchKey"));

        assertTrue(config.isCacheExpired("neverSaved", "d1"));
        long minutesNow = System.currentTimeMillis() / 60 / 1000;
        config.saveSysConfig("halfHourAgo", "" + (minutesNow - 30));
        assertFalse(config.isCacheExpired("halfHourAgo", "h1"));
        assertTrue(config.isCacheExpired("halfHourAgo", "M20"));
        config.saveSysConfig("twoDaysAgo", "" + (minutesNow - 2 * 24 * 60));
        assertTrue(config.isCacheExpired("twoDaysAgo", "d1"));
        assertFalse(config.isCacheExpired("twoDaysAgo", "w1"));
        assertFalse(config.isCacheExpired("twoDaysAgo", "m1"));
    }

    @Test
    public void aListLoadsIntoTheCallersListAndReportsWhatOne() throws Exception {
        RegionApi regions = (RegionApi) DaoFactory.selectModel("Region", RuntimeEnvironment.getApplication());
        ArrayList<Region> cities = new ArrayList<Region>();
        regions.listRegions(RuntimeEnvironment.getApplication(), handler, cities);
        assertEquals(1, awaitReply().what);
        assertTrue(cities.size() > 1);
    }

    @Test
    public void aBeanArrivesUnderTheApplyKey() throws Exception {
        SysParameterApi parameters = (SysParameterApi) DaoFactory.selectModel("SysParameter", RuntimeEnvironment.getApplication());
        parameters.loadParameters("Job_type", handler);
        Message reply = awaitReply();
        assertEquals(1, reply.what);
        SysParameter jobTypes = (SysParameter) reply.getData().getSerializable(Constants.applyAction);
        assertEquals("Full time=1,Part time=2", jobTypes.getEnDataValue());
    }

    @Test
    public void aFailedRequestReportsWhatZero() throws Exception {
        System.setProperty("http.proxyPort", "1");
        RegionApi regions = (RegionApi) DaoFactory.selectModel("Region", RuntimeEnvironment.getApplication());
        regions.listRegions(RuntimeEnvironment.getApplication(), handler, new ArrayList<Region>());
        assertEquals(0, awaitReply().what);
    }
}
