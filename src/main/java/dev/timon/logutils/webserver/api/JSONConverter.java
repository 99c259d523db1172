package dev.timon.logutils.webserver.api;

import com.google.gson.Gson;

/**
 * Turns response objects (records, lists, maps, sets) into JSON with Gson.
 */
public class JSONConverter
{
	private static final Gson GSON = new Gson();
	
	public static String toJson(Object object) {
		return GSON.toJson(object);
	}
}
