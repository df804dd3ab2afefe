/*
 * Tests the SQLite cache through DatabaseHandler, the category spinner adapter and DragDropView,
 * on a plain Robolectric activity. Records are built with Gson from JSON text shaped like the
 * server's replies, so they pass through the same mapping the app uses. The cache tests expect the
 * category list to start with an "All Images" entry, before any added rows and even after the
 * table is cleared or recreated. The drag test dispatches raw touch events to a text view that has
 * never been laid out.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlarex.Adapter.Adpt_Category;
import com.torlarex.Database.DatabaseHandler;
import com.torlarex.pojo.category.Category_Records_pojo;
import com.torlarex.pojo.gallery.Gallery_RecordsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The local cache, the category spinner adapter and the draggable text layout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheCategoryDragTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets a new activity,
     * handler and Gson.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DatabaseHandler db = new DatabaseHandler(activity);
    private final Gson gson = new Gson();

    /**
     * Builds the JSON by string concatenation, so ids and names must not contain quotes or
     * backslashes.
     */
    private Category_Records_pojo category(String id, String name) {
        return gson.fromJson("{\"id\":\"" + id + "\",\"fields\":{\"name\":\"" + name + "\"}}", Category_Records_pojo.class);
    }

    @Test
    public void cacheStoresListsLocksAndDeletes() {
        // WebSyncTest.record supplies the url and createdTime values that the asserts below expect
        // for id "a".
        assertTrue(db.addGallery(gson.fromJson(WebSyncTest.record("a", "c1"), Gallery_RecordsItem.class)));
        assertTrue(db.addGallery(gson.fromJson(WebSyncTest.record("b", "c2"), Gallery_RecordsItem.class)));
        // A record whose catid list is empty is rejected, and addGallery returns false.
        assertFalse(db.addGallery(gson.fromJson("{\"id\":\"x\",\"fields\":{\"catid\":[]}}", Gallery_RecordsItem.class)));

        List<Gallery_RecordsItem> inC1 = db.getAllGalleryByID("c1");
        assertEquals(1, inC1.size());
        assertEquals("a", inC1.get(0).getId());
        assertEquals("https://example.com/a.jpg", inC1.get(0).getFields().getUrl());
        assertEquals("2019-02-01T08:00:00.000Z", inC1.get(0).getCreatedTime());
        // updateGalleryLock returns the number of rows changed: 1 for a known id, 0 for an unknown
        // one. A locked record then reads isfree "0".
        assertEquals(1, db.updateGalleryLock("a"));
        assertEquals("0", db.getAllGalleryByID("c1").get(0).getFields().getIsfree());
        assertEquals(0, db.updateGalleryLock("none"));
        assertTrue(db.isIdExitsInGallery("b"));
        assertFalse(db.isIdExitsInGallery("x"));
        db.deleteAllGalleryDate();
        assertFalse(db.isDataInGallery());

        assertTrue(db.addCategory(category("c1", "Birthday")));
        assertTrue(db.isIdExitsInCategory("c1"));
        // Index 1, because index 0 is the "All Images" entry; after deleteAllCategory only that
        // entry remains.
        assertEquals("Birthday", db.getAllCategoryData().get(1).getFields().getName());
        db.deleteAllCategory();
        assertEquals(1, db.getAllCategoryData().size());
        assertEquals("All Images", db.getAllCategoryData().get(0).getFields().getName());
    }

    @Test
    public void categorySpinnerShowsNames() {
        db.addCategory(category("c1", "Birthday"));
        Spinner spinner = new Spinner(activity);
        Adpt_Category adapter = new Adpt_Category(activity, db.getAllCategoryData());
        spinner.setAdapter(adapter);
        // The closed spinner view must show white text; the drop-down call reuses that view as its
        // convertView.
        TextView closed = (TextView) adapter.getView(0, null, spinner);
        assertEquals("All Images", closed.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.white), closed.getCurrentTextColor());
        assertEquals("Birthday", ((TextView) adapter.getDropDownView(1, closed, spinner)).getText().toString());
        // The selected item is the record object itself, so its id can be read back.
        spinner.setSelection(1);
        assertEquals("c1", ((Category_Records_pojo) spinner.getSelectedItem()).getId());
    }

    @Test
    public void raisedVersionRecreatesEmptyTables() {
        db.addCategory(category("c1", "Birthday"));
        db.addGallery(gson.fromJson(WebSyncTest.record("a", "c1"), Gallery_RecordsItem.class));
        // Calls onUpgrade directly from version 1 to 2. Afterwards the gallery must be empty,
        // categories must be back to only "All Images", and new inserts must still work.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertFalse(db.isDataInGallery());
        assertEquals(1, db.getAllCategoryData().size());
        assertTrue(db.addGallery(gson.fromJson(WebSyncTest.record("b", "c2"), Gallery_RecordsItem.class)));
        assertTrue(db.isIdExitsInGallery("b"));
    }

    @Test
    public void draggableTextFollowsTheFinger() {
        DragDropView layout = new DragDropView(activity);
        TextView text = new TextView(activity);
        // The first two numbers become the left and top margins. The ImageView added next is
        // refused, which leaves one child.
        layout.AddDraggableView(text, 10, 20, 100, 50);
        layout.AddDraggableView(new ImageView(activity), 0, 0, 10, 10);
        assertEquals(1, layout.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) text.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);

        long now = SystemClock.uptimeMillis();
        // DOWN at (0,0), then MOVE to (300,400). The expected margins put the view's horizontal
        // centre and its bottom edge at the finger; with a text view 100 wide and 50 tall that
        // gives a left margin of 250 and a top margin of 350.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 400, 0));
        params = (FrameLayout.LayoutParams) text.getLayoutParams();
        assertEquals(300 - text.getWidth() / 2, params.leftMargin);
        assertEquals(400 - text.getHeight(), params.topMargin);
    }
}
