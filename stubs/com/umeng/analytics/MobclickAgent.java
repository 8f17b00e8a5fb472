// Stand-in for Umeng's online parameters: there is no Umeng server, so a parameter is
// read from where received ones would be kept, the app's "umeng_online_config" preferences.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("umeng_online_config",
				Context.MODE_PRIVATE).getString(key, null);
	}
}
