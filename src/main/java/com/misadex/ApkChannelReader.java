/*
 * Reads an entry from the signing block of an APK file. readSignatureBlocks opens the file
 * read-only, hands its channel to ApkSignatureParser and returns the resulting map from integer id
 * to value buffer, or null when an I/O error or a missing signature stops it. readPayload looks up
 * one id in that map and copies its bytes out, and readPayloadString decodes those bytes as UTF-8.
 * Each call reopens and reparses the file; nothing is cached.
 */
package com.misadex;

import com.meituan.android.walle.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class ApkChannelReader {

    /**
     * Both caught exceptions leave signBlock null, so failure reaches the caller only as a null
     * return, never as an exception.
     */
    public static Map<Integer, ByteBuffer> readSignatureBlocks(File apk) {
        Map<Integer, ByteBuffer> signBlock = null;
        RandomAccessFile raf = null;
        FileChannel fc = null;
        try {
            // 1. 打开文件并获取 FileChannel
            raf = new RandomAccessFile(apk, "r");
            fc = raf.getChannel();
            // 2. 解析获取 APK 文件中的 APK 签名分块内容
            ByteBuffer apkSignBlockBuff = (ByteBuffer) ApkSignatureParser.b(fc).a();
            // 3. 解析获取签名分块中的各 id-value 内容
            signBlock = ApkSignatureParser.f(apkSignBlockBuff);
        } catch (IOException ignored) {
        } catch (SignatureNotFoundException ignored) {
        } finally {
            // The channel and the file are closed in separate try blocks, so a failing close of
            // one still lets the other be closed.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException ignored) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
        return signBlock;
    }


    /**
     * 读取指定 id 对应的字符串内容
     *
     * @param apk     apk
     * @param keyHash keyHash
     * @return 字符串内容，读取失败时为 null
     */
    public static String readPayloadString(File apk, int keyHash) {
        byte[] bytes = readPayload(apk, keyHash);
        if (bytes == null) {
            return null;
        }
        String result;
        try {
            //转换字符，默认编码为UTF-8
            result = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Null when the signing block cannot be read or holds no entry for keyHash.
     */
    public static byte[] readPayload(File apk, int keyHash) {
        Map<Integer, ByteBuffer> signBlockMap = readSignatureBlocks(apk);
        if (signBlockMap == null) {
            return null;
        }
        ByteBuffer valueBlock = signBlockMap.get(keyHash);
        if (valueBlock == null) {
            return null;
        }
        return toByteArray(valueBlock);
    }

    /**
     * Copies only the bytes between position and limit, shifted by arrayOffset so a buffer viewing
     * part of a larger array yields just its own slice: with offset 4, position 2 and limit 10,
     * array indexes 6 to 13 are copied. The buffer must be backed by an accessible array, and its
     * position is left unchanged.
     */
    public static byte[] toByteArray(ByteBuffer valueBuffer) {
        byte[] value = valueBuffer.array();
        value = Arrays.copyOfRange(value,
                valueBuffer.arrayOffset() + valueBuffer.position(),
                valueBuffer.arrayOffset() + valueBuffer.limit());
        return value;
    }
}
