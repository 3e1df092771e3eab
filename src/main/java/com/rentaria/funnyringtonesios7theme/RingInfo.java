package com.rentaria.funnyringtonesios7theme;

import java.io.Serializable;

/**
 * A tone list: its asset folder, title and type (1 ringtone, 2 notification, 3 alarm)
 */
public class RingInfo implements Serializable {

	private String folder;
	private String title;
	private int type;

	public RingInfo(String folder, String title, int type) {
		this.folder = folder;
		this.title = title;
		this.type = type;
	}

	public String getFolder() {
		return folder;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
