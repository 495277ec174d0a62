// Part of the backend stand-in (see BackendServer): the driver's wallet (balances, bank cards, fund bills) and the
// settlements of the driver's completed transport bills. Seed (wallet.json): "wallets" by phone, "cardBins" (the bank
// of a card number's first six digits) and "settlements" (each tied to a bill of "bills" by billId).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WalletRoutes extends Routes {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** A transport bill's status once it is completed. */
    private static final int BILL_COMPLETED = 4;

    /** phone -> wallet: currentMoney, consumptionMoney, cards, bills (fund bills). */
    private final Map<String, JsonObject> wallets = new HashMap<>();
    private int newCards;
    private int newBills;

    WalletRoutes(BackendServer server) {
        super(server);
    }

    @Override
    Object route(String route, BackendServer.Call c) throws Exception {
        switch (route) {
            case "GET v1/wallet/info":
                return info(c);
            case "GET v1/bankcard/list":
                return cards(c);
            case "GET v1/bankcard/allow/banks":
                return server.seed.get("banks");
            case "POST v1/bankcard/save":
                return save(c);
            case "POST v1/bankcard/unbind":
                return unbind(c);
            case "POST v1/wallet/draw":
                return draw(c);
            case "POST v1/wallet/billList":
                return billList(c);
            case "GET v1/wallet/detail":
                return detail(c);
            case "GET v1/settle/bill":
                return settlements(c);
            default:
                if (route.startsWith("POST v1/bankcard/use/")) {
                    return use(c, route.substring("POST v1/bankcard/use/".length()));
                }
                if (route.startsWith("GET v1/settle/bill/")) {
                    return settlement(c, route.substring("GET v1/settle/bill/".length()));
                }
                return BackendServer.NO_ENDPOINT;
        }
    }

    /** The caller's wallet: its seed copy, or an empty one holding the user's money. */
    private JsonObject wallet(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject user = c.user();
        String phone = user.get("phone").getAsString();
        JsonObject wallet = wallets.get(phone);
        if (wallet == null) {
            JsonObject seeded = server.seed.has("wallets") ? server.seed.getAsJsonObject("wallets").getAsJsonObject(phone) : null;
            if (seeded != null) {
                wallet = seeded.deepCopy();
            } else {
                wallet = new JsonObject();
                wallet.addProperty("currentMoney", user.has("allMoney") ? user.get("allMoney").getAsString() : "0.00");
                wallet.addProperty("consumptionMoney", "0.00");
                wallet.add("cards", new JsonArray());
                wallet.add("bills", new JsonArray());
            }
            wallets.put(phone, wallet);
        }
        return wallet;
    }

    private Object info(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject wallet = wallet(c);
        BigDecimal current = new BigDecimal(wallet.get("currentMoney").getAsString());
        BigDecimal frozen = new BigDecimal(wallet.get("consumptionMoney").getAsString());
        JsonObject res = new JsonObject();
        res.addProperty("allMoney", current.add(frozen).setScale(2).toPlainString());
        res.addProperty("currentMoney", current.setScale(2).toPlainString());
        res.addProperty("consumptionMoney", frozen.setScale(2).toPlainString());
        res.addProperty("bankSum", wallet.getAsJsonArray("cards").size());
        return res;
    }

    /** The caller's cards, the one in use first, one page. */
    private Object cards(BackendServer.Call c) throws BackendServer.ApiError {
        List<JsonElement> cards = new ArrayList<>();
        for (JsonElement e : wallet(c).getAsJsonArray("cards")) {
            cards.add(e);
        }
        Collections.sort(cards, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Boolean.compare(b.getAsJsonObject().get("active").getAsBoolean(),
                        a.getAsJsonObject().get("active").getAsBoolean());
            }
        });
        return page(c, cards);
    }

    /** A card numbered by the Luhn rule (16 to 19 digits) of an allowed bank; the first card is put in use. */
    private Object save(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject wallet = wallet(c);
        String no = c.need("no");
        String holder = c.need("holder");
        if (!isBankCard(no)) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "银行卡号不正确");
        }
        JsonObject bins = server.seed.getAsJsonObject("cardBins");
        String bank = bins.has(no.substring(0, 6)) ? bins.get(no.substring(0, 6)).getAsString() : null;
        if (bank == null || !server.seed.getAsJsonArray("banks").contains(new com.google.gson.JsonPrimitive(bank))) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "暂不支持该银行的银行卡");
        }
        JsonArray cards = wallet.getAsJsonArray("cards");
        for (JsonElement e : cards) {
            if (no.equals(e.getAsJsonObject().get("no").getAsString())) {
                throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "该银行卡已绑定");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", "C15" + (50 + ++newCards));
        card.addProperty("name", bank);
        card.addProperty("no", no);
        card.addProperty("holder", holder);
        card.addProperty("active", cards.size() == 0);
        cards.add(card);
        return null;
    }

    private Object use(BackendServer.Call c, String id) throws BackendServer.ApiError {
        JsonObject card = card(wallet(c), id);
        for (JsonElement e : wallet(c).getAsJsonArray("cards")) {
            e.getAsJsonObject().addProperty("active", e == card);
        }
        return null;
    }

    /** Checks the caller's SMS code and removes the card; when it was in use, the first card left takes its place. */
    private Object unbind(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject wallet = wallet(c);
        server.checkSmsCode(c.user().get("phone").getAsString(), c.need("smsCode"));
        JsonObject card = card(wallet, c.need("id"));
        JsonArray cards = wallet.getAsJsonArray("cards");
        cards.remove(card);
        if (card.get("active").getAsBoolean() && cards.size() > 0) {
            cards.get(0).getAsJsonObject().addProperty("active", true);
        }
        return null;
    }

    private JsonObject card(JsonObject wallet, String id) throws BackendServer.ApiError {
        for (JsonElement e : wallet.getAsJsonArray("cards")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "银行卡不存在");
    }

    /**
     * Checks the SMS code, the card (one of the caller's, same holder and bank) and the amount (above 0, at most two
     * decimals, at most the available balance); moves the amount from available to frozen and adds a withdrawal bill
     * in processing. Answers its serial number.
     */
    private Object draw(BackendServer.Call c) throws BackendServer.ApiError {
        JsonObject wallet = wallet(c);
        server.checkSmsCode(c.user().get("phone").getAsString(), c.need("securityCode"));
        JsonObject card = null;
        for (JsonElement e : wallet.getAsJsonArray("cards")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("no").getAsString().equals(c.need("bankCard")) && o.get("holder").getAsString().equals(c.need("bankHolder"))
                    && o.get("name").getAsString().equals(c.need("bankName"))) {
                card = o;
            }
        }
        if (card == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "银行卡不存在");
        }
        BigDecimal money;
        try {
            money = new BigDecimal(c.need("money"));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "提现金额不正确");
        }
        BigDecimal current = new BigDecimal(wallet.get("currentMoney").getAsString());
        if (money.signum() <= 0 || money.stripTrailingZeros().scale() > 2) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "提现金额不正确");
        }
        if (money.compareTo(current) > 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "可提现余额不足");
        }
        money = money.setScale(2);
        wallet.addProperty("currentMoney", current.subtract(money).toPlainString());
        wallet.addProperty("consumptionMoney",
                new BigDecimal(wallet.get("consumptionMoney").getAsString()).add(money).toPlainString());
        String now = new SimpleDateFormat(TIME).format(new Date());
        JsonObject bill = new JsonObject();
        bill.addProperty("serialNo", "W15" + (500 + ++newBills));
        bill.addProperty("walletBillType", "4");
        bill.addProperty("billStatus", "2");
        bill.addProperty("money", money.toPlainString());
        bill.addProperty("title", "提现");
        bill.addProperty("createTime", now);
        bill.addProperty("bizNo", bill.get("serialNo").getAsString());
        bill.addProperty("bizTime", now);
        bill.addProperty("oppAccountNo", card.get("no").getAsString());
        bill.addProperty("oppBankName", card.get("name").getAsString());
        wallet.getAsJsonArray("bills").add(bill);
        return bill.get("serialNo").getAsString();
    }

    /** The caller's fund bills of the walletBillType (all when empty), newest first, one page grouped by day. */
    private Object billList(BackendServer.Call c) throws BackendServer.ApiError {
        String type = c.str("walletBillType");
        List<JsonElement> bills = new ArrayList<>();
        for (JsonElement e : wallet(c).getAsJsonArray("bills")) {
            if (type == null || type.isEmpty() || type.equals(e.getAsJsonObject().get("walletBillType").getAsString())) {
                bills.add(e);
            }
        }
        Collections.sort(bills, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return b.getAsJsonObject().get("createTime").getAsString()
                        .compareTo(a.getAsJsonObject().get("createTime").getAsString());
            }
        });
        JsonObject page = page(c, bills);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonElement e : page.getAsJsonArray("list")) {
            JsonObject bill = e.getAsJsonObject();
            String day = bill.get("createTime").getAsString().substring(0, 10);
            if (!days.containsKey(day)) {
                JsonObject group = new JsonObject();
                group.addProperty("createTime", day);
                group.add("walletBillDTO", new JsonArray());
                days.put(day, group);
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"serialNo", "walletBillType", "billStatus", "money", "createTime"}) {
                row.add(key, bill.get(key));
            }
            row.add("id", bill.get("serialNo"));
            days.get(day).getAsJsonArray("walletBillDTO").add(row);
        }
        JsonArray groups = new JsonArray();
        for (JsonObject group : days.values()) {
            groups.add(group);
        }
        page.add("list", groups);
        return page;
    }

    private Object detail(BackendServer.Call c) throws BackendServer.ApiError {
        String serialNo = c.need("serialNo");
        for (JsonElement e : wallet(c).getAsJsonArray("bills")) {
            if (serialNo.equals(e.getAsJsonObject().get("serialNo").getAsString())) {
                JsonObject res = e.getAsJsonObject().deepCopy();
                res.remove("createTime");
                res.addProperty("contact", server.seed.getAsJsonObject("platform").get("contact").getAsString());
                return res;
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "账单不存在");
    }

    /** Settlements of the caller's completed transport bills, newest bill first, one page. */
    private Object settlements(BackendServer.Call c) throws Exception {
        String phone = c.user().get("phone").getAsString();
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : server.seed.getAsJsonArray("settlements")) {
            JsonObject bill = completedBill(phone, e.getAsJsonObject().get("billId").getAsString());
            if (bill != null) {
                rows.add(settleRow(e.getAsJsonObject(), bill));
            }
        }
        Collections.sort(rows, new Comparator<JsonElement>() {
            @Override
            public int compare(JsonElement a, JsonElement b) {
                return Long.compare(b.getAsJsonObject().get("addTime").getAsLong(), a.getAsJsonObject().get("addTime").getAsLong());
            }
        });
        return page(c, rows);
    }

    private Object settlement(BackendServer.Call c, String id) throws Exception {
        String phone = c.user().get("phone").getAsString();
        for (JsonElement e : server.seed.getAsJsonArray("settlements")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject bill = id.equals(s.get("id").getAsString()) ? completedBill(phone, s.get("billId").getAsString()) : null;
            if (bill != null) {
                JsonObject res = settleRow(s, bill);
                res.remove("addTime");
                JsonObject goods = server.goods(bill.get("sourceId").getAsString());
                res.get("saddr").getAsJsonObject().addProperty("area", goods.get("sendCounty").getAsString());
                res.get("saddr").getAsJsonObject().addProperty("detail", goods.get("sendAddress").getAsString());
                res.get("raddr").getAsJsonObject().addProperty("area", goods.get("receiveCounty").getAsString());
                res.get("raddr").getAsJsonObject().addProperty("detail", goods.get("receiveAddress").getAsString());
                res.addProperty("settleNo", s.get("settleNo").getAsString());
                res.addProperty("sendTime", String.valueOf(millis(s.get("sendTime").getAsString())));
                res.addProperty("sendAmount", bill.get("carryAmount").getAsString());
                JsonObject settle = new JsonObject();
                for (String key : new String[]{"acceptAmount", "isLoss", "lossFee", "msgFee", "settleFee", "payType",
                        "payName", "bankNum"}) {
                    settle.add(key, s.get(key));
                }
                res.add("settle", settle);
                return res;
            }
        }
        throw new BackendServer.ApiError(BackendServer.CODE_BAD_PARAM, "结算单不存在");
    }

    private JsonObject completedBill(String phone, String billId) {
        for (JsonObject bill : server.bills) {
            if (billId.equals(bill.get("id").getAsString()) && phone.equals(bill.get("phone").getAsString())
                    && bill.get("status").getAsInt() == BILL_COMPLETED) {
                return bill;
            }
        }
        return null;
    }

    /** One settlement row (ResSettle): the owner, the route and the freight of the bill's goods. */
    private JsonObject settleRow(JsonObject s, JsonObject bill) throws Exception {
        JsonObject goods = server.goods(bill.get("sourceId").getAsString());
        JsonObject owner = server.owner(goods.get("ownerId").getAsString());
        JsonObject row = new JsonObject();
        row.addProperty("id", s.get("id").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("companyName", owner.get("companyName").getAsString());
        row.add("user", user);
        JsonObject saddr = new JsonObject();
        saddr.addProperty("province", goods.get("sendProvince").getAsString());
        saddr.addProperty("city", goods.get("sendCity").getAsString());
        row.add("saddr", saddr);
        JsonObject raddr = new JsonObject();
        raddr.addProperty("province", goods.get("receiveProvince").getAsString());
        raddr.addProperty("city", goods.get("receiveCity").getAsString());
        row.add("raddr", raddr);
        row.addProperty("status", s.get("status").getAsInt());
        row.addProperty("sourceBrand", goods.get("sourceBrand").getAsString());
        row.addProperty("goodsUnit", goods.get("transportUnit").getAsInt());
        row.addProperty("shipFee", goods.get("freight").getAsString());
        row.addProperty("addTime", millis(bill.get("createTime").getAsString()));
        return row;
    }

    private static long millis(String time) throws ParseException {
        return new SimpleDateFormat(TIME).parse(time).getTime();
    }

    /** The app's rule (TextCheckUtil.isBankCard): 16 to 19 digits passing the Luhn check. */
    private static boolean isBankCard(String no) {
        if (!no.matches("\\d{16,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < no.length(); i++) {
            int digit = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
