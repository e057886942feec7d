/*
 * Checks TransformResponse.toResponse in two ways: it parses a ClientRest search result that has
 * been round-tripped through Gson, and it is given text that is not JSON.
 */
package com.lanmelio.clientrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.lanmelio.vos.RestaurantAssociate;
import com.lanmelio.vos.ResultRestaurants;

import org.junit.Test;

public class TransformResponseTest {

	private TransformResponse transform = new TransformResponse();

	@Test
	public void toResponseParsesJsonAndWrapsErrors() throws Exception {
		ResultRestaurants original = new ClientRest().findCommercialPoints(1, 2);
		// Serialising with Gson and parsing back must keep the ids, names and exact coordinates of
		// all 14 restaurants, in the same order.
		ResultRestaurants parsed = transform.toResponse(new Gson().toJson(original), new ResultRestaurants());
		assertEquals(14, parsed.getRestauranteAssociates().size());
		for(int i = 0; i < 14; i++) {
			RestaurantAssociate a = original.getRestauranteAssociates().get(i);
			RestaurantAssociate b = parsed.getRestauranteAssociates().get(i);
			assertEquals(a.getId(), b.getId());
			assertEquals(a.getName(), b.getName());
			assertEquals(a.getPoint().getLatitude(), b.getPoint().getLatitude(), 0);
			assertEquals(a.getPoint().getLongitude(), b.getPoint().getLongitude(), 0);
		}
		try {
			transform.toResponse("<html>not json</html>", new ResultRestaurants());
			fail("no exception for text that is not JSON");
		} catch(Exception e) {
			// The failure must come out as a plain Exception, not as a subclass such as a Gson
			// parse exception.
			assertEquals(Exception.class, e.getClass());
		}
	}
}
