/*
 * Groups the user requests of one sales order in insertion order; add appends to the list and
 * delete removes the first matching entry, if there is one.
 */
package com.lanmelio.vos;

import java.util.ArrayList;
import java.util.List;

public class SalesOrderVO {

	private Integer id;
	private List<UserRequestVO> userRequests = new ArrayList<UserRequestVO>();

	public void setId(Integer id) {
		this.id = id;
	}

	public void add(UserRequestVO userRequest) {
		userRequests.add(userRequest);
	}

	public void delete(UserRequestVO userRequest) {
		userRequests.remove(userRequest);
	}

	public List<UserRequestVO> getUserRequests() {
		return userRequests;
	}
}
