package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.etsy.android.grid.StaggeredGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Pictures and frames picked from their grids, as the editor opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GreetingAndFrameTest {

    /** Opens the screen that the editor started for a result and taps one grid position. */
    private static Intent pick(Intent started, Class<? extends Activity> screen, int gridId, int count, int position, String key) {
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        StaggeredGridView grid = activity.findViewById(gridId);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(count, adapter.getCount());
        grid.performItemClick(adapter.getView(position, null, grid), position, position);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The grid's item at that position is the URL that the screen returns.
        assertEquals(shadowOf(activity).getResultIntent().getStringExtra(key), grid.getItemAtPosition(position));
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void greetingPictureIsReturnedWithAdFlagAndLoaded() throws Exception {
        MainActivity activity = TestSupport.launch();
        activity.findViewById(R.id.tool_lin_Greeting).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        Intent first = pick(started, StaggeredGridActivity.class, R.id.grid_view, 26, 0, "collection");
        assertEquals("https://i.imgur.com/xZySnLy.jpg", first.getStringExtra("collection"));
        assertTrue(first.getBooleanExtra("addShow", false));
        assertFalse(pick(started, StaggeredGridActivity.class, R.id.grid_view, 26, 1, "collection").getBooleanExtra("addShow", true));

        String local = TestSupport.png("greeting.png", Color.YELLOW).getAbsolutePath();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, first.putExtra("collection", local));
        TestSupport.waitFor(() -> activity.photoEditorView.getSource().getDrawable() != null);
    }

    @Test
    public void frameIsLaidOverThePhotoWhichThenOpensThePicker() throws Exception {
        TestSupport.grantStorageAndCamera();
        MainActivity activity = TestSupport.launch();
        activity.findViewById(R.id.tool_lin_SelectFrame).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("https://i.imgur.com/8uXvXn5.png", pick(started, FrameActivity.class, R.id.frame_view, 14, 3, "frameURL").getStringExtra("frameURL"));

        String local = TestSupport.png("frame.png", Color.MAGENTA).getAbsolutePath();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("frameURL", local));
        TestSupport.waitFor(() -> activity.photoEditorView.getChildCount() == 2);
        ImageView frame = (ImageView) activity.photoEditorView.getChildAt(1);
        // Glide loaded the frame at the editor's size: it covers the editor and fits one side.
        int width = frame.getDrawable().getIntrinsicWidth(), height = frame.getDrawable().getIntrinsicHeight();
        int editorWidth = activity.photoEditorView.getWidth(), editorHeight = activity.photoEditorView.getHeight();
        assertTrue(width >= editorWidth && height >= editorHeight && (width == editorWidth || height == editorHeight));

        // A tap reaches the photo under the frame and, with no photo chosen yet, opens the picker.
        TestSupport.tap(activity.photoEditorView.getSource());
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // One finger moves the photo; two fingers spreading to twice their distance double its scale.
        ImageView photo = activity.photoEditorView.getSource();
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 0));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 1, 30));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, 30));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, 50));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 50));
        photo.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, 100));
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
    }

    /** A touch of one or two fingers, the second one as far left of x=100 as the first is right of it. */
    private static MotionEvent fingers(int action, int count, float spread) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = i == 0 ? 100 + spread : 100 - spread;
            at[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
