// Stand-in for the app's API server: its in-memory state. The catalogue (books, chapters, categories,
// channels, ranks, sheets, audio books, goods), the first users and their feedback come from api-server.json;
// users, tokens, shelves, reading history, purchases, comments, posts and orders are kept here while the server runs.
package cn.lannenia.novel.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

class Store {

    static class User {
        final int uid;
        final String token = UUID.randomUUID().toString().replace("-", "");
        String nickName;
        String avatar = "";
        String mobile = "";
        String loginMode = "device";
        int gender;
        int balance;
        int voucher;
        boolean freeBooksReceived;
        /** Teen mode: turned on by the user, off only with a code sent to the bound mobile. */
        boolean teenager;
        String likeCategories = "";
        String likeChannels = "";
        /** The channel picked at first start (boy or girl), "" for none: the book city, categories and ranks open on it. */
        String channel = "";
        /** book id -> time added, newest last. */
        final LinkedHashMap<String, Long> shelf = new LinkedHashMap<>();
        /** book id -> last chapter id read, most recent last. */
        final LinkedHashMap<String, String> history = new LinkedHashMap<>();
        /** book id -> when it was last read (ms). */
        final Map<String, Long> lastRead = new HashMap<>();
        final Set<String> chaptersRead = new HashSet<>();
        /** Chapter id -> when it was bought (ms). */
        final Map<String, Long> bought = new HashMap<>();
        /** Seconds spent in the reader, and since when (ms) the reader is open, 0 while it is closed. */
        long readSeconds;
        long readingSince;
        boolean shareRewarded;
        /** Membership from vouchers exchanged, until this time (ms); 0 for none. */
        long vipUntil;
        /** The channel order the user saved (the channels' ids, comma-separated), "" for the data's. */
        String channelOrder = "";
        /** Books the user asked to be updated, books the reader offered a recharge for, and the share red packet. */
        final Set<String> urged = new HashSet<>();
        final Set<String> rechargeOffered = new HashSet<>();
        boolean sharedForPacket;
        boolean packetPicked;
        /** Books the user has downloaded chapters of. */
        final Set<String> downloaded = new HashSet<>();
        /**
         * Starts the user came back signed in (the splash asks for the system config at every start), the start the last
         * popup was sent at, and the locations one was sent to.
         */
        int starts;
        int popupStart;
        final Set<String> popups = new HashSet<>();

        User(int uid) {
            this.uid = uid;
            this.nickName = "书友" + uid;
        }
    }

    final JsonObject data;
    final LinkedHashMap<String, JsonObject> books = new LinkedHashMap<>();
    final LinkedHashMap<String, JsonObject> audioBooks = new LinkedHashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byDevice = new HashMap<>();
    final Map<String, User> byMobile = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    final List<JsonObject> comments = new ArrayList<>();
    /** Posts on books, each with its comments and the uids that starred it. */
    final List<JsonObject> posts = new ArrayList<>();
    /** Commented paragraphs (a span of a chapter, by its offsets), each with its comments. */
    final List<JsonObject> paragraphs = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    /** Uploaded images, by their number in the path /static/upload/N. */
    final List<byte[]> uploads = new ArrayList<>();
    /** Feedback from the settings screen and the reader, newest last. */
    final List<JsonObject> feedback = new ArrayList<>();
    /** Reports on comments, as the app sent them. */
    final List<JsonObject> reports = new ArrayList<>();
    final AtomicInteger nextId = new AtomicInteger(800100);

    Store(JsonObject data) {
        this.data = data;
        for (JsonElement book : data.getAsJsonArray("books")) {
            books.put(book.getAsJsonObject().get("id").getAsString(), book.getAsJsonObject());
        }
        for (JsonElement book : data.getAsJsonArray("audio_books")) {
            audioBooks.put(book.getAsJsonObject().get("id").getAsString(), book.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User(u.get("uid").getAsInt());
            user.nickName = u.get("nick_name").getAsString();
            user.mobile = u.get("mobile").getAsString();
            user.gender = u.get("gender").getAsInt();
            user.balance = u.get("balance").getAsInt();
            user.voucher = u.get("voucher").getAsInt();
            user.loginMode = "mobile";
            byToken.put(user.token, user);
            byMobile.put(user.mobile, user);
        }
        for (JsonElement e : data.getAsJsonArray("feedback")) {
            feedback.add(e.getAsJsonObject());
        }
    }

    synchronized User newUser() {
        User user = new User(nextId.getAndIncrement());
        byToken.put(user.token, user);
        return user;
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String arrayName, String key, String value) {
        for (JsonElement e : array(arrayName)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The category of a book, from "categories". */
    JsonObject category(JsonObject book) {
        return find("categories", "id", book.get("category_id").getAsString());
    }

    String channel(JsonObject book) {
        JsonObject category = category(book);
        return category == null ? "" : category.get("channel").getAsString();
    }

    static JsonArray chapters(JsonObject book) {
        return book.getAsJsonArray("chapters");
    }

    static int wordCount(JsonObject book) {
        int count = 0;
        for (JsonElement chapter : chapters(book)) {
            count += chapterWords(chapter.getAsJsonObject());
        }
        return count;
    }

    static int chapterWords(JsonObject chapter) {
        int count = 0;
        for (JsonElement paragraph : chapter.getAsJsonArray("content")) {
            count += paragraph.getAsString().length();
        }
        return count;
    }

    /** The chapter with this id, or null; index -1 for none. */
    static int chapterIndex(JsonObject book, String chapterId) {
        JsonArray chapters = chapters(book);
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getAsJsonObject().get("id").getAsString().equals(chapterId)) {
                return i;
            }
        }
        return -1;
    }

    /** The book holding this chapter id, or null. */
    JsonObject bookOfChapter(String chapterId) {
        for (JsonObject book : books.values()) {
            if (chapterIndex(book, chapterId) >= 0) {
                return book;
            }
        }
        return null;
    }

    /** A free chapter is open to everyone; a paid one only to a user who bought it. */
    static boolean unlocked(User user, JsonObject chapter) {
        return !chapter.get("paid").getAsBoolean() || (user != null && user.bought.containsKey(chapter.get("id").getAsString()));
    }
}
