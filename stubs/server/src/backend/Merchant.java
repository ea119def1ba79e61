// Replacement of the app's backend for local runs and tests (stubs/server): merchant endpoints and the test page's set/get.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Server.Fail;
import backend.Server.Req;
import backend.Store.Shop;

/**
 * Replacement of the app's backend for local runs and tests: the merchant ("good shop") endpoints
 * under /index/merchant/ (the app's merchant hosts point at this server) and the test page's
 * set/get pair.
 */
class Merchant {
    static final String[] APPLICATION = {"license", "bankcard_img", "legal_person_z", "legal_person_f", "shop_name", "cate_id", "name",
            "mobile", "address", "contract_img", "environment_img", "casheir_img", "other_img"};
    static final String[] EDITABLE = {"logobaak", "shop_name", "cate_id", "mobile", "environment_img", "casheir_img", "other_img"};
    static final String[][] TYPES = {{"餐饮美食", "101:中餐", "102:快餐小吃", "103:饮品甜点"}, {"休闲娱乐", "201:KTV", "202:电影院", "203:运动健身"},
            {"生活服务", "301:美容美发", "302:洗衣家政", "303:摄影"}};
    /** A commission is settled (can be withdrawn) this long after the sale. */
    static final long SETTLE_SECONDS = 7 * 86400;
    final Server server;
    final Store store;

    Merchant(Server server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route(this::verified, "/index/merchant/verified");
        server.route(this::waiting, "/index/merchant/wait");
        server.route(r -> shopTypes(), "/index/merchant/shoptype");
        server.route(this::apply, "/index/merchant/add");
        server.route(this::center, "/index/merchant/center");
        server.route(this::update, "/index/merchant/update");
        server.route(this::orders, "/index/merchant/order");
        server.route(this::commission, "/index/merchant/commission");
        server.route(this::coins, "/index/merchant/shopcoindetail");
        server.route(this::account, "/index/merchant/account");
        server.route(this::withdraw, "/index/merchant/add_account");
        server.route(this::testSet, "/set");
        server.route(this::testGet, "/get");
    }

    Shop shopOf(int uid) {
        for (Shop s : store.shops.values()) {
            if (s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    /** An approved shop named by shop_id. */
    Shop shop(Req r) {
        Shop s = store.shops.get(r.num("shop_id"));
        if (s == null || s.status != 1) {
            throw new Fail("店铺不存在或未通过审核");
        }
        return s;
    }

    int uid(Req r) {
        int uid = r.num("videoapp_id");
        return uid > 0 ? uid : r.user().uid;
    }

    Object verified(Req r) {
        Shop s = shopOf(uid(r));
        JSONObject o = new JSONObject(true);
        o.put("shop_id", s == null ? "" : String.valueOf(s.id));
        o.put("status", s == null ? -1 : s.status);
        return o;
    }

    Object waiting(Req r) {
        Shop s = r.viewer == null ? null : shopOf(r.viewer.uid);
        JSONArray a = new JSONArray();
        a.add(s == null ? "您的入驻申请已提交" : "「" + s.info.getString("shop_name") + "」的入驻申请已提交");
        a.add("我们将在3个工作日内完成审核，请耐心等待");
        a.add("400-000-0000");
        return a;
    }

    static JSONArray shopTypes() {
        JSONArray a = new JSONArray();
        for (String[] type : TYPES) {
            JSONArray data = new JSONArray();
            for (int i = 1; i < type.length; i++) {
                JSONObject tag = new JSONObject(true);
                tag.put("id", type[i].split(":")[0]);
                tag.put("name", type[i].split(":")[1]);
                data.add(tag);
            }
            JSONObject o = new JSONObject(true);
            o.put("name", type[0]);
            o.put("data", data);
            a.add(o);
        }
        return a;
    }

    static String cateName(String id) {
        for (String[] type : TYPES) {
            for (int i = 1; i < type.length; i++) {
                if (type[i].startsWith(id + ":")) {
                    return type[0] + "," + type[i].split(":")[1];
                }
            }
        }
        return "";
    }

    /** A merchant application: pending review (status 0) until it is reviewed. */
    Object apply(Req r) {
        int uid = uid(r);
        Shop s = shopOf(uid);
        if (s != null && s.status != 2) {
            throw new Fail(s.status == 1 ? "您已入驻" : "申请审核中，请勿重复提交");
        }
        for (String key : new String[]{"shop_name", "name", "mobile", "cate_id"}) {
            if (r.str(key).trim().isEmpty()) {
                throw new Fail("请完善店铺信息");
            }
        }
        if (s == null) {
            s = new Shop();
            s.id = store.id();
            s.uid = uid;
            store.shops.put(s.id, s);
        }
        for (String key : APPLICATION) {
            s.info.put(key, r.str(key));
        }
        s.status = 0;
        r.msg = "提交成功，请等待审核";
        return null;
    }

    static BigDecimal sum(List<JSONObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject row : rows) {
            total = total.add(new BigDecimal(row.getString(key)));
        }
        return total;
    }

    List<JSONObject> commissions(Shop s, boolean settled) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : s.commissions) {
            if (settled == Store.now() - c.getLongValue("stime") >= SETTLE_SECONDS) {
                list.add(c);
            }
        }
        return list;
    }

