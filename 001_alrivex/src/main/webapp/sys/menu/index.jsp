<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>菜单管理</title>
</head>
<body>
<h3>菜单管理</h3>
<p>
  <a href="${ctx}/sys/menu/add" onclick="this.search = menuParam">新增</a>
  <button type="button" id="del">删除选中</button>
  <a href="${ctx}/sys/menu/list" onclick="this.search = menuParam">列表</a>
</p>
<table border="1" cellspacing="0" cellpadding="4">
  <thead><tr><th></th><th>名称</th><th>模块号</th><th>排序</th><th>显示</th><th>路径</th><th></th></tr></thead>
  <tbody id="rows"></tbody>
</table>
<script>
var ctx = '${ctx}';
// 打开本页的菜单 id，随本页的请求带上，操作日志记为 operator_menu_id
var menuParam = '_id=' + encodeURIComponent(new URLSearchParams(location.search).get('_id') || '');
function text(v) { return v === null || v === undefined ? '' : String(v); }
function load() {
  fetch(ctx + '/sys/menu/treePage?rows=100&' + menuParam).then(function (r) { return r.json(); }).then(function (p) {
    var tbody = document.getElementById('rows');
    tbody.innerHTML = '';
    // 按 pid 逐层显示，下级缩进
    function walk(pid, depth) {
      p.rows.filter(function (m) { return (m.pid || null) === pid; }).forEach(function (m) {
        var tr = document.createElement('tr');
        ['', '\u3000'.repeat(depth) + m.name, m.module_no, m.sort, m.is_show === 1 ? '是' : '否', m.path, ''].forEach(function (c) {
          var td = document.createElement('td'); td.textContent = text(c); tr.appendChild(td);
        });
        tr.firstChild.innerHTML = '<input type="checkbox" value="' + m.id + '">';
        tr.lastChild.innerHTML = '<a href="' + ctx + '/sys/menu/edit?uuid=' + encodeURIComponent(m.uuid) + '&' + menuParam + '">编辑</a>';
        tbody.appendChild(tr);
        walk(m.id, depth + 1);
      });
    }
    walk(null, 0);
  });
}
document.getElementById('del').onclick = function () {
  var ids = new URLSearchParams();
  document.querySelectorAll('#rows input:checked').forEach(function (c) { ids.append('ids', c.value); });
  if (!ids.toString() || !confirm('确定删除？')) return;
  fetch(ctx + '/sys/menu/del?' + menuParam, { method: 'POST', body: ids }).then(load);
};
load();
</script>
</body>
</html>
