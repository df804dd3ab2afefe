package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the image cropper's screen: shows the picture (the intent data) with a "Crop"
 * button. Crop saves the whole picture as a PNG in the cache folder and returns its file Uri as
 * the result data; any failure cancels instead.
 */
public class CropImageActivity extends Activity {

    /** View id of the "Crop" button. */
    public static final int CROP_BUTTON_ID = 0x0C40203;

    private Uri source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        source = getIntent().getData();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        try {
            imageView.setImageURI(source);
        } catch (Exception e) {
            Log.e("CropImageActivity", "cannot show " + source, e);
        }
        layout.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        Button cropButton = new Button(this);
        cropButton.setId(CROP_BUTTON_ID);
        cropButton.setText("Crop");
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop();
            }
        });
        layout.addView(cropButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    private void crop() {
        try {
            Bitmap bitmap;
            InputStream in = getContentResolver().openInputStream(source);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IllegalStateException("cannot decode " + source);
            }
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            try {
                // The whole picture is always written as PNG at full quality, unlike the real
                // cropper, whose default output is a JPEG of the chosen crop area.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            Intent result = new Intent();
            result.setData(Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            Log.e("CropImageActivity", "crop failed", e);
            // Any failure comes back as a plain cancel, whereas the real cropper returns its own
            // error result code carrying the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
