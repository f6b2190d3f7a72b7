/*
 * Stand-in for the maker's online-store file download: copies a URL (through
 * MaterialServerAddress) into a local file off the main thread. Progress in percent and the
 * Boolean result reach the listener on the main thread; a failure leaves no file behind and
 * reports onImageDownLoadFaile instead.
 */
package org.aurona.lib.onlinestore.asyncload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import org.aurona.lib.http.MaterialServerAddress;

public class AsyncDownloadFileLoad
{
	public interface AsyncDownloadFileListener
	{
		void onProgressUpdate(Integer... values);

		void onPostExecute(Object result);

		void onImageDownLoadFaile();
	}

	private final String					url;
	private final String					fileName;
	private final AsyncDownloadFileListener	listener;
	private final Handler					handler	= new Handler(Looper.getMainLooper());

	public AsyncDownloadFileLoad(String url, String fileName, AsyncDownloadFileListener listener)
	{
		this.url = url;
		this.fileName = fileName;
		this.listener = listener;
	}

	public void execute()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				File tmp = new File(fileName + ".part");
				try
				{
					if (url == null || fileName == null)
					{
						throw new IOException("nothing to download");
					}
					tmp.getParentFile().mkdirs();
					HttpURLConnection conn = MaterialServerAddress.open(url);
					long length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(tmp);
					byte[] buf = new byte[8192];
					long done = 0;
					int n;
					int percent = -1;
					while ((n = in.read(buf)) > 0)
					{
						out.write(buf, 0, n);
						done += n;
						if (length > 0 && (int) (done * 100 / length) != percent)
						{
							percent = (int) (done * 100 / length);
							post(percent);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					File file = new File(fileName);
					file.delete();
					if (!tmp.renameTo(file))
					{
						throw new IOException("cannot write " + fileName);
					}
					post(null);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					tmp.delete();
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (listener != null)
							{
								listener.onImageDownLoadFaile();
							}
						}
					});
				}
			}
		}).start();
	}

	/** A percent posts progress, null posts the successful end. */
	private void post(final Integer percent)
	{
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (listener != null && percent != null)
				{
					listener.onProgressUpdate(percent);
				}
				else if (listener != null)
				{
					listener.onPostExecute(Boolean.TRUE);
				}
			}
		});
	}
}
