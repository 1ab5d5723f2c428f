/*
 * Wraps a JSP page body with the main application's HTML frame. doStartTag writes stylesheet links
 * and a script block of global JavaScript variables: context root, cache-busting version, sidebar
 * flags, encryption parameters, password rules and the current user id. It ends that output by
 * loading jQuery. doEndTag writes two slide-out panels, then the script includes for the jQuery
 * plugins, AngularJS, Kendo and the application's own scripts, which rely on that jQuery. Both
 * methods derive the same main-page decision from the request parameter, and the autoAddBodyTag
 * attribute makes the start open the document shell and the end close the body.
 */
package com.alrivex.web.tags;

import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.login.LoginInfo;
import com.alrivex.module.comp.login.LoginThreadLocal;
import com.alrivex.util.security.AESHelper;
import com.alrivex.util.security.RSAHelper;
import com.alrivex.util.string.StringHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 主界面自定义标签
 */
public class MainPageTag extends TagSupport {
    /**
     * Tag attribute for the first-load overlay; only the exact values "true", "1" or "TRUE" enable
     * it, so null, "yes" or "True" leave it off.
     */
    private String loading;
    /**
     * Tag attribute read by both halves with the same three-value test: it makes doStartTag write
     * the doctype, head and opening body and makes doEndTag write the closing body, so one setting
     * keeps the two matched.
     */
    private String autoAddBodyTag;
    /**
     * Script path relative to the context root, loaded last; doEndTag uses it only when
     * autoAddBodyTag is enabled and the value is not empty.
     */
    private String jsUrl;

    /**
     * Returns EVAL_BODY_INCLUDE on every path, so the tag body renders whether or not the frame is
     * written.
     */
    @Override
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // Any value other than exactly "false", "0" or "FALSE" counts as a main page, including a
        // missing parameter (null); for example "False" still yields "true", while "0" yields
        // "false".
        String mainPageFlag=request.getParameter("mainPageFlag");  //配置是否是主界面
        if (!("false".equals(mainPageFlag)|| "0".equals(mainPageFlag)|| "FALSE".equals(mainPageFlag))) {
            mainPageFlag = "true";
        } else {
            mainPageFlag = "false";
        }

