package com.alrivex.ext.upload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.TestApp;
import com.alrivex.TestApp.Client;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * 文件上传
 */
class UploadControllerTest {

	@Test
	void imageIsStoredWithAThumbnailAndARow() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", png);

		String boundary = "----upload" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"photo.png\"\r\n"
				+ "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(png.toByteArray());
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

		Client admin = new Client().admin();
		JSONObject rs = JSON.parseObject(admin.send(HttpRequest.newBuilder(URI.create(TestApp.base() + "/upload"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build()).body());

		assertEquals("ok", rs.getString("rs"));
		JSONObject file = rs.getJSONArray("files").getJSONObject(0);
		assertEquals("photo", file.getString("name"));
		assertEquals("png", file.getString("ext"));
		String path = file.getString("path");
		assertTrue(path.startsWith("/upload/image/"), path);
		assertEquals(600, ImageIO.read(new File(TestApp.WEB_ROOT, path)).getWidth());

		File[] thumbs = new File(TestApp.WEB_ROOT, path).getParentFile().listFiles((d, n) -> n.endsWith("_mobile.png"));
		assertEquals(1, thumbs.length);
		assertEquals(300, ImageIO.read(thumbs[0]).getWidth());

		assertEquals("photo.png", TestApp.sql("select original_name from sys_upload_files where path_name=?", path));
	}

	@Test
	void requestWithoutFilesIsNotFile() {
		assertEquals("{\"rs\":\"notFile\"}", new Client().admin().post("/upload", "a", "b").body());
	}

}
