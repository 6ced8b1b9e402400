package com.selvevan.obj;

import com.selvevan.obj.ad.Ad;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置: the ads to show, each with its share of the display time.
 */
public class AdConfig {

	public List<Ad> ads = new ArrayList<Ad>();

	/**
	 * Returns null for text that isn't a config, that is no JSON object with an "ads" array.
	 */
	public static AdConfig parseJson(String info) {
		try {
			JSONArray array = new JSONObject(info).getJSONArray("ads");
			AdConfig config = new AdConfig();
			for (int i = 0; i < array.length(); i++) {
				config.ads.add(Ad.parseJson(array.getJSONObject(i)));
			}
			return config;
		} catch (Exception e) {
			return null;
		}
	}
}
