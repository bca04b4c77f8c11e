// Stand-in for the servers the app names (hosts mapped to 127.0.0.1 by stubs/hosts): the game server's
// more-game file, the UnionPay UPMP trade gateway, the demo's order server, the DPay API and NTP.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welsatec.unionpay.conf.UpmpConfig;
import com.welsatec.unionpay.service.UpmpService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	public static final int MORE_GAME_VERSION = 3;
	private static HttpServer http;
	private static DatagramSocket ntp;
	private static int tradeCount;

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		InetAddress local = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		http = HttpServer.create(new InetSocketAddress(local, 80), 0);
		http.createContext("/GameServer/MoreGame2", StubServer::moreGame);
		http.createContext("/upmp/trade", StubServer::trade);
		http.createContext("/SubmitOrder", StubServer::submitOrder);
		http.createContext("/api/", DPayServer::handle);
		http.start();
		ntp = new DatagramSocket(new InetSocketAddress(local, 123));
		final DatagramSocket socket = ntp;
		Thread t = new Thread(() -> serveNtp(socket));
		t.setDaemon(true);
		t.start();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			ntp.close();
			http = null;
		}
	}

	static Map<String, String> form(String body, String charset) throws IOException {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), charset), URLDecoder.decode(pair.substring(i + 1), charset));
			}
		}
		return m;
	}

	static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static void reply(HttpExchange ex, byte[] data) throws IOException {
		ex.sendResponseHeaders(200, data.length);
		OutputStream os = ex.getResponseBody();
		os.write(data);
		os.close();
	}

	// the more-game file: its version, then the games; one byte -1 when the posted version is current
	private static void moreGame(HttpExchange ex) throws IOException {
		Map<String, String> req = form(new String(body(ex), "UTF-8"), "UTF-8");
		if (Integer.parseInt(req.get("version")) >= MORE_GAME_VERSION) {
			reply(ex, new byte[] { -1 });
			return;
		}
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.writeInt(MORE_GAME_VERSION);
		out.writeUTF("more games for " + req.get("game"));
		reply(ex, file.toByteArray());
	}

	// UPMP gateway: checks the merchant's signature, answers a signed reply with a tn
	private static void trade(HttpExchange ex) throws IOException {
		String charset = UpmpConfig.CHARSET;
		Map<String, String> req = form(new String(body(ex), charset), charset);
		Map<String, String> resp = new HashMap<String, String>();
		try {
			boolean signed = UpmpService.sign(req).equals(req.get(UpmpService.SIGNATURE));
			resp.put("respCode", signed ? "00" : "10");
			if (signed) {
				resp.put("tn", req.get("orderTime") + String.format("%06d", ++tradeCount));
			}
			resp.put(UpmpService.SIGN_METHOD, UpmpConfig.SIGN_TYPE);
			resp.put(UpmpService.SIGNATURE, UpmpService.sign(resp));
		} catch (Exception e) {
			throw new IOException(e);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : resp.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		reply(ex, sb.toString().getBytes(charset));
	}

	// the demo's order server: a URL-encoded order xml for order id N
	private static void submitOrder(HttpExchange ex) throws IOException {
		String id = ex.getRequestURI().getQuery().replace("id=", "");
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\" version=\"1.0.0\">"
				+ "<merchantId>898000000000001</merchantId><merchantOrderId>" + id + System.currentTimeMillis()
				+ "</merchantOrderId><merchantOrderTime>" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
				+ "</merchantOrderTime><merchantOrderAmt>" + Integer.parseInt(id) * 100 + "</merchantOrderAmt></upomp>";
		reply(ex, URLEncoder.encode(xml, "UTF-8").getBytes("UTF-8"));
	}

	// NTP: answers each client packet with this machine's clock (RFC 4330 server mode)
	private static void serveNtp(DatagramSocket socket) {
		byte[] buf = new byte[48];
		while (!socket.isClosed()) {
			try {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				socket.receive(p);
				System.arraycopy(buf, 40, buf, 24, 8);
				// Unlike a real NTP server, only the header byte, the stratum and the originate,
				// receive and transmit timestamps are written. Reference ID, reference timestamp,
				// root delay and dispersion keep whatever the client sent, and receive equals
				// transmit.
				buf[0] = (3 << 3) | 4;
				buf[1] = 1;
				long ms = System.currentTimeMillis();
				long raw = ((ms / 1000 + 2208988800L) << 32) | ((ms % 1000) * 0x100000000L / 1000);
				for (int i = 7; i >= 0; i--, raw >>>= 8) {
					buf[32 + i] = buf[40 + i] = (byte) raw;
				}
				socket.send(new DatagramPacket(buf, 48, p.getSocketAddress()));
			} catch (IOException e) {
				// closed
			}
		}
	}
}
