<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>后台管理</title>
<style>
  body { margin: 0; font-family: sans-serif; }
  #top { padding: 8px; border-bottom: 1px solid #ccc; }
  #menu { position: absolute; top: 40px; left: 0; width: 200px; bottom: 0; overflow: auto; border-right: 1px solid #ccc; }
  #main { position: absolute; top: 40px; left: 201px; right: 0; bottom: 0; }
  #main iframe { width: 100%; height: 100%; border: 0; }
</style>
</head>
<body>
<div id="top">
  ${sessionScope._account.name}（${sessionScope._account.usern}）
  | <a href="${ctx}/updatePass" target="main">修改密码</a>
  | <a href="${ctx}/logout">退出</a>
</div>
<ul id="menu"></ul>
<div id="main"><iframe name="main" src="${ctx}/welcome"></iframe></div>
<script>
var ctx = '${ctx}';
fetch(ctx + '/menu').then(function (r) { return r.json(); }).then(function (menus) {
  function children(pid, ul) {
    menus.filter(function (m) { return (m.pid || null) === pid; }).forEach(function (m) {
      var li = document.createElement('li');
      if (m.url) {
        var a = document.createElement('a');
        a.href = ctx + (m.url.length > 1 ? m.url.replace(/\/$/, '') : m.url) + '?' + (m.param ? m.param + '&' : '') + '_id=' + m.id;
        a.target = m.url === '/' ? '_top' : 'main';
        a.textContent = m.name;
        li.appendChild(a);
      } else {
        li.appendChild(document.createTextNode(m.name));
      }
      var sub = document.createElement('ul');
      children(m.id, sub);
      if (sub.children.length) li.appendChild(sub);
      ul.appendChild(li);
    });
  }
  children(null, document.getElementById('menu'));
});
</script>
</body>
</html>
