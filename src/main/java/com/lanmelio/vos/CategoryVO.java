/*
 * Holds one node of a category tree: an identifier, display fields, a final flag and child
 * categories, filled through setters and read back only by name and children.
 */
package com.lanmelio.vos;

import java.util.ArrayList;
import java.util.List;

public class CategoryVO {

	private Integer id;
	private String name;
	private String image;
	private boolean finalCategory;
	private String subNames;
	/**
	 * A new instance starts with an empty list rather than null, so children can be added straight
	 * away.
	 */
	private List<CategoryVO> subCategories = new ArrayList<CategoryVO>();

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setFinalCategory(boolean finalCategory) {
		this.finalCategory = finalCategory;
	}

	public void setSubNames(String subNames) {
		this.subNames = subNames;
	}

	public List<CategoryVO> getSubCategories() {
		return subCategories;
	}
}
