// Local replacement of the PubNub REST service, for tests: a small working service for the calls the
// pubnub-gson 6.4.5 SDK makes in the app's chat (subscribe long-poll with timetokens and presence
// join/leave on "-pnpres" channels, leave, publish, signal, v2 history with count/start/end/reverse/
// include_token/include_meta, time). Every published message and signal is delivered to the channel's
// subscribers; messages are kept for history. What is published on an event's chat main_publish
// channel (stubs/data.json) is copied to its main_subscribe channel, as the real service's relay
// does. Listens on 127.0.0.1 only.
package com.sollerio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PubNubStub {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** How long a subscribe call waits for something new before it answers empty. */
    private static final long POLL_MS = 20000;
    private static final int MESSAGE = 0;
    private static final int SIGNAL = 1;

    private static final class Entry {
        final String subKey;
        final String channel;
        final String publisher;
        final JsonElement payload;
        final JsonElement meta;
        final long timetoken;
        final int type;
        final boolean stored;

        Entry(String subKey, String channel, String publisher, JsonElement payload, JsonElement meta, long timetoken, int type, boolean stored) {
            this.subKey = subKey;
            this.channel = channel;
            this.publisher = publisher;
            this.payload = payload;
            this.meta = meta;
            this.timetoken = timetoken;
            this.type = type;
            this.stored = stored;
        }
    }

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, String> relays = new HashMap<>();        // main_publish -> main_subscribe
    private final List<Entry> log = new ArrayList<>();                 // in timetoken order
    private final Map<String, Set<String>> present = new HashMap<>();  // subKey/channel -> uuids
    private final List<String> polls = new ArrayList<>();              // subKey/channel of each waiting subscribe
    private long last;
    private boolean stopped;

    private PubNubStub(int port, String dataPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("events")) {
            JsonObject chat = e.getAsJsonObject().getAsJsonObject("chat");
            if (chat != null) {
                JsonObject ch = chat.getAsJsonObject("channels");
                relays.put(ch.get("main_publish").getAsString(), ch.get("main_subscribe").getAsString());
            }
        }
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    /** Starts the service on 127.0.0.1 (port 0 = any free port); relays from stubs/data.json or -Dsollerio.stubdata. */
    public static PubNubStub start(int port) throws IOException {
        PubNubStub stub = new PubNubStub(port, System.getProperty("sollerio.stubdata", "stubs/data.json"));
        stub.server.start();
        return stub;
    }

    /** Value for -Dsollerio.pubnub. */
    public String origin() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether a subscribe call on the channel is waiting now, so that what is published next reaches it. */
    public synchronized boolean listening(String subKey, String channel) {
        return polls.contains(subKey + "/" + channel);
    }

    public void stop() {
        synchronized (this) {
            stopped = true;
            notifyAll();
        }
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("PubNub " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).origin());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JsonElement reply;
        try {
            String[] s = ex.getRequestURI().getRawPath().substring(1).split("/");
            for (int i = 0; i < s.length; i++) s[i] = decode(s[i]);
            reply = route(s, query(ex.getRequestURI().getRawQuery()));
            if (reply == null) {
                code = 404;
                reply = status(404, "Not Found");
            }
        } catch (Exception e) {
            code = 400;
            reply = status(400, String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        try {
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        } catch (IOException e) {
            // The client gave up on a long-poll (a new subscribe or a stop).
        }
        ex.close();
    }

    private JsonElement route(String[] s, Map<String, String> q) throws InterruptedException {
        // Keys are taken as given: any subscribe or publish key is accepted and only separates the
        // data, while the real PubNub service answers an error for a key that does not exist; no
        // auth or signature parameter is read.
        String uuid = q.getOrDefault("uuid", "");
        // v2/subscribe/{subKey}/{channels}/0
        if (s.length == 5 && s[0].equals("v2") && s[1].equals("subscribe")) {
            // Only the channel path, uuid and tt are read here; a channel-group or filter-expr
            // query is ignored, unlike the real service, which adds a group's channels and filters
            // messages by the expression.
            return subscribe(s[2], channels(s[3]), uuid, Long.parseLong(q.getOrDefault("tt", "0")));
        }
        // v2/presence/sub-key/{subKey}/channel/{channels}/leave
        if (s.length == 7 && s[0].equals("v2") && s[1].equals("presence") && s[6].equals("leave")) {
            synchronized (this) {
                for (String c : channels(s[5])) presence(s[3], c, uuid, false);
            }
            JsonObject o = status(200, "OK");
            o.addProperty("action", "leave");
            o.addProperty("service", "Presence");
            return o;
        }
        // publish/{pubKey}/{subKey}/0/{channel}/0/{message}, /signal/... the same
        if (s.length == 7 && (s[0].equals("publish") || s[0].equals("signal"))) {
            // A payload of any size is taken, whereas the real service rejects a publish whose
            // message is too large.
            JsonElement payload = JsonParser.parseString(s[6]);
            JsonElement meta = q.containsKey("meta") ? JsonParser.parseString(q.get("meta")) : null;
            boolean signal = s[0].equals("signal");
            long tt;
            synchronized (this) {
                tt = add(s[2], s[4], uuid, payload, meta, signal ? SIGNAL : MESSAGE, !signal && !"0".equals(q.get("store")));
                String target = signal ? null : relays.get(s[4]);
                if (target != null) add(s[2], target, uuid, payload, meta, MESSAGE, !"0".equals(q.get("store")));
            }
            JsonArray a = new JsonArray();
            a.add(1);
            a.add("Sent");
            a.add(String.valueOf(tt));
            return a;
        }
        // v2/history/sub-key/{subKey}/channel/{channel}
        if (s.length == 6 && s[0].equals("v2") && s[1].equals("history")) {
            return history(s[3], s[5], q);
        }
        if (s.length == 2 && s[0].equals("time")) {
            JsonArray a = new JsonArray();
            synchronized (this) {
                a.add(next());
            }
            return a;
        }
        return null;
    }

    // ---------------------------------------------------------------- service

    /** A new timetoken: 100-ns units since the epoch, strictly increasing. */
    private long next() {
        last = Math.max(System.currentTimeMillis() * 10000, last + 1);
        return last;
    }

    private long add(String subKey, String channel, String publisher, JsonElement payload, JsonElement meta, int type, boolean stored) {
        long tt = next();
        log.add(new Entry(subKey, channel, publisher, payload, meta, tt, type, stored));
        notifyAll();
        return tt;
    }

    /** Joins or leaves a channel; a change is told on the channel's "-pnpres" channel. */
    private void presence(String subKey, String channel, String uuid, boolean join) {
        // A uuid stays present until an explicit leave; unlike the real service, no missed
        // heartbeat ever removes it or emits a timeout event, so occupancy only drops on leave.
        Set<String> here = present.computeIfAbsent(subKey + "/" + channel, k -> new HashSet<>());
        if (join ? !here.add(uuid) : !here.remove(uuid)) {
            return;
        }
        JsonObject p = new JsonObject();
        p.addProperty("action", join ? "join" : "leave");
        p.addProperty("uuid", uuid);
        p.addProperty("timestamp", System.currentTimeMillis() / 1000);
        p.addProperty("occupancy", here.size());
        add(subKey, channel + "-pnpres", uuid, p, null, MESSAGE, false);
    }

    /**
     * tt 0 is the handshake: it answers the current timetoken. Otherwise the call waits until
     * something newer than tt is on one of the channels (or POLL_MS pass). Every call keeps the
     * uuid present on its channels, as a heartbeat.
     */
    private synchronized JsonObject subscribe(String subKey, List<String> channels, String uuid, long tt) throws InterruptedException {
        JsonArray m = new JsonArray();
        long t = Math.max(tt, last);
        if (tt == 0) t = next();
        for (String c : channels) {
            if (!c.endsWith("-pnpres")) presence(subKey, c, uuid, true);
        }
        List<String> keys = new ArrayList<>();
        for (String c : channels) keys.add(subKey + "/" + c);
        long end = System.currentTimeMillis() + POLL_MS;
        polls.addAll(keys);
        try {
            while (tt != 0 && !stopped) {
                for (Entry e : log) {
                    if (e.timetoken > tt && e.subKey.equals(subKey) && channels.contains(e.channel) && m.size() < 100) {
                        m.add(envelope(e));
                        t = e.timetoken;
                    }
                }
                long wait = end - System.currentTimeMillis();
                if (m.size() > 0 || wait <= 0) break;
                wait(wait);
                t = Math.max(tt, last);
            }
        } finally {
            for (String k : keys) polls.remove(k);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("t", String.valueOf(t));
        meta.addProperty("r", 1);
        JsonObject o = new JsonObject();
        o.add("t", meta);
        o.add("m", m);
        return o;
    }

    private static JsonObject envelope(Entry e) {
        JsonObject o = new JsonObject();
        o.addProperty("a", "1");
        o.addProperty("f", 0);
        if (e.type != MESSAGE) o.addProperty("e", e.type);
        o.addProperty("i", e.publisher);
        JsonObject p = new JsonObject();
        p.addProperty("t", String.valueOf(e.timetoken));
        p.addProperty("r", 1);
        o.add("p", p);
        o.addProperty("k", e.subKey);
        o.addProperty("c", e.channel);
        o.addProperty("b", e.channel);
        o.add("d", e.payload);
        if (e.meta != null) o.add("u", e.meta);
        return o;
    }

    /**
     * Stored messages of the channel older than start (exclusive) and from end (inclusive), oldest
     * first: the newest count of them, or the oldest with reverse=true. count is 100 at most.
     */
    private synchronized JsonArray history(String subKey, String channel, Map<String, String> q) {
        long start = Long.parseLong(q.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(q.getOrDefault("end", "0"));
        int count = Math.min(100, Integer.parseInt(q.getOrDefault("count", "100")));
        boolean withToken = "true".equals(q.get("include_token"));
        boolean withMeta = "true".equals(q.get("include_meta"));
        List<Entry> found = new ArrayList<>();
        for (Entry e : log) {
            if (e.stored && e.subKey.equals(subKey) && e.channel.equals(channel) && e.timetoken < start && e.timetoken >= end) found.add(e);
        }
        if (found.size() > count) {
            found = "true".equals(q.get("reverse")) ? found.subList(0, count) : found.subList(found.size() - count, found.size());
        }
        JsonArray items = new JsonArray();
        for (Entry e : found) {
            if (!withToken && !withMeta) {
                items.add(e.payload);
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("message", e.payload);
            if (withToken) o.addProperty("timetoken", e.timetoken);
            if (withMeta) o.add("meta", e.meta != null ? e.meta : JsonParser.parseString("\"\""));
            items.add(o);
        }
        JsonArray a = new JsonArray();
        a.add(items);
        a.add(found.isEmpty() ? 0 : found.get(0).timetoken);
        a.add(found.isEmpty() ? 0 : found.get(found.size() - 1).timetoken);
        return a;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject status(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("message", message);
        o.addProperty("error", code != 200);
        return o;
    }

    private static List<String> channels(String list) {
        return Arrays.asList(list.split(","));
    }

    /** Percent-decoding that keeps '+' (the SDK encodes spaces as %20). */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
        return q;
    }
}
