/*
 * Reports whether the device has an active network that is connected or still connecting, by
 * asking the system ConnectivityManager.
 */
package jn.app.hikecleaner.Utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckinternetConnection {

	/**
	 * This method is use to check internet connection
	 */
	public static final boolean isConnectionAvailable(Context context) {
		boolean connected = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
		// With no active network the result is false, and a network that is still connecting
		// counts as available.
		if (activeNetwork != null) {
			connected = activeNetwork.isConnectedOrConnecting();

		} else {
			connected = false;
		}
		return connected;
	}

}
