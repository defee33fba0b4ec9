// Stand-in for a renamed embedded HTTP server library (NanoHTTPD-style): a small working server on
// 127.0.0.1 that hands each GET request's URI to serve() and writes the fixed-length response back.
package httpd;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class HttpServer {

    public interface Session {
        String getUri();
    }

    public static class Response {

        public enum Status {
            OK(200, "OK"),
            FORBIDDEN(403, "Forbidden"),
            NOT_FOUND(404, "Not Found"),
            INTERNAL_ERROR(500, "Internal Server Error");

            final int code;
            final String text;

            Status(int code, String text) {
                this.code = code;
                this.text = text;
            }
        }

        final Status status;
        final String mimeType;
        final InputStream data;
        final long length;

        Response(Status status, String mimeType, InputStream data, long length) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
            this.length = length;
        }
    }

    private final int port;
    private ServerSocket serverSocket;

    public HttpServer(int port) {
        this.port = port;
    }

    public abstract Response serve(Session session);

    public static Response newFixedLengthResponse(Response.Status status, String mimeType, String text) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return new Response(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
    }

    public static Response newFixedLengthResponse(Response.Status status, String mimeType, InputStream data, long length) {
        return new Response(status, mimeType, data, length);
    }

    public void start() throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> handle(socket), "httpd-request").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "httpd-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public final int getListeningPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                // headers are not used
            }
            String[] parts = requestLine.split(" ");
            String path = parts.length > 1 ? parts[1] : "/";
            int q = path.indexOf('?');
            final String uri = q >= 0 ? path.substring(0, q) : path;
            Response response;
            try {
                response = serve(() -> uri);
            } catch (RuntimeException e) {
                response = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + response.status.code + " " + response.status.text + "\r\n"
                    + "Content-Type: " + response.mimeType + "\r\n"
                    + "Content-Length: " + response.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            byte[] buf = new byte[8192];
            int n;
            while ((n = response.data.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            out.flush();
        } catch (IOException ignored) {
        }
    }
}
