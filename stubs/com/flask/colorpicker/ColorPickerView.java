package com.flask.colorpicker;

/** Stand-in for the colour picker's wheel view: only its wheel type enum is used. */
public class ColorPickerView {

    public enum WHEEL_TYPE {
        FLOWER
    }

    private ColorPickerView() {
    }
}
