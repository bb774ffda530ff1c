/*
 * Tests of the SettingDAO key-value store on the log database and of an MCrypt round trip through
 * hex.
 */
package com.valnelin.abschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.robolectric.RuntimeEnvironment;

import com.valnelin.abschool.model.SettingDAO;
import com.valnelin.abschool.model.base.LogDatabase;
import com.valnelin.abschool.model.base.LogModel;
import com.valnelin.abschool.util.MCrypt;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	@Test
	public void settingDaoSetsGetsCountsAndDeletes() {
		// SettingDAO works on the database set on LogModel, so it is set before any call.
		LogModel.setDatabase(new LogDatabase(RuntimeEnvironment.getApplication()));

		assertEquals(0, SettingDAO.count());
		// A missing key gives an empty string, or the default that is passed in.
		assertEquals("", SettingDAO.getValue("music"));
		assertEquals("on", SettingDAO.getValue("music", "on"));

		SettingDAO.setValue("music", "off");
		// Setting a key that already exists replaces its value instead of adding a row, so two
		// keys give a count of 2.
		SettingDAO.setValue("music", "on");
		SettingDAO.setValue("sound", "off");
		assertEquals("on", SettingDAO.getValue("music"));
		assertEquals(2, SettingDAO.count());
		assertEquals(1, SettingDAO.count("music"));

		SettingDAO.delete("music");
		assertEquals(0, SettingDAO.count("music"));
		assertEquals("off", SettingDAO.getValue("sound"));
	}

	@Test
	public void mcryptRoundTripsThroughHex() throws Exception {
		MCrypt mcrypt = new MCrypt();
		// The text is URL-encoded before encrypting and URL-decoded after decrypting, which
		// restores the Korean letters and the space.
		String sent = URLEncoder.encode("학생 student", "UTF-8");
		String hex = MCrypt.bytesToHex(mcrypt.encrypt(sent));

		// Each 16-byte block becomes 32 hex digits, so the length is a multiple of 32.
		assertEquals(0, hex.length() % 32);
		// The same input always gives the same hex, and a changed input gives different hex.
		assertEquals(hex, MCrypt.bytesToHex(mcrypt.encrypt(sent)));
		assertNotEquals(hex, MCrypt.bytesToHex(mcrypt.encrypt(sent + "x")));
		assertEquals("학생 student", URLDecoder.decode(new String(mcrypt.decrypt(hex), "UTF-8").trim(), "UTF-8"));
	}
}
