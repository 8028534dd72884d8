package com.fenvotra.hotelhelper.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Settings kept in SharedPreferences. The group is the preferences file name ("config").
 * Objects are stored as Java-serialized, Base64-encoded strings under their key, so a saved
 * object also shows as a non-empty setting value.
 */
public class CommonUtil {

	/**
	 * @return the saved value, or null when the key was never saved
	 */
	public static String getSettingValue(Context context, String group, String key) {
		SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	public static void saveSettingValue(Context context, String group, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(group, Context.MODE_PRIVATE);
		sp.edit().putString(key, value).commit();
	}

	/**
	 * Serializes obj (which must be Serializable, with all it holds) and saves it under key.
	 */
	public static void saveObj(Context context, String group, String key, Object obj) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		try {
			oos.writeObject(obj);
		} finally {
			oos.close();
		}
		saveSettingValue(context, group, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
	}

	/**
	 * Reads back an object saved with saveObj.
	 * @return the object, or null when nothing was saved under key
	 */
	public static Object getObj(Context context, String group, String key) throws IOException, ClassNotFoundException {
		String value = getSettingValue(context, group, key);
		if (value == null || "".equals(value)) {
			return null;
		}
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}
}
