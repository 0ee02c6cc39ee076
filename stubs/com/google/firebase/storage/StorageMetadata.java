package com.google.firebase.storage;

/**
 * Metadata of an object of the FirebaseStorage replacement: the file's modification time.
 */
public class StorageMetadata {

    private final long updatedTimeMillis;

    StorageMetadata(long updatedTimeMillis) {
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
