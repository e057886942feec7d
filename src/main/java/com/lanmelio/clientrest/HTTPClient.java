/*
 * Fetches a URL by HTTP GET, appending params as a query string, and returns the whole response
 * body as one string.
 */
package com.lanmelio.clientrest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

public class HTTPClient {

	// HTTP GET request
		public String  getObject(String URL, 
				Map<String, String> params) throws IOException {
			StringBuffer urlWithParams = new StringBuffer();
			urlWithParams.append(URL);
			if(params != null && params.size() > 0){
				urlWithParams.append("?");
				int c = 0;
				for(String p : params.keySet()){
					c++;
					urlWithParams
						.append(p)
						.append("=")
						.append(params.get(p));
					// The counter adds & between pairs but not after the last: {a=1, b=2} gives
					// URL?a=1&b=2, in the map's iteration order.
					if(c < params.size()){
						urlWithParams.append("&");
					}
				}
			}
			
			URL lanmelio = new URL(urlWithParams.toString());
			BufferedReader in = new BufferedReader(
					new InputStreamReader(lanmelio.openStream())); 
	
			String inputLine;
			StringBuffer json = new StringBuffer();
			try {
				while ((inputLine = in.readLine()) != null) {
					// Lines are joined without separators; closing in finally releases the stream
					// even if a read fails.
					json.append(inputLine);
				}
			} finally {
				in.close();
			}
			return json.toString();
		}
	}
