// Replacement for the app's backend, used for local runs and tests: H5 pages, generated PNGs.
package com.fennera.fa.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class H5 {
    private static final Map<String, String[]> PAGES = Map.of(
            "user-agreement", new String[]{"用户服务协议", "注册即视为您同意本协议。"},
            "privacy-policy", new String[]{"隐私政策", "我们仅收集提供服务所必需的信息。"},
            "about", new String[]{"关于我们", "芬纳理财：许下心愿，用基金定投实现它。"},
            "user-center", new String[]{"用户中心", "查看账户、资产与交易记录。"},
            "calculator", new String[]{"长投温度", "温度越低，越适合定投。"},
            "rich", new String[]{"财富自由计算器", "算一算多久能实现财富自由。"});

    private final ApiServer srv;

    H5(ApiServer srv) { this.srv = srv; }

    void serve(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".png")) { ApiServer.send(ex, 200, "image/png", png(name.hashCode())); return; }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String[] page = PAGES.get(name.replaceFirst("\\.html$", ""));
        synchronized (srv) {
            String[] t = srv.home.tickets.get(q.get("ticket"));
            Seed.Fund f = TradeApi.find(q.get("code"));
            if (name.equals("jrj") && t != null) // a fa-jrj-plus/QueryUrl answer: the ticket names the user and the page
                page = new String[]{"基金服务", srv.users.byId.get(Long.parseLong(t[0])).nickName + "，您好</p><p><a href=\"" + esc(t[1]) + "\">继续访问</a>"};
            else if (name.equals("fund") && f != null)
                page = new String[]{f.name(), f.code() + " " + f.mainFeatures() + "</p><p>最新净值 " + srv.trade.nav(f) + "（" + srv.trade.navDate() + "）"};
        }
        if (page == null) ApiServer.send(ex, 404, "text/html;charset=utf-8", html("页面不存在", "链接已失效"));
        else ApiServer.send(ex, 200, "text/html;charset=utf-8", html(page[0], page[1]));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3><p>" + body + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** A 64×64 single-colour PNG, the colour taken from the seed. */
    static byte[] png(int seed) throws IOException {
        int w = 64, h = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { z.write(seed >> 16 | 0x80); z.write(seed >> 8 | 0x40); z.write(seed | 0x20); }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

}
