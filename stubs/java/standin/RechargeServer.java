/*
 * Stand-in for the recharge server behind /nfcRecharge/* (the card operator's backend, not to be had):
 * a loopback HTTP server with the endpoints the app calls, form fields in, JSON out in the beans' shapes.
 * Its sellers, cards and past records come from recharge-server.json; everything else is computed from the
 * requests and its own state.
 * <p>
 * The card, as this operator issues it: sector keys derived from the UID ({@link #sectorKey}), block 4 = card
 * number (16 digits) + 16 zeros, block 8 = validity start + end (yyyyMMdd each) + 16 zeros.
 * Each card read gets a recharge order for the next year; it stays unpaid until {@link #markPaid} (a test's or
 * the operator's call), and only a paid order is written. The server remembers the blocks it last asked a card
 * to hold, and a later read whose blocks differ gets them back to write.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class RechargeServer {
    private static final DateTimeFormatter CARD_DATE = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Set<String> sellers = new HashSet<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int orderSeq;

    private static class Account {
        String appsid;
        String oname;
        String cardType;
        String price;
        List<Map<String, String>> records = new ArrayList<>();
        Map<Integer, String> pending = new TreeMap<>();
        Order order;
    }

    private static class Order {
        String orderno;
        LocalDate sdate;
        LocalDate edate;
        boolean paid;
    }

    private interface Endpoint {
        Map<String, Object> answer(Map<String, String> form);
    }

    public RechargeServer(int port) throws IOException {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                RechargeServer.class.getResourceAsStream("/recharge-server.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement seller : data.getAsJsonArray("sellers")) {
            sellers.add(seller.getAsString());
        }
        for (JsonElement element : data.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            Account account = new Account();
            account.appsid = card.get("appsid").getAsString();
            account.oname = card.get("oname").getAsString();
            account.cardType = card.get("card_type").getAsString();
            account.price = card.get("price").getAsString();
            JsonArray records = card.getAsJsonArray("records");
            for (JsonElement record : records) {
                Map<String, String> row = record(account);
                record.getAsJsonObject().entrySet().forEach(e -> row.put(e.getKey(), e.getValue().getAsString()));
                account.records.add(row);
            }
            accounts.put(account.appsid, account);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/nfcRecharge/userAuthentication", form -> answer(200, "认证成功", null));
        route("/nfcRecharge/M1AheadCard", this::aheadCard);
        route("/nfcRecharge/M1RechargeReadCard", this::readCard);
        route("/nfcRecharge/M1RechargeWriteCard", this::writeCard);
        route("/nfcRecharge/nfcRechargeRecord", this::records);
    }

    public static void main(String[] args) throws IOException {
        RechargeServer server = new RechargeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("recharge server at " + server.url());
    }

    /**
     * The operator's key of one sector: sector 1 holds uid + uid[0:4], each other sector that key rotated by 2 hex digits a sector.
     */
    public static String sectorKey(String uid, int sector) {
        String key = (uid + uid.substring(0, 4)).toUpperCase();
        int shift = Math.floorMod((sector - 1) * 2, 12);
        return key.substring(shift) + key.substring(0, shift);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Marks the card's open recharge order paid.
     */
    public synchronized void markPaid(String appsid) {
        accounts.get(appsid).order.paid = true;
    }

    /**
     * Asks the card to hold a block: its next read gets it back to write.
     */
    public synchronized void hold(String appsid, int block, String hex) {
        accounts.get(appsid).pending.put(block, hex.toUpperCase());
    }

    private void route(String path, Endpoint endpoint) {
        http.createContext(path, exchange -> {
            Map<String, Object> answer;
            synchronized (this) {
                Map<String, String> form = form(exchange);
                answer = sellers.contains(form.get("sellerId")) ? endpoint.answer(form) : answer(401, "商户未认证", null);
            }
            byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private Map<String, Object> aheadCard(Map<String, String> form) {
        // BB + random(4) + 01 + 01 + 04 + block 4 + F... + DD
        String mbolck = form.getOrDefault("mbolck", "");
        Account account = mbolck.length() < 44 ? null : accounts.get(mbolck.substring(12, 28));
        if (account == null) {
            return answer(404, "卡片未登记", null);
        }
        StringBuilder keys = new StringBuilder(frameHead()).append("16");
        for (int sector = 0; sector < 16; sector++) {
            keys.append(String.format("%02d", sector)).append(sectorKey(form.get("uid"), sector));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("decryMkeys", keys.toString());
        data.put("blockno", "4|8");
        return answer(200, "成功", data);
    }

    private Map<String, Object> readCard(Map<String, String> form) {
        Map<Integer, String> blocks = blocks(form.getOrDefault("mbolck", ""));
        Account account = account(blocks);
        if (account == null || !blocks.containsKey(8)) {
            return answer(404, "卡片未登记", null);
        }
        Map<Integer, String> toWrite = new TreeMap<>();
        account.pending.forEach((block, value) -> {
            if (!value.equalsIgnoreCase(blocks.get(block))) {
                toWrite.put(block, value);
            }
        });
        LocalDate mtsdate = LocalDate.parse(blocks.get(8).substring(0, 8), CARD_DATE);
        LocalDate mtedate = LocalDate.parse(blocks.get(8).substring(8, 16), CARD_DATE);
        if (account.order == null) {
            Order order = new Order();
            order.orderno = String.format("NFC%s%05d", LocalDate.now().format(CARD_DATE), ++orderSeq);
            order.sdate = mtedate.isBefore(LocalDate.now()) ? LocalDate.now() : mtedate.plusDays(1);
            order.edate = order.sdate.plusYears(1).minusDays(1);
            orders.put(order.orderno, order);
            account.order = order;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("appsid", account.appsid);
        card.put("oname", account.oname);
        card.put("card_type", account.cardType);
        card.put("mtsdate", mtsdate.toString());
        card.put("mtedate", mtedate.toString());
        card.put("orderno", account.order.orderno);
        card.put("mbolck", toWrite.isEmpty() ? "0" : frame(toWrite));
        Map<String, Object> recharge = new LinkedHashMap<>();
        recharge.put("orderno", account.order.orderno);
        recharge.put("sdate", account.order.sdate.toString());
        recharge.put("edate", account.order.edate.toString());
        recharge.put("payPrice", account.price);
        recharge.put("resultCode", account.order.paid ? 200 : 201);
        recharge.put("resultMsg", account.order.paid ? "已支付，请写卡" : "订单未支付");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nfcM1Read", card);
        data.put("checkRecharge", recharge);
        return answer(200, "成功", data);
    }

    private Map<String, Object> writeCard(Map<String, String> form) {
        Map<Integer, String> blocks = blocks(form.getOrDefault("mbolck", ""));
        Account account = account(blocks);
        Order order = orders.get(form.get("orderno"));
        if (account == null || order == null || account.order != order) {
            return answer(404, "订单不存在", null);
        }
        if (!order.paid) {
            return answer(402, "订单未支付，不能写卡", null);
        }
        account.pending.put(8, order.sdate.format(CARD_DATE) + order.edate.format(CARD_DATE) + "0000000000000000");
        account.order = null;
        Map<String, String> record = record(account);
        record.put("order_no", order.orderno);
        record.put("create_time", LocalDateTime.now().format(TIME));
        record.put("qmtsdate", order.sdate.toString());
        record.put("edate", order.edate.toString());
        record.put("money", account.price);
        account.records.add(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mbolck", frame(account.pending));
        data.put("serno", order.orderno);
        data.put("ftime", record.get("create_time"));
        data.put("ycdate", order.edate.toString());
        return answer(200, "成功", data);
    }

    private Map<String, Object> records(Map<String, String> form) {
        Account account = accounts.get(form.get("appsid"));
        List<Map<String, String>> newestFirst = new ArrayList<>();
        if (account != null) {
            account.records.forEach(record -> newestFirst.add(0, record));
        }
        int rows = Integer.parseInt(form.getOrDefault("rows", "20"));
        int from = Math.min((Integer.parseInt(form.getOrDefault("page", "1")) - 1) * rows, newestFirst.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", newestFirst.subList(from, Math.min(from + rows, newestFirst.size())));
        data.put("total", newestFirst.size());
        return answer(200, "成功", data);
    }

    /**
     * The card whose number block 4 holds, or null.
     */
    private Account account(Map<Integer, String> blocks) {
        return blocks.containsKey(4) ? accounts.get(blocks.get(4).substring(0, 16)) : null;
    }

    private static Map<String, String> record(Account account) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("appsid", account.appsid);
        record.put("oname", account.oname);
        record.put("cardtype", account.cardType);
        return record;
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("Success", code == 200);
        answer.put("data", data);
        return answer;
    }

    /**
     * Blocks of a read request: BB + random(4) + count(2) + (sector(2) + block(2) + 32 hex)... + F... + DD.
     */
    private static Map<Integer, String> blocks(String mbolck) {
        Map<Integer, String> blocks = new TreeMap<>();
        if (mbolck.length() < 8) {
            return blocks;
        }
        int count = Integer.parseInt(mbolck.substring(6, 8));
        for (int i = 0, at = 8; i < count && at + 36 <= mbolck.length(); i++, at += 36) {
            blocks.put(Integer.parseInt(mbolck.substring(at + 2, at + 4)), mbolck.substring(at + 4, at + 36).toUpperCase());
        }
        return blocks;
    }

    /**
     * Blocks to write: BB + random(4) + count(2) + (sector(2) + block(2) + 32 hex)... + DD.
     */
    private static String frame(Map<Integer, String> blocks) {
        StringBuilder frame = new StringBuilder(frameHead()).append(String.format("%02d", blocks.size()));
        blocks.forEach((block, value) -> frame.append(String.format("%02d%02d", block / 4, block)).append(value));
        return frame.append("DD").toString();
    }

    private static String frameHead() {
        return "BB" + (1000 + (int) (Math.random() * 9000));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
