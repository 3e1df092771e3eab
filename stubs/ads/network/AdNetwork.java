// Stand-in for the ad-mediation SDK's list of networks (no registry serves it).
package ads.network;

public enum AdNetwork {
	START_APP, MOBILE_CORE, PUSH_AD
}
