package main;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import service.MusicService;

/**
 * Tests against the web service stand-in, started for each test class.
 */
public abstract class WithService {
	static MusicService service;

	@BeforeClass
	public static void startService() throws Exception {
		// One server per test class, on a free port, shared by all of its tests.
		service = Phone.service();
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	/** Sets the device of the running MIDlet paid, as only a test may. */
	static void markPaid() throws Exception {
		// The ID is read from the MIDlet, so one must be running.
		String info = (String) Phone.staticField("main.vn.nct.constain.Constants", "DEVICE_INFOR");
		service.markPaid(new org.json.JSONObject(info).getString("DeviceID"));
	}
}
