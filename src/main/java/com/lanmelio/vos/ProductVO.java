/*
 * Carries one product's identifier, name, description, image and price; every field is written
 * through a setter, and only the name can be read back.
 */
package com.lanmelio.vos;

public class ProductVO {

	private Integer id;
	private String name;
	private String description;
	private String image;
	private double price;

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
