// Stand-in for the ad network's listener: a() is called when an ad has loaded, which never happens here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void a() {
	}
}
