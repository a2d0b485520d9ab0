/*
 * Reports whether the device has an active network that is both available and connected.
 */
package com.evbenor.profile;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {

	public static boolean checkInternetConnection(Context context) {
		ConnectivityManager con_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, getActiveNetworkInfo returns null and the method returns false
		// before either check runs.
		if (con_manager.getActiveNetworkInfo() != null && con_manager.getActiveNetworkInfo().isAvailable()&& con_manager.getActiveNetworkInfo().isConnected()){
		return true;
			}
		else {
		return false;
			}
	}
}
