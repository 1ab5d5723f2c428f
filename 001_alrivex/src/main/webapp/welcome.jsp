<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>欢迎</title>
</head>
<body>
<h3>欢迎，${sessionScope._account.name}</h3>
<p>最近登录：${sessionScope._account.last_login_time}（${sessionScope._account.last_login_ip}），共登录 ${sessionScope._account.login_count} 次</p>
</body>
</html>
