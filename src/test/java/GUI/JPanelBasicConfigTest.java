/*
 * Exercises the basic configuration panel of the local node A and checks each action against A's
 * values map, held in a. click clears the messages, presses a button and returns the last message,
 * so it fails if the press produced none; type fills a text field before calling click. The tests
 * cover forcing End Point and going back to automatic, setting the domain name and encryption
 * password, pairing, reboot and factory reset, then refused or aborted actions that must change
 * nothing.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import main.mainWindow;
import support.Rig;

class JPanelBasicConfigTest {

	JPanel panel;
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "BasicConfigPanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String click(String button) {
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, button)).doClick();
		return Rig.messages.get(Rig.messages.size() - 1);
	}

	String type(String field, String text, String button) {
		((JTextField) Rig.find(panel, field)).setText(text);
		return click(button);
	}

	@Test
	void nodeTypeIsForced() {
		// The local panel starts with DM forced.
		assertTrue(((AbstractButton) Rig.find(panel, "radioButtonDM")).isSelected());
		// Forcing EP writes END_POINT both to the force-node key and to the role label.
		assertEquals("Node type changed to EP correctly", click("radioButtonEP"));
		assertEquals("END_POINT", a.get("MASTERSELECTION.GENERAL.FORCE_NODE"));
		assertEquals("END_POINT", ((JLabel) Rig.find(panel, "lblRoleValue")).getText());
		// Going back to automatic stores NONE and selects the automatic button.
		assertEquals("Node configuration changed to automatic correctly", click("rdbtnAutomatic"));
		assertEquals("NONE", a.get("MASTERSELECTION.GENERAL.FORCE_NODE"));
		assertTrue(((AbstractButton) Rig.find(panel, "rdbtnAutomatic")).isSelected());
	}

	@Test
	void domainNameIsSet() {
		assertEquals("HOME", ((JTextField) Rig.find(panel, "jtfDomainName")).getText());
		assertEquals("Domain Name successfully updated", type("jtfDomainName", "LAB", "btnUpdateDN"));
		assertEquals("LAB", a.get("NODE.GENERAL.DOMAIN_NAME"));
	}

	@Test
	void encryptionPasswordIsSet() {
		assertEquals("HomeNetwork1", ((JTextField) Rig.find(panel, "jtfPairingPW")).getText());
		// On this panel the password is sent by btnUpdatePW, not by the encryption button of the
		// remote panel.
		assertEquals("Encryption Configuration successfully updated", type("jtfPairingPW", "Secret", "btnUpdatePW"));
		assertEquals("Secret", a.get("PAIRING.GENERAL.PASSWORD"));
	}

	@Test
	void pairingAndUnpairingAreOrdered() {
		assertEquals("Pairing successfully ordered", click("btnPair"));
		// Pairing on the local node sets the press-button key to 1.
		assertEquals("1", a.get("PAIRING.GENERAL.PRESS_BUTTON"));
		assertEquals("Unpairing successfully ordered", click("btnUnpair"));
	}

	@Test
	void rebootWaitsForTheAdapter() throws Exception {
		((AbstractButton) Rig.find(panel, "btnReboot")).doClick();
		// Waits for the success message, with a limit of 20000, instead of reading it right after
		// the click.
		Rig.waitMessage("Reboot successfully executed", 20000);
	}

	@Test
	void factoryResetRestoresTheFactoryValues() {
		// The name is changed behind the panel so the reset has something to restore.
		a.put("NODE.GENERAL.DOMAIN_NAME", "LAB");
		// No password answer is queued before this reset, unlike the failing cases further down.
		assertEquals("Factory reset successfully ordered", click("btnFactory"));
		assertEquals("HOME", a.get("NODE.GENERAL.DOMAIN_NAME"));
	}

	@Test
	void wrongLengthsPasswordsAndRefusalsChangeNothing() {
		// Both the empty name and a 33-character name fall outside 1 to 32.
		assertEquals("Domain Name string length must be from 1 up to 32 characters", type("jtfDomainName", "", "btnUpdateDN"));
		assertEquals("Domain Name string length must be from 1 up to 32 characters",
				type("jtfDomainName", "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567", "btnUpdateDN"));
		// A 13-character key is refused with the length message.
		assertEquals("Encryption key string length must be from 1 up to 16 bytes", type("jtfPairingPW", "Secret1234567", "btnUpdatePW"));
		// A wrong answer to the password dialog turns an otherwise valid name into an update
		// error.
		Rig.answer("wrong");
		assertEquals("Error in update order", type("jtfDomainName", "LAB", "btnUpdateDN"));
		// Answering No to the confirmation leaves the question as the last message and the forced
		// type untouched.
		Rig.answer("No");
		assertEquals("Force node type to End Point?", click("radioButtonEP"));
		a.put("NODE.GENERAL.DOMAIN_NAME", "LAB");
		Rig.answer("wrong");
		// A wrong reset password fails the reset.
		assertEquals("Factory reset failed. Check password", click("btnFactory"));
		Rig.answer("");
		// An empty answer aborts the reset.
		assertEquals("Factory reset aborted", click("btnFactory"));
		// After every refusal the name, password and forced type are unchanged; the forced type is
		// still DOMAIN_MASTER, as at the start.
		assertEquals("LAB HomeNetwork1 DOMAIN_MASTER", a.get("NODE.GENERAL.DOMAIN_NAME") + " " + a.get("PAIRING.GENERAL.PASSWORD") + " "
				+ a.get("MASTERSELECTION.GENERAL.FORCE_NODE"));
	}
}
