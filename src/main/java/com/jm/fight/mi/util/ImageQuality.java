/*
 * Two independent image helpers that share no state. One re-encodes a bitmap as JPEG at falling
 * quality until it fits a size limit, then decodes the bytes into a new bitmap. The other reads a
 * whole file and returns its bytes as one Base64 string.
 */
package com.jm.fight.mi.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Image size helpers for sharing and uploading.
 */
public class ImageQuality {

    /**
     * 质量压缩：JPEG 质量每次降 10，直到不超过 100KB（最低质量 10）
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality runs 100, 90, ... down to 10, so there are at most ten encodes in all.
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Integer division by 1024 means a size must reach 101 KB to continue; 103,423 bytes gives
        // 100 and stops. At quality 10 the loop ends whatever the size.
        while (baos.size() / 1024 > 100 && quality > 10) {
            // Without reset each new encode would be appended after the previous one and the size
            // would only grow.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // Returns a new bitmap decoded from the JPEG bytes; the input bitmap is left as it is.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 图片文件转 Base64 字符串（不换行）；读取失败返回 null
     */
    public static String imageToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length at this moment.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int offset = 0;
            int read;
            // Reads until the buffer is full or read returns -1 at end of file, since one read may
            // fill only part of the buffer.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) > 0) {
                offset += read;
            }
            // Only the offset bytes actually read are encoded. NO_WRAP keeps the string on one
            // line.
            return Base64.encodeToString(bytes, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            // Any read failure, including a missing file, ends with null.
            return null;
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is ignored, so it cannot replace the result already
                    // returned.
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
