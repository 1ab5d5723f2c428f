/*
 * Base servlet that reads each GET or POST body as a UTF-8 string and passes it, with the request
 * and response, to the subclass's handleEvent. Helpers let subclasses write a UTF-8 text reply,
 * stream a file as a download and optionally delete it afterwards, or stream any InputStream as a
 * download. Errors are printed or swallowed rather than passed on, so the container never sees an
 * exception from doGet, and the helpers return quietly on failure.
 */
package com.alrivex.core.service.servlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class BaseServletSupport extends HttpServlet {

    private static final String CONTENT_TYPE = "text/html; charset=UTF-8";

    /**
     * Copy buffer of 102400 bytes used both to read request bodies and to write text replies.
     */
    private static final int BYTE_SIZE = 1024 * 100; // 100k

    private final static String BYTE_TYPE = "UTF-8";

    /**
     * Fixed at 1, so writeDebugMsg always prints.
     */
    private final static int SHOW_LOG_FLAG = 1;

    public void init() throws ServletException {
        System.out.println("Service服务启动。");
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        try {

            // Gets null when reading the body failed and an empty string when the body is empty;
            // handleEvent receives either one as it is.
            String sBusinessXML = getRequestString(request);
            handleEvent(request, response, sBusinessXML);

        } catch (Throwable e) {
            // Throwable also covers errors raised inside the subclass's handleEvent, so none of
            // them reach the container.
            System.out.println("Service.BaseServletSupport doGet中 ,出现异常：");
            e.printStackTrace();
        }
    }

    public abstract void handleEvent(HttpServletRequest request, HttpServletResponse response,
                                     String xml);

    public void doPost(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        // POST is handled exactly like GET; both read the body from the request input stream.
        doGet(request, response);
    }

    public void destroy() {
        super.destroy();
    }

    public final void sendResponseString(HttpServletResponse response, String message) {

        try {
            // 向客户端返回响应数据
            if (null == message) {
                // A null message is sent as an empty body.
                message = "";
            }

            // Set before the output stream is written so the header goes out with the response.
            response.setContentType(CONTENT_TYPE);
            DataOutputStream out = new DataOutputStream(response.getOutputStream());
            byte[] postmsg = message.getBytes(BYTE_TYPE);
            int count = 0;
            InputStream messageStream = new ByteArrayInputStream(postmsg);
            byte[] buff = new byte[BYTE_SIZE];
            // Copies in chunks of up to 102400 bytes; for example, 250000 bytes go out as 102400,
            // 102400 and 45200, and read returns -1 at the end.
            while ((count = messageStream.read(buff, 0, BYTE_SIZE)) > 0) {
                out.write(buff, 0, count);
            }
            if (null != messageStream) {
                try {
                    messageStream.close();
                } catch (Exception ce) {
                }
            }
            out.flush();
            // Closing completes the response; any failure in this method is swallowed without
            // logging.
            out.close();
        } catch (Exception e) {

        }
    }

    public final String getRequestString(HttpServletRequest request) {
        ByteArrayOutputStream swapStream = null;
        InputStream in = null;
        try {
            in = request.getInputStream();
            String value; // return value
            byte[] buff = new byte[BYTE_SIZE];
            swapStream = new ByteArrayOutputStream();
            int rc = 0;
            // Reads until the stream returns -1, building the full body in memory.
            while ((rc = in.read(buff, 0, BYTE_SIZE)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            byte[] in_b = swapStream.toByteArray(); // in_b为转换之后的结果
            // Always decoded as UTF-8, whatever charset the request declares.
            value = new String(in_b, BYTE_TYPE);

            return value;
        } catch (Exception e) {
            this.writeDebugMsg(e, e.getMessage());
            // After printing the error, callers get null instead of an exception.
            return null;
        } finally {
            if (null != swapStream) {
                try {
                    swapStream.close();
                } catch (Exception ce) {
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (Exception ce) {
                }
            }
        }
    }

    public final void sendResponseFile(HttpServletResponse response, File file, boolean isDelete) {

        try {
            // 向客户端返回响应数据
            ServletOutputStream outputStream = response.getOutputStream();
            // A missing file throws here, before any header is set, and the outer catch returns
            // with nothing written.
            FileInputStream fileInputStream = new FileInputStream(file);
            long fileLength = file.length();
            int bytesSent = 0;
            int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];
            // 设置http协议的单个文件下载响应头
            response.setHeader("Content-Disposition", "attachment;filename=" + file.getName());
            // 设置为支持下载
            response.setContentType("application/octet-stream");
            try {
                // Copies 1024-byte chunks until the length read above has been sent; for example,
                // 2500 bytes go out as 1024, 1024 and 452.
                while (bytesSent < fileLength) {
                    int bytesRead = fileInputStream.read(bytes, 0, bufferSize);
                    bytesSent += bytesRead;

                    outputStream.write(bytes, 0, bytesRead);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                // Runs even when the copy failed, so with isDelete true the file is removed after
                // a partial send too.
                fileInputStream.close();
                outputStream.close();
                if (isDelete) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public final void sendResponseStream(HttpServletResponse response, InputStream inputStream) {

        try {
            // 向客户端返回响应数据
            ServletOutputStream outputStream = response.getOutputStream();
            int bufferSize = 1024;
            byte[] bytes = new byte[bufferSize];

            // 设置http协议的单个文件下载响应头
            response.setHeader("Content-Disposition", "attachment;");
            // 设置为支持下载
            response.setContentType("application/octet-stream");
            int bytesRead;
            try {
                // Copies until the source returns -1; the caller keeps ownership of inputStream,
                // which is not closed here, while the response stream is.
                while ((bytesRead = inputStream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, bytesRead);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                outputStream.close();
            }
        } catch (Exception e) {
            return;
        }
    }

    public void writeDebugMsg(final Exception e, String msg) {
        if (SHOW_LOG_FLAG == 1) {
            PrintWriter logOut = new PrintWriter(System.out, true);
            // Each line is prefixed with the current time in epoch milliseconds.
            logOut.println("系统日志(" + System.currentTimeMillis() + ")----" + msg);
            if (null != e) {
                e.printStackTrace();
            }
        }
    }

}
