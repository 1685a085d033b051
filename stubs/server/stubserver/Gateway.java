// Stand-in for the data gateway at the `ip` setting (login session, key ranges, submit queue, attachments, table sync, app data), part of StubServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Replies {"State","ErrorMessage","ErrorCode","Data"} from what it holds; tests put data in its fields. */
public class Gateway {
	/** loginName -> password */
	public final Map<String, String> users = new ConcurrentHashMap<String, String>();
	/** SSO token -> loginName; each login issues one, Account/M_login?sso_token= logs in with it */
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/** session cookie ("ASP.NET_SessionId=...") -> loginName */
	public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** first key of the next range handed out */
	public final AtomicLong nextKey = new AtomicLong(1000);
	/** entities stored by OperationBaseEntityList, per EntityName */
	public final Map<String, List<JsonObject>> entities = new ConcurrentHashMap<String, List<JsonObject>>();
	/** uploaded files and their attachment records (without FileData), per Attachment_ID or FileName */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	public final Map<String, JsonObject> attachments = new ConcurrentHashMap<String, JsonObject>();
	/** tables for the text sync (row 0: column names, key first) and their versions; "ViewControl" holds the permissions */
	public final Map<String, List<String[]>> tables = new ConcurrentHashMap<String, List<String[]>>();
	public final Map<String, Integer> versions = new ConcurrentHashMap<String, Integer>();
	/** online state per loginName */
	public final Map<String, Integer> online = new ConcurrentHashMap<String, Integer>();
	/** app infos (JSON objects), app order, crash logs received */
	public final List<String> apps = new CopyOnWriteArrayList<String>();
	public final List<Integer> order = new CopyOnWriteArrayList<Integer>();
	public final List<String> crashLogs = new CopyOnWriteArrayList<String>();

	public void register(HttpServer http) {
		for (String p : Arrays.asList("Account/M_login", "Login", "ApiCommon/GetIdentitys", "GetIdentitys",
				"ApiCommon/OperationBaseEntityList", "ApiCommon/AttachmentUpload", "UpdateUserOnlineState", "GetDateNow",
				"GetFlieData", "mobExcepLog", "CheckTableVersion", "GetAppInfos", "GetOrder")) {
			http.createContext("/" + p, this::json);
		}
	}

