/*
 * Exercises ClientRest through restaurant searches, category and product listings, the per-user
 * orders filled by sendRequest and sendCancelRequest, the later move of sent requests to ENTREGUE,
 * and the text printed by main. JUnit creates a new test instance for each method, so every test
 * gets a fresh ClientRest in cli. One test replaces cli.rnd to control which order ids are drawn.
 * Another sends requests from several threads at once and then checks that every order is still
 * present.
 */
package com.lanmelio.clientrest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanmelio.vos.CategoryVO;
import com.lanmelio.vos.PointVO;
import com.lanmelio.vos.ProductVO;
import com.lanmelio.vos.RequestStatusVO.REQUEST_STATUS;
import com.lanmelio.vos.RestaurantAssociate;
import com.lanmelio.vos.ResultRestaurants;
import com.lanmelio.vos.SalesOrderVO;
import com.lanmelio.vos.UserRequestVO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class ClientRestTest {

	private ClientRest cli = new ClientRest();

	/**
	 * Checks that a search returns exactly 14 restaurants, each within 0.019 degrees of the centre
	 * on both axes; for a centre latitude of -23.5, -23.515 passes and -23.52 fails.
	 */
	private void assertAround(ResultRestaurants result, double latitude, double longitude) {
		assertEquals(14, result.getRestauranteAssociates().size());
		for(RestaurantAssociate r : result.getRestauranteAssociates()) {
			assertEquals(latitude, r.getPoint().getLatitude(), 0.019);
			assertEquals(longitude, r.getPoint().getLongitude(), 0.019);
		}
	}

	/**
	 * Builds a request for the given user; its status starts as ENVIADO.
	 */
	private UserRequestVO request(Integer userId) {
		UserRequestVO req = new UserRequestVO();
		req.setUserId(userId);
		return req;
	}

	@Test
	public void findCommercialPointsGivesFourteenAroundTheCentre() throws Exception {
		assertAround(cli.findCommercialPoints(-23.5, -46.6), -23.5, -46.6);
	}

	@Test
	public void findCommercialPointsByIdSearchesAroundAKnownRestaurant() throws Exception {
		// Takes the fourth restaurant from a first search, so its id can drive the search by id
		// and its point can serve as the expected centre.
		RestaurantAssociate known = cli.findCommercialPoints(10, 20).getRestauranteAssociates().get(3);
		PointVO p = known.getPoint();
		assertAround(cli.findCommercialPointsById(known.getId()), p.getLatitude(), p.getLongitude());
	}

	@Test
	public void findCategoriesAlternatesFinalAndNonFinal() {
		// Expects 15 top-level categories: 8 final ones with no children and 7 non-final ones with
		// exactly two final children each; every name ends in a number that may be negative.
		List<CategoryVO> categorias = cli.findCategories(1);
		assertEquals(15, categorias.size());
		int finais = 0;
		for(CategoryVO c : categorias) {
			if(c.getName().matches("categ_true_-?\\d+")) {
				finais++;
				assertTrue(c.getSubCategories().isEmpty());
			} else {
				assertTrue(c.getName(), c.getName().matches("categ_false_-?\\d+"));
				assertEquals(2, c.getSubCategories().size());
				for(CategoryVO sub : c.getSubCategories()) {
					assertTrue(sub.getName().matches("categ_true_-?\\d+"));
				}
			}
		}
		assertEquals(8, finais);
	}

	@Test
	public void findProductNamesProductsAfterTheCategory() {
		// Every product name must embed the category id passed in, so for 42 a name such as
		// 42_-17_produto matches.
		List<ProductVO> produtos = cli.findProduct(42);
		assertEquals(10, produtos.size());
		for(ProductVO p : produtos) {
			assertTrue(p.getName(), p.getName().matches("42_-?\\d+_produto"));
		}
	}

	@Test
	public void sendRequestKeepsOneOrderPerUser() {
		UserRequestVO primeiro = request(1);
		UserRequestVO segundo = request(1);
		// Two requests from user 1 must land in the same order object in the order sent, user 2
		// must get a different order, and user 3, who sent nothing, must have none.
		SalesOrderVO sale = cli.sendRequest(primeiro);
		assertSame(sale, cli.sendRequest(segundo));
		assertSame(sale, cli.getStatusSalesOrder(1));
		assertEquals(Arrays.asList(primeiro, segundo), sale.getUserRequests());
		assertNotSame(sale, cli.sendRequest(request(2)));
		assertNull(cli.getStatusSalesOrder(3));
	}

	@Test
	public void newOrdersDrawAnotherIdWhenTheirsIsTaken() {
		// The draws are laid out so that user 1 gets 7, user 2 draws 7 (taken) and then 8, and
		// user 3 draws 7 and 8 (both taken) and then 9; the test expects each user to end up with
		// a distinct order.
		cli.rnd = new Random() {
			private int[] ids = {7, 7, 8, 7, 8, 9};
			private int n = 0;
			@Override
			public int nextInt(int bound) {
				// Ignores the bound and throws ArrayIndexOutOfBoundsException after the sixth
				// draw, so any draw beyond the planned ones fails the test.
				return ids[n++];
			}
		};
		SalesOrderVO primeiro = cli.sendRequest(request(1));
		SalesOrderVO segundo = cli.sendRequest(request(2));
		SalesOrderVO terceiro = cli.sendCancelRequest(request(3));
		assertSame(primeiro, cli.getStatusSalesOrder(1));
		assertSame(segundo, cli.getStatusSalesOrder(2));
		assertSame(terceiro, cli.getStatusSalesOrder(3));
	}

	@Test
	public void sendRequestFromManyThreadsLosesNoOrder() throws Exception {
		// Eight threads each send requests for their own block of 1000 user ids, for example 3000
		// to 3999 for t = 3, up to 7999 in total.
		Thread[] threads = new Thread[8];
		for(int t = 0; t < threads.length; t++) {
			final int first = t * 1000;
			threads[t] = new Thread() {
				@Override
				public void run() {
					for(int u = first; u < first + 1000; u++) {
						cli.sendRequest(request(u));
					}
				}
			};
			threads[t].start();
		}
		// Joining every thread before the checks makes all of their writes visible to this thread.
		for(Thread t : threads) {
			t.join();
		}
		// Each of the 8000 users must own an order whose first request carries that user's id; a
		// lost insert leaves a null order, and the call on it then throws NullPointerException.
		for(int u = 0; u < 8000; u++) {
			assertEquals(u, cli.getStatusSalesOrder(u).getUserRequests().get(0).getUserId().intValue());
		}
	}

	@Test
	public void sendCancelRequestListsTheRequestOnceAsCancelled() {
		UserRequestVO req = request(5);
		// Cancelling a request that was already sent must reuse its entry rather than add a second
		// one, and must set its status to CANCELADO.
		cli.sendRequest(req);
		cli.sendCancelRequest(req);
		assertEquals(Arrays.asList(req), cli.getStatusSalesOrder(5).getUserRequests());
		assertEquals(REQUEST_STATUS.CANCELADO, req.getStatus().getStatus());
	}

	@Test(timeout = 90000)
	public void kitchenDeliversSentRequestsAndLeavesCancelledOnes() throws Exception {
		UserRequestVO enviado = request(7);
		UserRequestVO cancelado = request(7);
		cli.sendRequest(enviado);
		cli.sendRequest(cancelado);
		cli.sendCancelRequest(cancelado);
		// Polls every half second for up to 75 seconds, under the 90-second timeout, so a slow
		// delivery fails on the assertion and not on the timeout.
		long fim = System.currentTimeMillis() + 75000;
		while(enviado.getStatus().getStatus() != REQUEST_STATUS.ENTREGUE && System.currentTimeMillis() < fim) {
			Thread.sleep(500);
		}
		assertEquals(REQUEST_STATUS.ENTREGUE, enviado.getStatus().getStatus());
		// The cancelled request from the same user must stay CANCELADO and must not move to
		// ENTREGUE.
		assertEquals(REQUEST_STATUS.CANCELADO, cancelado.getStatus().getStatus());
	}

	@Test
	public void mainPrintsRestaurantsCategoriesAndProducts() throws Exception {
		// Captures standard output as UTF-8, and the finally block restores the original stream
		// even if main throws, so later tests still print normally.
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true, "UTF-8"));
		try {
			ClientRest.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Allowing an optional carriage return keeps the line count correct under both line-ending
		// styles.
		String[] lines = captured.toString("UTF-8").split("\\r?\\n");
		// Expects 196 restaurants, each printed as a name line followed by a coordinates line,
		// then 15 category names, then 10 products of category 1: 392 + 15 + 10 = 417 lines.
		assertEquals(196 * 2 + 15 + 10, lines.length);
		for(int i = 0; i < 196 * 2; i += 2) {
			assertTrue(lines[i], lines[i].matches("rest-?\\d+"));
			// The two coordinates must be separated by exactly two spaces, and each half must
			// parse as a double, otherwise parseDouble throws and the test fails.
			String[] coords = lines[i + 1].split("  ");
			assertEquals(2, coords.length);
			Double.parseDouble(coords[0]);
			Double.parseDouble(coords[1]);
		}
		for(int i = 196 * 2; i < 196 * 2 + 15; i++) {
			assertTrue(lines[i], lines[i].startsWith("categ_"));
		}
		for(int i = 196 * 2 + 15; i < lines.length; i++) {
			assertTrue(lines[i], lines[i].matches("1_-?\\d+_produto"));
		}
	}
}
