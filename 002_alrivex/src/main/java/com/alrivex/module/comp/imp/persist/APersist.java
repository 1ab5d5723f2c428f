/*
 * Imports an Excel workbook sheet by sheet and can write the workbook back out as a result file.
 * The stream entry point sniffs the header to choose the xls (HSSF) or xlsx (XSSF) path. Both
 * paths reset the success and error counters, then for each ImpCfg copy its check hook, save hook
 * and default values into the shared fields and hand the chosen sheet to the abstract sheet-level
 * import that subclasses supply. The counters and shared fields make an instance stateful, so
 * calls on one instance must not overlap.
 */
package com.alrivex.module.comp.imp.persist;

import com.alrivex.core.exception.exception.BusinessException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.POIXMLDocument;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 针对xls及xlsx两种格式文件的导入操作类
 */
public abstract class APersist {

    /**
     * 用户自定义的数据校验类
     */
    protected AUserCheckPersist iUserCheckPersist = null;
    /**
     * 用户自定义的数据保存类
     */
    protected AUserSavePersist iUserSavePersist = null;
    /**
     * 初始字段值。如果数据导入时没有从excel中获取到，需要程序自动赋值的字段可以在这里进行配置
     */
    protected Map<String, IDefaultValue> defaultValues = null;
    /**
     * 导入成功数目
     */
    protected int impSucessCount = 0;
    /**
     * 导入失败数目
     */
    protected int impErrorCount = 0;
    /**
     * 结果标识生成结果excel时的标题名称
     */
    protected String errorFlagTitle = "importResult";
    /**
     * 结果信息生成结果excel时的标题名称
     */
    protected String errorMsgTitle = "错误信息";
    /**
     * 导入结果的正确时的标志
     */
    protected String rightFlag = "√";
    /**
     * 导入结果的错误时的标志
     */
    protected String errorFlag = "\u03a7";

    /**
     * 导入一个excel文件。导入的字段，需要导入动态配置记录和字段的动态配置记录的数据来完成。
     *
     * @param impCfgs Excel中多个页签的配置信息
     * @param inStream 来源的Excel文件的流信息
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public void impAllExcelByCfg(List<ImpCfg> impCfgs, InputStream inStream, File outFile) throws BusinessException {
        // 使用PushbackInputStream来意图重复读取一个输入流
        if(!inStream.markSupported()){
            // FileInputStream and similar streams lack mark support; wrapping with an 8-byte
            // pushback buffer lets the POI header checks read the leading bytes and unread them,
            // so the chosen parser still sees the file from its start.
            inStream = new PushbackInputStream(inStream, 8) ;
        }
        // The OLE2 check runs first; a stream matching neither header gets a BusinessException,
        // which passes straight out because only IOException is caught here.
        try {
            // 区分excel 2003 和 excel 2007
            if(POIFSFileSystem.hasPOIFSHeader(inStream)){
                impAllExcelByCfg2003(impCfgs,inStream,outFile);
            }else if(POIXMLDocument.hasOOXMLHeader(inStream)){
                impAllExcelByCfg2007(impCfgs,inStream,outFile);
            }else{
                throw new BusinessException("不支持的文件格式，仅支持xls及xlsx");
            }
        } catch (IOException e) {
            // An IOException from the header checks is wrapped and passed on to the
            // caller.
            throw new BusinessException(e);
        }
    }

    /**
     * 针对excel 2003版本的实现
     *
     * @param impCfgs Excel中多个页签的配置信息
     * @param inStream 来源的Excel文件的流信息
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public void impAllExcelByCfg2003(List<ImpCfg> impCfgs, InputStream inStream, File outFile) throws BusinessException{

        // Counters are reset once per workbook, so after the call they total every sheet in
        // impCfgs rather than only the last one.
        impSucessCount = 0;
        impErrorCount = 0;
        POIFSFileSystem fs = null;
        HSSFWorkbook book = null;
        FileOutputStream out =null;
        try {
            fs=new POIFSFileSystem(inStream);
            book =new HSSFWorkbook(fs);

            for(ImpCfg impCfg : impCfgs){
                // The hooks and defaults of the current ImpCfg replace the previous sheet's in the
                // shared fields before the sheet import runs; a null in the ImpCfg is copied as
                // null.
                iUserCheckPersist = impCfg.getiUserCheckPersist();
                iUserSavePersist = impCfg.getiUserSavePersist();
                defaultValues = impCfg.getDefaultValues();
                // getSheetAt takes a zero-based index; an index past the last sheet makes POI
                // throw, and the catch below wraps that in a BusinessException.
                HSSFSheet sheet=book.getSheetAt(impCfg.getSheetIndex());
                impExcelByCfg(impCfg,sheet);
            }
            // With a null outFile nothing is written, and any changes the sheet imports made to
            // the workbook are dropped.
            if(outFile != null){
                out =new FileOutputStream(outFile);
                book.write(out);
                out.flush();
            }
        } catch (Exception e) {
            // BusinessExceptions, including those from the sheet imports, keep their identity;
            // anything else is wrapped.
            if(e instanceof BusinessException)
                throw (BusinessException)e;
            else
                throw new BusinessException(e);

        }finally{
            // Close failures are swallowed so they cannot replace an exception already in flight.
            if(fs!=null){try{fs.close();}catch(Exception e){}}
            if(book!=null){try{book.close();}catch(Exception e){}}
            if(out!=null){try{out.close();}catch(Exception e){}}
        }
    }

    /**
     * 针对excel 2007版本的实现
     *
     * @param impCfgs Excel中多个页签的配置信息
     * @param inStream 来源的Excel文件的流信息
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public void impAllExcelByCfg2007(List<ImpCfg> impCfgs, InputStream inStream, File outFile) throws BusinessException{
        impSucessCount = 0;
        impErrorCount = 0;
        XSSFWorkbook book = null;
        FileOutputStream out = null;
        File fs = null;
        try {
            // The XSSF constructor reads the whole stream before any sheet is processed.
            book = new XSSFWorkbook(inStream);

            for(ImpCfg impCfg : impCfgs){
                iUserCheckPersist = impCfg.getiUserCheckPersist();
                iUserSavePersist = impCfg.getiUserSavePersist();
                defaultValues = impCfg.getDefaultValues();
                XSSFSheet sheet = book.getSheetAt(impCfg.getSheetIndex());
                impExcelByCfg(impCfg,sheet);
            }

            if(outFile != null){
                out =new FileOutputStream(outFile);
                book.write(out);
                out.flush();
            }
        } catch (Exception e) {
            if(e instanceof BusinessException)
                throw (BusinessException)e;
            else
                throw new BusinessException(e);

        }finally{
            if(book != null) {try{book.close();}catch(Exception e){}}
            if(out!=null){try{out.close();}catch(Exception e){}}
        }
    }

    /**
     * 导入一个excel文件。导入的字段，需要导入动态配置记录和字段的动态配置记录的数据来完成。
     *
     * @param impCfgs Excel中多个页签的配置信息
     * @param inFile 来源的Excel文件
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public void impAllExcelByCfg(List<ImpCfg> impCfgs, File inFile, File outFile) throws BusinessException {
        InputStream base = null;
        try {
            // FileInputStream has no mark support, so the stream overload wraps it for header
            // sniffing; this method closes it in the finally block whatever the outcome.
            base = new FileInputStream(inFile);
            impAllExcelByCfg(impCfgs,base,outFile);
        } catch (Exception e) {
            if(e instanceof BusinessException)
                throw (BusinessException)e;
            else
                throw new BusinessException(e);

        }finally{
            if(base != null){ try {base.close();}catch(Exception e1){}}
        }
    }

    /**
     * 导入一个excel文件。导入的字段，需要导入动态配置记录和字段的动态配置记录的数据来完成。导入结果为excel,一般格式为导入的数据+导入的结果数据。
     *
     * @param impCfg 导入动态配置记录和字段的动态配置记录的配置信息
     * @param inFile 来源的Excel文件
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public abstract void impExcelByCfg(ImpCfg impCfg, File inFile, File outFile) throws BusinessException;


    /**
     * 导入一个excel文件中配置的sheet页。导入的字段，需要导入动态配置记录和字段的动态配置记录的数据来完成。
     *
     * @param impCfg 导入动态配置记录和字段的动态配置记录的配置信息
     * @param book 来源的Excel工作簿
     * @throws BusinessException
     */
    public void impExcelByCfg(ImpCfg impCfg, HSSFWorkbook book) throws BusinessException {
        // Single-sheet variant for a workbook the caller already holds: it neither resets the
        // counters nor writes output, so counts accumulate across calls until one of the
        // whole-workbook methods resets them.
        iUserCheckPersist = impCfg.getiUserCheckPersist();
        iUserSavePersist = impCfg.getiUserSavePersist();
        defaultValues = impCfg.getDefaultValues();
        HSSFSheet sheet=book.getSheetAt(impCfg.getSheetIndex());
        impExcelByCfg(impCfg,sheet);
    }

