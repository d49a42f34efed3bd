// 替代品（stand-in）：代替应用的服务器 http://app.school.example/，只监听 127.0.0.1，
// 按 README 所述的传输格式解密请求、加密应答；数据在内存里（Store，每次启动从 /seed.json 重新载入）。
package appserver;

import com.fenrilio.helper.secret.SecretAESDESede;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class AppServer {
    private static final String UTF8 = "UTF-8";
    private final HttpServer http;
    private final Store store;
    private final SecretAESDESede secret = new SecretAESDESede("YOUR_DESEDE_KEY", "YOUR_DESEDE_IV", "DESede/CBC/PKCS7Padding");

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = new Store(baseUrl());
        http.createContext("/", this::serve);
        http.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                JsonObject answer = store.handle(path, params(read(ex.getRequestBody())));
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF8));
                } else {
                    byte[] body = secret.encrypt(answer.toString().getBytes(UTF8));
                    send(ex, 200, "text/plain; charset=utf-8", Base64.getEncoder().encodeToString(body).getBytes(UTF8));
                }
            } else if (path.startsWith("img/")) {
                // Any img/ path gets a generated image, whether or not the seed lists it, so image
                // requests never return 404 here.
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("media/")) {
                // Media paths get placeholder bytes instead of real files: one second of silence
                // for .wav, and otherwise 1024 zero bytes labelled video/mp4, which a player
                // cannot decode.
                send(ex, 200, path.endsWith(".wav") ? "audio/wav" : "video/mp4", path.endsWith(".wav") ? wav() : new byte[1024]);
            } else {
                String html = store.page(path);
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(UTF8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
        }
    }

    /** 表单参数；参数 key 是加密后的整个表单串，解密后并入，其余明文参数原样保留。 */
    private Map<String, String> params(String form) throws Exception {
        Map<String, String> map = parse(form);
        String key = map.remove("key");
        if (key != null) {
            map.putAll(parse(new String(secret.decrypt(Base64.getDecoder().decode(key)), UTF8)));
        }
        return map;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), UTF8), URLDecoder.decode(pair.substring(i + 1), UTF8));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString(UTF8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** 占位图：64×64 纯色 PNG，颜色由名字决定。 */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the path's hashCode, so a given path always gets
        // the same colour and different paths usually differ.
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** 占位音频：1 秒静音 WAV（8 kHz、8 位、单声道）。 */
    private static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        String head = "RIFF....WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) head.charAt(i);
        }
        int[][] ints = {{4, 36 + n}, {16, 16}, {20, 1 | 1 << 16}, {24, 8000}, {28, 8000}, {32, 1 | 8 << 16}, {40, n}};
        for (int[] v : ints) {
            for (int i = 0; i < 4; i++) {
                b[v[0] + i] = (byte) (v[1] >> (8 * i));
            }
        }
        System.arraycopy("data".getBytes(), 0, b, 36, 4);
        Arrays.fill(b, 44, b.length, (byte) 128);
        return b;
    }
}
