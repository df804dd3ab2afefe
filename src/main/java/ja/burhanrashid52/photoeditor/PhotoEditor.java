package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds texts, stickers and a frame over the photo of a {@link PhotoEditorView} and saves the
 * result as a PNG. Child order of the editor view: photo, frame (if any), then the added views in
 * the order they were added.
 */
public class PhotoEditor {
    private final Context context;
    private final PhotoEditorView parentView;
    private final List<View> addedViews = new ArrayList<>();
    private final int touchSlop;
    private ImageView frameView;
    private OnPhotoEditorListener listener;

    private PhotoEditor(Builder builder) {
        this.context = builder.context;
        this.parentView = builder.parentView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPhotoEditorListener(OnPhotoEditorListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a draggable text over the photo. Tapping it reports its current text and colours to
     * {@link OnPhotoEditorListener#onEditTextChangeListener}.
     */
    public void addText(Typeface typeface, String text, int colorCode, int backgroundColor) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        textView.setGravity(Gravity.CENTER);
        applyText(textView, typeface, text, colorCode, backgroundColor);
        addViewToParent(textView, ViewType.TEXT);
    }

    /**
     * Changes a text view added by {@link #addText}. Other views are ignored.
     */
    public void editText(View view, Typeface typeface, String text, int colorCode, int backgroundColor) {
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        applyText(textView, typeface, text, colorCode, backgroundColor);
        // Lets the view take the size of the new text instead of the size pinned by dragging.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
        if (params != null) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(params);
        }
    }

    /**
     * Adds a draggable sticker showing the given drawable resource.
     */
    public void addImage(int drawableId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableId);
        addViewToParent(imageView, ViewType.IMAGE);
    }

    /**
     * Lays the frame over the whole photo, below texts and stickers, replacing the last frame.
     * The frame does not take touches, so they reach the photo beneath.
     */
    public void addFrame(Bitmap frame) {
        if (frameView != null) {
            parentView.removeView(frameView);
        }
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        frameView.setImageBitmap(frame);
        frameView.setClickable(false);
        frameView.setFocusable(false);
        int index = parentView.indexOfChild(parentView.getSource()) + 1;
        parentView.addView(frameView, index, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Draws the editor area as it shows into a PNG at the given path, on the calling thread.
     */
    public void saveAsFile(String imagePath, OnSaveListener onSaveListener) {
        try {
            int width = parentView.getWidth();
            int height = parentView.getHeight();
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("PhotoEditorView has no size (" + width + "x" + height + ")");
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            parentView.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(imagePath);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not write PNG to " + imagePath);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            if (onSaveListener != null) {
                onSaveListener.onFailure(e);
            }
            return;
        }
        if (onSaveListener != null) {
            onSaveListener.onSuccess(imagePath);
        }
    }

    private static void applyText(TextView textView, Typeface typeface, String text, int colorCode, int backgroundColor) {
        textView.setText(text);
        textView.setTypeface(typeface);
        textView.setTextColor(colorCode);
        textView.setBackgroundColor(backgroundColor);
    }

    /**
     * Centres the view over the photo, tags it with its type, makes it draggable and reports it.
     */
    private void addViewToParent(View view, ViewType viewType) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        view.setTag(viewType);
        view.setOnTouchListener(new DragListener());
        parentView.addView(view, params);
        addedViews.add(view);
        if (listener != null) {
            listener.onAddViewListener(viewType, addedViews.size());
        }
    }

    /**
     * Drags an added view by changing its margins by the finger's movement. A tap on a text
     * view reports its current text and colours.
     */
    private class DragListener implements View.OnTouchListener {
        private float downRawX, downRawY;
        private int downLeftMargin, downTopMargin;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downLeftMargin = params.leftMargin;
                    downTopMargin = params.topMargin;
                    moved = false;
                    // Pins the measured size so that margin changes move the view without
                    // resizing it (as DragDropView does).
                    if (v.getWidth() > 0 && v.getHeight() > 0) {
                        params.width = v.getWidth();
                        params.height = v.getHeight();
                        v.setLayoutParams(params);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Margins follow the finger's raw movement since DOWN.
                    params.leftMargin = downLeftMargin + (int) (event.getRawX() - downRawX);
                    params.topMargin = downTopMargin + (int) (event.getRawY() - downRawY);
                    v.setLayoutParams(params);
                    if (Math.abs(event.getRawX() - downRawX) > touchSlop
                            || Math.abs(event.getRawY() - downRawY) > touchSlop) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved && v instanceof TextView && listener != null) {
                        TextView textView = (TextView) v;
                        listener.onEditTextChangeListener(textView, textView.getText().toString(),
                                textView.getCurrentTextColor(), backgroundColor(textView));
                    }
                    break;
            }
            // Consuming every event keeps MOVE and UP coming to this view after DOWN.
            return true;
        }
    }

    private static int backgroundColor(View view) {
        Drawable background = view.getBackground();
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    /**
     * Result of {@link #saveAsFile}.
     */
    public interface OnSaveListener {
        void onSuccess(@NonNull String imagePath);

        void onFailure(@NonNull Exception exception);
    }

    /**
     * Builds a {@link PhotoEditor} for the given editor view.
     */
    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
