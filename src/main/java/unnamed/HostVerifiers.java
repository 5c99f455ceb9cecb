/*
 * Builds a HostnameVerifier that accepts a host only when its name contains one of a fixed set of
 * substrings and the platform's default verifier also accepts it.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HostVerifiers {

	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	
	public static HostnameVerifier createAdHostVerifier() {

		HostnameVerifier hcHostnameVerifier = new HostnameVerifier() {
			public boolean verify(String host, SSLSession session) {
				boolean flag = true;
				String domains = "trialpay,adcolony,adxmi,mixpanel,flurry,appnext,instal,startapp,google,facebook,.com,space,fabric";
				
				// Matching is a plain substring test, so ".com" admits a host such as
				// "api.example.com".
				String[] allowedDomains = domains.split(",");
				for(int j=0;j<allowedDomains.length;j++){
					if(host.indexOf(allowedDomains[j]) > -1){
						flag = true;				      	   
						break;
					}else {flag = false;}
				}
				return flag && PLATFORM_VERIFIER.verify(host, session);
			}
		};
		return hcHostnameVerifier;
	}
}
