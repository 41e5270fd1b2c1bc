// Local stand-in of the app's REST API (/v3/), beacon stats API (/beacon/) and avatar upload host,
// for tests. Seeded from stubs/data.json into memory; every answer is computed from that store and
// the request. Listens on 127.0.0.1 only.
package com.sollerio.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiStub {

    private static final DateTimeFormatter DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final String base;
    private final long t0 = System.currentTimeMillis() / 1000 * 1000;
    private final JsonObject data;

    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, JsonObject> artists = new LinkedHashMap<>();
    private final Map<String, JsonObject> venues = new LinkedHashMap<>();
    private final Map<String, JsonObject> genres = new LinkedHashMap<>();
    private final JsonObject user;

    // The user's records.
    private final Map<String, JsonObject> tickets = new LinkedHashMap<>();      // event id -> ticket
    private final Map<String, Long> watchlist = new LinkedHashMap<>();          // event id -> added at
    private final Set<String> followedArtists = new LinkedHashSet<>();
    private final Set<String> followedVenues = new LinkedHashSet<>();
    private final Map<String, double[]> stats = new HashMap<>();                // event id -> {cursor, duration}
    private final List<JsonObject> reservations = new ArrayList<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    private final List<JsonObject> attributions = new ArrayList<>();

    private final Map<String, Set<String>> gatingCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();                  // path -> bytes
    private final Map<String, String> fileTypes = new HashMap<>();
    private int seq = 1000;

    private ApiStub(int port, String dataPath) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("events")) events.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("artists")) artists.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("venues")) venues.put(str(e, "id"), e.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("genres")) genres.put(str(e, "slug"), e.getAsJsonObject());
        user = data.getAsJsonObject("user").deepCopy();
        JsonObject h = data.getAsJsonObject("holdings");
        for (JsonElement e : h.getAsJsonArray("tickets")) addTicket(e.getAsString(), "seed");
        for (JsonElement e : h.getAsJsonArray("watchlist")) watchlist.put(e.getAsString(), t0);
        for (JsonElement e : h.getAsJsonArray("following_artists")) followedArtists.add(e.getAsString());
        for (JsonElement e : h.getAsJsonArray("following_venues")) followedVenues.add(e.getAsString());
        for (JsonElement e : h.getAsJsonArray("stats")) {
            JsonObject s = e.getAsJsonObject();
            stats.put(str(s, "event"), new double[]{s.get("cursor").getAsDouble(), s.get("duration").getAsDouble()});
        }
        server.createContext("/", this::handle);
    }

    /** Starts the stub on 127.0.0.1 (port 0 = any free port), seeded from stubs/data.json or -Dsollerio.stubdata. */
    public static ApiStub start(int port) throws IOException {
        ApiStub stub = new ApiStub(port, System.getProperty("sollerio.stubdata", "stubs/data.json"));
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Value for -Dsollerio.api. */
    public String apiBase() {
        return base + "/v3/";
    }

    /** Value for -Dsollerio.beacon; the profile's beacon_base_url says the same. */
    public String beaconBase() {
        return base + "/beacon/";
    }

    /** Value for -Dsollerio.upload: the image host, which takes {cloud}/{type}/upload. */
    public String uploadBase() {
        return base + "/";
    }

    /** The seeded user's access token. */
    public String token() {
        return str(user, "access_token");
    }

    /** The only way to make a gating code valid: PUT events/{eventId}/gating accepts this code afterwards. */
    public synchronized void registerGatingCode(String eventId, String code) {
        gatingCodes.computeIfAbsent(eventId, k -> new HashSet<>()).add(code);
    }

    /** The user's plan, as a purchase made elsewhere (the web) would set it; "none" = no plan. */
    public synchronized void setPlan(String sub) {
        user.addProperty("sub", sub);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) System.setProperty("sollerio.stubdata", args[1]);
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("REST   " + stub.apiBase());
        System.out.println("Beacon " + stub.beaconBase());
        System.out.println("Upload " + stub.uploadBase());
        System.out.println("Token  " + stub.token());
    }

    // ---------------------------------------------------------------- dispatch

    private static final class Reply {
        final int code;
        final byte[] body;
        final String type;

        Reply(int code, byte[] body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private static Reply json(int code, JsonElement body) {
        return new Reply(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(code, o);
    }

    private static Reply dataOf(JsonElement d) {
        JsonObject o = new JsonObject();
        o.add("data", d);
        return json(200, o);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), body, ex);
            }
        } catch (Exception e) {
            r = error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, byte[] body, HttpExchange ex) throws Exception {
        if (path.startsWith("/beacon/")) return beacon(path.substring(8), q, ex);
        if (path.startsWith("/cdn/") && method.equals("GET")) return file(path);
        if (path.matches("/media/[^/]+/preview\\.wav") && events.containsKey(path.split("/")[2])) return preview();
        String p = path.startsWith("/v3/") ? path.substring(4) : path.substring(1);
        String[] s = p.split("/");
        if (method.equals("POST") && !path.startsWith("/v3/") && s.length == 3 && s[2].equals("upload")) return upload(s[0], s[1], body, ex);
        if (!path.startsWith("/v3/")) return error(404, "Not found");

        // Calls open to everyone.
        if (method.equals("GET")) {
            if (p.equals("events")) return eventList(q);
            if (p.equals("search")) return search(q.get("q"));
            if (p.equals("features")) return features(q.get("scope"));
            if (p.equals("events/by-genre")) return byGenre(q.get("name"));
            if (s.length == 3 && s[0].equals("entities")) return entity(s[1], s[2]);
            if (s.length == 3 && s[0].equals("events") && s[2].equals("products")) return products(s[1], q.get("vendor"));
        }

        // User calls: access_token must be the user's.
        if (!token().equals(q.get("access_token"))) return error(401, "Invalid or missing access token");
        String route = method + " " + p;
        switch (route) {
            case "GET me":
                return dataOf(profile());
            case "PUT me":
                return putProfile(parse(body));
            case "PUT me/profile/avatar":
                user.addProperty("avatar_url", q.get("url"));
                return dataOf(profile());
            case "GET me/following":
                return following();
            case "GET me/tickets":
                return myTickets(q.get("type"));
            case "POST reservations":
                return reserve(parse(body));
            case "DELETE reservations/all":
                int n = reservations.size();
                reservations.clear();
                JsonObject del = new JsonObject();
                del.addProperty("deleted", n);
                return dataOf(del);
            case "GET orders/new":
                return newOrder();
            case "POST orders":
                return postOrder(parse(body));
            case "POST attribution":
                JsonObject a = parse(body);
                a.addProperty("received_at", DATE.format(Instant.now()));
                attributions.add(a);
                return dataOf(new JsonPrimitive("ok"));
            case "GET watchlist_entries":
                return watchList();
            case "POST watchlist_entries":
                return addWatch(q.get("event_id"));
            case "DELETE watchlist_entries":
                if (watchlist.remove(q.get("event_id")) == null) return error(404, "Not in the watch list");
                return dataOf(new JsonPrimitive("removed"));
            case "GET image_upload_signature":
                return signature();
            default:
        }
        if (s.length == 4 && s[0].equals("entities") && s[3].equals("following")) return follow(method, s[1], s[2]);
        if (s.length >= 2 && s[0].equals("events")) {
            JsonObject ev = events.get(s[1]);
            if (ev == null) return error(404, "No such event");
            String what = method + " " + (s.length == 2 ? "" : s[2]);
            switch (what) {
                case "GET ":
                    return dataOf(eventJson(ev, true));
                case "GET stream":
                    if (!tickets.containsKey(s[1])) return error(403, "No ticket for this event");
                    return dataOf(streamJson(ev));
                case "GET recommendations":
                    return recommendations(ev);
                case "POST redeem":
                    return redeem(ev);
                case "GET gating":
                    if (!ev.has("gating")) return error(404, "This event has no access code");
                    return dataOf(ev.get("gating"));
                case "PUT gating":
                    return gate(s[1], parse(body));
                default:
            }
        }
        return error(404, "Not found");
    }

    // ---------------------------------------------------------------- events

    private long startOf(JsonObject ev) {
        return t0 + ev.get("starts_in_min").getAsLong() * 60000;
    }

    private long endOf(JsonObject ev) {
        return startOf(ev) + ev.get("duration_min").getAsLong() * 60000;
    }

    private long watchUntil(JsonObject ev) {
        return endOf(ev) + ev.get("rewatch_hours").getAsLong() * 3600000;
    }

    private String status(JsonObject ev) {
        long now = System.currentTimeMillis();
        return now < startOf(ev) ? "upcoming" : now < endOf(ev) ? "live" : "ON_DEMAND";
    }

    private boolean isFree(JsonObject ev) {
        return str(ev, "access").equals("free");
    }

    private boolean isGated(JsonObject ev) {
        return ev.has("gated") && ev.get("gated").getAsBoolean();
    }

    /** A gated event reads protected_* until the user has unlocked it with a code (only in answers for the user). */
    private String onSaleStatus(JsonObject ev, boolean withUser) {
        String kind = status(ev).equals("ON_DEMAND") ? "_ondemand" : "_livestream";
        if (isGated(ev) && !(withUser && unlocked.contains(str(ev, "id")))) return "protected" + kind;
        return (isFree(ev) ? "free" : "on_sale") + kind;
    }

    private String genreName(String slug) {
        JsonObject g = genres.get(slug);
        return g != null ? str(g, "name") : slug.substring(0, 1).toUpperCase() + slug.substring(1);
    }

    private JsonObject person(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "url", "portrait_url", "landscape_url", "logo_url"}) o.add(k, a.get(k));
        return o;
    }

    /** An event in the shape of feature.Datum / feature.Entity / watch-list items; withUser adds the user's ticket state. */
    private JsonObject eventJson(JsonObject ev, boolean withUser) {
        JsonObject o = new JsonObject();
        String id = str(ev, "id");
        String status = status(ev);
        o.addProperty("id", id);
        o.addProperty("event_name", str(ev, "name"));
        o.addProperty("event_description", str(ev, "description"));
        o.addProperty("status", status);
        o.addProperty("on_sale_status", onSaleStatus(ev, withUser));
        o.addProperty("event_stream_starts_at", DATE.format(Instant.ofEpochMilli(startOf(ev))));
        o.addProperty("event_doors_at", DATE.format(Instant.ofEpochMilli(t0 + ev.get("doors_in_min").getAsLong() * 60000)));
        o.addProperty("event_rewatch_duration", String.valueOf(ev.get("rewatch_hours").getAsLong()));
        o.addProperty("time_zone", str(ev, "time_zone"));
        o.addProperty("event_time_zone", str(ev, "time_zone"));
        JsonArray access = new JsonArray();
        access.add(str(ev, "access"));
        o.add("access", access);
        o.addProperty("price", ev.get("price").getAsInt());
        o.addProperty("event_currency", "USD");
        o.addProperty("genre", str(ev, "genre"));
        o.addProperty("subgenre", str(ev, "subgenre"));
        o.addProperty("organization_name", str(ev, "organization"));
        o.addProperty("organization_subdomain", str(ev, "organization").toLowerCase().replaceAll("[^a-z0-9]+", "-"));
        o.add("presentation", ev.get("presentation"));
        if (ev.has("video_previews")) o.add("video_previews", ev.get("video_previews"));
        JsonArray lineup = new JsonArray();
        for (JsonElement a : ev.getAsJsonArray("artists")) {
            JsonObject artist = artists.get(a.getAsString());
            JsonObject l = person(artist);
            l.addProperty("genre", genreName(str(artist, "genre")));
            lineup.add(l);
        }
        o.add("lineup", lineup);
        JsonObject venue = venues.get(str(ev, "venue"));
        o.addProperty("venue_id", str(venue, "id"));
        o.addProperty("venue_name", str(venue, "name"));
        o.add("venue_landscape_url", venue.get("landscape_url"));
        o.add("venue_portrait_url", venue.get("portrait_url"));
        o.add("venue_logo_url", venue.get("logo_url"));
        String url = "https://streaming.example/events/" + id;
        o.addProperty("url", url);
        JsonObject links = new JsonObject();
        links.addProperty("event", url);
        links.addProperty("tickets", url + "/tickets");
        o.add("links", links);
        if (ev.has("chat")) {
            JsonObject chat = new JsonObject();
            chat.addProperty("enabled", true);
            chat.add("starts_at", o.get("event_doors_at"));
            chat.add("channels", ev.getAsJsonObject("chat").get("channels"));
            o.add("chat", chat);
        }
        if (withUser && tickets.containsKey(id)) {
            o.addProperty("watch_until", DATE.format(Instant.ofEpochMilli(watchUntil(ev))));
            o.addProperty("watch_status", watchStatus(ev));
        }
        return o;
    }

    /** An ended show whose replay window has closed. */
    private boolean expired(JsonObject ev) {
        return System.currentTimeMillis() >= watchUntil(ev);
    }

    private String watchStatus(JsonObject ev) {
        switch (status(ev)) {
            case "upcoming":
                return "upcoming_livestream";
            case "live":
                return "watchable_livestream";
            default:
                return expired(ev) ? "expired" : "watchable";
        }
    }

    /** The stream URL's query carries what the player stand-in reads: duration, live, subtitles. */
    private JsonObject streamJson(JsonObject ev) {
        JsonObject o = eventJson(ev, true);
        boolean live = status(ev).equals("live");
        String streamUrl = base + "/media/" + str(ev, "id") + "/master.m3u8?duration=" + ev.get("duration_min").getAsLong() * 60
                + (live ? "&live=true" : "") + (ev.has("subtitles") ? "&subtitles=" + String.join(",", GSON.fromJson(ev.get("subtitles"), String[].class)) : "");
        o.addProperty("stream_url", streamUrl);
        o.addProperty("last_signal", live ? "live" : null);
        JsonObject playback = new JsonObject();
        playback.addProperty("stream_url", streamUrl);
        playback.addProperty("content_id", str(ev, "id"));
        if (ev.has("markers")) playback.add("markers", ev.get("markers"));
        o.add("playback", playback);
        return o;
    }

    private boolean matches(JsonObject ev, JsonObject f, Map<String, String> vars) {
        if (expired(ev)) return false;
        if (f.has("status")) {
            boolean any = false;
            for (JsonElement st : f.getAsJsonArray("status")) any |= st.getAsString().equalsIgnoreCase(status(ev));
            if (!any) return false;
        }
        if (f.has("genre") && !str(ev, "genre").equalsIgnoreCase(fill(str(f, "genre"), vars))) return false;
        if (f.has("access") && !str(ev, "access").equals(str(f, "access"))) return false;
        if (f.has("exclude") && str(ev, "id").equals(fill(str(f, "exclude"), vars))) return false;
        if (f.has("entity")) {
            String id = fill(str(f, "entity"), vars);
            return str(ev, "venue").equals(id) || ev.getAsJsonArray("artists").contains(new JsonPrimitive(id));
        }
        return true;
    }

    private JsonArray eventArray(List<JsonObject> list, boolean withUser) {
        JsonArray a = new JsonArray();
        for (JsonObject ev : list) a.add(eventJson(ev, withUser));
        return a;
    }

    /** GET events: type upcoming (incl. live) | live | on_demand | past, scope "artist.<id>" / "venue.<id>", paging. */
    private Reply eventList(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        String scope = q.get("scope");
        String scopeId = scope == null ? null : scope.substring(scope.indexOf('.') + 1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ev : events.values()) {
            String st = status(ev);
            boolean ok;
            switch (type.toLowerCase()) {
                case "upcoming":
                    ok = st.equals("upcoming") || st.equals("live");
                    break;
                case "live":
                    ok = st.equals("live");
                    break;
                case "on_demand":
                    ok = st.equals("ON_DEMAND") && !expired(ev);
                    break;
                case "past":
                    ok = st.equals("ON_DEMAND") && expired(ev);
                    break;
                default:
                    ok = type.isEmpty();
            }
            if (ok && scopeId != null) {
                ok = str(ev, "venue").equals(scopeId) || ev.getAsJsonArray("artists").contains(new JsonPrimitive(scopeId));
            }
            if (ok) list.add(ev);
        }
        Comparator<JsonObject> byStart = Comparator.comparingLong(this::startOf);
        list.sort(type.equalsIgnoreCase("past") || type.equalsIgnoreCase("on_demand") ? byStart.reversed() : byStart);
        int perPage = q.containsKey("per_page") ? Integer.parseInt(q.get("per_page")) : 0;
        if (perPage > 0) {
            int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
            int from = Math.min(list.size(), (page - 1) * perPage);
            list = list.subList(from, Math.min(list.size(), from + perPage));
        }
        JsonArray out = eventArray(list, false);
        // Past shows say until when they could be watched.
        for (int i = 0; type.equalsIgnoreCase("past") && i < list.size(); i++) {
            out.get(i).getAsJsonObject().addProperty("watch_until", DATE.format(Instant.ofEpochMilli(watchUntil(list.get(i)))));
        }
        return dataOf(out);
    }

    private Reply search(String text) {
        String t = text == null ? "" : text.trim().toLowerCase();
        JsonArray evs = new JsonArray();
        JsonArray arts = new JsonArray();
        if (!t.isEmpty()) {
            for (JsonObject ev : events.values()) {
                StringBuilder hay = new StringBuilder(str(ev, "name") + " " + str(ev, "description") + " "
                        + genreName(str(ev, "genre")) + " " + str(ev, "subgenre") + " " + str(venues.get(str(ev, "venue")), "name"));
                for (JsonElement a : ev.getAsJsonArray("artists")) hay.append(' ').append(str(artists.get(a.getAsString()), "name"));
                if (hay.toString().toLowerCase().contains(t)) evs.add(eventJson(ev, false));
            }
            for (JsonObject a : artists.values()) {
                if ((str(a, "name") + " " + genreName(str(a, "genre"))).toLowerCase().contains(t)) arts.add(person(a));
            }
        }
        JsonObject d = new JsonObject();
        d.add("events", evs);
        d.add("artists", arts);
        return dataOf(d);
    }

    private Reply byGenre(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject ev : events.values()) {
            String g = str(ev, "genre");
            if (name != null && (g.equalsIgnoreCase(name) || genreName(g).equalsIgnoreCase(name))) list.add(ev);
        }
        list.sort(Comparator.comparing(ev -> str(ev, "name").toLowerCase()));
        return dataOf(eventArray(list, false));
    }

    private Reply recommendations(JsonObject ev) {
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject e : events.values()) {
            if (e == ev) continue;
            (str(e, "genre").equals(str(ev, "genre")) ? same : other).add(e);
        }
        same.addAll(other);
        return dataOf(eventArray(same, false));
    }

    private Reply entity(String type, String id) {
        JsonObject e = (type.startsWith("venue") ? venues : artists).get(id);
        if (e == null) return error(404, "No such " + type);
        JsonObject o = person(e);
        o.add("bio", e.get("bio"));
        return dataOf(o);
    }

    private Reply products(String eventId, String vendor) {
        JsonObject ev = events.get(eventId);
        if (ev == null) return error(404, "No such event");
        JsonArray a = new JsonArray();
        if (!isFree(ev)) a.add(product(ev, vendor));
        return dataOf(a);
    }

    private JsonObject product(JsonObject ev, String vendor) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "prod-" + str(ev, "id"));
        o.addProperty("product_code", "tkt_" + str(ev, "id").replace('-', '_'));
        o.addProperty("name", "Ticket: " + str(ev, "name"));
        o.addProperty("price", ev.get("price").getAsInt());
        o.addProperty("currency", "USD");
        o.addProperty("vendor", vendor);
        o.addProperty("event_id", str(ev, "id"));
        return o;
    }

    // ---------------------------------------------------------------- features

    private Reply features(String scope) {
        String key = scope == null || scope.isEmpty() ? "home" : scope;
        JsonObject all = data.getAsJsonObject("features");
        JsonArray specs = null;
        Map<String, String> vars = new HashMap<>();
        if (all.has(key)) {
            specs = all.getAsJsonArray(key);
        } else {
            for (String k : all.keySet()) {
                if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) {
                    specs = all.getAsJsonArray(k);
                    vars.put("id", key.substring(k.length() - 1));
                }
            }
        }
        String id = vars.get("id");
        if (key.startsWith("artist_")) {
            id = key.substring(7);
            JsonObject e = artists.containsKey(id) ? artists.get(id) : venues.get(id);
            vars.put("id", id);
            if (e != null) vars.put("name", str(e, "name"));
        } else if (key.startsWith("event_") && events.containsKey(id)) {
            vars.put("slug", str(events.get(id), "genre"));
        } else if (key.startsWith("genre-")) {
            vars.put("slug", key.substring(6));
        }
        if (vars.containsKey("slug")) vars.put("genre", genreName(vars.get("slug")));
        JsonArray out = new JsonArray();
        if (specs != null) {
            int i = 0;
            for (JsonElement s : specs) {
                JsonObject rail = rail(s.getAsJsonObject(), vars, key + "-" + (i++));
                if (rail.getAsJsonArray("entities").size() > 0) out.add(rail);
            }
        }
        return dataOf(out);
    }

    private JsonObject rail(JsonObject spec, Map<String, String> vars, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", fill(str(spec, "name"), vars));
        o.addProperty("card_type", str(spec, "card_type"));
        o.add("cta_text", spec.has("cta_text") ? spec.get("cta_text") : JsonNull.INSTANCE);
        o.add("cta_url", spec.has("cta_url") ? spec.get("cta_url") : JsonNull.INSTANCE);
        JsonArray ents = new JsonArray();
        if (spec.has("events")) {
            o.addProperty("entities_type", "event");
            JsonObject f = spec.getAsJsonObject("events");
            if (f.has("ids")) {
                for (JsonElement e : f.getAsJsonArray("ids")) if (events.containsKey(e.getAsString())) ents.add(eventJson(events.get(e.getAsString()), false));
            } else {
                for (JsonObject ev : events.values()) if (matches(ev, f, vars)) ents.add(eventJson(ev, false));
            }
        } else if (spec.has("artists") || spec.has("venues")) {
            boolean isArtist = spec.has("artists");
            o.addProperty("entities_type", isArtist ? "artist" : "venue");
            for (JsonObject a : (isArtist ? artists : venues).values()) ents.add(person(a));
            if (ents.size() > 0) {
                JsonObject pres = new JsonObject();
                pres.add("portrait_url", ents.get(0).getAsJsonObject().get("portrait_url"));
                o.add("presentation", pres);
            }
        } else if (spec.has("genres")) {
            o.addProperty("entities_type", "genre");
            for (JsonObject g : genres.values()) {
                JsonObject e = g.deepCopy();
                e.addProperty("id", str(g, "slug"));
                ents.add(e);
            }
        }
        o.add("entities", ents);
        return o;
    }

    private static String fill(String s, Map<String, String> vars) {
        for (Map.Entry<String, String> v : vars.entrySet()) s = s.replace("{" + v.getKey() + "}", v.getValue());
        return s;
    }

    // ---------------------------------------------------------------- the user

    private JsonObject profile() {
        JsonObject o = new JsonObject();
        String first = str(user, "first_name");
        String last = str(user, "last_name");
        o.add("id", user.get("id"));
        o.addProperty("first_name", first);
        o.addProperty("last_name", last);
        o.addProperty("full_name", (first + " " + last).trim());
        o.add("username", user.get("username"));
        o.add("display_name", user.get("username"));
        o.add("email", user.get("email"));
        o.add("sub", user.get("sub"));
        o.add("avatar_url", user.get("avatar_url"));
        o.addProperty("beacon_base_url", beaconBase());
        return o;
    }

    private Reply putProfile(JsonObject b) {
        if (b.has("username") && !b.get("username").isJsonNull() && !b.get("username").getAsString().matches("[A-Za-z0-9_.]+")) {
            return error(422, "Username can only contain letters, numbers, periods and underscores");
        }
        for (String k : new String[]{"first_name", "last_name", "username", "email"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) user.addProperty(k, b.get(k).getAsString());
        }
        return dataOf(profile());
    }

    private Reply following() {
        JsonArray a = new JsonArray();
        for (String id : followedArtists) a.add(person(artists.get(id)));
        JsonArray v = new JsonArray();
        for (String id : followedVenues) v.add(person(venues.get(id)));
        JsonObject d = new JsonObject();
        d.add("followed_artists", a);
        d.add("followed_venues", v);
        return dataOf(d);
    }

    private Reply follow(String method, String type, String id) {
        boolean venue = type.startsWith("venue");
        if (!(venue ? venues : artists).containsKey(id)) return error(404, "No such " + type);
        Set<String> set = venue ? followedVenues : followedArtists;
        switch (method) {
            case "GET":
                JsonObject d = new JsonObject();
                d.addProperty("following", set.contains(id));
                return dataOf(d);
            case "POST":
                set.add(id);
                return dataOf(new JsonPrimitive("following"));
            case "DELETE":
                if (!set.remove(id)) return error(404, "Not following");
                return dataOf(new JsonPrimitive("unfollowed"));
            default:
                return error(405, "Method not allowed");
        }
    }

    private void addTicket(String eventId, String source) {
        if (tickets.containsKey(eventId)) return;
        JsonObject t = new JsonObject();
        t.addProperty("id", "tkt-" + (seq++));
        t.addProperty("source", source);
        t.addProperty("created_at", DATE.format(Instant.now()));
        tickets.put(eventId, t);
    }

    private Reply myTickets(String type) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonObject> t : tickets.entrySet()) {
            JsonObject ev = events.get(t.getKey());
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(status(ev))) continue;
            JsonObject o = eventJson(ev, true);
            o.add("id", t.getValue().get("id"));
            o.addProperty("event_id", t.getKey());
            o.add("purchased_at", t.getValue().get("created_at"));
            a.add(o);
        }
        return dataOf(a);
    }

    private Reply redeem(JsonObject ev) {
        if (!isFree(ev)) return error(403, "This event is not free");
        addTicket(str(ev, "id"), "redeem");
        JsonObject d = new JsonObject();
        d.addProperty("ok", "true");
        return dataOf(d);
    }

    private Reply gate(String eventId, JsonObject b) {
        String code = str(b, "code");
        if (!gatingCodes.getOrDefault(eventId, Set.of()).contains(code)) return error(422, "Invalid access code");
        unlocked.add(eventId);
        JsonObject o = new JsonObject();
        o.addProperty("key", "gk-" + eventId + "-" + (seq++));
        return json(200, o);
    }

    private Reply watchList() {
        JsonArray a = new JsonArray();
        for (String id : watchlist.keySet()) {
            JsonObject o = eventJson(events.get(id), true);
            // A replay can be had until its window closes.
            if (str(o, "status").equals("ON_DEMAND")) o.addProperty("on_sale_end", DATE.format(Instant.ofEpochMilli(watchUntil(events.get(id)))));
            double[] st = stats.get(id);
            if (st != null) {
                JsonObject upi = new JsonObject();
                upi.addProperty("cursor", st[0]);
                upi.addProperty("duration", st[1]);
                o.add("user_playback_information", upi);
            }
            a.add(o);
        }
        return dataOf(a);
    }

    private Reply addWatch(String eventId) {
        JsonObject ev = events.get(eventId);
        if (ev == null) return error(404, "No such event");
        watchlist.putIfAbsent(eventId, System.currentTimeMillis());
        JsonObject d = new JsonObject();
        d.addProperty("resource_id", eventId);
        d.addProperty("resource_type", "event");
        d.add("user_id", user.get("id"));
        d.addProperty("playback_status", stats.containsKey(eventId) ? "in_progress" : "not_started");
        d.addProperty("genre", str(ev, "genre"));
        d.addProperty("subgenre", str(ev, "subgenre"));
        d.addProperty("added_at", DATE.format(Instant.ofEpochMilli(watchlist.get(eventId))));
        return dataOf(d);
    }

    // ---------------------------------------------------------------- purchase chain

    private Reply reserve(JsonObject b) {
        String item = str(b, "item_id");
        JsonObject ev = null;
        for (JsonObject e : events.values()) if (!isFree(e) && ("prod-" + str(e, "id")).equals(item)) ev = e;
        if (ev == null) return error(404, "No such item");
        JsonObject r = new JsonObject();
        r.addProperty("id", "res-" + (seq++));
        r.addProperty("item_id", item);
        r.addProperty("event_id", str(ev, "id"));
        r.addProperty("price", ev.get("price").getAsInt());
        r.addProperty("status", "reserved");
        r.addProperty("created_at", DATE.format(Instant.now()));
        reservations.add(r);
        return dataOf(r);
    }

    private Reply newOrder() {
        if (reservations.isEmpty()) return error(422, "Nothing reserved");
        JsonObject o = new JsonObject();
        o.addProperty("id", "ord-" + (seq++));
        o.addProperty("status", "pending");
        JsonArray items = new JsonArray();
        int total = 0;
        for (JsonObject r : reservations) {
            items.add(r);
            total += r.get("price").getAsInt();
        }
        reservations.clear();
        o.add("items", items);
        o.addProperty("total", total);
        o.addProperty("currency", "USD");
        o.addProperty("created_at", DATE.format(Instant.now()));
        orders.put(str(o, "id"), o);
        return dataOf(o);
    }

    private Reply postOrder(JsonObject b) {
        JsonObject order = orders.get(str(b, "order_id"));
        if (order == null) return error(404, "No such order");
        if (!str(order, "status").equals("paid")) {
            if (str(b, "payment_id").isEmpty() || str(b, "token").isEmpty()) return error(402, "The order carries no purchase");
            order.addProperty("status", "paid");
            order.add("payment_id", b.get("payment_id"));
            order.add("token", b.get("token"));
            order.add("vendor", b.get("vendor"));
            for (JsonElement r : order.getAsJsonArray("items")) addTicket(str(r, "event_id"), "order");
        }
        JsonObject o = new JsonObject();
        o.add("order_id", order.get("id"));
        o.add("id", order.getAsJsonArray("items").get(0).getAsJsonObject().get("item_id"));
        o.add("vendor", order.get("vendor"));
        o.addProperty("eventName", str(events.get(str(order.getAsJsonArray("items").get(0), "event_id")), "name"));
        o.add("payment_id", order.get("payment_id"));
        o.add("token", order.get("token"));
        if (b.has("numOfTry")) o.add("numOfTry", b.get("numOfTry"));
        o.add("status", order.get("status"));
        return json(200, o);
    }

    // ---------------------------------------------------------------- avatar upload

    private JsonObject uploadConf() {
        return data.getAsJsonObject("upload");
    }

    private String folder() {
        return str(uploadConf(), "folder") + "/" + str(user, "id");
    }

    /**
     * Only folder and timestamp are signed, with the api_secret appended, as SHA-1 hex; the real
     * image host signs every parameter sent except file, cloud_name, resource_type and api_key,
     * sorted by name, so further parameters are neither needed in nor checked against the
     * signature here.
     */
    private String sign(String folder, String timestamp) throws Exception {
        return hex(MessageDigest.getInstance("SHA-1").digest(
                ("folder=" + folder + "&timestamp=" + timestamp + str(uploadConf(), "api_secret")).getBytes(StandardCharsets.UTF_8)));
    }

    private Reply signature() throws Exception {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject d = new JsonObject();
        d.addProperty("signature", sign(folder(), ts));
        d.add("cloud", uploadConf().get("cloud"));
        d.addProperty("timestamp", ts);
        d.addProperty("folder", folder());
        d.add("api_key", uploadConf().get("api_key"));
        return dataOf(d);
    }

    private Reply upload(String cloud, String resourceType, byte[] body, HttpExchange ex) throws Exception {
        if (!cloud.equals(str(uploadConf(), "cloud"))) return error(404, "Unknown cloud");
        Map<String, String[]> meta = new HashMap<>();
        Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, meta);
        String folder = text(parts.get("folder"));
        String ts = text(parts.get("timestamp"));
        // The timestamp's age is not looked at, while the real image host turns down a request
        // whose timestamp is more than an hour old.
        if (!str(uploadConf(), "api_key").equals(text(parts.get("api_key"))) || !sign(folder, ts).equals(text(parts.get("signature")))) {
            JsonObject err = new JsonObject();
            err.add("error", JsonParser.parseString("{\"message\":\"Invalid Signature\"}"));
            return json(401, err);
        }
        byte[] file = parts.get("file");
        // This answer and the unknown-cloud one use the plain {"message"} body that error builds,
        // not the {"error":{"message"}} shape that the real host uses for its errors and that the
        // signature failure above imitates.
        if (file == null) return error(400, "Missing required parameter - file");
        String[] fm = meta.getOrDefault("file", new String[]{"upload", "application/octet-stream"});
        String name = fm[0];
        // The format is taken from the file name's extension, or else from the part's content
        // type, not from the bytes as on the real host; a PNG sent as photo.jpg is stored and
        // served as jpg.
        String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : fm[1].substring(fm[1].indexOf('/') + 1);
        int version = (int) (System.currentTimeMillis() / 1000);
        // Any public_id or other option sent in the form is ignored; the name is always avatar_
        // plus the shared counter, under the signed folder.
        String publicId = folder + "/avatar_" + (seq++);
        String path = "/cdn/" + cloud + "/" + resourceType + "/upload/v" + version + "/" + publicId + "." + format;
        files.put(path, file);
        fileTypes.put(path, fm[1]);
        int w = 0;
        int h = 0;
        java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(file));
        if (img != null) {
            w = img.getWidth();
            h = img.getHeight();
        }
        JsonObject o = new JsonObject();
        o.addProperty("asset_id", hex(MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8))));
        o.addProperty("public_id", publicId);
        o.addProperty("version", version);
        o.addProperty("version_id", hex(MessageDigest.getInstance("MD5").digest((path + "v").getBytes(StandardCharsets.UTF_8))));
        o.addProperty("signature", text(parts.get("signature")));
        o.addProperty("width", w);
        o.addProperty("height", h);
        o.addProperty("format", format);
        o.addProperty("resource_type", resourceType);
        o.addProperty("created_at", DATE.format(Instant.now()));
        o.add("tags", new JsonArray());
        o.addProperty("pages", 1);
        o.addProperty("bytes", file.length);
        o.addProperty("type", "upload");
        o.addProperty("etag", hex(MessageDigest.getInstance("MD5").digest(file)));
        o.addProperty("placeholder", false);
        o.addProperty("url", base + path);
        // Both URLs are the same local http address, while the real host answers with an http url
        // and an https secure_url.
        o.addProperty("secure_url", base + path);
        o.addProperty("asset_folder", folder);
        o.addProperty("display_name", publicId.substring(publicId.lastIndexOf('/') + 1));
        o.addProperty("original_filename", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        o.addProperty("api_key", text(parts.get("api_key")));
        return json(200, o);
    }

    /** A card's video preview: two seconds of silence as 8 kHz 16-bit mono WAV, which the player parses without a decoder. */
    private static Reply preview() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 32000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 32000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(32000);
        return new Reply(200, b.array(), "audio/wav");
    }

    /** Serves an uploaded file; a named transformation after /upload/ (t_...) is ignored. */
    private Reply file(String path) {
        // Only t_ segments are dropped; any other transformation segment, such as a width, stays
        // in the path and finds no stored file, whereas the real host would apply it.
        String p = path.replaceAll("/upload/(t_[^/]+/)+", "/upload/");
        byte[] b = files.get(p);
        if (b == null) return error(404, "Not found");
        return new Reply(200, b, fileTypes.get(p));
    }

    /** Parts of a multipart/form-data body by name; meta gets {filename, content type} of file parts. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body, Map<String, String[]> meta) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                parts.put(name, content);
                if (filename != null) {
                    String type = "application/octet-stream";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                    }
                    meta.put(name, new String[]{filename, type});
                }
            }
            pos = next;
        }
        return parts;
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- beacon

    /**
     * Beacon calls carry an HS256 JWT signed with one of data.json beacon.jwt_secrets, as "Authorization: Bearer
     * <jwt>" (or the query parameter jwt). Its claim "e" holds the event id(s), comma-separated; getstat
     * answers for the first of them.
     */
    private Reply beacon(String what, Map<String, String> q, HttpExchange ex) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String jwt = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : q.get("jwt");
        JsonObject claims = verify(jwt);
        if (claims == null) return error(401, "Invalid or missing token");
        switch (what) {
            case "addstat": {
                String eventId = q.get("vid");
                if (!events.containsKey(eventId)) return error(404, "No such event");
                double[] st = stats.computeIfAbsent(eventId, k -> new double[2]);
                if (q.get("cur") != null) st[0] = Double.parseDouble(q.get("cur"));
                if (q.get("pld") != null) st[1] = Double.parseDouble(q.get("pld"));
                return json(200, cursor(st));
            }
            case "getstat": {
                String e = str(claims, "e");
                double[] st = stats.getOrDefault(e.split(",")[0].trim(), new double[2]);
                return json(200, cursor(st));
            }
            case "getuserstats": {
                JsonArray a = new JsonArray();
                for (String id : q.getOrDefault("e", "").split(",")) {
                    double[] st = stats.get(id.trim());
                    if (st == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("eventId", id.trim());
                    o.addProperty("duration", st[1]);
                    o.addProperty("cursor", st[0]);
                    a.add(o);
                }
                return dataOf(a);
            }
            default:
                return error(404, "Not found");
        }
    }

    private static JsonObject cursor(double[] st) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "ok");
        o.addProperty("duration", st[1]);
        o.addProperty("cursor", st[0]);
        return o;
    }

    private JsonObject verify(String jwt) throws Exception {
        if (jwt == null) return null;
        String[] p = jwt.split("\\.");
        if (p.length != 3) return null;
        for (JsonElement secret : data.getAsJsonObject("beacon").getAsJsonArray("jwt_secrets")) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String sig = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal((p[0] + "." + p[1]).getBytes(StandardCharsets.UTF_8)));
            if (MessageDigest.isEqual(sig.getBytes(StandardCharsets.UTF_8), p[2].getBytes(StandardCharsets.UTF_8))) {
                return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
    }

    private static JsonObject parse(byte[] body) {
        if (body.length == 0) return new JsonObject();
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            q.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
