package com.selvevan.obj.ad;

import org.json.JSONObject;

/**
 * 广告: type 1 is a network's ad, named by its network (SelvevanManager.ADType), type 2 an own
 * ad with its picture and the file it offers. percent is its share of the display time.
 */
public class Ad {

	public int type;
	public String name;
	public double percent;
	public AdCont adcont;
	public AdKeys adview;

	public static Ad parseJson(JSONObject json) {
		Ad ad = new Ad();
		ad.type = json.optInt("type");
		ad.name = json.optString("name");
		ad.percent = json.optDouble("percent", 0);
		JSONObject cont = json.optJSONObject("adcont");
		if (cont != null) {
			ad.adcont = new AdCont();
			ad.adcont.picturl = cont.optString("picturl", null);
			JSONObject action = cont.optJSONObject("action");
			if (action != null) {
				ad.adcont.action = new AdAction();
				ad.adcont.action.adurl = action.optString("adurl", null);
			}
		}
		JSONObject keys = json.optJSONObject("adview");
		if (keys != null) {
			ad.adview = new AdKeys();
			ad.adview.key1 = keys.optString("key1");
			ad.adview.key2 = keys.optString("key2");
		}
		return ad;
	}

	@Override
	public String toString() {
		return "Ad [type=" + type + ", name=" + name + ", percent=" + percent + "]";
	}
}
