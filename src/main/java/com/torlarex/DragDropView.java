/*
 * A FrameLayout whose TextView children, added through AddDraggableView, follow a finger across
 * the screen. One shared touch listener moves each child by rewriting its top and left margins
 * from the raw screen coordinates of the touch.
 */
package com.torlarex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DragDropView extends FrameLayout {
    private OnTouchListener OnTouchToDrag = new OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // LayoutParams here is FrameLayout's nested class. The cast holds for views added by
            // AddDraggableView, which set params of that type.
            LayoutParams dragParam = (LayoutParams) v.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pins the current measured size into the params so later margin changes move
                    // the view without resizing it.
                    dragParam.height = v.getHeight();
                    dragParam.width = v.getWidth();
                    v.setLayoutParams(dragParam);
                    break;
                case MotionEvent.ACTION_UP:
                    dragParam.height = v.getHeight();
                    dragParam.width = v.getWidth();
                    // Raw coordinates are screen-relative, so the view tracks the finger exactly
                    // only when this layout starts at the screen's top-left corner. The finger
                    // ends at the view's bottom edge, centred horizontally. Example: rawX 300 with
                    // width 100 gives leftMargin 250.
                    dragParam.topMargin = (int) event.getRawY() - v.getHeight();
                    dragParam.leftMargin = (int) event.getRawX() - (v.getWidth()/2);
                    v.setLayoutParams(dragParam);
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragParam.topMargin = (int) event.getRawY() - v.getHeight();
                    dragParam.leftMargin = (int) event.getRawX() - (v.getWidth()/2);
                    v.setLayoutParams(dragParam);
                    break;
            }
            // Consuming every event, DOWN included, is what makes the following MOVE and UP events
            // reach this listener.
            return true;
        }
    };

    public DragDropView(Context context) {
        super(context);
    }

    public DragDropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Places the view at margins x, y in pixels with the given size. Only TextView instances are
     * added and made draggable; any other view is ignored without notice.
     */
    public void AddDraggableView(View draggableObject, int x, int y, int width, int height) {
        LayoutParams lpDraggableView = new LayoutParams(width, height);
        lpDraggableView.gravity = Gravity.TOP;
        lpDraggableView.leftMargin = x;
        lpDraggableView.topMargin = y;
        if (draggableObject instanceof TextView) {
            TextView ivDrag = (TextView)draggableObject;
            ivDrag.setLayoutParams(lpDraggableView);
            ivDrag.setOnTouchListener(OnTouchToDrag);
            addView(ivDrag);
        }
    }
}