    /**
     * 导入一个excel文件。导入的字段，需要导入动态配置记录和字段的动态配置记录的数据来完成。导入结果为excel,一般格式为导入的数据+导入的结果数据。
     *
     * @param impCfg 导入动态配置记录和字段的动态配置记录的配置信息
     * @param inStream 来源的Excel文件的流信息
     * @param outFile 输出至的Excel文件
     * @throws BusinessException
     */
    public abstract void impExcelByCfg(ImpCfg impCfg, InputStream inStream, File outFile) throws BusinessException;

    /**
     * 针对excel 2003版本的实现
     *
     * @param impCfg 导入动态配置记录和字段的动态配置记录的配置信息
     * @param sheet 来源的Excel sheet页
     * @throws BusinessException
     */
    protected abstract void impExcelByCfg(ImpCfg impCfg, HSSFSheet sheet) throws BusinessException;

    /**
     * 针对excel 2007版本的实现
     *
     * @param impCfg 导入动态配置记录和字段的动态配置记录的配置信息
     * @param sheet 来源的Excel sheet页
     * @throws BusinessException
     */
    protected abstract void impExcelByCfg(ImpCfg impCfg, XSSFSheet sheet) throws BusinessException;

    public int getImpSucessCount(){
        return impSucessCount;
    }

    public int getImpErrorCount(){
        return impErrorCount;
    }

    public String getImpMessage(){
        // The total is derived, not stored: with 8 successes and 2 failures the message reports 10
        // records, 8 succeeded and 2 failed.
        return "您本次导入"+(impSucessCount+impErrorCount)+"条记录，其中导入成功"+impSucessCount+"条"+"，导入失败"+impErrorCount+"条。" ;
    }

    /**
     * These setters replace the default result titles and flags from the fields above, with no
     * null check.
     */
    public void setErrorFlagTitle(String errorFlagTitle) {
        this.errorFlagTitle = errorFlagTitle;
    }

    public void setErrorMsgTitle(String errorMsgTitle) {
        this.errorMsgTitle = errorMsgTitle;
    }

    public void setErrorFlag(String errorFlag) {
        this.errorFlag = errorFlag;
    }

    public void setRightFlag(String rightFlag) {
        this.rightFlag = rightFlag;
    }
}
