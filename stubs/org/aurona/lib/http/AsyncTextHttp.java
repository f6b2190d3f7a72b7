/*
 * Stand-in for the maker's HTTP library text request: a GET off the main thread whose body, or
 * failure, reaches the listener on the main thread. Goes through MaterialServerAddress.
 */
package org.aurona.lib.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class AsyncTextHttp
{
	public interface AsyncTextHttpTaskListener
	{
		void onRequestDidFinishLoad(String text);

		void onRequestDidFailedStatus(Exception e);
	}

	public static void asyncHttpRequest(final String url, final AsyncTextHttpTaskListener listener)
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection conn = MaterialServerAddress.open(url);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
					{
						body.write(buf, 0, n);
					}
					in.close();
					conn.disconnect();
					final String text = body.toString("UTF-8");
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (listener != null)
							{
								listener.onRequestDidFinishLoad(text);
							}
						}
					});
				}
				catch (final Exception e)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if (listener != null)
							{
								listener.onRequestDidFailedStatus(e);
							}
						}
					});
				}
			}
		}).start();
	}
}
