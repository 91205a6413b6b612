// Stand-in for the app's API server: the endpoints, by the path after "/api/app/" (the hosts' own prefixes,
// /reader, /bookapi, /wlnovel, ..., are the same service). Each answer is the JSON the app's beans read
// (ApiResult: status, desc, data), computed from the Store and the request.
package cn.lannenia.novel.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Routes {
    private static final Pattern BOOK_PATH = Pattern.compile("book/([^/]+)/(chapters_v2|chapters_lock|detail)");
    private static final Pattern CHAPTER_PATH = Pattern.compile("book/([^/]+)/chapterV[34]/([^/]*)");
    private static final Pattern SHELF_PATH = Pattern.compile("auth/shelf/([^/]+)/(add|remove)");
    private static final Pattern CODE_PATH = Pattern.compile("(?:user|teenager)/([^/]+)/verify_code");
    private static final int PAGE_SIZE = 20;
    /** How many books a user may keep offline while the stand-in runs. */
    private static final int DOWNLOAD_BOOKS = 3;

    private final Store store;
    private final Random random = new Random();

    Routes(Store store) {
        this.store = store;
    }

    static JsonObject status(int status, String desc) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("desc", desc);
        result.addProperty("alert", "");
        return result;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject result = status(ApiServer.OK, "");
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        return result;
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        Gson gson = new Gson();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            o.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
        }
        return o;
    }

    JsonObject answer(ApiServer.Request req) {
        synchronized (store) {
            Store.User user = req.token() == null ? null : store.byToken.get(req.token());
            if (req.route.startsWith("auth/") && user == null) {
                return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
            }
            Matcher m;
            if ((m = CHAPTER_PATH.matcher(req.route)).matches()) {
                return chapter(req, user, m.group(1), m.group(2));
            }
            if ((m = BOOK_PATH.matcher(req.route)).matches()) {
                JsonObject book = store.books.get(m.group(1));
                if (book == null) {
                    return status(7000, "该书已下架");
                }
                return "chapters_lock".equals(m.group(2)) ? chaptersLock(user, book)
                        : "detail".equals(m.group(2)) ? bookDetail(req, user, book) : chapterList(user, book);
            }
            if ((m = SHELF_PATH.matcher(req.route)).matches()) {
                return shelfChange(user, m.group(1), "add".equals(m.group(2)), req.get("item_kind"));
            }
            if ((m = CODE_PATH.matcher(req.route)).matches()) {
                return sendCode(m.group(1));
            }
            switch (req.route) {
                case "user/login_visitor": return loginVisitor(req, user);
                case "user/login_mobile": return loginMobile(req);
                case "auth/user/bind_mobile": return bindMobile(req, user);
                case "teenager/mode_enter": return teenMode(req, user, true);
                case "teenager/mode_exit": return teenMode(req, user, false);
                case "config/system": return systemConfig(user);
                case "auth/red_point": return ok(obj("msg_center", obj("show", false), "version_check", obj("show", false)));
                case "operate/list": return ok(filter("operates", "location", req.get("location")));
                case "popup/list": return ok(popup(req, user));
                case "float_window": return ok(floatWindow(user));
                case "auth/user/free_book/check":
                case "auth/user/free_book/recommend/check": return ok(obj("flag", user.freeBooksReceived ? 1 : 0));
                case "auth/user/free_book/give/recommend": return giveFreeBooks(req, user);
                case "auth/v2/shelf/list": return shelfList(req, user);
                case "auth/shelf/batch_remove": return batchRemove(req, user);
                case "auth/read_history/list": return readHistory(user);
                case "auth/read_history/last": return lastRead(user);
                case "book/recent_read": return recentRead(req, user);
                case "reader/reading_report": return readingReport(req, user);
                case "book/download/check": return downloadCheck(req, user);
                case "auth/incentive_video/reward":
                case "audio/order/video_unlock":
                case "audio/video_unlock/report": return videoReward(user);
                case "auth/read_time/clear": return readTimeClear(user);
                case "auth/read_time/share": return readTimeShare(req, user);
                case "auth/read_time/receive_share_reward": return shareReward(user);
                case "auth/user/feedback/commit":
                case "feedback": return feedback(req, user);
                case "teenager/bookstore": return teenBookstore(req, user);
                case "book/short_list": return novelettes(req);
                case "book/download": return downloadChapter(req, user);
                case "auth/user/info": return ok(userInfo(user));
                case "auth/user/center": return ok(userCenter(user));
                case "auth/user/info/modify": return modifyUser(req, user);
                case "auth/user/profile": return profile(req, user);
                case "auth/user/profile/shelves":
                case "auth/user/profile/posts":
                case "auth/user/profile/chapter_comments":
                case "auth/user/profile/paragraph_comments": return profileList(req, user, req.route.substring(18));
                case "auth/membership/info": return ok(obj("vip", vip(user), "left_seconds", vipSeconds(user),
                        "membership_desc", vip(user) ? "会员剩余" + (vipSeconds(user) / 86400 + 1) + "天" : "未开通会员",
                        "cus_desc", "", "cus_contact_desc", ""));
                case "auth/user/read_preference": return readPreference(req, user);
                case "book_home": return bookHome(req, user);
                case "book_home/flow": return homeFlow(req);
                case "book_home/rank": return homeRanks();
                case "category/channels": return channels(user);
                case "category/channels/modify": return modifyChannels(req, user);
                case "auth/msg/summary": return ok(messageSummary(user));
                case "auth/user/free_book/candidates": return ok(freeBookCandidates(req, user));
                case "auth/user/free_book/receive": return receiveFreeBooks(req, user);
                case "books": return ok(findBooks(req, user));
                case "book/check_buy_book": return checkBuyBook(req, user);
                case "promotion/detail_v2": return ok(obj("end_seconds", 0, "rec_item_dto_list", new JsonArray()));
                case "recommend": return recommendFlow(req, user);
                case "recommend/event": return ok(null);
                case "share_wx_gift/inner_url": return user == null ? status(ApiServer.NOT_LOGGED_IN, "尚未登录")
                        : ok(obj("share_url", shareUrl(req, "invite", "" + user.uid)));
                case "ct_login": return status(ApiServer.FAILED, "本机号码一键登录暂不可用，请用验证码登录");
                case "reader/init_info": return readerInitInfo(req);
                case "popup/client_control": return ok(clientControl(req, user));
                case "book/chapter_ad/report": return store.bookOfChapter(req.get("chapter_id")) == null
                        ? status(ApiServer.FAILED, "章节不存在") : ok(null);
                case "book/share_info": return shareInfo(req);
                case "book/urge/book_info": return urgeInfo(req);
                case "book/urge_update": return urge(req, user);
                case "reader/red_packet/share": return sharePacket(user);
                case "reader/red_packet/pick": return pickPacket(user);
                case "auth/order/batch/caculate": return batchPrice(req, user);
                case "auth/order/batch/buy": return batchBuy(req, user);
                case "auth/order/membership/voucher_exchange_goods": return ok(obj("voucher", user.voucher, "goods",
                        store.array("exchange_goods")));
                case "auth/order/membership/voucher_exchange_action": return exchange(req, user);
                case "auth/upload/image": return upload(req);
                case "im/account": return user == null ? status(ApiServer.NOT_LOGGED_IN, "尚未登录")
                        : ok(obj("accid", "reader" + user.uid, "token", user.token));
                // The stand-in runs no IM groups: the lists are empty and a group asked for does not exist.
                case "im/group/list": return ok(new JsonArray());
                case "im/group/square": return ok(pageOf(new JsonArray(), Math.max(1, req.getInt("page", 1)), PAGE_SIZE));
                case "im/group/user_in_group/check": return ok(obj("in_group", false, "in_circle", false));
                case "im/group/item/available":
                case "im/group/enter_v2":
                case "group/red_packet/send":
                case "group/red_packet/grab": return status(ApiServer.FAILED, "群不存在");
                case "category/cate/board": return categoryBoard(req, user);
                case "category/cate/board/books": return boardBooks(req, user);
                case "book_rank/rank/condition": return rankConditions(user);
                case "book_rank/rank/book": return rankBooks(req, user);
                case "book/detail_v2": return bookDetailV2(req, user);
                case "auth/order/buy": return buy(req, user);
                case "search/v2": return search(req, user, false);
                case "search/author": return search(req, user, true);
                case "search/suggest": return suggest(req);
                case "book/sheet/book_list": return sheetBooks(req);
                case "recommend/personal": return ok("search_hot".equals(req.get("locate")) ? hotWords()
                        : recommend(user, null, req.get("book_id")));
                case "recommend/rank": return ok(recommend(user, null, ""));
                case "book_chapter/comment":
                case "community/chapter_comment": return addComment(req, user);
                case "book_chapter/comment/list": return commentList(req);
                case "community/chapter_comments": return chapterComments(req, user);
                case "community/chapter_comment_star": return starComment(req, user);
                case "community/chapter_comment_reply": return replyComment(req, user);
                case "community/posts": return posts(req, user);
                case "community/post_info": return postInfo(req);
                case "community/post_publish": return publishPost(req, user);
                case "community/post/detail": return postDetail(req, user);
                case "community/post_comment": return commentPost(req, user);
                case "community/post_comment_star": return starPost(req, user);
                case "community/paragraph_comment": return addParagraphComment(req, user);
                case "community/paragraph_comments": return paragraphComments(req, user);
                case "community/paragraph_comment_star": return starParagraphComment(req, user);
                case "community/paragraph_comment_summary": return paragraphSummary(req);
                case "community/paragraph_comment_reply": return replyParagraphComment(req, user);
                case "community/paragraphs": return paragraphs(req, user);
                case "community/chapter_info": return chapterInfo(req);
                case "community/comment/detail": return commentDetail(req, user);
                case "community/chapter_comment_share":
                case "community/paragraph_comment_share": return commentShare(req);
                case "report/commit": return report(req, user);
                case "auth/order/recharge/goods": return ok(obj("user_id", "" + user.uid, "balance", user.balance,
                        "default_pay_channel", "wx", "goods", store.array("recharge_goods")));
                case "auth/order/membership/goods": return ok(obj("goods", store.array("vip_goods"),
                        "default_pay_channel", "wx", "first_buy", true));
                case "auth/order/recharge": return order(req, user, "recharge_goods");
                case "auth/order/buy/membership": return order(req, user, "vip_goods");
                case "audio/book/info": return audioInfo(req, user);
                case "audio/book/catalog": return audioCatalog(req, user);
                case "audio/chapter/playinfo": return audioPlayInfo(req, user);
                case "audio/order/buy": return audioBuy(req, user);
                case "book_home/audio_flow": return audioFlow(req);
                case "book_home/audio/rank_flow": return audioRankFlow(req);
                case "auth/orders/recent_books": return recentBooks(user, false);
                case "audio/order/recent_books": return recentBooks(user, true);
                case "book/user_submit": return req.get("book_name").trim().isEmpty() ? status(ApiServer.FAILED, "请填写书名")
                        : ok(null);
                case "auth/msg/list": return ok(pageOf(messageLinks(req, messages(req.get("type"), user)),
                        Math.max(1, req.getInt("page", 1)), PAGE_SIZE));
                case "auth/msg/gt/init": return req.get("cid").isEmpty() ? status(ApiServer.FAILED, "参数错误") : ok(null);
                case "auth/msg/gt/config": return ok(obj("alias", "" + user.uid, "alias_type", "uid", "tags", new JsonArray()));
                default: return status(ApiServer.FAILED, "该接口暂不可用");
            }
        }
    }

    // ---- users

    private JsonObject login(Store.User user) {
        return ok(obj("auth_token", user.token, "bind_phone", !user.mobile.isEmpty(), "login_mode", user.loginMode,
                "teenager", user.teenager ? 1 : 0, "reward_desc", ""));
    }

    private JsonObject loginVisitor(ApiServer.Request req, Store.User current) {
        String device = req.get("df_id") + req.get("udid") + req.get("device");
        Store.User user = device.isEmpty() ? current : store.byDevice.get(device);
        if (user == null) {
            user = store.newUser();
            if (!device.isEmpty()) {
                store.byDevice.put(device, user);
            }
        }
        return login(user);
    }

    private JsonObject sendCode(String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return status(ApiServer.FAILED, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.verifyCodes.put(mobile, code);
        // No SMS goes out from a stand-in: the code is shown where the server runs.
        System.out.println("[api-server] verify code for " + mobile + ": " + code);
        return ok(null);
    }

    private boolean codeMatches(ApiServer.Request req) {
        String code = store.verifyCodes.get(req.get("mobile"));
        return code != null && code.equals(req.get("verify_code")) && store.verifyCodes.remove(req.get("mobile")) != null;
    }

    private JsonObject loginMobile(ApiServer.Request req) {
        if (!codeMatches(req)) {
            return status(ApiServer.FAILED, "验证码错误");
        }
        Store.User user = store.byMobile.get(req.get("mobile"));
        if (user == null) {
            user = store.newUser();
            user.mobile = req.get("mobile");
            store.byMobile.put(user.mobile, user);
        }
        user.loginMode = "mobile";
        return login(user);
    }

    /**
     * Binds the mobile to the user. A mobile that already belongs to another account is not moved: the answer
     * carries that account's auth_token, which the app offers to sign in with; a plain bind carries none.
     */
    private JsonObject bindMobile(ApiServer.Request req, Store.User user) {
        if (!codeMatches(req)) {
            return status(ApiServer.FAILED, "验证码错误");
        }
        Store.User owner = store.byMobile.get(req.get("mobile"));
        if (owner != null && owner != user) {
            return ok(obj("uid", owner.uid, "bind_phone", true, "auth_token", owner.token, "teenager", owner.teenager ? 1 : 0));
        }
        user.mobile = req.get("mobile");
        store.byMobile.put(user.mobile, user);
        return ok(obj("uid", user.uid, "bind_phone", true, "auth_token", "", "teenager", user.teenager ? 1 : 0));
    }

    /** Turning teen mode on needs a signed-in user; turning it off, a code sent to the user's own mobile. */
    private JsonObject teenMode(ApiServer.Request req, Store.User user, boolean on) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        if (!on && (user.mobile.isEmpty() || !user.mobile.equals(req.get("mobile")))) {
            return status(ApiServer.FAILED, "请输入绑定的手机号");
        }
        if (!on && !codeMatches(req)) {
            return status(ApiServer.FAILED, "验证码错误");
        }
        user.teenager = on;
        return ok(null);
    }

    /** Asked by the splash at every start; a start that carries the user's token is a returning user's. */
    private JsonObject systemConfig(Store.User user) {
        if (user != null) {
            user.starts++;
        }
        // One-click (carrier) login first, where the phone offers it, then the phone code
        JsonArray normal = new JsonArray();
        normal.add(obj("mode", "sy_login"));
        normal.add(obj("mode", "mobile"));
        return ok(obj("app_display_code", 0, "mobile_tip", "", "login_token", "", "server_domain", "",
                "support_login_mode", obj("normal_login", normal, "third_party_login", new JsonArray()),
                "server_time", System.currentTimeMillis() / 1000, "default_pay_method", "native", "copy_right", "",
                "option_ad_switch", 0));
    }

    private JsonObject userInfo(Store.User user) {
        return obj("uid", user.uid, "user_id", "" + user.uid, "nick_name", user.nickName, "avatar", user.avatar,
                "gender", user.gender, "balance", user.balance, "voucher", user.voucher, "bind_wx", false,
                "bind_phone", !user.mobile.isEmpty(), "mobile", user.mobile, "vip", vip(user),
                "privilege", obj("free_ride", false), "read_seconds", readSeconds(user), "membership_desc", "开通会员");
    }

    private JsonObject userCenter(Store.User user) {
        JsonObject center = userInfo(user);
        center.addProperty("like_channel", user.likeChannels);
        center.add("member_ship", obj("vip", false, "member_ship", "", "privilege_desc", "", "button_desc", "开通会员"));
        JsonArray ads = new JsonArray();
        for (JsonElement e : filter("ad_slots", "position", "user_center")) {
            JsonObject slot = e.getAsJsonObject();
            ads.add(obj("position", "user_center", "ad_conf", obj("firm", slot.get("ad_source").getAsString(), "pid",
                    slot.get("ad_pid").getAsString(), "normal_config", obj("ad_source", slot.get("ad_source").getAsString(),
                            "ad_app_id", "", "ad_pid", slot.get("ad_pid").getAsString(), "ad_display", 0))));
        }
        center.add("ad_list", ads);
        // The entries of the user's page, each with a line on where the user stands.
        JsonArray markets = new JsonArray();
        for (JsonElement e : store.array("markets")) {
            JsonObject market = e.getAsJsonObject().deepCopy();
            String type = market.get("type").getAsString();
            int feedbacks = 0;
            for (JsonObject f : store.feedback) {
                feedbacks += f.get("uid").getAsInt() == user.uid ? 1 : 0;
            }
            market.addProperty("desc", "readtime".equals(type) ? "本周已读" + readSeconds(user) / 60 + "分钟"
                    : "feedback".equals(type) ? "已反馈" + feedbacks + "条" : "书币" + user.balance + " · 书券" + user.voucher);
            markets.add(market);
        }
        center.add("opt_market", markets);
        return center;
    }

    /** Seconds the user has spent in the reader, the open session included. */
    private static long readSeconds(Store.User user) {
        return user.readSeconds + (user.readingSince == 0 ? 0 : (System.currentTimeMillis() - user.readingSince) / 1000);
    }

    /** The reader closed: its open time counts as read. */
    private JsonObject readTimeClear(Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        user.readSeconds = readSeconds(user);
        user.readingSince = 0;
        return ok(null);
    }

    /** The read-time card: time read, books read in the last week and the place among all readers (0: none). */
    private JsonObject readTimeShare(ApiServer.Request req, Store.User user) {
        long seconds = readSeconds(user);
        int rank = 1;
        for (Store.User other : store.byToken.values()) {
            rank += readSeconds(other) > seconds ? 1 : 0;
        }
        int books = 0;
        for (long time : user.lastRead.values()) {
            books += System.currentTimeMillis() - time < 7L * 24 * 3600 * 1000 ? 1 : 0;
        }
        return ok(obj("seconds", seconds, "rank", seconds == 0 ? 0 : rank, "book_num", books, "download_link",
                "http://" + req.host + "/static/download"));
    }

    /** Sharing the card earns one voucher for each ten minutes read (fifty at most), once. */
    private JsonObject shareReward(Store.User user) {
        if (user.shareRewarded) {
            return status(ApiServer.FAILED, "本周的分享奖励已领取");
        }
        int amount = (int) Math.min(50, readSeconds(user) / 600);
        if (amount == 0) {
            return status(ApiServer.FAILED, "阅读满10分钟后分享可得书券");
        }
        user.shareRewarded = true;
        user.voucher += amount;
        return ok(obj("amount", amount));
    }

    /** Feedback from the settings screen (content, contact_way, pictures) or the reader (reason_type on a chapter). */
    private JsonObject feedback(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        String content = req.get("content").trim().isEmpty() ? req.get("reason_type").trim() : req.get("content").trim();
        if (content.isEmpty()) {
            return status(ApiServer.FAILED, "请输入反馈内容");
        }
        JsonObject book = store.books.get(req.get("mask_book_id"));
        if (book != null) {
            int index = Store.chapterIndex(book, req.get("mask_chapter_id"));
            content = "《" + name(book) + "》" + (index < 0 ? "" : Store.chapters(book).get(index).getAsJsonObject()
                    .get("title").getAsString()) + "：" + content;
        }
        store.feedback.add(obj("uid", user.uid, "content", content, "contact_way", req.get("contact_way"), "pictures",
                req.get("pictures"), "create_time", System.currentTimeMillis()));
        return ok(null);
    }

    /** Teen mode's book city: the books the data marks for teens, as banners and in the sheets that hold them. */
    private JsonObject teenBookstore(ApiServer.Request req, Store.User user) {
        JsonArray banners = new JsonArray();
        List<JsonObject> teen = new ArrayList<>();
        for (JsonObject book : store.books.values()) {
            if (book.has("teen") && book.get("teen").getAsBoolean()) {
                teen.add(book);
                banners.add(obj("img_url", "", "action_url", shareUrl(req, "book", book.get("id").getAsString())));
            }
        }
        JsonArray sheets = new JsonArray();
        for (JsonElement e : store.array("sheets")) {
            List<JsonObject> books = new ArrayList<>();
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("books")) {
                if (teen.contains(store.books.get(id.getAsString()))) {
                    books.add(store.books.get(id.getAsString()));
                }
            }
            JsonArray items = recommendBeans(user, books);
            for (JsonElement item : items) {
                // Teen mode opens a book in the reader, where the reader left off.
                item.getAsJsonObject().addProperty("action_url", "wlnovel://chapter?bookid="
                        + item.getAsJsonObject().get("item_id").getAsString() + "&chapterid=0");
            }
            if (items.size() > 0) {
                sheets.add(obj("sheet_name", e.getAsJsonObject().get("name").getAsString(), "items", items));
            }
        }
        return ok(obj("banners", banners, "sheets", sheets));
    }

    /** The short-story list of a channel (M, W, P): books of at most two chapters, shortest first. */
    private JsonObject novelettes(ApiServer.Request req) {
        String channel = "M".equals(req.get("channel")) ? "boy" : "W".equals(req.get("channel")) ? "girl" : req.get("channel");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : channelBooks(channel)) {
            if (Store.chapters(book).size() <= 2) {
                books.add(book);
            }
        }
        books.sort(Comparator.comparingInt(Store::wordCount));
        JsonArray list = new JsonArray();
        for (JsonObject book : books) {
            list.add(bookBean(book));
        }
        String name = "boy".equals(channel) ? "男生短篇" : "girl".equals(channel) ? "女生短篇" : "短篇精选";
        return ok(obj("sheet", obj("id", "short_" + req.get("channel"), "name", name), "content",
                pageOf(list, Math.max(1, req.getInt("page", 1)), PAGE_SIZE)));
    }

    /** The user whose public page is asked for (master_id), or null. */
    private Store.User master(ApiServer.Request req) {
        for (Store.User u : store.byToken.values()) {
            if (("" + u.uid).equals(req.get("master_id"))) {
                return u;
            }
        }
        return null;
    }

    /** A user's public page: the newest three of their shelf, posts and chapter and paragraph comments, with the counts. */
    private JsonObject profile(ApiServer.Request req, Store.User user) {
        Store.User master = master(req);
        if (master == null) {
            return status(ApiServer.FAILED, "用户不存在");
        }
        JsonArray shelves = profileShelf(master);
        JsonArray posts = profilePosts(master, user);
        JsonArray chapterComments = profileChapterComments(master, user);
        JsonArray paragraphComments = profileParagraphComments(master, user);
        JsonObject data = obj("uid", master.uid, "avatar", master.avatar, "nickname", master.nickName, "vip", false,
                "shelf_count", shelves.size(), "post_count", posts.size(), "chapter_comment_count", chapterComments.size(),
                "paragraph_comment_count", paragraphComments.size());
        data.add("shelves", pageOf(shelves, 1, 3).get("list"));
        data.add("posts", pageOf(posts, 1, 3).get("list"));
        data.add("chapter_comments", pageOf(chapterComments, 1, 3).get("list"));
        data.add("paragraph_comments", pageOf(paragraphComments, 1, 3).get("list"));
        return ok(data);
    }

    /** One page of a list on a user's public page (shelves, posts, chapter_comments, paragraph_comments). */
    private JsonObject profileList(ApiServer.Request req, Store.User user, String list) {
        Store.User master = master(req);
        if (master == null) {
            return status(ApiServer.FAILED, "用户不存在");
        }
        JsonArray all = "shelves".equals(list) ? profileShelf(master) : "posts".equals(list) ? profilePosts(master, user)
                : "chapter_comments".equals(list) ? profileChapterComments(master, user) : profileParagraphComments(master, user);
        return ok(pageOf(all, Math.max(1, req.getInt("page", 1)), PAGE_SIZE));
    }

    /** The books and audio books on a user's shelf, newest first. */
    private JsonArray profileShelf(Store.User master) {
        List<String> ids = new ArrayList<>(master.shelf.keySet());
        java.util.Collections.reverse(ids);
        JsonArray shelves = new JsonArray();
        for (String id : ids) {
            JsonObject book = store.books.get(id);
            JsonObject audio = store.audioBooks.get(id);
            shelves.add(book != null ? obj("item_id", id, "item_type", "book", "book_name", name(book), "author",
                    book.get("author").getAsString(), "cover", "", "category_name", categoryName(book), "word_count",
                    Store.wordCount(book) + "字", "brief", book.get("brief").getAsString(), "counter_reader",
                    book.get("readers").getAsInt() + "人在读")
                    : obj("item_id", id, "item_type", "audio", "book_name", audio.get("name").getAsString(), "author",
                    audio.get("author").getAsString(), "cover", "", "category_name", audio.get("category").getAsString(),
                    "word_count", audio.getAsJsonArray("chapters").size() + "集", "brief", audio.get("brief").getAsString(),
                    "counter_reader", audio.get("anchor").getAsString()));
        }
        return shelves;
    }

    /** A user's posts, newest first. */
    private JsonArray profilePosts(Store.User master, Store.User user) {
        JsonArray posts = new JsonArray();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            JsonObject p = store.posts.get(i);
            if (p.get("uid").getAsInt() == master.uid) {
                posts.add(obj("post_id", p.get("post_id").getAsString(), "item_id", p.get("item_id").getAsString(),
                        "title", p.get("title").getAsString(), "content", p.get("content").getAsString(), "nickname",
                        master.nickName, "avatar", master.avatar, "cover", "", "book_circle_name",
                        name(store.books.get(p.get("item_id").getAsString())), "book_circle_desc", "", "create_time",
                        p.get("create_time").getAsLong(), "record_type", 0, "star", starOf(p, user), "counter_star",
                        p.getAsJsonArray("stars").size(), "counter_reply", p.getAsJsonArray("comments").size()));
            }
        }
        return posts;
    }

    /** A user's chapter comments, newest first, each quoting its chapter's title. */
    private JsonArray profileChapterComments(Store.User master, Store.User user) {
        JsonArray comments = new JsonArray();
        for (int i = store.comments.size() - 1; i >= 0; i--) {
            JsonObject c = store.comments.get(i);
            if (c.get("uid").getAsInt() == master.uid) {
                comments.add(obj("comment_id", c.get("id").getAsString(), "item_id", c.get("book_id").getAsString(),
                        "chapter_id", c.get("chapter_id").getAsString(), "content", c.get("content").getAsString(),
                        "quote_content", c.get("chapter_title").getAsString(), "nickname", master.nickName, "avatar",
                        master.avatar, "create_time", c.get("create_time").getAsLong(), "star", starOf(c, user),
                        "counter_star", c.getAsJsonArray("stars").size(), "counter_reply", c.getAsJsonArray("replies").size()));
            }
        }
        return comments;
    }

    /** A user's paragraph comments, newest first, each with the paragraph it is on. */
    private JsonArray profileParagraphComments(Store.User master, Store.User user) {
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject p : store.paragraphs) {
            for (JsonElement e : p.getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("uid").getAsInt() == master.uid) {
                    found.add(new JsonObject[] {p, e.getAsJsonObject()});
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject[] f) -> f[1].get("comment_id").getAsLong()).reversed());
        JsonArray comments = new JsonArray();
        for (JsonObject[] f : found) {
            JsonObject p = f[0];
            JsonObject c = f[1];
            String paragraph = paragraphText(p);
            comments.add(obj("comment_id", c.get("comment_id").getAsString(), "item_id", p.get("book_id").getAsString(),
                    "chapter_id", p.get("chapter_id").getAsString(), "paragraph_id", p.get("paragraph_id").getAsString(),
                    "paragraph", paragraph, "content", c.get("content").getAsString(), "quote_content", paragraph,
                    "nickname", master.nickName, "avatar", master.avatar, "create_time", c.get("create_time").getAsLong(),
                    "star", starOf(c, user), "counter_star", c.getAsJsonArray("stars").size(), "counter_reply",
                    c.getAsJsonArray("replies").size()));
        }
        return comments;
    }

    private JsonObject modifyUser(ApiServer.Request req, Store.User user) {
        if (!req.get("nickname").isEmpty()) {
            user.nickName = req.get("nickname");
        }
        // The edit screen sends gender 0 (none) when it does not know the user's: the saved one stays.
        user.gender = req.getInt("gender", 0) == 0 ? user.gender : req.getInt("gender", 0);
        if (!req.get("avatar").isEmpty()) {
            user.avatar = req.get("avatar");
        }
        return ok(obj("receive", 0, "vip_hours", 0));
    }

    private JsonObject readPreference(ApiServer.Request req, Store.User user) {
        if ("POST".equals(req.method)) {
            user.likeCategories = req.get("category_ids");
            user.likeChannels = req.get("channels");
            return ok(null);
        }
        JsonArray items = new JsonArray();
        for (JsonElement c : store.array("channels")) {
            JsonObject channel = c.getAsJsonObject();
            JsonArray categories = new JsonArray();
            for (JsonElement e : filter("categories", "channel", channel.get("key").getAsString())) {
                String id = e.getAsJsonObject().get("id").getAsString();
                categories.add(obj("key", id, "value", e.getAsJsonObject().get("name").getAsString(),
                        "checked", user.likeCategories.contains(id)));
            }
            // The app names the channels "M" and "W", as giveFreeBooks reads them.
            String code = "boy".equals(channel.get("key").getAsString()) ? "M" : "W";
            items.add(obj("channel", code, "categories", categories, "checked", user.likeChannels.contains(code)));
        }
        return ok(obj("max_cate_checked_size", 5, "items", items));
    }

    /**
     * The new reader's gift: the books of the chosen channel (M or W) go onto the shelf, and the channel is where the
     * book city opens from now on. The app takes only "true" for a gift given.
     */
    private JsonObject giveFreeBooks(ApiServer.Request req, Store.User user) {
        String channel = "M".equals(req.get("channel")) ? "boy" : "W".equals(req.get("channel")) ? "girl" : "";
        for (JsonObject book : store.books.values()) {
            if (store.channel(book).equals(channel)) {
                user.shelf.put(book.get("id").getAsString(), System.currentTimeMillis());
            }
        }
        user.channel = channel.isEmpty() ? user.channel : channel;
        user.freeBooksReceived = true;
        return ok(new Gson().toJsonTree("true"));
    }

    /** The channel the user picked at first start, else the data's first. */
    private String userChannel(Store.User user) {
        return user != null && !user.channel.isEmpty() ? user.channel
                : store.array("channels").get(0).getAsJsonObject().get("key").getAsString();
    }

    // ---- shelf and history

    private JsonObject shelfChange(Store.User user, String itemId, boolean add, String itemKind) {
        if (!store.books.containsKey(itemId) && !store.audioBooks.containsKey(itemId)) {
            return status(ApiServer.FAILED, "书籍不存在");
        }
        if (add) {
            user.shelf.remove(itemId);
            user.shelf.put(itemId, System.currentTimeMillis());
        } else {
            user.shelf.remove(itemId);
        }
        return ok(null);
    }

    private JsonObject batchRemove(ApiServer.Request req, Store.User user) {
        JsonElement books = req.body.get("books");
        if (books == null || !books.isJsonArray()) {
            return status(ApiServer.FAILED, "参数错误");
        }
        for (JsonElement e : books.getAsJsonArray()) {
            user.shelf.remove(e.getAsJsonObject().get("item_id").getAsString());
        }
        return ok(null);
    }

    private JsonObject shelfList(ApiServer.Request req, Store.User user) {
        List<String> ids = new ArrayList<>(user.shelf.keySet());
        java.util.Collections.reverse(ids);
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            String id = ids.get(i);
            JsonObject book = store.books.get(id);
            if (book == null) {
                JsonObject audio = store.audioBooks.get(id);
                list.add(obj("book_id", id, "book_name", audio.get("name").getAsString(), "display_name",
                        audio.get("name").getAsString(), "author", audio.get("author").getAsString(), "cover", "",
                        "chapter_count", audio.getAsJsonArray("chapters").size(), "item_kind", "audio",
                        "create_time", user.shelf.get(id), "add_mode", "user", "book_update_desc", ""));
                continue;
            }
            String readId = user.history.get(id);
            int readIndex = readId == null ? -1 : Store.chapterIndex(book, readId);
            list.add(obj("book_id", id, "book_name", name(book), "display_name", name(book), "author",
                    book.get("author").getAsString(), "cover", "", "chapter_count", Store.chapters(book).size(),
                    "book_status", completed(book) ? 1 : 0, "read_chapter_id", readId == null ? "" : readId,
                    "read_chapter_order", readIndex + 1, "create_time", user.shelf.get(id), "add_mode", "user",
                    "book_update_desc", updateDesc(book), "item_kind", "book", "vip", 0,
                    "has_buy", hasBought(user, book) ? 1 : 0));
        }
        return ok(obj("read_time", 0, "shelf", obj("total_count", ids.size(), "page_size", PAGE_SIZE,
                "page", page, "total_page", (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", list)));
    }

    private JsonObject readHistory(Store.User user) {
        List<String> ids = new ArrayList<>(user.history.keySet());
        java.util.Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject book = store.books.get(id);
            JsonObject chapter = Store.chapters(book).get(Store.chapterIndex(book, user.history.get(id))).getAsJsonObject();
            list.add(obj("book_id", id, "name", name(book), "display_name", name(book), "author",
                    book.get("author").getAsString(), "cover", "", "chapter_id", chapter.get("id").getAsString(),
                    "chapter_title", chapter.get("title").getAsString(), "in_shelf", user.shelf.containsKey(id),
                    "item_kind", "book", "read_time", user.lastRead.getOrDefault(id, 0L), "diff_time_desc", "最近阅读"));
        }
        return ok(list);
    }

    private JsonObject lastRead(Store.User user) {
        if (user.history.isEmpty()) {
            return ok(null);
        }
        String id = new ArrayList<>(user.history.keySet()).get(user.history.size() - 1);
        JsonObject book = store.books.get(id);
        JsonObject chapter = Store.chapters(book).get(Store.chapterIndex(book, user.history.get(id))).getAsJsonObject();
        return ok(obj("book_id", id, "book_name", name(book), "cover", "", "read_desc",
                "上次读到：" + chapter.get("title").getAsString(), "action_url",
                "wlnovel://chapter?bookid=" + id + "&chapterid=" + chapter.get("id").getAsString()));
    }

    /** Where the user left off in one book (item_id), for the team chat's "continue" bar; null when not started. */
    private JsonObject recentRead(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("item_id"));
        String chapterId = book == null || user == null ? null : user.history.get(req.get("item_id"));
        if (chapterId == null) {
            return ok(null);
        }
        int index = Store.chapterIndex(book, chapterId);
        return ok(obj("item_id", req.get("item_id"), "item_type", "book", "chapter_id", chapterId, "chapter_name",
                Store.chapters(book).get(index).getAsJsonObject().get("title").getAsString(), "chapter_order", "" + (index + 1),
                "action_url", "wlnovel://chapter?bookid=" + req.get("item_id") + "&chapterid=" + chapterId));
    }

    /** How far the user has read in a book: chapters opened out of all. */
    private JsonObject readingReport(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(ApiServer.FAILED, "书籍不存在");
        }
        int read = 0;
        for (JsonElement e : Store.chapters(book)) {
            read += user != null && user.chaptersRead.contains(e.getAsJsonObject().get("id").getAsString()) ? 1 : 0;
        }
        return ok(obj("title", "", "sub_title", "", "exist_packet", false, "confirm_when_exit", 0,
                "total_count", Store.chapters(book).size(), "progress_count", read));
    }

    // ---- book city, classify, rank

    private JsonObject bookHome(ApiServer.Request req, Store.User user) {
        String selected = req.get("conf_type");
        JsonArray channels = store.array("channels");
        if (filter("channels", "key", selected).size() == 0 && !"AUDIO".equals(selected)) {
            selected = userChannel(user);
        }
        JsonArray homes = new JsonArray();
        for (JsonElement c : channels) {
            String key = c.getAsJsonObject().get("key").getAsString();
            JsonArray modules = new JsonArray();
            JsonArray banners = new JsonArray();
            for (JsonElement b : store.array("banners")) {
                JsonObject book = store.books.get(b.getAsJsonObject().get("book_id").getAsString());
                if (store.channel(book).equals(key)) {
                    JsonObject element = element(book);
                    element.addProperty("title", b.getAsJsonObject().get("title").getAsString());
                    banners.add(element);
                }
            }
            if (banners.size() > 0) {
                modules.add(obj("type", "BANNER", "title", "", "elements", banners));
            }
            JsonArray picks = new JsonArray();
            for (JsonObject book : channelBooks(key)) {
                picks.add(element(book));
            }
            modules.add(obj("type", "H4_S2", "title", "精选好书", "additional_desc", "更多", "elements", picks));
            // The ranks are the tabs of one RANK module; "more" opens the selected rank's list.
            JsonArray rankElements = new JsonArray();
            for (JsonElement r : store.array("ranks")) {
                JsonArray ranked = new JsonArray();
                for (JsonObject book : ranked(r.getAsJsonObject(), key)) {
                    ranked.add(element(book));
                }
                String rankKey = r.getAsJsonObject().get("key").getAsString();
                rankElements.add(obj("title", r.getAsJsonObject().get("name").getAsString(), "sub_elements", ranked,
                        "bang_more_action_url", "wlnovel://ranktab?channel=" + key + "&rank_type=" + rankKey));
            }
            JsonObject rank = store.array("ranks").get(0).getAsJsonObject();
            modules.add(obj("type", "RANK", "title", rank.get("name").getAsString(), "additional_desc", "更多",
                    "action_url", "wlnovel://ranktab?channel=" + key + "&rank_type=" + rank.get("key").getAsString(),
                    "elements", rankElements));
            JsonArray audios = audioBeans(key);
            if (audios.size() > 0) {
                modules.add(obj("type", "AUDIO", "title", "有声故事", "additional_desc", "更多", "elements", audios));
            }
            JsonArray finished = new JsonArray();
            for (JsonObject book : channelBooks(key)) {
                if (completed(book)) {
                    finished.add(element(book));
                }
            }
            if (finished.size() > 0) {
                modules.add(obj("type", "FLOW", "title", "完本好书", "additional_desc", "更多", "elements", finished));
            }
            homes.add(obj("conf_type", key, "conf_name", c.getAsJsonObject().get("name").getAsString(),
                    "subscript_link", "", "selected", key.equals(selected), "modules", modules));
        }
        // The audio channel: its page lists audio books by the rank tab chosen from its conditions.
        JsonArray fields = new JsonArray();
        for (JsonElement r : store.array("audio_ranks")) {
            fields.add(obj("field_key", r.getAsJsonObject().get("key").getAsString(), "field_value",
                    r.getAsJsonObject().get("key").getAsString(), "field_name", r.getAsJsonObject().get("name").getAsString()));
        }
        JsonArray conditions = new JsonArray();
        conditions.add(obj("condition_key", "audio_rank_type", "condition_name", "有声榜", "condition_fields", fields));
        JsonArray audioModules = new JsonArray();
        audioModules.add(obj("type", "AUDIO", "title", "有声书", "additional_desc", "", "elements", audioBeans(""),
                "conditions", conditions));
        homes.add(obj("conf_type", "AUDIO", "conf_name", "有声", "subscript_link", "", "selected", "AUDIO".equals(selected),
                "modules", audioModules));
        return ok(obj("homes", homes, "bottom_desc", "已经到底啦", "select_conf_type", selected,
                "valid_mills", 10 * 60 * 1000));
    }

    /** More books of one channel, from "start" on. */
    private JsonObject homeFlow(ApiServer.Request req) {
        List<JsonObject> books = channelBooks(req.get("conf_type"));
        int start = Math.max(0, req.getInt("start", 0));
        JsonArray list = new JsonArray();
        for (int i = start; i < Math.min(books.size(), start + 10); i++) {
            list.add(element(books.get(i)));
        }
        return ok(obj("start", start + list.size(), "books", list));
    }

    private JsonObject homeRanks() {
        JsonArray ranks = new JsonArray();
        for (JsonElement r : store.array("ranks")) {
            JsonArray books = new JsonArray();
            for (JsonObject book : ranked(r.getAsJsonObject(), "")) {
                books.add(bookBean(book));
            }
            ranks.add(obj("status", ApiServer.OK, "desc", r.getAsJsonObject().get("name").getAsString(), "data", books));
        }
        return ok(obj("ranks", ranks, "bottom_desc", "已经到底啦", "valid_mills", 10 * 60 * 1000));
    }

    private JsonObject categoryBoard(ApiServer.Request req, Store.User user) {
        String selected = req.get("channel_type").isEmpty() ? userChannel(user) : req.get("channel_type");
        JsonArray channels = new JsonArray();
        for (JsonElement c : store.array("channels")) {
            String key = c.getAsJsonObject().get("key").getAsString();
            JsonArray list = new JsonArray();
            for (JsonElement e : filter("categories", "channel", key)) {
                JsonObject category = e.getAsJsonObject();
                list.add(obj("cate_id", category.get("id").getAsInt(), "cate_name", category.get("name").getAsString(),
                        "cover", "http://" + req.host + "/static/category/" + category.get("id").getAsString() + ".png",
                        "action_url", "wlnovel://categoryboard?channel_type=" + key + "&category_id="
                                + category.get("id").getAsString() + "&category_name="
                                + URLEncoder.encode(category.get("name").getAsString(), StandardCharsets.UTF_8)));
            }
            JsonArray modules = new JsonArray();
            modules.add(obj("type", "cate_rec", "data", obj("title", "全部分类", "list", list)));
            channels.add(obj("channel_type", key, "channel_name", c.getAsJsonObject().get("name").getAsString(),
                    "selected_type", selected, "modules", modules));
        }
        return ok(obj("cate_channels", channels, "selected_type", selected));
    }

    private JsonObject boardBooks(ApiServer.Request req, Store.User user) {
        String categoryId = req.get("category_id");
        String complete = req.get("complete_status");
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : channelBooks(req.get("channel_type"))) {
            if ((categoryId.isEmpty() || book.get("category_id").getAsString().equals(categoryId))
                    && (!"1".equals(complete) || !completed(book)) && (!"2".equals(complete) || completed(book))) {
                books.add(book);
            }
        }
        JsonArray fields = new JsonArray();
        String[][] states = {{"0", "全部"}, {"1", "连载"}, {"2", "完结"}};
        for (String[] state : states) {
            fields.add(obj("field_key", state[0], "field_value", state[0], "field_name", state[1],
                    "default_selected", state[0].equals(complete.isEmpty() ? "0" : complete)));
        }
        JsonArray condition = new JsonArray();
        condition.add(obj("condition_key", "complete_status", "condition_name", "状态", "condition_fields", fields));
        return ok(obj("condition", condition, "book_list", page(recommendBeans(user, books), req.getInt("page_no", 1))));
    }

    private JsonObject rankConditions(Store.User user) {
        JsonArray conditions = new JsonArray();
        for (JsonElement c : store.array("channels")) {
            JsonObject channel = c.getAsJsonObject();
            JsonArray fields = new JsonArray();
            for (JsonElement r : store.array("ranks")) {
                String key = r.getAsJsonObject().get("key").getAsString();
                fields.add(obj("field_key", key, "field_value", key, "field_name",
                        r.getAsJsonObject().get("name").getAsString()));
            }
            JsonArray rank = new JsonArray();
            rank.add(obj("condition_key", "rank_type", "condition_fields", fields));
            String key = channel.get("key").getAsString();
            conditions.add(obj("channel_name", channel.get("name").getAsString(), "channel_filed", key,
                    "channel_key", key, "default_selected", key.equals(userChannel(user)),
                    "channel_condition", obj("rank", rank, "search", new JsonArray())));
        }
        return ok(conditions);
    }

    private JsonObject rankBooks(ApiServer.Request req, Store.User user) {
        JsonObject rank = first(filter("ranks", "key", req.get("rank_type"))).isJsonObject()
                ? first(filter("ranks", "key", req.get("rank_type"))).getAsJsonObject()
                : store.array("ranks").get(0).getAsJsonObject();
        return ok(page(recommendBeans(user, ranked(rank, req.get("channel"))), req.getInt("page_no", 1)));
    }

    private JsonObject sheetBooks(ApiServer.Request req) {
        JsonElement found = first(filter("sheets", "id", req.get("sheet_id")));
        if (!found.isJsonObject()) {
            return status(ApiServer.FAILED, "书单不存在");
        }
        JsonObject sheet = found.getAsJsonObject();
        JsonArray list = new JsonArray();
        for (JsonElement id : sheet.getAsJsonArray("books")) {
            list.add(bookBean(store.books.get(id.getAsString())));
        }
        return ok(obj("sheet", obj("id", sheet.get("id").getAsString(), "name", sheet.get("name").getAsString()),
                "content", obj("total_count", list.size(), "page_size", PAGE_SIZE, "page", 1, "total_page", 1,
                        "list", list)));
    }

    // ---- books and chapters

    private JsonObject bookDetailV2(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(ApiServer.FAILED, "书籍不存在");
        }
        String id = book.get("id").getAsString();
        JsonArray chapters = Store.chapters(book);
        JsonObject first = chapters.get(0).getAsJsonObject();
        JsonArray relate = new JsonArray();
        // The header shows each entry's desc_type as its label and main_desc + sub_desc as its figure: "字数 917字".
        relate.add(obj("desc_type", "字数", "main_desc", "" + Store.wordCount(book), "sub_desc", "字"));
        relate.add(obj("desc_type", "在读", "main_desc", "" + book.get("readers").getAsInt(), "sub_desc", "人"));
        String readId = user == null ? null : user.history.get(id);
        JsonObject basic = obj("book_id", id, "book_name", name(book), "cover", "", "author",
                book.get("author").getAsString(), "word_count", Store.wordCount(book), "chapter_count", chapters.size(),
                "brief", book.get("brief").getAsString(), "category_name", categoryName(book), "tag",
                String.join(" ", tags(book)), "book_update_desc", updateDesc(book), "copyright_desc", "", "completed",
                completed(book), "in_shelf", user != null && user.shelf.containsKey(id), "wx_share_url", shareUrl(req, "book", id),
                "last_read_chapter_order", readId == null ? 0 : Store.chapterIndex(book, readId) + 1,
                "relate_desc", relate, "first_chapter_title", first.get("title").getAsString(),
                "first_chapter_content", String.join("\n", strings(first.getAsJsonArray("content"))),
                "next_chapter_id", chapters.size() > 1 ? chapters.get(1).getAsJsonObject().get("id").getAsString() : "",
                "category_action_url", "");
        JsonArray sameCategory = new JsonArray();
        for (JsonObject other : store.books.values()) {
            if (other != book && other.get("category_id").equals(book.get("category_id"))) {
                sameCategory.add(detailRecommend(other));
            }
        }
        JsonArray personal = new JsonArray();
        for (JsonObject other : channelBooks(store.channel(book))) {
            if (other != book) {
                personal.add(detailRecommend(other));
            }
        }
        return ok(obj("basic_info", basic, "personal_recommend", personal, "personal_recommend_title", "看过本书的人还在看",
                "category_recommend", sameCategory, "category_recommend_title", "同类好书", "category_recommend_action_url", ""));
    }

    /** The older detail screen's shape (BookDetailBean). */
    private JsonObject bookDetail(ApiServer.Request req, Store.User user, JsonObject book) {
        JsonArray chapters = Store.chapters(book);
        String id = book.get("id").getAsString();
        return ok(obj("basic_book_info", bookBean(book), "counter_add_shelf", 0, "counter_reader",
                book.get("readers").getAsInt(), "counter_reading", book.get("readers").getAsInt(),
                "first_chapter", chapterBean(book, 0), "last_updated_chapter", chapterBean(book, chapters.size() - 1),
                "has_buy", hasBought(user, book), "vip", false, "sell_mode", 0, "in_shelf",
                user != null && user.shelf.containsKey(id), "books_under_same_category", new JsonArray(),
                "counter_chapter_comment", commentsOf(id, null).size(), "wx_share_url", shareUrl(req, "book", id)));
    }

    private JsonObject chapterList(Store.User user, JsonObject book) {
        JsonArray chapters = Store.chapters(book);
        JsonArray list = new JsonArray();
        for (int i = 0; i < chapters.size(); i++) {
            JsonObject chapter = chapters.get(i).getAsJsonObject();
            boolean open = Store.unlocked(user, chapter);
            list.add(obj("mask_chapter_id", chapter.get("id").getAsString(), "chapter_name",
                    chapter.get("title").getAsString(), "book_id", book.get("id").getAsString(), "book_name", name(book),
                    "chapter_order", i + 1, "price", chapter.get("price").getAsInt(), "word_count",
                    Store.chapterWords(chapter), "has_lock", chapter.get("paid").getAsBoolean() ? 1 : 0,
                    "unlock", open ? 1 : 0, "prev_chapter_id", neighbour(book, i - 1),
                    "next_chapter_id", neighbour(book, i + 1), "create_time", 0));
        }
        return ok(list);
    }

    private JsonObject chaptersLock(Store.User user, JsonObject book) {
        JsonArray unlocked = new JsonArray();
        for (JsonElement e : Store.chapters(book)) {
            if (Store.unlocked(user, e.getAsJsonObject())) {
                unlocked.add(e.getAsJsonObject().get("id").getAsString());
            }
        }
        return ok(obj("lock_mode", "pay", "unlock_id_list", unlocked));
    }

    /**
     * One chapter. A paid chapter the user has not bought comes back locked ("pay", its first paragraph only);
     * with auto_pay=1 it is bought first when the balance covers its price.
     */
    /**
     * Whether the user may keep a book offline: NONE once the user has as many books offline as allowed, VIDEO for a book with a
     * chapter the data marks for video unlock that is still locked (a reward video first), else CAN.
     */
    private JsonObject downloadCheck(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        String id = book.get("id").getAsString();
        if (!user.downloaded.contains(id) && user.downloaded.size() >= DOWNLOAD_BOOKS) {
            return ok(obj("type", "NONE"));
        }
        for (JsonElement e : Store.chapters(book)) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.has("unlock") && "video".equals(chapter.get("unlock").getAsString()) && !Store.unlocked(user, chapter)) {
                return ok(obj("type", "VIDEO", "title_desc", "看视频下载全本", "main_desc", "看完一段视频即可下载《" + name(book) + "》",
                        "button_desc", "去看视频", "reward_location", "book_download", "normal_config",
                        obj("ad_source", "gdt_sdk", "ad_app_id", "", "ad_pid", "download_reward_video", "ad_display", 1)));
            }
        }
        return ok(obj("type", "CAN"));
    }

    /**
     * The reward for a watched video (reward_type: the payment's reward_location). Ads answer "no ad" here, so no
     * video is ever watched and no reward is given.
     */
    private JsonObject videoReward(Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        return status(ApiServer.FAILED, "未看完视频，无法领取奖励");
    }

    /** One chapter for the offline copy: whole where the user may read it, else its first paragraph, as the reader gets it. */
    private JsonObject downloadChapter(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        int index = book == null ? -1 : Store.chapterIndex(book, req.get("chapter_id"));
        if (index < 0) {
            return status(7000, "该书已下架");
        }
        JsonObject chapter = Store.chapters(book).get(index).getAsJsonObject();
        List<String> paragraphs = strings(chapter.getAsJsonArray("content"));
        if (user != null) {
            user.downloaded.add(book.get("id").getAsString());
        }
        return ok(obj("book_id", book.get("id").getAsString(), "chapter_id", chapter.get("id").getAsString(),
                "chapter_order", index + 1, "chapter_title", chapter.get("title").getAsString(), "chapter_content",
                String.join("\n", Store.unlocked(user, chapter) ? paragraphs : paragraphs.subList(0, 1)),
                "prev_chapter_id", neighbour(book, index - 1), "next_chapter_id", neighbour(book, index + 1)));
    }

    private JsonObject chapter(ApiServer.Request req, Store.User user, String bookId, String chapterId) {
        JsonObject book = store.books.get(bookId);
        if (book != null && (chapterId.isEmpty() || "0".equals(chapterId))) {
            // "0" (or none): where the user left off, else the book's first chapter.
            String last = user == null ? null : user.history.get(bookId);
            chapterId = last != null ? last : neighbour(book, 0);
        }
        int index = book == null ? -1 : Store.chapterIndex(book, chapterId);
        if (index < 0) {
            return status(7000, "该书已下架");
        }
        JsonObject chapter = Store.chapters(book).get(index).getAsJsonObject();
        int price = chapter.get("price").getAsInt();
        if (!Store.unlocked(user, chapter) && user != null && "1".equals(req.get("auto_pay"))
                && user.balance + user.voucher >= price) {
            pay(user, price);
            user.bought.put(chapterId, System.currentTimeMillis());
        }
        boolean open = Store.unlocked(user, chapter);
        List<String> paragraphs = strings(chapter.getAsJsonArray("content"));
        if (user != null) {
            user.readingSince = user.readingSince == 0 ? System.currentTimeMillis() : user.readingSince;
            user.history.remove(bookId);
            user.history.put(bookId, chapterId);
            user.lastRead.put(bookId, System.currentTimeMillis());
            user.chaptersRead.add(chapterId);
        }
        JsonArray payment = new JsonArray();
        if (!open && chapter.has("unlock") && "video".equals(chapter.get("unlock").getAsString())) {
            // A chapter the data marks for video unlock offers a reward video first, then the coins.
            payment.add(obj("type", "VIDEO", "unlock_amount", 1, "desc", "看视频免费读本章", "button_desc", "看视频解锁",
                    "reward_location", "chapter:" + chapterId, "normal_config", obj("ad_source", "gdt_sdk", "ad_app_id", "",
                            "ad_pid", "reader_reward_video", "ad_display", 1)));
        }
        if (!open) {
            boolean enough = user != null && user.balance + user.voucher >= price;
            payment.add(obj("type", enough ? "COIN" : "RECHARGE", "unlock_amount", price, "desc",
                    "本章" + price + "书币", "button_desc", enough ? "购买本章" : "余额不足，去充值"));
            if (!enough && user != null) {
                user.rechargeOffered.add(bookId);
            }
        }
        int total = Store.chapters(book).size();
        return ok(obj("chapter_detail", obj("chapter_id", chapterId, "chapter_title", chapter.get("title").getAsString(),
                        "chapter_content", String.join("\n", open ? paragraphs : paragraphs.subList(0, 1)),
                        "price", price, "previous_chapter_id", neighbour(book, index - 1), "next_chapter_id",
                        neighbour(book, index + 1), "chapter_order", index + 1, "miss_status", 0, "sell_mode", 0,
                        "display_name", name(book), "complete_status", completed(book) ? "完结" : "连载",
                        "progress_desc", (index + 1) + "/" + total),
                "chapter_unlock_mode", open ? "free" : "pay", "payment", payment,
                "post_count", commentsOf(bookId, chapterId).size(),
                "chapter_user", obj("in_shelf", user != null && user.shelf.containsKey(bookId) ? 1 : 0),
                "item_title_page_dto", index > 0 ? JsonNull.INSTANCE : obj("item_name", name(book), "item_cover", "", "author",
                        book.get("author").getAsString(), "brief", book.get("brief").getAsString(), "readers_num",
                        book.get("readers").getAsInt(), "counter_reader_desc", book.get("readers").getAsInt() + "人在读",
                        "copyright", copyright(book)),
                "precent", (100 * (index + 1) / total) + "%"));
    }

    /** The copyright page of a book's opening: its publisher, publishing time and ISBN from the data, with its name and author. */
    private static JsonObject copyright(JsonObject book) {
        JsonObject copyright = book.getAsJsonObject("copyright").deepCopy();
        copyright.addProperty("item_name", name(book));
        copyright.addProperty("author", book.get("author").getAsString());
        copyright.addProperty("authorized_statement", "");
        return copyright;
    }

    /** Buys one chapter (buy_chapter) or every paid chapter of a book not yet bought (buy_book). */
    private JsonObject buy(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            book = store.bookOfChapter(req.get("goods_id"));
        }
        if (book == null) {
            return status(ApiServer.FAILED, "书籍不存在");
        }
        List<String> chapters = new ArrayList<>();
        int price = 0;
        for (JsonElement e : Store.chapters(book)) {
            JsonObject chapter = e.getAsJsonObject();
            boolean wanted = "buy_book".equals(req.get("buy_order_type"))
                    || chapter.get("id").getAsString().equals(req.get("goods_id"));
            if (wanted && !Store.unlocked(user, chapter)) {
                chapters.add(chapter.get("id").getAsString());
                price += chapter.get("price").getAsInt();
            }
        }
        if (chapters.isEmpty()) {
            return status(ApiServer.FAILED, "已购买，无需重复购买");
        }
        if (user.balance + user.voucher < price) {
            return status(ApiServer.FAILED, "余额不足，请先充值");
        }
        pay(user, price);
        for (String chapter : chapters) {
            user.bought.put(chapter, System.currentTimeMillis());
        }
        return ok(null);
    }

    /** The books (or audio books) the user bought chapters of, each with when its last chapter was bought (ms). */
    private JsonObject recentBooks(Store.User user, boolean audio) {
        JsonArray list = new JsonArray();
        for (JsonObject book : audio ? store.audioBooks.values() : store.books.values()) {
            int count = 0;
            long last = 0;
            for (JsonElement e : Store.chapters(book)) {
                Long time = user == null ? null : user.bought.get(e.getAsJsonObject().get("id").getAsString());
                count += time != null ? 1 : 0;
                last = time != null ? Math.max(last, time) : last;
            }
            if (count > 0) {
                list.add(obj("goods_cover", "", "goods_name", name(book), "order_desc", "已购" + count + "章",
                        "create_time", last, "action_url", audio ? "wlnovel://audiodetail?bookid=" + book.get("id").getAsString()
                                : detailUrl(book)));
            }
        }
        return ok(list);
    }

    private static void pay(Store.User user, int price) {
        int fromVoucher = Math.min(user.voucher, price);
        user.voucher -= fromVoucher;
        user.balance -= price - fromVoucher;
    }

    /** A recharge or membership order: it is recorded unpaid; balance and membership stay as they are. */
    private JsonObject order(ApiServer.Request req, Store.User user, String goodsArray) {
        JsonElement found = first(filter(goodsArray, "goods_id", req.get("goods_id")));
        if (!found.isJsonObject()) {
            return status(ApiServer.FAILED, "商品不存在");
        }
        JsonObject goods = found.getAsJsonObject();
        int amount = goods.has("amount") ? goods.get("amount").getAsInt() : goods.get("price").getAsInt();
        String name = goods.has("goods_name") ? goods.get("goods_name").getAsString() : amount / 100 + "元充值";
        int orderId = store.nextId.getAndIncrement();
        store.orders.add(obj("order_id", orderId, "uid", user.uid, "goods_id", req.get("goods_id"), "paid", false));
        JsonObject charge = obj("id", "ch_" + orderId, "order_no", "" + orderId, "amount", amount, "channel",
                req.get("pay_channel"), "paid", false);
        return ok(obj("order_id", orderId, "amount", amount, "goods_name", name, "charge", charge.toString()));
    }

    // ---- search

    private JsonObject search(ApiServer.Request req, Store.User user, boolean byAuthor) {
        String query = req.get("payload").trim();
        JsonArray results = new JsonArray();
        for (JsonObject book : store.books.values()) {
            boolean hit = !query.isEmpty() && (book.get("author").getAsString().contains(query)
                    || (!byAuthor && name(book).contains(query)));
            if (hit) {
                results.add(obj("id", book.get("id").getAsInt(), "name", name(book), "author",
                        book.get("author").getAsString(), "cover", "", "inshelf",
                        user != null && user.shelf.containsKey(book.get("id").getAsString()), "category",
                        categoryName(book), "complete_status", completed(book) ? "完结" : "连载", "brief",
                        book.get("brief").getAsString(), "chapter_count", "" + Store.chapters(book).size(),
                        "search_item_type", "book", "word_count", Store.wordCount(book), "merchant_name", "",
                        "action_url", detailUrl(book), "counter_reader_desc", book.get("readers").getAsInt() + "人在读"));
            }
        }
        for (JsonObject audio : store.audioBooks.values()) {
            if (!query.isEmpty() && (audio.get("author").getAsString().contains(query)
                    || (!byAuthor && audio.get("name").getAsString().contains(query)))) {
                results.add(obj("id", audio.get("id").getAsInt(), "name", audio.get("name").getAsString(), "author",
                        audio.get("author").getAsString(), "cover", "", "inshelf", user != null
                                && user.shelf.containsKey(audio.get("id").getAsString()), "category",
                        audio.get("category").getAsString(), "brief", audio.get("brief").getAsString(), "chapter_count",
                        "" + audio.getAsJsonArray("chapters").size(), "search_item_type", "audiobook", "merchant_name",
                        audio.get("source").getAsString(), "action_url", "wlnovel://audiodetail?bookid="
                                + audio.get("id").getAsString(), "counter_reader_desc", audio.get("listeners").getAsInt() + "人在听"));
            }
        }
        int page = Math.max(1, req.getInt("page", 1));
        return ok(obj("total_count", results.size(), "page", page, "page_size", PAGE_SIZE, "total_page",
                (results.size() + PAGE_SIZE - 1) / PAGE_SIZE, "results", page == 1 ? results : new JsonArray(),
                "recommends", results.size() == 0 ? recommend(user, null, "") : new JsonArray()));
    }

    /** Titles (ebook), audio books (audiobook) and authors (author, searched for on a tap) that hold the text typed. */
    private JsonObject suggest(ApiServer.Request req) {
        String query = req.get("payload").trim();
        JsonArray results = new JsonArray();
        List<String> authors = new ArrayList<>();
        for (JsonObject book : store.books.values()) {
            if (!query.isEmpty() && name(book).contains(query)) {
                results.add(obj("id", book.get("id").getAsInt(), "name", name(book), "action_url", detailUrl(book),
                        "search_item_type", "ebook"));
            }
            String author = book.get("author").getAsString();
            if (!query.isEmpty() && author.contains(query) && !authors.contains(author)) {
                authors.add(author);
                results.add(obj("id", 0, "name", author, "action_url", "", "search_item_type", "author"));
            }
        }
        for (JsonObject audio : store.audioBooks.values()) {
            if (!query.isEmpty() && audio.get("name").getAsString().contains(query)) {
                results.add(obj("id", audio.get("id").getAsInt(), "name", audio.get("name").getAsString(), "action_url",
                        "wlnovel://audiodetail?bookid=" + audio.get("id").getAsString(), "search_item_type", "audiobook"));
            }
        }
        return ok(obj("results", results));
    }

    // ---- comments

    private List<JsonObject> commentsOf(String bookId, String chapterId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : store.comments) {
            if (comment.get("book_id").getAsString().equals(bookId)
                    && (chapterId == null || comment.get("chapter_id").getAsString().equals(chapterId))) {
                list.add(comment);
            }
        }
        java.util.Collections.reverse(list);
        return list;
    }

    private JsonObject addComment(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return status(ApiServer.FAILED, "评论内容不能为空");
        }
        String bookId = req.get("book_id").isEmpty() ? req.get("item_id") : req.get("book_id");
        JsonObject book = store.books.get(bookId);
        int index = book == null ? -1 : Store.chapterIndex(book, req.get("chapter_id"));
        if (index < 0) {
            return status(ApiServer.FAILED, "章节不存在");
        }
        int id = store.nextId.getAndIncrement();
        JsonObject comment = obj("id", id, "uid", user.uid, "book_id", bookId, "chapter_id", req.get("chapter_id"),
                "chapter_order", index + 1, "chapter_title",
                Store.chapters(book).get(index).getAsJsonObject().get("title").getAsString(), "content", content,
                "create_time", System.currentTimeMillis());
        comment.add("stars", new JsonArray());
        comment.add("replies", new JsonArray());
        store.comments.add(comment);
        return ok(obj("result", true, "id", id, "prompt_info", "评论成功"));
    }

    private Store.User author(JsonObject comment) {
        for (Store.User user : store.byToken.values()) {
            if (user.uid == comment.get("uid").getAsInt()) {
                return user;
            }
        }
        return null;
    }

    private JsonObject commentList(ApiServer.Request req) {
        List<JsonObject> comments = commentsOf(req.get("book_id"), null);
        JsonArray list = new JsonArray();
        for (JsonObject c : comments) {
            Store.User author = author(c);
            list.add(obj("id", c.get("id").getAsInt(), "uid", c.get("uid").getAsInt(), "nickname", author.nickName,
                    "avatar", author.avatar, "book_type", "book", "book_id", c.get("book_id").getAsInt(), "chapter_id",
                    c.get("chapter_id").getAsInt(), "chapter_order", c.get("chapter_order").getAsInt(), "chapter_title",
                    c.get("chapter_title").getAsString(), "content", c.get("content").getAsString(), "create_time",
                    c.get("create_time").getAsLong(), "status", 0));
        }
        int page = Math.max(1, req.getInt("page", 1));
        return ok(obj("total_count", list.size(), "page_size", PAGE_SIZE, "page", page, "total_page",
                (list.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", page(list, page)));
    }

    private JsonObject chapterComments(ApiServer.Request req, Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonObject c : commentsOf(req.get("item_id"), req.get("chapter_id"))) {
            Store.User author = author(c);
            JsonArray stars = c.getAsJsonArray("stars");
            JsonArray replies = replies(c, user);
            list.add(obj("comment_id", c.get("id").getAsInt(), "uid", c.get("uid").getAsInt(), "nickname",
                    author.nickName, "avatar", author.avatar, "content", c.get("content").getAsString(), "create_time",
                    c.get("create_time").getAsLong(), "counter_star", stars.size(), "star",
                    user != null && stars.contains(new Gson().toJsonTree(user.uid)) ? 1 : 0, "counter_reply",
                    replies.size(), "status", 0, "vip", 0, "preview_replies", replies));
        }
        int page = Math.max(1, req.getInt("page", 1));
        return ok(obj("total_count", list.size(), "page_size", PAGE_SIZE, "page", page, "total_page",
                (list.size() + PAGE_SIZE - 1) / PAGE_SIZE, "list", page(list, page)));
    }

    private JsonObject findComment(String id) {
        for (JsonObject comment : store.comments) {
            if (comment.get("id").getAsString().equals(id)) {
                return comment;
            }
        }
        return null;
    }

    private JsonObject starComment(ApiServer.Request req, Store.User user) {
        JsonObject comment = findComment(req.get("comment_id"));
        if (comment == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "评论不存在");
        }
        JsonObject target = reply(comment, req.get("reply_id"));
        if (target == null) {
            return status(ApiServer.FAILED, "回复不存在");
        }
        toggleStar(target, user, req.get("star"));
        return ok(null);
    }

    /** The comment itself for reply_id "", "0" or none, else that reply of it (null when it has none such). */
    private static JsonObject reply(JsonObject comment, String replyId) {
        if (replyId.isEmpty() || "0".equals(replyId)) {
            return comment;
        }
        for (JsonElement r : comment.getAsJsonArray("replies")) {
            if (r.getAsJsonObject().get("reply_id").getAsString().equals(replyId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whom a reply answers: the reply it names, else the comment's author. */
    private String parentName(JsonArray replies, String replyId, Store.User commentAuthor) {
        for (JsonElement r : replies) {
            if (r.getAsJsonObject().get("reply_id").getAsString().equals(replyId)) {
                return r.getAsJsonObject().get("nickname").getAsString();
            }
        }
        return commentAuthor.nickName;
    }

    /** A comment's replies, oldest first, each with its stars counted for this user. */
    private JsonArray replies(JsonObject comment, Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : comment.getAsJsonArray("replies")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("counter_star", r.getAsJsonArray("stars").size());
            r.addProperty("star", starOf(r, user));
            r.remove("stars");
            list.add(r);
        }
        return list;
    }

    private JsonObject replyComment(ApiServer.Request req, Store.User user) {
        JsonObject comment = findComment(req.get("comment_id"));
        if (comment == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "评论不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return status(ApiServer.FAILED, "回复内容不能为空");
        }
        comment.getAsJsonArray("replies").add(obj("reply_id", store.nextId.getAndIncrement(), "comment_id",
                comment.get("id").getAsInt(), "uid", user.uid, "nickname", user.nickName, "avatar", user.avatar,
                "content", req.get("content").trim(), "create_time", System.currentTimeMillis(), "status", 0, "vip", 0,
                "parent_nickname", parentName(comment.getAsJsonArray("replies"), req.get("reply_id"), author(comment)),
                "stars", new JsonArray()));
        return ok(null);
    }

    // ---- posts on a book

    private static int starOf(JsonObject item, Store.User user) {
        return user != null && item.getAsJsonArray("stars").contains(new Gson().toJsonTree(user.uid)) ? 1 : 0;
    }

    /** One page of the given size, with the counts the list beans read. */
    private static JsonObject pageOf(JsonArray all, int page, int size) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        return obj("total_count", all.size(), "page", page, "page_size", size, "total_page", (all.size() + size - 1) / size,
                "list", list);
    }

    // ---- messages

    /** The messages of one tab (type 1 notices, 2 interactions), newest first: those for everyone and those to this user. */
    private JsonArray messages(String type, Store.User user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.array("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (message.get("type").getAsString().equals(type)
                    && (!message.has("uid") || message.get("uid").getAsInt() == user.uid)) {
                list.add(message);
            }
        }
        return list;
    }

    /** The messages with their links: a page of this server ("/static/...") on the address the app reached it by. */
    private static JsonArray messageLinks(ApiServer.Request req, JsonArray messages) {
        JsonArray list = new JsonArray();
        for (JsonElement e : messages) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            if (message.get("action_url").getAsString().startsWith("/")) {
                message.addProperty("action_url", "http://" + req.host + message.get("action_url").getAsString());
            }
            list.add(message);
        }
        return list;
    }

    private JsonObject findPost(String id) {
        for (JsonObject post : store.posts) {
            if (post.get("post_id").getAsString().equals(id)) {
                return post;
            }
        }
        return null;
    }

    /** The posts on a book, newest first. */
    private JsonObject posts(ApiServer.Request req, Store.User user) {
        JsonArray all = new JsonArray();
        for (int i = store.posts.size() - 1; i >= 0; i--) {
            JsonObject p = store.posts.get(i);
            if (p.get("item_id").getAsString().equals(req.get("item_id"))) {
                Store.User author = author(p);
                all.add(obj("type", 0, "post_id", p.get("post_id").getAsLong(), "uid", p.get("uid").getAsLong(), "avatar",
                        author.avatar, "nickname", author.nickName, "title", p.get("title").getAsString(), "content",
                        p.get("content").getAsString(), "create_time", p.get("create_time").getAsLong(), "star",
                        starOf(p, user), "counter_star", p.getAsJsonArray("stars").size(), "counter_reply",
                        p.getAsJsonArray("comments").size(), "record_type", 0, "status", 0));
            }
        }
        return ok(pageOf(all, Math.max(1, req.getInt("page", 1)), Math.max(1, req.getInt("page_size", PAGE_SIZE))));
    }

    private JsonObject postInfo(ApiServer.Request req) {
        JsonObject book = store.books.get(req.get("item_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        int count = 0;
        for (JsonObject p : store.posts) {
            count += p.get("item_id").getAsString().equals(req.get("item_id")) ? 1 : 0;
        }
        return ok(obj("book_title", name(book), "author", book.get("author").getAsString(), "cover", "", "readers",
                "" + book.get("readers").getAsInt(), "posts", "" + count));
    }

    private JsonObject publishPost(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return status(ApiServer.FAILED, "内容不能为空");
        }
        if (store.books.get(req.get("item_id")) == null) {
            return status(7000, "该书已下架");
        }
        JsonObject post = obj("post_id", store.nextId.getAndIncrement(), "uid", user.uid, "item_id", req.get("item_id"),
                "tag_id", req.get("tag_id"), "title", req.get("title"), "content", content, "create_time",
                System.currentTimeMillis());
        post.add("stars", new JsonArray());
        post.add("comments", new JsonArray());
        store.posts.add(post);
        return ok(null);
    }

    /** A post with its book and its comments, newest first. */
    private JsonObject postDetail(ApiServer.Request req, Store.User user) {
        JsonObject post = findPost(req.get("post_id"));
        if (post == null) {
            return status(ApiServer.FAILED, "帖子不存在");
        }
        JsonObject book = store.books.get(post.get("item_id").getAsString());
        Store.User author = author(post);
        JsonArray comments = new JsonArray();
        JsonArray stored = post.getAsJsonArray("comments");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            Store.User by = author(c);
            comments.add(obj("comment_id", c.get("comment_id").getAsLong(), "uid", c.get("uid").getAsLong(), "avatar",
                    by.avatar, "nickname", by.nickName, "content", c.get("content").getAsString(), "create_time",
                    c.get("create_time").getAsLong(), "star", starOf(c, user), "counter_star",
                    c.getAsJsonArray("stars").size(), "status", 0));
        }
        return ok(obj("book_info", obj("item_id", post.get("item_id").getAsString(), "book_name", name(book), "author",
                book.get("author").getAsString(), "cover", ""), "master_post", obj("post_id", post.get("post_id").getAsLong(),
                "uid", post.get("uid").getAsLong(), "avatar", author.avatar, "nickname", author.nickName, "content",
                post.get("content").getAsString(), "create_time", post.get("create_time").getAsLong(), "record_type", 0,
                "star", starOf(post, user), "counter_star", post.getAsJsonArray("stars").size()), "comments",
                pageOf(comments, Math.max(1, req.getInt("page", 1)), PAGE_SIZE)));
    }

    private JsonObject commentPost(ApiServer.Request req, Store.User user) {
        JsonObject post = findPost(req.get("post_id"));
        if (post == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "帖子不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return status(ApiServer.FAILED, "评论内容不能为空");
        }
        JsonObject comment = obj("comment_id", store.nextId.getAndIncrement(), "uid", user.uid, "content",
                req.get("content").trim(), "create_time", System.currentTimeMillis());
        comment.add("stars", new JsonArray());
        post.getAsJsonArray("comments").add(comment);
        return ok(null);
    }

    /** Stars or unstars a post (comment_id 0) or one of its comments, as "star" says. */
    private JsonObject starPost(ApiServer.Request req, Store.User user) {
        JsonObject post = findPost(req.get("post_id"));
        if (post == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "帖子不存在");
        }
        JsonObject target = null;
        if (req.getInt("comment_id", 0) == 0) {
            target = post;
        }
        for (JsonElement e : post.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("comment_id").getAsString().equals(req.get("comment_id"))) {
                target = e.getAsJsonObject();
            }
        }
        if (target == null) {
            return status(ApiServer.FAILED, "评论不存在");
        }
        toggleStar(target, user, req.get("star"));
        return ok(null);
    }

    private static void toggleStar(JsonObject item, Store.User user, String star) {
        JsonArray stars = item.getAsJsonArray("stars");
        stars.remove(new Gson().toJsonTree(user.uid));
        if ("1".equals(star)) {
            stars.add(user.uid);
        }
    }

    // ---- paragraph comments

    private JsonObject findParagraph(String id) {
        for (JsonObject paragraph : store.paragraphs) {
            if (paragraph.get("paragraph_id").getAsString().equals(id)) {
                return paragraph;
            }
        }
        return null;
    }

    /** A comment on a span of a chapter; the span (by its offsets) becomes a commented paragraph the first time. */
    private JsonObject addParagraphComment(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        String content = req.get("content").trim();
        if (content.isEmpty()) {
            return status(ApiServer.FAILED, "评论内容不能为空");
        }
        JsonObject book = store.books.get(req.get("item_id"));
        if (book == null || Store.chapterIndex(book, req.get("chapter_id")) < 0) {
            return status(ApiServer.FAILED, "章节不存在");
        }
        int start = req.getInt("offset_start", -1);
        int end = req.getInt("offset_end", -1);
        JsonObject paragraph = null;
        for (JsonObject p : store.paragraphs) {
            if (p.get("book_id").getAsString().equals(req.get("item_id")) && p.get("chapter_id").getAsString().equals(req.get("chapter_id"))
                    && p.get("offset_start").getAsInt() == start && p.get("offset_end").getAsInt() == end) {
                paragraph = p;
            }
        }
        if (paragraph == null) {
            paragraph = obj("paragraph_id", store.nextId.getAndIncrement(), "book_id", req.get("item_id"), "chapter_id",
                    req.get("chapter_id"), "offset_start", start, "offset_end", end);
            paragraph.add("comments", new JsonArray());
            store.paragraphs.add(paragraph);
        }
        int id = store.nextId.getAndIncrement();
        JsonObject comment = obj("comment_id", id, "uid", user.uid, "content", content, "create_time", System.currentTimeMillis());
        comment.add("stars", new JsonArray());
        comment.add("replies", new JsonArray());
        paragraph.getAsJsonArray("comments").add(comment);
        return ok(obj("paragraph_id", paragraph.get("paragraph_id").getAsInt(), "id", id, "result", true, "prompt_info", "发表成功"));
    }

    /** The comments on one paragraph, newest first. */
    private JsonObject paragraphComments(ApiServer.Request req, Store.User user) {
        JsonObject paragraph = findParagraph(req.get("paragraph_id"));
        JsonArray all = new JsonArray();
        JsonArray stored = paragraph == null ? new JsonArray() : paragraph.getAsJsonArray("comments");
        for (int i = stored.size() - 1; i >= 0; i--) {
            JsonObject c = stored.get(i).getAsJsonObject();
            Store.User by = author(c);
            all.add(paragraphComment(c, user));
        }
        return ok(pageOf(all, Math.max(1, req.getInt("page", 1)), PAGE_SIZE));
    }

    private JsonObject starParagraphComment(ApiServer.Request req, Store.User user) {
        JsonObject paragraph = findParagraph(req.get("paragraph_id"));
        JsonObject target = null;
        for (JsonElement e : paragraph == null ? new JsonArray() : paragraph.getAsJsonArray("comments")) {
            if (e.getAsJsonObject().get("comment_id").getAsString().equals(req.get("comment_id"))) {
                target = e.getAsJsonObject();
            }
        }
        target = target == null ? null : reply(target, req.get("reply_id"));
        if (target == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "评论不存在");
        }
        toggleStar(target, user, req.get("star"));
        return ok(null);
    }

    /**
     * The paragraphs of a chapter, with their offsets in the chapter's text and comment counts: first each paragraph
     * of the text that nobody commented on (count 0: the reader offers the first comment on it), then the commented
     * ones, which the reader takes over the first where the two overlap.
     */
    private JsonObject paragraphSummary(ApiServer.Request req) {
        JsonArray list = new JsonArray();
        JsonObject book = store.books.get(req.get("item_id"));
        int index = book == null ? -1 : Store.chapterIndex(book, req.get("chapter_id"));
        int start = 0;
        for (String text : index < 0 ? new ArrayList<String>() : strings(Store.chapters(book).get(index).getAsJsonObject().getAsJsonArray("content"))) {
            int end = start + text.length();
            boolean commented = false;
            for (JsonObject p : store.paragraphs) {
                commented |= p.get("book_id").getAsString().equals(req.get("item_id")) && p.get("chapter_id").getAsString().equals(req.get("chapter_id"))
                        && p.get("offset_start").getAsInt() == start && p.get("offset_end").getAsInt() == end;
            }
            if (!commented) {
                list.add(obj("paragraph_id", 0, "offset_start", start, "offset_end", end, "counter_comment", 0));
            }
            start = end + 1;
        }
        for (JsonObject p : store.paragraphs) {
            if (p.get("book_id").getAsString().equals(req.get("item_id")) && p.get("chapter_id").getAsString().equals(req.get("chapter_id"))) {
                list.add(obj("paragraph_id", p.get("paragraph_id").getAsInt(), "offset_start", p.get("offset_start").getAsInt(),
                        "offset_end", p.get("offset_end").getAsInt(), "counter_comment", p.getAsJsonArray("comments").size()));
            }
        }
        return ok(list);
    }

    /** A paragraph comment as the lists read it, with its replies and stars counted for this user. */
    private JsonObject paragraphComment(JsonObject c, Store.User user) {
        Store.User by = author(c);
        JsonArray replies = replies(c, user);
        return obj("comment_id", c.get("comment_id").getAsLong(), "uid", c.get("uid").getAsLong(), "avatar", by.avatar,
                "nickname", by.nickName, "content", c.get("content").getAsString(), "create_time",
                c.get("create_time").getAsLong(), "star", starOf(c, user), "counter_star", c.getAsJsonArray("stars").size(),
                "counter_reply", replies.size(), "status", 0, "preview_replies", replies);
    }

    /** The paragraph holding the paragraph comment with this id and the comment, or null. */
    private JsonObject[] findParagraphComment(String commentId) {
        for (JsonObject p : store.paragraphs) {
            for (JsonElement e : p.getAsJsonArray("comments")) {
                if (e.getAsJsonObject().get("comment_id").getAsString().equals(commentId)) {
                    return new JsonObject[] {p, e.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The text a paragraph comment quotes: its span of the chapter, by the offsets the reader sent. */
    private String paragraphText(JsonObject paragraph) {
        JsonObject book = store.books.get(paragraph.get("book_id").getAsString());
        int index = Store.chapterIndex(book, paragraph.get("chapter_id").getAsString());
        String text = String.join("\n", strings(Store.chapters(book).get(index).getAsJsonObject().getAsJsonArray("content")));
        int start = Math.max(0, Math.min(text.length(), paragraph.get("offset_start").getAsInt()));
        int end = Math.max(start, Math.min(text.length(), paragraph.get("offset_end").getAsInt()));
        return text.substring(start, end);
    }

    /** A reply to a paragraph comment, or to one of its replies (reply_id). */
    private JsonObject replyParagraphComment(ApiServer.Request req, Store.User user) {
        JsonObject[] found = findParagraphComment(req.get("comment_id"));
        if (found == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "评论不存在");
        }
        if (req.get("content").trim().isEmpty()) {
            return status(ApiServer.FAILED, "回复内容不能为空");
        }
        JsonArray replies = found[1].getAsJsonArray("replies");
        replies.add(obj("reply_id", store.nextId.getAndIncrement(), "comment_id", found[1].get("comment_id").getAsLong(),
                "uid", user.uid, "nickname", user.nickName, "avatar", user.avatar, "content", req.get("content").trim(),
                "create_time", System.currentTimeMillis(), "status", 0, "vip", 0,
                "parent_nickname", parentName(replies, req.get("reply_id"), author(found[1])), "stars", new JsonArray()));
        return ok(null);
    }

    /** The commented paragraphs of a chapter, most commented first, each with its text and newest comments. */
    private JsonObject paragraphs(ApiServer.Request req, Store.User user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.paragraphs) {
            if (p.get("book_id").getAsString().equals(req.get("item_id")) && p.get("chapter_id").getAsString().equals(req.get("chapter_id"))) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject p) -> p.getAsJsonArray("comments").size()).reversed());
        int preview = Math.max(0, req.getInt("preview_comment", 1));
        JsonArray list = new JsonArray();
        for (JsonObject p : found) {
            JsonArray comments = p.getAsJsonArray("comments");
            JsonArray newest = new JsonArray();
            for (int i = comments.size() - 1; i >= Math.max(0, comments.size() - preview); i--) {
                newest.add(paragraphComment(comments.get(i).getAsJsonObject(), user));
            }
            list.add(obj("paragraph_id", p.get("paragraph_id").getAsLong(), "paragraph", paragraphText(p),
                    "counter_comment", comments.size(), "preview_comments", newest));
        }
        return ok(pageOf(list, Math.max(1, req.getInt("page", 1)), PAGE_SIZE));
    }

    /** The head of a chapter's comment page: book, chapter and how much is said about it. */
    private JsonObject chapterInfo(ApiServer.Request req) {
        JsonObject book = store.books.get(req.get("item_id"));
        int index = book == null ? -1 : Store.chapterIndex(book, req.get("chapter_id"));
        if (index < 0) {
            return status(ApiServer.FAILED, "章节不存在");
        }
        int paragraphComments = 0;
        for (JsonObject p : store.paragraphs) {
            if (p.get("book_id").getAsString().equals(req.get("item_id")) && p.get("chapter_id").getAsString().equals(req.get("chapter_id"))) {
                paragraphComments += p.getAsJsonArray("comments").size();
            }
        }
        return ok(obj("avatar", "", "book_title", name(book), "chapter_title",
                Store.chapters(book).get(index).getAsJsonObject().get("title").getAsString(), "item_id", req.get("item_id"),
                "item_type", "book", "chapter_id", req.get("chapter_id"), "info_desc",
                commentsOf(req.get("item_id"), req.get("chapter_id")).size() + "条章评 · " + paragraphComments + "条段评"));
    }

    /** One chapter comment (comment_type 0) or paragraph comment (1) with its book, the text it quotes and its replies. */
    private JsonObject commentDetail(ApiServer.Request req, Store.User user) {
        JsonObject comment;
        JsonObject paragraph = null;
        if ("1".equals(req.get("comment_type"))) {
            JsonObject[] found = findParagraphComment(req.get("comment_id"));
            comment = found == null ? null : found[1];
            paragraph = found == null ? null : found[0];
        } else {
            comment = findComment(req.get("comment_id"));
        }
        if (comment == null) {
            return status(ApiServer.FAILED, "评论不存在");
        }
        String bookId = paragraph != null ? paragraph.get("book_id").getAsString() : comment.get("book_id").getAsString();
        String chapterId = paragraph != null ? paragraph.get("chapter_id").getAsString() : comment.get("chapter_id").getAsString();
        JsonObject book = store.books.get(bookId);
        Store.User author = author(comment);
        JsonArray replies = replies(comment, user);
        for (JsonElement r : replies) {
            r.getAsJsonObject().addProperty("comment_id", r.getAsJsonObject().get("comment_id").getAsString());
            r.getAsJsonObject().addProperty("reply_id", r.getAsJsonObject().get("reply_id").getAsString());
        }
        return ok(obj("book_info", obj("book_name", name(book), "author", book.get("author").getAsString(), "cover", "",
                        "quote_content", paragraph != null ? paragraphText(paragraph) : comment.get("chapter_title").getAsString(),
                        "action_url", detailUrl(book), "item_id", Integer.parseInt(bookId), "item_type", "book"),
                "master_comment", obj("paragraph_id", paragraph == null ? "" : paragraph.get("paragraph_id").getAsString(),
                        "avatar", author.avatar, "chapter_id", chapterId, "create_time", comment.get("create_time").getAsLong(),
                        "counter_star", comment.getAsJsonArray("stars").size(), "content", comment.get("content").getAsString(),
                        "status", 0, "nickname", author.nickName, "comment_id", req.get("comment_id"), "star",
                        starOf(comment, user), "uid", author.uid, "counter_reply", replies.size(), "vip", 0),
                "replies", pageOf(replies, Math.max(1, req.getInt("page", 1)), PAGE_SIZE)));
    }

    /** The card for sharing a chapter or paragraph comment, or one of its replies (reply_id), with the page it links to. */
    private JsonObject commentShare(ApiServer.Request req) {
        JsonObject[] found = req.route.startsWith("community/paragraph") ? findParagraphComment(req.get("comment_id")) : null;
        JsonObject comment = found != null ? found[1] : findComment(req.get("comment_id"));
        JsonObject said = comment == null ? null : reply(comment, req.get("reply_id"));
        if (said == null) {
            return status(ApiServer.FAILED, "评论不存在");
        }
        JsonObject book = store.books.get(found != null ? found[0].get("book_id").getAsString() : comment.get("book_id").getAsString());
        String chapterId = found != null ? found[0].get("chapter_id").getAsString() : comment.get("chapter_id").getAsString();
        Store.User by = author(said);
        return ok(obj("share_url", shareUrl(req, "comment", req.get("comment_id")), "book_name",
                name(book), "chapter_title", Store.chapters(book).get(Store.chapterIndex(book, chapterId)).getAsJsonObject()
                        .get("title").getAsString(), "nickname", by.nickName, "avatar", by.avatar, "create_time",
                said.get("create_time").getAsLong(), "paragraph", found != null ? paragraphText(found[0]) : "", "content",
                said.get("content").getAsString()));
    }

    /** A report on a comment: kept for the run; its body names the reason under report_reason. */
    private JsonObject report(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        if (req.get("report_reason").trim().isEmpty()) {
            return status(ApiServer.FAILED, "请选择举报原因");
        }
        JsonObject report = req.body.deepCopy();
        report.addProperty("uid", user.uid);
        store.reports.add(report);
        return ok(null);
    }

    // ---- more of the book city, reader and account

    /** The newest book of the data that the user has not read yet, or null. */
    private JsonObject newestUnread(Store.User user) {
        JsonObject newest = null;
        for (JsonObject book : store.books.values()) {
            if (user == null || !user.history.containsKey(book.get("id").getAsString())) {
                newest = book;
            }
        }
        return newest;
    }

    /**
     * A popup at a location (board: the book city, shelf, mine: the user page). The app shows whatever it is sent and
     * remembers none; it asks in the book city and on the user page only once its first-start guide was shown, and each
     * time the shelf opens. So a popup goes to a user who came back signed in, not at the first start (the gender pick,
     * the gift and the guide: a dialog there would stand before everything), one a start and once a location: the book city the newest book
     * of the user's channel not read yet (type NEW, the only one it shows), the shelf the book read last where the user
     * left off, the user page the read-time card once the user has read.
     */
    private JsonElement popup(ApiServer.Request req, Store.User user) {
        String location = req.get("location");
        if (user == null || user.starts == user.popupStart || user.popups.contains(location)) {
            return JsonNull.INSTANCE;
        }
        JsonObject popup = null;
        if ("board".equals(location)) {
            JsonObject newest = null;
            for (JsonObject book : channelBooks(userChannel(user))) {
                newest = user.history.containsKey(book.get("id").getAsString()) ? newest : book;
            }
            popup = newest == null ? null : obj("type", "NEW", "image", "http://" + req.host + "/static/popup/"
                    + newest.get("id").getAsString() + ".png", "action_url", detailUrl(newest), "icon", "");
        } else if ("shelf".equals(location) && !user.history.isEmpty()) {
            String id = new ArrayList<>(user.history.keySet()).get(user.history.size() - 1);
            popup = obj("type", "continue_read", "image", "http://" + req.host + "/static/popup/" + id + ".png",
                    "action_url", "wlnovel://chapter?bookid=" + id + "&chapterid=" + user.history.get(id), "icon", "");
        } else if ("mine".equals(location) && readSeconds(user) > 0) {
            popup = obj("type", "readtime", "image", "http://" + req.host + "/static/popup/readtime.png",
                    "action_url", "wlnovel://readtimeshare", "icon", "");
        }
        if (popup != null) {
            user.popups.add(location);
            user.popupStart = user.starts;
        }
        return popup == null ? JsonNull.INSTANCE : popup;
    }

    /** A popup's picture (/static/popup/NAME.png: a book's id or "readtime"): a plain card in a colour of its own. */
    byte[] popupImage(String name) throws java.io.IOException {
        String key = name.replace(".png", "");
        if (!name.endsWith(".png") || (!store.books.containsKey(key) && !"readtime".equals(key))) {
            return null;
        }
        return card(key, 540, 720, null);
    }

    /** A category's cover (/static/category/ID.png), for the category tiles (twice as wide as high): its name on its own colour. */
    byte[] categoryCover(String name) throws java.io.IOException {
        JsonObject category = name.endsWith(".png") ? store.find("categories", "id", name.replace(".png", "")) : null;
        return category == null ? null : card(category.get("name").getAsString(), 480, 240, category.get("name").getAsString());
    }

    /** The CJK font of Robolectric's graphics runtime (on the test classpath), loaded for the first text drawn. */
    private static java.awt.Font cjk;

    /** A PNG card in a colour of its own (from key): with the text in white across its middle, else with a white bar near its foot. */
    private static byte[] card(String key, int width, int height, String text) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(java.awt.Color.HSBtoRGB(Math.floorMod(key.hashCode() * 47, 360) / 360f, 0.5f, 0.85f)));
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.WHITE);
        if (text == null) {
            g.fillRoundRect(width / 9, height * 2 / 3, width * 7 / 9, height / 6, 60, 60);
        } else {
            if (cjk == null) {
                try (java.io.InputStream in = Routes.class.getResourceAsStream("/fonts/DroidSansFallback.ttf")) {
                    cjk = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in);
                } catch (java.awt.FontFormatException e) {
                    throw new java.io.IOException(e);
                }
            }
            g.setFont(cjk.deriveFont(java.awt.Font.BOLD, height / 3f));
            g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            java.awt.FontMetrics metrics = g.getFontMetrics();
            g.drawString(text, (width - metrics.stringWidth(text)) / 2, (height - metrics.getHeight()) / 2 + metrics.getAscent());
        }
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The shelf's floating badge: the newest book the user has not read yet. */
    private JsonElement floatWindow(Store.User user) {
        JsonObject book = newestUnread(user);
        return book == null ? JsonNull.INSTANCE : obj("type", "NEW", "icon", "", "action_url", detailUrl(book));
    }

    private static boolean vip(Store.User user) {
        return user != null && user.vipUntil > System.currentTimeMillis();
    }

    private static long vipSeconds(Store.User user) {
        return vip(user) ? (user.vipUntil - System.currentTimeMillis()) / 1000 : 0;
    }

    /** The channels, in the order the user saved if any. */
    private JsonObject channels(Store.User user) {
        JsonArray channels = new JsonArray();
        if (user != null && !user.channelOrder.isEmpty()) {
            for (String id : user.channelOrder.split(",")) {
                JsonElement found = first(filter("channels", "id", id.trim()));
                if (found.isJsonObject()) {
                    channels.add(found);
                }
            }
        }
        for (JsonElement c : store.array("channels")) {
            if (!channels.contains(c)) {
                channels.add(c);
            }
        }
        return ok(channels);
    }

    private JsonObject modifyChannels(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        for (String id : req.get("id_str").split(",")) {
            if (!first(filter("channels", "id", id.trim())).isJsonObject()) {
                return status(ApiServer.FAILED, "频道不存在");
            }
        }
        user.channelOrder = req.get("id_str");
        return ok(null);
    }

    /** The message tabs (1 notices, 2 interactions): the newest message of each and how many there are. */
    private JsonArray messageSummary(Store.User user) {
        JsonArray tabs = new JsonArray();
        String[][] types = {{"1", "系统通知"}, {"2", "互动消息"}};
        for (String[] type : types) {
            JsonArray messages = user == null ? new JsonArray() : messages(type[0], user);
            JsonObject newest = messages.size() == 0 ? null : messages.get(0).getAsJsonObject();
            tabs.add(obj("type", Integer.parseInt(type[0]), "title", type[1], "icon", "", "desc", newest == null ? "暂无消息"
                    : newest.has("title") ? newest.get("title").getAsString() : newest.get("content").getAsString(),
                    "time", newest == null ? 0 : newest.get("create_time").getAsLong(),
                    "red_point", obj("show", messages.size() > 0, "num", messages.size())));
        }
        return tabs;
    }

    /** The books a new reader may pick for free: those of the channel asked for (M, W) not yet on the shelf. */
    private JsonArray freeBookCandidates(ApiServer.Request req, Store.User user) {
        String channel = "M".equals(req.get("channel")) ? "boy" : "W".equals(req.get("channel")) ? "girl" : "";
        JsonArray list = new JsonArray();
        for (JsonObject book : channelBooks(channel)) {
            if (user == null || !user.shelf.containsKey(book.get("id").getAsString())) {
                list.add(obj("item_id", book.get("id").getAsInt(), "item_name", name(book), "item_author",
                        book.get("author").getAsString(), "item_cover", "", "item_type", "book", "cate_id",
                        book.get("category_id").getAsInt(), "cate_name", categoryName(book), "counter_reader_desc",
                        book.get("readers").getAsInt() + "人在读"));
            }
        }
        return list;
    }

    /** The free books a new reader picked (book_ids) go onto the shelf, once. */
    private JsonObject receiveFreeBooks(ApiServer.Request req, Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        if (user.freeBooksReceived) {
            return status(ApiServer.FAILED, "已领取过新人书籍");
        }
        JsonElement ids = req.body.get("book_ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            return status(ApiServer.FAILED, "请选择书籍");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            if (!store.books.containsKey(id.getAsString())) {
                return status(ApiServer.FAILED, "书籍不存在");
            }
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            user.shelf.put(id.getAsString(), System.currentTimeMillis());
        }
        user.freeBooksReceived = true;
        return ok(null);
    }

    /** Books by channel (M, W), category, state (1 ongoing, 2 completed), word counts and tag, one page. */
    private JsonArray findBooks(ApiServer.Request req, Store.User user) {
        String channel = "M".equals(req.get("channel")) ? "boy" : "W".equals(req.get("channel")) ? "girl" : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject book : channelBooks(channel)) {
            int words = Store.wordCount(book);
            if ((req.get("category_id").isEmpty() || book.get("category_id").getAsString().equals(req.get("category_id")))
                    && (!"1".equals(req.get("complete_status")) || !completed(book))
                    && (!"2".equals(req.get("complete_status")) || completed(book))
                    && words >= req.getInt("min_word_count", 0) && words <= req.getInt("max_word_count", Integer.MAX_VALUE)
                    && (req.get("tag").isEmpty() || tags(book).contains(req.get("tag")))) {
                found.add(book);
            }
        }
        int size = Math.max(1, req.getInt("page_size", PAGE_SIZE));
        JsonArray all = new JsonArray();
        recommendBeans(user, found).forEach(e -> {
            e.getAsJsonObject().addProperty("item_type", "book_detail");
            all.add(e);
        });
        return pageOf(all, Math.max(1, req.getInt("page", 1)), size).getAsJsonArray("list");
    }

    /** Whether the whole book can still be bought: it has paid chapters the user has not unlocked. */
    private JsonObject checkBuyBook(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        boolean canBuy = false;
        for (JsonElement e : Store.chapters(book)) {
            canBuy |= !Store.unlocked(user, e.getAsJsonObject());
        }
        return ok(obj("can_buy", canBuy));
    }

    /** The older book city's feed: the channel's (channel_id) books, most read first, ten from start on. */
    private JsonObject recommendFlow(ApiServer.Request req, Store.User user) {
        JsonElement channel = first(filter("channels", "id", req.get("channel_id")));
        List<JsonObject> books = ranked(store.array("ranks").get(0).getAsJsonObject(),
                channel.isJsonObject() ? channel.getAsJsonObject().get("key").getAsString() : "");
        int start = Math.max(0, req.getInt("start", 0));
        JsonArray list = new JsonArray();
        for (JsonElement e : recommendBeans(user, books.subList(Math.min(start, books.size()), Math.min(books.size(), start + 10)))) {
            e.getAsJsonObject().addProperty("item_type", "book_detail");
            list.add(e);
        }
        return ok(obj("start", start + list.size(), "incrby", list.size(), "list", list));
    }

    /** What the reader shows beside a book: the download entry and tips naming other books of its channel. */
    private JsonObject readerInitInfo(ApiServer.Request req) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        JsonArray tips = new JsonArray();
        for (JsonObject other : channelBooks(store.channel(book))) {
            if (other != book) {
                tips.add("读完这本，再看看《" + name(other) + "》");
            }
        }
        return ok(obj("download_show", true, "ad_tips", tips));
    }

    /**
     * The reader's exit prompts for this book: add it to the shelf once two of its chapters were read, and
     * recharge once a chapter of it was offered for more coins than the user holds.
     */
    private JsonArray clientControl(ApiServer.Request req, Store.User user) {
        JsonArray guides = new JsonArray();
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null || user == null) {
            return guides;
        }
        int read = 0;
        for (JsonElement e : Store.chapters(book)) {
            read += user.chaptersRead.contains(e.getAsJsonObject().get("id").getAsString()) ? 1 : 0;
        }
        if (read >= 2 && !user.shelf.containsKey(book.get("id").getAsString())) {
            guides.add(obj("key", "shelf_guide", "title", "加入书架", "body", "已读" + read + "章，把《" + name(book)
                    + "》加入书架吧", "ok_text", "加入书架", "cancel_text", "直接退出"));
        }
        if (user.rechargeOffered.contains(book.get("id").getAsString())) {
            guides.add(obj("key", "recharge_guide", "title", "充值", "body", "余额不足以读下一章，充值后继续阅读",
                    "ok_text", "去充值", "cancel_text", "下次再说"));
        }
        return guides;
    }

    /** What a share of a book or audio book (item_kind audio) shows, with the page it links to. */
    private JsonObject shareInfo(ApiServer.Request req) {
        boolean audio = "audio".equals(req.get("item_kind"));
        JsonObject item = audio ? store.audioBooks.get(req.get("book_id")) : store.books.get(req.get("book_id"));
        if (item == null) {
            return status(7000, "该书已下架");
        }
        return ok(obj("book_id", item.get("id").getAsString(), "cover", "", "display_name", item.get("name").getAsString(),
                "brief", item.get("brief").getAsString(), "author", item.get("author").getAsString(), "announcer",
                audio ? item.get("anchor").getAsString() : "", "private_status", false, "share_url",
                shareUrl(req, audio ? "audio" : "book", item.get("id").getAsString())));
    }

    private int urges(String bookId) {
        int count = 0;
        for (Store.User u : store.byToken.values()) {
            count += u.urged.contains(bookId) ? 1 : 0;
        }
        return count;
    }

    /** The book at the end of its last chapter, with how many readers asked for more. */
    private JsonObject urgeInfo(ApiServer.Request req) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        return ok(obj("book_id", book.get("id").getAsString(), "author", book.get("author").getAsString(), "book_name",
                name(book), "complete_status", completed(book) ? 1 : 0, "category_id", book.get("category_id").getAsString(),
                "category_name", categoryName(book), "read_desc", urges(book.get("id").getAsString()) + "人在催更",
                "cover", "", "update_time", LocalDateTime.parse(book.get("updated").getAsString())
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
    }

    /** A reader asks for more of an ongoing book, once. */
    private JsonObject urge(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : 7000, user == null ? "尚未登录" : "该书已下架");
        }
        if (completed(book)) {
            return status(ApiServer.FAILED, "本书已完结");
        }
        if (!user.urged.add(book.get("id").getAsString())) {
            return status(ApiServer.FAILED, "已经催过更了");
        }
        return ok(null);
    }

    private JsonObject sharePacket(Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        user.sharedForPacket = true;
        return ok(null);
    }

    /** The reader's share red packet: five vouchers once the user has shared (0), none before (1) or after (2). */
    private JsonObject pickPacket(Store.User user) {
        if (user == null) {
            return status(ApiServer.NOT_LOGGED_IN, "尚未登录");
        }
        if (!user.sharedForPacket || user.packetPicked) {
            return ok(obj("packet_type", user.packetPicked ? "2" : "1", "packet_amount", 0, "packet_desc",
                    user.packetPicked ? "红包已领取" : "分享后可领取红包", "red_packet_tip", ""));
        }
        user.packetPicked = true;
        user.voucher += 5;
        return ok(obj("packet_type", "0", "packet_amount", 5, "packet_desc", "获得5书券", "red_packet_tip", "书券已存入账户"));
    }

    /** The locked chapters of a book from a start chapter on. */
    private List<JsonObject> lockedFrom(JsonObject book, String startChapterId, Store.User user) {
        List<JsonObject> locked = new ArrayList<>();
        JsonArray chapters = Store.chapters(book);
        for (int i = Math.max(0, Store.chapterIndex(book, startChapterId)); i < chapters.size(); i++) {
            if (!Store.unlocked(user, chapters.get(i).getAsJsonObject())) {
                locked.add(chapters.get(i).getAsJsonObject());
            }
        }
        return locked;
    }

    /** The batch-buy choices from a chapter on: the next one, three and all locked chapters, with their price. */
    private JsonObject batchPrice(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null) {
            return status(7000, "该书已下架");
        }
        List<JsonObject> locked = lockedFrom(book, req.get("start_chapter_id"), user);
        JsonArray items = new JsonArray();
        for (int n : new int[] {1, 3, locked.size()}) {
            if (n > 0 && n <= locked.size() && (items.size() == 0
                    || items.get(items.size() - 1).getAsJsonObject().get("chapter_num").getAsInt() < n)) {
                int price = 0;
                for (JsonObject chapter : locked.subList(0, n)) {
                    price += chapter.get("price").getAsInt();
                }
                items.add(obj("chapter_num", n, "discount_coin", price));
            }
        }
        return ok(obj("chapter_items", items, "chapter_num", locked.size(), "yue",
                user == null ? 0 : user.balance + user.voucher));
    }

    private JsonObject batchBuy(ApiServer.Request req, Store.User user) {
        JsonObject book = store.books.get(req.get("book_id"));
        if (book == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : 7000, user == null ? "尚未登录" : "该书已下架");
        }
        List<JsonObject> locked = lockedFrom(book, req.get("start_chapter_id"), user);
        List<JsonObject> wanted = locked.subList(0, Math.max(0, Math.min(locked.size(), req.getInt("chapter_num", 0))));
        if (wanted.isEmpty()) {
            return status(ApiServer.FAILED, "没有需要购买的章节");
        }
        int price = 0;
        for (JsonObject chapter : wanted) {
            price += chapter.get("price").getAsInt();
        }
        if (user.balance + user.voucher < price) {
            return status(ApiServer.FAILED, "余额不足，请先充值");
        }
        pay(user, price);
        for (JsonObject chapter : wanted) {
            user.bought.put(chapter.get("id").getAsString(), System.currentTimeMillis());
        }
        return ok(null);
    }

    /** Vouchers exchanged for membership days (exchange_goods: cost_voucher, amount days). */
    private JsonObject exchange(ApiServer.Request req, Store.User user) {
        JsonElement found = first(filter("exchange_goods", "id", req.get("goods_id")));
        if (!found.isJsonObject()) {
            return status(ApiServer.FAILED, "商品不存在");
        }
        JsonObject goods = found.getAsJsonObject();
        if (user.voucher < goods.get("cost_voucher").getAsInt()) {
            return status(ApiServer.FAILED, "书券不足");
        }
        user.voucher -= goods.get("cost_voucher").getAsInt();
        user.vipUntil = Math.max(user.vipUntil, System.currentTimeMillis()) + goods.get("amount").getAsLong() * 86400000L;
        return ok(null);
    }

    /** An image sent as the multipart "file" part: kept for the run and served at the address answered. */
    private JsonObject upload(ApiServer.Request req) {
        byte[] image = req.filePart();
        if (image == null || image.length == 0) {
            return status(ApiServer.FAILED, "图片为空");
        }
        store.uploads.add(image);
        return ok(new Gson().toJsonTree("http://" + req.host + "/static/upload/" + (store.uploads.size() - 1)));
    }

    /** An uploaded image by its number, or null. */
    byte[] uploaded(String number) {
        synchronized (store) {
            try {
                return store.uploads.get(Integer.parseInt(number));
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    // ---- audio books

    private JsonObject audioInfo(ApiServer.Request req, Store.User user) {
        JsonObject audio = store.audioBooks.get(req.get("book_id"));
        if (audio == null) {
            return status(7000, "该书已下架");
        }
        String id = audio.get("id").getAsString();
        JsonArray chapters = audio.getAsJsonArray("chapters");
        boolean bought = false;
        for (JsonElement e : chapters) {
            bought |= user != null && user.bought.containsKey(e.getAsJsonObject().get("id").getAsString());
        }
        return ok(obj("id", audio.get("id").getAsInt(), "name", audio.get("name").getAsString(), "author",
                audio.get("author").getAsString(), "announcer", audio.get("anchor").getAsString(), "merchant_name",
                audio.get("source").getAsString(), "brief",
                audio.get("brief").getAsString(), "category_name", audio.get("category").getAsString(), "cover", "",
                "chapter_count", chapters.size(), "free_sections", "" + freeSections(audio), "pay_type", 1, "tags", "",
                "in_shelf", user != null && user.shelf.containsKey(id) ? 1 : 0, "has_buy", bought ? 1 : 0,
                "wx_share_url", shareUrl(req, "audio", id)));
    }

    /** The section numbers (1-based) of the free episodes, comma-separated, as the player screen reads them. */
    private static String freeSections(JsonObject audio) {
        List<String> free = new ArrayList<>();
        JsonArray chapters = audio.getAsJsonArray("chapters");
        for (int i = 0; i < chapters.size(); i++) {
            if (!chapters.get(i).getAsJsonObject().get("paid").getAsBoolean()) {
                free.add("" + (i + 1));
            }
        }
        return String.join(",", free);
    }

    private JsonObject audioCatalog(ApiServer.Request req, Store.User user) {
        JsonObject audio = store.audioBooks.get(req.get("book_id"));
        if (audio == null) {
            return status(7000, "该书已下架");
        }
        JsonArray list = new JsonArray();
        int section = 1;
        for (JsonElement e : audio.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            list.add(obj("id", chapter.get("id").getAsInt(), "name", chapter.get("title").getAsString(), "brief", "",
                    "cover", "", "duration", chapter.get("duration").getAsLong(), "section", section++,
                    "isLock", !Store.unlocked(user, chapter)));
        }
        String id = audio.get("id").getAsString();
        return ok(obj("audio_chapter_dto_list", list, "audio_book_dto", obj("id", id, "name",
                audio.get("name").getAsString(), "cover", "", "merchant_name", audio.get("source").getAsString(), "free_sections",
                "" + freeSections(audio), "pay_type", 1, "in_shelf", user != null && user.shelf.containsKey(id) ? 1 : 0)));
    }

    private JsonObject audioChapter(JsonObject audio, String chapterId) {
        for (JsonElement e : audio.getAsJsonArray("chapters")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(chapterId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A locked episode comes back with pay_type 0 (buy the episode), is_paid 0 and its payment; an open one with pay_type -1 and the address of its sound. */
    private JsonObject audioPlayInfo(ApiServer.Request req, Store.User user) {
        JsonObject audio = store.audioBooks.get(req.get("book_id"));
        JsonObject chapter = audio == null ? null : audioChapter(audio, req.get("chapter_id"));
        if (chapter == null) {
            return status(7000, "该书已下架");
        }
        int price = chapter.get("price").getAsInt();
        if (!Store.unlocked(user, chapter) && user != null && "1".equals(req.get("auto_pay"))
                && user.balance + user.voucher >= price) {
            pay(user, price);
            user.bought.put(chapter.get("id").getAsString(), System.currentTimeMillis());
        }
        boolean open = Store.unlocked(user, chapter);
        JsonArray payment = new JsonArray();
        if (!open) {
            boolean enough = user != null && user.balance + user.voucher >= price;
            payment.add(obj("type", enough ? "COIN" : "RECHARGE", "unlock_amount", price, "desc", "本集" + price + "书币",
                    "button_desc", enough ? "购买本集" : "余额不足，去充值"));
        }
        return ok(obj("id", chapter.get("id").getAsInt(), "merchant_chapter_id", chapter.get("id").getAsString(),
                "pay_type", open ? -1 : 0, "price", price, "balance", user == null ? 0 : user.balance, "voucher_balance",
                user == null ? 0 : user.voucher, "is_paid", open ? 1 : 0, "payment", payment, "tips", open ? "" : "本集需购买后收听",
                "file_path", open ? "http://" + req.host + "/static/audio/" + chapter.get("id").getAsString() + ".wav" : ""));
    }

    private JsonObject audioBuy(ApiServer.Request req, Store.User user) {
        JsonObject audio = store.audioBooks.get(req.get("book_id"));
        JsonObject chapter = audio == null ? null : audioChapter(audio, req.get("good_id"));
        if (chapter == null || user == null) {
            return status(user == null ? ApiServer.NOT_LOGGED_IN : ApiServer.FAILED, user == null ? "尚未登录" : "章节不存在");
        }
        int price = chapter.get("price").getAsInt();
        if (Store.unlocked(user, chapter)) {
            return status(ApiServer.FAILED, "已购买，无需重复购买");
        }
        if (user.balance + user.voucher < price) {
            return status(ApiServer.FAILED, "余额不足，请先充值");
        }
        pay(user, price);
        user.bought.put(chapter.get("id").getAsString(), System.currentTimeMillis());
        return ok(null);
    }

    /** The audio books of a channel ("" all; the audio list's "M" and "W" name the boy and girl channels). */
    private JsonArray audioBeans(String channel) {
        String key = "M".equals(channel) ? "boy" : "W".equals(channel) ? "girl" : channel;
        JsonArray list = new JsonArray();
        for (JsonObject audio : store.audioBooks.values()) {
            if (!key.isEmpty() && !key.equals(audio.get("channel").getAsString())) {
                continue;
            }
            list.add(audioBean(audio));
        }
        return list;
    }

    private static JsonObject audioBean(JsonObject audio) {
        return obj("item_id", audio.get("id").getAsString(), "item_name", audio.get("name").getAsString(),
                "title", audio.get("name").getAsString(), "item_type", "audio", "type", "audio", "author",
                audio.get("author").getAsString(), "brief", audio.get("brief").getAsString(), "cover", "",
                "cate_name", audio.get("category").getAsString(), "related_desc", audio.get("anchor").getAsString(),
                "action_url", "wlnovel://audiodetail?bookid=" + audio.get("id").getAsString());
    }

    private JsonObject audioFlow(ApiServer.Request req) {
        int start = Math.max(0, req.getInt("start", 0));
        JsonArray all = audioBeans(req.get("channel"));
        JsonArray books = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + 10); i++) {
            books.add(all.get(i));
        }
        return ok(obj("start", start + books.size(), "incr_by", books.size(), "books", books));
    }

    /** The audio books in the order of the rank asked for (audio_rank_type): most listened or newest first. */
    private JsonObject audioRankFlow(ApiServer.Request req) {
        JsonElement found = first(filter("audio_ranks", "key", req.get("audio_rank_type")));
        String order = found.isJsonObject() ? found.getAsJsonObject().get("order").getAsString() : "listeners";
        List<JsonObject> audios = new ArrayList<>(store.audioBooks.values());
        audios.sort(Comparator.comparingLong((JsonObject a) -> a.get(order).getAsLong()).reversed());
        int start = Math.max(0, req.getInt("start", 0));
        JsonArray books = new JsonArray();
        for (int i = start; i < Math.min(audios.size(), start + 10); i++) {
            books.add(audioBean(audios.get(i)));
        }
        return ok(obj("start", start + books.size(), "books", books));
    }

    /** The sound of an episode: a quiet tone as long as the episode (8 kHz, 8 bit, mono WAV). */
    byte[] audioFile(String name) {
        String id = name.replace(".wav", "");
        for (JsonObject audio : store.audioBooks.values()) {
            JsonObject chapter = audioChapter(audio, id);
            if (chapter != null) {
                int samples = 8000 * chapter.get("duration").getAsInt();
                java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                        .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                        .put("data".getBytes()).putInt(samples);
                for (int i = 0; i < samples; i++) {
                    wav.put((byte) (128 + 8 * Math.sin(i * 2 * Math.PI * 440 / 8000)));
                }
                return wav.array();
            }
        }
        return null;
    }

    // ---- H5 pages

    /** The app's installer, which the download pages link to: a small APK kept beside api-server.json. */
    byte[] installer() throws java.io.IOException {
        try (java.io.InputStream in = Routes.class.getResourceAsStream("/app.apk")) {
            return in.readAllBytes();
        }
    }

    /**
     * An H5 page by its path after "/static/" (the pages the app opens, and share pages), or null for none; the query
     * carries the user's token (wlnovel_token), host is the address the app reached the server by.
     */
    String page(String name, String query, String host) {
        String[][] titles = {{"userAgreement", "用户协议"}, {"policy", "隐私政策"}, {"helpCenter", "帮助中心"},
                {"rechargeCenter", "充值中心"}, {"consumeRechargeList", "消费记录"}, {"copyrightStatement", "版权声明"},
                {"vipPrivilege", "会员特权"}, {"feedbackRecord", "反馈记录"}, {"dayRank", "日榜"}, {"weekRank", "周榜"},
                {"download", "下载应用"}, {"transaction", "交易记录"}, {"voucherShop", "书券商城"}, {"logout", "注销账号"},
                {"fillCheckin", "福利中心"}, {"readerRedBagIntro", "红包说明"}, {"sign", "签到"},
                {"readPreference", "阅读偏好"}, {"luckdraw", "抽奖"}, {"share", "分享"}};
        String title = null;
        for (String[] t : titles) {
            if (name.equals(t[0]) || name.startsWith(t[0] + "/")) {
                title = t[1];
            }
        }
        if (title == null) {
            return null;
        }
        StringBuilder body = new StringBuilder("<p>本页由接口服务的替身提供，仅供调试。</p>");
        if ("download".equals(name)) {
            // The read-time card's download link: the app's installer.
            body.append("<p><a href=\"http://").append(host).append("/static/download/app.apk\">下载安装包</a></p>");
        }
        String token = "";
        for (String pair : (query == null ? "" : query).split("&")) {
            token = pair.startsWith("wlnovel_token=") ? pair.substring(14) : token;
        }
        if (name.startsWith("consumeRechargeList") || name.startsWith("transaction")) {
            // The signed-in user's orders (all unpaid here) and the chapters bought.
            synchronized (store) {
                Store.User user = store.byToken.get(token);
                body.append("<ul>");
                for (JsonObject order : store.orders) {
                    if (user != null && order.get("uid").getAsInt() == user.uid) {
                        body.append("<li>订单").append(order.get("order_id").getAsString()).append("：未支付</li>");
                    }
                }
                for (JsonObject book : user == null ? new ArrayList<JsonObject>() : store.books.values()) {
                    for (JsonElement e : Store.chapters(book)) {
                        if (user.bought.containsKey(e.getAsJsonObject().get("id").getAsString())) {
                            body.append("<li>《").append(name(book)).append("》").append(e.getAsJsonObject().get("title")
                                    .getAsString()).append("：").append(e.getAsJsonObject().get("price").getAsInt()).append("书币</li>");
                        }
                    }
                }
                body.append("</ul>");
            }
        }
        if (name.startsWith("feedbackRecord")) {
            // The feedback the signed-in user sent, newest first.
            synchronized (store) {
                Store.User user = store.byToken.get(token);
                body.append("<ul>");
                for (int i = store.feedback.size() - 1; i >= 0 && user != null; i--) {
                    JsonObject f = store.feedback.get(i);
                    if (f.get("uid").getAsInt() == user.uid) {
                        body.append("<li>").append(f.get("content").getAsString()).append("</li>");
                    }
                }
                body.append("</ul>");
            }
        }
        String[] share = name.split("/");
        if (share.length == 3 && "share".equals(share[0])) {
            // The pages that share links lead to: a book, an audio book or a comment, shown from the data.
            synchronized (store) {
                JsonObject book = "book".equals(share[1]) ? store.books.get(share[2])
                        : "audio".equals(share[1]) ? store.audioBooks.get(share[2]) : null;
                JsonObject comment = "comment".equals(share[1]) ? findComment(share[2]) : null;
                JsonObject[] paragraph = "comment".equals(share[1]) && comment == null ? findParagraphComment(share[2]) : null;
                comment = paragraph != null ? paragraph[1] : comment;
                Store.User inviter = null;
                for (Store.User u : "invite".equals(share[1]) ? store.byToken.values() : new ArrayList<Store.User>()) {
                    inviter = ("" + u.uid).equals(share[2]) ? u : inviter;
                }
                if (inviter != null) {
                    title = inviter.nickName + "邀请你一起读书";
                    body.append("<p><a href=\"http://").append(host).append("/static/download/app.apk\">下载应用</a>，和")
                            .append(inviter.nickName).append("一起读书。</p>");
                } else if (book != null) {
                    title = book.get("name").getAsString();
                    body.append("<p>").append(book.get("author").getAsString()).append(" 著</p><p>")
                            .append(book.get("brief").getAsString()).append("</p>");
                } else if (comment != null) {
                    title = author(comment).nickName + "的评论";
                    body.append("<p>").append(comment.get("content").getAsString()).append("</p>");
                } else {
                    title = "内容不存在";
                }
            }
        }
        if (name.startsWith("voucherShop")) {
            // The goods that vouchers buy, exchanged on the app's own exchange screen.
            body.append("<ul>");
            for (JsonElement g : store.array("exchange_goods")) {
                body.append("<li>").append(g.getAsJsonObject().get("title").getAsString()).append("：")
                        .append(g.getAsJsonObject().get("cost_voucher").getAsInt()).append("书券</li>");
            }
            body.append("</ul><p><a href=\"wlnovel://exchangevip\">书券兑换会员</a></p>");
        }
        if (name.startsWith("rechargeCenter")) {
            body.append("<ul>");
            for (JsonElement g : store.array("recharge_goods")) {
                body.append("<li>").append(g.getAsJsonObject().get("amount").getAsInt() / 100).append("元</li>");
            }
            body.append("</ul><p>替身服务不收款：订单一律未支付。</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---- helpers

    private JsonArray filter(String arrayName, String key, String value) {
        JsonArray result = new JsonArray();
        JsonArray array = store.data.getAsJsonArray(arrayName);
        if (array != null) {
            for (JsonElement e : array) {
                JsonElement v = e.getAsJsonObject().get(key);
                if (v != null && v.getAsString().equals(value)) {
                    result.add(e);
                }
            }
        }
        return result;
    }

    private static JsonElement first(JsonArray array) {
        return array.size() == 0 ? JsonNull.INSTANCE : array.get(0);
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray result = new JsonArray();
        for (int i = (Math.max(1, page) - 1) * PAGE_SIZE; i < Math.min(all.size(), Math.max(1, page) * PAGE_SIZE); i++) {
            result.add(all.get(i));
        }
        return result;
    }

    private static JsonArray page(List<JsonObject> all, int page) {
        JsonArray array = new JsonArray();
        all.forEach(array::add);
        return page(array, page);
    }

    private List<JsonObject> channelBooks(String channel) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject book : store.books.values()) {
            if (channel.isEmpty() || store.channel(book).equals(channel)) {
                list.add(book);
            }
        }
        return list;
    }

    /** The books of a channel ("" for all) in the rank's order: by readers or by word count. */
    private List<JsonObject> ranked(JsonObject rank, String channel) {
        List<JsonObject> list = channelBooks(channel);
        Comparator<JsonObject> order = "word_count".equals(rank.get("order").getAsString())
                ? Comparator.comparingInt(Store::wordCount)
                : Comparator.comparingInt(b -> b.get("readers").getAsInt());
        list.sort(order.reversed());
        return list;
    }

    /** Books not on the user's shelf, most read first. */
    private JsonArray recommend(Store.User user, String channel, String exceptBookId) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : ranked(store.array("ranks").get(0).getAsJsonObject(), channel == null ? "" : channel)) {
            if ((user == null || !user.shelf.containsKey(book.get("id").getAsString()))
                    && !book.get("id").getAsString().equals(exceptBookId)) {
                books.add(book);
            }
        }
        // The recommendation lists open a book_detail item on its detail page.
        JsonArray list = recommendBeans(user, books);
        for (JsonElement e : list) {
            e.getAsJsonObject().addProperty("item_type", "book_detail");
        }
        return list;
    }

    /**
     * The search screen's hot words: the most read books (book_detail), their authors (a keyword to search), the
     * sheets (book_sheet) and the audio books (custom, a link to their page).
     */
    private JsonArray hotWords() {
        JsonArray words = new JsonArray();
        List<JsonObject> books = ranked(store.array("ranks").get(0).getAsJsonObject(), "");
        List<String> authors = new ArrayList<>();
        for (JsonObject book : books.subList(0, Math.min(3, books.size()))) {
            words.add(obj("item_id", book.get("id").getAsString(), "item_type", "book_detail", "item_kind", "book",
                    "item_title", name(book), "action_url", detailUrl(book)));
            if (!authors.contains(book.get("author").getAsString()) && authors.size() < 2) {
                authors.add(book.get("author").getAsString());
            }
        }
        for (String author : authors) {
            words.add(obj("item_id", "", "item_type", "keyword", "item_kind", "", "item_title", author));
        }
        for (JsonElement e : store.array("sheets")) {
            words.add(obj("item_id", e.getAsJsonObject().get("id").getAsString(), "item_type", "book_sheet",
                    "item_kind", "sheet", "item_title", e.getAsJsonObject().get("name").getAsString()));
        }
        for (JsonObject audio : store.audioBooks.values()) {
            words.add(obj("item_id", audio.get("id").getAsString(), "item_type", "custom", "item_kind", "audio",
                    "item_title", audio.get("name").getAsString(), "action_url",
                    "wlnovel://audiodetail?bookid=" + audio.get("id").getAsString()));
        }
        return words;
    }

    private JsonArray recommendBeans(Store.User user, List<JsonObject> books) {
        JsonArray list = new JsonArray();
        for (JsonObject book : books) {
            list.add(obj("item_id", book.get("id").getAsString(), "item_type", "book", "item_kind", "book",
                    "item_title", name(book), "author", book.get("author").getAsString(), "brief",
                    book.get("brief").getAsString(), "category_name", categoryName(book), "cate_name", categoryName(book),
                    "chapter_count", Store.chapters(book).size(), "word_count", Store.wordCount(book), "cover", "",
                    "completed", completed(book), "tags", tags(book), "counter_reader_desc",
                    book.get("readers").getAsInt() + "人在读", "inshelf",
                    user != null && user.shelf.containsKey(book.get("id").getAsString()), "action_url", detailUrl(book)));
        }
        return list;
    }

    private JsonObject element(JsonObject book) {
        return obj("item_id", book.get("id").getAsString(), "item_name", name(book), "title", name(book), "item_type",
                "book", "type", "book", "author", book.get("author").getAsString(), "brief", book.get("brief").getAsString(),
                "cover", "", "item_cover", "", "cate_name", categoryName(book), "complete_desc",
                completed(book) ? "完结" : "连载", "related_desc", book.get("readers").getAsInt() + "人在读",
                "action_url", detailUrl(book));
    }

    private JsonObject bookBean(JsonObject book) {
        return obj("mask_book_id", book.get("id").getAsString(), "name", name(book), "display_name", name(book),
                "author", book.get("author").getAsString(), "cover", "", "brief", book.get("brief").getAsString(),
                "category_id", book.get("category_id").getAsInt(), "category_name", categoryName(book),
                "chapter_count", Store.chapters(book).size(), "word_count", Store.wordCount(book), "tag",
                String.join(" ", tags(book)), "completed", completed(book), "sell_mode", 0, "vip", 0);
    }

    private JsonObject chapterBean(JsonObject book, int index) {
        JsonObject bean = bookBean(book);
        JsonObject chapter = Store.chapters(book).get(index).getAsJsonObject();
        bean.addProperty("mask_chapter_id", chapter.get("id").getAsString());
        bean.addProperty("chapter_name", chapter.get("title").getAsString());
        bean.addProperty("chapter_order", index + 1);
        bean.addProperty("price", chapter.get("price").getAsInt());
        return bean;
    }

    private JsonObject detailRecommend(JsonObject book) {
        return obj("item_id", book.get("id").getAsString(), "item_type", "book", "cover", "", "book_name", name(book),
                "author", book.get("author").getAsString(), "word_count", Store.wordCount(book), "category_name",
                categoryName(book), "counter_reading", book.get("readers").getAsInt(), "action_url", detailUrl(book));
    }

    private static String neighbour(JsonObject book, int index) {
        JsonArray chapters = Store.chapters(book);
        return index < 0 || index >= chapters.size() ? "" : chapters.get(index).getAsJsonObject().get("id").getAsString();
    }

    private static boolean hasBought(Store.User user, JsonObject book) {
        if (user != null) {
            for (JsonElement e : Store.chapters(book)) {
                if (user.bought.containsKey(e.getAsJsonObject().get("id").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(JsonObject book) {
        return book.get("name").getAsString();
    }

    private static boolean completed(JsonObject book) {
        return book.get("completed").getAsBoolean();
    }

    private static String updateDesc(JsonObject book) {
        return (completed(book) ? "已完结" : "连载中") + " · 共" + Store.chapters(book).size() + "章";
    }

    private String categoryName(JsonObject book) {
        JsonObject category = store.category(book);
        return category == null ? "" : category.get("name").getAsString();
    }

    private static List<String> tags(JsonObject book) {
        return strings(book.getAsJsonArray("tags"));
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsString());
        }
        return list;
    }

    /** The page on this server that a share of the item links to (served by page()). */
    private static String shareUrl(ApiServer.Request req, String kind, String id) {
        return "http://" + req.host + "/static/share/" + kind + "/" + id;
    }

    private static String detailUrl(JsonObject book) {
        return "wlnovel://bookdetail?bookid=" + book.get("id").getAsString();
    }
}
