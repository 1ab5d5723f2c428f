/*
 * Drives login, logout, remember-me, the menu, password change and the QR image through
 * TestApp.Client against the running application. Login failures are read from the text of the
 * element with id msg, and the login page is recognised by its pwd input. Each special-case
 * account is inserted under its own user name so that tests do not collide.
 */
package com.alrivex.module.index;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.TestApp;
import com.alrivex.TestApp.Client;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * 登录、登出、菜单、修改密码、二维码
 */
class SystemIndexControllerTest {

	/**
	 * Takes the text between the end of the opening tag that carries id="msg" and the next </p>.
	 * For example, <p id="msg" class="e">Wrong</p> gives "Wrong".
	 */
	private static String msg(HttpResponse<String> rs) {
		String body = rs.body();
		int i = body.indexOf("id=\"msg\"");
		return body.substring(body.indexOf('>', i) + 1, body.indexOf("</p>", i));
	}

	@Test
	void loginOpensTheBackOfficeAndLogoutClosesIt() {
		Client browser = new Client();
		assertTrue(browser.get("/").body().contains("name=\"pwd\""), "anonymous user is shown the login page");

		HttpResponse<String> rs = browser.login("admin", "123456");
		// A successful login redirects to the site root.
		assertEquals(302, rs.statusCode());
		assertTrue(rs.headers().firstValue("Location").get().endsWith("/"));
		assertTrue(browser.get("/").body().contains("管理员（admin）"));
		// The login counter has been incremented at least once.
		assertTrue(((Number) TestApp.sql("select login_count from sys_account where usern='admin'")).intValue() > 0);

		assertTrue(browser.get("/logout").body().contains("name=\"pwd\""));
		// Redirects are not followed, so these checks show that the login page comes back in the
		// body of each protected request.
		assertTrue(browser.get("/sys/account/page").body().contains("name=\"pwd\""), "logged out user is sent to login");
		assertTrue(browser.get("/sys/account/list").body().contains("name=\"pwd\""), "the list data needs login too");
	}

	@Test
	void wrongPasswordIsRefused() {
		assertEquals("用户名或者密码错误", msg(new Client().login("admin", "654321")));
	}

	@Test
	void missingPasswordIsReportedOnTheLoginPage() {
		HttpResponse<String> rs = new Client().post("/dologin", "usern", "admin", "pwd", "");
		assertEquals("密码不能为空", msg(rs));
		assertTrue(rs.body().contains("value=\"admin\""), "user name is kept");
	}

	@Test
	void lockedAccountIsRefused() {
		// state 0 with status 1 gives the locked message.
		TestApp.account("locked1", "pw1", 0, 1, 1);
		assertEquals("账号已被锁定", msg(new Client().login("locked1", "pw1")));
	}

	@Test
	void accountUnderReviewOrRefusedGetsItsMessage() {
		// With state 1, status 0 means the account is under review and status 2 means it was
		// refused.
		TestApp.account("review1", "pw1", 1, 0, 1);
		TestApp.account("refused1", "pw1", 1, 2, 1);
		assertEquals("账号审核中", msg(new Client().login("review1", "pw1")));
		assertEquals("账号审核未通过", msg(new Client().login("refused1", "pw1")));
	}

	@Test
	void refusedAccountIsNotLeftLoggedIn() {
		TestApp.account("review2", "pw1", 1, 0, 1);
		Client browser = new Client();
		assertEquals("账号审核中", msg(browser.login("review2", "pw1")));
		// After the refusal, the same session must still be anonymous.
		assertTrue(browser.get("/").body().contains("name=\"pwd\""), "the refused user is shown the login page again");
	}

	@Test
	void userWithoutTheModuleRightIsRefused() {
		// A null role gives the account no rights. The refusal names the missing permission
		// 10:list.
		TestApp.account("norole1", "pw1", 1, 1, null);
		Client browser = new Client();
		assertEquals(302, browser.login("norole1", "pw1").statusCode());
		HttpResponse<String> rs = browser.get("/sys/account/page");
		assertTrue(rs.body().contains("没有权限") && rs.body().contains("10:list"), rs.body());
	}

