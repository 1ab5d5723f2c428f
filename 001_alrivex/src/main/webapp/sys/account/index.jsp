<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>用户管理</title>
</head>
<body>
<h3>用户管理</h3>
<form id="search">
  用户名 <input name="like_usern"> 姓名 <input name="like_name"> 手机号 <input name="like_mobile">
  排序 <select name="sort"><option value="">默认</option><option value="sysAccount.usern">用户名</option><option value="sysAccount.create_time">创建时间</option></select>
  <select name="order"><option value="asc">升序</option><option value="desc">降序</option></select>
  <input type="hidden" name="page" value="1"> <input type="hidden" name="rows" value="20">
  <button type="submit">查询</button>
  <a href="${ctx}/sys/account/add" onclick="this.search = menuParam">新增</a>
  <button type="button" id="del">删除选中</button>
</form>
<table border="1" cellspacing="0" cellpadding="4">
  <thead><tr><th></th><th>用户名</th><th>姓名</th><th>手机号</th><th>邮箱</th><th>地区</th><th>状态</th><th>审核</th><th>登录次数</th><th></th></tr></thead>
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
  fetch(ctx + '/sys/account/page?' + menuParam + '&' + new URLSearchParams(Array.from(new FormData(form)).filter(function (p) { return p[1] !== ''; })))
    .then(function (r) { return r.json(); })
    .then(function (p) {
      var tbody = document.getElementById('rows');
      tbody.innerHTML = '';
      p.rows.forEach(function (a) {
        var tr = document.createElement('tr');
        var cells = ['', a.usern, a.name, a.mobile, a.email,
          [a.province_name, a.city_name, a.area_name].filter(Boolean).join(' '),
          a.state === 0 ? '锁定' : '正常', ['审核中', '通过', '未通过'][a.status] || '', a.login_count, ''];
        cells.forEach(function (c) { var td = document.createElement('td'); td.textContent = text(c); tr.appendChild(td); });
        tr.firstChild.innerHTML = '<input type="checkbox" value="' + a.id + '">';
        tr.lastChild.innerHTML = '<a href="' + ctx + '/sys/account/edit?uuid=' + encodeURIComponent(a.uuid) + '&' + menuParam + '">编辑</a>';
        tbody.appendChild(tr);
      });
      document.getElementById('pager').textContent = '第 ' + p.page + ' / ' + p.totalPage + ' 页，共 ' + p.total + ' 条';
    });
}
form.onsubmit = function (e) { e.preventDefault(); load(); };
document.getElementById('del').onclick = function () {
  var ids = new URLSearchParams();
  document.querySelectorAll('#rows input:checked').forEach(function (c) { ids.append('ids', c.value); });
  if (!ids.toString() || !confirm('确定删除？')) return;
  fetch(ctx + '/sys/account/del?' + menuParam, { method: 'POST', body: ids }).then(load);
};
load();
</script>
</body>
</html>
