/*
 * Static byte helpers that share no state. They convert between little-endian two-byte UCS-2 text
 * and UTF-8, and read zero-terminated or fixed-length strings and little-endian 2- or 4-byte
 * integers out of a buffer. They also sum bytes into a checksum, slice arrays, pack up to six
 * digits into BCD and back, and format bytes as text. Both string readers first gather the raw
 * two-byte units and then pass them through UNICODE_TO_UTF8 before building the String.
 */
package com.app.utils;

import java.io.ByteArrayOutputStream;

public class ByteConversionUtil {

    private static final int MASKBYTE = 0x80;
    private static final int MASKBITS = 0x3F;
    private static final int MASK2BYTES = 0xC0;
    private static final int MASK3BYTES = 0xE0;

    /**
     * Reads the input two bytes at a time, low byte first, so the input must have an even length.
     * An odd final byte makes b[i + 1] run past the end.
     */
    public static byte[] UNICODE_TO_UTF8(byte[] b) {

        // Twice the input length is always enough, since each 2-byte unit yields at most 3 UTF-8
        // bytes.
        byte[] utf8byte = new byte[b.length * 2];
        int utf8Index = 0;

        int nUTFCODE;
        for (int i = 0; i < b.length; i += 2) {
            byte[] bUTF = new byte[1];
            // 每个字节单独用0xFF取低8位，避免负数符号扩展
            nUTFCODE = b[i] & 0xFF | (b[i + 1] & 0xFF) << 8;

            // Example: bytes 0x41 0x00 give code 0x0041, written as the single byte 0x41.
            if (nUTFCODE < 0x80) {
                bUTF = new byte[]{(byte) nUTFCODE};
            } else if (nUTFCODE < 0x800) {
                // Example: 0xE9 0x00 give 0x00E9, which becomes 0xC0|0x03 = 0xC3 and 0x80|0x29 =
                // 0xA9.
                bUTF = new byte[]{
                        (byte) (0xC0 | (nUTFCODE >> 6)),
                        (byte) (0x80 | (nUTFCODE & 0x3F)),
                };
            } else if (nUTFCODE < 0x10000) {
                // A code never exceeds 0xFFFF here, so this branch covers the rest. Example:
                // 0x4E2D becomes 0xE4 0xB8 0xAD.
                bUTF = new byte[]{
                        (byte) (0xE0 | (nUTFCODE >> 12)),
                        (byte) (0x80 | ((nUTFCODE >> 6) & 0x3F)),
                        (byte) (0x80 | (nUTFCODE & 0x3F))
                };
            }

            for (int j = 0; j < bUTF.length; j++) {
                utf8byte[utf8Index] = bUTF[j];
                utf8Index++;
            }
        }

        // Trims the oversized work buffer down to the bytes actually written.
        byte[] strutf8Out = new byte[utf8Index];
        System.arraycopy(utf8byte, 0, strutf8Out, 0, utf8Index);

        return strutf8Out;
    }

    // UTF8->Unicode
    public static byte[] UTF8_TO_UNICODE(byte[] b) {
        // Each input byte yields at most two output bytes, so twice the input length cannot
        // overflow.
        byte[] unicodebyte = new byte[b.length * 2];

        int i = 0;
        int unicodeIndex = 0;
        while (i < b.length) {
            int nUnicode = 0x0;
            byte[] nArray = new byte[2];
            nArray[0] = nArray[1] = 0x00;

            // The 3-byte lead is tested first. Example: 0xE4 0xB8 0xAD give (0x4 << 12) | (0x38 <<
            // 6) | 0x2D = 0x4E2D.
            if ((b[i] & MASK3BYTES) == 0xE0) {
                // 1110xxxx 10xxxxxx 10xxxxxx
                nUnicode = (b[i] & 0x0F) << 12;
                nUnicode |= (b[i + 1] & MASKBITS) << 6;
                nUnicode |= b[i + 2] & MASKBITS;

                i += 3;
            } else if ((b[i] & MASK2BYTES) == 0xC0) {
                // 110xxxxx 10xxxxxx
                nUnicode = (b[i] & 0x1F) << 6;
                nUnicode |= b[i + 1] & MASKBITS;

                i += 2;
            } else if (b[i] < MASKBYTE) {
                // 0xxxxxxx
                nUnicode = b[i];

                i += 1;
            }

            // Writes the low byte then the high byte, the same order that UNICODE_TO_UTF8 reads.
            // 0x4E2D comes out as 0x2D 0x4E.
            unicodebyte[unicodeIndex] = (byte) (nUnicode & 0xFF);
            unicodeIndex++;
            unicodebyte[unicodeIndex] = (byte) ((nUnicode >> 8) & 0xFF);
            unicodeIndex++;
        }

        byte[] strunicodeOut = new byte[unicodeIndex];
        System.arraycopy(unicodebyte, 0, strunicodeOut, 0, unicodeIndex);

        return strunicodeOut;
    }


