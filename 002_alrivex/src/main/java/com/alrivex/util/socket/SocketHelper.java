package com.alrivex.util.socket;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.io.IOHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * Sends a message over a plain TCP socket and reads the reply. Both directions put the body's byte
 * length in front as zero-padded decimal digits, headSize digits wide.
 */
public class SocketHelper {

	/**
	 * 发送/接收银行的报文
	 * 
	 * @param ip
	 *            地址
	 * @param port
	 *            端口
	 * @param msg
	 *            内容
	 * @param headSize
	 *            报文中表示报文长度的位数(如：000120中的6，即占6位)
	 * @param timeOut
	 *            MIS端超时时间（秒）
	 * @return
	 * @throws BusinessException
	 */
	public static String sendMsg(String ip, int port, String msg, int headSize, int timeOut) throws BusinessException {
		BufferedReader socketReader = null;
		PrintWriter socketWriter = null;
		String line = null;
		try {
			if (timeOut < 0)
				timeOut = 0;
			// Negative timeouts were clamped to 0 above. Socket.setSoTimeout takes milliseconds,
			// and 0 means reads wait with no limit.
			timeOut = timeOut * 1000; // 单位是毫秒
			Socket client = new Socket(ip, port); // 连接银行主机
			client.setSoTimeout(timeOut);
			socketReader = new BufferedReader(new InputStreamReader(client.getInputStream()));
			socketWriter = new PrintWriter(client.getOutputStream());
			// Example: "abc" with headSize 6 is sent as "000003abc".
			msg = transMessage(msg, headSize); // 转换为银行需要的报文
			socketWriter.print(msg);
			socketWriter.flush();
			line = SocketHelper.receiveMsg(client.getInputStream(), headSize);
		} catch (Exception e) {
			e.printStackTrace();
			// A BusinessException from transMessage or receiveMsg is passed on unchanged. Any
			// other failure is wrapped.
			if(e instanceof BusinessException) { 
				throw (BusinessException)e;
			}
			else {
				throw new BusinessException(e);
			}
		} finally {
			if (socketWriter != null) {
				socketWriter.close();
			}
			if (socketReader != null) {
				try {
					socketReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return line;
	}
	
	/**
     * 解析报文头
     * @param inputStream 输入流
     * @param headSize 报文头大小
     * @return
     * @throws BusinessException 
     */
    public static String receiveMsg(InputStream inputStream, int headSize) throws BusinessException {
        String sBusinessXML = "";
        byte[] count = IOHelper.writetoBytes(inputStream, headSize); // 报文长度
        // The header must be all digits. Otherwise NumberFormatException escapes, and sendMsg
        // wraps it.
        int iCount = Integer.parseInt(new String(count)); // 假设head为6的长度，则iCount为读入数据的长度
        sBusinessXML = new String(IOHelper.writetoBytes(inputStream, iCount));
        return sBusinessXML;
    }
	
	 /**
	 * 在内容前加上以0补齐的长度报文头
	 * 
	 * @param msg
	 *            内容
	 * @param headSize
	 *            报文头的大小（表示总的字节数）
	 * @return
	 * @throws BusinessException 
	 */
	public static String transMessage(String msg, int headSize) throws BusinessException {
		// The length is counted in bytes of the platform default charset, not in characters.
		// Multibyte text therefore gives a larger header value than its character count.
		String length = String.valueOf(msg.getBytes().length);
		// The length must fit in headSize digits. With headSize 6, at most 999999 bytes are
		// allowed.
		if (length.length() <= headSize) {
			final String HEAD = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";
			// Example: a length of "120" with headSize 6 takes three zeros, giving "000120".
			String header = HEAD.substring(0, headSize - length.length()) + length;
			msg = header + msg;
		} else
			throw new BusinessException("传输银行的报文，超过规定长度（999999），实际长度：" + length);

		return msg;
	}
}
