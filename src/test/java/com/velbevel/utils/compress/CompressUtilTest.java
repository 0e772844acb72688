/*
 * A Robolectric test of CompressUtil. It writes a real 1600 by 1200 PNG, compresses it into its
 * own dir and checks where the result lands and how large it decodes. It also covers the list
 * variant, the argument check and a file that is not an image.
 */
package com.velbevel.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CompressUtilTest {

    @Test
    public void compressesIntoTheDirWithinTheBounds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String dir = new File(context.getCacheDir(), "compress").getPath();

        // The request is 500 by 500 at quality 85. The result only has to stay within 800 by 600,
        // half the source on each side, and be non-empty.
        File result = CompressUtil.compressFile(context, photo.getPath(), dir, 500, 500, 85).blockingFirst();
        assertEquals(dir, result.getParent());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the stored width and height are read and no pixels are
        // loaded.
        BitmapFactory.decodeFile(result.getPath(), options);
        assertTrue(options.outWidth <= 800 && options.outHeight <= 600 && options.outWidth > 0);

        // Passing the same file twice still gives two paths, one for each input.
        List<String> paths = CompressUtil.compressToPaths(context, Arrays.asList(photo, photo), dir, 500, 500, 85).blockingFirst();
        assertEquals(2, paths.size());
        // A negative width fails when the call is made, since assertThrows never subscribes to
        // anything.
        assertThrows(IllegalArgumentException.class, () -> CompressUtil.compressFile(context, photo, dir, -1, 10, 85));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // undecodable data gives null, as on a device
        File text = new File(context.getCacheDir(), "note.jpg");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // The unreadable file ends the stream with an error and nothing else: no value and no
        // completion.
        CompressUtil.compressFile(context, text, dir, 500, 500, 85).test().assertNoValues().assertNotComplete().assertError(Exception.class);
    }
}
