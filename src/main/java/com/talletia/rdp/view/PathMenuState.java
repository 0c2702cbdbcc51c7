package com.talletia.rdp.view;

/** Open state of the PathMenu. */
public enum PathMenuState {
	OPEN, CLOSE
}
