/*
 * Holds app-wide settings as plain fields with getters and setters: API and H5 base addresses,
 * screen metrics, channel, device id, debug flags and cache directory. init stores the Application
 * and then runs ScreenInitializer and ApiHostInitializer. ApiHostInitializer writes into
 * BaseApplication.config, so its URLs land here only when this object is that shared config.
 * application must be set before getCacheDir is called.
 */
package com.frame.base.init;

import android.app.Application;
import android.os.Environment;

/**
 * app 数据配置
 */
public class AppConfig {
	
	
	/**
	 * Default that ApiHostInitializer replaces through setBaseUrl.
	 */
	private String baseUrl = "http://api-test.example";
	// H5 页面的基础地址
	private String h5BaseUrl;
	
	// 渠道
	private String channel;
	// 屏幕密度
	private float density = 0.0f;
	// 宽度
	private int screenWidth = 480;
	// 高度
	private int screenHeight = 800;
	// title 高度
	private int titleBarHeight = 0;
	// 缓存目录
	private String cacheDir;
	// 设备号
	private String deviceId;
	/**
	 * These flags change only through their setters; nothing in this class reads them.
	 */
	private boolean h5DebugEnabled;
	private boolean logEnabled;
	private boolean debugMode;
    /**
     * Null until init or setApplication runs; getCacheDir dereferences it.
     */
    private Application application;
	
	
	public AppConfig() {
		
	}

	public void init(Application application){
        // Stored first so the lazy cache-directory lookup can use it.
        this.application = application;
        // 初始化 web 服务器的基础地址
        new ScreenInitializer();
        new ApiHostInitializer();
	}


	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * H5 页面的基础地址
	 */
	public String getH5BaseUrl() {
		return h5BaseUrl;
	}

	/**
	 * 设置 H5 页面的基础地址
	 */
	public void setH5BaseUrl(String h5BaseUrl) {
		this.h5BaseUrl = h5BaseUrl;
	}


	public boolean isH5DebugEnabled() {
		return h5DebugEnabled;
	}

	public void setH5DebugEnabled(boolean h5DebugEnabled) {
		this.h5DebugEnabled = h5DebugEnabled;
	}

	public boolean isLogEnabled() {
		return logEnabled;
	}

	public void setLogEnabled(boolean logEnabled) {
		this.logEnabled = logEnabled;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}



	public int getTitleBarHeight() {
		return titleBarHeight;
	}

	public void setTitleBarHeight(int titleBarHeight) {
		this.titleBarHeight = titleBarHeight;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCacheDir() {
		// Resolved lazily and cached. The external cache dir is used when it exists and storage is
		// mounted; otherwise the internal one is used. The first result is kept, so later
		// unmounting does not change it.
		if (this.cacheDir == null || this.cacheDir.length() == 0) {
			if (application.getExternalCacheDir() != null && isExternalStorageMounted()) {
				this.cacheDir = application.getExternalCacheDir().toString();
			} else {
				this.cacheDir = application.getCacheDir().toString();
			}
		}
		return cacheDir;
	}

	/**
	 * A non-empty value skips the lazy lookup; null or "" makes the next getCacheDir resolve
	 * again.
	 */
	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

	private boolean isExternalStorageMounted() {
		// Only a fully mounted state matches; MEDIA_MOUNTED_READ_ONLY is a different state, so it
		// falls back to the internal cache.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
}
