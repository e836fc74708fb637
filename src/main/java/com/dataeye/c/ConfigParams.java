/*
 * Keeps the online configuration cached. requestUpdate posts a ConfigUpdateTask through j.b(), and
 * that task hands a fetched update to saveUpdate. saveUpdate stores the update's tag under DC_ETAG
 * and its Base64-encoded body under DC_CONFIGPARAMS, then calls loadConfigParams, which decodes
 * that body back into the shared configParams map.
 */
package com.dataeye.c;

import android.text.TextUtils;
import android.util.Base64;

import com.dataeye.ConfigParamsUpdateListener;

import java.util.Map;

/**
 * Description: 维护在线参数的本地数据缓存
 */
public class ConfigParams {

	/**
	 * Set through setCallback; ConfigUpdateTask calls a() on it after each saved update and skips
	 * the call while it is null.
	 */
	static ad callback = null;

	/**
	 * Stays null until a stored body decodes; each successful load replaces the whole map.
	 */
	public static Map configParams = null;

	public static String getEtag() {
		return ac.c("DC_ETAG", "");
	}

	public static void saveUpdate(com.dataeye.a.d update) {

		ac.e("DC_ETAG", update.a);

		x.a("OnlineConfig update success, new tag = "
				+ update.a);

		// 保存内容
		ac.e("DC_CONFIGPARAMS",
				Base64.encodeToString(update.a(), 0));
		// 加载到缓存
		loadConfigParams();
	}

	public static void setCallback(ad callback) {
		ConfigParams.callback = callback;
	}

	public static void requestUpdate(boolean silent,ConfigParamsUpdateListener listener) {
		j.b().post(new ConfigUpdateTask(silent, listener));
		if(c.c)
			w.a("DCConfigParams_update");
	}

	/**
	 * 加载在线参数到缓存
	 */
	public static void loadConfigParams() {

		try {
			String content = ac.c("DC_CONFIGPARAMS", "");
			// An empty stored value leaves configParams as it was, but af.k() still runs.
			if (!TextUtils.isEmpty(content)) {
				byte[] configData = Base64.decode(content, 0);
				com.dataeye.b.c reader = new com.dataeye.b.c(configData);
				com.dataeye.a.d update = new com.dataeye.a.d();
				update.a(reader);
				ConfigParams.configParams = update.b;

				x.a("====:" + ConfigParams.configParams.toString());
			}
			af.k();
		} catch (Throwable e) {
			x.a("DCconfigParams init error , reason:"+ e.getMessage(), e);
		}
	}
}
