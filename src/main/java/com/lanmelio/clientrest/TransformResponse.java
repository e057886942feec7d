/*
 * Parses JSON into a new object of the sample argument's runtime class, wrapping any Gson failure
 * in an Exception.
 */
package com.lanmelio.clientrest;

import com.google.gson.Gson;
import com.lanmelio.vos.Response;

public class TransformResponse {
	private Gson gson = new Gson();
	
	public <T extends Response> T toResponse(String containt, T att) throws Exception{
		try {
			return (T) gson.fromJson(containt, att.getClass() );
		} catch (Exception e) {
			throw new Exception(e);
		}
	}

}
