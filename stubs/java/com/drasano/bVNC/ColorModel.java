// Stand-in for the native-backed SPICE viewer (com.drasano.bVNC): the color modes the session
// canvas can show. The id is what the connection stores; the text is what the chooser lists.
package com.drasano.bVNC;

public enum ColorModel {
	FULL_COLOR("FULL", "Full color"),
	GRAYSCALE("GREY", "Grayscale");

	private final String id;
	private final String text;

	ColorModel(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return text;
	}
}
