/*
 * Writes tabular data to a delimited text file, taking rows from a JSON array, an open JDBC
 * ResultSet, or a query fetched page by page. In every path, each row becomes the values of the
 * format fields in list order. Each value is followed by the field separator, and the row ends
 * with the line separator. Output goes through a PrintWriter over a FileOutputStream, which
 * replaces any existing file and uses the platform default charset. Any failure is rethrown as
 * BusinessException.
 */
package com.alrivex.module.comp.export;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.db.dbpagequery.DBPageQueryExecution;
import com.alrivex.core.exception.exception.BusinessException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.util.List;

/**
 * <p>
 * 描述：文本导出组件实现类。
 * </p>
 * 
 * <p>
 * 支持的功能：
 * </p>
 * <ol>
 * <li>exp通过接收查询数据的方式进行导出</li>
 * <li>export通过查询引擎及查询sql分页查询数据进行导出</li>
 * </ol>
 * 
 * <p>
 * 依赖关系：依赖于{@link ExpBase}
 * </p>
 * 
 */
public class ExpTxt extends ExpBase {

    /**
     * 导出文本文件到server端（传递JSON数据方式）
     */
    @Override
    public void exp(List<ExpInfo> format, JSONArray data, File file, String compart, String lcompart) throws BusinessException {
        // Counts the rows written so that empty input can be detected and replaced by a fixed
        // notice text.
        int i = 0;
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(new FileOutputStream(file));
            String line = "";
            
            for (int xx = 0; xx < data.size(); xx++) {
                JSONObject jsonObj = (JSONObject) data.get(xx);
                line = "";
                for (int j = 0; j < format.size(); j++) {
                    // Every field gets a trailing separator. With fields a and b holding 1 and 2,
                    // separator "," and line separator "\n", the row is "1,2,\n". A missing key
                    // gives null, which concatenation writes as the text null.
                    line += jsonObj.getString(format.get(j).getFldName()) + compart;
                }
                printWriter.print(line + lcompart);
                i++;
            }
            if (i <= 0) {
                printWriter.print("您导出的文件为空！");
            }
            // PrintWriter swallows IOExceptions, so its error flag is the only sign that a write
            // failed. The IOException raised here is caught below and wrapped like any other
            // failure.
            if (printWriter.checkError()) {
                throw new IOException("写入文件失败：" + file);
            }
        }  catch (Exception e) {
            throw new BusinessException(e);
        } finally {
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception e) {
                    throw new BusinessException(e);
                }
            }
        }
    }
    
    /**
     * 导出文本文件到server端（传递ResultSet方式）
     */
    @Override
    public void exp(List<ExpInfo> format, ResultSet data, File file, String compart, String lcompart) throws BusinessException {
        int i = 0;
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(new FileOutputStream(file));
            String line = "";
            // Reads from the ResultSet's current cursor position onward, and this method never
            // closes the ResultSet. Columns are looked up by the format field names, and a SQL
            // NULL is written as the text null.
            while (data.next()) {
                line = "";
                for (int j = 0; j < format.size(); j++) {
                    line += data.getString(format.get(j).getFldName()) + compart;
                }
                printWriter.print(line + lcompart);
                i++;
            }
            if (i <= 0) {
                printWriter.print("您导出的文件为空！");
            }
            if (printWriter.checkError()) {
                throw new IOException("写入文件失败：" + file);
            }
        } catch (Exception e) {
            throw new BusinessException(e);
        } finally {
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception e) {
                    throw new BusinessException(e);
                }
            }
        }
    }

    /**
     * 导出文本文件
     */
    @Override
    public void export(List<ExpInfo> format, String queryExecution, String sql, File file, String compart, String lcompart) throws BusinessException {
        PrintWriter printWriter = null;
        String line = "";
        try {
            printWriter = new PrintWriter(new FileOutputStream(file));
            int x = 1;
            int i = 0;
            while (true) {
                // Fetches page x at 200 rows per page, starting from page 1. The loop's only
                // normal exit is the first null or empty page.
                JSONArray data = DBPageQueryExecution.executePageQueryJson(queryExecution, String.valueOf(x), "200", sql);
                x++;
                if (data == null || data.isEmpty()) {
                    // The write check runs only on this exit, after all pages are written. Unlike
                    // the exp methods, no notice text is written when the first page is empty.
                    if (printWriter.checkError()) {
                        throw new IOException("写入文件失败：" + file);
                    }
                    return;
                }

                for (int xx = 0; xx < data.size(); xx++) {
                    JSONObject jsonObj = (JSONObject) data.get(xx);
                    line = "";
                    for (int j = 0; j < format.size(); j++) {
                        line += jsonObj.getString(format.get(j).getFldName()) + compart;
                    }
                    printWriter.print(line + lcompart);
                    i++;
                }
            }
        } catch (Exception e) {
            throw new BusinessException(e);
        } finally {
            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception e) {
                    throw new BusinessException(e);
                }
            }
        }
    }
}
