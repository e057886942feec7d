/*
 * Serves a restaurant-ordering client from randomly generated in-memory data: restaurant lists,
 * categories and products are built fresh on each call, while orders are kept per user in two
 * maps. getListaAssociates records each generated restaurant's point in pontos, so
 * findCommercialPointsById can only look up ids returned by an earlier lookup on the same
 * instance. sendRequest and sendCancelRequest add requests to the user's single order. A daemon
 * kitchen thread started in the constructor advances request statuses under the same instance lock
 * that the order methods use.
 */
package com.lanmelio.clientrest;

import com.google.gson.Gson;
import com.lanmelio.vos.CategoryVO;
import com.lanmelio.vos.PointVO;
import com.lanmelio.vos.ProductVO;
import com.lanmelio.vos.RequestStatusVO;
import com.lanmelio.vos.RestaurantAssociate;
import com.lanmelio.vos.ResultRestaurants;
import com.lanmelio.vos.SalesOrderVO;
import com.lanmelio.vos.UserRequestVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ClientRest {

	
	Gson gson = new Gson();
	Random rnd = new Random();
	
	/**
	 * Restaurant id to location, filled by getListaAssociates and read by findCommercialPointsById
	 * to generate restaurants around a known one.
	 */
	Map<Integer, PointVO> pontos = new HashMap<Integer, PointVO>();
	
	private HTTPClient client = new HTTPClient();
	private TransformResponse transform = new TransformResponse();
	
	private final String DOMAIN = "http://127.0.0.1:8080/LanmeLio/api/";
	
	private ThreadCozinha thread;
	
	/**
	 * Daemon, so the endless kitchen loop does not keep the JVM alive after main returns.
	 */
	public ClientRest(){
		thread = new ThreadCozinha();
		thread.setDaemon(true);
		thread.start();
	}
	
	public ResultRestaurants findCommercialPoints(double latitude, double longitude) throws IOException{
		return getFakeRestaurants(latitude, longitude);
	}
	
	
	
	public ResultRestaurants findCommercialPointsById(Integer id)
 throws IOException{
		// The id must come from an earlier result of this instance; otherwise get returns null and
		// the getLatitude call fails.
		PointVO ponto = pontos.get(id);
		return getFakeRestaurants(ponto.getLatitude(), ponto.getLongitude());
	}
	
	@SuppressWarnings("unused")
	private ResultRestaurants getResultRestaurants(Map<String, String> params)
			throws IOException {
		String json = client
				.getObject(DOMAIN + "commercialPoint/findCommercialPoints", params);
		try{
			return transform.toResponse(json, new ResultRestaurants());
		}catch(Exception e){
			throw new IOException(e.getMessage());
		}
	}

	public List<CategoryVO> findCategories(Integer idCommercialPoint){
		List<CategoryVO> categorias = new ArrayList<CategoryVO>();
		// Even i gives a final category, so 8 of the 15 are final and the other 7 each carry two
		// final subcategories.
		for(int i = 0; i < 15; i++) {
			categorias.add(createCategory(i % 2 == 0));
		}
		return categorias;
	}
	
	public List<ProductVO> findProduct(Integer idCateg) {
		List<ProductVO> produtos = new ArrayList<ProductVO>();
		for(int i = 0; i < 10; i++) {
			produtos.add(createProduct(idCateg));
		}
		return produtos;
	}

	/**
	 * User id to order id, so each user has at most one order, and every new request joins it.
	 */
	Map<Integer, Integer> userSales = new HashMap<Integer, Integer>();
	
	/**
	 * Order id to order; the kitchen thread walks this map, so every access goes through a method
	 * synchronized on this instance.
	 */
	Map<Integer, SalesOrderVO> sales = new HashMap<Integer, SalesOrderVO>();
	
	public synchronized SalesOrderVO sendRequest(UserRequestVO userRequest) {
		Integer idSales = userSales.get(userRequest.getUserId());
		// For a user's first request idSales is null, and HashMap.get(null) returns null here, so
		// the branch below opens a new order.
		SalesOrderVO sale = sales.get(idSales);
		if(sale == null) {
			sale = new SalesOrderVO();
			idSales = newSalesId();
		}
		sale.setId(idSales);
		sale.add(userRequest);
		sales.put(idSales, sale);
		// Rewriting both maps is harmless for an existing order and registers a new one.
		userSales.put(userRequest.getUserId(), idSales);
		return sale;
	}

	public synchronized SalesOrderVO sendCancelRequest(UserRequestVO userRequest) {
		Integer idSales = userSales.get(userRequest.getUserId());
		SalesOrderVO sale = sales.get(idSales);
		if(sale == null) {
			sale = new SalesOrderVO();
			idSales = newSalesId();
		}
		sale.setId(idSales);
		// The request is removed and re-added with a fresh CANCELADO status, which the kitchen
		// loop leaves alone because it only advances ENVIADO and EMPRODUCAO.
		sale.delete(userRequest);
		RequestStatusVO status = new RequestStatusVO();
		status.setStauts(RequestStatusVO.REQUEST_STATUS.CANCELADO);
		userRequest.setStatus( status );
		sale.add(userRequest);
		
		sales.put(idSales, sale);
		userSales.put(userRequest.getUserId(), idSales);
		return sale;
	}

	
	/**
	 * New order ids are random in 0 to 999999, drawn again while taken by another order.
	 */
	private Integer newSalesId() {
		Integer idSales;
		do {
			// Both callers hold the instance lock, so no other thread can take the id between this
			// check and the later put.
			idSales = rnd.nextInt(1000000);
		} while(sales.containsKey(idSales));
		return idSales;
	}

	public synchronized SalesOrderVO getStatusSalesOrder(Integer idUser) {
		// Returns null when the user has sent no request yet.
		return getSalesOrderMEM(idUser);
	}

	private SalesOrderVO getSalesOrderMEM(Integer idUser) {
		Integer idSales = userSales.get(idUser);
		return sales.get(idSales);
	}
	
	
	public static void main(String[] args) throws IOException {
		ClientRest cli = new ClientRest();
		ResultRestaurants result = cli.findCommercialPoints(0, 0);
		for(RestaurantAssociate associate : result.getRestauranteAssociates()) {
			ResultRestaurants result2 = cli.findCommercialPointsById(associate.getId());
			for(RestaurantAssociate r2 : result2.getRestauranteAssociates()) {
				System.out.println(r2.getName());
				System.out.println(r2.getPoint().getLatitude() + "  " + r2.getPoint().getLongitude());
			}
		}
		List<CategoryVO> categ = cli.findCategories(1);
		for(CategoryVO c : categ) {
			System.out.println(c.getName());
		}
		List<ProductVO> produtos = cli.findProduct(1);
		for(ProductVO p : produtos) {
			System.out.println(p.getName());
		}
	}

	private ProductVO createProduct(Integer idCateg) {
		ProductVO produto = new ProductVO();
		produto.setDescription(generateDescription());
		produto.setId(rnd.nextInt());
		// Names carry the category id, e.g. idCateg 1 gives 1_<random int>_produto.
		produto.setName(idCateg + "_" + rnd.nextInt() + "_produto");
		produto.setImage("http://www.restauranteamerica.com.br/arquivos/cardapio/peixe/peixes.jpg");
		produto.setPrice(5.25);
		return produto;
	}
	
	String blabla[] = new String[]{"adalkmaslm",
				"dadss",
				"a",
				"klkljlmmm",
				"hollolcljlkdl",
				"poplklkppj\u00e7",
				"werczxvas"};
	
	private String generateDescription() {
		// Between 0 and 99 words, each followed by a space; a draw of 0 yields an empty string.
		int rnd_i = rnd.nextInt(100);
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < rnd_i; i++) {
			sb.append(blabla[rnd.nextInt(blabla.length)]).append(" ");
		}
		return sb.toString();
	}

	private CategoryVO createCategory(boolean finalCategory) {
		CategoryVO categ = new CategoryVO();
		StringBuffer sub = new StringBuffer();
		// Only non-final categories get children, and those are built final, so recursion stops
		// one level down; subNames then reads like nameA,nameB... and stays empty for final
		// categories.
		if(!finalCategory) {
			for(int i = 0; i < 2; i++) {
				CategoryVO subC = createCategory(true);
				categ.getSubCategories().add(subC);
				sub.append(subC.getName());
				if(i < 1) {
					sub.append(",");
				}
			}
			sub.append("...");
		}
		categ.setFinalCategory(finalCategory);
		categ.setId(rnd.nextInt());
		categ.setName("categ_" + finalCategory + "_" + rnd.nextInt());
		categ.setImage("http://www.restauranteamerica.com.br/arquivos/cardapio/peixe/peixes.jpg");
		categ.setSubNames(sub.toString());
		return categ;
	}

	
	private ResultRestaurants getFakeRestaurants(double latitude, double longitude) {
		ResultRestaurants rest = new ResultRestaurants();
		
		rest.setRestauranteAssociates(getListaAssociates(latitude, longitude));
		
		return rest;
	}

	/**
	 * Fourteen offsets from the centre at distances 0.009, 0.003, 0.006 and 0.002, with ajust
	 * added to both coordinates to shift the whole pattern.
	 */
	private List<PointVO> createRandPoint(double latitude, double longitude, double ajust) {
		List<PointVO> pontos = new ArrayList<PointVO>();
		
		pontos.add(new PointVO(latitude + 0.009 + ajust, longitude + 0.009 + ajust));
		pontos.add(new PointVO(latitude - 0.009 + ajust, longitude - 0.009 + ajust));
		pontos.add(new PointVO(latitude - 0.009 + ajust, longitude + 0.009 + ajust));
		pontos.add(new PointVO(latitude + 0.009 + ajust, longitude - 0.009 + ajust));
		
		pontos.add(new PointVO(latitude + 0.003 + ajust, longitude + 0.003 + ajust));
		pontos.add(new PointVO(latitude - 0.003 + ajust, longitude - 0.003 + ajust));
		pontos.add(new PointVO(latitude - 0.003 + ajust, longitude + 0.003 + ajust));
		pontos.add(new PointVO(latitude + 0.003 + ajust, longitude - 0.003 + ajust));
		
		
		pontos.add(new PointVO(latitude + 0.006 + ajust, longitude + 0.006 + ajust));
		pontos.add(new PointVO(latitude - 0.006 + ajust, longitude - 0.006 + ajust));
		pontos.add(new PointVO(latitude - 0.006 + ajust, longitude + 0.006 + ajust));
		pontos.add(new PointVO(latitude + 0.006 + ajust, longitude - 0.006 + ajust));
		
		pontos.add(new PointVO(latitude + 0.002 + ajust, longitude - 0.002 + ajust));
		pontos.add(new PointVO(latitude - 0.002 + ajust, longitude + 0.002 + ajust));
		
		return pontos;
	}

	private List<RestaurantAssociate> getListaAssociates(double latitude, double longitude) {
		List<RestaurantAssociate> lista = new ArrayList<RestaurantAssociate>();
		for(int i = 0; i < 14; i++) {
			// The full list is rebuilt on each pass with a new ajust from 0 to 0.0099, and only
			// item i is kept; for centre (0, 0), i 0 and ajust 0.0042 the point is (0.0132,
			// 0.0132).
			PointVO rndP = createRandPoint(latitude, longitude, (rnd.nextInt(100) / 10000.0)).get(i);
			RestaurantAssociate r = 
					new RestaurantAssociate(rnd.nextInt(), "rest" + rnd.nextInt(),
					rndP.getLatitude(),
					rndP.getLongitude());
			// Even indexes are associates, so 7 of the 14.
			if(i % 2 == 0) {
				r.setAssociate(true);	
			}
			r.setImage("http://www.restauranteamerica.com.br/arquivos/cardapio/peixe/peixes.jpg");
			lista.add(r);
			// Registered so findCommercialPointsById can later generate restaurants around this
			// one.
			pontos.put(r.getId(), r.getPoint());
		}
		return lista;
	}
	
	// Simulates the kitchen: every 30 seconds advances each request's status
	private class ThreadCozinha extends Thread {
		ThreadCozinha() {
			super();
		}
		@Override
		public void run() {
			super.run();
			while(true) {
				// Holding the ClientRest monitor stops the order methods from changing sales while
				// it is iterated; the sleep sits outside the lock so they can run between passes.
				synchronized(ClientRest.this) {
					changeStatus();
				}
				try {
					sleep(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		private void changeStatus() {
			for(Integer id : sales.keySet()){
				SalesOrderVO sale = sales.get(id);
				for(UserRequestVO req : sale.getUserRequests()) {
					RequestStatusVO status = req.getStatus();
					// Statuses change in place on the same object: ENVIADO becomes EMPRODUCAO on
					// one pass and ENTREGUE on the next, so delivery takes two passes, and other
					// values stay as they are.
					switch (status.getStatus()) {
					case ENVIADO:
						status.setStauts(RequestStatusVO.REQUEST_STATUS.EMPRODUCAO);
						req.setStatus(status);
						break;
					case EMPRODUCAO:
						status.setStauts(RequestStatusVO.REQUEST_STATUS.ENTREGUE);
						req.setStatus(status);
						break;
					default:
						break;
					}
				}
			}
		}
	}
	
}
