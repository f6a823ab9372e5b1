/*
 * Checks that HotWordManager fetches a JSON list of hot words over HTTP, shows them on three
 * buttons and rotates them. A local server from AppStartTest.serve answers /hot with whatever body
 * holds at request time, so each test sets body before creating the manager. The result arrives
 * through the main looper, which fetch keeps idling while it waits.
 */
package com.kk.jd.browser2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.kk.jd.browser2.ui.activities.AppStartTest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HotWordManagerTest {
	private HttpServer server;
	private String body;
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The same three buttons are handed to each manager; their text, visibility and tag are what
	 * the tests read.
	 */
	private final Button[] buttons = {new Button(context), new Button(context), new Button(context)};

	@Before
	public void startServer() throws Exception {
		server = AppStartTest.serve("/hot", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private HotWordManager fetch(int words) throws InterruptedException {
		StringBuilder list = new StringBuilder("{\"hotwords\":[");
		for (int i = 0; i < words; i++) {
			list.append(i == 0 ? "" : ",").append("{\"title\":\"w" + i + "\",\"url\":\"http://h/" + i + "\"}");
		}
		body = list.append("]}").toString();
		HotWordManager manager = new HotWordManager(context);
		manager.setHotWordButtons(buttons);
		for (int i = 0; i < 500 && manager.getHotWord(0) == null; i++) {
			Thread.sleep(10);
			// Idling the main looper runs whatever the manager posted there; sleeping alone would
			// never let the result be delivered.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(manager.getHotWord(0));
		return manager;
	}

	@Test
	public void fetchedHotWordsShowOnTheButtonsAndNextMovesOn() throws Exception {
		HotWordManager manager = fetch(6);
		assertEquals(View.VISIBLE, buttons[0].getVisibility());
		assertEquals("w0 w1 w2", buttons[0].getText() + " " + buttons[1].getText() + " " + buttons[2].getText());
		// Each button's tag is the index of the word it shows, so button 1 maps back to the second
		// URL.
		assertEquals("http://h/1", manager.getHotWord((Integer) buttons[1].getTag()));
		// One rotation moves the shown words on by two: button 0 now shows w2 and button 2 shows
		// w4, whose URL its tag leads to.
		manager.rotateHotWords();
		assertEquals("w2 w4", buttons[0].getText() + " " + buttons[2].getText());
		assertEquals("http://h/4", manager.getHotWord((Integer) buttons[2].getTag()));
	}

	@Test
	public void tooFewWordsLeaveTheButtonsHiddenAndNextDoesNothing() throws Exception {
		// With two words, fewer than the three buttons, the words are still stored but the buttons
		// stay INVISIBLE and rotating leaves them that way.
		HotWordManager manager = fetch(2);
		assertEquals(View.INVISIBLE, buttons[0].getVisibility());
		manager.rotateHotWords();
		assertEquals(View.INVISIBLE, buttons[2].getVisibility());
	}
}
