/*
 * Drives the advanced panel of the local node through its Swing components and checks each result
 * against adapter A's values map, held in a. Before each test the rig and program start, the local
 * node is selected in the tree and the panel is looked up by name; the rig is stopped after each
 * test. Listing, showing, posting and refreshing a parameter, loading a config file, and refusing
 * bad input are covered.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import main.mainWindow;
import support.Rig;

class JPanelAdvancedTest {

	static final String XPUT = "CLDRIVER.BCASTSUP.XPUT";
	/**
	 * JUnit gives each test a fresh temporary directory, so the config file written by load never
	 * outlives one test.
	 */
	@TempDir
	File dir;
	JPanel panel;
	/**
	 * The live values map of adapter A: tests read it to see what the panel wrote and change it to
	 * make the node report something new.
	 */
	Map<String, String> a;

	@BeforeEach
	void start() throws Exception {
		Rig.start();
		Rig.startProgram();
		Rig.select("001A2B00000A - Local");
		panel = Rig.find(mainWindow.jfFrame, "AdvancedPanel");
		a = Rig.adapter("A").values;
	}

	@AfterEach
	void stop() {
		Rig.stop();
	}

	String click(String name) {
		// Cleared first, so the last entry after the press is the one this press produced.
		Rig.messages.clear();
		((AbstractButton) Rig.find(panel, name)).doClick();
		// Returns null instead of failing when the press produced no message, since getting all
		// parameters need not report anything.
		return Rig.messages.isEmpty() ? null : Rig.messages.get(Rig.messages.size() - 1);
	}

	JComboBox<?> combo(String name) {
		return Rig.find(panel, name);
	}

	String shown() {
		// Trimmed so whitespace around the shown value does not break the comparison with the
		// expected text.
		return ((JTextArea) Rig.find(panel, "textArea")).getText().trim();
	}

	/** Loads a config file with the given lines, picking it in the file chooser the panel shows. */
	String load(String... lines) throws Exception {
		File file = new File(dir, "node.cfg");
		FileWriter writer = new FileWriter(file);
		for (String line : lines)
			writer.write(line + "\n");
		// Closed before the chooser is answered, so the file is complete on disk when the panel
		// reads it.
		writer.close();
		// Queued before the click, because the chooser opens while doClick is still running.
		Rig.answer(file.getPath());
		return click("buttonLoad");
	}

	@Test
	void parametersAreListedShownPostedAndRefreshed() {
		click("buttonGetAllParamsValue");
		// One combo item per parameter the adapter holds, so the list must match the map's size.
		assertEquals(a.size(), combo("comboBoxGet").getItemCount());
		combo("comboBoxGet").setSelectedItem(XPUT);
		assertEquals("1000", shown());
		combo("comboBoxPost").setSelectedItem(XPUT);
		// The queued text answers the dialog that asks for the value to post.
		Rig.answer("250");
		assertEquals("Post order successfully executed", click("buttonUpdate"));
		assertEquals("250", a.get(XPUT));
		// Changing the map behind the panel's back proves that refresh reads the node again
		// instead of reusing the value shown before.
		a.put(XPUT, "300");
		click("buttonRefresh");
		assertEquals("300", shown());
	}

	@Test
	void configFileIsLoaded() throws Exception {
		assertEquals("Loading of config file successfully executed", load(XPUT + "=300", "LOGFILE.GENERAL.ENABLE=YES"));
		assertEquals("300 YES", a.get(XPUT) + " " + a.get("LOGFILE.GENERAL.ENABLE"));
	}

	@Test
	void emptyValueOrConfigLineWithoutEqualsIsRefused() throws Exception {
		click("buttonGetAllParamsValue");
		combo("comboBoxPost").setSelectedItem(XPUT);
		Rig.answer("");
		assertEquals("Wrong value entered", click("buttonUpdate"));
		// The second line has no equals sign, so the whole load is refused, and even the valid
		// first line is not applied.
		assertEquals("Loading of config file aborted or failed", load(XPUT + "=300", "LOGFILE.GENERAL.ENABLE YES"));
		// Neither the refused empty value nor the refused load changed a stored value.
		assertEquals("1000 NO", a.get(XPUT) + " " + a.get("LOGFILE.GENERAL.ENABLE"));
	}
}
