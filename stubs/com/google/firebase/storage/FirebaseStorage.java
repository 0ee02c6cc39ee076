package com.google.firebase.storage;

import java.io.File;

/**
 * Small working replacement for Firebase Storage, which no registry serves: the gs:// bucket is a
 * folder on this machine, named by the system property firebase.storage.folder. Without it every
 * object is missing.
 */
public class FirebaseStorage {

    public static final String FOLDER_PROPERTY = "firebase.storage.folder";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** gs://bucket/path is path inside the folder. */
    public StorageReference getReferenceFromUrl(String url) {
        String folder = System.getProperty(FOLDER_PROPERTY);
        String path = url.replaceFirst("^gs://[^/]*/?", "");
        return new StorageReference(this, folder == null ? null : new File(folder, path));
    }

    /** A local folder is never retried, so there is nothing to limit. */
    public void setMaxDownloadRetryTimeMillis(long maxTransferRetryMillis) {
    }
}
