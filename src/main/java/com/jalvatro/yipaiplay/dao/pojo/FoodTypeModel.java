/*
 * Carries one food category's name, image path, a color-change flag and two integer positions. The
 * constructor sets every field once; only the flag has a setter, so it alone can change
 * afterwards.
 */
package com.jalvatro.yipaiplay.dao.pojo;

public class FoodTypeModel {
	private String foodTypeName; // 类别名称
	private String imgPath; // 图片路径
	private boolean changeColor; // 变色
	private int itemPosition;
	private int typePosition;

	/**
	 * Nothing is checked, so null strings and negative positions are stored as given.
	 */
	public FoodTypeModel(String foodTypeName, String imgPath,
			boolean changeColor, int itemPosition, int typePosition) {
		this.imgPath = imgPath;
		this.foodTypeName = foodTypeName;
		this.changeColor = changeColor;
		this.itemPosition = itemPosition;
		this.typePosition = typePosition;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setChangeColor(boolean changeColor) {
		this.changeColor = changeColor;
	}

	public String getFoodTypeName() {
		return foodTypeName;
	}

	public boolean isChangeColor() {
		return changeColor;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public int getTypePosition() {
		return typePosition;
	}

	@Override
	public String toString() {
		// Reports the flag under the label isChangeColor, not the field name.
		return "FoodTypeModel [foodTypeName=" + foodTypeName + ", imgPath="
				+ imgPath + ", isChangeColor=" + changeColor + ", itemPosition="
				+ itemPosition + ", typePosition=" + typePosition + "]";
	}
}
