/*
 * Implements the FileSystem contract with java.io.File and Okio under one root directory, which
 * the constructor creates if needed. Every public method first turns its path into a File through
 * trim, so "/a/b/" and "a/b" name the same file. list skips the .tmp files that write stages
 * beside their targets.
 */
package com.nytimes.android.external.fs3.filesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Each path is a file under root. A write goes to a temporary file that then replaces the old one,
 * so a reader never sees half a file.
 */
class FileSystemImpl implements FileSystem {

    private final File root;

    FileSystemImpl(File root) throws IOException {
        this.root = root;
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Unable to create root directory " + root);
        }
    }

    @Nonnull
    @Override
    public BufferedSource read(@Nonnull String path) throws FileNotFoundException {
        File file = file(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        // The caller owns the returned source and must close it.
        return Okio.buffer(Okio.source(file));
    }

    @Override
    public void write(@Nonnull String path, @Nonnull BufferedSource source) throws IOException {
        File file = file(path);
        File parent = file.getParentFile();
        // Parent directories are made on demand, so a write works even when the path's directories
        // don't exist yet.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Unable to create directory " + parent);
        }
        // The staging file sits beside the target: writing "a/b" goes first to "a/b.tmp" and is
        // then renamed.
        File tmp = new File(parent, file.getName() + ".tmp");
        try (BufferedSink sink = Okio.buffer(Okio.sink(tmp))) {
            sink.writeAll(source);
        } finally {
            // The source is closed here even when the copy fails, so write takes ownership of it.
            source.close();
        }
        if (!tmp.renameTo(file)) {
            throw new IOException("Unable to write " + path);
        }
    }

    @Nonnull
    @Override
    public Collection<String> list(@Nonnull String path) throws FileNotFoundException {
        File dir = file(path);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException(path);
        }
        List<String> paths = new ArrayList<>();
        collect(dir, trim(path), paths);
        return paths;
    }

    @Override
    public boolean exists(@Nonnull String path) {
        return file(path).isFile();
    }

    private File file(String path) {
        return new File(root, trim(path));
    }

    private static void collect(File dir, String path, List<String> paths) {
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, and that subtree then adds nothing.
        if (children == null) return;
        for (File child : children) {
            // An empty prefix, as when listing root, gives bare names with no leading slash.
            String childPath = path.isEmpty() ? child.getName() : path + "/" + child.getName();
            if (child.isDirectory()) collect(child, childPath, paths);
            else if (!child.getName().endsWith(".tmp")) paths.add(childPath);
        }
    }

    /**
     * Strips every leading and trailing slash: "//a/b/" becomes "a/b", and "/" becomes the empty
     * string, which names root itself.
     */
    private static String trim(String path) {
        String trimmed = path;
        while (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        while (trimmed.endsWith("/")) trimmed = trimmed.substring(0, trimmed.length() - 1);
        return trimmed;
    }
}
