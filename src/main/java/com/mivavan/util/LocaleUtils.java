/*
 * Returns the language code of the locale in the context's current resource configuration.
 */
package com.mivavan.util;

import android.content.Context;

public class LocaleUtils {

	public static String getLanguageCode(Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
}
