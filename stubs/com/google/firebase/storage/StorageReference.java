/*
 * Stand-in for Firebase Storage, used because the real service can't be had here. A path in the
 * storage; the object at it is the file <filesDir>/firebase-storage/<path>. The work is done in
 * the call; the returned Task completes afterwards on the main looper.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    /** Segments joined by "/", without a leading or trailing one; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The location at pathString under this one; "a/b" goes down two levels. */
    public StorageReference child(String pathString) {
        if (pathString == null) {
            throw new IllegalArgumentException("childName cannot be null or empty");
        }
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                if (segment.equals(".") || segment.equals("..")) {
                    throw new IllegalArgumentException("Invalid path segment: " + pathString);
                }
                if (joined.length() > 0) {
                    joined.append('/');
                }
                joined.append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** Uploads what the ContentResolver reads from uri, replacing any object here. */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source =
                new TaskCompletionSource<UploadTask.TaskSnapshot>();
        try {
            InputStream in = storage.context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            store(in);
            complete(source, new UploadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            complete(source, null, new StorageException("Could not upload " + uri + ": "
                    + e.getMessage(), e));
        } catch (SecurityException e) {
            complete(source, null, new StorageException("Could not upload " + uri + ": "
                    + e.getMessage(), e));
        } catch (StorageException e) {
            complete(source, null, e);
        }
        return new UploadTask(source.getTask());
    }

    /** Uploads bytes, replacing any object here. */
    public UploadTask putBytes(byte[] bytes) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source =
                new TaskCompletionSource<UploadTask.TaskSnapshot>();
        try {
            store(new ByteArrayInputStream(bytes));
            complete(source, new UploadTask.TaskSnapshot(), null);
        } catch (IOException e) {
            complete(source, null, new StorageException("Could not upload: " + e.getMessage(), e));
        } catch (StorageException e) {
            complete(source, null, e);
        }
        return new UploadTask(source.getTask());
    }

    /** A file: Uri of the object here; fails when there is none. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> source = new TaskCompletionSource<Uri>();
        File file = file();
        if (file.isFile()) {
            complete(source, Uri.fromFile(file), null);
        } else {
            complete(source, null, notFound());
        }
        return source.getTask();
    }

    /** Deletes the object here; fails when there is none. */
    public Task<Void> delete() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        File file = file();
        if (file.isFile() && file.delete()) {
            File parent = file.getParentFile();
            while (parent != null && !parent.equals(storage.root) && parent.delete()) {
                parent = parent.getParentFile();
            }
            complete(source, null, null);
        } else {
            complete(source, null, notFound());
        }
        return source.getTask();
    }

    private File file() {
        return path.isEmpty() ? storage.root : new File(storage.root, path);
    }

    private StorageException notFound() {
        return new StorageException("Object does not exist at location: " + path);
    }

    /** Writes the stream to a file beside the object's, then puts it in the object's place. */
    private void store(InputStream in) throws IOException, StorageException {
        File target = file();
        try {
            if (path.isEmpty() || target.isDirectory()) {
                throw new StorageException("Can't store an object at '" + path + "'");
            }
            File folder = target.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Can't create " + folder);
            }
            File temporary = File.createTempFile(".upload", ".tmp", folder);
            OutputStream out = new FileOutputStream(temporary);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            if (!temporary.renameTo(target)) {
                temporary.delete();
                throw new IOException("Can't write " + target);
            }
        } finally {
            in.close();
        }
    }

    private <T> void complete(final TaskCompletionSource<T> source, final T result,
            final Exception failure) {
        storage.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    source.setException(failure);
                } else {
                    source.setResult(result);
                }
            }
        });
    }
}
