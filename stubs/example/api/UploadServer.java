// Stand-in for the app's upload server at https://api.example: stores each upload that has a token.
package example.api;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class UploadServer {
    public static HttpsServer start(File dir) throws Exception {
        dir.mkdirs();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/app/upload.json", exchange -> {
            String boundary = Pattern.quote("\r\n--" + exchange.getRequestHeaders().getFirst("Content-Type").split("boundary=")[1]);
            String body = new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            Matcher token = Pattern.compile("(?s)name=\"token\".*?\r\n\r\n(.*?)" + boundary).matcher(body);
            Matcher file = Pattern.compile("(?s)name=\"filedata\"; filename=\"([^\"]*)\".*?\r\n\r\n(.*?)" + boundary).matcher(body);
            String answer = "{\"status\":false,\"error\":\"token invalid\"}";
            if (token.find() && !token.group(1).isEmpty()) {
                file.find();
                String name = file.group(1);
                Files.write(new File(dir, name).toPath(), file.group(2).getBytes(ISO_8859_1));
                answer = "{\"status\":true,\"data\":{\"name\":\"" + name + "\",\"url\":\"https://api.example/files/" + name + "\"}}";
            }
            byte[] bytes = answer.getBytes(ISO_8859_1);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