	@Test
	void mobileLoginGetsTheAccountsRights() {
		// The mobile number is accepted in the user name field, and role 1 gives four top-level
		// menu entries, as the admin gets.
		int id = TestApp.account("mobile1", "pw1", 1, 1, 1);
		TestApp.sql("update sys_account set mobile='13900000001' where id=?", id);
		Client browser = new Client();
		assertEquals(302, browser.login("13900000001", "pw1").statusCode());
		assertEquals(4, JSON.parseArray(browser.get("/menu").body()).size());
	}

	@Test
	void menuIsTheAccountsMenuTreeAsJson() {
		JSONArray menus = JSON.parseArray(new Client().admin().get("/menu").body());
		assertEquals(4, menus.size());
		JSONObject account = menus.getJSONObject(0);
		assertEquals("用户管理", account.getString("name"));
		assertEquals("/sys/account/", account.getString("url"));
		// The first entry is the account menu, whose parent id is 2.
		assertEquals(2, account.getIntValue("pid"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"admin", "13800000000"})
	void rememberedUserComingBackAfterTheSessionEndedGetsMenuAndName(String loginName) {
		Client browser = new Client();
		assertTrue(browser.get("/login").body().contains("type=\"checkbox\" name=\"rememberMe\""), "the login page offers the box");
		HttpResponse<String> rs = browser.post("/dologin", "usern", loginName, "pwd", "123456", "rememberMe", "on");
		// Keeps the rememberMe cookie that carries a value, not the deleteMe one that clears it,
		// and keeps only its name=value part.
		String cookie = rs.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("rememberMe=") && !c.startsWith("rememberMe=deleteMe"))
				.findFirst().get().split(";")[0];

		// 会话结束后再来：新的会话，只带着 rememberMe cookie
		HttpResponse<String> menu = new Client().send(HttpRequest.newBuilder(URI.create(TestApp.base() + "/menu")).header("Cookie", cookie).build());
		assertEquals(200, menu.statusCode());
		assertEquals(4, JSON.parseArray(menu.body()).size());
		String welcome = new Client().send(HttpRequest.newBuilder(URI.create(TestApp.base() + "/welcome")).header("Cookie", cookie).build()).body();
		assertTrue(welcome.contains("欢迎，管理员"), welcome);
	}

	@Test
	void rememberedUserWhoseAccountWasDeletedGetsNoError() {
		TestApp.account("gone1", "pw1", 1, 1, 1);
		HttpResponse<String> rs = new Client().post("/dologin", "usern", "gone1", "pwd", "pw1", "rememberMe", "on");
		String cookie = rs.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("rememberMe=") && !c.startsWith("rememberMe=deleteMe"))
				.findFirst().get().split(";")[0];
		// The account is deleted after its cookie was issued; the request with that cookie must
		// still get a normal 200 page.
		TestApp.sql("delete from sys_account where usern='gone1'");

		HttpResponse<String> page = new Client().send(HttpRequest.newBuilder(URI.create(TestApp.base() + "/")).header("Cookie", cookie).build());
		assertEquals(200, page.statusCode(), page.body());
	}

	@Test
	void changedPasswordLogsIn() {
		TestApp.account("pass1", "old1", 1, 1, 1);
		Client browser = new Client();
		browser.login("pass1", "old1");
		assertTrue(browser.get("/updatePass").body().contains("old_passw"));
		// Changing the password returns JSON rather than a page.
		assertEquals("{\"rs\":\"ok\"}", browser.post("/savePassw", "old_passw", "old1", "new_passw", "new1").body());
		browser.get("/logout");

		// After the change, the old password is refused and the new one logs in.
		assertEquals("用户名或者密码错误", msg(new Client().login("pass1", "old1")));
		assertEquals(302, new Client().login("pass1", "new1").statusCode());
	}

	@Test
	void wrongOldPasswordIsRefused() {
		TestApp.account("pass2", "old2", 1, 1, 1);
		Client browser = new Client();
		browser.login("pass2", "old2");
		assertTrue(browser.post("/savePassw", "old_passw", "bad", "new_passw", "new2").body().contains("旧密码错误"));
	}

	@Test
	void imgIsAQrCodeImage() throws Exception {
		HttpResponse<byte[]> rs = new Client().getBytes("/img");
		assertEquals("image/png", rs.headers().firstValue("Content-Type").get());
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(rs.body()));
		// The QR image comes back as a 300-pixel-wide PNG.
		assertEquals(300, img.getWidth());
	}

}
