/*
 * Wraps the current state of one user request in the enum declared here.
 */
package com.lanmelio.vos;

public class RequestStatusVO {

	public enum REQUEST_STATUS {
		ENVIADO, EMPRODUCAO, ENTREGUE, CANCELADO
	}

	/**
	 * A new status starts as ENVIADO.
	 */
	private REQUEST_STATUS status = REQUEST_STATUS.ENVIADO;

	public REQUEST_STATUS getStatus() {
		return status;
	}

	public void setStauts(REQUEST_STATUS status) {
		this.status = status;
	}
}
