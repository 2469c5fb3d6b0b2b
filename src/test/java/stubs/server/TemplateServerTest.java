package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.zip.ZipInputStream;

public class TemplateServerTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TemplateServer.startForTests();
	}

	@Test
	public void listsTheAskedTypeUpToCountWithTheMd5OfTheZipItServes() throws Exception {
		JsonArray nine = list("{\"appId\":102,\"type\":9,\"minId\":0,\"count\":60}");
		assertTrue(nine.size() > 0);
		for (JsonElement pack : nine) {
			assertTrue(pack.getAsJsonObject().get("zipUrl").getAsString().contains("/packs/9/"));
		}
		assertEquals(0, list("{\"appId\":102,\"type\":9,\"minId\":0,\"count\":0}").size());

		JsonObject pack = list("{\"appId\":103,\"type\":11,\"minId\":0,\"count\":60}").get(0).getAsJsonObject();
		assertEquals("dp_city", pack.get("wpNmae").getAsString());
		byte[] zip = fetch(pack.get("zipUrl").getAsString(), null);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(zip);
		assertEquals(pack.get("zipMd5").getAsString(), String.format("%032x", new BigInteger(1, md5)));
		assertEquals("city.png", new ZipInputStream(new ByteArrayInputStream(zip)).getNextEntry().getName());
		assertTrue(fetch(pack.get("previewUrl").getAsString(), null).length > 0);
	}

	private static JsonArray list(String request) throws Exception {
		String body = new String(fetch("http://wallpaper.example/StickerWeb/3d/wallpaper.do", request), "UTF-8");
		return new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("list");
	}

	public static byte[] fetch(String url, String post) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		if (post != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(post.getBytes("UTF-8"));
			}
		}
		assertEquals(200, connection.getResponseCode());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
		}
		return bytes.toByteArray();
	}
}
