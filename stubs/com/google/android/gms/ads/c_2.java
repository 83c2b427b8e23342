// Stand-in for the ad network's request builder: a() builds the (empty) request.
package com.google.android.gms.ads;

public final class c_2 {
	public c_2 a() {
		return this;
	}
}
