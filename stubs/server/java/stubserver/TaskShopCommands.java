/*
 * Registers the backend commands and upload paths the app calls for login, profile, home,
 * messages, tasks, the mall and orders, each as a handler over the in-memory Db it reaches through
 * the server. Time moves state only when it is read: expire drops timed-out takes and tick cancels
 * or ships orders whenever they are looked up. receive starts a take at 1 for ad tasks or 2
 * otherwise; adDone finishes an ad take at 4, execute submits a 2 or 5 take as 3, score turns 4
 * into 7 and appeal turns 5 into 8. An order starts unpaid at 0, becomes 2 when paid, 3 when
 * shipped, 4 on receipt and 5 when it times out unpaid. A payment is completed only when paynotify
 * runs the hook that payFields stored.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import stubserver.Db.Address;
import stubserver.Db.Goods;
import stubserver.Db.Model;
import stubserver.Db.MyTask;
import stubserver.Db.Order;
import stubserver.Db.Task;
import stubserver.Db.User;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stubserver.StubServer.map;

/** The stand-in's commands for login and profile, home and messages, tasks, mall and orders. */
final class TaskShopCommands {

    private final StubServer s;
    private final Db db;
    private final SecureRandom random = new SecureRandom();

    private TaskShopCommands(StubServer s) {
        this.s = s;
        this.db = s.db;
    }

    static void register(StubServer s) {
        TaskShopCommands p = new TaskShopCommands(s);
        // login and profile
        s.on("sendphonecode", p::sendCode);
        s.on("ssslogin", p::login);
        s.path("register", (ex, sv) -> sv.sendResult(ex, new Call(sv, StubServer.form(ex), null), p::register));
        s.on("exitlogin", c -> {
            c.me();
            p.db.tokens.remove(token(c));
            return null;
        });
        s.on("getsssmydata", c -> map("customerserver", s.img(p.text("customerserver")), "shopdesc", p.text("shopdesc"),
                "ssswallet", p.wallet(c.me()), "sssuser", p.user(c.me())));
        s.on("getsssmyuserinfo", c -> map("sssuser", p.user(c.me())));
        s.on("updatemyuserinfo", p::updateInfo);
        s.on("updatepaypwd", p::updatePayPwd);
        s.on("getsetinfo", c -> map("setcontent", p.text("setcontent"), "fyversion", p.db.version));
        s.on("checksssversion", c -> map("sssversion", p.db.version, "sssversionurl", s.baseUrl() + "download/fire.apk",
                "sssversiontxt", "版本 " + p.db.version + "：修复已知问题，提升稳定性。"));
        s.path("fire.apk", (ex, sv) -> StubServer.send(ex, 200, "application/vnd.android.package-archive", p.apk()));
        s.path("updateInfoByUserId", (ex, sv) -> p.upload(ex, (c, file) -> c.me().headerpic = file));
        // home and messages
        s.on("getssshomedata", p::home);
        s.on("getssshomemessage", p::messages);
        s.on("getssshomemessagebyid", p::message);
        // tasks
        s.on("getssstaskbyid", c -> p.taskData(c, false));
        s.on("getssstaskview", c -> p.taskData(c, true));
        s.on("receivetask", p::receive);
        s.on("adafterfun", p::adDone);
        s.on("executetask", p::execute);
        s.path("uploadtaskimg", (ex, sv) -> p.upload(ex, p::taskImage));
        s.on("getfyssstasklist", p::taskList);
        s.on("getreleasetasktypes", c -> map("taskcolumns", p.list("tasktypes")));
        s.on("getjointasklist", p::joinList);
        s.on("giveuptask", c -> {
            p.db.mytasks.remove(p.myTask(c, "1", "2"));
            return null;
        });
        s.on("scoretask", p::score);
        s.on("appealtask", c -> {
            p.myTask(c, "5").mtstatus = "8";
            return null;
        });
        // mall and orders
        s.on("getshopdata", p::shopData);
        s.on("getshoptimedata", p::timeData);
        s.on("getshopbyid", c -> map("fyShop", p.goodsMap(p.goods(c.str("shopid")))));
        s.on("getshoporderinfo", p::orderInfo);
        s.on("placeshoporder", p::placeOrder);
        s.on("payshoporder", p::payOrder);
        s.on("dounifiedOrder", p::unifiedOrder);
        s.on("transferoperation", c -> {
            Order o = p.order(c, "0");
            o.paytype = o.paytype.isEmpty() ? "bank" : o.paytype;
            p.paid(o);
            return null;
        });
        s.on("confirmreceipt", c -> {
            p.order(c, "3").status = "4";
            return null;
        });
        s.on("myshoporderlist", p::myOrders);
        s.on("getexpressbyscid", p::express);
        s.on("getaddresslist", c -> map("fyShopAddressList", c.me().addresses));
        s.on("insertaddress", p::saveAddress);
        s.on("editaddress", p::editAddress);
        s.path("orderList", (ex, sv) -> p.webOrders(ex));
        s.path("paynotify", (ex, sv) -> p.payNotify(ex));
    }

