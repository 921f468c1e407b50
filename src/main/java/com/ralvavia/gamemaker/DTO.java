/*
 * Common base that carries a reply's error code, readable only.
 */
package com.ralvavia.gamemaker;

/**
 * Base of the REST replies. A codErro set and not 0 marks a reply as an error.
 */
public class DTO {

	private Integer codErro;

	public Integer getCodErro() {
		return codErro;
	}

}
