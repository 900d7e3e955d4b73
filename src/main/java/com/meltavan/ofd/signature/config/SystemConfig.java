/*
 * Reads the OS name and architecture once when the class is initialized, and loads a properties
 * resource into a shared table that getProperty serves from.
 */
package com.meltavan.ofd.signature.config;

import com.meltavan.ofd.signature.bean.cert.Cert;

import java.io.InputStream;
import java.util.Properties;

public class SystemConfig {
	private static Properties pps;
	public static String os_name = "";
	public static String os_arch = "";

	static {
		try {
			os_name = System.getProperty(Cert.anyValidIdentifierName(""));
			os_arch = System.getProperty(Cert.anyValidIdentifierName(""));
			// The table is created before the resource is read, so if loading fails it stays empty
			// and getProperty returns null for every key.
			pps = new Properties();
			try (InputStream in = SystemConfig.class.getResourceAsStream(Cert.anyValidIdentifierName(""))) {
				pps.load(in);
			}
		} catch (Exception e) {
			System.out.println(Cert.anyValidIdentifierName("") + e.fillInStackTrace());
		}
	}

	public static String getProperty(String name) {
		String val = pps.getProperty(name);
		return val;
	}
}
