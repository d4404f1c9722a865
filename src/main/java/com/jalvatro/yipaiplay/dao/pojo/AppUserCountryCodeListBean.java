/*
 * Carries two lists of country-code entries, one for top entries and one for the rest, so they can
 * be handled separately. Both lists start null, and the setters keep the caller's list objects.
 */
package com.jalvatro.yipaiplay.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class AppUserCountryCodeListBean implements Serializable {
	
	private List<AppUserCountryCode> topAppUserCountryCodes;
	private List<AppUserCountryCode> appUserCountryCodes;
	
	
	 public List<AppUserCountryCode> getTopAppUserCountryCodes() {
		return topAppUserCountryCodes;
	}
	public void setTopAppUserCountryCodes(
			List<AppUserCountryCode> topAppUserCountryCodes) {
		this.topAppUserCountryCodes = topAppUserCountryCodes;
	}
	public List<AppUserCountryCode> getAppUserCountryCodes() {
		return appUserCountryCodes;
	}
	public void setAppUserCountryCodes(
			List<AppUserCountryCode> appUserCountryCodes) {
		this.appUserCountryCodes = appUserCountryCodes;
	}
	
}
