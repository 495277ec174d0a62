/*
 * Keeps the session's login token, device token, user-center profile, common config and
 * certification detail in static fields, each backed by a CacheUtil store under a fixed string
 * key. Each getter returns the in-memory value if present, otherwise loads it from the cache and
 * keeps it in the field. Each update method writes the cache first and then the field, so the
 * value survives a process restart that clears the statics. The signature has no field and goes
 * straight to and from the cache. Reading or writing the token also pushes it into NetworkConfig.
 */
package com.syririx.common;

import android.text.TextUtils;

import com.zalderix.common.network.NetworkConfig;
import com.zalderix.common.utils.CacheUtil;
import com.syririx.Application;
import com.syririx.entity.ResCertificationDetail;
import com.syririx.entity.ResCommon;
import com.syririx.entity.ResUserCenter;

public class DataManager {
 
	/**
	 * Public, so code that assigns this field directly skips the cache write done in updateCommon.
	 */
	public static ResCommon common;
	private static ResCertificationDetail certInfo;
	private static String token;
	private static String deviceToken;
	private static ResUserCenter userCenter;

	public static boolean checkLoginState() {
		// Both checks may read from the cache, so a fresh process counts as logged in if both
		// values were persisted earlier.
		return !TextUtils.isEmpty(getToken()) && getUserCenter() != null;
	}

	// Verified only for certification type 3 with status 2
	public static boolean isVerified() {
		ResUserCenter userCenter = getUserCenter();
		if(userCenter == null)return false;
		ResUserCenter.CertBean certBean = userCenter.getCert();
		if(certBean == null)return false;
		if(certBean.getType() != 3)return false;
		return certBean.getStatus() == 2;
	}
	
	public static <R> R performUserState(UserStatePerformer<R> performer) {
		// Returns null without calling the performer when there is no user center or no cert, so
		// callers must handle a null result.
		ResUserCenter userCenter = getUserCenter();
		if(userCenter == null)return null;
		ResUserCenter.CertBean certBean = userCenter.getCert();
		if(certBean == null)return null;
		return performer.perform(certBean.getType(), certBean.getStatus());
	}
	
	public static void updateUserCenter(ResUserCenter data) {
		CacheUtil.get(Application.getInstance().getBaseContext()).put("UserCenter", data);
		DataManager.userCenter = data;
	}
	
	public static ResUserCenter getUserCenter() {
		// A null from the cache is not remembered, so every call while nothing is stored reads the
		// cache again.
		if(userCenter != null)return userCenter;
		userCenter = (ResUserCenter) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("UserCenter");
		return userCenter;
	}
	
	public static String getToken(){
		// An empty string is treated like null and triggers a reload from the cache.
		if(TextUtils.isEmpty(token))
			token = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("token");
		// Runs on every call, even when the cache held nothing, so NetworkConfig always ends up
		// with the value this method returns.
		NetworkConfig.setToken(token);
		return token;
	}
	
	public static void updateToken(String token){
		// The network layer is updated before persisting, so requests sent right after this call
		// already carry the new token.
		NetworkConfig.setToken(token);
		CacheUtil.get(Application.getInstance().getBaseContext()).put("token", token);
		DataManager.token = token;
	}
	
	public static void updateCommon(ResCommon data) {
		CacheUtil.get(Application.getInstance().getBaseContext()).put("Common", data);
		DataManager.common = data;
	}
	
	public static ResCommon getCommon() {
		if(common != null)return common;
		common = (ResCommon) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("Common");
		return common;
	}
	
	public static String getDeviceToken(){
		// Unlike the login token, the device token is never passed to NetworkConfig.
		if(TextUtils.isEmpty(deviceToken))
			deviceToken = CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("deviceToken");
		return deviceToken;
	}
	
	public static void updateDeviceToken(String deviceToken){
		CacheUtil.get(Application.getInstance().getBaseContext()).put("deviceToken", deviceToken);
		DataManager.deviceToken = deviceToken;
	}
	public static void updateCertInfo(ResCertificationDetail data) {
		CacheUtil.get(Application.getInstance().getBaseContext()).put("certInfo", data);
		DataManager.certInfo = data;
	}

	public static ResCertificationDetail getCertInfo() {
		if(certInfo != null)return certInfo;
		certInfo = (ResCertificationDetail) CacheUtil.get(Application.getInstance().getBaseContext()).getAsObject("certInfo");
		return certInfo;
	}

	public static void updateSignature(String signature){
		CacheUtil.get(Application.getInstance().getBaseContext()).put("Signature", signature);
	}
	
	public static String getSignature(){
		// Reads the cache on every call, since no copy is kept in memory.
		return CacheUtil.get(Application.getInstance().getBaseContext()).getAsString("Signature");
	}
}
