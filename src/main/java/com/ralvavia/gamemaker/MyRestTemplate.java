/*
 * Sets up RestTemplate with Spring's simple request factory and 10-second connect and read
 * timeouts, so a call to an unresponsive server fails instead of blocking.
 */
package com.ralvavia.gamemaker;

import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * RestTemplate with connect and read timeouts, so that HttpRequestTask can try a silent server
 * again.
 */
public class MyRestTemplate extends RestTemplate {

	/**
	 * In milliseconds; 10000 is ten seconds.
	 */
	private static final int TIMEOUT = 10000;

	public MyRestTemplate() {
		SimpleClientHttpRequestFactory factory = new SimpleClientHttpRequestFactory();
		factory.setConnectTimeout(TIMEOUT);
		factory.setReadTimeout(TIMEOUT);
		setRequestFactory(factory);
	}

}
