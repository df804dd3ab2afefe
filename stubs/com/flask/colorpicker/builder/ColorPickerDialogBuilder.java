/*
 * Builds an AlertDialog of swatch rows, six per row, rather than the library's colour wheel;
 * density sets how many hues follow the initial colour instead of the wheel's density. The
 * positive button reports the last tapped swatch, or the initial colour if none was tapped, since
 * build resets the selection to it.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Stand-in for the colour picker's dialog builder: instead of a wheel, the dialog shows a grid of
 * plain coloured swatches, the initial colour first, then `density` hues evenly around the wheel
 * at full saturation and value. Each swatch's tag is its colour as an Integer; tapping one
 * selects it. The wheel type is ignored.
 */
public class ColorPickerDialogBuilder {

    private static final int SWATCHES_PER_ROW = 6;

    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private int selectedColor;
    private View selectedSwatch;
    private OnColorSelectedListener onColorSelectedListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        onColorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
                                                      final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text,
                                                      DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        selectedColor = initialColor;
        int[] colors = new int[density + 1];
        colors[0] = initialColor;
        for (int i = 0; i < density; i++) {
            colors[i + 1] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }

        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % SWATCHES_PER_ROW == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            View swatch = makeSwatch(colors[i]);
            if (i == 0) {
                select(swatch);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
        }
        builder.setView(grid);
        return builder.create();
    }

    private View makeSwatch(final int color) {
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        swatch.setTag(color);
        swatch.setClickable(true);
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select(view);
                selectedColor = color;
                if (onColorSelectedListener != null) {
                    onColorSelectedListener.onColorSelected(color);
                }
            }
        });
        return swatch;
    }

    /** Marks the tapped swatch as selected (View.isSelected) and unmarks the previous one. */
    private void select(View swatch) {
        if (selectedSwatch != null) {
            selectedSwatch.setSelected(false);
        }
        swatch.setSelected(true);
        selectedSwatch = swatch;
    }
}
