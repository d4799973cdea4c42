// Stand-in for the game server: HTTPS on 127.0.0.1:443, which stubs/hosts points its host at. It
// answers code 200 with a userid derived from the posted WeChat code, or code 400 for no code.
package com.quavoto.stub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class GameServer {
    private static HttpsServer server;

    public static void start() throws Exception {
        if (server != null) return;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/game/index/gamelogin", exchange -> {
            byte[] reply;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
                String code = request.optString("code");
                reply = (code.isEmpty() ? new JSONObject().put("code", 400) : new JSONObject().put("code", 200).put("data",
                        new JSONObject().put("userid", UUID.nameUUIDFromBytes(code.getBytes()).toString()).put("type", request.get("type"))))
                        .toString().getBytes("UTF-8");
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }
}
