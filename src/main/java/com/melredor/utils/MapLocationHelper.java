/*
 * Shares one AMap location client through a lazily created singleton and passes each successful
 * fix on to every registered listener. getLocation creates the client on first use, attaches
 * ListListener and starts locating. ListListener forwards a result only when its error code is 0
 * and then stops the client, so locating ends after the first successful fix. onDestroy releases
 * the client, and a later getLocation builds a new one.
 */
package com.melredor.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

public final class MapLocationHelper {

	private final ListListener mListeners = new ListListener();
	private AMapLocationClient mLocationClient;

	public static MapLocationHelper get(){
		return Creator.INSTANCE;
	}

	public void getLocation(Context context){
		// Only the context from the first call is used until onDestroy clears the client.
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(context);
			mLocationClient.setLocationListener(mListeners);
		}
		//启动定位
		mLocationClient.startLocation();
	}
	public void addAMapLocationListener(AMapLocationListener l){
		mListeners.addAMapLocationListener(l);
	}
	public void removeAMapLocationListener(AMapLocationListener l){
		mListeners.removeAMapLocationListener(l);
	}
	public void onDestroy(){
		if (mLocationClient != null) {
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	}

	private static class ListListener implements AMapLocationListener {

		final List<AMapLocationListener> mList = new ArrayList<>();
		/**
		 * once is never changed, so stopLocation follows every successful fix.
		 */
		boolean once = true;

		public void addAMapLocationListener(AMapLocationListener l) {
			mList.add(l);
		}

		public void removeAMapLocationListener(AMapLocationListener l) {
			mList.remove(l);
		}

		/**
		 * Null or failed results reach no listener and leave the client running.
		 */
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			//如果定位成功，就停止服务定位
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				// A copy, since a listener may remove itself (and destroy the client) here.
				for (AMapLocationListener listener : new ArrayList<>(mList)) {
					listener.onLocationChanged(aMapLocation);
				}
				// This static nested class reaches the client through the singleton. The null
				// check covers a listener that called onDestroy while it was being notified.
				if(once && get().mLocationClient != null){
					get().mLocationClient.stopLocation();
				}
			}
		}
	}
	private static final class Creator{
		static final MapLocationHelper INSTANCE = new MapLocationHelper();
	}
}
