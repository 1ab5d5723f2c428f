<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>没有权限</title>
</head>
<body>
<h3>没有权限</h3>
<p>${content}</p>
<p><a href="${ctx}/">返回首页</a></p>
</body>
</html>
