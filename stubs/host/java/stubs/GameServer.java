package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnelin.abschool.util.MCrypt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's servers, which cannot be had: one plain in-memory HTTP server on
 * 127.0.0.1:80 that answers the paths the app calls on its hosts (stubs/hosts points them here),
 * with the JSON fields the app reads. It keeps what it is sent and given: members, apps, ads and
 * their counts, push registrations, notices with their replies and reports. Encrypted fields are kept and returned as they came; it uses
 * the protocol's encoding (MCrypt) only for what it makes itself and for names it shows.
 */
public class GameServer {
	public static class App {
		public String store_cd, lang_cd, app_id, title, content, store_link;
		public int dp_order;
		public byte[] icon;
	}

	public static class Ad {
		public String store_cd, lang_cd, ad_id, store_link;
		public byte[] picture480, picture320;
		public int shows, links;
	}

	public static class Notice {
		public String notice_id, notice_type, title, content, view_type, usrnm, regid, regtime;
		/**
		 * Newest first.
		 */
		public final List<Reply> replies = new ArrayList<Reply>();
	}

	public static class Reply {
		public String reply_id, content, usrnm, regid, regtime, reply_type;
		/**
		 * Reports of this reply: the reasons.
		 */
		public final List<String> reports = new ArrayList<String>();
	}

	static class Member {
		String cs_pw, email, usrnm, filename;
	}

	private static GameServer instance;

	private HttpServer http;
	private final Map<String, Member> members = new HashMap<String, Member>();
	public final List<App> apps = new ArrayList<App>();
	public final List<Ad> ads = new ArrayList<Ad>();
	/**
	 * Push registrations: the encrypted ids as they came, in order.
	 */
	public final List<String> registrations = new ArrayList<String>();
	/**
	 * Newest first.
	 */
	public final List<Notice> notices = new ArrayList<Notice>();
	private int nextId;
	/**
	 * Every request: host and path.
	 */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * The server, started on first use and emptied on every call.
	 */
	public static synchronized GameServer start() throws IOException {
		if (instance == null) instance = new GameServer();
		if (instance.http == null) instance.listen();
		instance.reset();
		return instance;
	}

	private void listen() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public synchronized void stop() {
		http.stop(0);
		http = null;
	}

	private synchronized void reset() {
		members.clear();
		apps.clear();
		ads.clear();
		registrations.clear();
		notices.clear();
		nextId = 0;
		requests.clear();
	}

