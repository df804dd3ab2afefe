/*
 * Builds its row from the Context passed to the constructor rather than inflating a layout, one
 * image view per entry of STICKERS in array order. Each click reads that entry and its position,
 * which were captured when the row was built. A listener set after the sheet is shown still gets
 * later taps, because the click code reads the field when the click happens. With no listener set,
 * a tap only closes the sheet.
 */
package com.torlarex.stickers;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarex.R;

/**
 * Bottom sheet with a row of sticker drawables. A tap hands the drawable id to the listener and
 * closes the sheet. Like the greeting grid, every third position from the first asks for an ad.
 */
public class StickerBSFragment extends BottomSheetDialogFragment {

    /**
     * Array order fixes each sticker's position: positions 0 and 3 (circle and diamond) pass
     * isAddShow true, since 0 % 3 and 3 % 3 are 0.
     */
    private static final int[] STICKERS = {R.drawable.sticker_circle, R.drawable.sticker_square,
            R.drawable.sticker_triangle, R.drawable.sticker_diamond, R.drawable.sticker_star};

    private final Context context;
    private StickerListener mStickerListener;

    public StickerBSFragment(Context context) {
        this.context = context;
    }

    public void setStickerListener(StickerListener stickerListener) {
        mStickerListener = stickerListener;
    }

    public interface StickerListener {
        /**
         * isAddShow is true when the tapped position is a multiple of 3.
         */
        void onStickerClick(int sticker, boolean isAddShow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A LinearLayout lays its children out horizontally by default, so the stickers form one
        // row.
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < STICKERS.length; i++) {
            final int position = i;
            ImageView sticker = new ImageView(context);
            sticker.setImageResource(STICKERS[i]);
            // Raw ints given to setPadding are pixels, so the spacing changes with screen density.
            sticker.setPadding(16, 32, 16, 32);
            sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mStickerListener != null) {
                        mStickerListener.onStickerClick(STICKERS[position], position % 3 == 0);
                    }
                    // Dismisses the sheet whether or not a listener was set.
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row evenly: each of the five stickers gets a fifth
            // of the width.
            row.addView(sticker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
