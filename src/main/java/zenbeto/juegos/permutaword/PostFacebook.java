/*
 * Holds the five strings of a Facebook share as a mutable bean: link, app name, caption,
 * description and picture. The constructor sets all five, and each has a getter and setter with no
 * checks, so any of them may be null.
 */
package zenbeto.juegos.permutaword;

/**
 * Datos de la publicación que se comparte en Facebook.
 */
public class PostFacebook {

	private String link;
	private String appName;
	private String caption;
	private String description;
	private String picture;

	/**
	 * All five parameters are Strings, so swapping two of them still compiles; keep this order.
	 */
	public PostFacebook(String link, String appName, String caption, String description, String picture) {
		this.link = link;
		this.appName = appName;
		this.caption = caption;
		this.description = description;
		this.picture = picture;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

}
