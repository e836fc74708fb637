/*
 * Runs one online-config refresh. It builds a com.dataeye.a.c request that carries the cached etag
 * and sends it with af.b. On HTTP 200 it passes the body through af.a, parses the result into a
 * com.dataeye.a.d, saves it via ConfigParams.saveUpdate and then notifies ConfigParams.callback.
 */
package com.dataeye.c;

import com.dataeye.ConfigParamsUpdateListener;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

class ConfigUpdateTask implements Runnable {
	private final boolean silent;

	private final ConfigParamsUpdateListener listener;

	ConfigUpdateTask(boolean silent, ConfigParamsUpdateListener listener) {
		this.silent = silent;
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			com.dataeye.a.c data = new com.dataeye.a.c();

			data.a = aa.c_3;
			data.b = aa.d;
			data.c = a_2.b();
			data.f = a_2
					.f();
			data.e = aa.b;
			data.d = 2;
			data.g = ConfigParams.getEtag();
			x.a("DCconfigParams attrs: etag = " + data.g);

			HttpResponse response = af.b(
					"http://cf.gdatacube.net/config/update",
					data);

			// Any other status leaves the cached config and the callback untouched.
			if (response.getStatusLine().getStatusCode() == 200) {

				byte[] encrytedContent = EntityUtils.toByteArray(response
						.getEntity());
				byte[] content = af.a(encrytedContent);

				com.dataeye.a.d update = new com.dataeye.a.d();
				update.a(new com.dataeye.b.c(content));

				ConfigParams.saveUpdate(update);

				if (ConfigParams.callback != null) {
					ConfigParams.callback.a();
				}
			}
		} catch (Throwable e) {
			// Failures are printed only; they never reach the caller of run().
			e.printStackTrace();
		} finally {
			// The listener runs after success, a non-200 status or an exception alike, unless
			// silent is true.
			if (!silent && listener != null) {
				listener.callback();
			}
		}
	}

}
