<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>编辑用户</title>
</head>
<body>
<h3>${empty obj.id ? '新增用户（默认密码 123456）' : '编辑用户'}</h3>
<form id="form" method="post" action="${ctx}/sys/account/save">
  <input type="hidden" name="obj.id" value="${obj.id}">
  <input type="hidden" name="obj.uuid" value="${obj.uuid}">
  <p><label>用户名 <input name="obj.usern" value="${obj.usern}"></label></p>
  <p><label>姓名 <input name="obj.name" value="${obj.name}"></label></p>
  <p><label>昵称 <input name="obj.nick_name" value="${obj.nick_name}"></label></p>
  <p><label>手机号 <input name="obj.mobile" value="${obj.mobile}"></label></p>
  <p><label>邮箱 <input name="obj.email" value="${obj.email}"></label></p>
  <p><label>性别 <select name="obj.sex">
    <option value=""></option>
    <option value="1" ${obj.sex == 1 ? 'selected' : ''}>男</option>
    <option value="2" ${obj.sex == 2 ? 'selected' : ''}>女</option>
  </select></label></p>
  <p><label>状态 <select name="obj.state">
    <option value="1" ${obj.state != 0 ? 'selected' : ''}>正常</option>
    <option value="0" ${obj.state == 0 ? 'selected' : ''}>锁定</option>
  </select></label></p>
  <p><label>审核 <select name="obj.status">
    <option value="1" ${empty obj.status || obj.status == 1 ? 'selected' : ''}>通过</option>
    <option value="0" ${obj.status == 0 ? 'selected' : ''}>审核中</option>
    <option value="2" ${obj.status == 2 ? 'selected' : ''}>未通过</option>
  </select></label></p>
  <p><button type="submit">保存</button> <a href="${ctx}/sys/account" onclick="this.search = menuParam">返回</a> <span id="tip"></span></p>
</form>
<script>
// 打开本页的菜单 id，随本页的请求带上，操作日志记为 operator_menu_id
var menuParam = '_id=' + encodeURIComponent(new URLSearchParams(location.search).get('_id') || '');
document.getElementById('form').onsubmit = function (e) {
  e.preventDefault();
  fetch(this.action + '?' + menuParam, { method: 'POST', body: new URLSearchParams(new FormData(this)) })
    .then(function (r) { return r.json(); })
    .then(function (rs) {
      if (rs.rs === 'ok') location.href = '${ctx}/sys/account?' + menuParam;
      else document.getElementById('tip').textContent = rs.tip;
    });
};
</script>
</body>
</html>
