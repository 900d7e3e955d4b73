/*
 * Loads config.properties from the classpath root once, when the class is first initialised. It
 * then answers every lookup from that one Properties table.
 */
package com.quarivel.certServer.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath根目录下的config.properties, 只读一次
 */
public class ConfigHelper {

    private static final Properties PROPERTIES = new Properties();

    static {
        // A missing file leaves the table empty, so every getValue returns null instead of
        // failing.
        try (InputStream in = ConfigHelper.class.getResourceAsStream("/config.properties")) {
            if (in != null) {
                PROPERTIES.load(in);
            }
        } catch (IOException e) {
            // A read error is printed and swallowed, and the class still initialises.
            e.printStackTrace();
        }
    }

    /**
     * @param key 配置项
     * @return 配置值, 没有配置时为null
     */
    public static String getValue(String key) {
        return PROPERTIES.getProperty(key);
    }
}
