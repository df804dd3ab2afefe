/*
 * Tests how MainActivity obtains a photo: from the add-photo list opened by the select-image tool,
 * through the system picker or the camera with a FileProvider output, or from an ACTION_SEND share
 * at launch. Each path ends with the editor starting CropImageActivity for a result. crop() then
 * runs that activity itself, presses its crop button and feeds its result code and intent back to
 * MainActivity, after which the test waits for the editor's source image to get a drawable.
 * Storage and camera permissions are granted before the list opens, except where the denied path
 * is checked.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Where a photo comes from: the library, the camera, or a share into the app; each goes through the cropper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSourceTest {

    /**
     * Returns the latest dialog Robolectric recorded, which is null when no dialog has been shown,
     * as the refused-permission test relies on.
     */
    private static AlertDialog openAddPhotoList(MainActivity activity) {
        activity.findViewById(R.id.tool_lin_SelectImage).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the list entry at that index by handing ListView its laid-out child view, so the list
     * must already be showing. Going by the tests below, index 1 starts the camera, 2 the library
     * picker and 3 closes the list.
     */
    private static void choose(AlertDialog list, int item) {
        ListView items = list.getListView();
        items.performItemClick(items.getChildAt(item), item, item);
    }

    /** Runs the cropper stand-in that the editor started, presses Crop and hands its result back. */
    static void crop(MainActivity activity, Intent cropIntent) {
        // The editor must have aimed the intent at CropImageActivity, otherwise building that
        // class with it would not exercise the editor's request.
        assertEquals(CropImageActivity.class.getName(), cropIntent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        // Pressing crop is what makes the cropper set its result; without it the code read below
        // would be the default RESULT_CANCELED.
        cropper.findViewById(CropImageActivity.CROP_BUTTON_ID).performClick();
        // The result goes back against the same intent the editor started, so MainActivity
        // receives it under the request code it used.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void libraryPictureIsCroppedAndShown() throws Exception {
        TestSupport.grantStorageAndCamera();
        MainActivity activity = TestSupport.launch();
        AlertDialog list = openAddPhotoList(activity);
        // The library entry starts a chooser rather than a plain pick intent.
        choose(list, 2);

        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File picture = TestSupport.png("library.png", Color.GREEN);
        // The picked picture comes back as a file Uri in the result's data, which the editor
        // passes unchanged to the cropper, as the next checks show.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult cropRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropRequest.requestCode);
        assertEquals(Uri.fromFile(picture), cropRequest.intent.getData());
        crop(activity, cropRequest.intent);

        TestSupport.waitFor(() -> activity.photoEditorView.getSource().getDrawable() != null);
        // TestSupport.png writes 40 by 30 pixels, so a width of 40 shows the drawable comes from
        // that file at its own width.
        assertEquals(40, activity.photoEditorView.getSource().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void refusedPermissionShowsDeniedToastAndCancelClosesList() throws Exception {
        MainActivity activity = TestSupport.launch();
        // Without granted permissions no dialog is shown at all, so the latest dialog stays null
        // and a toast beginning with Permission Denied appears instead.
        assertNull(openAddPhotoList(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"));

        TestSupport.grantStorageAndCamera();
        AlertDialog list = openAddPhotoList(activity);
        assertTrue(list.isShowing());
        // The cancel entry only dismisses the list and starts nothing.
        choose(list, 3);
        assertFalse(list.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void takePhotoSendsFileProviderUriAndCropsThatFile() throws Exception {
        TestSupport.grantStorageAndCamera();
        MainActivity activity = TestSupport.launch();
        choose(openAddPhotoList(activity), 1);

        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write into a content Uri of the app's FileProvider, whose first
        // path segment names the provider root.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torlarex.provider", output.getAuthority());
        assertEquals("diwali_wishes", output.getPathSegments().get(0));

        // The camera result carries no data, so the editor crops the file it chose itself: a file
        // in the Diwali Wishes folder with the same name as the provider Uri's last segment.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Uri photo = shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertEquals("Diwali Wishes", new File(photo.getPath()).getParentFile().getName());
        assertEquals(output.getLastPathSegment(), photo.getLastPathSegment());
    }

    @Test
    public void sharedImageGoesToTheCropper() throws Exception {
        Uri shared = Uri.fromFile(TestSupport.png("shared.png", Color.BLUE));
        // setClass sends the share straight to MainActivity, as if another app had shared a PNG
        // into it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, shared)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, send).setup().get();

        // Building the activity with the share is enough for it to start the cropper on the shared
        // Uri; no tool is clicked.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(shared, cropIntent.getData());
        crop(activity, cropIntent);
        TestSupport.waitFor(() -> activity.photoEditorView.getSource().getDrawable() != null);
    }
}
