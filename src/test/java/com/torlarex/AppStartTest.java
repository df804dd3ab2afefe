/*
 * Each test starts the app through TestSupport.launch and then checks what the started activity
 * did. Shared state is set before launch: default preferences for colours and font, and the static
 * Utility.PUSH_NOTIFICATIONMESSAGE, which the launch consumes. The back-key tests swap the
 * activity's private interstitial field by reflection to choose between the no-ad and loaded-ad
 * paths. The screenshot is written into the target directory, which must already exist, or
 * FileOutputStream throws.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * The app's start: the launcher activity from the manifest, as its host opens it. Also writes a
 * screenshot of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startShowsToolsSavedColoursAndFont() throws Exception {
        // Uses commit, which is synchronous, so the values are stored before the launch reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("PRE_TEXTCOLOR", Color.RED).putInt("PRE_BACKGROUNDCOLOR", Color.BLUE)
                .putString("PRE_TEXTFONT", "fonts/Lobster-Regular.ttf").commit();
        Activity activity = TestSupport.launch();

        // Each tool and the save button must be both visible and clickable.
        for (int id : new int[]{R.id.tool_lin_AddText, R.id.tool_lin_SelectFrame, R.id.tool_lin_SelectImage,
                R.id.tool_lin_Greeting, R.id.tool_lin_stickers, R.id.mainActivity_txt_save}) {
            View tool = activity.findViewById(id);
            assertTrue(tool.isShown() && tool.hasOnClickListeners());
        }
        // The cast requires each colour swatch's background to be a ColorDrawable holding the
        // saved colour.
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.actMain_txt_pickupColorText).getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.actMain_txt_pickupColorBackground).getBackground()).getColor());
        // The sample is drawn in the saved font, not in the default Anton.
        TextView sample = activity.findViewById(R.id.txt_fonts);
        assertTrue(TestSupport.drawnIn(sample, "fonts/Lobster-Regular.ttf"));
        assertFalse(TestSupport.drawnIn(sample, "fonts/Anton-Regular.ttf"));
        // The start must log an app_open event under the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").toString().contains("app_open"));

        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view still has a width or height of 0 after launch.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void pendingPushLinkOpensOnce() throws Exception {
        // Set before launch because the activity reads it at start; a link left over here would
        // also affect later launches.
        Utility.PUSH_NOTIFICATIONMESSAGE = "https://example.com/offer";
        Activity activity = TestSupport.launch();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer", view.getDataString());
        // The field is cleared after use, so the second launch below starts no activity.
        assertEquals("", Utility.PUSH_NOTIFICATIONMESSAGE);
        assertNull(shadowOf(TestSupport.launch()).getNextStartedActivity());
    }

    @Test
    public void backKeyLeavesWhenNoAdIsLoaded() throws Exception {
        Activity activity = TestSupport.launch();
        // Only the DOWN event is sent; leaving must already happen on key down.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyShowsALoadedInterstitialOnceThenLeaves() throws Exception {
        Activity activity = TestSupport.launch();
        int[] shown = {0};
        // Reaches the private field by name, so renaming mAd in MainActivity breaks this test.
        Field ad = MainActivity.class.getDeclaredField("mAd");
        ad.setAccessible(true);
        // Anonymous subclass that claims to be loaded and counts show() calls instead of
        // displaying anything.
        ad.set(activity, new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        });
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press shows the loaded ad once and keeps the activity open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shown[0]);
        assertFalse(activity.isFinishing());
        // The second press does not show the ad again, even though isLoaded still returns true,
        // and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shown[0]);
        assertTrue(activity.isFinishing());
    }
}
