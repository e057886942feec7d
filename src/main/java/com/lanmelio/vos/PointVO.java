/*
 * Holds a latitude and longitude pair that is set once by the constructor and then only read
 * through getters.
 */
package com.lanmelio.vos;

public class PointVO {

	private double latitude;
	private double longitude;

	public PointVO(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
