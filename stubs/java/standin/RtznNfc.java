/*
 * Stand-in for rtzn_nfc, the card vendor's native library (its Java half; stubs/native/rtzn_nfc.c hands each
 * native call of OperationCard here). It sends the APDUs to the CPU card over IsoDep, one channel per tag.
 */
package standin;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.prirovan.nfcSdk.card.APDU;
import com.prirovan.nfcSdk.card.OperationCard;
import com.prirovan.nfcSdk.card.RETAPDU;
import com.prirovan.nfcSdk.card.m1.M1CardUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public final class RtznNfc {
    private static final Map<Tag, IsoDep> channels = new WeakHashMap<>();

    /**
     * The card's ISO-DEP channel, connected once per tag.
     */
    public static synchronized IsoDep channel(Tag tag) throws IOException {
        IsoDep isoDep = channels.get(tag);
        if (isoDep == null) {
            isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                throw new IOException("not an ISO-DEP card");
            }
            isoDep.connect();
            channels.put(tag, isoDep);
        }
        return isoDep;
    }

    /**
     * @return the status word of the SELECT, e.g. "9000"; "" when the card cannot be reached
     */
    static String selectApp(OperationCard card, String apdu) {
        try {
            byte[] response = channel(card.getTag()).transceive(M1CardUtils.hexstr2byte(apdu));
            return hex(response, response.length - 2, response.length);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * @return one RETAPDU per APDU sent, or an error text when the card fails or answers another status word than RETSW
     */
    static Object sendApdu(OperationCard card, ArrayList<APDU> apdus) {
        ArrayList<RETAPDU> answers = new ArrayList<>();
        try {
            IsoDep isoDep = channel(card.getTag());
            for (APDU apdu : apdus) {
                byte[] response = isoDep.transceive(M1CardUtils.hexstr2byte(apdu.getAPDUDATA()));
                RETAPDU answer = new RETAPDU();
                answer.setAPDUDATA(apdu.getAPDUDATA());
                answer.setRETDATA(hex(response, 0, response.length - 2));
                answer.setAPDUSW(hex(response, response.length - 2, response.length));
                if (apdu.getRETSW() != null && !apdu.getRETSW().equalsIgnoreCase(answer.getAPDUSW())) {
                    return "指令" + apdu.getAPDUDATA() + "返回" + answer.getAPDUSW() + "，应为" + apdu.getRETSW();
                }
                answers.add(answer);
            }
        } catch (IOException e) {
            return "卡片通讯失败：" + e.getMessage();
        }
        return answers;
    }

    static String hex(byte[] bytes, int from, int to) {
        StringBuilder hex = new StringBuilder();
        for (int i = from; i < to; i++) {
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        }
        return hex.toString();
    }
}