	/**
	 * A member as the sign-up makes one.
	 */
	public synchronized void addMember(String cs_id, String cs_pw) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("cs_id", encrypt(URLEncoder.encode(cs_id, "UTF-8")));
		form.put("cs_pw", encrypt(URLEncoder.encode(cs_pw, "UTF-8")));
		join(form);
	}

	/**
	 * A notice, newest first; view_type 0 text, 1 HTML, 2 a URL.
	 */
	public synchronized Notice addNotice(String notice_type, String title, String content, String view_type, String writer) {
		Notice notice = new Notice();
		notice.notice_id = String.valueOf(++nextId);
		notice.notice_type = notice_type;
		notice.title = title;
		notice.content = content;
		notice.view_type = view_type;
		notice.usrnm = writer;
		notice.regid = writer;
		notice.regtime = now();
		notices.add(0, notice);
		return notice;
	}

	public synchronized Reply addReply(Notice notice, String content, String writer) {
		Reply reply = new Reply();
		reply.reply_id = String.valueOf(++nextId);
		reply.content = content;
		reply.usrnm = writer;
		reply.regid = writer;
		reply.regtime = now();
		reply.reply_type = "0";
		notice.replies.add(0, reply);
		return reply;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String encrypt(String text) throws Exception {
		return MCrypt.bytesToHex(new MCrypt().encrypt(text));
	}

	private static String decrypt(String hex) throws Exception {
		return URLDecoder.decode(new String(new MCrypt().decrypt(hex), StandardCharsets.UTF_8).trim(), "UTF-8");
	}

	/**
	 * The member's id, when the encrypted id and file name sent are a member's.
	 */
	private String writer(Map<String, String> form) throws Exception {
		Member member = members.get(form.get("cs_id"));
		if (member == null || !member.filename.equals(form.get("filename"))) return null;
		return decrypt(form.get("cs_id"));
	}

	private Notice findNotice(String notice_id) {
		for (Notice notice : notices) {
			if (notice.notice_id.equals(notice_id)) return notice;
		}
		return null;
	}

	private static Reply findReply(Notice notice, String reply_id) {
		for (Reply reply : notice.replies) {
			if (reply.reply_id.equals(reply_id)) return reply;
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":80$", "");
		String path = exchange.getRequestURI().getPath();
		requests.add(host + path);
		Map<String, String> form = parse(read(exchange.getRequestBody()));
		byte[] body;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		synchronized (this) {
			Object answer = answer(host, path, form);
			if (answer instanceof byte[]) {
				body = (byte[]) answer;
				type = "image/png";
			} else if (answer != null) {
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			} else {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				status = 404;
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private Object answer(String host, String path, Map<String, String> form) {
		try {
			switch (host + path) {
			case "app.example/member/login":
				return login(form);
			case "member.sample.example/member/join":
				return join(form);
			case "app.example/apps/get_list":
				return appList(form);
			case "ads.sample-studio.example/ads/get_ad/":
				return ad(form);
			case "ads.sample-studio.example/ads/count_ad":
				return countAd(form);
			case "push.sample.example/sorumschool/set_canonical_registration_Id":
				return register(form);
			case "board.example/notice/get_list":
				return noticeList(form);
			case "board.example/notice/get_item":
				return noticeItem(form);
			case "board.example/notice/write_notice":
				return writeNotice(form);
			case "board.example/notice/delete_notice":
				return deleteNotice(form);
			case "reply.example/notice/write_reply":
				return writeReply(form);
			case "reply.example/notice/delete_reply":
				return deleteReply(form);
			case "reply.example/notice/notify_reply":
				return notifyReply(form);
			}
			if (host.equals("app.example") && path.startsWith("/apps/icon/")) {
				for (App app : apps) {
					if (path.equals("/apps/icon/" + app.app_id + ".png")) return app.icon;
				}
			}
			if (host.equals("ads.sample-studio.example") && path.startsWith("/ads/pic/")) {
				for (Ad ad : ads) {
					if (path.equals("/ads/pic/" + ad.ad_id + "_480.png")) return ad.picture480;
					if (path.equals("/ads/pic/" + ad.ad_id + "_320.png")) return ad.picture320;
				}
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static JSONObject result(boolean result) throws Exception {
		return new JSONObject().put("result", result);
	}

	private static JSONObject failure(String message) throws Exception {
		return result(false).put("message", message);
	}

	private JSONObject login(Map<String, String> form) throws Exception {
		Member member = members.get(form.get("cs_id"));
		if (member == null || !member.cs_pw.equals(form.get("cs_pw"))) return failure("The ID or the password is wrong.");
		return result(true).put("cs_id", form.get("cs_id")).put("usrnm", member.usrnm).put("filename", member.filename)
				.put("join_type", "1");
	}

	private JSONObject join(Map<String, String> form) throws Exception {
		String cs_id = form.get("cs_id");
		if (members.containsKey(cs_id)) return failure("The ID is taken.");
		Member member = new Member();
		member.cs_pw = form.get("cs_pw");
		member.email = form.get("email");
		member.usrnm = cs_id;
		member.filename = encrypt("member" + (members.size() + 1) + ".jpg");
		members.put(cs_id, member);
		return result(true).put("cs_id", cs_id).put("filename", member.filename);
	}

	private JSONObject appList(Map<String, String> form) throws Exception {
		List<App> found = new ArrayList<App>();
		for (App app : apps) {
			if (app.store_cd.equals(form.get("store_cd")) && app.lang_cd.equals(form.get("lang_cd"))) found.add(app);
		}
		found.sort((a, b) -> a.dp_order - b.dp_order);
		JSONArray rset = new JSONArray();
		for (App app : found) {
			rset.put(new JSONObject().put("app_id", app.app_id).put("title", app.title).put("content", app.content)
					.put("store_link", app.store_link).put("dp_order", String.valueOf(app.dp_order))
					.put("app_icon", "http://app.example/apps/icon/" + app.app_id + ".png"));
		}
		return result(true).put("rset", rset);
	}

	private Ad findAd(String ad_id) {
		for (Ad ad : ads) {
			if (ad.ad_id.equals(ad_id)) return ad;
		}
		return null;
	}

	/**
	 * The newest ad for the store and language, or an empty answer when there is none.
	 */
	private String ad(Map<String, String> form) throws Exception {
		for (int i = ads.size() - 1; i >= 0; i--) {
			Ad ad = ads.get(i);
			if (ad.store_cd.equals(form.get("store_cd")) && ad.lang_cd.equals(form.get("lang_cd"))) {
				return new JSONObject().put("ad_id", ad.ad_id).put("store_link", ad.store_link)
						.put("pic_file_480", "/ads/pic/" + ad.ad_id + "_480.png")
						.put("pic_file_320", "/ads/pic/" + ad.ad_id + "_320.png").toString();
			}
		}
		return "";
	}

	private JSONObject countAd(Map<String, String> form) throws Exception {
		Ad ad = findAd(form.get("ad_id"));
		if (ad == null) return result(false);
		if ("1".equals(form.get("type"))) ad.shows++;
		if ("2".equals(form.get("type"))) ad.links++;
		return result(true);
	}

	private JSONObject register(Map<String, String> form) throws Exception {
		String gcm_id = form.get("gcm_id");
		if (gcm_id == null || gcm_id.length() == 0) return result(false);
		registrations.add(gcm_id);
		return result(true);
	}

	private JSONObject noticeList(Map<String, String> form) throws Exception {
		JSONArray rset = new JSONArray();
		for (Notice notice : notices) {
			if (notice.notice_type.equals(form.get("notice_type"))) {
				rset.put(new JSONObject().put("notice_id", notice.notice_id).put("title", notice.title)
						.put("notice_type", notice.notice_type).put("usrnm", notice.usrnm).put("regid", notice.regid));
			}
		}
		return result(true).put("rset", rset);
	}

	private JSONObject noticeItem(Map<String, String> form) throws Exception {
		Notice notice = findNotice(form.get("notice_id"));
		if (notice == null) return result(false);
		JSONArray replies = new JSONArray();
		for (Reply reply : notice.replies) {
			replies.put(new JSONObject().put("reply_id", reply.reply_id).put("content", reply.content)
					.put("usrnm", reply.usrnm).put("regid", reply.regid).put("regtime", reply.regtime)
					.put("reply_type", reply.reply_type).put("recommend", "0"));
		}
		return result(true).put("notice_id", notice.notice_id).put("notice_type", notice.notice_type)
				.put("title", notice.title).put("content", notice.content).put("view_type", notice.view_type)
				.put("usrnm", notice.usrnm).put("regtime", notice.regtime).put("reply", replies);
	}

	private JSONObject writeNotice(Map<String, String> form) throws Exception {
		String writer = writer(form);
		if (writer == null) return failure("Log in to write.");
		Notice notice = addNotice(form.get("notice_type"), URLDecoder.decode(form.get("title"), "UTF-8"),
				URLDecoder.decode(form.get("content"), "UTF-8"), "0", writer);
		notice.usrnm = decrypt(form.get("usrnm"));
		return result(true).put("notice_id", notice.notice_id).put("regtime", notice.regtime);
	}

	private JSONObject deleteNotice(Map<String, String> form) throws Exception {
		Notice notice = findNotice(form.get("notice_id"));
		String writer = writer(form);
		if (notice == null || !notice.regid.equals(writer)) return failure("Only its writer can delete it.");
		notices.remove(notice);
		return result(true);
	}

	private JSONObject writeReply(Map<String, String> form) throws Exception {
		Notice notice = findNotice(form.get("notice_id"));
		String writer = writer(form);
		if (notice == null || writer == null) return failure("Log in to reply.");
		Reply reply = addReply(notice, URLDecoder.decode(form.get("content"), "UTF-8"), writer);
		reply.usrnm = decrypt(form.get("usrnm"));
		return result(true).put("reply_id", reply.reply_id).put("regtime", reply.regtime);
	}

	private JSONObject deleteReply(Map<String, String> form) throws Exception {
		Notice notice = findNotice(form.get("notice_id"));
		Reply reply = notice == null ? null : findReply(notice, form.get("reply_id"));
		if (reply == null || !reply.regid.equals(writer(form))) return failure("Only its writer can delete it.");
		notice.replies.remove(reply);
		return result(true);
	}

	private JSONObject notifyReply(Map<String, String> form) throws Exception {
		Notice notice = findNotice(form.get("notice_id"));
		Reply reply = notice == null ? null : findReply(notice, form.get("reply_id"));
		if (reply == null || !members.containsKey(form.get("cs_id"))) return failure("The reply is gone.");
		reply.reports.add(URLDecoder.decode(form.get("content"), "UTF-8"));
		return result(true).put("reply_id", reply.reply_id);
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
		return out.toByteArray();
	}

	/**
	 * A form body: the first value of each name.
	 */
	private static Map<String, String> parse(byte[] body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String text = new String(body, StandardCharsets.UTF_8);
		if (text.isEmpty()) return form;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			form.putIfAbsent(name, value);
		}
		return form;
	}
}
