/*
 * Stand-in for a MIFARE Classic 1K bus card (a device): 16 sectors of 4 blocks, each sector's last block holding
 * key A, the access bits and key B (a 4K card: 32 sectors of 4 blocks, then 8 of 16). It answers the NFC service's
 * transceive calls: 0x60/0x61 authenticate a sector against its trailer, 0x30 reads and 0xA0 writes a block of the
 * authenticated sector.
 * A new card carries the issuer's keys (RechargeServer.sectorKey) and empty blocks; a run personalises its blocks.
 */
package standin;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.prirovan.nfcSdk.card.m1.M1CardUtils;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class M1Card {
    private final byte[] uid;
    private final byte[][] blocks;
    private final short sak;
    private int authenticatedSector = -1;
    private int removeAt = -1;
    private boolean present = true;

    public M1Card(String uid) {
        this(uid, false);
    }

    public M1Card(String uid, boolean fourK) {
        this.uid = M1CardUtils.hexstr2byte(uid);
        sak = (short) (fourK ? 0x18 : 0x08);
        blocks = new byte[fourK ? 256 : 64][16];
        for (int sector = 0; sector < (fourK ? 40 : 16); sector++) {
            String key = RechargeServer.sectorKey(uid, sector);
            setBlock(trailer(sector), key + "FF078069" + key);
        }
    }

    private static int sector(int block) {
        return block < 128 ? block / 4 : 32 + (block - 128) / 16;
    }

    private static int trailer(int sector) {
        return sector < 32 ? sector * 4 + 3 : 128 + (sector - 32) * 16 + 15;
    }

    /**
     * The card is taken off the reader when a command reaches this block: that command and every later one is lost.
     */
    public void removeAt(int block) {
        removeAt = block;
    }

    public void setBlock(int block, String hex) {
        blocks[block] = M1CardUtils.hexstr2byte(hex);
    }

    public String getBlock(int block) {
        return RtznNfc.hex(blocks[block], 0, 16);
    }

    /**
     * The tag the NFC service hands to the app when this card is presented.
     */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", sak);
        nfcA.putByteArray("atqa", new byte[]{0x04, 0x00});
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[]{INfcTag.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "transceive":
                            return transceive((byte[]) args[1]);
                        case "isTagUpToDate":
                        case "isPresent":
                            return true;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                });
        Tag tag = new Tag(uid, new int[]{TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC}, new Bundle[]{nfcA, new Bundle()}, 1, 0L, service);
        tag.setConnectedTechnology(TagTechnology.MIFARE_CLASSIC);
        return tag;
    }

    private synchronized TransceiveResult transceive(byte[] command) {
        int block = command[1] & 0xFF;
        int sector = sector(block);
        present = present && block != removeAt;
        if (!present) {
            return new TransceiveResult(TransceiveResult.RESULT_TAGLOST, null);
        }
        switch (command[0] & 0xFF) {
            case 0x60:
            case 0x61:
                int keyAt = (command[0] & 0xFF) == 0x60 ? 0 : 10;
                byte[] key = Arrays.copyOfRange(blocks[trailer(sector)], keyAt, keyAt + 6);
                boolean match = Arrays.equals(key, Arrays.copyOfRange(command, 6, 12));
                authenticatedSector = match ? sector : -1;
                return new TransceiveResult(match ? TransceiveResult.RESULT_SUCCESS : TransceiveResult.RESULT_FAILURE, new byte[0]);
            case 0x30:
                if (sector != authenticatedSector) {
                    break;
                }
                byte[] data = blocks[block].clone();
                if (block == trailer(sector)) {
                    Arrays.fill(data, 0, 6, (byte) 0);
                }
                return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, data);
            case 0xA0:
                if (sector != authenticatedSector) {
                    break;
                }
                blocks[block] = Arrays.copyOfRange(command, 2, 18);
                return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, new byte[0]);
            default:
                break;
        }
        return new TransceiveResult(TransceiveResult.RESULT_FAILURE, null);
    }
}
