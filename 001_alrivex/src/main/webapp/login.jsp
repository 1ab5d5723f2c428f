<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>登录</title>
</head>
<body>
<h2>后台登录</h2>
<p id="msg" style="color:red">${msg}</p>
<form method="post" action="${ctx}/dologin">
  <input type="hidden" name="loginToken" value="${loginToken}">
  <p><label>用户名或手机号 <input type="text" name="usern" value="${usern}"></label></p>
  <p><label>密码 <input type="password" name="pwd"></label></p>
  <p><label><input type="checkbox" name="rememberMe"> 记住我</label></p>
  <p><button type="submit">登录</button></p>
</form>
</body>
</html>
