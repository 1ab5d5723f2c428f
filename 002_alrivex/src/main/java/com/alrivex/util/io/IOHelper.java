/*
 * Moves bytes between streams, files, byte arrays and strings, wrapping failures in
 * BusinessException. The copy loops use a buffer of BYTE_SIZE bytes and run until read reports end
 * of stream; the int-length variants instead read an exact count. The file and string readers
 * build on writeToBytes(InputStream), so reading a file or decoding a stream to text first loads
 * it fully into memory. Streams a method opens itself are closed in finally, while streams passed
 * in by the caller are left open.
 */
package com.alrivex.util.io;

import com.alrivex.core.exception.exception.BusinessException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * IO方式操助手类
 * 
 */
public class IOHelper {
	
	/**
	 * Buffer size for every copy loop: 102400 bytes, that is 100 × 1024.
	 */
	private static final int BYTE_SIZE = 102400;

	/**
	 * 将输入流变成读字节后转换成字节流返回
	 * 
	 * @param in
	 * @return
	 * @throws BusinessException
	 */
	public static byte[] writeToBytes(InputStream in) throws BusinessException {
		byte[] out = null;
		byte[] b = new byte[BYTE_SIZE];
		ByteArrayOutputStream bais = null;

		int c = 0;
		try {
			bais = new ByteArrayOutputStream();

			// The loop ends when read returns -1 at end of stream, and an empty stream yields an
			// empty array. The caller's stream is not closed here.
			while ((c = in.read(b, 0, BYTE_SIZE)) > 0) {
				bais.write(b, 0, c);
			}

			out = bais.toByteArray();
		} catch (Exception e) {
			// Any failure is wrapped, including the NullPointerException from a null stream.
			throw new BusinessException(e);
		} finally {
			// 在finally块中关闭对象
			try {
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
			}
		}
		return out;
	}

	/**
	 * 将输入流变成读字节后转换成字节流返回
	 * 
	 * @param in
	 * @return
	 * @throws BusinessException
	 */
	public static byte[] writeToBytes(InputStream in, int i)
			throws BusinessException {
		// Reads exactly i bytes in chunks of at most BYTE_SIZE. For example, i = 250000 asks for 102400,
		// 102400, then 45200. If the stream ends early, read returns -1, write then throws, and
		// the error surfaces as BusinessException. With i = 0, one zero-length read returns an
		// empty array.
		byte[] out = null;
		byte[] b = new byte[BYTE_SIZE];
		ByteArrayOutputStream bais = null;

		int c = 0;
		try {
			bais = new ByteArrayOutputStream();

			do {
				if (BYTE_SIZE < i) {
					c = in.read(b, 0, BYTE_SIZE);
					bais.write(b, 0, c);
					i -= c;
				} else {
					// A negative i also lands here, and read with a negative length throws
					// IndexOutOfBoundsException, which is wrapped as BusinessException.
					c = in.read(b, 0, i);
					bais.write(b, 0, c);
					i -= c;
				}
			} while (i > 0);

			out = bais.toByteArray();
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			// 在finally块中关闭对象
			try {
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
			}
		}
		return out;
	}

