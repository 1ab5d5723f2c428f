<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>选择父菜单</title>
</head>
<body>
<h3>选择父菜单</h3>
<ul id="rows"></ul>
<script>
var ctx = '${ctx}';
// 正在编辑的菜单及其下级不可选
var dataId = new URLSearchParams(location.search).get('data_id') || '';
// 打开本页的菜单 id，随本页的请求带上，操作日志记为 operator_menu_id
var menuParam = '_id=' + encodeURIComponent(new URLSearchParams(location.search).get('_id') || '');
fetch(ctx + '/sys/menu/paranData?rows=100&data_id=' + encodeURIComponent(dataId) + '&' + menuParam).then(function (r) { return r.json(); }).then(function (p) {
  var ul = document.getElementById('rows');
  p.rows.forEach(function (m) {
    var li = document.createElement('li');
    li.style.marginLeft = (String(m.path || '').split(',').length - 1) * 20 + 'px';
    var a = document.createElement('a');
    a.href = '#';
    a.textContent = m.name;
    a.onclick = function (e) {
      e.preventDefault();
      if (window.opener && window.opener.pick) { window.opener.pick(m.id, m.name); window.close(); }
    };
    li.appendChild(a);
    ul.appendChild(li);
  });
});
</script>
</body>
</html>