        // Only the main-page case writes anything; otherwise the body is emitted with no frame
        // around it.
        if ("true".equals(mainPageFlag)) {
            String root = request.getContextPath();
            // getSession() with no argument creates a session when the request has none, so this
            // call never returns null.
            HttpSession session = request.getSession();
            // Null when the session holds no such attribute; the font preference then stays at its
            // default.
            SysUserServiceDO sysUserServiceDO = (SysUserServiceDO) session.getAttribute("SysUserServiceDO");
            // Defaults to an empty string so that, with no login info, the script variable becomes
            // '' instead of the text null.
            String frameControlUserId="";
            // Login info bound to the current thread, used here for the user id and again below
            // for the admin sidebar override.
            LoginInfo loginInfo = LoginThreadLocal.getLoginInfo();
            if (loginInfo != null) {
                frameControlUserId=loginInfo.getLoginUserId();
            }

            // Whitelist of the stored preference: only "middle" or "large" replace "small", so a
            // value such as "huge" falls back to "small". The result becomes a directory segment
            // in two stylesheet paths, so only these three directories can ever be requested.
            String fontsizePreference="small";
            if( sysUserServiceDO != null && !StringHelper.isEmpty(sysUserServiceDO.getFontsizePreference())) {
                if(sysUserServiceDO.getFontsizePreference().equals("middle")){
                    fontsizePreference="middle";
                }
                if(sysUserServiceDO.getFontsizePreference().equals("large")){
                    fontsizePreference="large";
                }
            }

            //获取输出对象
            JspWriter out = pageContext.getOut();
            request.getRemoteAddr();
            // Any exception, whether from reading the configuration or from the writer, is
            // rethrown as an unchecked RuntimeException instead of a JspException.
            try {
                // Appended as a query parameter to most asset URLs below, so changing it in the
                // configuration makes browsers fetch fresh copies.
                String jsVersion = SystemConfig.getConfigXML().getJsVersion();
                // Both sidebar flags are inserted into the script without quotes, so they must be
                // JavaScript literals such as true or false; a null value is written as the
                // literal null.
                String sidebarMiniFlag = SystemConfig.getConfigXML().getSidebarMiniFlag();
                String sidebarOpenFlag = SystemConfig.getConfigXML().getSidebarOpenFlag();
                // Administrators always get an open sidebar: isAdmin equal to "1" or a login user
                // id of "admin" forces "true" whatever the configuration says.
                if (loginInfo != null) {
                    String isAdmin=null;
                    // The public sysUserServiceDO field of the login info may be null, in which
                    // case only the user-id test can trigger the override.
                    if(loginInfo.sysUserServiceDO != null ) isAdmin=loginInfo.sysUserServiceDO.getIsAdmin();
                    String userId = loginInfo.getLoginUserId();
                    if("1".equals(isAdmin) || "admin".equals(userId) ){
                        sidebarOpenFlag = "true";
                    }
                }

                // A Boolean, so string concatenation writes "true", "false" or "null" into the
                // script.
                Boolean frameCrypto = SystemConfig.getConfigXML().getCrypto();   //配置项中的数据加密标记
                String frameCryptoKey = SystemConfig.getConfigXML().getCryptoKey();   //加密密钥
                String  passwordStrength=SystemConfig.getConfigXML().getPasswordStrength();     //密码强度判断
                String  passwordMinNum=SystemConfig.getConfigXML().getPasswordMinNum();
                String  passwordMaxNum=SystemConfig.getConfigXML().getPasswordMaxNum();
                // Opens the document shell only on request; doEndTag closes the body under the
                // identical test.
                if("true".equals(autoAddBodyTag)|| "1".equals(autoAddBodyTag)|| "TRUE".equals(autoAddBodyTag)) {
                    out.println("<!DOCTYPE html>\n" +
                            "<!--[if IE 9]> <html class=\"ie9 no-focus\" data-ng-app=\"app\" lang=\"en\"> <![endif]-->\n" +
                            "<!--[if gt IE 9]><!--> <html class=\"no-focus\" data-ng-app=\"app\" lang=\"en\"> <!--<![endif]-->\n" +
                            "<head>\n" +
                            "    <meta charset=\"UTF-8\">\n" +
                            "    <title></title>\n" +
                            "    <meta name=\"description\" content=\"OneUI - Admin Dashboard Template & UI Framework created by pixelcave and published on Themeforest\">\n" +
                            "    <meta name=\"author\" content=\"pixelcave\">\n" +
                            "    <meta name=\"robots\" content=\"noindex, nofollow\">\n" +
                            "    <meta name=\"viewport\" content=\"width=device-width,initial-scale=1,maximum-scale=1.0\">\n" +
                            "    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\"/>\n" +
                            "    <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">\n" +
                            "</head>\n" +
                            "<body data-ng-controller=\"AppCtrl\" >");
                    // Declares the globals early, with the menu and user values empty. The later
                    // script block declares several of the same names again; with var that is a
                    // plain reassignment, so the later block's values are what page scripts see.
                    out.println("    <script >\n" +
                            "        var welcomeUrl = \"\";\n" +
                            "        var welcomeJs = \"\";\n" +
                            "        var initMenuNo = \"\";\n" +
                            "        var initMenuName= \"\";\n" +
                            "        var initMenuUrl= \"\";\n" +
                            "        var initMenuJs= [\"\"];\n" +
                            "        var frameControlUserId= \"\";\n" +
                            "        var frameCrypto= \""+frameCrypto+"\";\n" +
                            "        var passwordStrength= \""+passwordStrength+"\";\n" +
                            "        var passwordMinNum= \""+passwordMinNum+"\";\n" +
                            "        var passwordMaxNum= \""+passwordMaxNum+"\";\n" +
                            "    </script>");
                }

                // The base library and Bootstrap stylesheets come before the extension
                // stylesheets, so the font-size specific ext-kendo and ext-oneui rules load last
                // and take precedence on equal selectors.
                out.println("        <link href=\"" + root + "/assets/css/kendo/kendo.common.min.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <link href=\"" + root + "/assets/css/kendo/kendo.rtl.min.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <link href=\"" + root + "/assets/css/kendo/kendo.silver.min.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <link href=\"" + root + "/assets/css/kendo/kendo.silver.mobile.min.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <link href=\"" + root + "/assets/js/plugins/magnific-popup/magnific-popup.min.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <link href=\"" + root + "/assets/fonts/font-title.css?jsVersion=" + jsVersion + "\" rel=\"stylesheet\">\n" +
                        "        <!-- Bootstrap and OneUI CSS framework -->\n" +
                        "        <link rel=\"stylesheet\" id=\"css-bootstrap\" href=\"" + root + "/assets/css/bootstrap.min.css?jsVersion=" + jsVersion + "\">\n" +
                        "        <!-- build:remove -->\n" +
                        "        <link rel=\"stylesheet\" id=\"css-main\" href=\"" + root + "/assets/css/oneui.css?jsVersion=" + jsVersion + "\">\n" +
                        "        <link rel=\"stylesheet\" id=\"ext-kendo-css\"  href=\"" + root + "/frame/resource/css/"+fontsizePreference+"/ext-kendo.css?jsVersion=" + jsVersion + "\">\n" +
                        "        <link rel=\"stylesheet\" id=\"ext-oneui-css\"  href=\"" + root + "/frame/resource/css/"+fontsizePreference+"/ext-oneui.css?jsVersion=" + jsVersion + "\">\n");

                // Publishes configuration to the browser. The RSA public key and AES passphrase
                // come from the helper classes, the key size and iteration count are written as
                // numeric literals 128 and 1000, and the salt and IV are fixed strings. The jQuery
                // include at its end makes jQuery available to the tag body and to the plugins
                // written by doEndTag.
                out.println("        <script >\n" +
                        "            var root = \"" + root + "\";\n" +
                        "            var jsVersion = \"" + jsVersion + "\";\n" +
                        "            var sidebarMiniFlag =  " + sidebarMiniFlag + ";\n" +
                        "            var sidebarOpenFlag =  " + sidebarOpenFlag + ";\n" +
                        "            var pubKey = '" + RSAHelper.PUBLIC_KEY + "';\n" +
                        "            var fineReportUrl = '" + SystemConfig.getConfigXML().getFineReportUrl() + "';\n" +
                        "            var M_SALT = '" + "40b92f21b7356c04b79fbe18c10752cb" + "';\n" +
                        "            var M_IV = '" + "6a83227ace94510ca9b77878a2d0c6da" + "';\n" +
                        "            var M_PASSPHRASE = '" + AESHelper.PASSPHRASE + "';\n" +
                        "            var M_KEY_SIZE = " + 128 + ";\n" +
                        "            var M_ITERATION_COUNT = " + 1000 + ";\n" +
                        "            var frameControlUserId = '" + frameControlUserId + "';\n" +
                        "            var frameCrypto = '" + frameCrypto + "';\n" +
                        "            var frameCryptoKey = '" + frameCryptoKey + "';\n" +
                        "            var passwordStrength = '" + passwordStrength + "';\n" +
                        "            var passwordMinNum= \"" + passwordMinNum + "\";\n" +
                        "            var passwordMaxNum= \"" + passwordMaxNum + "\";\n" +
                        "        </script>" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.min.js?jsVersion=" + jsVersion + "\"></script>\n");


                // Same three-value test as autoAddBodyTag; the overlay divs are written after the
                // scripts, just before the tag body.
                if ("true".equals(loading)|| "1".equals(loading)|| "TRUE".equals(loading)) {  //首次加载的遮掩层
                    out.println("        <div id=\"page-loader\"></div>\n" +
                            "        <div data-js-view-loader></div>");
                }

            }catch (Exception e) {
                // Wrapping keeps the method signature to JspException while still aborting the
                // page on any failure.
                throw new RuntimeException(e);
            }
        }
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Recomputes the main-page decision from the request parameter rather than keeping it in a
     * field. The parameter is unchanged between the two calls, so the frame's closing part appears
     * exactly when its opening part did. Returns EVAL_PAGE on every path, so the rest of the page
     * is processed.
     */
    @Override
    public int doEndTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String root = request.getContextPath();
        String mainPageFlag=request.getParameter("mainPageFlag");  //配置是否是主界面
        if (!("false".equals(mainPageFlag)|| "0".equals(mainPageFlag)|| "FALSE".equals(mainPageFlag))) {
            mainPageFlag = "true";
        } else {
            mainPageFlag = "false";
        }
        if ("true".equals(mainPageFlag)) {
            JspWriter out = pageContext.getOut();
            // Read before the try block, so a failure here is not wrapped in the RuntimeException
            // below.
            boolean gisFlag = SystemConfig.getConfigXML().getGisFlag();
            try {
                String jsVersion = SystemConfig.getConfigXML().getJsVersion();


                // Two slide-out panels with the same structure; each has a hidden wait overlay
                // over an empty content div that is filled later. The second panel differs only in
                // id, class, role and an inline z-index of 1052, so it stacks above the first when
                // both are open.
                out.println("    <!--begin 抽出窗口01-->\n" +
                        "    <div id=\"sliderRight01\" class=\"ef-slider sliderRight01\" role = \"slideRevealWindow01\" bindScope=\"bindScope\">\n" +
                        "        <button type=\"button\" class=\"ef-close sliderClose\" ><span aria-hidden=\"true\"><i class=\"fa fa-angle-right\"></i></span></button>\n" +
                        "        <div class=\"slider-main wait-main\"  style=\" position: relative; height: 100%; width: 100%; \" >\n" +
                        "            <!--等待-->\n" +
                        "            <div  class=\"wait-div\"  style=\" position: absolute; display:  none; text-align:center; top: 0; right: 0; bottom: 0;  left: 0; z-index: 2999; width:100%;height: 100%;box-sizing: border-box;   \" >\n" +
                        "                <i class=\"fa fa-3x fa-sun-o fa-spin  text-primary\" style=\" position: absolute;left:50% ;top:50%\"></i>\n" +
                        "            </div>\n" +
                        "            <!--避免加载iframe两个滚动条，滚动条都加在内容里面-->\n" +
                        "            <div  class =\"sliderMainDiv\" style=\"height: 100%; width: 100%; background-color: #f5f5f5; position: relative; overflow: hidden;\"  >\n" +
                        "            </div>\n" +
                        "        </div><!--end slider-main-->\n" +
                        "    </div>\n" +
                        "    <!--end 抽出窗口01-->");

                out.println( "    <!--begin 抽出窗口02-->\n" +
                        "    <div id=\"sliderRight02\" class=\"ef-slider sliderRight02\" role = \"slideRevealWindow02\"  bindScope=\"bindScope\" style=\" z-index: 1052;\">\n" +
                        "        <button type=\"button\" class=\"ef-close sliderClose\" ><span aria-hidden=\"true\"><i class=\"fa fa-angle-right\"></i></span></button>\n" +
                        "        <div class=\"slider-main wait-main\"  style=\"position: relative; height: 100%; width: 100%; \" >\n" +
                        "            <!--等待-->\n" +
                        "            <div  class=\"wait-div\"  style=\" position: absolute;text-align:center; display:  none; top: 0; right: 0; bottom: 0;  left: 0; z-index: 2999; width:100%;height: 100%;box-sizing: border-box; \" >\n" +
                        "                <i class=\"fa fa-3x fa-sun-o fa-spin text-primary\" style=\" position: absolute;left:50% ;top:50%\"></i>\n" +
                        "            </div>\n" +
                        "            <!--避免加载iframe两个滚动条，滚动条都加在内容里面-->\n" +
                        "            <div  class =\"sliderMainDiv\" style=\"height: 100%; width: 100%; background-color: #f5f5f5; position: relative; overflow: hidden;\"  >\n" +
                        "            </div>\n" +
                        "        </div><!--end slider-main-->\n" +
                        "    </div>\n" +
                        "    <!--end 抽出窗口02--> ");

                // Order matters here: these plugins need the jQuery loaded at the end of
                // doStartTag, and AngularJS must load before the modules and app scripts that
                // follow.
                out.println("        <!-- JS Code -->\n" +
                        "        <!-- build:js assets/js/oneui.min.js -->\n" +
                        "        <!-- OneUI Core JS: jQuery & Bootstrap Related -->\n" +
                        "        <script src=\"" + root + "/assets/js/core/bootstrap.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.slimscroll.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.scrollLock.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.appear.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.countTo.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/jquery.placeholder.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/slidereveal/slidereveal.js?jsVersion=" + jsVersion + "\"></script> <!-- 左侧划出窗口 -->\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/bootstrap-notify/bootstrap-notify.js?jsVersion=" + jsVersion + "\"></script>    <!-- 错误提示 -->\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/screenfull/screenfull.js?jsVersion=" + jsVersion + "\"></script>   <!-- 全屏 --> \n");
                // The Kendo message and culture files carry no jsVersion query, so a version
                // change does not refresh them. kendo.culture("zh-CN") runs right after they load,
                // before any later script uses Kendo. app.js comes before the factories,
                // directives and controllers that extend it.
                out.println("        <!-- OneUI Core JS: AngularJS Related -->\n" +
                        "        <script src=\"" + root + "/assets/js/core/angular.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/fileupload/ng-file-upload.min.js?jsVersion=" + jsVersion + "\"></script>  <!-- 文件上传 -->\n" +
                        "        <script src=\"" + root + "/assets/js/core/angular-ui-router.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "        <script src=\"" + root + "/assets/js/plugins/ui-bootstrap-tpls/ui-bootstrap-tpls-2.3.1.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "        <script src=\"" + root + "/assets/js/core/angular-scroll.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/ocLazyLoad.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/core/ngStorage.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "        <!-- OneUI Core JS: Kendo -->\n" +
                        "        <script src=\"" + root + "/assets/js/core/kendo.all.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/resizable/Resizable.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/nestable/jquery.nestable.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "\n" +
                        "        <script src=\"" + root + "/assets/js/core/kendo.poptextbox.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/kendosrc/messages/kendo.messages.zh-CN.js\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/kendosrc/cultures/kendo.culture.zh-CN.js\"></script>\n" +
                        "         <script>\n" +
                        "kendo.culture(\"zh-CN\");" +
                        "</script>\n" +
                        "        <!-- OneUI Core JS: Kendo 扩展-->\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/security/md5.js?jsVersion=" + jsVersion + "\"></script>" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/security/jsencrypt.min.js?jsVersion=" + jsVersion + "\"></script>" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/security/crypto-js.min.js?jsVersion=" + jsVersion + "\"></script>" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/security/AesUtil.js?jsVersion=" + jsVersion + "\"></script>" +
                        "        <script src=\"" + root + "/assets/js/extend.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "\n" +
                        "        <!-- OneUI Core JS: 校验函数-->\n" +
                        "        <script src=\"" + root + "/assets/js/check.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/frame/resource/js/plugins/report/finereport.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <!-- OneUI Core JS: App Related -->\n" +
                        "        <script src=\"" + root + "/assets/js/app.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/factorys.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <!-- OneUI Core JS: 扩展公共Factory函数-->\n" +
                        "        <script src=\"" + root + "/resources/js/extfactorys.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/directives.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <script src=\"" + root + "/assets/js/controllers.js?jsVersion=" + jsVersion + "\"></script>\n" +
                        "        <!-- /build -->");

                // The two branches write the same includes, except that the GIS branch adds the
                // external map API, the drawing manager files and gis.js. Any change to the shared
                // list has to be made in both branches.
                if (gisFlag) {
                    out.println("        <script src=\"" + root + "/assets/js/plugins/magnific-popup/magnific-popup.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/datatables/jquery.dataTables.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\"   href=\"" + root + "/frame/resource/js/plugins/suspensionnav/autofix_anything.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/frame/resource/js/plugins/suspensionnav/jquery.autofix_anything.js?jsVersion=" + jsVersion + "\"></script>     <!-- 悬浮nav -->\n" +
                            "        <script src=\"" + root + "/frame/resource/js/plugins/resizesensor/ResizeSensor.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <!--GIS-->\n" +
                            "        <script type=\"text/javascript\" src=\"http://api.map.baidu.com/api?v=2.0&ak=YOUR_BAIDU_MAP_AK\"></script>\n" +
                            "        <link type=\"text/css\" rel=\"stylesheet\" href=\"" + root + "/frame/component/gis/baidu/DrawingManager_min.css?jsVersion=" + jsVersion + "\"/>\n" +
                            "        <script type=\"text/javascript\" src=\"" + root + "/frame/component/gis/baidu/DrawingManager_min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "        <script type=\"text/javascript\" src=\"" + root + "/frame/component/gis/baidu/gis.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\" href=\"" + root + "/assets/js/plugins/fullcalendar/fullcalendar.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/fullcalendar/moment.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/fullcalendar/fullcalendar.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\" href=\"" + root + "/assets/js/plugins/jquery-tags-input/jquery.tagsinput.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/jquery-tags-input/jquery.tagsinput.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <script src=\"" + root + "/assets/js/cache/syscache.js?jsVersion=" + jsVersion + "\"></script>");
                } else {
                    // Same includes as the GIS branch, minus the map-related files.
                    out.println("        <script src=\"" + root + "/assets/js/plugins/magnific-popup/magnific-popup.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/datatables/jquery.dataTables.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\"   href=\"" + root + "/frame/resource/js/plugins/suspensionnav/autofix_anything.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/frame/resource/js/plugins/suspensionnav/jquery.autofix_anything.js?jsVersion=" + jsVersion + "\"></script>     <!-- 悬浮nav -->\n" +
                            "        <script src=\"" + root + "/frame/resource/js/plugins/resizesensor/ResizeSensor.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\" href=\"" + root + "/assets/js/plugins/fullcalendar/fullcalendar.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/fullcalendar/moment.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/fullcalendar/fullcalendar.min.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <link rel=\"stylesheet\" href=\"" + root + "/assets/js/plugins/jquery-tags-input/jquery.tagsinput.css?jsVersion=" + jsVersion + "\">\n" +
                            "        <script src=\"" + root + "/assets/js/plugins/jquery-tags-input/jquery.tagsinput.js?jsVersion=" + jsVersion + "\"></script>\n" +
                            "\n" +
                            "        <script src=\"" + root + "/assets/js/cache/syscache.js?jsVersion=" + jsVersion + "\"></script>");
                }


                // Writes a blank line and then an empty script element; neither affects how the
                // page behaves.
                out.println(" ");

                out.println("<script type=\"text/javascript\">");
                out.println("</script>");

                // Closes the body only when doStartTag opened it. The page script is written last,
                // so it runs after every library. For example, root "/app", jsUrl "js/home.js" and
                // jsVersion "3" give the src "/app/js/home.js?jsVersion=3".
                if ("true".equals(autoAddBodyTag)|| "1".equals(autoAddBodyTag)|| "TRUE".equals(autoAddBodyTag)) {
                    if(StringHelper.isNotEmpty(jsUrl)) {
                        out.println("<script type=\"text/javascript\" src=\""+root+"/"+jsUrl+"?jsVersion=" + jsVersion + "\">");
                        out.println("</script>");
                    }
                    out.println("</body>");
                }
            }catch (Exception e) {
                // Same wrapping as in doStartTag: any writer or configuration failure aborts the
                // page as an unchecked exception.
                throw new RuntimeException(e);
            }
        }

        return EVAL_PAGE;
    }

    public String getLoading() {
        return loading;
    }

    /**
     * Container-called setter for the loading attribute; its value is tested only in doStartTag.
     */
    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getAutoAddBodyTag() {
        return autoAddBodyTag;
    }

    /**
     * Set before doStartTag runs; both halves read this value, so it must not change between them.
     */
    public void setAutoAddBodyTag(String autoAddBodyTag) {
        this.autoAddBodyTag = autoAddBodyTag;
    }

    public String getJsUrl() {
        return jsUrl;
    }

    /**
     * Stored as given; doEndTag places a slash between the context root and this path, so it
     * should not start with one.
     */
    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }
}
