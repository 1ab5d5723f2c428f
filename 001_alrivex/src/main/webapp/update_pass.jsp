<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>修改密码</title>
</head>
<body>
<h3>修改密码</h3>
<form id="form" method="post" action="${ctx}/savePassw">
  <p><label>旧密码 <input type="password" name="old_passw"></label></p>
  <p><label>新密码 <input type="password" name="new_passw"></label></p>
  <p><button type="submit">保存</button> <span id="tip"></span></p>
</form>
<script>
document.getElementById('form').onsubmit = function (e) {
  e.preventDefault();
  fetch(this.action, { method: 'POST', body: new URLSearchParams(new FormData(this)) })
    .then(function (r) { return r.json(); })
    .then(function (rs) { document.getElementById('tip').textContent = rs.rs === 'ok' ? '已保存' : rs.tip; });
};
</script>
</body>
</html>
