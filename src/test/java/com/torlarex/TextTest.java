/*
 * Tests the text tool: MainActivity starts AddTextActivity for a result, that screen previews the
 * typed message, stores the chosen colour and font in default SharedPreferences under
 * PRE_TEXTCOLOR and PRE_TEXTFONT, and returns the text, which the editor adds as a TextView over
 * the photo. Tapping an added text starts the same screen again with its text and colour as
 * extras, and that result updates the same view rather than adding another. add() types a message,
 * presses the menu action and returns the result intent, which the test feeds back with
 * receiveResult.
 */
package com.torlarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Texts added over the photo through AddTextActivity, and edited again with a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    /** Types the message into the text screen and presses its Add action. */
    private static Intent add(AddTextActivity screen, String message) {
        ((EditText) screen.findViewById(R.id.edt_message)).setText(message);
        // Pressing the action must finish the screen; its result intent is read only after that.
        shadowOf(screen).clickMenuItem(R.id.action_add);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void addedTextTakesThePickedColourAndFont() throws Exception {
        MainActivity activity = TestSupport.launch();
        activity.findViewById(R.id.tool_lin_AddText).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, started).setup().visible().get();

        // With an empty message the action only shows a toast and leaves the screen open.
        shadowOf(screen).clickMenuItem(R.id.action_add);
        assertEquals("Please type message", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.edt_message)).setText("Happy Diwali");
        // The preview follows the edit field as it changes, without any button press.
        TextView preview = screen.findViewById(R.id.txt_viewText);
        assertEquals("Happy Diwali", preview.getText().toString());

        screen.findViewById(R.id.txt_textColor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour dialog's swatches are tagged with their colour as an Integer, so the boxed
        // Color.GREEN finds the green one; the positive button then commits it.
        picker.getWindow().getDecorView().findViewWithTag(Color.GREEN).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the dialog run before the stored colour and the preview are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(Color.GREEN, prefs.getInt("PRE_TEXTCOLOR", 0));
        assertEquals(Color.GREEN, preview.getCurrentTextColor());

        screen.findViewById(R.id.txt_font).performClick();
        // Choosing Pacifico in the font dialog stores its asset path at once, with no confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.pacifico).performClick();
        assertEquals("fonts/Pacifico-Regular.ttf", prefs.getString("PRE_TEXTFONT", ""));

        // The result of add goes back against the intent the editor started, so the editor adds
        // the text as its second child, after the source photo.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, add(screen, "Happy Diwali"));
        TextView text = (TextView) activity.photoEditorView.getChildAt(1);
        assertEquals("Happy Diwali", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        // drawnIn compares measured widths, so this holds when the text is set in the Pacifico
        // face.
        assertTrue(TestSupport.drawnIn(text, "fonts/Pacifico-Regular.ttf"));
    }

    @Test
    public void tappedTextIsEditedInPlace() throws Exception {
        MainActivity activity = TestSupport.launch();
        activity.findViewById(R.id.tool_lin_AddText).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A hand-made result with the AddText_text extra is enough for the editor to add a text,
        // without running AddTextActivity.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("AddText_text", "Hello"));
        TextView text = (TextView) activity.photoEditorView.getChildAt(1);

        TestSupport.tap(text);
        // Tapping the text starts AddTextActivity again with its text under addText and its colour
        // under txtColorString, white here since no colour was picked.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Hello", edit.getStringExtra("addText"));
        assertEquals(Color.WHITE, edit.getIntExtra("txtColorString", 0));
        AddTextActivity screen = Robolectric.buildActivity(AddTextActivity.class, edit).setup().get();
        // The screen fills its edit field from the addText extra.
        assertEquals("Hello", ((EditText) screen.findViewById(R.id.edt_message)).getText().toString());

        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, add(screen, "Hello again"));
        // The count stays at two and the same TextView object is at index 1, so editing changed
        // the view in place.
        assertEquals(2, activity.photoEditorView.getChildCount());
        assertSame(text, activity.photoEditorView.getChildAt(1));
        assertEquals("Hello again", text.getText().toString());
        // With no colours saved, the edited text stays white on a transparent background, as added.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) text.getBackground()).getColor());
    }
}
