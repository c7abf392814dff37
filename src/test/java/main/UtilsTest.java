/*
 * Checks that convertString turns decimal numeric references into characters and keeps a plain
 * semicolon as it is.
 */
package main;

import static org.junit.Assert.assertEquals;

import main.vn.nct.utils.Utils;

import org.junit.Test;

public class UtilsTest {
	@Test
	public void numericReferencesBecomeTheirCharacters() {
		assertEquals("Đà; Lạt", Utils.convertString("&#272;&#224;; L&#7841;t"));
	}
}
