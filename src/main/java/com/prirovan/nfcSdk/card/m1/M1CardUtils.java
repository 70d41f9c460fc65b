/*
 * Reads and writes Mifare Classic blocks through Android's MifareClassic technology. Each public
 * read or write connects to the tag, authenticates the sector with m1Auth, does its I/O, and
 * closes the tag in finally, so no connection stays open between calls. m1Auth tries the same hex
 * key as key A and then as key B. Keys are parsed by hexstr2byte and block bytes are returned
 * through bytesToHexString. I/O failures are rethrown as a new IOException whose cause is the
 * original.
 */
package com.prirovan.nfcSdk.card.m1;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import java.io.IOException;

public class M1CardUtils {

    /**
     * 判断卡片是不是M1卡
     *
     * @param tag --标签对象，可通过外界获取
     */
    public static boolean isMifareClassic(Tag tag) {
        boolean hasMifareClassic = false;

        // getTechList returns fully qualified class names such as android.nfc.tech.MifareClassic,
        // so a substring match is used.
        for (String tech : tag.getTechList()) {
            if (tech.contains("MifareClassic")) {
                hasMifareClassic = true;
                break;
            }
        }

        return hasMifareClassic;
    }

    /**
     * 从M1卡中读取信息:16进制
     *
     * @param tag       --标签对象，可通过上文isMifareClassic方法的参数传递而来
     * @param secretKey --密码
     * @param line      --要读取的块号
     * @return 成功返回数据信息，错误返回：”“空
     */
    public static String readBlockInfo(Tag tag, String secretKey, int line) throws IOException {
        // Precondition: the tag must support Mifare Classic, because MifareClassic.get returns
        // null otherwise.
        MifareClassic mfc = MifareClassic.get(tag);
        String s = "";

        try {
            mfc.connect();
            int sector = mfc.blockToSector(line);
            if (m1Auth(mfc, sector, secretKey)) {
                int blockCount = mfc.getBlockCountInSector(sector);
                int block = mfc.sectorToBlock(sector);

                for (int index = 0; index < blockCount; ++index) {
                    if (line == block) {
                        byte[] data = mfc.readBlock(block);
                        s = bytesToHexString(data);
                        return s;
                    }

                    ++block;
                }
            } else {
                // On failed authentication the method falls through and returns the initial empty
                // string.
                System.out.println("0000密钥错误：");
            }
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                // An exception thrown by close replaces any exception already propagating from the
                // try block.
                throw new IOException(e);
            }
        }

        return s;
    }

    /**
     * 从M1卡中读取全部扇区信息:16进制
     *
     * @param tag       --标签对象，可通过上文isMifareClassic方法的参数传递而来
     * @param secretKey --密码
     * @return 按扇区、块排列的数据，认证失败的扇区为null
     */
    public static String[][] readCard(Tag tag, String secretKey) throws IOException {
        MifareClassic mfc = MifareClassic.get(tag);

        try {
            mfc.connect();
            int sectorNum = mfc.getSectorCount();
            // Rows are created only for sectors that authenticate, so a sector whose key fails
            // stays null. Row lengths follow each sector's block count, which is why the array is
            // jagged.
            String[][] blocks = new String[sectorNum][];

            for (int i = 0; i < sectorNum; ++i) {
                if (m1Auth(mfc, i, secretKey)) {
                    int blockCount = mfc.getBlockCountInSector(i);
                    blocks[i] = new String[blockCount];
                    int block = mfc.sectorToBlock(i);

                    for (int j = 0; j < blockCount; ++j) {
                        byte[] cardData = mfc.readBlock(block);
                        // Each 16-byte block becomes 32 lowercase hex characters.
                        blocks[i][j] = bytesToHexString(cardData);
                        ++block;
                    }
                }
            }

            return blocks;
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * M1卡中写入数据
     *
     * @param tag        --标签对象，可通过上文isMifareClassic方法的参数传递而来
     * @param index      --要写入的块号
     * @param writeBytes --要写入的数据，16进制字节形式
     * @param secretKey  --M1卡密码
     * @return true成功false错误
     */
    public static boolean writeBlock(Tag tag, int index, byte[] writeBytes, String secretKey) throws IOException {
        MifareClassic mfc = MifareClassic.get(tag);
        boolean flag = false;

        try {
            mfc.connect();
            int sector = mfc.blockToSector(index);
            if (m1Auth(mfc, sector, secretKey)) {
                // The block is written only after its whole sector has authenticated. Returns
                // false, not an exception, when neither key is accepted.
                mfc.writeBlock(index, writeBytes);
                flag = true;
            } else {
                Log.e("", "没有找到密码");
            }
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                throw new IOException(e);
            }
        }

        return flag;
    }

    public static boolean m1Auth(MifareClassic mfc, int sectorIndex, String passwd) throws IOException {
        // The key is parsed again for the key B attempt. A malformed key throws
        // NumberFormatException before any authentication takes place.
        boolean isOpen = mfc.authenticateSectorWithKeyA(sectorIndex, hexstr2byte(passwd));
        if (isOpen) {
            return true;
        } else {
            isOpen = mfc.authenticateSectorWithKeyB(sectorIndex, hexstr2byte(passwd));
            return isOpen;
        }
    }

    public static byte[] hexstr2byte(String hexString) {
        // Spaces are removed and pairs are parsed as base 16. "A1 B2 C3" gives three bytes, and an
        // odd trailing character is dropped.
        String hex = hexString.replaceAll(" ", "");
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int j = 0; j < length; j++) {
            bytes[j] = (byte) Integer.parseInt(hex.substring(j * 2, j * 2 + 2), 16);
        }
        return bytes;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        if (bytes == null || bytes.length <= 0) {
            // Null or empty input gives null, not an empty string.
            return null;
        }
        char[] chars = new char[2];
        for (int j = 0; j < bytes.length; j++) {
            // The shift happens before the mask, so a sign-extended byte still yields only its
            // high nibble. 0xAB gives 'a', then 'b' on the next line.
            chars[0] = Character.forDigit(0xF & bytes[j] >>> 4, 16);
            chars[1] = Character.forDigit(0xF & bytes[j], 16);
            // Each two-character pair is also printed to standard output.
            System.out.println(chars);
            stringBuilder.append(chars);
        }
        return stringBuilder.toString();
    }

}
