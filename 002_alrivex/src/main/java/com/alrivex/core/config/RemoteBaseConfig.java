package com.alrivex.core.config;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.core.xml.FileXML;
import com.alrivex.util.io.IOHelper;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the configuration over HTTP, falling back to a classpath copy. Every 10 seconds it
 * re-reads the configuration, and when the content differs it applies it and writes it to a local
 * file.
 */
public abstract class RemoteBaseConfig extends Thread {

	// Scan for configuration file change cycle, 10 seconds
	private static int ISINVALID_SCAN_TIME = 10;

	// Content at the last load, compared on each refresh to detect
	// whether the file was modified
	private String oldFileContent = "";

	// Configuration file is located url
	private String url;

	// Configuration file is located path
	private String filePath;

	// Configuration file is located name
	private String fileName;

	/**
	 * Initialization configuration.
	 * 
	 * @param url
	 *            The configuration file is located url
	 * @param filePath
	 *            The configuration file is located path
	 * @param fileName
	 *            The configuration file is located filename
	 * @throws BusinessException
	 */
	protected RemoteBaseConfig(String url, String filePath, String fileName) throws BusinessException {
		setUrl(url);
		setFilePath(filePath);
		setFileName(fileName);
		String configXML = loadConfigFile();
		try {
			// Null or empty content is neither applied nor written. Every exception in this block
			// is swallowed, and the thread starts regardless.
			if (configXML != null && !"".equals(configXML)) {
				setConfigXML(configXML);
				oldFileContent = configXML;
				// This write uses filePath + "/" + fileName as a file system path. The refresh
				// loop instead resolves filePath as a classpath resource and appends "/" + fileName.
				File file = new File(filePath + "/" + fileName);
				file.createNewFile();
				FileOutputStream outSTr = null;
				BufferedOutputStream Buff = null;
				outSTr = new FileOutputStream(file); // 建立文件输出流
				Buff = new BufferedOutputStream(outSTr);
				// getBytes uses the platform default charset, while reading uses UTF-8.
				Buff.write(configXML.getBytes());
				Buff.flush();// 刷新此输出流并强制写出所有缓冲的输出字节
				Buff.close();
				outSTr.close(); // 关闭文件输出流
			}
		} catch (Exception e) {
		}
		/*
		 * Run the refresh thread as a daemon so it does not keep the
		 * application alive in the background
		 */
		this.setDaemon(true);
		this.start();
	}

	/**
	 * Automatic refresh configuration file contents are loaded into memory
	 */
	@Override
	public void run() {
		while (true) {
			long time = 1000L;
			time = time * ISINVALID_SCAN_TIME;
			try {
				String configXML = loadConfigFile();
				// Re-read the configuration when the content has changed
				if (!oldFileContent.equals(configXML) && configXML != null) {
					setConfigXML(configXML);
					oldFileContent = configXML;
					File file = new File(RemoteBaseConfig.class.getResource(filePath).getPath() + "/" + fileName);
					file.createNewFile();
					FileOutputStream outSTr = null;
					BufferedOutputStream Buff = null;
					outSTr = new FileOutputStream(file); // 建立文件输出流
					Buff = new BufferedOutputStream(outSTr);
					Buff.write(configXML.getBytes());
					Buff.flush();// 刷新此输出流并强制写出所有缓冲的输出字节
					Buff.close();
					outSTr.close(); // 关闭文件输出流
					System.out.println("configXML Loading new");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// 1000 ms * 10 = 10000 ms between scans.
					Thread.sleep(time);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return Returns the filePath.
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath
	 *            The filePath to set.
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            The fileName to set.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Encapsulation of the overall configuration XML content to the main parameters
	 * 
	 * @param configXML
	 * @throws BusinessException
	 */
	public abstract void setConfigXML(String configXML) throws BusinessException;

	/**
	 * monitor ISINVALID_SCAN_TIME
	 */
	public abstract void monitorParameter() throws BusinessException;

	/**
	 * Load configuration file as a flow.
	 * 
	 * @param url
	 * @return InputStream
	 */
	public static InputStream loadConfigInputStream(String url) {
		// A path without a leading "/" resolves relative to this class's package.
		return RemoteBaseConfig.class.getResourceAsStream(url);
	}

	/**
	 * Load configuration file from the url, falling back to the local copy
	 * 
	 * @return configXML
	 */
	public String loadConfigFile() {
		// Tries the URL first and parses the result with FileXML as validation. Any failure in
		// connecting, reading or parsing falls back to the classpath resource at filePath + "/" +
		// fileName, which is validated the same way. If that also fails, returns "".
		String fileContent = "";
		DataInputStream in1 = null;
		try {

			URL myUrl = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
			connection.setConnectTimeout(ISINVALID_SCAN_TIME * 1000);
			connection.setReadTimeout(ISINVALID_SCAN_TIME * 1000);
			// Open URL connection
			in1 = new DataInputStream(connection.getInputStream());
			fileContent = IOHelper.writeToString(in1, "UTF-8");
			// Parse to validate the content
			new FileXML(fileContent);
		} catch (Exception e) {
			try {
				File file = new File(RemoteBaseConfig.class.getResource(filePath + "/" + fileName).getFile());
				fileContent = IOHelper.writeToString(file, "");
				new FileXML(fileContent);
			} catch (Exception e2) {
				e2.printStackTrace();
				fileContent = "";
			}
		} finally {
			try {
				if (in1 != null) {
					in1.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fileContent;
	}
}
