package com.prirovan.nfcSdk.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import com.prirovan.nfcSdk.card.m1.M1CardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.M1Card;
import standin.RechargeServer;
import standin.RtznNfc;

@RunWith(RobolectricTestRunner.class)
public class OperationCardTest {
    private static final String UID = "0A0B0C0D";
    private static final String BLOCK_5 = "00112233445566778899AABBCCDDEEFF";

    private static OperationCard operationCard(Tag tag) {
        return new OperationCard(RuntimeEnvironment.getApplication(), tag);
    }

    private static Tag cpuCard(byte[]... responses) throws Exception {
        Tag tag = Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{TagTechnology.NFC_A, TagTechnology.ISO_DEP},
                new Bundle[]{new Bundle(), new Bundle()}, 0L);
        shadowOf(RtznNfc.channel(tag)).setTransceiveResponseQueue(new ArrayDeque<>(Arrays.asList(responses)));
        return tag;
    }

    private static APDU apdu(String data, String sw) {
        APDU apdu = new APDU();
        apdu.setAPDUDATA(data);
        apdu.setRETSW(sw);
        return apdu;
    }

    @Test
    public void readsAndWritesM1BlocksWithTheSectorKey() throws Exception {
        M1Card card = new M1Card(UID);
        card.setBlock(5, BLOCK_5);
        Tag tag = card.tag();
        OperationCard operationCard = operationCard(tag);
        String key = RechargeServer.sectorKey(UID, 1);

        assertTrue(operationCard.isMifareClassic(tag));
        assertEquals(BLOCK_5.toLowerCase(), operationCard.readBlockInfo(tag, key, 5));
        assertEquals("", operationCard.readBlockInfo(tag, "FFFFFFFFFFFF", 5));

        assertTrue(operationCard.writeBlock(tag, 6, M1CardUtils.hexstr2byte(BLOCK_5), key));
        assertEquals(BLOCK_5, card.getBlock(6));
        assertFalse(operationCard.writeBlock(tag, 9, M1CardUtils.hexstr2byte(BLOCK_5), key));
        assertEquals("00000000000000000000000000000000", card.getBlock(9));
    }

    @Test
    public void readsEverySectorTheKeyOpens() throws Exception {
        M1Card card = new M1Card(UID);
        card.setBlock(5, BLOCK_5);

        String[][] blocks = M1CardUtils.readCard(card.tag(), RechargeServer.sectorKey(UID, 1));

        assertEquals(BLOCK_5.toLowerCase(), blocks[1][1]);
        assertNull(blocks[0]);
        assertNull(blocks[2]);
    }

    @Test
    public void reachesTheSixteenBlockSectorsOfA4KCard() throws Exception {
        M1Card card = new M1Card(UID, true);
        card.setBlock(200, BLOCK_5);
        Tag tag = card.tag();
        OperationCard operationCard = operationCard(tag);
        String key = RechargeServer.sectorKey(UID, 36);

        assertEquals(BLOCK_5.toLowerCase(), operationCard.readBlockInfo(tag, key, 200));
        assertTrue(operationCard.writeBlock(tag, 201, M1CardUtils.hexstr2byte(BLOCK_5), key));
        assertEquals(BLOCK_5, card.getBlock(201));

        String[][] blocks = M1CardUtils.readCard(tag, key);
        assertEquals(40, blocks.length);
        assertEquals(16, blocks[36].length);
        assertEquals(BLOCK_5.toLowerCase(), blocks[36][8]);
    }

    @Test
    public void tellsM1FromCpuCards() throws Exception {
        assertFalse(operationCard(null).isMifareClassic(cpuCard()));
    }

    @Test
    public void selectsTheCpuCardsApplication() throws Exception {
        Tag tag = cpuCard(new byte[]{(byte) 0x6A, (byte) 0x82}, new byte[]{(byte) 0x90, 0x00});
        OperationCard operationCard = operationCard(tag);

        assertFalse(operationCard.isJTBCard());
        assertTrue(operationCard.isZJBCard());
    }

    @Test
    public void sendsApdusAndChecksTheirStatusWords() throws Exception {
        Tag tag = cpuCard(new byte[]{0x12, 0x34, (byte) 0x90, 0x00}, new byte[]{(byte) 0x90, 0x00}, new byte[]{(byte) 0x6A, (byte) 0x82});
        OperationCard operationCard = operationCard(tag);

        Map<String, Object> answer = (Map<String, Object>) operationCard.sendCpuApdu(
                new ArrayList<>(List.of(apdu("00B0950000", "9000"), apdu("00B0960000", "9000"))));
        assertEquals("2", answer.get("APDUSUM"));
        RETAPDU first = ((List<RETAPDU>) answer.get("APDU")).get(0);
        assertEquals("1234", first.getRETDATA());
        assertEquals("9000", first.getAPDUSW());

        Object refused = operationCard.sendCpuApdu(new ArrayList<>(List.of(apdu("00A40000023F01", "9000"))));
        assertEquals("指令00A40000023F01返回6A82，应为9000", refused);
    }
}