    Object center(Req r) throws IOException {
        Shop s = shop(r);
        if (!s.info.containsKey("codeimg")) {
            s.info.put("codeimg", store.image("code" + s.id + ".png", java.awt.Color.DARK_GRAY));
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"mobile", "cate_id", "shop_name", "environment_img", "casheir_img", "bankcard_img", "logobaak", "other_img"}) {
            info.put(key, key.endsWith("img") || key.equals("logobaak") ? store.url(s.info.getString(key)) : s.info.getString(key));
        }
        info.put("cate_id_str", cateName(s.info.getString("cate_id")));
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(s.id));
        o.put("shop_name", s.info.getString("shop_name"));
        o.put("address", s.info.getString("address"));
        o.put("commission", sum(s.commissions, "commission").toPlainString());
        o.put("fcb", sum(s.coins, "price").toPlainString());
        o.put("codeimg", store.url(s.info.getString("codeimg")));
        o.put("environment_img", info.getString("environment_img"));
        o.put("info", info);
        return o;
    }

    Object update(Req r) {
        Shop s = shop(r);
        for (String key : EDITABLE) {
            // an empty cate_id is a type the screen did not pick again: the shop keeps its own
            if (r.has(key) && !("cate_id".equals(key) && r.str(key).isEmpty())) {
                s.info.put(key, r.str(key));
            }
        }
        r.msg = "修改成功";
        return "修改成功";
    }

    /** Paid orders of the receipts filter, newest first; resultCode = their count, resultMessage = their total. */
    Object orders(Req r) {
        Shop s = shop(r);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.orders) {
            if (inRange(order.getString("pay_time"), r.str("search").trim())) {
                list.add(0, order);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("resultCode", String.valueOf(list.size()));
        o.put("resultMessage", sum(list, "total_fee").toPlainString());
        o.put("list", Store.page(list, r.page(), r.limit()));
        return o;
    }

    /** The receipts filter: today, yesterday, last_week (today and the six days before), this_month, or a month yyyy-MM. */
    static boolean inRange(String payTime, String search) {
        LocalDate day = LocalDate.parse(payTime.substring(0, 10)), today = LocalDate.now();
        switch (search) {
            case "today":
                return day.equals(today);
            case "yesterday":
                return day.equals(today.minusDays(1));
            case "last_week":
                return !day.isBefore(today.minusDays(6)) && !day.isAfter(today);
            case "this_month":
                return payTime.startsWith(today.toString().substring(0, 7));
            default:
                return payTime.startsWith(search);
        }
    }

    /** Commissions: a = the period, b = the total, c = what is not yet settled. */
    Object commission(Req r) {
        Shop s = shop(r);
        List<JSONObject> list = new ArrayList<>(s.commissions);
        java.util.Collections.reverse(list);
        JSONArray rows = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JSONObject c : Store.page(list, r.page(), r.limit())) {
            JSONObject row = (JSONObject) c.clone();
            row.put("headimgurl", store.url(c.getString("headimgurl")));
            row.put("stime", day.format(new Date(c.getLongValue("stime") * 1000)));
            rows.add(row);
        }
        JSONObject o = new JSONObject(true);
        o.put("a", "截至 " + day.format(new Date()));
        o.put("b", sum(s.commissions, "commission").doubleValue());
        o.put("c", sum(commissions(s, false), "commission").doubleValue());
        o.put("list", rows);
        return o;
    }

    /** Shop coins: promptTitle = coins received, promptText = coin balance, and the records. */
    Object coins(Req r) {
        Shop s = shop(r);
        BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
        for (JSONObject c : s.coins) {
            BigDecimal price = new BigDecimal(c.getString("price"));
            in = "1".equals(c.getString("act_type")) ? in.add(price) : in;
            out = "1".equals(c.getString("act_type")) ? out : out.add(price);
        }
        List<JSONObject> list = new ArrayList<>(s.coins);
        java.util.Collections.reverse(list);
        JSONArray rows = new JSONArray();
        for (JSONObject c : Store.page(list, r.page(), r.limit())) {
            JSONObject row = (JSONObject) c.clone();
            row.put("headimgurl", store.url(c.getString("headimgurl")));
            rows.add(row);
        }
        JSONObject o = new JSONObject(true);
        o.put("promptTitle", in.toPlainString());
        o.put("promptText", in.subtract(out).toPlainString());
        o.put("list", rows);
        return o;
    }

    BigDecimal withdrawn(Shop s, int status) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject w : s.withdrawals) {
            total = w.getIntValue("status") == status ? total.add(new BigDecimal(w.getString("amount"))) : total;
        }
        return total;
    }

    /** What can be withdrawn: settled commissions less what is withdrawn or being applied for. */
    BigDecimal balance(Shop s) {
        return sum(commissions(s, true), "commission").subtract(withdrawn(s, 1)).subtract(withdrawn(s, 2));
    }

    Object account(Req r) {
        Shop s = shop(r);
        List<JSONObject> list = new ArrayList<>(s.withdrawals);
        java.util.Collections.reverse(list);
        JSONObject o = new JSONObject(true);
        o.put("balance", balance(s).doubleValue());
        o.put("withdrawn", withdrawn(s, 2).toPlainString());
        o.put("applying", withdrawn(s, 1).toPlainString());
        o.put("list", Store.page(list, r.page(), r.limit()));
        return o;
    }

    /** A withdrawal application (status 1, applying) of at most the balance. */
    Object withdraw(Req r) {
        Shop s = shop(r);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("amount").trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.compareTo(balance(s)) > 0) {
            throw new Fail("提现金额不能超过可提现余额");
        }
        JSONObject w = new JSONObject(true);
        w.put("status", 1);
        w.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        w.put("amount", amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        s.withdrawals.add(w);
        r.msg = "申请已提交";
        return "申请已提交";
    }

    /** The test page's pair: /set/ stores data, /get/ answers it back as msg. */
    Object testSet(Req r) {
        store.testData = r.str("data");
        return null;
    }

    Object testGet(Req r) {
        r.msg = store.testData;
        return null;
    }
}
