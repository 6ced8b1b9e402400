package cn.domob.android.ads;

/**
 * Stand-in for the domob ad network's settings: a(key) sets the publisher id, which the stand-in
 * has no network to hand to.
 */
public class m {

	public static void a(String key) {
	}
}
