/*
 * Holds the description text that AppDownloader shows as the download notification's content text.
 */
package net.elririx.android.sdk.apps.model;

public class AppDataInfo {

	private String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
