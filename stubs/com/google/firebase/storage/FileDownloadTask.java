package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * A download of the FirebaseStorage replacement, carried by a real play-services Task.
 */
public class FileDownloadTask {

    private final Task<TaskSnapshot> task;

    FileDownloadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return task.addOnSuccessListener(listener);
    }

    /** The state of a finished download; DocumentHandler reads nothing of it. */
    public static class TaskSnapshot {
    }
}
