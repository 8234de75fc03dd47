package com.company.hairstylewomen.utils;

/**
 * One video of a list, as the web service gives it and as the favorites keep it. Two videos are
 * the same video when their ids match.
 */
public class VideoDM {

	public String id;
	public String title;
	public String image;
	public String duration;
	public String idVideo;

	public VideoDM(String id, String title, String image, String duration, String idVideo) {
		this.id = id;
		this.title = title;
		this.image = image;
		this.duration = duration;
		this.idVideo = idVideo;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VideoDM && id.equals(((VideoDM) o).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
