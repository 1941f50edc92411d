// Stands in for the app's backend (service.example): users in memory, settings from stubs/backend.properties.
package com.example.backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

public class BackendServer {
    static class User { String id, token; long created; boolean vip, pvip; Long vipAt; }
    static final Map<String, User> byCode = new ConcurrentHashMap<>(), byId = new ConcurrentHashMap<>(), byToken = new ConcurrentHashMap<>();
    static final Properties cfg = new Properties();
    static Path dir;

    public static void main(String[] a) throws IOException { start(Integer.parseInt(a[0])); }

    /** Serves on the loopback address at port (0: a free one, see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        String f = System.getProperty("jdk.launcher.sourcefile");
        dir = f == null ? Path.of("stubs") : Path.of(f, "../../../..").normalize();
        try (Reader r = Files.newBufferedReader(dir.resolve("backend.properties"))) { cfg.load(r); }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/api/userxy/", BackendServer::handle);
        s.start();
        return s;
    }

    /** For tests only (no HTTP route): sets a user's VIP state. */
    public static void setVip(String userId, boolean vip, boolean permanent, Long vipAt) {
        User u = byId.get(userId);
        u.vip = vip; u.pvip = permanent; u.vipAt = vipAt;
    }

    static synchronized User login(String code) {
        return byCode.computeIfAbsent(code, c -> {
            User u = new User();
            u.id = String.valueOf(byId.size() + 1);
            u.token = UUID.randomUUID().toString();
            u.created = System.currentTimeMillis() / 1000;
            byId.put(u.id, u); byToken.put(u.token, u);
            return u;
        });
    }

    static void handle(HttpExchange x) throws IOException {
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q = x.getRequestURI().getQuery();
        String path = x.getRequestURI().getPath().substring(12), out = null, code = field(body, "user_code"), id = field(body, "user_id");
        if (q != null && q.startsWith("user_id=")) id = q.substring(8);
        String cred = path.equals("userLogin") || path.equals("userInfo") ? (id != null ? id : code) : field(body, "token");
        User u = cred == null || cred.isEmpty() ? null : cred == id ? byId.get(id) : cred == code ? login(code) : byToken.get(cred);
        byte[] file = null;
        switch (path) {
            case "userLogin": case "userInfo": if (u != null) out = String.format("{\"token\":\"%s\",\"user_id\":\"%s\",\"is_vip\":%b,\"is_permanent_vip\":%b,\"created_at\":%d,\"vip_at\":%s}",
                    u.token, u.id, u.vip, u.pvip, u.created, u.vipAt); break;
            case "appConfig": out = "{\"clean_up_switch\":" + cfg.getProperty("clean_up_switch") + "}"; break;
            case "vipList": if (u != null) out = String.format("{\"is_new_user\":%b,\"detail\":[{\"deduction_price\":\"%s\"}]}",
                    System.currentTimeMillis() / 1000 - u.created < Long.parseLong(cfg.getProperty("new_user_seconds")), cfg.getProperty("vip_price")); break;
            case "userRenewVersion": if (u != null) out = String.format("{\"version\":\"%s\",\"renew_content\":\"%s\",\"is_force_renew\":%s,\"download\":\"http://%s/api/userxy/download\"}",
                    cfg.getProperty("version"), cfg.getProperty("renew_content").replace("\n", "\\n"), cfg.getProperty("is_force_renew"), x.getRequestHeaders().getFirst("Host")); break;
            case "download": file = Files.readAllBytes(dir.resolve(cfg.getProperty("update_file")));
        }
        if (out != null) file = out.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", out == null ? "application/octet-stream" : "application/json; charset=utf-8");
        x.sendResponseHeaders(file != null ? 200 : cred == null || cred.isEmpty() ? 401 : 404, file == null ? -1 : file.length);
        if (file != null) x.getResponseBody().write(file);
        x.close();
    }

    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
