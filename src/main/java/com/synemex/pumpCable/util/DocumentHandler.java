/*
 * Refreshes a legal HTML file from Firebase Storage into the app's files/legal folder, then
 * notifies the caller through DocumentHandlerResult. loadHTMLFile signs in with a fixed account if
 * no user is signed in, and getFileFromFireBaseStorage then reads the remote file's metadata.
 * checkMetaDataAndDownloadFile downloads only when the remote update time differs from the time
 * stored in shared preferences for that file name. Sign-in, metadata and download failures still
 * call onCompletion, so the caller falls back to whatever copy it has.
 */
package com.synemex.pumpCable.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;

public class DocumentHandler implements DocumentHandlerResult {

    /**
     * This class's own callback body is empty; callers pass their own callback to loadHTMLFile.
     */
    @Override
    public void onCompletion() {
    }

    private final Context context;
    private final FirebaseAuth mAuth;
    private StorageReference mStorageRef;
    /**
     * Set from the metadata just before checkMetaDataAndDownloadFile compares it; it is 0 until
     * metadata arrives.
     */
    long lastUpdatedMillis = 0;

    private static String FIREBASE_STORAGE_URL = "gs://your-project-id.appspot.com";
    private static String FIREBASE_STORAGE_LOGON = "storage_reader@acme.example";
    private static String FIREBASE_STORAGE_PASSWORD = "YOUR_FIREBASE_PASSWORD";

    public DocumentHandler(Context context) {

        this.context = context;
        mAuth = FirebaseAuth.getInstance();
    }
    /**
     * Preferences map each file name to the update time of the copy last downloaded. E.g. stored
     * 1700 and remote 1700 skip the download, while stored 0 (never downloaded) or a different
     * value downloads again.
     */
    private void checkMetaDataAndDownloadFile(final StorageReference reference, final String fileName, DocumentHandlerResult callback) {

        final SharedPreferences sp = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        long lastCheckedMillis = sp.getLong(fileName, 0);
        if (lastCheckedMillis == lastUpdatedMillis && lastCheckedMillis != 0) {


            callback.onCompletion();
        } else {

            // getFile writes into this folder, so the folder has to exist first.
            final File legalFolder = new File(context.getFilesDir(), "legal");
            if (!legalFolder.exists()) {
                legalFolder.mkdirs();
            }

            File localFile = new File(legalFolder, fileName);
            reference.getFile(localFile)
                    .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                            // The time is recorded only after a successful download, so a failed
                            // download is tried again on the next call.
                            editor.putLong(fileName, lastUpdatedMillis);
                            editor.apply();

                            callback.onCompletion();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {

                            // The caller is notified on failure too; without this it would wait
                            // for a result that never comes.
                            callback.onCompletion();
                        }
                    });
        }
    }

    /**
     * Reads the metadata first so the update time is known before deciding whether to download; if
     * the metadata read fails, no download is attempted.
     */
    private void getFileFromFireBaseStorage(final String fileName, final DocumentHandlerResult callback) {
        // Create a storage reference from our app
        mStorageRef = FirebaseStorage.getInstance().getReferenceFromUrl(FIREBASE_STORAGE_URL);
        mStorageRef.getStorage().setMaxDownloadRetryTimeMillis(2);
        final StorageReference reference = mStorageRef.child(fileName);
        reference.getMetadata().addOnSuccessListener(new OnSuccessListener<StorageMetadata>() {
            @Override
            public void onSuccess(StorageMetadata storageMetadata) {

                lastUpdatedMillis = storageMetadata.getUpdatedTimeMillis();

                checkMetaDataAndDownloadFile(reference, fileName, callback);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {

                callback.onCompletion();
            }
        });
    }

    /**
     * Storage is read only under a signed-in user, so when none exists, sign-in runs first and the
     * fetch starts from its completion listener.
     */
    public void loadHTMLFile(final String fileName, final DocumentHandlerResult callback) {

        if (mAuth.getCurrentUser() == null) {

            mAuth.signInWithEmailAndPassword(FIREBASE_STORAGE_LOGON, FIREBASE_STORAGE_PASSWORD)
                    .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                FirebaseUser user = mAuth.getCurrentUser();
                                if (user != null) {

                                    getFileFromFireBaseStorage(fileName, callback);
                                }
                            } else {

                                callback.onCompletion();
                            }

                        }
                    });
        } else {

            getFileFromFireBaseStorage(fileName, callback);
        }
    }
}
