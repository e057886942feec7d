/*
 * A Response whose payload is a list of restaurants; the field stays null until
 * setRestauranteAssociates supplies a list.
 */
package com.lanmelio.vos;

import java.util.List;

public class ResultRestaurants extends Response {

	private List<RestaurantAssociate> restauranteAssociates;

	public List<RestaurantAssociate> getRestauranteAssociates() {
		return restauranteAssociates;
	}

	public void setRestauranteAssociates(List<RestaurantAssociate> restauranteAssociates) {
		this.restauranteAssociates = restauranteAssociates;
	}
}
