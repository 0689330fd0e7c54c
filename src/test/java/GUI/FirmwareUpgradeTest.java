package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import main.mainWindow;
import support.Rig;

/** Basic Config (Local) Upgrade -> fwUpgrade -> L2 transfer with the stand-in adapter A. */
class FirmwareUpgradeTest {

	@TempDir
	Path dir;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	@Test
	void firmwareGoesOverTheL2Transfer() throws Exception {
		upgrade("Firmware", firmware(true));
		assertTrue(showing("UPGRADE PROCESS"));
		Rig.waitMessage("Firmware upgrade successfully done", 20000);
		// 3000 bytes go in 3 DATA frames of 1024, the last one padded
		assertEquals("3072", Rig.adapter("A").values.get("FLUPGRADE.GENERAL.RECEIVED_BYTES"));
		// the upgrade's timeout (20 minutes) ends with it: no timer is left waiting to fire
		assertTrue(noPendingTimer());
	}

	@Test
	void upgradeErrors() throws Exception {
		Rig.answer("No");
		upgrade("RAW", null);
		Rig.waitMessage("RAW upgrade implies overwriting sector 0", 1000);
		File refused = firmware(false);
		upgrade("Firmware", refused);
		Rig.waitMessage("Upgrade failed", 1000);
		assertEquals("0", Rig.adapter("A").values.get("FLUPGRADE.GENERAL.RECEIVED_BYTES"));
		// another section sends the file without checking it: the adapter refuses it (END_TX_K0)
		Rig.messages.clear();
		upgrade("OneStepUpgrade", refused);
		Rig.waitMessage("Upgrade failed", 20000);
		assertEquals("3072", Rig.adapter("A").values.get("FLUPGRADE.GENERAL.RECEIVED_BYTES"));
	}

	@Test
	void closingTheRawWarningCancelsTheUpgrade() throws Exception {
		// the user closes each dialog's window instead of answering it; no file chooser may follow the warning
		List<String> titles = new ArrayList<String>();
		AWTEventListener close = event -> {
			Component dialog = ((HierarchyEvent) event).getComponent();
			if (dialog instanceof JDialog && dialog.isShowing() && !titles.contains(((JDialog) dialog).getTitle())) {
				titles.add(((JDialog) dialog).getTitle());
				SwingUtilities.invokeLater(() -> disable((Container) dialog));
				// closes again while it stays up: a close that lands before the dialog's modal wait is lost
				Timer closer = new Timer(200, null);
				closer.addActionListener(e -> {
					if (dialog.isShowing())
						dialog.dispatchEvent(new WindowEvent((Window) dialog, WindowEvent.WINDOW_CLOSING));
					else
						closer.stop();
				});
				closer.start();
			}
		};
		Toolkit.getDefaultToolkit().addAWTEventListener(close, AWTEvent.HIERARCHY_EVENT_MASK);
		try {
			upgrade("RAW", null);
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(close);
		}
		assertEquals("[Control]", titles.toString());
	}

	/** Disables every control under root, so that the dialog watcher's click cannot answer it. */
	private static void disable(Container root) {
		for (Component c : root.getComponents()) {
			c.setEnabled(false);
			if (c instanceof Container)
				disable((Container) c);
		}
	}

	private File firmware(boolean magicWord) throws Exception {
		byte[] bytes = new byte[3000];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) (i % 251);
		if (magicWord)
			System.arraycopy(new byte[] { (byte) 0xAA, 0x55, (byte) 0xAA, 0x55 }, 0, bytes, 68, 4);
		return Files.write(dir.resolve(magicWord ? "fw.bin" : "other.bin"), bytes).toFile();
	}

	/** Picks the section, clicks Upgrade and answers the file chooser with file, as a user would. */
	private void upgrade(String section, File file) {
		Container panel = Rig.find(mainWindow.jfFrame, "BasicConfigPanel");
		Rig.<JComboBox<?>>find(panel, "comboBoxSection").setSelectedItem(section);
		if (file != null)
			Rig.answer(file.getPath());
		Rig.<JButton>find(panel, "btnUpgradeFw").doClick();
	}

	private static boolean noPendingTimer() throws InterruptedException {
		for (int i = 0; i < 20; i++, Thread.sleep(100)) {
			boolean pending = false;
			for (Thread thread : Thread.getAllStackTraces().keySet())
				pending |= thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING;
			if (!pending)
				return true;
		}
		return false;
	}

	private static boolean showing(String title) throws InterruptedException {
		for (int i = 0; i < 20; i++, Thread.sleep(100))
			for (Window window : Window.getWindows())
				if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle()))
					return true;
		return false;
	}
}
