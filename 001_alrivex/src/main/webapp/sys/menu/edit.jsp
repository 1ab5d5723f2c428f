<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>编辑菜单</title>
</head>
<body>
<h3>${empty obj.id ? '新增菜单' : '编辑菜单'}</h3>
<form id="form" method="post" action="${ctx}/sys/menu/save">
  <input type="hidden" name="obj.id" value="${obj.id}">
  <input type="hidden" name="obj.uuid" value="${obj.uuid}">
  <input type="hidden" name="obj.menu_item_id" value="${obj.menu_item_id}">
  <p><label>名称 <input name="obj.name" value="${obj.name}"></label></p>
  <p>父菜单 <input type="hidden" id="pid" name="obj.pid" value="${obj.pid}">
    <span id="parentName">${parent.name}</span>
    <a href="${ctx}/sys/menu/parent?data_id=${obj.id}" onclick="window.open(this.href + '&' + menuParam); return false;">选择</a>
    <button type="button" onclick="pick('', '')">设为根菜单</button></p>
  <p><label>模块号 <input name="obj.module_no" value="${obj.module_no}"></label> ${module.url}</p>
  <p><label>排序 <input name="obj.sort" value="${obj.sort}"></label></p>
  <p><label>显示 <select name="obj.is_show">
    <option value="1" ${obj.is_show != 0 ? 'selected' : ''}>是</option>
    <option value="0" ${obj.is_show == 0 ? 'selected' : ''}>否</option>
  </select></label></p>
  <p><label>参数 <input name="obj.param" value="${obj.param}"></label></p>
  <p><button type="submit">保存</button> <a href="${ctx}/sys/menu" onclick="this.search = menuParam">返回</a> <span id="tip"></span></p>
</form>
<script>
// 打开本页的菜单 id，随本页的请求带上，操作日志记为 operator_menu_id
var menuParam = '_id=' + encodeURIComponent(new URLSearchParams(location.search).get('_id') || '');
// parent.jsp 选中父菜单后调用
function pick(id, name) {
  document.getElementById('pid').value = id;
  document.getElementById('parentName').textContent = name;
}
document.getElementById('form').onsubmit = function (e) {
  e.preventDefault();
  fetch(this.action + '?' + menuParam, { method: 'POST', body: new URLSearchParams(new FormData(this)) })
    .then(function (r) { return r.json(); })
    .then(function (rs) {
      if (rs.rs === 'ok') location.href = '${ctx}/sys/menu?' + menuParam;
      else document.getElementById('tip').textContent = rs.tip || rs.rs;
    });
};
</script>
</body>
</html>
