// Stand-in for the ad-mediation SDK's manager (no registry serves it): picks StartApp, the one network whose SDK the app holds.
package ads.network;

import android.content.Context;

public class AdNetworkManager {

	public static AdNetwork currentNetwork;

	public static void init(Context context) {
		currentNetwork = AdNetwork.START_APP;
	}
}
