/*
 * Holds a display text and a value with a checked flag that starts false unless the three-argument
 * constructor sets it; the flag is the only field with a setter.
 */
package com.jalvatro.yipaiplay.utils.bean;

public class CheckableItem {
	
	Boolean checked = false;
	String text;
	String value;
	
	
	
	public CheckableItem() {
		super();
	}
	public CheckableItem(Boolean checked, String text, String value) {
		super();
		this.checked = checked;
		this.text = text;
		this.value = value;
	}
	public Boolean getChecked() {
		return checked;
	}
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	public String getText() {
		return text;
	}
	public String getValue() {
		return value;
	}
	
	

}