	/**
	 * 把文件转成字节流
	 * 
	 * @param file
	 * @return
	 * @throws BusinessException
	 */
	public static byte[] writeToBytes(File file) throws BusinessException {
		InputStream in = null;

		try {
			in = new FileInputStream(file);
			// The whole file is read before finally closes the stream. Only FileNotFoundException
			// is wrapped here; other read errors arrive already wrapped from writeToBytes.
			return writeToBytes(in);
		} catch (FileNotFoundException e) {
			throw new BusinessException(e);
		} finally {
			// 在finally块中关闭对象
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 把输入流转化成文件
	 * 
	 * @param inputStream
	 * @param file
	 * @throws BusinessException
	 */
	public static void writeToFile(InputStream inputStream, File file)
			throws BusinessException {
		FileOutputStream fosto = null;
		try {
			// Creates or truncates the target file. The input stream is read to its end but not
			// closed.
			fosto = new FileOutputStream(file);

			byte[] bt = new byte[BYTE_SIZE];

			int c = 0;

			while ((c = inputStream.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}

			// Closing inside the try lets a close failure surface as BusinessException; the second
			// close in finally then has no effect.
			fosto.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new BusinessException(ex);
		} finally {
			// 在finally块中关闭对象
			try {
				if (fosto != null) {
					fosto.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 把输入流直接转成输出流
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @throws BusinessException
	 */
	public static void writeToOutputStream(InputStream inputStream,
			OutputStream outputStream) throws BusinessException {
		try {
			byte[] bt = new byte[BYTE_SIZE];

			int c = 0;

			// Copies until end of input without closing or flushing either stream, so the caller
			// owns both.
			while ((c = inputStream.read(bt)) > 0) {
				outputStream.write(bt, 0, c); // 将内容写到输出流当中
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new BusinessException(ex);
		}
	}

	/**
	 * 把文件转成字符串
	 * 
	 * @param in
	 * @return
	 * @throws BusinessException
	 */
	public static String writeToString(File in, String charset)
			throws BusinessException {
		// A null or empty charset decodes with the platform default charset, so the result can
		// depend on the machine.
		if (charset != null && !"".equals(charset)) {
			try {
				return new String(writeToBytes(in), charset);
			} catch (UnsupportedEncodingException e) {
				throw new BusinessException(e);
			}
		} else {
			return new String(writeToBytes(in));
		}
	}

	/**
	 * 把输入流转成字符串
	 * 
	 * @param in
	 * @return
	 * @throws BusinessException
	 */
	public static String writeToString(InputStream in, String charset)
			throws BusinessException {
		if (charset != null && !"".equals(charset)) {
			try {
				return new String(writeToBytes(in), charset);
			} catch (UnsupportedEncodingException e) {
				throw new BusinessException(e);
			}
		} else {
			return new String(writeToBytes(in));
		}
	}

	// 逐行把文件内容打印到控制台，返回值总是null
	public static String writeToStringByLine(File f, String charset)
			throws BusinessException {
		String line;
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(f);
			// A null charset makes this constructor throw NullPointerException, which is wrapped
			// below.
			InputStreamReader read = new InputStreamReader(fis, charset);

			BufferedReader reader = new BufferedReader(read);

			while ((line = reader.readLine()) != null) {
				System.out.println(line);
			}
			// Closing the reader also closes fis; the finally close covers the path where reading
			// fails first.
			reader.close();
			read.close();
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			// 在finally块中关闭对象
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}

		return null;
	}

	/**
	 * 把字符串转成输入流
	 * 
	 * @param in
	 * @param charset
	 * @return
	 * @throws BusinessException
	 */
	public static InputStream writeToInputStream(String in, String charset)
			throws BusinessException {
		// A null string returns null rather than an empty stream, so callers must check for it.
		if (in == null) {
			return null;
		}
		try {
			byte[] bytes = in.getBytes(charset);
			ByteArrayInputStream is = new ByteArrayInputStream(bytes);
			return is;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new BusinessException(e);
		}

	}

	/**
	 * 把输入流直接转成输出流
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @throws BusinessException
	 */
	public static void writetoOutputStream(InputStream inputStream,
			OutputStream outputStream) throws BusinessException {
		// Behaves the same as writeToOutputStream.
		try {
			byte[] bt = new byte[BYTE_SIZE];

			int c = 0;

			while ((c = inputStream.read(bt)) > 0) {
				outputStream.write(bt, 0, c); // 将内容写到输出流当中
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new BusinessException(ex);
		}
	}

	/**
	 * Performs the same exact-length read as writeToBytes(InputStream, int), including its
	 * behaviour for an early end of stream and for i = 0.
	 */
	public static byte[] writetoBytes(InputStream in, int i)
			throws BusinessException {
		byte[] out = null;
		byte[] b = new byte[BYTE_SIZE];
		ByteArrayOutputStream bais = null;

		int c = 0;
		try {
			bais = new ByteArrayOutputStream();

			do {
				if (BYTE_SIZE < i) {
					c = in.read(b, 0, BYTE_SIZE);
					bais.write(b, 0, c);
					i -= c;
				} else {
					c = in.read(b, 0, i);
					bais.write(b, 0, c);
					i -= c;
				}
			} while (i > 0);

			out = bais.toByteArray();
		} catch (Exception e) {
			throw new BusinessException(e);
		} finally {
			// 在finally块中关闭对象
			try {
				if (bais != null) {
					bais.close();
				}
			} catch (IOException e) {
			}
		}
		return out;
	}

}
