/*
 * Checks DetectConnection.checkInternetConnection against four active networks set on
 * Robolectric's shadow ConnectivityManager. Only a network that is both available and CONNECTED
 * gives true. Available but DISCONNECTED, unavailable but CONNECTED, and no active network at all
 * each give false. Each case replaces the network set before it, so each assert reads only the
 * state set just above it.
 */
package com.evbenor.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DetectConnectionTest
{
	@Test
	public void trueOnlyWithAvailableConnectedNetwork()
	{
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(manager).setActiveNetworkInfo(network(true, NetworkInfo.State.CONNECTED));
		assertTrue(DetectConnection.checkInternetConnection(context));
		shadowOf(manager).setActiveNetworkInfo(network(false, NetworkInfo.State.CONNECTED));
		assertFalse(DetectConnection.checkInternetConnection(context));
		shadowOf(manager).setActiveNetworkInfo(network(true, NetworkInfo.State.DISCONNECTED));
		assertFalse(DetectConnection.checkInternetConnection(context));
		// A null active network must give false rather than throw.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(DetectConnection.checkInternetConnection(context));
	}

	private static NetworkInfo network(boolean available, NetworkInfo.State state)
	{
		// Builds a Wi-Fi NetworkInfo with no detailed state and subtype 0, so only availability
		// and state differ between the cases.
		return ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, available, state);
	}
}
