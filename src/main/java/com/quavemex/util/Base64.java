/*
 * Converts between Base64 text and bytes using a hand-built alphabet and a 256-entry reverse table
 * filled in the static block. The file helpers decode or take raw bytes and append them to a file
 * in the downloads directory. decode counts only alphabet characters toward its output and skips
 * all others, including '='. encode pads a final group of one or two bytes with '='.
 */
package com.quavemex.util;

import com.quavemex.util.storage.StorageHelper;
import com.quavemex.util.storage.StoragePaths;
import com.quavemex.util.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Base64
{
    /**
     * The 64 alphabet characters are followed by '=' at index 64, which encode uses as padding.
     */
    private static char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
            .toCharArray();

    /**
     * Maps a character's low byte to its 6-bit value, or to -1 for characters outside the
     * alphabet, including '='.
     */
    private static byte[] codes = new byte[256];

    /**
     * 将base64字符串或字节数据追加写入下载目录中的文件
     * 
     * @param base64String
     * @param dataByte
     * @param isBase64String
     * @param fileName
     */
    public static void base64OrBytetoFile(String base64String, byte[] dataByte,
            boolean isBase64String, String fileName)
        throws IOException
    {

        byte[] data;
        if (isBase64String)
        {
            // When base64String is null, dataByte is turned into a String with the platform
            // default charset and then decoded.
            String base64 = base64String;
            if (base64 == null)
                base64 = new String(dataByte);
            data = Base64.decode(base64);// 将base64码进行解码
        }
        else
        {
            data = dataByte;
        }

        File path = new File(StorageHelper.getDownloadsDir());
        if (!path.exists())
        {
            path.mkdirs();
        }
        // The directory and file name are joined by plain concatenation, so any separator must
        // already be part of one of them.
        File file = new File(StorageHelper.getDownloadsDir() + fileName);

        // Opened in append mode, so repeated calls with the same fileName add to the end of the
        // file instead of replacing it.
        FileOutputStream rf = new FileOutputStream(file, true);
        try
        {
            rf.write(data);
            rf.flush();
        }
        finally
        {
            rf.close();
        }

    }

    public static void base64toFile(String base64)
    {
        byte[] data = Base64.decode(base64);// 将base64码进行解码
        // Always writes to the fixed name ceshi.txt and does not create the directory; a
        // FileNotFoundException is dropped without logging.
        File file = new File(
                StoragePaths.downloadsDir + "ceshi.txt");
        FileOutputStream rf;
        try
        {
            rf = new FileOutputStream(file, true);

            rf.write(data);
            rf.flush();
            rf.close();
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
            Logger.logException(e);
        }

    }

    public static void base64toFile(String base64, String fileName)
    {
        byte[] data = Base64.decode(base64);// 将base64码进行解码
        // Unlike the one-argument overload, this creates the downloads directory first.
        File path = new File(StoragePaths.downloadsDir);
        if (!path.exists())
        {
            path.mkdirs();
        }
        File file = new File(
                StoragePaths.downloadsDir +fileName);
        FileOutputStream rf;
        try
        {
            rf = new FileOutputStream(file, true);

            rf.write(data);
            rf.flush();
            rf.close();
        }
        catch (FileNotFoundException e)
        {
        }
        catch (IOException e)
        {
            Logger.logException(e);
        }

    }

    public static byte[] decode(String s)
    {
        // A null string throws NullPointerException.
        return decode(s.toCharArray());
    }

    public static byte[] decode(char[] data)
    {
        // This is the maximum length, reduced once for each trailing '='. For QQ==, (4+3)/4*3 = 3,
        // minus 2 = 1 byte. The two Q characters add 12 bits, and (1040>>4)&0xff gives the byte
        // 65.
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == '=')
            --len;
        if (data.length > 1 && data[data.length - 2] == '=')
            --len;
        byte[] out = new byte[len];
        int shift = 0;
        int accum = 0;
        int index = 0;
        for (int ix = 0; ix < data.length; ix++)
        {
            // The character is masked to its low byte, so a character above 255 is read as the
            // alphabet entry for that byte.
            int value = codes[data[ix] & 0xFF];
            if (value >= 0)
            {
                accum <<= 6;
                shift += 6;
                accum |= value;
                // A byte is emitted once at least 8 bits are pending. Higher bits left in accum
                // are never cleared but are masked off by the & 0xff.
                if (shift >= 8)
                {
                    shift -= 8;
                    out[index++] = (byte) ((accum >> shift) & 0xff);
                }
            }
        }
        // Skipped chars make out longer than the bytes written, so it is cut to those bytes.
        if (index != out.length)
        {
            Logger.saveLog("miscalculated data length!  index:" + index
                    + "-out.length-" + out.length);
            out = java.util.Arrays.copyOf(out, index);
        }
        return out;
    }

    public static char[] encode(byte[] data)
    {
        // Four characters are produced per three input bytes, rounded up; for 1 byte, (1+2)/3*4 =
        // 4 characters.
        char[] out = new char[((data.length + 2) / 3) * 4];
        for (int i = 0, index = 0; i < data.length; i += 3, index += 4)
        {
            boolean quad = false;
            boolean trip = false;
            int val = (0xFF & (int) data[i]);
            val <<= 8;
            if ((i + 1) < data.length)
            {
                val |= (0xFF & (int) data[i + 1]);
                trip = true;
            }
            val <<= 8;
            if ((i + 2) < data.length)
            {
                val |= (0xFF & (int) data[i + 2]);
                quad = true;
            }
            // When a byte is missing from the group, index 64 selects '='. For the single byte 65
            // the result is QQ==.
            out[index + 3] = alphabet[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 2] = alphabet[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[index + 1] = alphabet[val & 0x3F];
            val >>= 6;
            out[index + 0] = alphabet[val & 0x3F];
        }
        return out;
    }

    /**
     * Runs when the class loads, so the reverse table is filled before any decode.
     */
    static
    {
        // Static Data
        for (int i = 0; i < 256; i++)
            codes[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++)
            codes[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            codes[i] = (byte) (26 + i - 'a');
        for (int i = '0'; i <= '9'; i++)
            codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }
}
