/*
 * Stand-in for the maker's material servers (effect list and effect downloads, online mirror
 * borders, sticker store). A small HTTP server on the JDK's com.sun.net.httpserver that serves a
 * folder of materials: the lists are computed from the material folders it holds, a folder asked
 * for as "<folder>.zip" is zipped on the fly, every other path is a file of the folder.
 * Start: java -cp target/classes materialserver.MaterialServer <port> <folder>
 */
package materialserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MaterialServer
{
	/** Path of the material list (SysConfig.getEffectUrlBase); "fun_name" names the folder listed. */
	public static final String	LIST_PATH	= "/material_src/public/material_all";

	private final HttpServer	server;
	private final File			folder;

	public MaterialServer(int port, File folder) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws IOException
			{
				try
				{
					answer(exchange);
				}
				finally
				{
					exchange.close();
				}
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int getPort()
	{
		return server.getAddress().getPort();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		MaterialServer s = new MaterialServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Material server on http://127.0.0.1:" + s.getPort() + " serving " + args[1]);
	}

	private void answer(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		if (path.contains(".."))
		{
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
		}
		else if (path.equals(LIST_PATH))
		{
			String fun = param(exchange.getRequestURI().getRawQuery(), "fun_name");
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
			send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", list(host, fun).getBytes("UTF-8"));
		}
		else if (path.endsWith(".zip") && new File(folder, path.substring(0, path.length() - 4)).isDirectory())
		{
			send(exchange, HttpURLConnection.HTTP_OK, "application/zip", zip(new File(folder, path.substring(0, path.length() - 4))));
		}
		else if (new File(folder, path).isFile())
		{
			send(exchange, HttpURLConnection.HTTP_OK, path.endsWith(".png") ? "image/png" : "application/octet-stream",
					read(new File(folder, path)));
		}
		else
		{
			send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", new byte[0]);
		}
	}

	/** The query uses "&&" between parameters, so empty pieces are skipped. */
	static String param(String query, String name)
	{
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				if (pair.startsWith(name + "="))
				{
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	/**
	 * One entry per material folder under folder/fun: its unique name, the URL of its icon
	 * ("icon.png", or "group_icon.pdata" for sticker groups) and the URL of its zip.
	 */
	String list(String host, String fun)
	{
		StringBuilder json = new StringBuilder("{\"fun_name\":\"" + (fun == null ? "" : fun) + "\",\"materials\":[");
		File[] dirs = fun == null || fun.contains("/") ? null : new File(folder, fun).listFiles();
		if (dirs != null)
		{
			Arrays.sort(dirs);
			String sep = "";
			for (File dir : dirs)
			{
				String icon = new File(dir, "icon.png").isFile() ? "icon.png" : "group_icon.pdata";
				if (dir.isDirectory() && new File(dir, icon).isFile())
				{
					String base = host + "/" + fun + "/" + dir.getName();
					json.append(sep).append("{\"unique_name\":\"").append(dir.getName()).append("\",\"name\":\"")
							.append(dir.getName()).append("\",\"icon\":\"").append(base).append("/").append(icon)
							.append("\",\"content\":\"").append(base).append(".zip\"}");
					sep = ",";
				}
			}
		}
		return json.append("]}").toString();
	}

	static byte[] zip(File dir) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		addToZip(out, dir, "");
		out.close();
		return bytes.toByteArray();
	}

	private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException
	{
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files)
		{
			if (f.isDirectory())
			{
				out.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				out.closeEntry();
				addToZip(out, f, prefix + f.getName() + "/");
			}
			else
			{
				out.putNextEntry(new ZipEntry(prefix + f.getName()));
				out.write(read(f));
				out.closeEntry();
			}
		}
	}

	private static byte[] read(File f) throws IOException
	{
		InputStream in = new FileInputStream(f);
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0)
			{
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		}
		finally
		{
			in.close();
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException
	{
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
