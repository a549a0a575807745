// Stand-in for SnappyDB's key-value store (its served AAR is native code for Android only): one
// file a key in a folder, values written by Java serialization, so they survive close and reopen.
// A missing key throws SnappydbException, as SnappyDB's does.
package com.snappydb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DB {
    private final File dir;
    private boolean open = true;

    DB(File dir) {
        this.dir = dir;
    }

    public boolean isOpen() throws SnappydbException {
        return open;
    }

    public void close() throws SnappydbException {
        open = false;
    }

    public void put(String key, Object value) throws SnappydbException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new SnappydbException("Cannot write " + key, e);
        }
    }

    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        File file = file(key);
        if (!file.isFile()) {
            throw new SnappydbException("Failed to get a value for " + key + ": NotFound");
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return className.cast(in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new SnappydbException("Cannot read " + key, e);
        }
    }

    public String get(String key) throws SnappydbException {
        return getObject(key, String.class);
    }

    public void putBoolean(String key, boolean value) throws SnappydbException {
        put(key, value);
    }

    public boolean getBoolean(String key) throws SnappydbException {
        return getObject(key, Boolean.class);
    }

    private File file(String key) throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is closed");
        }
        return new File(dir, key);
    }
}
