/*
 * Robolectric tests that build GameActivity, and the GameActivityYgs splash, against the local
 * StubServer. They check what the activity hands on: started intents, dialogs, files on external
 * storage, MobclickAgent's event list and the iap number that g.f records. Before each test,
 * startGame starts the servers (start returns at once when they already run), grants the
 * phone-state permission and builds a fresh activity. startGame never resets static fields such as
 * g.lastIap, MobclickAgent.events or UpmpConfig, so tests that read them set or clear them first.
 */
package com.welsatec.elementsdef;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.unionpay.uppay.PayActivity;
import com.welsatec.unionpay.conf.UpmpConfig;
import com.welsatec.unionpay.service.UpmpService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import servers.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	GameActivity game;

	/**
	 * Sleeps first so work on other threads gets real time to finish and post back, then idles the
	 * main looper so those posts run; settle(0) only drains what is already queued.
	 */
	static void settle(long ms) throws Exception {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void startGame() throws Exception {
		StubServer.start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		settle(300);
	}

	/**
	 * Each call pops one started intent; with none started, getNextStartedActivity gives null and
	 * this throws, so call it only where a start is expected.
	 */
	String nextUrl() {
		return shadowOf(game).getNextStartedActivity().getDataString();
	}

	@Test
	public void splashShowsAssetThenOpensGame() throws Exception {
		GameActivityYgs splash = Robolectric.buildActivity(GameActivityYgs.class).setup().get();
		assertNotNull(((ImageView) splash.findViewById(1000)).getDrawable());
		Robolectric.buildActivity(GameActivityYgs.class).setup().get().onBackPressed();
		splash = Robolectric.buildActivity(GameActivityYgs.class).setup().recreate().get();
		// The 2800 ms wait must outlast the splash's delay; the second getNextStartedActivity
		// giving null then shows exactly one activity was started.
		settle(2800);
		assertEquals(GameActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameStartsAndKeepsGraphicsLevel() throws Exception {
		GameView v = (GameView) ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertTrue(v.width > 0 && v.height > 0);
		assertEquals("studio", g.channel);
		assertEquals("", UpmpConfig.TRADE_URL);
		// StubServer writes the version int ahead of the game list, so reading MORE_GAME_VERSION
		// shows setup saved the full file, not the one-byte reply sent when the posted version is
		// current.
		File more = new File(Environment.getExternalStorageDirectory(), "Android/data/" + game.getPackageName() + "/files/moregame.bin");
		DataInputStream in = new DataInputStream(new FileInputStream(more));
		assertEquals(StubServer.MORE_GAME_VERSION, in.readInt());
		in.close();
		// A second activity whose view reads level 2 shows the level set here is stored and
		// applied again on start.
		game.SetGraphics(2);
		assertEquals(2, v.graphics);
		GameActivity again = Robolectric.buildActivity(GameActivity.class).setup().get();
		assertEquals(2, ((GameView) ((ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).graphics);
	}

	@Test
	public void snapShotSavesJpegAndOpensShareGrid() throws Exception {
		// The old image is removed first, so the JPEG read below can only come from this SnapShot.
		new File("/sdcard/ElementsDefender").mkdirs();
		new File(GameActivity.SHARE_IMAGE).delete();
		game.SnapShot();
		settle(0);
		// FF D8 is the JPEG start-of-image marker; the share grid's message is the image path
		// handed to it.
		byte[] jpeg = Files.readAllBytes(new File(GameActivity.SHARE_IMAGE).toPath());
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		AlertDialog grid = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(GameActivity.SHARE_IMAGE, shadowOf(grid).getMessage());
		game.onComplete(null, 9, new HashMap<String, Object>());
		game.onCancel(null, 9);
		game.onError(null, 9, new Exception("share failed"));
	}

	@Test
	public void getDateFromNtpOrZeros() throws Exception {
		// With the servers down, GetDate falls back to the all-zero date; once they are restarted
		// it must match today in local time, since StubServer's NTP answers from this same clock.
		StubServer.stop();
		assertEquals("0000-00-00", GameActivity.GetDate());
		StubServer.start();
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), GameActivity.GetDate());
		SntpClient client = new SntpClient();
		assertTrue(client.requestTime("1.us.pool.ntp.org", 3000));
		assertEquals(System.currentTimeMillis(), client.getNtpTime(), 2000);
	}

	@Test
	public void linksOpenTheirUrls() {
		game.MoreGame();
		assertEquals("http://www.studio.example/games/", nextUrl());
		game.OpenURL("http://www.studio.example/news");
		assertEquals("http://www.studio.example/news", nextUrl());
		game.RateGame();
		assertEquals("market://details?id=com.welsatec.elementsdef", nextUrl());
		// getConfigParams gives an empty string for the unset "udpate_url" key, and then nothing
		// starts; after the put, that URL opens, and the entry stays in the static map.
		game.OpenUpdateURL();
		assertNull(shadowOf(game).getNextStartedActivity());
		MobclickAgent.configParams.put("udpate_url", "http://www.studio.example/update.apk");
		game.OpenUpdateURL();
		assertEquals("http://www.studio.example/update.apk", nextUrl());
	}

	@Test
	public void analyticsEventsReachTheAgent() {
		// The static list is cleared first; the expected string shows each call's record: a bare
		// id, then id:label, begin:id and end:id.
		MobclickAgent.events.clear();
		game.OnGameAnalytics("level");
		game.OnGameAnalytics("level", "3");
		game.OnGameAnalyticsEventBegin("boss");
		game.OnGameAnalyticsEventEnd("boss");
		assertEquals("[level, level:3, begin:boss, end:boss]", MobclickAgent.events.toString());
	}

	@Test
	public void deviceFacts() {
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		// With only the secure Android ID set, GetDeviceId returns it; once a telephony device ID
		// is set, that one is returned instead, and GetImsi returns the SIM operator code.
		assertEquals("a1b2c3d4", game.GetDeviceId());
		shadowOf(tm).setDeviceId("860000000000001");
		shadowOf(tm).setSimOperator("46000");
		assertEquals("860000000000001", game.GetDeviceId());
		assertEquals("46000", game.GetImsi());
		assertEquals("com.welsatec.elementsdef", GameActivity.GetPackageName());
		assertNotNull(GameActivity.GetResourcePath());
		assertTrue(game.CheckInstalled("com.welsatec.elementsdef"));
		assertFalse(game.CheckInstalled("com.example.absent"));
		assertFalse(game.CheckUpdate("com.welsatec.elementsdef"));
	}

	@Test
	public void backKeyAndExitFinish() {
		// Both halves of the back press are sent; ExitGame is tried on a second activity because
		// this one is already finishing.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
		other.ExitGame();
		assertTrue(other.isFinishing());
	}

	@Test
	public void smsAndAlipayPurchasesTellTheEngine() throws Exception {
		// Each f(n) must end with g.f recording n; 103 gets 500 ms of real time before the looper
		// is drained, while 2 gets none.
		game.f(2);
		settle(0);
		assertEquals(2, g.lastIap);
		game.f(103);
		settle(500);
		assertEquals(103, g.lastIap);
	}

	@Test
	public void unionPayTradesThenRunsThePlugin() throws Exception {
		// These are set after setup; StubServer's trade handler checks the signature with
		// UpmpService.sign and this same key, then answers a tn made of the order time and a
		// six-digit counter.
		UpmpConfig.VERSION = "1.0.0";
		UpmpConfig.CHARSET = "UTF-8";
		UpmpConfig.TRADE_URL = "http://localhost/upmp/trade";
		UpmpConfig.MER_ID = "880000000000001";
		UpmpConfig.MER_BACK_END_URL = "http://www.studio.example/notify";
		UpmpConfig.SIGN_TYPE = "MD5";
		UpmpConfig.SECURITY_KEY = "merchant-key";
		// Zeroed so the final check can only pass through this purchase's result.
		g.lastIap = 0;
		game.f(10003);
		settle(1000);
		Intent pay = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getStringExtra("tn").length() > 0);
		// PayActivity finishes at once with RESULT_OK and a pay_result; receiveResult feeds that
		// to the activity's onActivityResult, which must tell the engine 10003.
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(game).receiveResult(pay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
		assertEquals(10003, g.lastIap);
	}

	@Test
	public void unionPayWithoutTnShowsError() throws Exception {
		g.lastIap = 0;
		// No gateway settings are filled in after setup, so no tn comes back; the engine is still
		// told 10001, an error dialog shows and no pay screen starts.
		game.f(10001);
		settle(1000);
		assertEquals(10001, g.lastIap);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void upmpSignsSortedPairsAndChecksReply() throws Exception {
		UpmpConfig.CHARSET = "UTF-8";
		UpmpConfig.SECURITY_KEY = "k";
		Map<String, String> data = new TreeMap<String, String>();
		data.put("b", "2");
		data.put("a", "1");
		data.put("empty", "");
		data.put("signMethod", "MD5");
		// Worked example: sign drops the empty value and signMethod, joins the rest in key order
		// as a=1&b=2, appends "&" and the key's MD5, and hashes the whole. buildReserved joins the
		// same way inside braces.
		assertEquals(md5("a=1&b=2&" + md5("k")), UpmpService.sign(data));
		assertEquals("{a=1&b=2}", UpmpService.buildReserved(new TreeMap<String, String>(Map.of("a", "1", "b", "2"))));
		UpmpConfig.TRADE_URL = "http://shop.example/SubmitOrder?id=1";
		// Aimed at a URL that is not the gateway and given empty maps, trade returns false.
		assertFalse(UpmpService.trade(new HashMap<String, String>(), new HashMap<String, String>()));
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			// %02x prints a byte as unsigned, so -1 gives "ff" and 10 gives "0a"; the 16-byte
			// digest becomes 32 lowercase hex characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
