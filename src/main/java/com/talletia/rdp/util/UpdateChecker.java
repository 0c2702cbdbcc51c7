package com.talletia.rdp.util;

/** The daily update check of BootService: asks the update address once per start. */
public class UpdateChecker extends Thread {
	private final BootService service;
	public volatile boolean running = false;

	public UpdateChecker(BootService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (running) {
			service.sendUpdateRequest();
		}
		running = false;
	}
}
