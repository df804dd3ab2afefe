package com.flask.colorpicker;

/** Stand-in for the colour picker's callback for a tapped colour. */
public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
