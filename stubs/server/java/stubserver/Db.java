package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The stand-in backend's in-memory state; the catalogue starts from seed.json. */
public class Db {

    public final JsonObject seed = new JsonParser().parse(new InputStreamReader(
            Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    /** SMS codes by phone + "/" + stype. */
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    public final List<MyTask> mytasks = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Msg> messages = new ArrayList<>();
    /** Cooperation requests (submitcooperateconfig): userid, cooid, cname, phone, wechart, createtime. */
    public final List<Map<String, Object>> cooperations = new ArrayList<>();
    /** Uploaded images by file name under imageBase(). */
    public final Map<String, byte[]> images = new HashMap<>();
    /** Payment callbacks by prepay id (see StubServer path "paynotify"). */
    public final Map<String, Runnable> payHooks = new HashMap<>();
    /** The version checksssversion and getsetinfo report. */
    public String version = System.getProperty("stub.version", seed.get("version").getAsString());
    /** Seconds after payment until a shop order ships. */
    public long shipSeconds = Long.getLong("stub.ship_seconds", 60);
    private int nextId = 1000;

    public Db() {
        Gson g = new Gson();
        for (Goods x : g.<List<Goods>>fromJson(seed.get("goods"), new TypeToken<List<Goods>>() {}.getType())) {
            goods.put(x.shopid, x);
        }
        for (Task x : g.<List<Task>>fromJson(seed.get("tasks"), new TypeToken<List<Task>>() {}.getType())) {
            x.createtime = now();
            tasks.put(x.stid, x);
        }
        for (Msg x : g.<List<Msg>>fromJson(seed.get("notices"), new TypeToken<List<Msg>>() {}.getType())) {
            x.mid = newId();
            x.type = "1";
            x.createtime = now();
            messages.add(x);
        }
        for (User x : g.<List<User>>fromJson(seed.get("users"), new TypeToken<List<User>>() {}.getType())) {
            addUser(x);
        }
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Registers a user, with the welcome messages of the seed. */
    public User addUser(User u) {
        if (u.userid == null) {
            u.userid = newId();
        }
        u.createtime = now();
        u.invitecode = "FY" + u.userid;
        if (u.name == null) {
            u.name = "用户" + u.phone.substring(u.phone.length() - 4);
        }
        users.put(u.userid, u);
        for (Msg m : new Gson().<List<Msg>>fromJson(seed.get("messages"), new TypeToken<List<Msg>>() {}.getType())) {
            message(u.userid, m.mestitle, m.mescontent);
        }
        return u;
    }

    /** Sends a personal message (type "2"). */
    public void message(String userid, String title, String content) {
        Msg m = new Msg();
        m.mid = newId();
        m.userid = userid;
        m.type = "2";
        m.mestitle = title;
        m.mescontent = content;
        m.createtime = now();
        messages.add(0, m);
    }

    public static String now() {
        return time(System.currentTimeMillis());
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** One app user and what belongs to them. */
    public static class User {
        public String userid;
        public String phone;
        /** The nickname. */
        public String name;
        public String sex = "0";
        public String headerpic = "";
        public String paypwd = "";
        public double balance;
        public int credit = 100;
        public String viplevel = "0";
        /** Wallet bills (MyWalletList/BillData items), oldest first; add through bill(). */
        public final List<Map<String, Object>> bills = new ArrayList<>();
        /** Credit records (CreditInfo items), oldest first; add through credit(). */
        public final List<Map<String, Object>> credits = new ArrayList<>();
        /** ID check state as MeFragment reads it: "0" none, "1" in review, "2" passed. */
        public String userad = "0";
        // fields TaskShopCommands uses
        public String password = "";
        public String career = "";
        public String birthplace = "";
        public String jointype = "";
        public String createtime;
        public String invitecode;
        public final List<Address> addresses = new ArrayList<>();
        public final Set<String> read = new HashSet<>();

        /** Moves amount in (type INCOME-*, ADD-*) or out (EXPENSES-*, SUBTRACT-*) of the wallet and records the bill. */
        public Map<String, Object> bill(String type, String name, String text, double amount) {
            boolean in = type.startsWith("INCOME") || type.startsWith("ADD");
            balance = Math.round((balance + (in ? amount : -amount)) * 100) / 100.0;
            Map<String, Object> b = StubServer.map("rid", bills.size() + 1, "userid", userid, "checkname", name, "checktext", text,
                    "checksrc", name, "checktime", now(), "isdate", now().substring(0, 10), "checktype", type, "integral", money(amount),
                    "checkstatus", in ? "1" : "2", "withdrawalstatus", "", "ischeck", "1", "sortid", bills.size() + 1);
            bills.add(b);
            return b;
        }

        /** Changes the credit score and records it (checkstatus "1" a deduction, "2" an addition). */
        public void credit(int delta, String name) {
            credit += delta;
            credits.add(StubServer.map("rid", String.valueOf(credits.size() + 1), "userid", userid, "checkname", name,
                    "checktime", now(), "integral", String.valueOf(Math.abs(delta)), "checkstatus", delta < 0 ? "1" : "2",
                    "checktype", delta < 0 ? "SUBTRACT" : "ADD", "sortid", credits.size() + 1));
        }

        // fields WalletGameCommands uses
        public String reginvitecode = "", clockday = "", hbday = "", opday = "", realname = "", idcard = "", cardfront = "", cardback = "";
        public int clockdays, hbused, topused, refused;
        public boolean yufu, autodividend;
        /** VIP membership (MemberList.MyMember fields), null when none. */
        public Map<String, Object> member;
        public final Set<String> benefits = new HashSet<>();

    }

    /** A posted task. islock: 0 draft, 1 in review, 2 showing, 3 review failed, 4 paused, 5 taken down, 6 ended, 7 deleted. */
    public static class Task {
        public String stid, userid, taskno, projectname, fsttitle, fstcontent, taskintroduct;
        /** "TASK-AD" pays credit after watching progress ads; "TASK-XS" pays money after review. */
        public String taskcolumn = "TASK-XS";
        public String tasklabelcolumnid, taskcolumnname, tasklablehot = "", commission = "0", adsource = "";
        public int taskcount, progress = 1, submitminutes = 120;
        public String submittimeid, checktimeid, submittimeidvalue = "", checktimeidvalue = "";
        public String islock = "0", createtime, updatetime, topendtime = "", taskpic = "", score = "", failtxt = "";
        public String tasktype = "", tasktypecount = "";
        public List<Step> steps = new ArrayList<>();
    }

    /** One step of a task. stype: 1 text+image, 2 text+copy link, 3 text input, 4 sample image + upload. */
    public static class Step {
        public String stepid, stype, stxt, simage = "", scopy = "";
    }

    /** A user's take of a task. mtstatus: 1 watching ads, 2 doing, 3 submitted, 4 approved, 5 rejected, 7 rated, 8 appealing. */
    public static class MyTask {
        public String mytaskid, taskid, userid, mtstatus, createtime, submittime = "", audittime = "", plansubmitendtime = "";
        public String failtip = "", score = "", scoredesc = "";
        public int exeprogress;
        public final Map<String, String> inputs = new HashMap<>(), uploads = new HashMap<>();
    }

    public static class Goods {
        public String shopid, shopcolumn, shoptypeid, stitle, shorttitle, brand = "", label1 = "", label2 = "", label3 = "";
        public String show1 = "", show2 = "", show3 = "", img1 = "", img2 = "", img3 = "", img4 = "", img5 = "";
        /** Price factor of today's time deal, e.g. "0.8"; empty when not in the deal. */
        public String timediscount = "";
        public String subsidyprice = "0";
        public List<Model> models = new ArrayList<>();
    }

    public static class Model {
        public String modelid, modeltxt, sssprice, oldprice;
    }

    /** A shop order. status: 0 unpaid, 2 paid (to ship), 3 shipped, 4 received, 5 cancelled. */
    public static class Order {
        public String scid, payno, userid, shopid, shopmodelid, stitle, modeltxt, img1, actualamount, sssprofit;
        public String addressid, shopname, shopphone, address, status = "0", paytype = "", createtime, endtime;
        public String bankcode, expressname = "", expressno = "";
        public long paidAt, endAt;
    }

    public static class Address {
        public String addressid, userid, shopname, shopphone, shopregion1, shopregion2, shopregion3, shopaddress;
        public String shopstatus = "0", astatus = "0";
    }

    /** A message: type "1" notice to everyone (userid empty), "2" personal. */
    public static class Msg {
        public String mid, userid = "", type, mestitle, mescontent, createtime, pic = "";
    }
}
