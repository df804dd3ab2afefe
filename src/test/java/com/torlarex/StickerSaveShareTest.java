/*
 * Tests three outputs of the editor: a sticker tapped in the bottom sheet becomes an image view
 * over the photo, the save button writes the editor as a PNG into the Diwali Wishes folder of
 * external storage and posts a notification, and that notification opens a share chooser for the
 * saved file through the app's FileProvider. The saved path travels as the photo extra of the
 * notification's pending intents. save() grants permissions on each call and returns every
 * notification posted so far, so a second call reads back both saves. One test drives
 * PhotoEditor.saveAsFile directly to reach its failure callback.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;

/** Stickers from the bottom sheet, saving the picture, and sharing it from the notification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSaveShareTest {

    /**
     * Permissions are granted before the click because saving writes to external storage; the list
     * returned holds all notifications the shadow manager has seen, not only the one from this
     * click.
     */
    private static List<Notification> save(MainActivity activity) {
        TestSupport.grantStorageAndCamera();
        activity.findViewById(R.id.mainActivity_txt_save).performClick();
        NotificationManager manager = (NotificationManager) activity.getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Reads the photo extra of the intent the PendingIntent wraps, which Robolectric keeps without
     * the intent being sent.
     */
    private static String photoOf(PendingIntent intent) {
        return shadowOf(intent).getSavedIntent().getStringExtra("photo");
    }

    @Test
    public void tappedStickerIsAddedAndTheSheetCloses() throws Exception {
        MainActivity activity = TestSupport.launch();
        activity.findViewById(R.id.tool_lin_stickers).performClick();
        // Idling runs work posted to the main looper, so the sheet is showing before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        // The first fragment is taken as the sticker sheet and its root's second child as a
        // sticker; the editor's child 1 is the first view added over the source photo at index 0.
        ViewGroup stickers = (ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView();
        stickers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        ImageView sticker = (ImageView) activity.photoEditorView.getChildAt(1);
        // The added view carries ViewType.IMAGE as its tag, marking it as a sticker image.
        assertEquals(ViewType.IMAGE, sticker.getTag());
        assertTrue(sticker.getDrawable() != null);
    }

    @Test
    public void eachSaveWritesTheEditorAsPngAndNotifiesWithItsOwnPath() throws Exception {
        MainActivity activity = TestSupport.launch();
        save(activity);
        assertEquals("Photo Saved in Gallery Successfully", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2); // file names and notification ids come from the clock
        List<Notification> notifications = save(activity);

        // Exactly two files must be there, one per save, so neither save overwrote the other.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Diwali Wishes").listFiles();
        assertEquals(2, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The PNG has the editor view's laid-out size, so the whole editor was written.
        assertEquals(activity.photoEditorView.getWidth(), png.getWidth());
        assertEquals(activity.photoEditorView.getHeight(), png.getHeight());
        Set<String> paths = new HashSet<>();
        for (Notification notification : notifications) {
            // The notification body and its first action must carry the same path, and the set of
            // paths must equal the two saved files, so each notification points at its own save
            // whatever order listFiles gives.
            assertEquals(photoOf(notification.contentIntent), photoOf(notification.actions[0].actionIntent));
            paths.add(photoOf(notification.contentIntent));
        }
        assertEquals(new HashSet<>(Arrays.asList(saved[0].getAbsolutePath(), saved[1].getAbsolutePath())), paths);
    }

    @Test
    public void unwritablePathReachesOnFailure() throws Exception {
        MainActivity activity = TestSupport.launch();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        // A file under a folder that does not exist cannot be written, so saveAsFile reports
        // through onFailure; the check right after the call needs that callback to have run by the
        // time saveAsFile returns.
        activity.photoEditor.saveAsFile("/no/such/folder/x.png", new PhotoEditor.OnSaveListener() {
            @Override
            public void onSuccess(@NonNull String imagePath) {
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                failure.set(exception);
            }
        });
        assertTrue(failure.get() != null);
    }

    @Test
    public void notificationOpensShareChooserForTheSavedFile() throws Exception {
        MainActivity activity = TestSupport.launch();
        Notification notification = save(activity).get(0);
        String path = photoOf(notification.contentIntent);

        // Sending the content intent and idling the looper starts the chooser from the application
        // context, where the shadow application records it.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content Uri of the app's FileProvider, and reading it through the
        // content resolver must give as many bytes as the saved file.
        assertEquals("com.torlarex.provider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertEquals(new File(path).length(), in.available());
        }
    }
}
