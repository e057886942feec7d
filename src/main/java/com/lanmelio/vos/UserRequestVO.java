/*
 * Links a user id to the status of one request; each new request gets its own RequestStatusVO,
 * which begins as ENVIADO.
 */
package com.lanmelio.vos;

public class UserRequestVO {

	private Integer userId;
	private RequestStatusVO status = new RequestStatusVO();

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public RequestStatusVO getStatus() {
		return status;
	}

	public void setStatus(RequestStatusVO status) {
		this.status = status;
	}
}