    /**
     * 二进制转成十六进制
     */
    public static String bytes2HexString(byte[] b, String split) {
        // Example: {0x0A, 0xFF} with split "," gives "0x0A,0xFF ". The last byte gets a trailing
        // space instead of split, and an empty array gives "".
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            // toHexString drops the leading zero, so 0x0A would otherwise print as "a".
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            if (i + 1 != b.length) {
                ret += "0x" + hex.toUpperCase() + split;
            } else {
                ret += "0x" + hex.toUpperCase() + " ";
            }
        }
        return ret;
    }

    /**
     * Prints unsigned decimal values with no trailing separator: {0x0A, 0xFF} with "-" gives
     * "10-255".
     */
    public static String byteArray2String(byte[] arrayB, String split) {
        String arrayStr = "";
        for (int i = 0; i < arrayB.length; i++) {
            if (i + 1 != arrayB.length) {
                arrayStr = arrayStr + (arrayB[i] & 0xFF) + split;
            } else {
                arrayStr = arrayStr + (arrayB[i] & 0xFF);
            }
        }
        return arrayStr;
    }

    /********
     * 从字节数组中得到一个UTF-8编码的字符串
     *
     * @param buffer        传进来的字节数组
     * @param pointer       需要取的位置点
     * @return 转换后的字符串
     */
    public static String ByteArray2String(byte[] buffer, int pointer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
// UNICODE的结束符00 00，所以读两个为零的字符就结束
        while (true) {
            // The end test runs only at even offsets from the start, because units are copied two
            // bytes at a time. Example: 41 00 42 00 00 00 gives "AB". Without a 00 00 pair the
            // loop reads past the end of the buffer.
            if (buffer[pointer] == 0 && buffer[pointer + 1] == 0) {
                break;
            } else {
                out.write(buffer[pointer]);
                pointer++;
                out.write(buffer[pointer]);
                pointer++;
            }
        }
        byte[] arrayName = out.toByteArray();

        arrayName = UNICODE_TO_UTF8(arrayName);
        return new String(arrayName);
    }

    /********
     * 从字节数组中得到一个UTF-8编码的字符串
     *
     * @param buffer        传进来的字节数组
     * @param beginPointer  需要取的位置点
     * @param number        取指定长度的字节
     * @return 转换后的字符串
     */
    public static String ByteArray2StringWithNumber(byte[] buffer, int beginPointer, int number) {
        // number counts bytes, not characters, and should be even, since UNICODE_TO_UTF8 reads
        // pairs.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int pointer = beginPointer;
        for (int i = 0; i < number; i++) {
            out.write(buffer[pointer]);
            pointer++;
        }

        byte[] arrayName = out.toByteArray();

        arrayName = UNICODE_TO_UTF8(arrayName);
        return new String(arrayName);
    }

    /********
     * 从字节数组中得到几个字节的整型
     *
     * @param buffer
     * @param beginPointer
     * @param number   几个字节  2,4(只支持2,4个字节)
     * @return
     */
    public static int ByteArray2IntWithNumber(byte[] buffer, int beginPointer, int number) {
        int iResult = 0;
        int pointer = beginPointer;
        // Little-endian, and any number other than 2 or 4 returns 0. Example: 0x34 0x12 gives
        // 0x1234 = 4660.
        if (number == 2)//两个字节
        {
            // Java evaluates operands left to right, so the first pointer++ reads the low byte.
            iResult = (buffer[pointer++] & 0xFF) + (buffer[pointer++] & 0xFF) * 0x100;
        } else if (number == 4)//四个字节
        {
            // A top byte of 0x80 or more overflows into a negative int.
            iResult = (buffer[pointer++] & 0xFF) + (buffer[pointer++] & 0xFF) * 0x100 + (buffer[pointer++] & 0xFF)
                    * 0x100 * 0x100 + (buffer[pointer++] & 0xFF) * 0x100 * 0x100 * 0x100;
        }
        return iResult;
    }

    /********
     * 计算校验和
     *
     * @param buffer       传进来的字节数组
     * @param beginPointer 需要计算的起始位置
     * @param endPointer   需要计算的结束位置
     * @return 校验和字节
     */
    public static byte CheckSum(byte[] buffer, int beginPointer, int endPointer) {
        // The sum includes endPointer and wraps modulo 256: 0xF0 + 0x20 = 0x110 leaves 0x10.
        byte midChar = 0;
        for (int i = beginPointer; i <= endPointer; i++) {
            midChar += (byte) (buffer[i] & 0xFF);
        }
        return midChar;
    }


    /********
     * 从字节数组中截取一部分
     *
     * @param buffer
     * @param beginPointer
     * @param endPointer
     * @return
     */
    public static byte[] CutByteArray(byte[] buffer, int beginPointer, int endPointer) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Unlike CheckSum, endPointer is excluded here: (buf, 2, 5) copies indexes 2, 3 and 4.
        for (int i = beginPointer; i < endPointer; i++) {
            out.write(buffer[i]);
        }

        byte[] arrayName = out.toByteArray();

        return arrayName;
    }

    /********
     * 把字符串转成BCD码
     *
     * @param str
     * @return
     */
    public static byte[] String2BCD(String str) {
        // Returns null for an empty string or one longer than 6 characters. Digits are read from
        // c[1] onward (c[0] is a placeholder: split("") gives no leading empty string) and packed
        // low nibble first, with unused nibbles set to 0xF. A non-digit throws NumberFormatException.
        byte b[] = null;

        // 字符串的长度在1~6之间
        if (str.length() > 0 && str.length() <= 6) {
            String c[] = (" " + str).split("");

            // Example: "1234" gives c = {" ", "1", "2", "3", "4"}, which packs to {0x21, 0x43,
            // 0xFF}.
            b = new byte[]{0, 0, 0};
            b[0] |= Integer.valueOf(c[1]) << 0;
            if (c.length >= 3) {
                b[0] |= Integer.valueOf(c[2]) << 4;
            } else {
                b[0] |= 0xF0;
            }
            if (c.length >= 4) {
                b[1] |= Integer.valueOf(c[3]) << 0;
            } else {
                b[1] |= 0X0F;
            }
            if (c.length >= 5) {
                b[1] |= Integer.valueOf(c[4]) << 4;
            } else {
                b[1] |= 0xF0;
            }
            if (c.length >= 6) {
                b[2] |= Integer.valueOf(c[5]) << 0;
            } else {
                b[2] |= 0X0F;
            }
            if (c.length >= 7) {
                b[2] |= Integer.valueOf(c[6]) << 4;
            } else {
                b[2] |= 0xF0;
            }
        }

        return b;

    }

    public static String BCD2String(byte[] arrayB) {
        // Reverses String2BCD: each byte is read low nibble first and 0xF nibbles are skipped, so
        // {0x21, 0x43, 0xFF} gives "1234".
        String str = "";
        for (int i = 0; i < arrayB.length; i++) {
            if ((arrayB[i] & 0x0F) != 0x0F) {
                str += (arrayB[i] & 0x0F);
            }

            if (((arrayB[i] & 0xF0) >> 4) != 0x0F) {
                str += ((arrayB[i] & 0xF0) >> 4);
            }

        }
        return str;
    }
}
