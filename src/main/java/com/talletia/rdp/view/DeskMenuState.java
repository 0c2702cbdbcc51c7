package com.talletia.rdp.view;

/** Open state of the DeskMenu. */
public enum DeskMenuState {
	OPEN, CLOSE
}
