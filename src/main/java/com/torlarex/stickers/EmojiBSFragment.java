package com.torlarex.stickers;

/**
 * Holds the emoji callback that MainActivity implements. No screen opens an emoji sheet.
 */
public class EmojiBSFragment {
    public interface EmojiListener {
        void onEmojiClick(String emojiUnicode);
    }
}
