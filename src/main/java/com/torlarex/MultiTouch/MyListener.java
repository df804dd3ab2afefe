/*
 * Declares a single no-argument callback, photoVIewClick, for implementers to handle.
 */
package com.torlarex.MultiTouch;

public interface MyListener {
    public void photoVIewClick();
}
