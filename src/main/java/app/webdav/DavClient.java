/*
 * Speaks WebDAV over one OkHttpClient. Each public method builds its request with request(), which
 * adds the Basic authorization header once setCredentials has run. It then sends the request
 * through execute(), which turns any status outside 200..299 into an IOException and otherwise
 * hands back the still-open response, so the caller must close it. get reads the whole body into
 * memory. list sends a depth-1 PROPFIND and turns each response element of the XML answer into a
 * DavResource. exists sends its own PROPFIND so that a 404 becomes false rather than an error.
 */
package app.webdav;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.webdav.model.DavResource;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A WebDAV client over OkHttp: every method takes the full URL of a resource and throws an
 * IOException when the server answers with an error.
 */
public final class DavClient {
    /**
     * The WebDAV namespace URI; list and text look elements up by it, which works only because the
     * parser is namespace aware.
     */
    private static final String DAV = "DAV:";
    private static final MediaType XML = MediaType.get("application/xml; charset=utf-8");
    /**
     * Asks only for the two properties list reads: resourcetype, to spot collections, and
     * getlastmodified.
     */
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<d:propfind xmlns:d=\"DAV:\"><d:prop><d:resourcetype/><d:getlastmodified/></d:prop></d:propfind>";

    private final OkHttpClient http = new OkHttpClient();
    /**
     * Null until setCredentials runs; request() adds no Authorization header while it is null, and
     * once set it applies to every later request.
     */
    private String authorization;

    public void setCredentials(String account, String password) {
        authorization = Credentials.basic(account, password);
    }

    public InputStream get(String url) throws IOException {
        try (Response response = execute(request(url).get(), url)) {
            // The body is copied into a byte array before the try block closes the response, so
            // the returned stream stays readable after the connection is released.
            return new ByteArrayInputStream(response.body().bytes());
        }
    }

    public void put(String url, byte[] bytes) throws IOException {
        // A null media type sends the bytes with no Content-Type header.
        execute(request(url).put(RequestBody.create(bytes, null)), url).close();
    }

    public void delete(String url) throws IOException {
        execute(request(url).delete(), url).close();
    }

    public void createDirectory(String url) throws IOException {
        execute(request(url).method("MKCOL", null), url).close();
    }

    public void move(String from, String to, boolean overwrite, String lockToken) throws IOException {
        // HttpUrl.get parses the destination and throws IllegalArgumentException on a malformed
        // URL before any request is sent; Overwrite F asks the server to refuse when the target
        // exists.
        Request.Builder builder = request(from).method("MOVE", null)
                .header("Destination", okhttp3.HttpUrl.get(to).toString())
                .header("Overwrite", overwrite ? "T" : "F");
        if (lockToken != null) {
            // Sends the lock token as an untagged If list, "(<token>)", so a locked source can
            // still be moved.
            builder.header("If", "(<" + lockToken + ">)");
        }
        execute(builder, from).close();
    }

    public boolean exists(String url) throws IOException {
        // Depth 0 asks about the resource alone. The call bypasses execute() because execute()
        // would throw on 404, which here means "absent".
        try (Response response = http.newCall(propfind(url, "0").build()).execute()) {
            if (response.code() == 404) {
                return false;
            }
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + response.message() + " " + url);
            }
            return true;
        }
    }

    /** The resource at url and, for a collection, its direct members. */
    public List<DavResource> list(String url) throws IOException {
        // Depth 1 returns the resource itself and its direct members; the try closes the response
        // after parsing.
        try (Response response = execute(propfind(url, "1"), url)) {
            Document document;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                try {
                    // Rejecting any DOCTYPE keeps the parser from reading DTDs or entities from
                    // the response.
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException e) {
                    // Android's own parser knows no such feature and expands no DTD entities.
                }
                factory.setExpandEntityReferences(false);
                document = factory.newDocumentBuilder().parse(response.body().byteStream());
            } catch (Exception e) {
                // Any parser failure, including malformed XML, becomes an IOException that carries
                // the URL, the same kind of error execute() throws.
                throw new IOException("bad PROPFIND response from " + url, e);
            }
            List<DavResource> resources = new ArrayList<>();
            NodeList responses = document.getElementsByTagNameNS(DAV, "response");
            for (int i = 0; i < responses.getLength(); i++) {
                Element element = (Element) responses.item(i);
                String href = text(element, "href");
                // A response element with no href is skipped rather than listed with a null path.
                if (href == null) continue;
                // URLDecoder turns '+' into a space, so a literal plus is escaped first:
                // "/a%20b+c" decodes to "/a b+c". A malformed % escape makes URLDecoder throw
                // IllegalArgumentException, which nothing here catches.
                String path = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    int slash = path.indexOf('/', path.indexOf("//") + 2);
                    path = slash < 0 ? "/" : path.substring(slash);
                }
                // A collection element anywhere inside the response marks a directory, as in
                // <d:resourcetype><d:collection/></d:resourcetype>.
                boolean directory = element.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
                resources.add(new DavResource(path, directory, parseDate(text(element, "getlastmodified"))));
            }
            return resources;
        }
    }

    private Request.Builder propfind(String url, String depth) {
        // The XML body must go with PROPFIND; the Depth header sets how far down the server
        // reports.
        return request(url).method("PROPFIND", RequestBody.create(PROPFIND_BODY, XML)).header("Depth", depth);
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return builder;
    }

    private Response execute(Request.Builder builder, String url) throws IOException {
        Response response = http.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            // The response is closed before throwing so its connection is released. The code and
            // message stay readable after the close, which gives, for example, "401 Unauthorized
            // <url>".
            response.close();
            throw new IOException(response.code() + " " + response.message() + " " + url);
        }
        return response;
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagNameNS(DAV, name);
        // Takes the first descendant with that name in document order, trimmed, or null when there
        // is none.
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static Date parseDate(String value) {
        if (value == null || value.isEmpty()) return null;
        try {
            // Parses the RFC 1123 form, for example "Tue, 03 Mar 2020 10:15:30 GMT". Locale.US
            // makes day and month names parse whatever the device language is, and a new formatter
            // is made on each call.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(value);
        } catch (ParseException e) {
            // A missing or unparseable date gives the resource a null modification time instead of
            // failing the listing.
            return null;
        }
    }
}
