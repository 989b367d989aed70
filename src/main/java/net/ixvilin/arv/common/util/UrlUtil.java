package net.ixvilin.arv.common.util;

public class UrlUtil {
	private static String SCHEME = "rtsp://";
	public static String getIP(String url){
		if(url == null || url.isEmpty()){
			return null;
		}
		if(url.startsWith(SCHEME)){
			return url.replace(SCHEME, "").split("/")[0].split(":")[0];
		}
		return null;
	}
}
