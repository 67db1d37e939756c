// Stand-in for the app's API server, which can't be had here. It serves every call of
// api.ApiService (path = last URL segment) on 127.0.0.1, answering from in-memory state built by
// the requests; the fixed content (settings, home data, markets and results, deposit and withdraw
// configuration) comes from stubs/data.json. Tests and the start command (StartApp) run it
// in-process; the public methods other than the constructor are test-only calls, not HTTP.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiStubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> MEMBER_CALLS = Set.of("fetch_home", "fetch_balance", "get_profile",
            "get_transactions", "update_bank_details", "update_upi_details", "change_password", "submit_payment",
            "upload_screenshot", "withdraw_request", "get_delhi_bet_history", "get_mumbai_bet_history",
            "place_copy_paste_bet", "place_crossing_bet", "place_jodi_bet", "place_haruf_bet", "place_mumbai_bet");
    private static final String[] BANK = {"ac_holder_name", "account_no", "ifsc_code", "bank_name", "branch_name"};

    /** stubs/data.json; a test may change it (e.g. the withdraw window) before the app asks. */
    public final JsonObject data;
    public final List<JsonObject> crashReports = new ArrayList<>();
    private final HttpServer http;
    private final Map<String, Map<String, Object>> members = new LinkedHashMap<>(); // by mobile
    private final Set<String> blockedDevices = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private int nextMemberId = 1001, nextTxnId = 1;

    public ApiStubServer(int port) throws IOException {
        data = GSON.fromJson(Files.readString(Paths.get("stubs", "data.json")), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets a get_settings value; deposit and withdraw limits/times go to their configs, which feed get_settings. */
    public synchronized void setting(String key, Object value) {
        JsonObject target = obj("payment_config").has(key) ? obj("payment_config")
                : obj("withdraw_config").has(key) ? obj("withdraw_config") : obj("settings");
        target.add(key, GSON.toJsonTree(value));
    }

    /** Paths of the calls received, in order (last segment). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public synchronized void blockDevice(String uuid) {
        blockedDevices.add(uuid);
    }

    public synchronized void setMemberStatus(String mobile, String status) {
        members.get(mobile).put("member_status", status);
    }

    /** Credits a deposit: approves a pending deposit of that amount, or records an approved one. */
    public synchronized void credit(String mobile, long amount) {
        Map<String, Object> m = members.get(mobile);
        m.put("wallet", (long) m.get("wallet") + amount);
        for (Map<String, Object> t : transactions(mobile))
            if ("Deposit".equals(t.get("type")) && "Pending".equals(t.get("status")) && t.get("amount").equals(String.valueOf(amount))) {
                t.put("status", "Approved");
                return;
            }
        txn(m, "Deposit", amount, "Approved", "Credited");
    }

    public synchronized long balance(String mobile) {
        return (long) members.get(mobile).get("wallet");
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> transactions(String mobile) {
        return (List<Map<String, Object>>) members.get(mobile).get("transactions");
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> bets(String mobile) {
        return (List<Map<String, Object>>) members.get(mobile).get("bets");
    }

    /** The stored member: profile, password, status, token, bank and UPI details. */
    public synchronized Map<String, Object> member(String mobile) {
        return members.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), name = path.substring(path.lastIndexOf('/') + 1);
        byte[] in = ex.getRequestBody().readAllBytes();
        Object out;
        try {
            synchronized (this) {
                requests.add(name.isEmpty() ? "/" : name);
                out = name.isEmpty() ? res("success", "API server") : answer(name, body(ex, in));
            }
        } catch (RuntimeException e) {
            out = res("failed", "Bad request: " + e);
        }
        int code = out == null ? 404 : 200;
        byte[] b = GSON.toJson(out == null ? res("failed", "Unknown call " + name) : out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static JsonObject body(HttpExchange ex, byte[] in) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/"))
            return in.length == 0 ? new JsonObject() : GSON.fromJson(new String(in, StandardCharsets.UTF_8), JsonObject.class);
        JsonObject o = new JsonObject();
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(in, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!n.find()) continue;
            String v = part.substring(h + 4, part.length() - 2);
            if (part.substring(0, h).contains("filename=")) o.addProperty(n.group(1) + "_bytes", v.length());
            else o.addProperty(n.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return o;
    }

    private Object answer(String name, JsonObject b) {
        switch (name) {
            case "check_device": case "check_uuid":
                return blockedDevices.contains(str(b, "uuid"))
                        ? res("blocked", "Your device is blocked. Please contact Admin.") : res("success", "Device allowed");
            case "register_member": return register(b);
            case "login": {
                Map<String, Object> m = members.get(str(b, "username"));
                if (m == null) return res("failed", "Mobile number is not registered");
                if (!m.get("password").equals(str(b, "password"))) return res("failed", "Wrong password");
                if (blockedDevices.contains(str(b, "uuid"))) return res("blocked", "Your device is blocked. Please contact Admin.");
                return session(m, "Login successful");
            }
            case "check_referral":
                return referrer(str(b, "referral_code")) != null ? res("success", "Valid referral code") : res("failed", "Invalid referral code");
            case "get_settings": {
                JsonObject s = obj("settings").deepCopy();
                for (String k : List.of("min_deposit", "max_deposit")) s.add(k, obj("payment_config").get(k));
                for (String k : List.of("min_withdrawl", "max_withdrawl", "withdrawl_start_time", "withdrawl_end_time"))
                    s.add(k, obj("withdraw_config").get(k));
                return s;
            }
            case "report_crash": crashReports.add(b); return res("success", "Reported");
            case "get_home_data": {
                JsonObject r = res("success", "");
                r.add("marquee_notice", obj("settings").get("marque_notice"));
                r.add("banners", data.get("banners"));
                return r;
            }
            case "get_winners": return with(res("success", ""), "winners", data.get("winners"));
            case "get_terms": return with(res("success", ""), "tc_image_url", data.get("tc_image_url"));
            case "get_youtube_links": return with(res("success", ""), "videos", data.get("videos"));
            case "fetch_balance_info": {
                JsonObject r = res("success", "");
                for (String k : List.of("delhi_active", "mumbai_active", "app_version")) r.add(k, obj("settings").get(k));
                return r;
            }
            case "get_delhi_results": return markets("delhi", -1);
            case "get_mumbai_results": case "get_mumbai_markets": return markets("mumbai", -1);
            case "get_delhi_result": return markets("delhi", (int) num(b, "market_id"));
            case "get_mumbai_result": return markets("mumbai", (int) num(b, "market_id"));
            case "get_payment_config": return with(obj("payment_config").deepCopy(), "status", "success");
            case "get_withdraw_config": return with(obj("withdraw_config").deepCopy(), "status", "success");
            case "request_payment_order": return obj("payment_config").deepCopy();
            default:
        }
        if (!MEMBER_CALLS.contains(name)) return null;
        Map<String, Object> m = null;
        long id = b.has("Memberid") ? num(b, "Memberid") : num(b, "member_id");
        for (Map<String, Object> x : members.values()) if (x.get("member_id").equals((int) id)) m = x;
        if (m == null) return res("failed", "Member not found");
        if (b.has("auth_token") && !str(b, "auth_token").equals(m.get("token"))) return res("failed", "Session expired");
        long wallet = (long) m.get("wallet");
        switch (name) {
            case "fetch_home": case "fetch_balance": return with(res("success", ""), "wallet", String.valueOf(wallet));
            case "get_transactions": {
                List<Object> list = new ArrayList<>((List<?>) m.get("transactions"));
                Collections.reverse(list);
                return with(with(res("success", ""), "wallet", String.valueOf(wallet)), "transactions", list);
            }
            case "get_profile": {
                Map<String, Object> p = new LinkedHashMap<>();
                for (String k : List.of("member_id", "member_name", "member_mobile", "member_email")) p.put(k, m.get(k));
                p.put("wallet", String.valueOf(wallet));
                for (String k : List.of(BANK[0], BANK[1], BANK[2], BANK[3], BANK[4], "upi_id", "upi_name")) p.put(k, m.get(k));
                return with(res("success", ""), "profile_data", p);
            }
            case "update_bank_details":
                for (String k : BANK) if (str(b, k).isEmpty()) return res("failed", "Please fill all bank details");
                for (String k : BANK) m.put(k, str(b, k));
                return res("success", "Bank details updated");
            case "update_upi_details":
                if (str(b, "upi_id").isEmpty() || str(b, "upi_name").isEmpty()) return res("failed", "Please fill UPI details");
                m.put("upi_id", str(b, "upi_id"));
                m.put("upi_name", str(b, "upi_name"));
                return res("success", "UPI details updated");
            case "change_password":
                if (!m.get("password").equals(str(b, "old_password"))) return res("failed", "Old password is incorrect");
                if (str(b, "new_password").isEmpty()) return res("failed", "Enter a new password");
                m.put("password", str(b, "new_password"));
                return res("success", "Password changed successfully");
            case "submit_payment": case "upload_screenshot": {
                JsonObject pc = obj("payment_config");
                long amount = num(b, "amount");
                if (amount < pc.get("min_deposit").getAsLong() || amount > pc.get("max_deposit").getAsLong())
                    return res("failed", "Amount must be between ₹" + pc.get("min_deposit") + " and ₹" + pc.get("max_deposit"));
                boolean shot = name.equals("upload_screenshot");
                if (shot ? num(b, "photo1_bytes") <= 0 : str(b, "utr").isEmpty()) return res("failed", shot ? "No screenshot" : "Enter UTR");
                txn(m, "Deposit", amount, "Pending", shot ? "Screenshot" : "UTR " + str(b, "utr"));
                return res("success", "Deposit request submitted");
            }
            case "withdraw_request": {
                JsonObject wc = obj("withdraw_config");
                long amount = num(b, "amount"), min = wc.get("min_withdrawl").getAsLong(), max = wc.get("max_withdrawl").getAsLong();
                Calendar c = Calendar.getInstance();
                int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
                if (now < minutes(str(wc, "withdrawl_start_time")) || now > minutes(str(wc, "withdrawl_end_time")))
                    return res("failed", "Withdrawal is closed now");
                if (amount < min || amount > max) return res("failed", "Amount must be between ₹" + min + " and ₹" + max);
                if (amount > wallet) return res("failed", "Insufficient balance");
                m.put("wallet", wallet - amount);
                txn(m, "Withdraw", amount, "Pending", "Withdraw request");
                return res("success", "Withdraw request submitted");
            }
            case "get_delhi_bet_history": case "get_mumbai_bet_history": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> x : bets((String) m.get("member_mobile")))
                    if (name.contains((String) x.get("game"))) list.add(0, x);
                return with(res("success", ""), "bet_list", list);
            }
            default: return bet(name, m, b, wallet);
        }
    }

    private JsonObject register(JsonObject b) {
        String mobile = str(b, "member_mobile"), ref = str(b, "parent_referral_code");
        if (str(b, "member_name").isEmpty() || mobile.length() != 10 || str(b, "member_password").isEmpty())
            return res("failed", "Name, 10-digit mobile and password are required");
        if (members.containsKey(mobile)) return res("failed", "Mobile number is already registered");
        if (!ref.isEmpty() && referrer(ref) == null) return res("failed", "Invalid referral code");
        if (blockedDevices.contains(str(b, "uuid"))) return res("blocked", "Your device is blocked. Please contact Admin.");
        Map<String, Object> m = new LinkedHashMap<>();
        int id = nextMemberId++;
        m.put("member_id", id);
        m.put("member_name", str(b, "member_name"));
        m.put("member_mobile", mobile);
        m.put("member_email", "");
        m.put("password", str(b, "member_password"));
        m.put("member_status", str(data, "new_member_status"));
        m.put("referral_code", String.valueOf(id));
        m.put("parent_referral_code", ref);
        m.put("uuid", str(b, "uuid"));
        for (String k : List.of(BANK[0], BANK[1], BANK[2], BANK[3], BANK[4], "upi_id", "upi_name")) m.put(k, "");
        m.put("wallet", 0L);
        m.put("transactions", new ArrayList<Map<String, Object>>());
        m.put("bets", new ArrayList<Map<String, Object>>());
        members.put(mobile, m);
        return session(m, "Registration successful");
    }

    private Map<String, Object> referrer(String code) {
        for (Map<String, Object> m : members.values()) if (m.get("referral_code").equals(code)) return m;
        return null;
    }

    private JsonObject session(Map<String, Object> m, String message) {
        m.put("token", UUID.randomUUID().toString());
        JsonObject d = new JsonObject(), r = res("success", message);
        d.addProperty("member_id", (int) m.get("member_id"));
        d.addProperty("member_name", (String) m.get("member_name"));
        d.addProperty("member_mobile", (String) m.get("member_mobile"));
        r.add("member_data", d);
        r.addProperty("auth_token", (String) m.get("token"));
        r.addProperty("member_status", (String) m.get("member_status"));
        return r;
    }

    /** place_*_bet: Delhi items under Lottries_jodi / Lottries_andar / Lottries_bahar, Mumbai under Lottries. */
    private JsonObject bet(String name, Map<String, Object> m, JsonObject b, long wallet) {
        boolean mumbai = name.equals("place_mumbai_bet");
        JsonObject market = null;
        for (JsonElement e : data.getAsJsonArray(mumbai ? "mumbai_markets" : "delhi_markets"))
            if (e.getAsJsonObject().get("market_id").getAsLong() == num(b, "market_id")) market = e.getAsJsonObject();
        if (market == null || !"Active".equals(str(market, "active_status"))) return res("failed", "Market is closed");
        if (!"Active".equalsIgnoreCase((String) m.get("member_status"))) return res("failed", "Account is not active");
        List<String[]> items = new ArrayList<>();
        if (mumbai) items(items, b, "", title(str(b, "game_type")));
        else if (name.equals("place_haruf_bet")) {
            items(items, b, "_andar", "Andar Haruf");
            items(items, b, "_bahar", "Bahar Haruf");
        } else items(items, b, "_jodi", title(name.substring(6, name.length() - 4)));
        long total = 0;
        for (String[] i : items) {
            long a = Long.parseLong(i[2]);
            if (a <= 0) return res("failed", "Invalid amount");
            total += a;
        }
        if (items.isEmpty() || total != num(b, "totalLotteriesAmount")) return res("failed", "Invalid bet total");
        if (total > wallet) return res("failed", "Error: 1000");
        m.put("wallet", wallet - total);
        Date now = new Date();
        for (String[] i : items) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("game", mumbai ? "mumbai" : "delhi");
            x.put("market_id", market.get("market_id").getAsInt());
            x.put("market_name", str(market, "market_name"));
            x.put("game_name", i[0]);
            if (mumbai) {
                x.put("game_type", str(b, "game_type"));
                x.put("bettype_status", str(b, "bettype_status"));
                x.put("play_type", "1".equals(str(b, "bettype_status")) ? "Open" : "Close");
            }
            x.put("betting_number", i[1]);
            x.put("transaction_amount", i[2]);
            x.put("betting_date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now));
            x.put("betting_time", new SimpleDateFormat("hh:mm a", Locale.US).format(now));
            x.put("server_time", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(now));
            bets((String) m.get("member_mobile")).add(x);
        }
        return res("success", "Bet Placed Successfully!");
    }

    private static void items(List<String[]> out, JsonObject b, String suffix, String game) {
        if (!b.has("Lottries" + suffix)) return;
        for (JsonElement e : b.getAsJsonArray("Lottries" + suffix)) {
            JsonObject o = e.getAsJsonObject();
            out.add(new String[]{game, str(o, "LottryNumber" + suffix), String.valueOf(num(o, "Lottryamount" + suffix))});
        }
    }

    /** market_list: markets of one kind with their latest result (id < 0), or one market's results, newest
     * first (empty when it has none); the list of markets is left out when empty (the app then says there
     * is nothing to show). */
    private JsonObject markets(String kind, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind + "_markets")) {
            JsonObject mk = e.getAsJsonObject().deepCopy();
            JsonArray results = mk.remove("results").getAsJsonArray();
            if (id < 0) {
                mk.addProperty(kind + "_number", results.size() == 0 ? "" : str(results.get(0).getAsJsonObject(), "number"));
                out.add(mk);
            } else if (mk.get("market_id").getAsInt() == id) {
                for (JsonElement r : results) {
                    JsonObject x = mk.deepCopy();
                    x.addProperty("result_date", str(r.getAsJsonObject(), "date"));
                    x.addProperty(kind + "_number", str(r.getAsJsonObject(), "number"));
                    out.add(x);
                }
            }
        }
        return out.size() == 0 && id < 0 ? res("success", "No data") : with(res("success", ""), "market_list", out);
    }

    private void txn(Map<String, Object> m, String type, long amount, String status, String remark) {
        Map<String, Object> t = new LinkedHashMap<>();
        Date now = new Date();
        t.put("id", nextTxnId++);
        t.put("type", type);
        t.put("amount", String.valueOf(amount));
        t.put("status", status);
        t.put("remark", remark);
        t.put("date", new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(now));
        t.put("time", new SimpleDateFormat("hh:mm a", Locale.US).format(now));
        transactions((String) m.get("member_mobile")).add(t);
    }

    private JsonObject obj(String key) {
        return data.getAsJsonObject(key);
    }

    private static int minutes(String hm) {
        String[] p = hm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    private static String title(String s) {
        StringBuilder t = new StringBuilder();
        for (String w : s.split("_")) if (!w.isEmpty()) t.append(t.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return t.toString();
    }

    private static JsonObject res(String status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject with(JsonObject r, String key, Object value) {
        r.add(key, GSON.toJsonTree(value));
        return r;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static long num(JsonObject o, String k) {
        try {
            return Long.parseLong(str(o, k).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
