/*
 * Plain data holder for one ad: size, title, visibility, image and click URLs, count, level and
 * three lists, with accessors and a shallow clone. AdContainerView uses getHeight to choose a
 * layout: 0 is text over a picture, and 1 is a GIF or a still picture, with isVisible deciding
 * which. In the text layout, the first two elements of getAds give the title and subtitle.
 */
package com.dorlavo.momark.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo implements Cloneable {

	/**
	 * Package-private and defaults to 1; the other scalar fields start at Java defaults.
	 */
	int interval = 1;
	private int width;
	private int height;
	private String title;
	private boolean visible;
	private String imageUrl;
	private String clickUrl;
	private int count;
	private int level;
	/**
	 * Starts as an empty list; ads and slots stay null until their setters run.
	 */
	List items = new ArrayList();
	private List ads;
	private List slots;

	public String getTitle() {
		return title;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAds(List ads) {
		this.ads = ads;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getCount() {
		return count;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public Object clone() {

		AdInfo a = null;
		try {
			// Object.clone copies field values, so the copy shares these same list objects. The
			// class implements Cloneable, so the catch branch, which would return null, does not
			// run.
			a = (AdInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return a;
	}

	public int getInterval() {
		return interval;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public int getLevel() {
		return level;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public void setSlots(List slots) {
		this.slots = slots;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public List getAds() {
		return ads;
	}

}
