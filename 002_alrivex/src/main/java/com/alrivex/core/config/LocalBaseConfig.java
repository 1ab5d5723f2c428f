package com.alrivex.core.config;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.io.IOHelper;

import java.io.InputStream;

/**
 * Reads a classpath resource once in the constructor. A daemon thread then re-reads it every 10
 * seconds and passes it to setConfigXML whenever its content changes.
 */
public abstract class LocalBaseConfig extends Thread {

    // Scan for configuration file change cycle, 10 seconds
    private static int ISINVALID_SCAN_TIME = 10;

    // Size of the configuration content at the last load, compared on each
    // refresh to detect whether the file was modified
    private long oldLastModified = 0;

    // Configuration content at the last load
    private String oldConfigXML;

    // Configuration file is located url
    private String url;

    /**
     * Initialization configuration
     *
     * @param url
     *            The configuration file is located url
     * @throws BusinessException
     */
    protected LocalBaseConfig(String url) throws BusinessException {
        setUrl(url);
        String configXML = loadConfigFile();
        oldLastModified = configXML.length();
        oldConfigXML = configXML;
        setConfigXML(configXML);

        /*
         * Run the refresh thread as a daemon so it does not keep the
         * application alive in the background
         */
        this.setDaemon(true);
        // The thread starts only after the first setConfigXML has completed.
        this.start();
    }

    /**
     * Automatic refresh configuration file contents are loaded into memory
     */
    @Override
    public void run() {
        while (true) {
            long time = 1000L;
            // 1000 ms * 10 = 10000 ms between scans.
            time = time * ISINVALID_SCAN_TIME;
            try {
                String configXML = loadConfigFile();
                // Both length and content are compared, so an edit that keeps the same character
                // count is also reloaded.
                long nowlastModified = configXML.length();

                // If the size or content differs from the last load, re-read the configuration
                if (nowlastModified != oldLastModified || !configXML.equals(oldConfigXML)) {
                    oldLastModified = nowlastModified;
                    oldConfigXML = configXML;
                    setConfigXML(configXML);
                    System.out.println("configXML Loading new");
                }
            } catch (Exception e) {
                // The sleep is in finally, so a failed scan still waits the full interval before
                // retrying.
                e.printStackTrace();
            } finally {
                try {
                    Thread.sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Get the configuration file path
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set the configuration file path
     * @param url String
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Encapsulation of the overall configuration XML content to the main parameters
     * 
     * @param configXML
     * @throws BusinessException
     */
    public abstract void setConfigXML(String configXML) throws BusinessException;

    /**
     * Load configuration file as a flow
     * @param url
     * @return InputStream
     */
    public static InputStream loadConfigInputStream(String url) {
        // A path without a leading "/" resolves relative to this class's package.
        return LocalBaseConfig.class.getResourceAsStream(url);
    }

    /**
     * Load configuration file
     * @return Config
     */
    public String loadConfigFile() {
        InputStream in = null;
        String config = "";
        try {

            in = loadConfigInputStream(url);
            config = IOHelper.writeToString(in, "UTF-8");

        } catch (BusinessException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }
}
