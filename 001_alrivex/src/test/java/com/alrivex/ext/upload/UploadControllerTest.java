/*
 * Posts hand-built multipart requests to /upload on the running application. Each test checks the
 * JSON reply, the files stored under the web root, the image thumbnails and the sys_upload_files
 * rows. Images are generated in memory, so no fixture files are needed. Uploads from the admin and
 * from an anonymous client show how the uploader is recorded.
 */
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
import java.nio.file.Files;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * 文件上传
 */
class UploadControllerTest {

	/** 以 multipart 表单上传一个文件，返回结果 JSON */
	private static JSONObject upload(Client browser, String filename, String contentType, byte[] data) throws Exception {
		// The nanoTime suffix makes it unlikely that the boundary appears inside the file bytes.
		String boundary = "----upload" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Builds one part named file. Its header block ends with an empty line (CRLF CRLF) before
		// the raw bytes.
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n"
				+ "Content-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(data);
		// The closing delimiter carries a trailing -- after the boundary.
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return JSON.parseObject(browser.send(HttpRequest.newBuilder(URI.create(TestApp.base() + "/upload"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.POST(HttpRequest.BodyPublishers.ofByteArray(body.toByteArray())).build()).body());
	}

	@Test
	void imageIsStoredWithAThumbnailAndARow() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank opaque 600x400 image is enough, since only sizes and paths are checked.
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", png);
		JSONObject rs = upload(new Client().admin(), "photo.png", "image/png", png.toByteArray());

		assertEquals("ok", rs.getString("rs"));
		JSONObject file = rs.getJSONArray("files").getJSONObject(0);
		assertEquals("photo", file.getString("name"));
		assertEquals("png", file.getString("ext"));
		String path = file.getString("path");
		assertTrue(path.startsWith("/upload/image/"), path);
		// The stored path is relative to the web root, and the original keeps its full 600-pixel
		// width.
		assertEquals(600, ImageIO.read(new File(TestApp.WEB_ROOT, path)).getWidth());

		// Looks for thumbnails in the same directory. Exactly one is expected, which relies on the
		// transparent-image test deleting its own thumbnail; here 600 pixels give a 300-pixel
		// thumbnail.
		File[] thumbs = new File(TestApp.WEB_ROOT, path).getParentFile().listFiles((d, n) -> n.endsWith("_mobile.png"));
		assertEquals(1, thumbs.length);
		assertEquals(300, ImageIO.read(thumbs[0]).getWidth());

		assertEquals("photo.png", TestApp.sql("select original_name from sys_upload_files where path_name=?", path));
	}

	@Test
	void transparentImageGetsAThumbnailBesideIt() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// ARGB adds an alpha channel. The thumbnail is expected beside the file with _mobile
		// before the extension, for example x.png becomes x_mobile.png.
		ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_ARGB), "png", png);
		String path = upload(new Client().admin(), "logo.png", "image/png", png.toByteArray()).getJSONArray("files").getJSONObject(0).getString("path");

		File thumb = new File(TestApp.WEB_ROOT, path.replace(".png", "_mobile.png"));
		assertTrue(thumb.isFile(), thumb.getPath());
		assertEquals(300, ImageIO.read(thumb).getWidth());
		// 同一天的目录里只留下 imageIsStoredWithAThumbnailAndARow 的缩略图
		Files.delete(thumb.toPath());
	}

	@Test
	void uploadWithoutLoginIsStoredUnderADatedSysUser() throws Exception {
		// A unique name lets the later lookup by original_name match only this upload.
		String name = "anon" + System.nanoTime();
		JSONObject rs = upload(new Client(), name + ".txt", "text/plain", "hello".getBytes(StandardCharsets.UTF_8));

		assertEquals("ok", rs.getString("rs"), rs.toJSONString());
		String path = rs.getJSONArray("files").getJSONObject(0).getString("path");
		assertEquals("hello", Files.readString(new File(TestApp.WEB_ROOT, path).toPath()));
		// With no login, the creator name is sys followed by today's date as LocalDate prints it
		// (yyyy-mm-dd), and the creator id is 0.
		assertEquals("sys" + LocalDate.now(), TestApp.sql("select create_user_name from sys_upload_files where original_name=?", name + ".txt"));
		assertEquals(0, ((Number) TestApp.sql("select create_user_id from sys_upload_files where path_name=?", path)).intValue());
	}

	@Test
	void requestWithoutFilesIsNotFile() {
		// A form without a file part gets exactly this JSON back.
		assertEquals("{\"rs\":\"notFile\"}", new Client().admin().post("/upload", "a", "b").body());
	}

}
