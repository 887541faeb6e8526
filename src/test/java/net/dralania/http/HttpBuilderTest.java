/*
 * Runs HttpBuilder against a local MockWebServer that is started fresh for each test, and checks
 * what reaches the server: query and header encoding, form, JSON and multipart bodies, downloading
 * to a file, error statuses and caller interceptors. Each test enqueues its canned reply before
 * sending, because the server answers requests in queue order. takeRequest then returns the
 * recorded request for inspection.
 */
package net.dralania.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import lombok.Data;

import net.dralania.http.builder.HttpBuilder;
import net.dralania.http.builder.HttpRequestException;
import net.dralania.http.builder.RequestInterceptor;
import net.dralania.http.builder.ResponseInterceptor;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HttpBuilderTest {

    @Data
    public static class Item {
        private String name;
        private int count;
    }

    /**
     * JUnit creates one test instance per method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private String url;

    @TempDir
    Path dir;

    @BeforeEach
    void start() throws Exception {
        server.start();
        // url points at path /p on the server's port.
        url = server.url("/p").toString();
    }

    @AfterEach
    void stop() throws Exception {
        server.shutdown();
    }

    private void reply(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    @Test
    void getSendsQueryAndHeader() throws Exception {
        reply("ok");
        // In the query a space becomes %20, & becomes %26 and + becomes %2B, so a literal plus is
        // not read as a space.
        assertEquals("ok", HttpBuilder.get(url).addParam("q", "1").addParam("t", "Tom & Jerry+1").addHeader("X-A", "b").send().getResult());
        RecordedRequest request = server.takeRequest();
        assertEquals("/p?q=1&t=Tom%20%26%20Jerry%2B1", request.getPath());
        assertEquals("b", request.getHeader("X-A"));
    }

    @Test
    void postSendsAFormEncodedOnce() throws Exception {
        reply("ok");
        // The response is closed without its body being read.
        HttpBuilder.post(url).addParam("k", "a b%").send().close();
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The form body encodes a space as %20 and % as %25, and it appears exactly once.
        assertEquals("k=a%20b%25", request.getBody().readUtf8());
    }

    @Test
    void postPayloadSendsAndReadsJson() throws Exception {
        Item item = new Item();
        item.setName("n");
        item.setCount(3);
        reply("{\"name\":\"x\",\"count\":5}");
        Item result = HttpBuilder.postPayload(url).setParam(item).send().getJsonObjResult(Item.class);
        assertEquals("x", result.getName());
        assertEquals(5, result.getCount());
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        // Fields are serialized in alphabetical order, so count comes before name.
        assertEquals("{\"count\":3,\"name\":\"n\"}", request.getBody().readUtf8());

        reply("[{\"name\":\"y\"},{\"name\":\"z\"}]");
        // A String parameter is sent as the JSON text itself, and the array reply maps to a list
        // in its original order.
        List<Item> items = HttpBuilder.postPayload(url).setParam("{}").send().getJsonArrayResult(Item.class);
        assertEquals("z", items.get(1).getName());
    }

    @Test
    void postMultipartSendsTheFileWithItsType() throws Exception {
        // note.txt and README differ only in that one has an extension.
        File txt = Files.write(dir.resolve("note.txt"), "hello".getBytes(StandardCharsets.UTF_8)).toFile();
        File bare = Files.write(dir.resolve("README"), "raw".getBytes(StandardCharsets.UTF_8)).toFile();
        reply("ok");
        HttpBuilder.postMultipart(url).addParam("k", "v").addParam("f", txt).addParam("g", bare).send().close();
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"), request.getHeader("Content-Type"));
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("name=\"k\""), body);
        // The part's content type follows the file extension, and README, which has none, falls
        // back to application/octet-stream.
        assertTrue(body.contains("filename=\"note.txt\"\r\nContent-Type: text/plain"), body);
        assertTrue(body.contains("hello"), body);
        assertTrue(body.contains("filename=\"README\"\r\nContent-Type: application/octet-stream"), body);
    }

    @Test
    void writeFileCreatesMissingFolders() throws Exception {
        reply("content");
        // Neither the new folder nor the dir folder exists under the temp folder before writeFile
        // runs.
        File file = dir.resolve("new/dir/out.txt").toFile();
        HttpBuilder.get(url).send().writeFile(file);
        assertEquals("content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    void anErrorStatusThrows() {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));
        // A 500 reply makes send throw, with both the status and the body in the message.
        HttpRequestException e = assertThrows(HttpRequestException.class, () -> HttpBuilder.get(url).send());
        assertTrue(e.getMessage().contains("500") && e.getMessage().contains("broken"), e.getMessage());
    }

    @Test
    void callerInterceptorsChangeRequestAndResponse() throws Exception {
        reply("original");
        String result = HttpBuilder.get(url)
                .addRequestInterceptor(new RequestInterceptor() {
                    @Override
                    protected Request intercept(Request request) {
                        // The request interceptor adds X-Token before sending, and the header
                        // recorded by the server proves it ran.
                        return request.newBuilder().header("X-Token", "t").build();
                    }
                })
                .addResponseInterceptor(new ResponseInterceptor() {
                    @Override
                    protected Response intercept(Response response) {
                        // The original response is closed before a replacement body is built, so
                        // getResult reads "replaced".
                        response.close();
                        return response.newBuilder().body(ResponseBody.create(MediaType.parse("text/plain"), "replaced")).build();
                    }
                })
                .send().getResult();
        assertEquals("replaced", result);
        assertEquals("t", server.takeRequest().getHeader("X-Token"));
    }
}
