package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Stand-in for the colour picker's positive-button callback, given the chosen colour. */
public interface ColorPickerClickListener {

    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
