/*
 * Copies every entry of a zip stream into files under the given folder. Directory entries become
 * folders, and each file's parent folders are made first; all copying goes through one reused 8 KB
 * buffer. An IOException ends the whole run and is only logged, so files already written stay on
 * disk. Closing the ZipInputStream also closes the stream passed in.
 */
package com.zenvidex.mame4droid;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip stream under a folder, making the folders its entries name.
 */
public class Decompressultimate {

    public static void unzip(InputStream zipFile, String location) {
        try (ZipInputStream zin = new ZipInputStream(zipFile)) {
            byte[] buffer = new byte[8192];
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                File target = new File(location, ze.getName());
                if (ze.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A zip need not carry entries for its folders, so each file's parent folders are
                // made here before it is opened.
                target.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int n;
                    // read returns -1 at the end of the current entry, not of the archive, so each
                    // file gets only its own bytes.
                    while ((n = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("Decompress", "unzip", e);
        }
    }
}
