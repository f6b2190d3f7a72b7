/*
 * Part of the stand-in for the maker's HTTP library: the one address setting. Requests for the
 * code's *.example hosts go to the material stand-in server named by the Java system property
 * "material.server" (for example http://127.0.0.1:8080); unset, every URL is left as it is.
 */
package org.aurona.lib.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MaterialServerAddress
{
	public static final String	PROPERTY	= "material.server";

	private static URL resolve(String url) throws IOException
	{
		URL u = new URL(url);
		String server = System.getProperty(PROPERTY);
		if (server != null && server.length() > 0 && u.getHost().endsWith(".example"))
		{
			return new URL(new URL(server), u.getFile());
		}
		return u;
	}

	/** Opens a GET connection to the resolved URL; a status other than 200 is an IOException. */
	public static HttpURLConnection open(String url) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) resolve(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
		{
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
		}
		return conn;
	}
}
