package ja.burhanrashid52.photoeditor;

/**
 * Kind of view the editor added over the photo, as reported to {@link OnPhotoEditorListener}.
 */
public enum ViewType {
    TEXT,
    IMAGE
}
