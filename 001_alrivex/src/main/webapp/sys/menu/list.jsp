<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>菜单列表</title>
</head>
<body>
<h3>菜单列表</h3>
<form id="search">
  名称 <input name="like_name">
  每页 <input name="rows" value="20" size="3"> 第 <input name="page" value="1" size="3"> 页
  <button type="submit">查询</button> <a href="${ctx}/sys/menu" onclick="this.search = menuParam">树形</a>
</form>
<table border="1" cellspacing="0" cellpadding="4">
  <thead><tr><th>ID</th><th>名称</th><th>父菜单</th><th>模块号</th><th>排序</th><th>路径</th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<p id="pager"></p>
<script>
var ctx = '${ctx}';
var form = document.getElementById('search');
// 打开本页的菜单 id，随本页的请求带上，操作日志记为 operator_menu_id
var menuParam = '_id=' + encodeURIComponent(new URLSearchParams(location.search).get('_id') || '');
function text(v) { return v === null || v === undefined ? '' : String(v); }
function load() {
  // 只发送填写了的条件：空的 like_ 条件成为 like '%%'，会漏掉该字段为空的记录
  fetch(ctx + '/sys/menu/page?' + menuParam + '&' + new URLSearchParams(Array.from(new FormData(form)).filter(function (p) { return p[1] !== ''; }))).then(function (r) { return r.json(); }).then(function (p) {
    var tbody = document.getElementById('rows');
    tbody.innerHTML = '';
    p.rows.forEach(function (m) {
      var tr = document.createElement('tr');
      [m.id, m.name, m.pid, m.module_no, m.sort, m.path].forEach(function (c) {
        var td = document.createElement('td'); td.textContent = text(c); tr.appendChild(td);
      });
      tbody.appendChild(tr);
    });
    document.getElementById('pager').textContent = '第 ' + p.page + ' / ' + p.totalPage + ' 页，共 ' + p.total + ' 条';
  });
}
form.onsubmit = function (e) { e.preventDefault(); load(); };
load();
</script>
</body>
</html>
