/*
 * Describes one restaurant with its identifier, name and location; the constructor turns the two
 * coordinates into a PointVO, while the associate flag and image can only be set afterwards.
 */
package com.lanmelio.vos;

public class RestaurantAssociate {

	private Integer id;
	private String name;
	private PointVO point;
	private boolean associate;
	private String image;

	public RestaurantAssociate(Integer id, String name, double latitude, double longitude) {
		this.id = id;
		this.name = name;
		this.point = new PointVO(latitude, longitude);
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public PointVO getPoint() {
		return point;
	}

	public void setAssociate(boolean associate) {
		this.associate = associate;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
