/*
 * Tests WS_Manager's calls against a MockWebServer: ApiClient.baseUrl is pointed at the server
 * before StaggeredGridActivity is built, and that activity's ws_manager is then used directly. The
 * server answers requests in the order responses were enqueued, so each test enqueues exactly the
 * pages a call should fetch and reads the requests back with takeRequest. Callbacks store their
 * response in an AtomicReference, and await runs the main looper until it is set. Stored records
 * are read back through DatabaseHandler to check what the sync kept.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.torlarex.Database.DatabaseHandler;
import com.torlarex.pojo.category.Category_Records_pojo;
import com.torlarex.pojo.gallery.Gallery_RecordsItem;
import com.torlarex.pojo.gallery.Gallery_Response;
import com.torlarex.webservice.ApiClient;
import com.torlarex.webservice.WS_Manager;
import com.torlarex.webservice.WebserviceCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The web gallery sync of WS_Manager, as the greeting grid builds it, against a local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebSyncTest {

    /**
     * The JUnit rule starts the server before each test and shuts it down after.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    private StaggeredGridActivity grid;

    /**
     * Builds one gallery record as JSON with the given id and a single category id; its url is
     * derived from the id, while createdTime and isfree are fixed.
     */
    static String record(String id, String category) {
        return "{\"id\":\"" + id + "\",\"createdTime\":\"2019-02-01T08:00:00.000Z\",\"fields\":{\"catid\":[\""
                + category + "\"],\"url\":\"https://example.com/" + id + ".jpg\",\"isfree\":\"1\"}}";
    }

    private WS_Manager manager() {
        // The base URL is changed before the activity is built and its manager taken, so the calls
        // below go to the mock server under /v0/app/.
        ApiClient.baseUrl = server.url("/v0/app/").toString();
        grid = Robolectric.buildActivity(StaggeredGridActivity.class).setup().get();
        return grid.ws_manager;
    }

    /**
     * Waits until a callback stores a value; after about 200 idle rounds waitFor fails with an
     * AssertionError.
     */
    private static Object await(AtomicReference<Object> response) throws Exception {
        TestSupport.waitFor(() -> response.get() != null);
        return response.get();
    }

    private List<String> storedGalleryIds() {
        List<String> ids = new ArrayList<>();
        for (Gallery_RecordsItem item : new DatabaseHandler(grid).getAllGalleryData()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void galleryFollowsOffsetPagesAndStoresEachRecordOnce() throws Exception {
        // Two pages: the first carries offset p2, so the manager asks again with ?offset=p2; the
        // second has no offset, which ends the paging. Record b is in both pages.
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("a", "c1") + "," + record("b", "c1") + "],\"offset\":\"p2\"}"));
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("b", "c1") + "," + record("c", "c2") + "]}"));
        AtomicReference<Object> response = new AtomicReference<>();
        manager().call_getGallery(null, (WebserviceCallBack) response::set);

        // The callback gets the last page only, whose offset is null.
        Gallery_Response last = (Gallery_Response) await(response);
        assertNull(last.getOffset());
        assertEquals("/v0/app/Gallery", server.takeRequest().getPath());
        assertEquals("/v0/app/Gallery?offset=p2", server.takeRequest().getPath());
        // b was served twice but stored once, and records keep the order they arrived in: a, b, c.
        assertEquals("[a, b, c]", storedGalleryIds().toString());
    }

    @Test
    public void categoriesAndRecentViewStoreOnlyNewRecords() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"records\":[{\"id\":\"c1\",\"fields\":{\"name\":\"Birthday\"}},"
                + "{\"id\":\"c2\",\"fields\":{\"name\":\"Diwali\"}}]}"));
        server.enqueue(new MockResponse().setBody("{\"records\":[" + record("d", "c2") + "," + record("d", "c2") + "]}"));
        WS_Manager manager = manager();
        AtomicReference<Object> categories = new AtomicReference<>();
        manager.call_getCategory(categories::set);
        // The category callback is given the string ss rather than the parsed response.
        assertEquals("ss", await(categories));
        List<String> names = new ArrayList<>();
        for (Category_Records_pojo category : new DatabaseHandler(grid).getAllCategoryData()) {
            names.add(category.getFields().getName());
        }
        // An All Images entry comes before the two server categories in the stored list.
        assertEquals("[All Images, Birthday, Diwali]", names.toString());

        AtomicReference<Object> recent = new AtomicReference<>();
        manager.call_getGallery_RecentData(recent::set);
        await(recent);
        // The first recorded request is the categories call, so it is skipped; the second is the
        // recent-first gallery call.
        server.takeRequest();
        assertEquals("/v0/app/Gallery?view=lastFirst", server.takeRequest().getPath());
        // Record d arrives twice in one response and is stored once.
        assertEquals("[d]", storedGalleryIds().toString());
    }

    @Test
    public void serverErrorShowsToastClosesDialogAndSkipsTheCallback() throws Exception {
        // A 500 status makes the manager show its error toast and close its progress dialog
        // without calling the callback, so the reference stays null.
        server.enqueue(new MockResponse().setResponseCode(500));
        AtomicReference<Object> response = new AtomicReference<>();
        manager().call_getCategory(response::set);

        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Some thing wrong from server side", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(response.get());
    }
}
