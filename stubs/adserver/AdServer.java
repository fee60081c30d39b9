/*
 * Stand-in for the ad server at www.adserver.example, which can't be had here.
 * It speaks HTTPS with the JVM's default SSL context (javax.net.ssl.keyStore, a key for www.adserver.example).
 * Start it alone with: java -Djavax.net.ssl.keyStore=KEYSTORE -Djavax.net.ssl.keyStorePassword=PASSWORD
 *   stubs/adserver/AdServer.java FILE [PORT]   (port 443 unless given)
 * FILE holds the ads as app_item elements, each with a status attribute: "1" banner, "2" full screen, "3" new apps.
 * POST /function/selectadsxml.php and /function/selectnewadsxml.php answer the app_items whose status is the
 * form's status_adv; /function/insertviewads.php records a view, /function/insertclickads.php and
 * /function/redirect.php record a click, each for the form's adv_id: a line on standard output, kept in records.
 * GET /pictures/NAME serves the file pictures/NAME beside FILE.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AdServer {

	public final List<String> records = Collections.synchronizedList(new ArrayList<String>());
	private final Document ads;
	private final File pictures;
	private final HttpsServer server;

	public AdServer(File file, int port) throws Exception {
		ads = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		pictures = new File(file.getAbsoluteFile().getParentFile(), "pictures");
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/function/selectadsxml.php", this::select);
		server.createContext("/function/selectnewadsxml.php", this::select);
		server.createContext("/function/insertviewads.php", exchange -> record(exchange, "view"));
		server.createContext("/function/insertclickads.php", exchange -> record(exchange, "click"));
		server.createContext("/function/redirect.php", exchange -> record(exchange, "click"));
		server.createContext("/pictures/", this::picture);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void select(HttpExchange exchange) throws IOException {
		String status = form(exchange).get("status_adv");
		try {
			Document reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) reply.appendChild(reply.createElement("apps"));
			NodeList items = ads.getElementsByTagName("app_item");
			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);
				if (item.getAttribute("status").equals(status)) {
					root.appendChild(reply.importNode(item, true));
				}
			}
			StringWriter xml = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(xml));
			send(exchange, 200, xml.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private void record(HttpExchange exchange, String kind) throws IOException {
		String line = kind + " " + form(exchange).get("adv_id");
		System.out.println(line);
		records.add(line);
		send(exchange, 200, "1".getBytes(StandardCharsets.UTF_8));
	}

	private void picture(HttpExchange exchange) throws IOException {
		File file = new File(pictures, new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] parts = pair.split("=", 2);
			form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
					parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
		new AdServer(new File(args[0]), port);
		System.out.println("Ad server stand-in on port " + port + " with the ads of " + args[0]);
	}
}
