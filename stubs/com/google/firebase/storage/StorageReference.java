package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * An object of the FirebaseStorage replacement: a file in the bucket's folder. Its tasks are
 * complete when returned; their listeners run on the main thread, as the real tasks' do.
 */
public class StorageReference {

    private final FirebaseStorage storage;
    private final File file;

    StorageReference(FirebaseStorage storage, File file) {
        this.storage = storage;
        this.file = file;
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, file == null ? null : new File(file, pathString));
    }

    /** The metadata's updated time is the file's; a missing file fails. */
    public Task<StorageMetadata> getMetadata() {
        try {
            return Tasks.forResult(new StorageMetadata(existingFile().lastModified()));
        } catch (FileNotFoundException e) {
            return Tasks.forException(e);
        }
    }

    /** Copies the object to destinationFile; a missing object or a failed copy fails. */
    public FileDownloadTask getFile(File destinationFile) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            Files.copy(existingFile().toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            source.setResult(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
        return new FileDownloadTask(source.getTask());
    }

    private File existingFile() throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location: " + file);
        }
        return file;
    }
}
