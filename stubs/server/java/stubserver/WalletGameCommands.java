/*
 * Registers handlers on StubServer by command name for newcomer credit, daily check-in, a shake
 * game, a red-packet pool, referrals, VIP tiers, withdrawals, posting and reviewing paid tasks,
 * order subsidies and the real-name check, plus two multipart upload paths. Handlers take the
 * caller from Call.me(), change Db users, tasks and orders in place, answer maps built with
 * StubServer.map and report errors by throwing Fail. Texts, option lists and amounts are read from
 * the walletgame section of the Db seed. Shake rounds and pools are held only in this object's
 * fields. A new one is created by the first request that finds none, or finds the last one past
 * its rest or show period, and it is settled or drawn by the first request after its time. One
 * daemon scheduler thread completes a task review or ID check after reviewSeconds while holding
 * the Db lock, and it moves a task only if it is still in review.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import static stubserver.Db.money;
import static stubserver.Db.now;
import static stubserver.Db.time;
import static stubserver.StubServer.map;

/** The stand-in's commands for benefits, games, wallet, VIP, posting and reviewing tasks, trade centre, ID check. */
final class WalletGameCommands {

    private static final long DAY = 86400000L;
    private final StubServer s;
    private final Db db;
    private final JsonObject cfg;
    /** Seconds until the platform's review passes a submitted ID check or a paid task. */
    private final long reviewSeconds;
    private final Random random = new Random();
    private final Map<String, Round> shakes = new HashMap<>();
    private final Map<String, Pool> pools = new HashMap<>();
    private final ScheduledExecutorService reviewer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-review");
        t.setDaemon(true);
        return t;
    });
    private Round shake;
    private Pool pool;

    /** A shake round and its players by userid. */
    private static final class Round {
        String id, no;
        long open, end;
        boolean settled;
        double actual;
        final Map<String, Player> players = new LinkedHashMap<>();
    }

    private static final class Player {
        Db.User u;
        long at;
        int count, clicks;
        boolean clicked;
        double amount, luck;
    }

    /** A red-packet pool round and its entrants by userid. */
    private static final class Pool {
        String id, no;
        long create, signEnd, open;
        boolean drawn;
        double actual, luck;
        final Map<String, Player> in = new LinkedHashMap<>();
    }

    private WalletGameCommands(StubServer s) {
        this.s = s;
        this.db = s.db;
        this.cfg = db.seed.getAsJsonObject("walletgame");
        this.reviewSeconds = Long.getLong("stub.review_seconds", cfg.get("reviewseconds").getAsLong());
    }

    static void register(StubServer s) {
        WalletGameCommands p = new WalletGameCommands(s);
        s.on("getsssnewcomerbenefits", p::benefits);
        s.on("recevcecredit", p::receiveCredit);
        s.on("punckclock", p::punchClock);
        s.on("getshopshakeinfo", p::shakeInfo);
        s.on("shakegamefun", p::shakeGame);
        s.on("shakeafterfun", p::shakeAfter);
        s.on("getdividendinfo", p::dividendInfo);
        s.on("signupdividend", p::signUpDividend);
        s.on("clickrankfun", p::clickRank);
        s.on("autosignup", p::autoSignUp);
        s.on("getdividendlist", p::dividendList);
        s.on("reflist", p::refList);
        s.on("getcooperateconfiglist", c -> map("fysssCooperateConfigs", p.list("cooperations")));
        s.on("submitcooperateconfig", p::submitCooperation);
        s.on("getcreditinfo", c -> map("ssstxtc", p.text("credittext"), "ssscredit", c.pageMap(newestFirst(c.me().credits)), "ssscheckwallet", p.wallet(c.me())));
        s.on("getmemberlist", p::memberList);
        s.on("getmemberprice", c -> {
            String[] price = memberPrice(p.db, c.me(), c.str("selectmid"), c.num("duration", 0));
            return map("originalprice", price[0], "discountprice", price[1]);
        });
        s.on("getsssmywallet", c -> map("sssyf", p.text("yftext"), "ssssf", p.text("sftext"), "iswithdrawal", c.me().yufu ? "1" : "0", "ssscheckwallet", p.wallet(c.me())));
        s.on("yufuswtich", c -> map("isopen", (c.me().yufu = !c.me().yufu) ? "1" : "0"));
        s.on("getsssmywalletlist", p::walletList);
        s.on("mysssbill", p::withdrawBills);
        s.on("getshuofudenomination", c -> map("withdrawalConfig", p.list("denominations"), "userwallet", map("profit", money(c.me().balance))));
        s.on("withdrawalwechatcheckpwd", p::checkPayPwd);
        s.on("withdrawalwechat", p::withdraw);
        s.on("getreleasetasktimes", c -> map("submittimes", p.list("submittimes"), "auditimes", p.list("auditimes")));
        s.on("releasetaskstep1", p::step1);
        s.on("releasetaskstep2", p::step2);
        s.on("releasetaskstep3", p::step3);
        s.on("deletetaskstep", p::deleteStep);
        s.on("applyreleasetask", p::applyRelease);
        s.on("applyreleasepaytask", p::applyReleasePay);
        s.on("getmanagetaskbyid", c -> map("taskobj", p.manageItem(p.myTask(c)), "tasksteplist", p.steps(p.myTask(c))));
        s.on("getmanagetasklist", p::manageList);
        s.on("getoperationcount", c -> p.opCounts(c.me()));
        s.on("operatetaskfun", p::operate);
        s.on("getapprovetasklist", p::approveList);
        s.on("getapprovetaskinfo", p::approveInfo);
        s.on("approvetaskfun", p::approve);
        s.on("getshopsubsidyinfo", p::tradeInfo);
        s.on("getshoptradeorder", p::tradeOrders);
        s.on("useradvancedcertifiation", p::certify);
        s.path("updateusercard", (ex, srv) -> p.upload(ex, p::cardPhoto));
        s.path("updatetasksteps", (ex, srv) -> p.upload(ex, p::stepImage));
    }

    // ---- helpers ----

    static String day(long ms) {
        return time(ms).substring(0, 10);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private List<Map<String, Object>> list(String key) {
        return s.gson.fromJson(cfg.get(key), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    private String text(String key) {
        return cfg.get(key).getAsString();
    }

    private static <T> List<T> newestFirst(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private long ms(JsonObject o, String key) {
        return o.get(key).getAsLong() * 1000;
    }

    private Map<String, Object> wallet(Db.User u) {
        String yesterday = day(System.currentTimeMillis() - DAY);
        double total = 0, yester = 0;
        for (Map<String, Object> b : u.bills) {
            if ("1".equals(b.get("checkstatus"))) {
                double v = Double.parseDouble((String) b.get("integral"));
                total += v;
                yester += ((String) b.get("checktime")).startsWith(yesterday) ? v : 0;
            }
        }
        return map("yesterprofit", (int) yester, "profit", money(u.balance), "balance", money(u.balance),
                "fybamount", money(u.balance), "ckid", u.userid, "userid", u.userid, "credit", String.valueOf(u.credit),
                "totalprofit", money(total), "shopprofit", money(subsidy(u, 0, Long.MAX_VALUE)));
    }

    // ---- benefits and check-in ----

    private boolean met(Db.User u, String cond) {
        switch (cond) {
            case "clock":
                return u.clockdays > 0;
            case "realname":
                return "2".equals(u.userad);
            case "vip":
                return !"0".equals(u.viplevel);
            case "task":
                return db.mytasks.stream().anyMatch(t -> t.userid.equals(u.userid) && ("4".equals(t.mtstatus) || "7".equals(t.mtstatus)));
            case "order":
                return db.orders.stream().anyMatch(o -> o.userid.equals(u.userid) && o.paidAt > 0);
            default:
                return true;
        }
    }

    // newcomer benefits: flag "1" once received, islock "1" while its condition is unmet
    private Object benefits(Call c) {
        Db.User u = c.me();
        List<Map<String, Object>> l = list("benefits");
        for (Map<String, Object> b : l) {
            b.put("flag", u.benefits.contains(b.get("neid")) ? "1" : "0");
            b.put("islock", met(u, (String) b.remove("cond")) ? "0" : "1");
        }
        return map("fysssNewcomerBenefits", l);
    }

    // receives every benefit whose condition is met, once, adding its credit
    private Object receiveCredit(Call c) {
        Db.User u = c.me();
        int sum = 0;
        for (Map<String, Object> b : list("benefits")) {
            String id = (String) b.get("neid");
            if (!u.benefits.contains(id) && met(u, (String) b.get("cond"))) {
                u.benefits.add(id);
                int score = Integer.parseInt((String) b.get("score"));
                u.credit(score, (String) b.get("netitle"));
                sum += score;
            }
        }
        if (sum == 0) {
            throw new Fail(1, "暂无可领取的奖励");
        }
        return null;
    }

    // daily check-in; the streak counts consecutive days and adds up to 10 credit
    private Object punchClock(Call c) {
        Db.User u = c.me();
        long t = System.currentTimeMillis();
        if (day(t).equals(u.clockday)) {
            throw new Fail(1, "今天已签到");
        }
        u.clockdays = day(t - DAY).equals(u.clockday) ? u.clockdays + 1 : 1;
        u.clockday = day(t);
        int add = Math.min(u.clockdays, 10);
        u.credit(add, "每日签到");
        return map("cktxt", add + "信誉分", "ckcount", u.clockdays);
    }

    // ---- shake game ----

    private List<Map<String, Object>> players(Round r) {
        return r.players.values().stream().map(p -> map("createtime", time(p.at), "headerpic", s.img(p.u.headerpic),
                "kstatus", r.settled ? "1" : "0", "shid", r.id + "-" + p.u.userid, "kamount", money(p.amount),
                "nickname", p.u.name, "sknum", p.count, "shakeid", r.id, "userid", p.u.userid,
                "kamountstr", r.settled ? "+" + money(p.amount) + "元" : "")).collect(Collectors.toList());
    }

    private Map<String, Object> round(Round r, Db.User u) {
        JsonObject k = cfg.getAsJsonObject("shake");
        boolean over = ended(r);
        return map("createtime", time(r.open - ms(k, "countdown")), "shakeamount", k.get("amount").getAsInt(),
                "shperson", String.valueOf(r.players.size()), "shakeno", r.no, "shstatus", over ? "2" : "1",
                "shakeid", r.id, "opentime", time(r.open), "shakeendtime", time(r.end), "shakecontent", k.get("content").getAsString(),
                "isshake", r.players.containsKey(u.userid) ? "1" : "0", "actualamount", money(r.actual));
    }

    // the current round (a new one starts once the last has rested); opening it while it runs joins it
    private Object shakeInfo(Call c) {
        Db.User u = c.me();
        JsonObject k = cfg.getAsJsonObject("shake");
        long t = System.currentTimeMillis();
        if (shake == null || t >= shake.end + ms(k, "rest")) {
            shake = new Round();
            shake.id = db.newId();
            shake.no = String.valueOf(shakes.size() + 1);
            shake.open = t / 1000 * 1000 + ms(k, "countdown"); // whole seconds, as published
            shake.end = shake.open + ms(k, "duration");
            shakes.put(shake.id, shake);
        }
        if (!ended(shake)) {
            shake.players.computeIfAbsent(u.userid, id -> player(u));
        } else {
            settle(shake);
        }
        return map("shopshake", round(shake, u), "shopshakelist", players(shake));
    }

    private Player player(Db.User u) {
        Player p = new Player();
        p.u = u;
        p.at = System.currentTimeMillis();
        return p;
    }

    private Round shakeRound(Call c) {
        Round r = shakes.get(c.str("shakeid"));
        if (r == null) {
            throw new Fail(1, "本轮游戏不存在");
        }
        return r;
    }

    // records the player's shake count while the round runs and answers the ranking
    private Object shakeGame(Call c) {
        Db.User u = c.me();
        Round r = shakeRound(c);
        Player p = r.players.get(u.userid);
        long t = System.currentTimeMillis();
        if (p == null) {
            throw new Fail(1, "您未参与本轮游戏");
        } else if (t < r.open - 2000) {
            throw new Fail(1, "游戏尚未开始");
        } else if (t > r.end + 3000) {
            throw new Fail(1, "本轮已结束");
        }
        p.count = Math.max(p.count, c.num("scount", 0));
        return map("shopshakelist", players(r));
    }

    /** Shares the prize by shake counts and pays it into the players' wallets, once. */
    private void settle(Round r) {
        if (r.settled) {
            return;
        }
        r.settled = true;
        int total = r.players.values().stream().mapToInt(p -> p.count).sum();
        double amount = cfg.getAsJsonObject("shake").get("amount").getAsDouble();
        for (Player p : r.players.values()) {
            p.amount = total == 0 ? 0 : round2(amount * p.count / total);
            if (p.amount > 0) {
                p.u.bill("INCOME-HB-PROFIT", "摇一摇奖金", "第" + r.no + "轮 摇动" + p.count + "次", p.amount);
                r.actual += p.amount;
            }
        }
    }

    // A round counts as ended from a second before its published end: the app counts whole seconds down
    // on its own clock and asks once at the end, and that call must settle the round.
    private static boolean ended(Round r) {
        return System.currentTimeMillis() >= r.end - 1000;
    }

    // the result of an ended round
    private Object shakeAfter(Call c) {
        Db.User u = c.me();
        Round r = shakeRound(c);
        if (!ended(r)) {
            throw new Fail(1, "本轮尚未结束");
        }
        settle(r);
        return map("shakeobj", round(r, u), "shopshakelist", players(r));
    }

    // ---- red-packet pool ----

    private int ticketsLeft(Db.User u) {
        JsonObject k = cfg.getAsJsonObject("dividend");
        return k.get("tickets").getAsInt() - (day(System.currentTimeMillis()).equals(u.hbday) ? u.hbused : 0);
    }

    private String status(Pool p) {
        return p.drawn ? "2" : System.currentTimeMillis() < p.signEnd
                && p.in.size() < cfg.getAsJsonObject("dividend").get("max").getAsInt() ? "0" : "1";
    }

    private void signUp(Pool p, Db.User u) {
        String today = day(System.currentTimeMillis());
        u.hbused = today.equals(u.hbday) ? u.hbused + 1 : 1;
        u.hbday = today;
        p.in.put(u.userid, player(u));
    }

    /** The current pool: a new one opens once the last draw has been shown; it draws at its open time. */
    private Pool pool() {
        JsonObject k = cfg.getAsJsonObject("dividend");
        long t = System.currentTimeMillis();
        if (pool == null || pool.drawn && t >= pool.open + ms(k, "show")) {
            pool = new Pool();
            pool.id = db.newId();
            pool.no = String.valueOf(pools.size() + 1);
            pool.create = t;
            pool.signEnd = t + ms(k, "signup");
            pool.open = pool.signEnd + ms(k, "luck");
            pools.put(pool.id, pool);
            for (Db.User u : db.users.values()) {
                if (u.autodividend && ticketsLeft(u) > 0 && "0".equals(status(pool))) {
                    signUp(pool, u);
                }
            }
        }
        if (!pool.drawn && t >= pool.open) {
            draw(pool);
        }
        return pool;
    }

    /** Shares the pool: a random part to every entrant, the luck part by taps; pays the wallets. */
    private void draw(Pool p) {
        JsonObject k = cfg.getAsJsonObject("dividend");
        p.drawn = true;
        double amount = k.get("amount").getAsDouble();
        int clicks = p.in.values().stream().mapToInt(e -> e.clicks).sum();
        double luck = clicks == 0 ? 0 : amount * k.get("luckshare").getAsDouble();
        Map<Player, Double> weights = new HashMap<>();
        p.in.values().forEach(e -> weights.put(e, 0.5 + random.nextDouble()));
        double sum = weights.values().stream().mapToDouble(Double::doubleValue).sum();
        for (Player e : p.in.values()) {
            e.luck = clicks == 0 ? 0 : round2(luck * e.clicks / clicks);
            e.amount = round2((amount - luck) * weights.get(e) / sum) + e.luck;
            e.u.bill("INCOME-HB-PROFIT", "红包奖励", "第" + p.no + "期红包", e.amount);
            p.actual += e.amount;
            p.luck += e.luck;
        }
    }

    private Pool pool(Call c) {
        Pool p = pool();
        if (!p.id.equals(c.str("did"))) {
            throw new Fail(1, "本期红包已结束");
        }
        return p;
    }

    // the current pool as the user sees it
    private Object dividendInfo(Call c) {
        Db.User u = c.me();
        JsonObject k = cfg.getAsJsonObject("dividend");
        Pool p = pool();
        Player e = p.in.get(u.userid);
        int max = k.get("max").getAsInt();
        return map("dividendobj", map("createtime", time(p.create), "opendividendtime", time(p.open), "dstatus", status(p),
                "signstatus", e != null ? "y" : "n", "dividendamount", money(k.get("amount").getAsDouble()), "maxdividend", String.valueOf(max),
                "isclick", e != null && e.clicked ? "y" : "n", "dividendno", p.no, "actualdividendprofit", money(p.actual),
                "dividendperson", String.valueOf(p.in.size()), "divid", p.id, "gameprofit", money(p.luck),
                "dividendintroduce", k.get("intro").getAsString(), "clickcount", e != null ? e.clicks : 0,
                "autodividend", u.autodividend ? "1" : "0", "progressdividend", String.valueOf(Math.min(100, p.in.size() * 100 / max)),
                "hongbaocount", String.valueOf(ticketsLeft(u))));
    }

    // signs up for the pool while sign-up is open, using one of today's tickets
    private Object signUpDividend(Call c) {
        Db.User u = c.me();
        Pool p = pool(c);
        if (!"0".equals(status(p))) {
            throw new Fail(1, "报名已截止");
        } else if (p.in.containsKey(u.userid)) {
            throw new Fail(1, "您已报名");
        } else if (ticketsLeft(u) <= 0) {
            throw new Fail(1, "今日报名次数已用完");
        }
        signUp(p, u);
        return null;
    }

    // adds the taps of the ten-second window as luck, once per pool
    private Object clickRank(Call c) {
        Db.User u = c.me();
        Pool p = pool(c);
        Player e = p.in.get(u.userid);
        if (e == null) {
            throw new Fail(1, "您未报名本期红包");
        } else if (!"1".equals(status(p))) {
            throw new Fail(1, "当前不能加运气");
        } else if (e.clicked) {
            throw new Fail(1, "您已加过运气");
        }
        e.clicked = true;
        e.clicks = Math.max(0, Math.min(c.num("clicknum", 0), 200));
        return null;
    }

    // switches automatic sign-up; switching it on also signs up for the open pool
    private Object autoSignUp(Call c) {
        Db.User u = c.me();
        u.autodividend = !u.autodividend;
        Pool p = pool();
        if (u.autodividend && "0".equals(status(p)) && !p.in.containsKey(u.userid) && ticketsLeft(u) > 0) {
            signUp(p, u);
        }
        return map("autostatus", u.autodividend ? "1" : "0");
    }

    // the drawn pool's shares, best first, the first ten
    private Object dividendList(Call c) {
        Db.User u = c.me();
        pool();
        Pool p = pools.get(c.str("did"));
        if (p == null || !p.drawn) {
            throw new Fail(1, "尚未开奖");
        }
        Player mine = p.in.get(u.userid);
        List<Map<String, Object>> l = p.in.values().stream().sorted(Comparator.comparingDouble((Player e) -> -e.amount)).limit(10)
                .map(e -> map("headerpic", s.img(e.u.headerpic), "integral", money(e.amount), "nickname", e.u.name, "checktime", time(p.open)))
                .collect(Collectors.toList());
        return map("mydividend", money(mine == null ? 0 : mine.amount), "dividendamount", money(p.actual),
                "gameamount", mine == null || mine.luck == 0 ? "0" : money(mine.luck), "checkrecordlist", l);
    }

    // ---- invitees, cooperation ----

    // users who registered with the user's invite code
    private Object refList(Call c) {
        Db.User u = c.me();
        List<Map<String, Object>> l = db.users.values().stream().filter(x -> u.invitecode.equals(x.reginvitecode))
                .sorted(Comparator.comparing((Db.User x) -> x.createtime).reversed())
                .map(x -> map("userid", x.userid, "phone", x.phone, "nickname", x.name, "headerpic", s.img(x.headerpic), "sex", x.sex,
                        "createtime", x.createtime, "viplevel", x.viplevel, "invitecode", x.invitecode, "reginvitecode", x.reginvitecode))
                .collect(Collectors.toList());
        return map("invitecodepath", s.img("invite_" + u.invitecode + ".png"), "fyusercount", l.size(), "fyuserlist", c.pageMap(l));
    }

    // keeps a cooperation request for a listed project
    private Object submitCooperation(Call c) {
        Db.User u = c.me();
        if (list("cooperations").stream().noneMatch(x -> x.get("bcid").equals(c.str("cooid")))) {
            throw new Fail(1, "请选择合作项目");
        } else if (c.str("cname").isEmpty() || c.str("phone").isEmpty() || c.str("wechart").isEmpty()) {
            throw new Fail(1, "请填写完整信息");
        }
        db.cooperations.add(map("userid", u.userid, "cooid", c.str("cooid"), "cname", c.str("cname"), "phone", c.str("phone"),
                "wechart", c.str("wechart"), "createtime", now()));
        return null;
    }

    // ---- VIP ----

    /** Ends an expired membership. */
    private static void expire(Db.User u) {
        if (u.member != null && ((String) u.member.get("endtime")).compareTo(now()) < 0) {
            u.member = null;
            u.viplevel = "0";
        }
    }

    // the tier table, the tiers and the user's membership
    private Object memberList(Call c) {
        Db.User u = c.me();
        expire(u);
        return map("sssmemberconfig", list("memberconfig"), "sssmember", list("members"), "ismember", u.member != null ? "yes" : "no",
                "viplevel", u.viplevel, "sssmymember", u.member);
    }

    /** {original, discounted} price of a tier for days: the tier's price per cycle, less the discount for the days. */
    static String[] memberPrice(Db db, Db.User u, String mid, int days) {
        JsonObject k = db.seed.getAsJsonObject("walletgame");
        JsonObject tier = null;
        for (JsonElement e : k.getAsJsonArray("members")) {
            tier = e.getAsJsonObject().get("mid").getAsString().equals(mid) ? e.getAsJsonObject() : tier;
        }
        expire(u);
        if (tier == null) {
            throw new Fail(1, "请选择VIP等级");
        } else if (days < 1 || days > 360) {
            throw new Fail(1, "请输入1-360之间的天数");
        } else if (u.member != null && Integer.parseInt(mid) < Integer.parseInt(u.viplevel)) {
            throw new Fail(1, "无法选择更低级别会员");
        }
        double original = tier.get("price").getAsDouble() / tier.get("cycle").getAsDouble() * days;
        double rate = 1;
        for (JsonElement e : k.getAsJsonArray("memberdiscounts")) {
            rate = days >= e.getAsJsonObject().get("days").getAsInt() ? e.getAsJsonObject().get("rate").getAsDouble() : rate;
        }
        return new String[]{money(original), money(original * rate)};
    }

    /** Opens or extends a paid membership (for dounifiedOrder's payment): the tier becomes mid, the end moves by days. */
    static void openMember(Db db, Db.User u, String mid, int days, String ordernum) {
        String[] price = memberPrice(db, u, mid, days);
        expire(u);
        long from = u.member == null ? System.currentTimeMillis() : (Long) u.member.get("endmillis");
        int total = days + (u.member == null ? 0 : (Integer) u.member.get("days"));
        u.viplevel = mid;
        u.member = map("mstatus", "1", "mymemberno", "VIP" + u.userid, "mid", mid, "createtime", now(), "mymid", db.newId(),
                "openduration", total / 30, "originalprice", price[0], "discountprice", price[1], "endtime", time(from + days * DAY),
                "ordernum", ordernum, "userid", u.userid, "days", total, "endmillis", from + days * DAY);
    }

    // ---- wallet and withdrawals ----

    // wallet bills, newest first: wtype 0 all, 1 income, 2 expenses
    private Object walletList(Call c) {
        String w = c.str("wtype");
        List<Map<String, Object>> l = newestFirst(c.me().bills).stream().filter(b -> "0".equals(w) || w.isEmpty() || w.equals(b.get("checkstatus")))
                .collect(Collectors.toList());
        return map("ssswalletrecordlist", c.pageMap(l));
    }

    // withdrawal records: billtype A in review, B paid, C failed, D all
    private Object withdrawBills(Call c) {
        int i = "ABC".indexOf(c.str("billtype"));
        List<Map<String, Object>> l = newestFirst(c.me().bills).stream().filter(b -> "EXPENSES-TX-PROFIT".equals(b.get("checktype"))
                && (i < 0 || String.valueOf(i).equals(b.get("withdrawalstatus")))).collect(Collectors.toList());
        return map("sssecordList", c.pageMap(l));
    }

    // says whether a pay password is set
    private Object checkPayPwd(Call c) {
        if (c.me().paypwd.isEmpty()) {
            throw new Fail(0, "请先设置支付密码");
        }
        return map("pwdstatus", "yes");
    }

    // checks the pay password and balance, deducts the denomination and records the withdrawal
    private Object withdraw(Call c) {
        Db.User u = c.me();
        Map<String, Object> d = list("denominations").stream().filter(x -> x.get("wid").equals(c.str("beid"))).findFirst().orElse(null);
        if (u.paypwd.isEmpty()) {
            throw new Fail(1, "请先设置支付密码");
        } else if (!u.paypwd.equals(c.str("paypwd"))) {
            throw new Fail(1, "支付密码错误");
        } else if (d == null) {
            throw new Fail(1, "请选择提现金额");
        }
        double amount = Double.parseDouble((String) d.get("denomination"));
        if (amount > u.balance) {
            throw new Fail(1, "余额不足");
        }
        // with prepaid withdrawal on, it is paid at once; otherwise it waits for review
        u.bill("EXPENSES-TX-PROFIT", "微信提现", u.yufu ? "预付提现" : "收付提现", amount).put("withdrawalstatus", u.yufu ? "1" : "0");
        return null;
    }

    // ---- posting tasks ----

    /** The caller's own task by taskid. */
    private Db.Task myTask(Call c) {
        Db.Task t = db.tasks.get(c.str("taskid"));
        if (t == null || !t.userid.equals(c.me().userid) || "7".equals(t.islock)) {
            throw new Fail(1, "任务不存在");
        }
        return t;
    }

    /** The caller's task while it may still be edited (draft or failed review). */
    private Db.Task draft(Call c) {
        Db.Task t = myTask(c);
        if (!"0".equals(t.islock) && !"3".equals(t.islock)) {
            throw new Fail(1, "任务已提交，不能修改");
        }
        return t;
    }

    private static Map<String, Object> find(List<Map<String, Object>> l, String key, String value) {
        return l.stream().filter(x -> value.equals(x.get(key))).findFirst().orElseThrow(() -> new Fail(1, "请选择" + key));
    }

    // creates a draft task, or edits the draft taskid
    private Object step1(Call c) {
        Db.User u = c.me();
        Db.Task t = c.str("taskid").isEmpty() ? null : draft(c);
        JsonObject type = null;
        for (JsonElement e : db.seed.getAsJsonArray("tasktypes")) {
            type = e.getAsJsonObject().get("tyid").getAsString().equals(c.str("labelcolumnid")) ? e.getAsJsonObject() : type;
        }
        Map<String, Object> submit = find(list("submittimes"), "timeid", c.str("submittimeid"));
        Map<String, Object> audit = find(list("auditimes"), "timeid", c.str("checktimeid"));
        double commission = Double.parseDouble("0" + c.str("commission"));
        if (type == null) {
            throw new Fail(1, "请选择任务类型");
        } else if (c.str("projectname").isEmpty() || c.str("fsttitle").isEmpty() || c.str("fstcontent").isEmpty()) {
            throw new Fail(1, "请填写完整任务信息");
        } else if (c.num("taskcount", 0) < 10) {
            throw new Fail(1, "最少10单");
        } else if (commission < type.get("taskbeginprice").getAsDouble() || commission <= 0) {
            throw new Fail(1, "最低" + type.get("taskbeginprice").getAsString() + "元");
        }
        if (t == null) {
            t = new Db.Task();
            t.stid = db.newId();
            t.userid = u.userid;
            t.taskno = "T" + t.stid;
            t.createtime = now();
            t.taskpic = u.headerpic;
            db.tasks.put(t.stid, t);
        }
        t.islock = "0";
        t.tasklabelcolumnid = type.get("tyid").getAsString();
        t.taskcolumnname = type.get("tasktype").getAsString();
        t.projectname = c.str("projectname");
        t.fsttitle = c.str("fsttitle");
        t.fstcontent = c.str("fstcontent");
        t.taskintroduct = c.str("fstcontent");
        t.taskcount = c.num("taskcount", 0);
        t.commission = money(commission);
        t.submittimeid = c.str("submittimeid");
        t.submittimeidvalue = (String) submit.get("taskkey");
        t.submitminutes = Integer.parseInt((String) submit.get("taskvalue"));
        t.checktimeid = c.str("checktimeid");
        t.checktimeidvalue = (String) audit.get("taskkey");
        t.tasktype = c.str("tasktype").isEmpty() ? "1" : c.str("tasktype");
        t.tasktypecount = "2".equals(t.tasktype) || "4".equals(t.tasktype) ? c.str("tasktypecount") : "1";
        t.updatetime = now();
        return map("taskid", t.stid);
    }

    private Map<String, Object> stepObj(Db.Task t, Db.Step x) {
        return map("stepid", x.stepid, "stype", x.stype, "stxt", x.stxt, "scopy", x.scopy, "simage", s.img(x.simage), "sdata", "",
                "taskid", t.stid, "createtime", t.updatetime);
    }

    private List<Map<String, Object>> steps(Db.Task t) {
        return t.steps.stream().map(x -> stepObj(t, x)).collect(Collectors.toList());
    }

    private Db.Step step(Db.Task t, String stepid) {
        return t.steps.stream().filter(x -> x.stepid.equals(stepid)).findFirst().orElseThrow(() -> new Fail(1, "步骤不存在"));
    }

    // adds a step of type stype (1 text and image, 2 copy data, 3 collect input, 4 collect screenshot)
    private Object step2(Call c) {
        Db.Task t = draft(c);
        if (!Arrays.asList("1", "2", "3", "4").contains(c.str("stype"))) {
            throw new Fail(1, "请选择步骤类型");
        }
        Db.Step x = new Db.Step();
        x.stepid = db.newId();
        x.stype = c.str("stype");
        x.stxt = "";
        t.steps.add(x);
        return map("taskstepobj", stepObj(t, x));
    }

    // fills a step's text and copy content
    private Object step3(Call c) {
        Db.Task t = draft(c);
        Db.Step x = step(t, c.str("stepid"));
        if (c.str("stxt").isEmpty() || "2".equals(x.stype) && c.str("scopy").isEmpty()) {
            throw new Fail(1, "请填写步骤内容");
        }
        x.stxt = c.str("stxt");
        x.scopy = c.str("scopy");
        return map("taskstepobj", stepObj(t, x));
    }

    // removes a step and answers the remaining ones
    private Object deleteStep(Call c) {
        Db.Task t = draft(c);
        t.steps.remove(step(t, c.str("stepid")));
        return map("taskstepobj", steps(t));
    }

    /** The task may be submitted: its steps are filled in. */
    private double checkSubmit(Db.Task t) {
        if (t.steps.isEmpty()) {
            throw new Fail(1, "请添加任务步骤");
        } else if (t.steps.stream().anyMatch(x -> x.stxt.isEmpty() || "4".equals(x.stype) && x.simage.isEmpty())) {
            throw new Fail(1, "请完善任务步骤");
        }
        return round2(Double.parseDouble(t.commission) * t.taskcount);
    }

    /** A paid task goes to the platform's review, which puts it on show after reviewSeconds. */
    private void review(Db.Task t) {
        t.islock = "1";
        t.failtxt = "";
        t.updatetime = now();
        reviewer.schedule(() -> {
            synchronized (db) {
                if ("1".equals(t.islock)) {
                    t.islock = "2";
                    t.updatetime = now();
                }
            }
        }, reviewSeconds, TimeUnit.SECONDS);
    }

    // submits the task, paying its total commission from the balance
    private Object applyRelease(Call c) {
        Db.User u = c.me();
        Db.Task t = draft(c);
        double sum = checkSubmit(t);
        if (sum > u.balance) {
            throw new Fail(1, "余额不足");
        }
        u.bill("EXPENSES-RW-PROFIT", "发布任务", t.fsttitle, sum);
        review(t);
        return null;
    }

    // submits the task for payment by WeChat or Alipay; it goes to review when the payment is notified
    private Object applyReleasePay(Call c) {
        Db.User u = c.me();
        Db.Task t = draft(c);
        double sum = checkSubmit(t);
        if (!"weixin".equals(c.str("ptype")) && !"alipay".equals(c.str("ptype"))) {
            throw new Fail(1, "请选择支付方式");
        }
        String id = db.newId(), no = "TP" + System.currentTimeMillis() + id;
        Map<String, Object> o = map("ptid", id, "taskpayno", no, "userid", u.userid, "taskid", t.stid, "payamount", money(sum),
                "pstatus", "0", "createtime", now());
        o.putAll(TaskShopCommands.payFields(db, no, money(sum), "发布任务", () -> {
            o.put("pstatus", "1");
            if ("0".equals(t.islock) || "3".equals(t.islock)) {
                review(t);
            }
        }));
        return map("taskpayobj", o);
    }

    // ---- managing posted tasks ----

    private List<Db.MyTask> takes(Db.Task t) {
        return db.mytasks.stream().filter(m -> m.taskid.equals(t.stid)).collect(Collectors.toList());
    }

    private static long count(List<Db.MyTask> l, String... status) {
        return l.stream().filter(m -> Arrays.asList(status).contains(m.mtstatus)).count();
    }

    private Map<String, Object> manageItem(Db.Task t) {
        List<Db.MyTask> l = takes(t);
        int ok = (int) count(l, "4", "7");
        int taken = (int) count(l, "1", "2", "3", "4", "7", "8");
        return map("stid", t.stid, "taskno", t.taskno, "projectname", t.projectname, "fsttitle", t.fsttitle, "fstcontent", t.fstcontent,
                "taskintroduct", t.taskintroduct, "taskcolumn", t.taskcolumn, "tasklabelcolumnid", t.tasklabelcolumnid,
                "taskcolumnname", t.taskcolumnname, "tasklablehot", t.tasklablehot, "commission", t.commission,
                "sumcommission", money(Double.parseDouble(t.commission) * t.taskcount), "taskcount", String.valueOf(t.taskcount),
                "submittimeid", t.submittimeid, "checktimeid", t.checktimeid, "tasktype", t.tasktype, "tasktypecount", t.tasktypecount,
                "islock", t.islock, "failtxt", t.failtxt, "createtime", t.createtime, "updatetime", t.updatetime, "taskpic", s.img(t.taskpic),
                "topendtime", t.topendtime, "score", t.score, "adsource", t.adsource, "taskuserid", t.userid, "flag", "",
                "appaytaskcount", (int) count(l, "3"), "appaytaskcountok", ok, "getcount", taken, "remaining", Math.max(0, t.taskcount - taken),
                "progress", t.taskcount == 0 ? 0 : ok * 100 / t.taskcount, "viplevel", db.users.get(t.userid).viplevel);
    }

    // the user's posted tasks by tab: 1 drafts and failed, 2 in review, 3 showing, 4 paused, 5 ended
    private Object manageList(Call c) {
        Db.User u = c.me();
        List<String> states = Arrays.asList(new String[][]{{"0", "3"}, {"1"}, {"2"}, {"4"}, {"5", "6"}}[Math.max(0, Math.min(4, c.num("stype", 1) - 1))]);
        List<Map<String, Object>> l = db.tasks.values().stream().filter(t -> u.userid.equals(t.userid) && states.contains(t.islock))
                .sorted(Comparator.comparing((Db.Task t) -> t.updatetime == null ? t.createtime : t.updatetime).reversed())
                .map(t -> {
                    Map<String, Object> m = manageItem(t);
                    m.put("taskcount", t.taskcount);
                    m.put("tasktypecount", Integer.parseInt("0" + t.tasktypecount));
                    return m;
                }).collect(Collectors.toList());
        return map("fyssstasklist", c.pageMap(l));
    }

    /** Today's remaining free tops and refreshes, by VIP level. */
    private Map<String, Object> opCounts(Db.User u) {
        expire(u);
        String today = day(System.currentTimeMillis());
        if (!today.equals(u.opday)) {
            u.opday = today;
            u.topused = 0;
            u.refused = 0;
        }
        JsonObject k = cfg.getAsJsonObject("opcounts").getAsJsonObject(u.viplevel);
        return map("topcount", k.get("top").getAsInt() - u.topused, "refcount", k.get("refresh").getAsInt() - u.refused);
    }

    // otype 1 top (2 hours), 2 refresh, 3 take down, 4 pause, 5 resume, 6 delete
    private Object operate(Call c) {
        Db.User u = c.me();
        Db.Task t = myTask(c);
        String o = c.str("otype");
        Map<String, Object> counts = opCounts(u);
        boolean showing = "2".equals(t.islock);
        if ("1".equals(o) && showing && (Integer) counts.get("topcount") > 0) {
            u.topused++;
            t.topendtime = time(System.currentTimeMillis() + 2 * 3600000L);
        } else if ("2".equals(o) && showing && (Integer) counts.get("refcount") > 0) {
            u.refused++;
        } else if ("4".equals(o) && showing) {
            t.islock = "4";
        } else if ("5".equals(o) && "4".equals(t.islock)) {
            t.islock = "2";
        } else if ("3".equals(o) && (showing || "4".equals(t.islock))) {
            List<Db.MyTask> l = takes(t);
            if (count(l, "3") > 0) {
                throw new Fail(1, "有待审核的记录，暂不能下架");
            }
            t.islock = "5";
            int left = t.taskcount - (int) count(l, "1", "2", "4", "7", "8");
            if (left > 0) {
                u.bill("INCOME-RW-PROFIT", "任务下架退款", t.fsttitle, round2(left * Double.parseDouble(t.commission)));
            }
        } else if ("6".equals(o) && Arrays.asList("0", "3", "5", "6").contains(t.islock)) {
            t.islock = "7";
        } else if ("1".equals(o) || "2".equals(o)) {
            throw new Fail(1, showing ? "今日次数已用完" : "任务未在展示中");
        } else {
            throw new Fail(1, "当前状态不能执行该操作");
        }
        t.updatetime = now();
        return null;
    }

    // ---- reviewing submissions ----

    /** A take's review state as the review screen reads it: "3" waiting, "1" approved, "2" rejected; null if not submitted. */
    private static String reviewState(String mtstatus) {
        return "3".equals(mtstatus) ? "3" : "4".equals(mtstatus) || "7".equals(mtstatus) ? "1"
                : "5".equals(mtstatus) || "8".equals(mtstatus) ? "2" : null;
    }

    // the submissions of a task: stype 3 waiting, 1 approved, 2 rejected
    private Object approveList(Call c) {
        Db.Task t = myTask(c);
        List<Map<String, Object>> l = takes(t).stream().filter(m -> c.str("stype").equals(reviewState(m.mtstatus)))
                .sorted(Comparator.comparing((Db.MyTask m) -> m.submittime).reversed())
                .map(m -> {
                    Db.User w = db.users.get(m.userid);
                    return map("mytaskid", m.mytaskid, "taskuserid", m.mytaskid, "taskid", t.stid, "userid", w.userid, "tasknickname", w.name,
                            "headerpic", s.img(w.headerpic), "phone", w.phone, "submittime", m.submittime, "audittime", m.audittime,
                            "mtstatus", reviewState(m.mtstatus), "failtip", m.failtip, "fsttitle", t.fsttitle, "commission", t.commission,
                            "taskprofit", t.commission, "taskpic", s.img(t.taskpic), "createtime", m.createtime, "taskcount", t.taskcount);
                }).collect(Collectors.toList());
        return map("fyssstasklist", c.pageMap(l));
    }

    private Db.MyTask submission(Db.Task t, String mytaskid) {
        return takes(t).stream().filter(m -> m.mytaskid.equals(mytaskid) && reviewState(m.mtstatus) != null).findFirst()
                .orElseThrow(() -> new Fail(1, "提交记录不存在"));
    }

    // a submission's steps with the worker's inputs and screenshots
    private Object approveInfo(Call c) {
        Db.Task t = myTask(c);
        Db.MyTask m = submission(t, c.str("taskuserid"));
        String state = "3".equals(m.mtstatus) ? "3" : "1".equals(reviewState(m.mtstatus)) ? "4" : "5";
        return map("taskstepslist", t.steps.stream().map(x -> {
            Map<String, Object> o = stepObj(t, x);
            o.putAll(map("mytaskid", m.mytaskid, "mystepid", m.mytaskid + "-" + x.stepid, "mytaskuserid", m.userid, "taskstatus", state,
                    "mytasksinput", m.inputs.getOrDefault(x.stepid, ""), "mytasksupload", s.img(m.uploads.getOrDefault(x.stepid, ""))));
            return o;
        }).collect(Collectors.toList()));
    }

    // approves (astatus 1: pays the worker) or rejects (2, with the reason) a waiting submission
    private Object approve(Call c) {
        Db.User u = c.me();
        Db.MyTask m = db.mytasks.stream().filter(x -> x.mytaskid.equals(c.str("mytid").isEmpty() ? c.str("taskuserid") : c.str("mytid")))
                .findFirst().orElseThrow(() -> new Fail(1, "提交记录不存在"));
        Db.Task t = db.tasks.get(m.taskid);
        if (!u.userid.equals(t.userid)) {
            throw new Fail(1, "无权审核该任务");
        } else if (!"3".equals(m.mtstatus)) {
            throw new Fail(1, "该记录已审核");
        } else if ("2".equals(c.str("astatus")) && c.str("atxt").isEmpty()) {
            throw new Fail(1, "请输入驳回原因");
        } else if (!"1".equals(c.str("astatus")) && !"2".equals(c.str("astatus"))) {
            throw new Fail(1, "请选择审核结果");
        }
        m.audittime = now();
        if ("1".equals(c.str("astatus"))) {
            m.mtstatus = "4";
            db.users.get(m.userid).bill("INCOME-RW-PROFIT", "任务佣金", t.fsttitle, Double.parseDouble(t.commission));
            if (count(takes(t), "4", "7") >= t.taskcount) {
                t.islock = "6";
            }
        } else {
            m.mtstatus = "5";
            m.failtip = c.str("atxt");
        }
        return null;
    }

    // ---- trade centre ----

    /** The paid orders of the user. */
    private List<Db.Order> paid(Db.User u) {
        return db.orders.stream().filter(o -> o.userid.equals(u.userid) && o.paidAt > 0 && !"5".equals(o.status))
                .sorted(Comparator.comparingLong((Db.Order o) -> o.paidAt).reversed()).collect(Collectors.toList());
    }

    /** How long an order's subsidy takes to pay out: VIP members get it twice as fast. */
    private long subsidyMillis(Db.User u) {
        return cfg.get("subsidydays").getAsLong() * DAY / ("0".equals(u.viplevel) ? 1 : 2);
    }

    /** The subsidy an order accrues between from and to, evenly over its subsidy time from payment. */
    private double subsidy(Db.User u, Db.Order o, long from, long to) {
        long span = subsidyMillis(u);
        long a = Math.max(from, o.paidAt), b = Math.min(Math.min(to, System.currentTimeMillis()), o.paidAt + span);
        return b <= a ? 0 : Double.parseDouble("0" + o.sssprofit) * (b - a) / span;
    }

    private double subsidy(Db.User u, long from, long to) {
        return paid(u).stream().mapToDouble(o -> subsidy(u, o, from, to)).sum();
    }

    private static long dayStart(long ms) {
        return LocalDate.parse(day(ms)).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    // trade figures and the last seven days' subsidy, from the user's paid orders
    private Object tradeInfo(Call c) {
        Db.User u = c.me();
        expire(u);
        long today = dayStart(System.currentTimeMillis());
        List<Db.Order> l = paid(u);
        List<Db.Order> todays = l.stream().filter(o -> o.paidAt >= today).collect(Collectors.toList());
        double total = subsidy(u, 0, Long.MAX_VALUE), todaySubsidy = subsidy(u, today, Long.MAX_VALUE);
        long running = l.stream().filter(o -> System.currentTimeMillis() < o.paidAt + subsidyMillis(u)).count();
        double amount = l.stream().mapToDouble(o -> Double.parseDouble(o.actualamount)).sum();
        List<Map<String, Object>> profit = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            long d = dayStart(today - i * DAY + DAY / 2);
            profit.add(map("checktime", day(d), "integral", (float) round2(subsidy(u, d, d + DAY))));
        }
        String vip = u.viplevel;
        return map("shoptrade", map("subsidyorder", String.valueOf(running), "todaysubsidy", money(todaySubsidy),
                "yesterdaysubsidyprofit", money(todaySubsidy), "shopsubsidyamount", money(total), "totalsubsidy", money(total),
                "prizetype", vip, "todaytradeamount", money(todays.stream().mapToDouble(o -> Double.parseDouble(o.actualamount)).sum()),
                "prizelevel", vip, "todayorder", String.valueOf(todays.size()), "totalsubsidyprofit", money(total),
                "totaltreadamount", money(amount), "totalorder", String.valueOf(l.size()), "tradehelp", text("tradehelp"),
                "qyamount", money(amount), "qyshopprofit", money(total), "qyorders", String.valueOf(l.size()),
                "tips", "0".equals(vip) ? text("tradetips") : "", "prizemultiple", "0".equals(vip) ? "1" : "2"), "profitlist", profit);
    }

    // the user's paid orders with their subsidy progress: stype 1 running, 2 done, 3 all
    private Object tradeOrders(Call c) {
        Db.User u = c.me();
        String st = c.str("stype");
        List<Map<String, Object>> l = paid(u).stream().map(o -> {
            double progress = Math.min(100, Math.round((System.currentTimeMillis() - o.paidAt) * 1000.0 / subsidyMillis(u)) / 10.0);
            return map("payno", o.payno, "stitle", o.stitle, "modeltxt", o.modeltxt, "createtime", o.createtime, "img1", s.img(o.img1),
                    "actualamount", o.actualamount, "sssoutamount", money(Double.parseDouble("0" + o.sssprofit)),
                    "sssoutstatus", progress < 100 ? "1" : "2", "shopsubsidyprogress", (float) progress);
        }).filter(m -> "3".equals(st) || st.equals(m.get("sssoutstatus"))).collect(Collectors.toList());
        return map("shoporders", c.pageMap(l));
    }

    // ---- real-name check ----

    /** Answers a multipart upload like a command of its text fields (the user from the Bearer header); f gets the file. */
    private void upload(HttpExchange ex, BiFunction<Call, byte[], String> f) throws IOException {
        Map<String, byte[]> parts = StubServer.multipart(ex);
        Map<String, String> form = new HashMap<>();
        parts.forEach((k, v) -> form.put(k, new String(v, StandardCharsets.UTF_8)));
        s.sendResult(ex, new Call(s, form, StubServer.bearer(ex)), c -> {
            if (parts.get("file") == null || parts.get("file").length == 0) {
                throw new Fail(1, "请选择图片");
            }
            return f.apply(c, parts.get("file"));
        });
    }

    // keeps the ID card's front (utype 1) or back (2) photo and answers its URL
    private String cardPhoto(Call c, byte[] file) {
        Db.User u = c.me();
        if ("1".equals(u.userad) || "2".equals(u.userad)) {
            throw new Fail(1, "已提交认证");
        } else if (!"1".equals(c.str("utype")) && !"2".equals(c.str("utype"))) {
            throw new Fail(1, "请选择证件正反面");
        }
        String url = s.saveImage(file);
        if ("1".equals(c.str("utype"))) {
            u.cardfront = url;
        } else {
            u.cardback = url;
        }
        return url;
    }

    // a draft step's sample image; answers its URL
    private String stepImage(Call c, byte[] file) {
        Db.Step x = step(draft(c), c.str("stepid"));
        x.simage = s.saveImage(file);
        return x.simage;
    }

    // submits name and ID number with both photos; the check passes after the platform's review
    private Object certify(Call c) {
        Db.User u = c.me();
        String id = c.str("id").toUpperCase();
        int sum = 0;
        for (int i = 0; i < 17 && id.length() == 18 && Character.isDigit(id.charAt(i)); i++) {
            sum += (id.charAt(i) - '0') * new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2}[i];
        }
        if ("1".equals(u.userad) || "2".equals(u.userad)) {
            throw new Fail(1, "2".equals(u.userad) ? "已认证" : "认证审核中");
        } else if (c.str("name").trim().isEmpty()) {
            throw new Fail(1, "请输入真实姓名");
        } else if (!id.matches("\\d{17}[\\dX]") || "10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Fail(1, "身份证号码有误");
        } else if (u.cardfront.isEmpty() || u.cardback.isEmpty()) {
            throw new Fail(1, "请上传身份证正反面照片");
        }
        u.realname = c.str("name").trim();
        u.idcard = id;
        u.userad = "1";
        reviewer.schedule(() -> {
            synchronized (db) {
                u.userad = "2";
            }
        }, reviewSeconds, TimeUnit.SECONDS);
        return null;
    }
}
