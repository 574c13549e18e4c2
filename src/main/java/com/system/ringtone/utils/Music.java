package com.system.ringtone.utils;

/**
 * 一首音频: 显示名(带后缀)、时长(毫秒)、文件绝对路径
 */
public class Music {
	private String name;
	private long time;
	private String url;

	public Music(String name, long time, String url) {
		this.name = name;
		this.time = time;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