    // ---- helpers ----

    private static String token(Call c) {
        String t = c.str("authCode");
        return t.isEmpty() ? c.bearer : t;
    }

    private String text(String key) {
        return db.seed.get(key).getAsString();
    }

    private List<Map<String, Object>> list(String key) {
        return s.gson.fromJson(db.seed.get(key), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    private static <T> List<T> newestFirst(List<T> l) {
        List<T> r = new ArrayList<>(l);
        Collections.reverse(r);
        return r;
    }

    private String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Handles a multipart upload: stores the file part and answers its image URL. */
    private void upload(HttpExchange ex, BiConsumer<Call, String> use) throws IOException {
        Map<String, byte[]> parts = StubServer.multipart(ex);
        Map<String, String> params = new HashMap<>();
        parts.forEach((k, v) -> {
            if (!"file".equals(k)) {
                params.put(k, new String(v, StandardCharsets.UTF_8));
            }
        });
        String bearer = StubServer.bearer(ex);
        // The avatar upload sends the token as "userid"; the others carry it only as the Bearer header.
        params.put("authCode", bearer != null ? bearer : params.getOrDefault("userid", ""));
        s.sendResult(ex, new Call(s, params, bearer), c -> {
            c.me();
            if (parts.get("file") == null) {
                throw new Fail(1, "请选择图片");
            }
            String url = s.saveImage(parts.get("file"));
            use.accept(c, url);
            return url;
        });
    }

    /**
     * Builds a zip whose only entry is a text file named AndroidManifest.xml. A real APK holds a
     * binary manifest, compiled code and a signature, and Android's package installer requires all
     * of these, so this download cannot be installed.
     */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stub apk, version " + db.version).getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- login and profile ----

    // makes a 6-digit code for the phone and purpose, and prints it as the SMS service would send it
    private Object sendCode(Call c) {
        String phone = c.str("sssphone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入有效手机号");
        }
        String code = code();
        db.codes.put(phone + "/" + c.str("stype"), code);
        System.out.println("[SMS] " + phone + " (stype " + c.str("stype") + "): 验证码 " + code);
        return null;
    }

    // whether the code is the one last sent to the phone for that stype
    private boolean codeSent(String phone, String stype, String code) {
        return !code.isEmpty() && code.equals(db.codes.get(phone + "/" + stype));
    }

    // logs in with the SMS code sent for that phone (or the user's password); the first login registers
    private Object login(Call c) {
        String phone = c.str("sssphone");
        String code = c.str("phonecode");
        User u = db.users.values().stream().filter(x -> phone.equals(x.phone)).findFirst().orElse(null);
        boolean byPassword = u != null && !u.password.isEmpty() && u.password.equals(code);
        if (!byPassword && !codeSent(phone, "1", code)) {
            throw new Fail(1, "验证码错误");
        }
        db.codes.remove(phone + "/1");
        if (u == null) {
            u = new User();
            u.phone = phone;
            db.addUser(u);
        }
        String t = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(t, u);
        return map("authCode", t);
    }

    // registers the phone with a password and the inviter's code (where the invite QR code leads), after the SMS code
    private Object register(Call c) {
        String phone = c.str("mobile");
        String invite = c.str("inviteCode");
        if (!codeSent(phone, "1", c.str("smsCode"))) {
            throw new Fail(1, "验证码错误");
        } else if (c.str("password").isEmpty()) {
            throw new Fail(1, "请设置密码");
        } else if (db.users.values().stream().anyMatch(x -> phone.equals(x.phone))) {
            throw new Fail(1, "该手机号已注册");
        } else if (!invite.isEmpty() && db.users.values().stream().noneMatch(x -> invite.equals(x.invitecode))) {
            throw new Fail(1, "邀请码不存在");
        }
        db.codes.remove(phone + "/1");
        User u = new User();
        u.phone = phone;
        u.password = c.str("password");
        u.reginvitecode = invite;
        return db.addUser(u).userid;
    }

    private Map<String, Object> user(User u) {
        return map("userid", u.userid, "phone", u.phone, "name", u.name, "nickname", u.name, "sex", u.sex,
                "headerpic", u.headerpic, "career", u.career, "birthplace", u.birthplace, "jointype", u.jointype,
                "viplevel", u.viplevel, "sviplevel", "0", "invitecode", u.invitecode, "reginvitecode", u.reginvitecode,
                "createtime", u.createtime, "userad", u.userad, "issetaddress", u.addresses.isEmpty() ? 0 : 1);
    }

    private Map<String, Object> wallet(User u) {
        String yesterday = Db.time(System.currentTimeMillis() - 86400000L).substring(0, 10);
        double total = 0, yester = 0;
        for (Map<String, Object> b : u.bills) {
            if ("1".equals(b.get("checkstatus"))) {
                double v = Double.parseDouble((String) b.get("integral"));
                total += v;
                yester += yesterday.equals(b.get("isdate")) ? v : 0;
            }
        }
        return map("userid", u.userid, "ckid", u.userid, "balance", Db.money(u.balance), "profit", Db.money(u.balance),
                "fybamount", Db.money(u.balance), "yesterprofit", Db.money(yester), "totalprofit", Db.money(total),
                "credit", String.valueOf(u.credit));
    }

    // sets the profile fields the app sends
    private Object updateInfo(Call c) {
        User u = c.me();
        if (!c.str("nickname").trim().isEmpty()) {
            u.name = c.str("nickname").trim();
        }
        u.sex = c.p.get("sex") != null ? c.str("sex") : u.sex;
        u.birthplace = c.p.get("birthplace") != null ? c.str("birthplace") : u.birthplace;
        u.career = c.p.get("career") != null ? c.str("career") : u.career;
        u.jointype = c.p.get("jointype") != null ? c.str("jointype") : u.jointype;
        return null;
    }

    // sets the pay password after checking the code sent with stype "2"
    private Object updatePayPwd(Call c) {
        User u = c.me();
        if (!c.str("paypwd").matches("\\d{6}")) {
            throw new Fail(1, "请输入6位数字支付密码");
        }
        if (!codeSent(u.phone, "2", c.str("phonecode"))) {
            throw new Fail(1, "验证码错误");
        }
        db.codes.remove(u.phone + "/2");
        u.paypwd = c.str("paypwd");
        return null;
    }

    // ---- home and messages ----

    // banners, notices, a page of live tasks and the user's unread flag
    private Object home(Call c) {
        User u = c.user();
        List<Map<String, Object>> banners = list("banners");
        banners.forEach(b -> b.put("krbanner", s.img((String) b.get("krbanner"))));
        List<Map<String, Object>> tasks = live().stream().map(t -> map("stid", t.stid, "headerpic", s.img(t.taskpic),
                "projectname", t.projectname, "fsttitle", t.fsttitle, "getcount", String.valueOf(taken(t)),
                "commission", t.commission, "tasklablehot", t.tasklablehot, "taskcolumn", t.taskcolumn)).collect(Collectors.toList());
        List<Map<String, Object>> notices = db.messages.stream().filter(m -> "1".equals(m.type))
                .map(m -> msg(m, u)).collect(Collectors.toList());
        return map("ssshomebanner", banners, "fyMessages", notices, "fysssTaskPage", c.pageMap(tasks), "fyUserInfo", u == null ? null
                : map("userid", u.userid, "phone", u.phone, "nickname", u.name, "headerpic", u.headerpic, "viplevel", u.viplevel,
                "ismsg", db.messages.stream().anyMatch(m -> visible(m, u) && !u.read.contains(m.mid)), "openhongbao", "0"));
    }

    private boolean visible(Db.Msg m, User u) {
        return "1".equals(m.type) || u.userid.equals(m.userid);
    }

    private Map<String, Object> msg(Db.Msg m, User u) {
        return map("mid", m.mid, "userid", m.userid, "type", m.type, "mestitle", m.mestitle, "mescontent", m.mescontent,
                "createtime", m.createtime, "pic", m.pic, "flagser", "", "flag", u != null && u.read.contains(m.mid) ? "1" : "0");
    }

    // the user's messages of type mtype ("1" notices, "2" personal), paged
    private Object messages(Call c) {
        User u = c.me();
        return map("fyserMessage", c.pageMap(db.messages.stream().filter(m -> visible(m, u) && m.type.equals(c.str("mtype")))
                .map(m -> msg(m, u)).collect(Collectors.toList())));
    }

    // one message, which becomes read
    private Object message(Call c) {
        User u = c.me();
        Db.Msg m = db.messages.stream().filter(x -> x.mid.equals(c.str("messageid")) && visible(x, u)).findFirst()
                .orElseThrow(() -> new Fail(1, "消息不存在"));
        u.read.add(m.mid);
        return map("fyMessage", msg(m, u));
    }

    // ---- tasks ----

    /** Drops takes whose submit time ran out before they were submitted. */
    private void expire() {
        String now = Db.now();
        db.mytasks.removeIf(m -> ("1".equals(m.mtstatus) || "2".equals(m.mtstatus)) && m.plansubmitendtime.compareTo(now) < 0);
    }

    private List<Task> live() {
        expire();
        return db.tasks.values().stream().filter(t -> "2".equals(t.islock) && taken(t) < t.taskcount).collect(Collectors.toList());
    }

    private long taken(Task t) {
        return db.mytasks.stream().filter(m -> m.taskid.equals(t.stid)).count();
    }

    private Task task(String id) {
        Task t = db.tasks.get(id);
        if (t == null || "7".equals(t.islock)) {
            throw new Fail(1, "任务不存在");
        }
        return t;
    }

    private MyTask take(User u, Task t) {
        return db.mytasks.stream().filter(m -> m.userid.equals(u.userid) && m.taskid.equals(t.stid)).findFirst().orElse(null);
    }

    /** The caller's take with the mytaskid param, which must be in one of the states. */
    private MyTask myTask(Call c, String... states) {
        User u = c.me();
        expire();
        MyTask m = db.mytasks.stream().filter(x -> x.mytaskid.equals(c.str("mytaskid")) && x.userid.equals(u.userid))
                .findFirst().orElseThrow(() -> new Fail(1, "任务不存在"));
        if (!Arrays.asList(states).contains(m.mtstatus)) {
            throw new Fail(1, "任务状态已变更");
        }
        return m;
    }

    private Map<String, Object> taskInfo(Task t, MyTask m) {
        User poster = db.users.get(t.userid);
        return map("taskid", t.stid, "userid", t.userid, "taskno", t.taskno, "projectname", t.projectname,
                "fsttitle", t.fsttitle, "fstcontent", t.fstcontent, "taskintroduct", t.taskintroduct, "taskcolumn", t.taskcolumn,
                "tasklabel", t.taskcolumnname, "tasktypestr", t.taskcolumnname, "tasktype", t.tasktype, "tasklablehot", t.tasklablehot,
                "commission", t.commission, "score", t.score, "taskheaderpic", s.img(t.taskpic), "adsource", t.adsource,
                "tasknickname", poster == null ? "" : poster.name, "taskuserviplevel", poster == null ? "0" : poster.viplevel,
                "submittimeidvalue", t.submittimeidvalue, "checktimeidvalue", t.checktimeidvalue, "taskcount", t.taskcount,
                "getcount", taken(t), "remaining", t.taskcount - taken(t), "progress", t.progress,
                "executeprogress", m == null ? 0 : m.exeprogress, "mtstatus", m == null ? "0" : m.mtstatus,
                "mytaskid", m == null ? "" : m.mytaskid, "plansubmitendtime", m == null ? "" : m.plansubmitendtime,
                "submitendtime", m == null ? "" : m.plansubmitendtime);
    }

    // a task with its steps and the caller's progress; the preview (view) shows any state of the task
    private Object taskData(Call c, boolean view) {
        User u = c.me();
        expire();
        Task t = task(c.str("taskid"));
        MyTask m = view ? null : take(u, t);
        if (!view && m == null && !"2".equals(t.islock)) {
            throw new Fail(1, "任务已下架");
        }
        Map<String, Object> info = taskInfo(t, m);
        if (view) {
            info.put("mtstatus", "");
        }
        List<Map<String, Object>> steps = t.steps.stream().map(st -> map("stepid", st.stepid, "stype", st.stype, "stxt", st.stxt,
                "simage", s.img(st.simage), "scopy", st.scopy, "sdata", "",
                "mytasksinput", m == null ? "" : m.inputs.getOrDefault(st.stepid, ""),
                "mytasksupload", m == null ? "" : m.uploads.getOrDefault(st.stepid, ""))).collect(Collectors.toList());
        return map("mytaskobj", info, "mytasksteps", steps);
    }

    // takes a place on a live task: ad tasks start watching ("1"), others start doing ("2") with a deadline
    private Object receive(Call c) {
        User u = c.me();
        Task t = task(c.str("taskid"));
        if (!live().contains(t)) {
            throw new Fail(1, "任务已下架或名额已满");
        }
        if (u.userid.equals(t.userid)) {
            throw new Fail(1, "不能领取自己发布的任务");
        }
        if (take(u, t) != null) {
            throw new Fail(1, "你已参与该任务");
        }
        MyTask m = new MyTask();
        m.mytaskid = db.newId();
        m.taskid = t.stid;
        m.userid = u.userid;
        m.mtstatus = "TASK-AD".equals(t.taskcolumn) ? "1" : "2";
        m.createtime = Db.now();
        m.plansubmitendtime = Db.time(System.currentTimeMillis() + t.submitminutes * 60000L);
        db.mytasks.add(m);
        return null;
    }

    // one watched ad; the last one completes the task and pays its credit
    private Object adDone(Call c) {
        User u = c.me();
        expire();
        Task t = task(c.str("taskid"));
        MyTask m = take(u, t);
        if (m == null || !"1".equals(m.mtstatus)) {
            throw new Fail(1, "请先领取任务");
        }
        if (++m.exeprogress >= t.progress) {
            m.mtstatus = "4";
            m.submittime = m.audittime = Db.now();
            u.credit((int) Double.parseDouble(t.commission), "完成任务：" + t.fsttitle);
        }
        return map("progress", String.valueOf(t.progress), "exeprogress", String.valueOf(m.exeprogress));
    }

    // submits the typed inputs (joined by "_", matching tasksteps) for the poster's review
    private Object execute(Call c) {
        User u = c.me();
        expire();
        Task t = task(c.str("taskid"));
        MyTask m = take(u, t);
        if (m == null || !("2".equals(m.mtstatus) || "5".equals(m.mtstatus))) {
            throw new Fail(1, "任务状态已变更");
        }
        String[] ids = c.str("tasksteps").split("_", -1), inputs = c.str("taskinput").split("_", -1);
        for (int i = 0; i < ids.length && i < inputs.length; i++) {
            m.inputs.put(ids[i], inputs[i]);
        }
        for (Db.Step st : t.steps) {
            if ("3".equals(st.stype) && m.inputs.getOrDefault(st.stepid, "").isEmpty()) {
                throw new Fail(1, "请输入提交内容");
            }
            if ("4".equals(st.stype) && !m.uploads.containsKey(st.stepid)) {
                throw new Fail(1, "请上传截图");
            }
        }
        m.mtstatus = "3";
        m.submittime = Db.now();
        return map("tasktype", t.taskcolumn, "taskstatus", m.mtstatus, "adsource", t.adsource);
    }

    // the screenshot of a step; the app sends the task id in "mytaskid"
    private void taskImage(Call c, String url) {
        User u = c.me();
        String id = c.str("mytaskid");
        MyTask m = db.mytasks.stream().filter(x -> x.userid.equals(u.userid) && (x.mytaskid.equals(id) || x.taskid.equals(id)))
                .findFirst().orElseThrow(() -> new Fail(1, "请先领取任务"));
        if (!("2".equals(m.mtstatus) || "5".equals(m.mtstatus))) {
            throw new Fail(1, "任务状态已变更");
        }
        m.uploads.put(c.str("stepid"), url);
    }

    // the task hall: live tasks of a type (lablecolumnid), sorted by type 1 default, 2 newest, 3 reward, 4 popular
    private Object taskList(Call c) {
        String now = Db.now();
        Comparator<Task> top = Comparator.comparing((Task t) -> t.topendtime.compareTo(now) > 0 ? 0 : 1);
        Comparator<Task> order;
        switch (c.str("type")) {
            case "2":
                order = Comparator.comparing((Task t) -> -Long.parseLong(t.stid));
                break;
            case "3":
                order = Comparator.comparing((Task t) -> -Double.parseDouble(t.commission));
                break;
            case "4":
                order = Comparator.comparing((Task t) -> -taken(t));
                break;
            default:
                order = top;
        }
        List<Map<String, Object>> l = live().stream().filter(t -> c.str("lablecolumnid").isEmpty() || c.str("lablecolumnid").equals(t.tasklabelcolumnid))
                .sorted(order).map(t -> map("stid", t.stid, "fsttitle", t.fsttitle, "projectname", t.projectname,
                        "headerpic", s.img(t.taskpic), "commission", t.commission, "tasklablehot", t.tasklablehot,
                        "tasklabel", t.taskcolumnname, "taskcolumnname", t.taskcolumnname, "taskcolumn", t.taskcolumn,
                        "getcount", String.valueOf(taken(t)), "remaining", String.valueOf(t.taskcount - taken(t))))
                .collect(Collectors.toList());
        return map("fyssstasklist", c.pageMap(l));
    }

    // the caller's takes by tab: 1 doing, 2 in review, 3 rejected, 5 appealing, 4 done
    private Object joinList(Call c) {
        User u = c.me();
        expire();
        String states = map("1", "12", "2", "3", "3", "5", "5", "8", "4", "47").getOrDefault(c.str("otype"), "").toString();
        List<Map<String, Object>> l = newestFirst(db.mytasks).stream().filter(m -> m.userid.equals(u.userid) && states.contains(m.mtstatus))
                .map(m -> {
                    Map<String, Object> r = taskInfo(db.tasks.get(m.taskid), m);
                    r.putAll(map("createtime", m.createtime, "submittime", m.submittime, "audittime", m.audittime, "failtip", m.failtip,
                            "taskuserid", m.userid, "headerpic", u.headerpic, "phone", u.phone, "myprogress", m.exeprogress,
                            "taskpic", r.get("taskheaderpic"), "taskprofit", r.get("commission")));
                    return r;
                }).collect(Collectors.toList());
        return map("tasklist", c.pageMap(l));
    }

    // rates an approved take (score and tags); the task's score is the average
    private Object score(Call c) {
        MyTask m = myTask(c, "4");
        m.mtstatus = "7";
        m.score = c.str("score");
        m.scoredesc = c.str("scoredesc").trim();
        Task t = db.tasks.get(m.taskid);
        t.score = Db.money(db.mytasks.stream().filter(x -> x.taskid.equals(t.stid) && !x.score.isEmpty())
                .mapToInt(x -> Integer.parseInt(x.score)).average().orElse(0)).replaceAll("\\.?0+$", "");
        return null;
    }

    // ---- mall ----

    private Goods goods(String id) {
        Goods g = db.goods.get(id);
        if (g == null) {
            throw new Fail(1, "商品不存在");
        }
        return g;
    }

    /** The model's price, less today's time deal. */
    private static double price(Goods g, Model m) {
        double p = Double.parseDouble(m.sssprice) * (g.timediscount.isEmpty() ? 1 : Double.parseDouble(g.timediscount));
        return Math.round(p * 100) / 100.0;
    }

    private Map<String, Object> goodsMap(Goods g) {
        Model cheap = g.models.stream().min(Comparator.comparing(m -> Double.parseDouble(m.sssprice))).orElse(null);
        return map("shopid", g.shopid, "shopno", "S" + g.shopid, "shopcolumn", g.shopcolumn, "shoptypeid", g.shoptypeid,
                "stitle", g.stitle, "shorttitle", g.shorttitle, "brand", g.brand, "label1", g.label1, "label2", g.label2, "label3", g.label3,
                "show1", g.show1, "show2", g.show2, "show3", g.show3, "img1", s.img(g.img1), "img2", s.img(g.img2), "img3", s.img(g.img3),
                "img4", s.img(g.img4), "img5", s.img(g.img5), "subsidyprice", g.subsidyprice, "isopen", "1",
                "shoptimediscount", g.timediscount, "sssprice", cheap == null ? "" : cheap.sssprice,
                "price", cheap == null ? "" : cheap.sssprice, "oldprice", cheap == null ? "" : cheap.oldprice,
                "maxsssprice", cheap == null ? "" : cheap.oldprice,
                "pricenew", cheap == null || g.timediscount.isEmpty() ? "" : Db.money(price(g, cheap)));
    }

    // goods of a zone (shopcolumn) and category (shoptype), searched by title (fytitle), with the categories
    private Object shopData(Call c) {
        List<Map<String, Object>> l = db.goods.values().stream().filter(g -> g.shopcolumn.equals(c.str("shopcolumn"))
                && (c.str("shoptype").isEmpty() || g.shoptypeid.equals(c.str("shoptype"))) && g.stitle.contains(c.str("fytitle")))
                .map(this::goodsMap).collect(Collectors.toList());
        List<Map<String, Object>> types = list("shoptypes");
        types.forEach(t -> t.put("selectstatus", t.get("shoptypeid").equals(c.str("shoptype")) ? "1" : "0"));
        return map("fyShopTypes", types, "fyShopPage", c.pageMap(l));
    }

    // today's time deals of a zone
    private Object timeData(Call c) {
        return map("fyShoptimePage", c.pageMap(db.goods.values().stream().filter(g -> !g.timediscount.isEmpty()
                && (c.str("shopcolumn").isEmpty() || g.shopcolumn.equals(c.str("shopcolumn")))).map(this::goodsMap).collect(Collectors.toList())));
    }

    // what the order dialog needs: the goods, its models with prices, and the default address
    private Object orderInfo(Call c) {
        User u = c.me();
        Goods g = goods(c.str("shopid"));
        List<Map<String, Object>> models = new ArrayList<>();
        for (Model m : g.models) {
            models.add(map("modelid", m.modelid, "shopid", g.shopid, "modeltxt", m.modeltxt, "sssprice", Db.money(price(g, m)),
                    "payamount", Db.money(price(g, m)), "oldprice", m.oldprice, "moldprice", m.oldprice, "mprice", m.sssprice,
                    "sort", String.valueOf(models.size() + 1), "ischeck", models.isEmpty() ? "1" : "0", "selectcount", "1"));
        }
        return map("fyShop", goodsMap(g), "fyShopModelList", models, "fyShopAddress",
                u.addresses.stream().filter(a -> "1".equals(a.shopstatus)).findFirst().orElse(null));
    }

    // creates an unpaid order; the amount comes from the goods and model, payable within 30 minutes
    private Object placeOrder(Call c) {
        User u = c.me();
        Goods g = goods(c.str("shopid"));
        Model m = g.models.stream().filter(x -> x.modelid.equals(c.str("modelid"))).findFirst().orElseThrow(() -> new Fail(1, "请选择型号"));
        Address a = u.addresses.stream().filter(x -> x.addressid.equals(c.str("addressid"))).findFirst()
                .orElseThrow(() -> new Fail(1, "请选择收货地址"));
        Order o = new Order();
        o.scid = db.newId();
        o.payno = "SO" + System.currentTimeMillis() + o.scid;
        o.bankcode = code();
        o.userid = u.userid;
        o.shopid = g.shopid;
        o.shopmodelid = m.modelid;
        o.stitle = g.stitle;
        o.modeltxt = m.modeltxt;
        o.img1 = s.img(g.img1);
        o.actualamount = Db.money(price(g, m));
        o.sssprofit = g.subsidyprice;
        o.addressid = a.addressid;
        o.shopname = a.shopname;
        o.shopphone = a.shopphone;
        o.address = a.shopregion1 + a.shopregion2 + a.shopregion3 + a.shopaddress;
        o.createtime = Db.now();
        o.endAt = System.currentTimeMillis() + 30 * 60000L;
        o.endtime = Db.time(o.endAt);
        db.orders.add(o);
        return map("shoporderinfo", orderMap(o));
    }

    /** Moves an order on with time: unpaid past its end is cancelled, paid ships after db.shipSeconds. */
    private Order tick(Order o) {
        if ("0".equals(o.status) && System.currentTimeMillis() > o.endAt) {
            o.status = "5";
        }
        if ("2".equals(o.status) && System.currentTimeMillis() >= o.paidAt + db.shipSeconds * 1000) {
            o.status = "3";
            o.expressname = text("expressname");
            o.expressno = "SF" + o.payno.substring(2, 14);
        }
        return o;
    }

    private Map<String, Object> orderMap(Order o) {
        Map<String, Object> r = s.gson.fromJson(s.gson.toJson(tick(o)), new TypeToken<Map<String, Object>>() {}.getType());
        r.remove("paidAt");
        r.remove("endAt");
        r.put("bankendtime", o.endtime);
        r.put("updatetime", o.paidAt == 0 ? o.createtime : Db.time(o.paidAt));
        r.put("freeze", "0");
        return r;
    }

    /** The caller's order with the scid param, which must be in the state. */
    private Order order(Call c, String state) {
        User u = c.me();
        Order o = db.orders.stream().filter(x -> x.scid.equals(c.str("scid")) && x.userid.equals(u.userid)).findFirst()
                .orElseThrow(() -> new Fail(1, "订单不存在"));
        if (!state.equals(tick(o).status)) {
            throw new Fail(1, "订单状态已变更");
        }
        return o;
    }

    private void paid(Order o) {
        if ("0".equals(o.status)) {
            o.status = "2";
            o.paidAt = System.currentTimeMillis();
            db.message(o.userid, "支付成功", "订单 " + o.payno + " 已支付 " + o.actualamount + " 元，等待发货。");
        }
    }

    /** The WeChat and Alipay fields the billing stand-in takes; its paid answer reaches the server through paynotify. */
    // the WeChat and Alipay fields of an order; a paynotify for no (or "wx" + no) runs onPaid
    static Map<String, Object> payFields(Db db, String no, String amount, String subject, Runnable onPaid) {
        db.payHooks.put(no, onPaid);
        db.payHooks.put("wx" + no, onPaid);
        String nonce = Long.toHexString(new SecureRandom().nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The appid and partnerid are fixed, and the sign is the upper-case hex of a Java string
        // hash of the number, nonce and time. WeChat Pay instead checks a signature made with the
        // merchant's key. The Alipay string carries no sign at all, and its values are not
        // URL-encoded.
        return map("appid", "wxstub000000000000", "partnerid", "1900000000", "prepayid", "wx" + no, "packagestr", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "trade_type", "APP", "sign", Integer.toHexString((no + nonce + ts).hashCode()).toUpperCase(),
                "alipaystr", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + no + "&total_amount=" + amount
                        + "&subject=" + subject);
    }

    // answers what the pay way (buytype weixin, alipay, or bank card) needs for an unpaid order
    private Object payOrder(Call c) {
        Order o = order(c, "0");
        o.paytype = c.str("buytype");
        Map<String, Object> r = orderMap(o);
        if ("weixin".equals(o.paytype) || "alipay".equals(o.paytype)) {
            r.putAll(payFields(db, o.payno, o.actualamount, o.stitle, () -> paid(o)));
        } else {
            JsonObject bank = db.seed.getAsJsonObject("bank");
            for (Map.Entry<String, JsonElement> e : bank.entrySet()) {
                r.put(e.getKey(), e.getValue().getAsString());
            }
        }
        return map("myshoporder", r);
    }

    // a VIP order: the price of the tier and days (WalletGameCommands); its payment opens the membership through paynotify
    private Object unifiedOrder(Call c) {
        User u = c.me();
        String mid = c.str("selectmid");
        int days = c.num("duration", 0);
        String[] price = WalletGameCommands.memberPrice(db, u, mid, days);
        String no = "VO" + System.currentTimeMillis() + db.newId();
        Map<String, Object> r = payFields(db, no, price[1], "会员", () -> WalletGameCommands.openMember(db, u, mid, days, no));
        r.putAll(map("originalprice", price[0], "discountprice", price[1], "ordernum", no, "orderStr", r.remove("alipaystr")));
        return r;
    }

    private static Map<String, String> stringMap(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    // the billing stand-in's paid answer: runs the payment's callback by pay number or prepay id ("no")
    private void payNotify(HttpExchange ex) throws IOException {
        String no = StubServer.query(ex).getOrDefault("no", "");
        s.sendResult(ex, new Call(s, new HashMap<>(), null), c -> {
            Runnable r = db.payHooks.remove(no);
            if (r == null) {
                throw new Fail(1, "未知订单");
            }
            r.run();
            return null;
        });
    }

    // the caller's orders by tab: 1 unpaid, 3 to ship, 4 shipped, 5 all
    private Object myOrders(Call c) {
        User u = c.me();
        String states = map("1", "0", "3", "12", "4", "3").getOrDefault(c.str("stype"), "0123456").toString();
        return map("myshoporderlist", c.pageMap(newestFirst(db.orders).stream().filter(o -> o.userid.equals(u.userid)
                && states.contains(tick(o).status)).map(this::orderMap).collect(Collectors.toList())));
    }

    // the tracking of a shipped order, newest first, up to now
    private Object express(Call c) {
        User u = c.me();
        Order o = db.orders.stream().filter(x -> x.scid.equals(c.str("scid")) && x.userid.equals(u.userid)).findFirst()
                .orElseThrow(() -> new Fail(1, "订单不存在"));
        List<Map<String, Object>> l = new ArrayList<>();
        if ("3".equals(tick(o).status) || "4".equals(o.status)) {
            long at = o.paidAt + db.shipSeconds * 1000;
            List<String> steps = s.gson.fromJson(db.seed.get("express"), new TypeToken<List<String>>() {}.getType());
            for (int i = 0; i < steps.size() && (i == 0 || at + i * 3600000L <= System.currentTimeMillis()); i++) {
                l.add(0, map("etime", Db.time(at + i * 3600000L), "edesc", steps.get(i)));
            }
        }
        return map("fyexpress", l);
    }

    // adds an address (empty addressid) or edits one; the first becomes the default
    private Object saveAddress(Call c) {
        User u = c.me();
        if (c.str("shopname").trim().isEmpty() || c.str("shopphone").trim().isEmpty() || c.str("shopaddress").trim().isEmpty()) {
            throw new Fail(1, "请填写完整的收货信息");
        }
        Address a = u.addresses.stream().filter(x -> x.addressid.equals(c.str("addressid"))).findFirst().orElse(null);
        if (a == null) {
            a = new Address();
            a.addressid = db.newId();
            a.userid = u.userid;
            a.shopstatus = u.addresses.isEmpty() ? "1" : "0";
            u.addresses.add(a);
        }
        a.shopname = c.str("shopname");
        a.shopphone = c.str("shopphone");
        a.shopregion1 = c.str("shopregion1");
        a.shopregion2 = c.str("shopregion2");
        a.shopregion3 = c.str("shopregion3");
        a.shopaddress = c.str("shopaddress");
        return null;
    }

    // stype "1" deletes the address, "2" makes it the default
    private Object editAddress(Call c) {
        User u = c.me();
        Address a = u.addresses.stream().filter(x -> x.addressid.equals(c.str("addressid"))).findFirst()
                .orElseThrow(() -> new Fail(1, "地址不存在"));
        if ("1".equals(c.str("stype"))) {
            u.addresses.remove(a);
            if ("1".equals(a.shopstatus) && !u.addresses.isEmpty()) {
                u.addresses.get(0).shopstatus = "1";
            }
        } else {
            u.addresses.forEach(x -> x.shopstatus = x == a ? "1" : "0");
        }
        return null;
    }

    // GET orderList?status&page&size: the caller's shop orders in the web list's terms
    // (status 0 unpaid, 1 to ship, 2 done, 3 cancelled, 4 shipped)
    private void webOrders(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServer.query(ex);
        Map<String, String> params = stringMap("pagenum", q.getOrDefault("page", "1"), "pagesize", q.getOrDefault("size", "30"));
        s.sendResult(ex, new Call(s, params, StubServer.bearer(ex)), c -> {
            User u = c.me();
            Map<String, Object> codes = map("0", "0", "1", "1", "2", "1", "3", "4", "4", "2", "5", "3");
            return c.page(newestFirst(db.orders).stream().filter(o -> o.userid.equals(u.userid)).map(o -> {
                String st = (String) codes.get(tick(o).status);
                Goods g = db.goods.get(o.shopid);
                Address a = u.addresses.stream().filter(x -> x.addressid.equals(o.addressid)).findFirst().orElse(null);
                return map("id", o.scid, "order_no", o.payno, "status", st, "market", g.shopcolumn, "goods_id", g.shopid,
                        "goods_name", o.stitle, "goods_image", g.img1, "buy_count", "1", "amount", o.actualamount, "price", o.actualamount,
                        "orig_price", g.models.stream().filter(m -> m.modelid.equals(o.shopmodelid)).findFirst().map(m -> m.oldprice).orElse(""),
                        "discount", "0", "created_at", o.createtime, "paid_time", o.paidAt == 0 ? "" : Db.time(o.paidAt),
                        "is_issued", "2".equals(st) ? "1" : "0", "receiver", o.shopname, "receiver_mobile", o.shopphone,
                        "receiver_province", a == null ? "" : a.shopregion1, "receiver_city", a == null ? "" : a.shopregion2,
                        "receiver_address", o.address, "logistics_name", o.expressname, "logistics_number", o.expressno,
                        "user_id", u.userid, "user_mobile", u.phone);
            }).filter(m -> q.getOrDefault("status", "").isEmpty() || q.get("status").equals(m.get("status"))).collect(Collectors.toList()));
        });
    }
}
