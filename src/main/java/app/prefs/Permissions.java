package app.prefs;

/**
 * The permissions the calls need: the camera for the preview, storage for the picked videos.
 */
public class Permissions {

    /**
     * Plain strings equal to the android.permission constants for the camera and the two storage
     * permissions.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
}