	private void json(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String query = ex.getRequestURI().getRawQuery();
		String body = read(ex);
		String user = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
		try {
			if (user == null && Arrays.asList("OperationBaseEntityList", "AttachmentUpload", "UpdateUserOnlineState").contains(name)) {
				reply(ex, false, 110, "TimeOut", null);
				return;
			}
			switch (name) {
			case "M_login":
			case "Login":
				login(ex, query, body);
				return;
			case "GetIdentitys":
				long n = query != null && query.startsWith("number=") ? Long.parseLong(query.substring(7)) : parse(body).getAsLong();
				n = n > 0 ? n : 300;
				long start = nextKey.getAndAdd(n);
				JsonObject range = new JsonObject();
				range.addProperty("startLongKey", start);
				range.addProperty("endLongKey", start + n - 1);
				reply(ex, true, 0, "", range);
				return;
			case "OperationBaseEntityList":
				JsonObject op = parse(body).getAsJsonObject();
				JsonElement data = op.get("PostData");
				entities.computeIfAbsent(op.get("EntityName").getAsString(), k -> new CopyOnWriteArrayList<JsonObject>())
						.add(data.isJsonPrimitive() ? parse(data.getAsString()).getAsJsonObject() : data.getAsJsonObject());
				reply(ex, true, 0, "", true);
				return;
			case "AttachmentUpload":
				reply(ex, true, 0, "", upload(parse(body).getAsJsonObject()));
				return;
			case "UpdateUserOnlineState":
				online.put(user, parse(body).getAsInt());
				reply(ex, true, 0, "", true);
				return;
			case "GetDateNow":
				reply(ex, true, 0, "", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				return;
			case "GetFlieData":
				JsonObject att = attachments.get(parse(body).getAsJsonObject().get("FileID").getAsString());
				reply(ex, att != null, att != null ? 0 : 404, att != null ? "" : "文件不存在", att);
				return;
			case "mobExcepLog":
				crashLogs.add(body);
				reply(ex, true, 0, "", true);
				return;
			case "CheckTableVersion":
				JsonObject q = parse(body).getAsJsonObject();
				int held = versions.getOrDefault(q.get("TableName").getAsString(), 0);
				JsonObject v = new JsonObject();
				v.addProperty("tableVersion", held);
				v.addProperty("IsUpdate", held > q.get("TableVersion").getAsInt());
				reply(ex, true, 0, "", v);
				return;
			case "GetAppInfos":
				reply(ex, true, 0, "", parse("[" + String.join(",", apps) + "]"));
				return;
			default: // GetOrder
				reply(ex, true, 0, "", order);
			}
		} catch (RuntimeException e) {
			reply(ex, false, 400, String.valueOf(e), null);
		}
	}

	private void login(HttpExchange ex, String query, String body) throws IOException {
		String name = null;
		if (query != null && query.startsWith("sso_token=")) {
			name = tokens.get(query.substring(10));
		} else {
			JsonObject u = parse(body).getAsJsonObject();
			String n = u.has("LoginName") ? u.get("LoginName").getAsString() : "";
			if (u.has("User_Password") && u.get("User_Password").getAsString().equals(users.get(n))) {
				name = n;
			}
		}
		if (name == null) {
			reply(ex, false, 401, "用户名或密码错误", null);
			return;
		}
		String session = "ASP.NET_SessionId=" + UUID.randomUUID();
		sessions.put(session, name);
		String token = UUID.randomUUID().toString();
		tokens.put(token, name);
		ex.getResponseHeaders().add("Set-Cookie", session + "; path=/; HttpOnly");
		JsonObject u = new JsonObject();
		u.addProperty("LoginName", name);
		u.addProperty("SSOToken", token);
		reply(ex, true, 0, "", u);
	}

	/** Writes the chunk at CurrentPosition; the last chunk (FileSize set) carries its end position. Returns the file's length. */
	private int upload(JsonObject a) {
		byte[] chunk = Base64.getMimeDecoder().decode(a.get("FileData").getAsString());
		int pos = a.get("CurrentPosition").getAsInt();
		int size = a.has("FileSize") ? a.get("FileSize").getAsInt() : 0;
		if (size > 0 && pos == size) {
			pos -= chunk.length;
		}
		String key = a.has("Attachment_ID") ? a.get("Attachment_ID").getAsString() : a.get("FileName").getAsString();
		synchronized (files) {
			byte[] file = files.getOrDefault(key, new byte[0]);
			if (file.length < pos + chunk.length) {
				file = Arrays.copyOf(file, pos + chunk.length);
			}
			System.arraycopy(chunk, 0, file, pos, chunk.length);
			files.put(key, file);
			a.remove("FileData");
			a.addProperty("FilePath", "Upload/" + key + "/" + (a.has("FileName") ? a.get("FileName").getAsString() : key));
			a.addProperty("FileSize", file.length);
			attachments.put(key, a);
			return file.length;
		}
	}

	/** POST to the root: the form calls (FunctionName=QueryBaseEntityList, LoadView, FunctionName=DownloadFile). */
	void form(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<String, String>();
		for (String kv : read(ex).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				f.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}
		StringBuilder out = new StringBuilder();
		if (f.containsKey("LoadView")) {
			table(out, "ViewControl", -1);
		} else if ("QueryBaseEntityList".equals(f.get("FunctionName"))) {
			for (JsonElement e : parse(f.get("Data")).getAsJsonArray()) {
				JsonObject t = e.getAsJsonObject();
				table(out, t.get("TableName").getAsString(), t.getAsJsonObject("QueryContext").get("TableVersion").getAsInt());
			}
		} else if ("DownloadFile".equals(f.get("FunctionName")) && files.containsKey(f.get("Data"))) {
			StubServer.send(ex, 200, "application/octet-stream", files.get(f.get("Data")));
			return;
		} else {
			StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StubServer.send(ex, 200, "text/plain; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A table newer than the client's version, in the text format: flag row, version row, name and row count, columns, rows. */
	private void table(StringBuilder out, String name, int clientVersion) {
		List<String[]> rows = tables.get(name);
		int version = versions.getOrDefault(name, 0);
		if (rows == null || rows.size() < 2 || version <= clientVersion) {
			return;
		}
		out.append("IsNeedUpdate,true\nTableVersion,").append(version).append('\n').append(name).append(',')
				.append(rows.size() - 1).append('\n');
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				out.append(i > 0 ? "," : "").append(row[i].replace("\\", "\\\\").replace(",", "\\,").replace("\n", "\\n"));
			}
			out.append('\n');
		}
	}

	private static JsonElement parse(String json) {
		return JsonParser.parseString(json);
	}

	private static String read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void reply(HttpExchange ex, boolean state, int code, String message, Object data) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("State", state);
		o.addProperty("ErrorMessage", message);
		o.addProperty("ErrorCode", code);
		o.add("Data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
		StubServer.send(ex, 200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}
}
