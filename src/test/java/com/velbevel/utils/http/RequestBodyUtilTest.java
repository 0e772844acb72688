/*
 * Writes a three-byte head.png to a temporary folder and checks how RequestBodyUtil turns files
 * and paths into request bodies and multipart parts.
 */
package com.velbevel.utils.http;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import okhttp3.MultipartBody;
import okio.Buffer;

import static org.junit.Assert.*;

public class RequestBodyUtilTest {

    @Test
    public void filesBecomeImageParts() throws Exception {
        File dir = Files.createTempDirectory("body").toFile();
        File png = new File(dir, "head.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        // The media type comes from the .png extension.
        assertEquals("image/png", RequestBodyUtil.fileToRequestBody(png).contentType().toString());
        assertEquals(3, RequestBodyUtil.fileToRequestBody(png.getPath()).contentLength());

        MultipartBody body = RequestBodyUtil.filePathToMultiBody(
                new MultipartBody.Builder().setType(MultipartBody.FORM), Arrays.asList(png.getPath())).build();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // In filePathToMultiBody the part name is the file name without its extension, while
        // filename keeps the extension; fileToMultiParts names the part with the full name.
        assertTrue(buffer.readUtf8().contains("form-data; name=\"head\"; filename=\"head.png\""));
        assertTrue(RequestBodyUtil.fileToMultiParts(Arrays.asList(png)).get(0).headers().toString().contains("name=\"head.png\""));
        // A file name with no dot throws StringIndexOutOfBoundsException, and the test pins that
        // behaviour.
        assertThrows(StringIndexOutOfBoundsException.class, () -> RequestBodyUtil.filePathToMultiBody(
                new MultipartBody.Builder(), Arrays.asList(new File(dir, "noext").getPath())));
    }
}
